/*
 * Fills each row of a member's nested company list with the company name and its position text,
 * and makes the name area open that company's organisation detail. It keeps the owning
 * MemberListAdapter so click listeners can reach that adapter's context.
 */
package com.britetia.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.CompanyListBean;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

/**
 * 成员公司列表适配器
 */
class CompanyListAdapter extends CommonAdapter<CompanyListBean> {

    /**
     * Owner whose context CompanyClickListener uses when navigating.
     */
    final MemberListAdapter memberAdapter;

    CompanyListAdapter(MemberListAdapter memberAdapter, Context context, int layoutId, List<CompanyListBean> data) {
        super(context, layoutId, data);
        this.memberAdapter = memberAdapter;
    }

    @Override
    protected void convert(ViewHolder holder, CompanyListBean item, int position) {
        RelativeLayout rlCmpName = (RelativeLayout) holder.getView(R.id.rlCmpName);
        TextView tvCmpName = (TextView) holder.getView(R.id.tvCmpName);
        TextView tvCmpZw = (TextView) holder.getView(R.id.tvCmpZw);
        tvCmpName.setText(item.getCompany());
        // The name area gets a new listener on each bind, replacing the one left by the row's
        // previous item.
        tvCmpZw.setText(item.getCompanyPositions());
        //点击事件
        rlCmpName.setOnClickListener(new CompanyClickListener(this,item));
    }
}
