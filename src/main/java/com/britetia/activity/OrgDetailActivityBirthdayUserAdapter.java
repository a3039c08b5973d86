/*
 * Fills each cell of the birthday user grid on the organization detail screen with a name and
 * avatar. It marks users whose birthday flag is 1 with an orange oval and a crown icon. Tapping a
 * cell goes through a new birthday wish click listener made for that cell's bean.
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

class OrgDetailActivityBirthdayUserAdapter extends CommonAdapter<BirthdayUserBean> {
    /**
     * Kept so the white color can be read from the activity's resources, and so the click listener
     * can reach the activity.
     */
    final OrgDetailActivity activity;

    OrgDetailActivityBirthdayUserAdapter(OrgDetailActivity orgDetailActivity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = orgDetailActivity;
    }

    protected void convert(ViewHolder viewHolder, final BirthdayUserBean birthdayUserBean, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) viewHolder.getView(R.id.rlGvUser);
        LinearLayout linearLayout = (LinearLayout) viewHolder.getView(R.id.llUserBirthDay);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_birthday_king);
        ((TextView) viewHolder.getView(R.id.tv_loop_user_name)).setText(birthdayUserBean.getUserName());
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.iv_loop_user_header);
        GlobalKt.showImg(birthdayUserBean.getAvatarUrl(), imageView2);
        // Any flag other than 1 takes the plain branch. Both branches set the icon visibility and
        // the background, so a cell never keeps a look set by an earlier bind.
        if (birthdayUserBean.getIsBirthday() == 1) {
            linearLayout.setBackgroundResource(R.drawable.ic_bg_orange_oval);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
            linearLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        }
        // A fresh listener on each bind carries the bean for this position.
        relativeLayout.setOnClickListener(new OrgDetailActivityBirthdayWishClickListener(this, birthdayUserBean));
    }
}
