/*
 * Binds organization rows with a name, an image and an unread badge, and turns row taps into
 * item-click callbacks that carry the row position. bindData makes the adapter the click listener
 * of every row and stores the position in the row tag. onClick filters rapid repeats through state
 * held on the FastClickBlockAspect instance, then performItemClick hands the tag to the listener.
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
import com.britetia.bean.MyOrgListBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class HomeMyOrgAdapter extends BaseRecyclerViewAdapter<MyOrgListBean> implements View.OnClickListener {
    private Context context;

    public HomeMyOrgAdapter(Context context, List<MyOrgListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MyOrgListBean data, int len) {
        // The position is rewritten on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(len);
        ImageView ivCircleUrl = (ImageView) holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = (TextView) holder.getView(R.id.tvCircleName);
        TextView tvMsgNumber = (TextView) holder.getView(R.id.tvMsgNumber);
        tvCircleName.setText(data.getOrgName());
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        if (data.getUnreadNum() > 0) {
            // A count above 99 shows three dots at size 4, a count from 1 to 99 shows the number
            // at size 11, and 0 or less hides the badge. Text and size are both set each time
            // because a recycled view keeps the prior row's values.
            if (data.getUnreadNum() > 99) {
                tvMsgNumber.setText("●●●");
                tvMsgNumber.setTextSize(4);
            } else {
                tvMsgNumber.setText(String.valueOf(data.getUnreadNum()));
                tvMsgNumber.setTextSize(11);
            }
            tvMsgNumber.setVisibility(View.VISIBLE);
        } else {
            tvMsgNumber.setVisibility(View.GONE);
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
            // Only an elapsed time strictly over the minimum delay lands here, and the click runs
            // before the time and view are recorded.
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
