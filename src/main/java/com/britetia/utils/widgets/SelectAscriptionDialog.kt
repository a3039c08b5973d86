/*
 * Shows a full-width bottom list of CreationAscriptionOrg items. Tapping a row dismisses the
 * dialog and passes that item to OnCallBack. The list, title, alignment and callback are plain
 * fields read once in onCreate, so the setters must run before the first show(). An empty title
 * hides the title view altogether.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.britetia.R
import com.britetia.adapter.BaseRecyclerViewAdapter
import com.britetia.adapter.SelectAscriptionAdapter
import com.britetia.bean.CreationAscriptionOrg
import com.britetia.global.showToast
import com.britetia.http.Url
import com.britetia.http.http
import com.britetia.utils.CommItemDecoration
import com.britetia.utils.StringUtil
import java.util.ArrayList

class SelectAscriptionDialog(private val context: Context)
    : Dialog(context, R.style.CustomDialog) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var onCallBack: OnCallBack
    /**
     * Handed to the adapter once in onCreate. The click handler indexes this same field by adapter
     * position.
     */
    private var list: List<CreationAscriptionOrg> = ArrayList()
    private var strTitle = ""
    /**
     * Only takes effect when strTitle is non-empty, because centering is applied inside the
     * visible-title branch.
     */
    private var isTitleCenter = false

    fun setList(list: List<CreationAscriptionOrg>) {
        this.list = list
    }

    fun setStrTitle(strTitle: String) {
        this.strTitle = strTitle
    }

    fun setTextAlignmentCenter(isTitleCenter: Boolean) {
        this.isTitleCenter = isTitleCenter
    }

    fun setOnCallBack(onCallBack: OnCallBack) {
        this.onCallBack = onCallBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_select_ascription)
        initEvent()
        window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val params = attributes
            // Full screen width with bottom gravity anchors the dialog as a sheet along the bottom
            // edge.
            params.width = context.resources.displayMetrics.widthPixels
            params.gravity = Gravity.BOTTOM
            attributes = params
        }
    }

    private fun initEvent() {
        findViewById<View>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
        tvTitle = findViewById(R.id.tv_title)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@SelectAscriptionDialog.context)
            // Draws a line_color divider of size 1 between rows.
            addItemDecoration(CommItemDecoration.createVertical(this@SelectAscriptionDialog.context, this@SelectAscriptionDialog.context.resources.getColor(R.color.line_color), 1))
            adapter = SelectAscriptionAdapter(this@SelectAscriptionDialog.context, list, R.layout.item_select_ascription).apply {
                setOnItemClickListner(object : BaseRecyclerViewAdapter.OnItemClickListner {
                    override fun onItemClickListner(view: View?, position: Int) {
                        // Dismisses first, then reports the tapped item. position indexes the same
                        // list the adapter was given, so the two must stay in step.
                        dismiss()
                        onCallBack.onCallBack(this@SelectAscriptionDialog.list[position])
                    }
                })
            }
        }
        // Null or empty titles hide the view instead of leaving an empty header row.
        if (StringUtil.isEmpty(strTitle)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.run {
                visibility = View.VISIBLE
                text = strTitle
                if (isTitleCenter) gravity = Gravity.CENTER
            }
        }
    }

    private fun loadData() {
        http {
            url = Url.whetherSetPayPwd
            success {

            }
            fail {
                showToast(it)
            }
        }
    }

    /**
     * Receives the single item the user tapped.
     */
    interface OnCallBack {
        fun onCallBack(ascription: CreationAscriptionOrg)
    }

}
