/*
 * Binds organization rows with a name, an image, a positions-and-applicant line and an optional
 * plain-text introduction, and reports row taps by position. The adapter is the click listener of
 * every row, and bindData stores the position in the row tag. onClick drops quick repeats on the
 * same view using the time and view recorded on the FastClickBlockAspect instance, and
 * performItemClick passes the tag on.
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
import com.britetia.bean.MyOrgListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;

import java.util.List;

public class HomeRemOrgAdapter extends BaseRecyclerViewAdapter<MyOrgListBean> implements View.OnClickListener {
    private Context context;

    public HomeRemOrgAdapter(Context context, List<MyOrgListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyOrgListBean data, int len) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(len);
        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvCircleUser = (TextView) holder.getView(R.id.tvCircleUser);
        TextView tvOrgIntroduce = (TextView) holder.getView(R.id.tvOrgIntroduce);
        LinearLayout llOrgIntroduce = (LinearLayout) holder.getView(R.id.llOrgIntroduce);
        tvCircleName.setText(data.getOrgName());
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        // Positions and applicant name are joined with a colon and no spaces.
        tvCircleUser.setText(data.getOrgPositions() + ":" + data.getApplyName());
        // The introduction is converted from HTML to text first, so markup with no visible text
        // hides the whole introduction block. Visibility is set in both branches because recycled
        // rows keep the previous row's state.
        if (StringUtil.isEmpty(HtmlUtil.getTextFromHtml(data.getOrgIntroduce()))) {
            llOrgIntroduce.setVisibility(View.GONE);
        } else {
            llOrgIntroduce.setVisibility(View.VISIBLE);
            tvOrgIntroduce.setText("" + HtmlUtil.getTextFromHtml(data.getOrgIntroduce()));
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performItemClick(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            // Inside the delay window, a tap on a different view, or a tap when no view is
            // recorded yet, still fires. Here the time and view are recorded before the click, the
            // reverse of the branch above.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            performItemClick(v);
        }
    }

    private void performItemClick(View v) {
        if (onItemClickListner != null) {
            // The listener is optional; with none set, taps are filtered and then go nowhere.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
