/*
 * Binds each council entry into a list row. It loads the avatar and fills in the name, the
 * organization post, and a line of birthday plus address. The post and self-introduction blocks
 * are hidden when their values are empty. Each bind attaches a fresh ClickListener holding that
 * row's holder and bean, so tapping the row opens the user card for that bean's user id and name.
 * The row's tag holds its position, which onClick casts back to Integer for the item click
 * listener when one is set.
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
import com.britetia.bean.LeagueIntroCouncilBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class LeagueIntroCouncilAdapter extends BaseRecyclerViewAdapter<LeagueIntroCouncilBean>
        implements View.OnClickListener {

    public LeagueIntroCouncilAdapter(Context mContext, List<LeagueIntroCouncilBean> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, LeagueIntroCouncilBean data, int position) {
        // A new listener is created on every bind so it captures the bean the row shows now. A
        // recycled row therefore never opens the entry it displayed before.
        holder.getRootView().setOnClickListener(new ClickListener(holder, data));
        // onClick reads this tag back as an Integer, so it must stay a boxed int position.
        holder.getRootView().setTag(position);
        ImageView imageView = holder.getView(R.id.ivUserHead);
        LinearLayout llUserPost = holder.getView(R.id.llUserPost);
        LinearLayout llUserIntroduction = holder.getView(R.id.llUserIntroduction);
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvOrgPost = holder.getView(R.id.tvOrgPost);
        TextView tvUserPost = holder.getView(R.id.tvUserPost);
        TextView tvUserInfo = holder.getView(R.id.tvUserInfo);
        TextView tvUserIntroduction = holder.getView(R.id.tvUserIntroduction);

        GlobalKt.showImg(data.getAvatarUrl(), imageView);
        tvUserName.setText(data.getApplyName());
        tvOrgPost.setText(data.getOrgPost());
        // Birthday and address share one text line, joined by a single space, with no check for
        // empty parts.
        tvUserInfo.setText(data.getBirthday() + " " + data.getAddress());
        // Both branches set visibility explicitly because a recycled row may still carry the
        // hidden or shown state from its previous bean.
        if (StringUtil.isEmpty(data.getPost())) {
            llUserPost.setVisibility(View.GONE);
        } else {
            llUserPost.setVisibility(View.VISIBLE);
            tvUserPost.setText(data.getPost());
        }
        if (StringUtil.isEmpty(data.getSelfIntroduction())) {
            llUserIntroduction.setVisibility(View.GONE);
        } else {
            llUserIntroduction.setVisibility(View.VISIBLE);
            tvUserIntroduction.setText(data.getSelfIntroduction());
        }
    }

    // Repeated clicks are filtered by FastClickBlockAspect
    @Override
    public void onClick(View v) {
        if (onItemClickListner != null) {
            // The cast throws unless the view's tag is an Integer, as bindData sets on the root
            // view.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    class ClickListener implements View.OnClickListener {

        BaseViewHolder holder;
        LeagueIntroCouncilBean data;

        ClickListener(BaseViewHolder holder, LeagueIntroCouncilBean data) {
            this.holder = holder;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // The context comes from the row's root view at click time, not from the adapter's
            // constructor argument.
            ActivityUtil.toUserCard(holder.getRootView().getContext(), data.getUserId(), data.getApplyName());
        }
    }
}
