/*
 * Binds one row per member with a birthday this month, showing name, birthday and avatar. Tapping
 * the avatar opens the wish screen for that birthday.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.bean.BirthdayMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.util.List;

public class MonthBirthdayManageAdapter extends BaseRecyclerViewAdapter<BirthdayMemberBean> {

    public MonthBirthdayManageAdapter(Context context, List<BirthdayMemberBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
    }

    @Override
    protected void bindData(BaseViewHolder helper, BirthdayMemberBean bean, int position) {
        TextView itemName = helper.getView(R.id.tv_name);
        TextView itemTime = helper.getView(R.id.tv_birthday);
        ImageView itemHeard = helper.getView(R.id.iv_avatar);
        itemName.setText(bean.getUserName());
        // A birthdayDefault of 1 selects the prepared lunar string. Otherwise the last nine
        // characters are cut, so a yyyy-MM-dd HH:mm:ss value leaves yyyy-MM-dd, and a birthday
        // shorter than nine characters makes substring throw.
        if (bean.getBirthdayDefault() == 1) {
            itemTime.setText(bean.getBirthdayLunarStr());
        } else {
            itemTime.setText(bean.getBirthday().substring(0, bean.getBirthday().length() - 9));
        }
        GlobalKt.showImg(bean.getAvatarUrl(), itemHeard);
        // The row's context is cast to Activity, so the list must be shown inside an Activity.
        itemHeard.setOnClickListener(v -> ActivityUtil.toWishActivity((Activity) helper.getRootView().getContext(), bean.getBirthdayId(), 1));
    }
}
