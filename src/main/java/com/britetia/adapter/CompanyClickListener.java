/*
 * Click handler for a company row: opens the organisation detail screen for the row's org id,
 * using the context held by the member adapter that owns the company list.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.bean.CompanyListBean;
import com.britetia.utils.ActivityUtil;

class CompanyClickListener implements View.OnClickListener {
    
    final CompanyListBean item;
    
    final CompanyListAdapter companyAdapter;

    CompanyClickListener(CompanyListAdapter companyAdapter, CompanyListBean item) {
        this.companyAdapter = companyAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.toOrgDetail(companyAdapter.memberAdapter.context,item.getOrgId());
    }
}
