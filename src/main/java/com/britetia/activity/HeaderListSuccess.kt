/*
 * Success callback for LoadHeaderRequest that parses the response's data array into AtvPosterBean
 * entries. When the list has entries, the first one's url is shown in ivAtvBg and saved as
 * actPoster. Parse errors are reported, printed and logged.
 */
package com.britetia.activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.britetia.R
import com.britetia.bean.AtvPosterBean
import com.britetia.global.log
import com.britetia.global.showImg
import com.britetia.utils.MyMobclickAgent
import org.json.JSONObject

/**
 * 获取页头图 成功回调
 */
class HeaderListSuccess(private val request: LoadHeaderRequest): (String?) -> Unit {
    override fun invoke(it: String?) {
        try {
            val list: MutableList<AtvPosterBean>? = Gson().fromJson(
                JSONObject(it).getJSONArray("data").toString(),
                object: TypeToken<MutableList<AtvPosterBean>>(){}.type
            )
            request.activity.tag.log("[loadHeader] list： $list")
            if (!list.isNullOrEmpty()) {
                showImg(list[0].url, request.activity.findViewById(R.id.ivAtvBg))

                request.activity.actPoster = list[0].url
            }
        } catch (e: Exception) {
            MyMobclickAgent.reportError(request.activity, e)
            e.printStackTrace()
            request.activity.tag.log("[loadHeader] 异常： ${e.message}")
        }
        // Loading is closed outside the try, so it runs whether parsing succeeded or threw.
        request.activity.closeLoad()
    }
}
