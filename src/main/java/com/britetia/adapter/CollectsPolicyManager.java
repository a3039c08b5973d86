/*
 * Binds a collected policy item: it loads the organization logo, prefixes the title with a fixed
 * label, and shows the organization name and creation date string in the policy layout.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsPolicyBean;
import com.britetia.global.GlobalKt;

public class CollectsPolicyManager<T extends CollectsPolicyBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_business_policy_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T model) {
        TextView mTitleTxt = getView(holder, R.id.tvZcTitle);
        ImageView mLogoImg = getView(holder, R.id.ivPhoto);
        TextView mNameTxt = getView(holder, R.id.tvName);
        TextView mTimeTxt = getView(holder, R.id.tvTime);

        GlobalKt.showImg(model.getOrgUrl(), mLogoImg);
        // The label is joined directly to getTitle(), giving the same prefix as the policy rows in
        // CollectChanceAdapter.
        mTitleTxt.setText("政策：" + model.getTitle());
        mNameTxt.setText(model.getOrgName());
        mTimeTxt.setText(model.getCreatedDateStr());
    }
}
