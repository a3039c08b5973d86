/*
 * Applies the show query's reply. It parses the data object into SystemDictNewBean, may replace
 * and show the head image, then shows or hides the recommend row according to dictValue. Any
 * failure is logged under the screen's tag and is not thrown, so the views stay as they were.
 */
package com.britetia.activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.britetia.R
import com.britetia.bean.SystemDictNewBean
import com.britetia.global.log
import com.britetia.global.showImg
import org.json.JSONObject

internal class NoticeAddShowSuccessCallback(private val outer: NoticeAddShowRequest) : (String?) -> Unit {

    override fun invoke(response: String?) {
        try {
            // A missing data key or a non-JSON response throws here and goes straight to the catch
            // below.
            val js = JSONObject(response).getJSONObject("data")
            val jsonStr: String? = js.toString()
            val systemDictBean: SystemDictNewBean? = if (jsonStr.isNullOrEmpty()) {
                null
            } else {
                Gson().fromJson<SystemDictNewBean?>(jsonStr, SystemDictNewBean::class.java)
            }
            // A null bean is turned into an exception so that it is logged like any other parse
            // failure.
            if (systemDictBean == null) {
                throw NullPointerException()
            }
            val dictValue = systemDictBean.dictValue
            val headPicture = systemDictBean.headPicture
            // headImgUrl is replaced and loaded into iv_head_image only when isCreate is 0 and the
            // picture is non-empty; otherwise the current image stays.
            if (outer.isCreate == 0) {
                if (headPicture != null && headPicture.isNotEmpty()) {
                    outer.activity.headImgUrl = headPicture
                    showImg(outer.activity.headImgUrl, outer.activity.findViewById<ImageView>(R.id.iv_head_image))
                }
            }
            // Example: dictValue 1 makes rlRecommendPlatform visible; 0 or any other value hides
            // it with GONE.
            if (dictValue == 1) {
                outer.activity.findViewById<RelativeLayout>(R.id.rlRecommendPlatform).visibility = View.VISIBLE
            } else {
                outer.activity.findViewById<RelativeLayout>(R.id.rlRecommendPlatform).visibility = View.GONE
            }
            log(outer.activity.tag, "[getBuryingPoint()] dictValue= $dictValue")
        } catch (e: Exception) {
            log(outer.activity.tag, "[getBuryingPoint()] dictValue解析失败 ${e.message}")
        }
    }
}
