/*
 * Posts the given jsonObject to the dictionary endpoint. If the returned data object has a
 * non-empty headPicture, that image is shown in ivAtvBg and stored as actPoster. Parse errors are
 * reported to analytics and logged. A failed request is only logged, so the header stays as it
 * was.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.britetia.bean.SystemDictNewBean
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.http.Http
import com.britetia.http.Url
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject
import com.britetia.R

/**
 *
 * 页头请求
 */
class DictHeaderRequest(private val activity: AtvAddActivity, private val jsonObject: JSONObject): (Http) -> Unit {
    override fun invoke(http: Http) {
        http.url = Url.newListBydictType
        http.paramsJson = jsonObject
        http.success {
            try {
                // The data object is turned back into a string so Gson can map it onto
                // SystemDictNewBean.
                val dictValue = JSONObject(it).getJSONObject("data").toString()

                val bean = if(dictValue.isEmpty()) null else { Gson().fromJson(dictValue, SystemDictNewBean::class.java)
                }
                val headPicture = bean!!.headPicture

                if (!headPicture.isNullOrEmpty()) {
                    showImg(headPicture,activity.findViewById(R.id.ivAtvBg))
                    activity.actPoster = headPicture
                }
            } catch (e: java.lang.Exception) {
                MyMobclickAgent.reportError(activity, e)
                activity.tag.log("[getBuryingPoint()] dictValue解析失败 ${e.message}")
            }
        }
        http.fail {
            activity.tag.log("[getBuryingPoint()] 加载失败")
        }
    }
}
