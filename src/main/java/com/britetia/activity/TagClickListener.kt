/*
 * Toggles the checked state of the tag at this listener's fixed position in myCustomList, then has
 * the activity rebuild its tag layout.
 */
package com.britetia.activity

import android.view.View

//选中标签
class TagClickListener constructor(private val activity: AtvAddActivity, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val checked = !(activity.myCustomList[position].isChecked)
        activity.myCustomList[position].isChecked = checked
        activity.updateAtvTagsLayout(1)
    }
}
