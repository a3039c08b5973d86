/*
 * Binds one feed item about a member joining an organization. It fills the friend's photo and name
 * and the organization's logo and name from the bean, and picks the connecting wording by the
 * bean's type. Taps on the photo or the name open the user card screen. Taps on the logo or the
 * organization name open the organization detail screen. Both launches use the context carried by
 * the bean, not the view's.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.bean.HomeAttentionMembersJoinBean;
import com.britetia.global.GlobalKt;

public class MembersJoinManager<T extends HomeAttentionMembersJoinBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_friend_join_item;
    }

    @Override
    public void onBindViewHolder(@NonNull com.freelib.multiitem.adapter.holder.BaseViewHolder holder, @NonNull T t) {
        ImageView ivPhoto = getView(holder, R.id.ivPhoto);
        ImageView ivOrg = getView(holder, R.id.ivOrg);
        TextView tvUserName = getView(holder, R.id.tv_user_name);
        TextView tvOrgName = getView(holder, R.id.tv_org_name);
        TextView tvLine1 = getView(holder, R.id.tv_line1);
        TextView tvLine2 = getView(holder, R.id.tv_line2);
        TextView tvLine = getView(holder, R.id.tvShowLine);
        tvLine.setVisibility(View.VISIBLE);
        // Type 5 hides the first text line and uses the shorter wording, and every other type
        // shows that line with the longer wording. Both branches set visibility, so a recycled row
        // never keeps the previous item's state.
        if (t.getType() == 5){
            tvLine1.setVisibility(View.GONE);
            tvLine2.setText("加入了");
        }else{
            tvLine1.setVisibility(View.VISIBLE);
            tvLine2.setText("也加入了");
        }
        GlobalKt.showImg(t.getFriendUrl(), ivPhoto);
        GlobalKt.showImg(t.getOrgUrl(), ivOrg);
        tvUserName.setText(t.getFriendName());
        tvOrgName.setText(t.getOrgName());
        ivPhoto.setOnClickListener(v -> {
            startUserActivity(t);
        });
        ivOrg.setOnClickListener(v -> {
            startOrgActivity(t.getContext(), t.getOrgId());
        });
        tvUserName.setOnClickListener(v -> {
            startUserActivity(t);
        });
        tvOrgName.setOnClickListener(v -> {
            startOrgActivity(t.getContext(), t.getOrgId());
        });
    }

    private void startOrgActivity(Context context, String orgId) {
        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * The bean's context is cast to Activity, so this works only when beans carry an Activity
     * context. The user id and friend name are passed on to the card screen.
     */
    private void startUserActivity(T t) {
        UserCardActivity.startActivity((Activity) t.getContext(), t.getUserId(), t.getFriendName(), 0);
    }

}
