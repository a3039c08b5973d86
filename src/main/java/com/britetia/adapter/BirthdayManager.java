/*
 * Binds the home screen's birthday card, a ViewPager of friend-birthday pages with a row of dot
 * indicators beneath it. The bound item supplies a list of birthday beans, and only the first
 * three get a page. Each page shows the friend, the formatted birthday, the organization and its
 * counts. A page tap opens birthday management, and a logo tap opens the organization detail. One
 * extra "see all" page is appended when the list has more than three beans. The page-change
 * listener moves the enabled dot and records the current page in mCurrentIndex.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.britetia.R;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.bean.HomeAttentionBirthdayBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BirthdayManager<T extends HomeAttentionBirthdayBean> extends BaseViewHolderManager<T> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_birthday_vp;
    }

    /**
     * Records the page whose dot is enabled. The page listener reads it to disable the old dot
     * before it enables the new one.
     */
    private int mCurrentIndex = 0;

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T data) {
        // Starts each bind at the first page, matching the adapter that is about to be set, whose
        // first page is shown first.
        mCurrentIndex = 0;
        ViewPager mViewPager = getView(holder, R.id.vp_birthday);
        LinearLayout mLlIndicatorContainer = getView(holder, R.id.ll_indicator);
        List<View> views = new ArrayList<>();
        int commodityListSize = data.getHomeAttentionBirthdayBeanList().size();
        // Caps the detail pages at three. With five beans, only indices 0 to 2 are inflated here.
        if (commodityListSize > 3) commodityListSize = 3;
        for (int i = 0; i < commodityListSize; i++) {
            HomeAttentionBirthdayBean bean = data.getHomeAttentionBirthdayBeanList().get(i);
            View inflate = LayoutInflater.from(data.getContext()).inflate(R.layout.layout_birthday_rv_item, null, false);
            ImageView friendImage = inflate.findViewById(R.id.ivFriendImage);
            ImageView orgImage = inflate.findViewById(R.id.ivOrgImage);
            View vCertification = inflate.findViewById(R.id.vCertification);
            //显示朋友的生日
            TextView tvBirthday = inflate.findViewById(R.id.tvBirthday);
            //创建的组织的名称
            TextView mTvOrgName = inflate.findViewById(R.id.tvAtvOrgName);
            TextView tvAtvCommentNum = inflate.findViewById(R.id.tvAtvCommentNum);
            TextView tvAtvSharedNum = inflate.findViewById(R.id.tvAtvSharedNum);
            TextView tvActivityNumber = inflate.findViewById(R.id.tvActivityNumber);
            orgImage.setOnClickListener(v -> ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId()));
            GlobalKt.showImg(bean.getFriendUrl(), friendImage);
            GlobalKt.showImg(bean.getOrgUrl(), orgImage);
            // Turns a stored timestamp such as "yyyy-MM-dd HH:mm:ss" into the short month-day form
            // used in the sentence below.
            String dateSrr = DateUtils.str2Str(bean.getBirthday(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            tvBirthday.setText(String.format(Locale.CHINA, "%s%s  %s 生日", bean.getFriendName(), bean.getStructure(), dateSrr));
            tvActivityNumber.setText(String.valueOf(bean.getApplyNum()));
            tvAtvCommentNum.setText(String.valueOf(bean.getComments()));
            tvAtvSharedNum.setText(String.valueOf(bean.getShare()));
            mTvOrgName.setText(bean.getOrgName());
            // Only an authStatus of 1 makes the certification badge visible; this bind never hides
            // it again.
            if (bean.getAuthStatus() == 1) {
                vCertification.setVisibility(View.VISIBLE);
            }
            inflate.setOnClickListener(v -> BirthdayManageActivity.startActivity(bean.getContext(),bean.getOrgId(),bean.getOrgName(), 2));
            views.add(inflate);
        }
        // With more than three beans, one "see all" page follows the three detail pages, so five
        // beans give four pages.
        if (data.getHomeAttentionBirthdayBeanList().size() > 3) {
            View inflate = LayoutInflater.from(data.getContext()).inflate(R.layout.layout_org_birthday_all_item, null, false);
            views.add(inflate);
        }
        // Dots are drawn only when there is more than one bean. Their count is views.size(), so it
        // includes the "see all" page, which makes four dots for five beans. Clearing the
        // container first keeps a rebound row from piling up dots.
        if (data.getHomeAttentionBirthdayBeanList().size() > 1) {
            mLlIndicatorContainer.removeAllViews();
            getcircle(mLlIndicatorContainer, data.getContext(), views.size());
            mLlIndicatorContainer.getChildAt(mCurrentIndex).setEnabled(true);
        }
        mViewPager.setAdapter(new PageAdapter(views));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                mLlIndicatorContainer.getChildAt(mCurrentIndex).setEnabled(false);
                mLlIndicatorContainer.getChildAt(i).setEnabled(true);
                mCurrentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Adds "size" disabled dots of 30 by 30 pixels to the container, each with a 10 pixel left
     * margin except the first. A dot's enabled state is what marks the current page.
     */
    private void getcircle(LinearLayout Ll, Context pContext, int size) {
        for (int i = 0; i < size; i++) {
            View inflate = new View(pContext);
            inflate.setBackgroundResource(R.drawable.org_birthday_list_background);
            inflate.setEnabled(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            if (i != 0) {
                layoutParams.leftMargin = 10;
            }
            Ll.addView(inflate, layoutParams);
        }
    }

}
