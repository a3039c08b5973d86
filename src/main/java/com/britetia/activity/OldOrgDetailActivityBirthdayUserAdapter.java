/*
 * Binds birthday user items into cells for the organisation detail screen, showing each user's
 * name and avatar and highlighting users whose birthday flag is 1. The click on each cell is
 * handled by a listener that reaches the owning activity through this adapter's activity field.
 */
package com.britetia.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

class OldOrgDetailActivityBirthdayUserAdapter extends CommonAdapter<BirthdayUserBean> {
    /**
     * Used here for colour resources and read by the click listener to start the wish screen.
     */
    final OldOrgDetailActivity activity;

    OldOrgDetailActivityBirthdayUserAdapter(OldOrgDetailActivity oldOrgDetailActivity, Context context, int i, List list) {
        super(context, i, list);
        this.activity = oldOrgDetailActivity;
    }

    protected void convert(ViewHolder holder, BirthdayUserBean item, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rlGvUser);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llUserBirthDay);
        ImageView birthdayKing = (ImageView) holder.getView(R.id.iv_birthday_king);
        ((TextView) holder.getView(R.id.tv_loop_user_name)).setText(item.getUserName());
        ImageView img = (ImageView) holder.getView(R.id.iv_loop_user_header);
        GlobalKt.showImg(item.getAvatarUrl(), img);
        // Both branches set the background and the crown's visibility, so a reused cell never
        // keeps the previous item's highlight.
        if (item.getIsBirthday() == 1) {
            linearLayout.setBackgroundResource(R.drawable.ic_bg_orange_oval);
            birthdayKing.setVisibility(View.VISIBLE);
        } else {
            birthdayKing.setVisibility(View.GONE);
            linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        // A new listener on each bind ties the click to this position's current item.
        relativeLayout.setOnClickListener(new OldOrgDetailActivityBirthdayWishClickListener(this, item));
    }
}
