/*
 * Collects a user's departments and post in a bottom sheet with a department label, a post text
 * field and skip/submit actions reported through OnSetUserDepCallBack. Tapping the label opens a
 * CustomSetDepDialog seeded with the ids of the current selection, and its result replaces
 * oldIdentityList and rewrites the label. setIdentityList must be called before the label is
 * tapped, and the callback must be registered before skip or submit.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import com.britetia.R
import com.britetia.bean.OrgStructureBean

class CustomSetUserDepDialog(private val context: Context) : Dialog(context, R.style.CustomDialog) {

    private lateinit var tvSetDep: TextView
    private lateinit var edtPost: EditText
    /**
     * The currently chosen departments; starts empty and is only ever replaced wholesale from the
     * child dialog's result.
     */
    private val oldIdentityList = mutableListOf<OrgStructureBean>()
    private lateinit var identityList: List<OrgStructureBean>
    private var onSetUserDepCallBack: OnSetUserDepCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_set_user_dep)
        setCanceledOnTouchOutside(false)
        tvSetDep = findViewById(R.id.tv_set_dep)
        edtPost = findViewById(R.id.edt_post)
        this.initEvent()
        val dialogWindow = this.window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0x000000))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    private fun initEvent() {
        findViewById<View>(R.id.tv_set_dep).setOnClickListener {
            // Each tap builds a fresh child dialog seeded with the current selection's ids so it
            // re-ticks them; the identityList beans are shared with the child, so their tick flags
            // also carry over between openings.
            val ids = mutableListOf<String>()
            oldIdentityList.forEach { data -> ids.add(data.id) }
            val dialog = CustomSetDepDialog(context)
            dialog.setOrgStructureBeanList(ids, identityList)
            dialog.setOnSetDepCallBack(object : CustomSetDepDialog.OnSetDepCallBack {
                override fun onSubmitCallBack(list: List<OrgStructureBean>) {
                    // Joins structure names with "、", e.g. a selection of "Sales" and "HR" gives
                    // "Sales、HR"; an empty selection clears the label.
                    oldIdentityList.clear()
                    oldIdentityList.addAll(list)
                    val builder = StringBuilder()
                    oldIdentityList.forEachIndexed { _, data ->
                        if (builder.isNotEmpty()) {
                            builder.append("、")
                        }
                        builder.append(data.structure)
                    }
                    tvSetDep.text = builder.toString()
                }
            })
            dialog.show()
        }
        // 跳过
        findViewById<View>(R.id.tv_skip).setOnClickListener {
            dismiss()
            // Skip closes the dialog without reporting the post or the selection.
            onSetUserDepCallBack!!.onSkipCallBack()
        }
        // 确定
        findViewById<View>(R.id.tv_submit).setOnClickListener {
            dismiss()
            // Sends the trimmed post text, possibly empty, and the ids of the chosen departments
            // in selection order.
            val ids = mutableListOf<String>()
            oldIdentityList.forEach { data -> ids.add(data.id) }
            onSetUserDepCallBack!!.onSubmitCallBack(edtPost.text.toString().trim(), ids)
        }
    }

    fun setIdentityList(identityList: List<OrgStructureBean>) {
        this.identityList = identityList
    }

    fun setOnSetUserDepCallBack(onSetUserDepCallBack: OnSetUserDepCallBack) {
        this.onSetUserDepCallBack = onSetUserDepCallBack
    }

    interface OnSetUserDepCallBack {
        fun onSubmitCallBack(post: String, idList: List<String>)
        fun onSkipCallBack()
    }
}
