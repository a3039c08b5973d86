/*
 * Binds a collected business card: the holder manager supplies the card layout, and each bind
 * loads the avatar, shows the real name and three numeric stats as text, and toggles the
 * verification badge.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.CollectsCardBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

public class CollectsCardManager<T extends CollectsCardBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_business_card_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T model) {
        ImageView mAuthImg = getView(holder, R.id.ivCcAuth);
        ImageView mCardPhoto = getView(holder, R.id.iv_phone);
        TextView mCardUsername = getView(holder, R.id.tv_name);
        TextView mMemberLevel = getView(holder, R.id.tv_level);
        TextView mCalorificNum = getView(holder, R.id.tv_calorific);
        TextView mOrgNum = getView(holder, R.id.tv_org_num);

        GlobalKt.showImg(model.getAvatarUrl(), mCardPhoto);
        mCardUsername.setText(model.getRealName());
        // String.valueOf sends the values through the CharSequence overload; an int passed to
        // setText directly would be read as a resource id.
        mMemberLevel.setText(String.valueOf(model.getMemberLevel()));
        mCalorificNum.setText(String.valueOf(model.getUserCalorificValue()));
        mOrgNum.setText(String.valueOf(model.getUserOrgNum()));

        // The badge shows for any non-empty verified string and hides otherwise, on every bind.
        if (StringUtil.isEmpty(model.getVerified())) {
            mAuthImg.setVisibility(View.GONE);
        } else {
            mAuthImg.setVisibility(View.VISIBLE);
        }
    }
}
