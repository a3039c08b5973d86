/*
 * Builds an Http call that creates a custom field named by content, sending it with the actType
 * from the screen's intent as form parameters. On success the returned data.id is wrapped in a
 * MyCustomFieldBean and appended to myCustomList, and the tag layout is rebuilt with mode 1.
 */
package com.britetia.activity

import com.britetia.bean.MyCustomFieldBean
import com.britetia.global.log
import com.britetia.global.showToast
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

/**
 *
 * 创建自定义字段 请求
 */
class AddCustomRequest(private val activity: AtvAddActivity, private val content: String): (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.addField
        http.paramsMap = HashMap()
        http.paramsMap!!["actType"] = activity.intent.getStringExtra("actType")
        http.paramsMap!!["fieldsName"] = content
        http.success {
            activity.closeLoad()

            try {
                activity.tag.log("[addCustom] resultJson： $it")
                val jResult = JSONObject(it).getJSONObject("data")

                val id = jResult.getString("id")

                activity.myCustomList.add(MyCustomFieldBean(id,content,0,true))

                activity.updateAtvTagsLayout(1)

            } catch (e: java.lang.Exception) {
                MyMobclickAgent.reportError(activity, e)
                activity.tag.log("[addCustom] 异常： ${e.message}")
            }
        }
        http.fail {
            showToast(it!!)
            activity.closeLoad()
        }
    }
}
