/*
 * Prepares an Http call that creates an activity when activityDetailBean is null and updates it
 * otherwise, sending activityBean serialized by Gson as the body. On success it shows a toast and
 * finishes the screen, opening AtvDetailActivity first only when creating.
 */
package com.britetia.activity

import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.britetia.R
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.StringUtil
import org.json.JSONObject

/**
 * 添加、修改活动请求
 */
class AddActivityRequest(private val activity: AtvAddActivity): (Http) -> Unit {
    override fun invoke(http: Http) {
        if (activity.activityDetailBean == null) {
            http.url = Url.addActivity
            activity.activityBean.id = ""
        } else {
            http.url = Url.updateActivity
            // Updates carry over the status of the loaded detail record.
            activity.activityBean.apply {
                status = activity.activityDetailBean!!.status
            }
        }
        http.paramsJson = JSONObject(Gson().toJson(activity.activityBean))
        // When chooseConsume is "3", perCapita and payer are dropped from the body.
        if (StringUtil.equals(activity.activityBean.chooseConsume,"3")) {
            http.paramsJson!!.remove("perCapita")
            http.paramsJson!!.remove("payer")
        }

        http.success {
            activity.tag.log("[addActivity] success")

            activity.closeLoad()
            if (activity.activityDetailBean != null) {
                showToast("活动修改成功")

                // A successful update logs an analytics save event, plus a sign event when
                // signInWay is "1".
                MobclickAgent.onEvent(activity, "app_act_save")
                //增加自定义事件统计,埋点

                if (activity.activityBean.signInWay == "1"){
                    MobclickAgent.onEvent(activity, "app_act_sign")
                    //增加自定义事件统计,埋点
                }

            } else {
                // A userauth of 1 gets a plain success toast; any other value gets a toast naming
                // the organisation shown in tvOrgName.
                if (activity.userauth == 1){
                    showToast("活动已创建成功")
                }else{
                    showToast("您的活动已提交${activity.findViewById<TextView>(R.id.tvOrgName).text}审核，请耐心等待")
                }

                val intent = Intent(activity, AtvDetailActivity::class.java)
                // The new record's id is read from data.id in the response and passed on as the
                // "id" extra.
                intent.putExtra("id",JSONObject(it).getJSONObject("data").getString("id"))
                activity.startActivity(intent)
            }

            activity.finish()
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
