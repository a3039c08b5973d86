/*
 * Binds each welcome-list user to a row, showing the avatar, name, a company/post/city line,
 * optional demand and specialty lines, time, a welcome count and a verified badge, plus a
 * nine-column grid of the avatars of users who welcomed them. Tapping the row or a grid avatar
 * opens that user's card through ActivityUtil, and the share icon opens the share screen. Tapping
 * the thumbs area goes through this class's onClick, which passes the row position to the
 * inherited item-click listener. The bottom-bar flag from setShowBottom is read only when a row
 * binds, so changing it affects only rows bound afterwards.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleHomeWelcomeUser;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class WelcomeUsersAdapter extends BaseRecyclerViewAdapter<CircleHomeWelcomeUser> implements View.OnClickListener {
    private boolean isAdmin, isShowBottom;
    /**
     * Holds the list reference given to the constructor, and only its size is read, to find the
     * last position.
     */
    private List<CircleHomeWelcomeUser> datas;

    public void setShowBottom(boolean showBottom) {
        isShowBottom = showBottom;
    }

    public WelcomeUsersAdapter(Context context, List<CircleHomeWelcomeUser> data, int layoutResId, boolean isAdmin) {
        super(context, data, layoutResId);
        this.isAdmin = isAdmin;
        datas = data;
    }

    /**
     * Every visibility and colour is set in both branches because row views are recycled and would
     * otherwise keep the previous user's state.
     */
    @Override
    protected void bindData(final BaseViewHolder holder, final CircleHomeWelcomeUser data, final int position) {
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toUserCard(holder.getRootView().getContext(), data.getUserId());
            }
        });

        final ImageView ivVerified = (ImageView) holder.getView(R.id.ivVerified);
        final TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        final TextView tvWelcomeUserName = (TextView) holder.getView(R.id.tvWelcomeUserName);
        final TextView tvWelcomeUserPhone = (TextView) holder.getView(R.id.tvWelcomeUserPhone);
        final TextView tvWelcomeUserInfo = (TextView) holder.getView(R.id.tvWelcomeUserInfo);
        final TextView tvSpecialty = (TextView) holder.getView(R.id.tvSpecialty);
        final TextView tvDemand = (TextView) holder.getView(R.id.tvDemand);
        final TextView tvThumbsCount = (TextView) holder.getView(R.id.tvThumbsCount);
        final LinearLayout llThumbs = (LinearLayout) holder.getView(R.id.llThumbs);
        final ImageView ivThumbs = (ImageView) holder.getView(R.id.ivThumbs);
        final ImageView ivShareUser = (ImageView) holder.getView(R.id.ivShareUser);
        final ImageView ivWelcomeUserAvatar = (ImageView) holder.getView(R.id.ivWelcomeUserAvatar);
        final RecyclerView rvImages = (RecyclerView) holder.getView(R.id.rvImages);
        final LinearLayout llBottom = (LinearLayout) holder.getView(R.id.llBottom);

        GlobalKt.showImg(data.getAvatarUrl(), ivWelcomeUserAvatar);
        tvWelcomeUserName.setText(data.getApplyName());
        tvWelcomeUserPhone.setText(data.getTelphone());
        // The phone number is filled in, but this view is always hidden here.
        tvWelcomeUserPhone.setVisibility(View.GONE);
        tvWelcomeUserInfo.setText(data.getCompany() + " " + data.getPost() + " " + data.getCityName());

        // An empty demand list hides the line. Otherwise each entry is followed by a space after
        // the label, so [a, b] gives the label then "a b ".
        if (data.getDemandList().size() < 1) {
            tvDemand.setVisibility(View.GONE);
        } else {
            tvDemand.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (String name : data.getDemandList()) {
                stringBuffer.append(name).append(" ");
            }
            tvDemand.setText("需求：" + stringBuffer.toString());
        }

        // Specialties follow the same rule as demands: an empty list hides the line, and each
        // entry is followed by a space.
        if (data.getSpecialtyList().size() < 1) {
            tvSpecialty.setVisibility(View.GONE);
        } else {
            tvSpecialty.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (String name : data.getSpecialtyList()) {
                stringBuffer.append(name).append(" ");
            }
            tvSpecialty.setText("特长：" + stringBuffer.toString());
        }

        tvTime.setText(data.getShowTime());
        tvWelcomeUserName.setText(data.getApplyName());
        tvWelcomeUserPhone.setText(data.getTelphone());

        // An isThumbs value of 1 turns the icon, and below it the count text, orange. Any other
        // value uses black.
        if (data.getIsThumbs() == 1) {
            ivThumbs.setImageResource(R.drawable.ic_welcome_orange);
        } else {
            ivThumbs.setImageResource(R.drawable.ic_welcome_black);
        }

        // A count of zero or less shows just the label, while a count of 3 shows the label
        // followed by "3".
        tvThumbsCount.setText("欢迎 " + (data.getThumbsCount() > 0 ? data.getThumbsCount() : ""));

        if (data.getThumbsList().size() > 0) {
            rvImages.setVisibility(View.VISIBLE);
        } else {
            rvImages.setVisibility(View.GONE);
        }

        if (data.getIsThumbs() == 1) {
            tvThumbsCount.setTextColor(tvThumbsCount.getContext().getResources().getColor(R.color.orange_e8950d));
        } else {
            tvThumbsCount.setTextColor(tvThumbsCount.getContext().getResources().getColor(R.color.black_111));
        }

        // A new nine-column grid and image adapter are built on every bind, so a recycled row
        // always shows this user's welcomers. A grid tap opens the card of the welcomer at that
        // position.
        rvImages.setLayoutManager(new GridLayoutManager(holder.getRootView().getContext(), 9));
        WelcomeUsersImageAdapter adapter = new WelcomeUsersImageAdapter(holder.getRootView().getContext(), data.getThumbsList(), R.layout.layout_circle_welcome_user_image_item);
        rvImages.setAdapter(adapter);
        adapter.setOnItemClickListner(new OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                ActivityUtil.toUserCard(holder.getRootView().getContext(), data.getThumbsList().get(position).getUserId());
            }
        });

        // The row position travels in the tag so that onClick can report which item's thumbs area
        // was tapped.
        llThumbs.setTag(position);
        llThumbs.setOnClickListener(this);

        // The bottom bar is shown only under the last item
        if (position == datas.size() - 1 && isShowBottom) {
            // Both conditions must hold: with 5 items and the flag set, only position 4 shows the
            // bar, and with the flag cleared no row does.
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }

        ivShareUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toShareCircleUserActivity(ivShareUser.getContext(), data, 1);
            }
        });

        // The badge shows for any verified value that StringUtil.isEmpty does not treat as empty.
        if (StringUtil.isEmpty(data.getVerified())) {
            ivVerified.setVisibility(View.GONE);
        } else {
            ivVerified.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // With no listener registered the tap is ignored. The cast relies on llThumbs having
        // received an Integer position in bindData.
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (Integer) view.getTag());
        }
    }
}
