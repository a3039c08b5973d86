/*
 * Binds a collected organization: its name, its activity, calorific and member counts as text, its
 * logo, and a certification marker driven by authStatus.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsOrgBean;
import com.britetia.global.GlobalKt;

public class CollectsOrgManager<T extends CollectsOrgBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_collect_org_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T model) {
        TextView mTitleTxt = getView(holder, R.id.tvName);
        View mAuthView = getView(holder, R.id.vCertification);
        TextView mActivityNumTxt = getView(holder, R.id.tvActivity);
        TextView mCalorificNumTxt = getView(holder, R.id.tvCalorific);
        TextView mMemberNumTxt = getView(holder, R.id.tvMember);
        ImageView mLogoImg = getView(holder, R.id.ivPhoto);

        mTitleTxt.setText(model.getOrgName());
        // String.valueOf routes the counts through the CharSequence overload of setText instead of
        // the resource-id one.
        mActivityNumTxt.setText(String.valueOf(model.getOrgActCount()));
        mCalorificNumTxt.setText(String.valueOf(model.getOrgCalorificValue()));
        mMemberNumTxt.setText(String.valueOf(model.getOrgUserCount()));
        // Statuses 0 and 1 use INVISIBLE, which keeps the marker's space in the layout, and 2
        // shows it; any other value changes nothing, so the marker keeps its previous visibility.
        if (model.getAuthStatus() == 0) {
            mAuthView.setVisibility(View.INVISIBLE);
        } else if (model.getAuthStatus() == 1) {
            mAuthView.setVisibility(View.INVISIBLE);
        } else if (model.getAuthStatus() == 2) {
            mAuthView.setVisibility(View.VISIBLE);
        }
        GlobalKt.showImg(model.getOrgUrl(), mLogoImg);
    }
}
