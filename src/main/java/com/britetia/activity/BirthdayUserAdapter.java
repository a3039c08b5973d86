/*
 * Binds each BirthdayUserBean to one cell of an organisation-members list: it shows the name and
 * avatar, and marks users whose isBirthday flag is 1 with an orange oval and a crown. Tapping a
 * cell opens the wish screen for that user's birthday id.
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
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.List;

class BirthdayUserAdapter extends CommonAdapter<BirthdayUserBean> {
    final Old_OrgDetailActivity activity;

    /**
     * datas is passed on as a raw List, so nothing checks the element type here; convert receives
     * each element as a BirthdayUserBean.
     */
    BirthdayUserAdapter(Old_OrgDetailActivity activity, Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, BirthdayUserBean bean, int position) {
        RelativeLayout rlUser = (RelativeLayout) holder.getView(R.id.rlGvUser);
        LinearLayout llBirthDay = (LinearLayout) holder.getView(R.id.llUserBirthDay);
        ImageView ivBirthdayKing = (ImageView) holder.getView(R.id.iv_birthday_king);
        TextView tvLoopUserName = (TextView) holder.getView(R.id.tv_loop_user_name);
        tvLoopUserName.setText(bean.getUserName());
        ImageView ivLoopUserHeader = (ImageView) holder.getView(R.id.iv_loop_user_header);
        GlobalKt.showImg(bean.getAvatarUrl(), ivLoopUserHeader);
        // Only the exact value 1 counts as a birthday; 0 or any other value takes the else branch.
        if (bean.getIsBirthday() == 1) {
            llBirthDay.setBackgroundResource(R.drawable.ic_bg_orange_oval);
            ivBirthdayKing.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the crown visibility and the background, so if the adapter reuses
            // a cell view, the crown and orange oval from an earlier birthday row do not stay on a
            // row that is not a birthday.
            ivBirthdayKing.setVisibility(View.GONE);
            llBirthDay.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        // A new listener is set on each bind and replaces the old one on the view. It captures
        // this row's bean, so a tap opens the wish screen for that birthdayId, always with the
        // fixed value 1.
        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toWishActivity(activity, bean.getBirthdayId(), 1);
            }
        });
    }
}
