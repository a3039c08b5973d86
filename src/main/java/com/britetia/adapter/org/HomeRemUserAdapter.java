/*
 * Binds person rows showing a real name, an avatar, company and post, a verified icon and one of
 * two card views, and reports row taps by position. Every row uses this adapter as its click
 * listener, with the position in its tag. onClick throttles repeats through the
 * FastClickBlockAspect instance's last-click time and last view before performItemClick calls the
 * item listener.
 */
package com.britetia.adapter.org;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class HomeRemUserAdapter extends BaseRecyclerViewAdapter<MyOrgUserListBean> implements View.OnClickListener {
    private Context context;

    public HomeRemUserAdapter(Context context, List<MyOrgUserListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }


    @Override
    protected void bindData(BaseViewHolder holder, MyOrgUserListBean data, int len) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(len);
        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvCircleUser = (TextView) holder.getView(R.id.tvCircleUser);
        TextView tvUserCard = (TextView) holder.getView(R.id.tvUserCard);
        TextView tvUserCard2 = (TextView) holder.getView(R.id.tvUserCard2);
        ImageView ivCardState = (ImageView) holder.getView(R.id.ivCardState);
        tvCircleName.setText(data.getRealName());
        GlobalKt.showImg(data.getAvatarUrl(), ivCircleUrl);
        // Company and post are concatenated with no separator.
        tvCircleUser.setText(data.getCompany() + data.getPost());
        // Any non-empty verified value shows the icon; only an empty one hides it.
        if (StringUtil.isEmpty(data.getVerified())) {
            ivCardState.setVisibility(View.GONE);
        } else {
            ivCardState.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two card views is visible: tvUserCard2 when the id is empty,
        // tvUserCard otherwise. Setting both on each bind keeps a recycled row from showing the
        // prior row's card.
        if (StringUtil.isEmpty(data.getId())) {
            tvUserCard.setVisibility(View.GONE);
            tvUserCard2.setVisibility(View.VISIBLE);
        } else {
            tvUserCard.setVisibility(View.VISIBLE);
            tvUserCard2.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // With a minimum delay D, taps on one row at t and t+D count as one click, since equality
        // fails the strict comparison and the else branch rejects the same view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performItemClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            performItemClick(v);
        }
    }

    private void performItemClick(View v) {
        if (onItemClickListner != null) {
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
