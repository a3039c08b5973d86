/*
 * Binds one organization-birthday entry to a list row: it shows the organization's logo, name and
 * a certification badge, then fills up to three birthday-user slots from the bean's birthday list.
 * getItemLayoutId supplies the layout, and onBindViewHolder looks up that layout's view ids on
 * each bind through getView. Tapping the logo opens the organization's detail screen using the
 * bean's own context and id.
 */
package com.britetia.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.bean.HomeAttentionOrgBirthdayBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

/**
 * 描述：组织生日项管理
 */
public class OrgBirthdayManager<T extends HomeAttentionOrgBirthdayBean> extends BaseViewHolderManager<T> {

    /**
     * The layout returned here must contain every view id that onBindViewHolder looks up, such as
     * org_logo, ll_birthday and the three user-slot ids.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_org_birthday_item;
    }

    /**
     * Every visibility is set explicitly on each call rather than relying on the layout defaults,
     * so a holder reused from another item does not keep rows, badges or the "more" view left from
     * the previous bean.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T bean) {
        ImageView head = getView(holder, R.id.org_logo);
        TextView title = getView(holder, R.id.org_name);
        View honor = getView(holder, R.id.vCertification);
        GlobalKt.showImg(bean.getOrgUrl(), head);
        // The lambda captures this bind's bean, so a recycled view navigates to the organization
        // it currently shows.
        head.setOnClickListener(v -> {
            ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId());
        });
        title.setText(bean.getOrgName());

        DateUtils.str2Str(bean.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss",
                "MM\u6708dd\u65e5 HH:mm");

        TextView tvShowLine = getView(holder, R.id.tvShowLine);
        // This line is made visible for every item; no branch hides it.
        tvShowLine.setVisibility(View.VISIBLE);

        // Only an auth status of exactly 2 shows the badge; any other value hides it, including on
        // a reused view.
        if (bean.getAuthStatus() == 2) {
            honor.setVisibility(View.VISIBLE);
        } else {
            honor.setVisibility(View.GONE);
        }

        LinearLayout llBirthday = getView(holder, R.id.ll_birthday);
        LinearLayout llBirthdayWish = getView(holder, R.id.ll_birthday_wish);
        LinearLayout llBirthdayMore = getView(holder, R.id.ll_birthday_more);
        LinearLayout llBirthdayUserInfo = getView(holder, R.id.ll_birthday_user_info);
        LinearLayout llBirthdayUserInfo2 = getView(holder, R.id.ll_birthday_user_info2);
        LinearLayout llBirthdayUserInfo3 = getView(holder, R.id.ll_birthday_user_info3);
        ImageView ivBirthdayUserHeader = getView(holder, R.id.iv_birthday_user_header);
        ImageView ivBirthdayUserHeader2 = getView(holder, R.id.iv_birthday_user_header2);
        ImageView ivBirthdayUserHeader3 = getView(holder, R.id.iv_birthday_user_header3);
        TextView tvBirthdayUserName = getView(holder, R.id.tv_birthday_user_name);
        TextView tvBirthdayUserName2 = getView(holder, R.id.tv_birthday_user_name2);
        TextView tvBirthdayUserName3 = getView(holder, R.id.tv_birthday_user_name3);
        // The list size picks one of five layouts: zero hides the whole birthday block, one to
        // three show that many user slots, and more than three show three slots plus the "more"
        // view.
        int userBirthDayNum = bean.getUserBirthDays().size();
        // With no birthday users, hiding the outer container also hides the wish row and all slots
        // inside it, so they are not reset one by one.
        if (userBirthDayNum < 1) {
            llBirthday.setVisibility(View.GONE);
        } else {
            llBirthday.setVisibility(View.VISIBLE);
            // The wish row is shown for any non-empty list and is never hidden in the branches
            // below.
            llBirthdayWish.setVisibility(View.VISIBLE);
            // For exactly one entry, only the first slot stays visible; the first list entry's
            // picture and name are set last, so they are what the slot shows.
            if (userBirthDayNum == 1) {
                llBirthdayUserInfo.setVisibility(View.VISIBLE);
                llBirthdayUserInfo2.setVisibility(View.GONE);
                llBirthdayUserInfo3.setVisibility(View.GONE);
                llBirthdayMore.setVisibility(View.GONE);
                GlobalKt.showImg(bean.getFriendUrl(), ivBirthdayUserHeader);
                tvBirthdayUserName.setText(bean.getFriendName());

                GlobalKt.showImg(bean.getUserBirthDays().get(0).getUserUrl(), ivBirthdayUserHeader);
                tvBirthdayUserName.setText(bean.getUserBirthDays().get(0).getUserName());
            } else if (userBirthDayNum == 2) {
                llBirthdayUserInfo.setVisibility(View.VISIBLE);
                llBirthdayUserInfo2.setVisibility(View.VISIBLE);
                llBirthdayUserInfo3.setVisibility(View.GONE);
                llBirthdayMore.setVisibility(View.GONE);
                GlobalKt.showImg(bean.getUserBirthDays().get(0).getUserUrl(), ivBirthdayUserHeader);
                tvBirthdayUserName.setText(bean.getUserBirthDays().get(0).getUserName());

                GlobalKt.showImg(bean.getUserBirthDays().get(1).getUserUrl(), ivBirthdayUserHeader2);
                tvBirthdayUserName2.setText(bean.getUserBirthDays().get(1).getUserName());

            } else if (userBirthDayNum == 3) {
                llBirthdayUserInfo.setVisibility(View.VISIBLE);
                llBirthdayUserInfo2.setVisibility(View.VISIBLE);
                llBirthdayUserInfo3.setVisibility(View.VISIBLE);
                llBirthdayMore.setVisibility(View.GONE);
                GlobalKt.showImg(bean.getUserBirthDays().get(0).getUserUrl(), ivBirthdayUserHeader);
                tvBirthdayUserName.setText(bean.getUserBirthDays().get(0).getUserName());

                GlobalKt.showImg(bean.getUserBirthDays().get(1).getUserUrl(), ivBirthdayUserHeader2);
                tvBirthdayUserName2.setText(bean.getUserBirthDays().get(1).getUserName());

                GlobalKt.showImg(bean.getUserBirthDays().get(2).getUserUrl(), ivBirthdayUserHeader3);
                tvBirthdayUserName3.setText(bean.getUserBirthDays().get(2).getUserName());
            } else if (userBirthDayNum > 3) {
                llBirthdayUserInfo.setVisibility(View.VISIBLE);
                llBirthdayUserInfo2.setVisibility(View.VISIBLE);
                llBirthdayUserInfo3.setVisibility(View.VISIBLE);
                llBirthdayMore.setVisibility(View.VISIBLE);
                GlobalKt.showImg(bean.getUserBirthDays().get(0).getUserUrl(), ivBirthdayUserHeader);
                tvBirthdayUserName.setText(bean.getUserBirthDays().get(0).getUserName());

                GlobalKt.showImg(bean.getUserBirthDays().get(1).getUserUrl(), ivBirthdayUserHeader2);
                tvBirthdayUserName2.setText(bean.getUserBirthDays().get(1).getUserName());

                GlobalKt.showImg(bean.getUserBirthDays().get(2).getUserUrl(), ivBirthdayUserHeader3);
                tvBirthdayUserName3.setText(bean.getUserBirthDays().get(2).getUserName());
            }
        }
    }
}
