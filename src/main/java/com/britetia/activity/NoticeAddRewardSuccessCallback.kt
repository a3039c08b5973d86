/*
 * Makes rlRewardPlatform visible when the response's isReward is 1.
 */
package com.britetia.activity

import android.view.View
import android.widget.RelativeLayout
import com.britetia.R
import com.britetia.utils.GsonTools

internal class NoticeAddRewardSuccessCallback(private val outer: NoticeAddRewardRequest) : (String?) -> Unit {

    override fun invoke(response: String?) {
        // An unparsable response is swallowed, and no value ever hides the row, so it keeps its
        // current visibility.
        try{
            val isReward = GsonTools.getGsonInt(response,"isReward")
            if (isReward == 1){
                outer.activity.findViewById<RelativeLayout>(R.id.rlRewardPlatform).visibility = View.VISIBLE
            }
        }catch (e: Exception){
        }
    }
}
