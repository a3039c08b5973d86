/*
 * On a failed notice-detail load, shows the error text in a dialog whose confirm button closes it
 * and finishes the activity, and closes the loading indicator at once.
 */
package com.britetia.activity

import com.britetia.utils.widgets.CustomDialog

import kotlin.jvm.internal.Ref

class NoticeDetailFail(private val request: NoticeDetailRequest) : (String?) -> Unit {

    override fun invoke(data: String?) {
        val dialog = Ref.ObjectRef<CustomDialog>()
        dialog.element = CustomDialog(request.activity)
        // A null error text throws here.
        dialog.element.setMessage(data!!)
        dialog.element.setYesOnclickListener("确定",object : CustomDialog.onYesOnclickListener {
            override fun onYesOnclick() {
                dialog.element.dismiss()
                request.activity.finish()
            }
        })
        dialog.element.show()
        request.activity.closeLoad()
    }

}
