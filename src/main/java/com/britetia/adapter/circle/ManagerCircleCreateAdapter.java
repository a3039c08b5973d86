/*
 * Binds the circles a user manages into rows with image, name, member and post counts, and makes
 * both the row and its settings label clickable. Both views carry the same position tag and share
 * this adapter as their click handler, so the inherited listener receives the tapped view plus the
 * position and must tell a row tap from a settings tap by the view. Taps are throttled through the
 * state held in FastClickBlockAspect before dispatchItemClick forwards them.
 */
package com.britetia.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleBean;
import com.britetia.global.GlobalKt;

import java.util.ArrayList;
import java.util.List;

public class ManagerCircleCreateAdapter extends BaseRecyclerViewAdapter<CircleBean> implements View.OnClickListener {
    private List<CircleBean> list = new ArrayList<>();

    public ManagerCircleCreateAdapter(Context context, List<CircleBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        list = dataList;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvSetting = holder.getView(R.id.tvSetting);
        TextView tvMemberNum = holder.getView(R.id.tvMemberNum);
        TextView tvPostNum = holder.getView(R.id.tvPostNum);

        // The settings label needs its own tag because dispatchItemClick reads the tag of
        // whichever view was tapped; without it a settings tap would carry no position.
        tvSetting.setTag(position);
        tvSetting.setOnClickListener(this);

        tvCircleName.setText(data.getOrgName());
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvMemberNum.setText("成员 " + data.getPeopleNumber());
        tvPostNum.setText("微帖 " + data.getPostNumber());
    }

    @Override
    public void onClick(View v) {
        // Drop a repeated click on the same view that comes within the minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // The row and its settings label are separate views, so tapping one and then the other
        // inside the delay takes the second branch and sends both callbacks.
        if (now - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            dispatchItemClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, v);
            dispatchItemClick(v);
        }
    }

    private void dispatchItemClick(View v) {
        if (onItemClickListner != null) {
            // A null listener drops the tap; the view passed along is either the row root or the
            // settings label.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
