/*
 * Binds each member organization into a list row. It loads the organization image, sets the name,
 * shows the auth badge for a single status value, and hides the president block when no president
 * is given. Each bind installs a ClickListener that captures the bean, so tapping the row opens
 * organization detail for that bean's union member value. The row's tag stores the position, which
 * onClick reads back for the item click listener when set.
 */
package com.britetia.adapter.league;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.LeagueIntroMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class LeagueIntroMemberAdapter extends BaseRecyclerViewAdapter<LeagueIntroMemberBean>
        implements View.OnClickListener {

    public LeagueIntroMemberAdapter(Context mContext, List<LeagueIntroMemberBean> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, LeagueIntroMemberBean data, int position) {
        // A fresh listener per bind keeps a recycled row tied to the bean it currently displays.
        holder.getRootView().setOnClickListener(new ClickListener(holder, data));
        holder.getRootView().setTag(position);
        ImageView ivOrgHead = holder.getView(R.id.ivUserHead);
        ImageView ivAuthStatus = holder.getView(R.id.ivAuthStatus);
        TextView tvOrgName = holder.getView(R.id.tvOrgName);
        TextView tvOrgPresident = holder.getView(R.id.tvOrgPresident);
        LinearLayout llOrgPresident = holder.getView(R.id.llOrgPresident);

        // the auth badge is shown only for auth status 2
        if (data.getAuthStatus() == 2) {
            ivAuthStatus.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the badge's space from the layout, unlike INVISIBLE.
            ivAuthStatus.setVisibility(View.GONE);
        }
        GlobalKt.showImg(data.getOrgUrl(), ivOrgHead);
        tvOrgName.setText(data.getOrgName());
        // Visibility is reset in both branches so a recycled row does not keep the previous
        // entry's president block.
        if (StringUtil.isEmpty(data.getPresident())) {
            llOrgPresident.setVisibility(View.GONE);
        } else {
            llOrgPresident.setVisibility(View.VISIBLE);
            tvOrgPresident.setText(data.getPresident());
        }
    }

    // Repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The cast relies on bindData having stored an Integer position as the tag.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    class ClickListener implements View.OnClickListener {

        BaseViewHolder holder;
        LeagueIntroMemberBean data;

        ClickListener(BaseViewHolder holder, LeagueIntroMemberBean data) {
            this.holder = holder;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // The context is taken from the row's root view at click time.
            ActivityUtil.toOrgDetail(holder.getRootView().getContext(), data.getUnionMember());
        }
    }
}
