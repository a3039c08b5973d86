/*
 * Builds a full-width publish menu at the bottom of the screen as a grid of OrgManageViewBean
 * cells, and reports the chosen entry's index field through onOrgPublishCallBack. The secondary
 * constructor fills the list with fixed entries and adds two of them only when isChance or
 * isPolicy is true, so grid positions shift while each entry keeps its own index. onCreate sets
 * the layout, then initEvent binds the grid and the click handlers, and then the window is styled.
 */
package com.britetia.utils.widgets

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.britetia.R
import com.britetia.adapter.OrgManagerAdapter
import com.britetia.bean.OrgManageViewBean
import com.britetia.utils.adapterUtil.CommonAdapter
import com.britetia.utils.adapterUtil.ViewHolder

class CustomOrgPubDialog(
    private val context: Context,
    private var orgManageViewBeanList: MutableList<OrgManageViewBean>
) : Dialog(context, R.style.CustomDialog) {

    private lateinit var expansionGridView: ExpansionGridView
    private var isChance = false
    private var isPolicy = false
    /**
     * Delegates to the primary constructor with an empty list, then appends the entries in display
     * order; with both flags false the grid holds indexes 1, 2, 3 and 5.
     */
    constructor(context: Context,isChance:Boolean,isPolicy:Boolean) : this(context, ArrayList<OrgManageViewBean>()) {
        this.isChance = isChance;
        this.isPolicy = isPolicy
        orgManageViewBeanList.add(OrgManageViewBean(1,"活动", R.drawable.ic_zzgl6))
        orgManageViewBeanList.add(OrgManageViewBean(2,"文章", R.drawable.ic_zzgl3))
        orgManageViewBeanList.add(OrgManageViewBean(3,"通知", R.drawable.ic_zzgl2))
        if(isChance) orgManageViewBeanList.add(OrgManageViewBean(4,"商机", R.drawable.ic_org_fsj))
        orgManageViewBeanList.add(OrgManageViewBean(5,"圈子", R.drawable.ic_org_fhyzj))
        if(isPolicy) orgManageViewBeanList.add(OrgManageViewBean(6,"党建要闻", R.drawable.ic_zzgl10))
    }

    private var mPubAdapter: CommonAdapter<OrgManageViewBean>? = null

    // 更外界通讯
    var onOrgPublishCallBack: OnOrgPublishCallBack? = null

    interface OnOrgPublishCallBack {
        fun onCallBack(type: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_org_pub)
        initEvent()
        val dialogWindow = window!!
        dialogWindow.setBackgroundDrawable(ColorDrawable(0))
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val lp = dialogWindow.attributes
        lp.width = getContext().resources.displayMetrics.widthPixels
        lp.gravity = Gravity.BOTTOM
        dialogWindow.attributes = lp
    }

    private fun initEvent() {
        expansionGridView = findViewById(R.id.gv_org_manager)
        getPubTabList(orgManageViewBeanList)
        val orgManagerAdapter = OrgManagerAdapter(context, orgManageViewBeanList)
        expansionGridView.adapter = orgManagerAdapter
        // Example: isChance false and isPolicy true gives indexes 1, 2, 3, 5, 6, so tapping
        // position 3 reports 5. The dialog is dismissed before the callback runs, and the callback
        // must be set or the !! throws.
        expansionGridView.setOnItemClickListener { _, _, p2, _ ->
            this.dismiss()
            onOrgPublishCallBack!!.onCallBack(orgManageViewBeanList[p2].index)
        }
        // The close icon dismisses the dialog without calling back.
        findViewById<View>(R.id.iv_close).setOnClickListener {
            this.dismiss()
        }
    }

    private fun getPubTabList(mDatas: List<OrgManageViewBean>) {
        // Each cell's ImageView takes the bean's icon resource, and its TextView takes the bean's
        // name.
        mPubAdapter = object : CommonAdapter<OrgManageViewBean>(context, R.layout.item_org_pub_dialog, mDatas) {
            override fun convert(holder: ViewHolder, bean: OrgManageViewBean, position: Int) {
                val rlPubTab = holder.getView<RelativeLayout>(R.id.rlPubTab)
                val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
                val tvIconTxt = holder.getView<TextView>(R.id.tvIconTxt)
                ivIcon.setImageResource(bean.icon)
                tvIconTxt.text = bean.name
            }
        }
        expansionGridView.adapter = mPubAdapter
        mPubAdapter!!.notifyDataSetChanged()
    }
}
