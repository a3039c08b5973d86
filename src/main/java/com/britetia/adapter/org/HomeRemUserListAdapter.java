/*
 * Binds person rows with a name, an avatar, an organization line, a company line and an optional
 * self-introduction, and reports row taps by position. bindData registers the adapter as the click
 * listener of each row and tags the row with its position. onClick uses the last-click time and
 * last view stored on the FastClickBlockAspect instance to drop quick repeats on the same row, and
 * performItemClick forwards the tag.
 */
package com.britetia.adapter.org;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.MyOrgUserListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

public class HomeRemUserListAdapter extends BaseRecyclerViewAdapter<MyOrgUserListBean> implements View.OnClickListener {
    private Context context;

    public HomeRemUserListAdapter(Context context, List<MyOrgUserListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyOrgUserListBean data, int len) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(len);
        ImageView rIvOrgUrl = (ImageView) holder.getView(R.id.rIvOrgUrl);
        TextView tvCircleUser = (TextView) holder.getView(R.id.tvCircleUser);
        TextView tvOrgUser = (TextView) holder.getView(R.id.tvOrgUser);
        TextView tvFirmUser = (TextView) holder.getView(R.id.tvFirmUser);
        TextView tvOrgIntroduce = (TextView) holder.getView(R.id.tvOrgIntroduce);
        LinearLayout llOrgIntroduce = (LinearLayout) holder.getView(R.id.llOrgIntroduce);
        tvCircleUser.setText(data.getRealName());
        GlobalKt.showImg(data.getAvatarUrl(), rIvOrgUrl);
        // Both lines join their two values with a space, so when one value is empty the line shows
        // the other plus the extra space.
        tvOrgUser.setText(data.getCoc() + " " + data.getCocPost());
        tvFirmUser.setText(data.getCompany() + " " + data.getPost());
        // Each line hides only when both of its values are empty; one non-empty value is enough to
        // show it.
        if (StringUtil.isEmpty(data.getCoc()) && StringUtil.isEmpty(data.getCocPost())) {
            tvOrgUser.setVisibility(View.GONE);
        } else {
            tvOrgUser.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(data.getCompany()) && StringUtil.isEmpty(data.getPost())) {
            tvFirmUser.setVisibility(View.GONE);
        } else {
            tvFirmUser.setVisibility(View.VISIBLE);
        }
        // The self-introduction is shown as stored, without HTML conversion, and an empty one
        // hides the whole introduction block.
        if (StringUtil.isEmpty(data.getSelfIntroduction())) {
            llOrgIntroduce.setVisibility(View.GONE);
        } else {
            llOrgIntroduce.setVisibility(View.VISIBLE);
            tvOrgIntroduce.setText("" + data.getSelfIntroduction());
        }
    }


    @Override
    public void onClick(View v) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // The window is not kept per view: tapping row A then row B within the delay fires both
        // and moves the recorded time to B's tap, so an immediate repeat on B is then dropped.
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
