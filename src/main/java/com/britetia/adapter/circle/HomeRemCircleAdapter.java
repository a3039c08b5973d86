/*
 * Binds recommended circles from CircleRemBean records into rows showing the circle's image, name,
 * description and a line with the creator and member count, and reports a tapped row's position.
 * Row taps pass through the same throttle on the state held in FastClickBlockAspect, and
 * dispatchItemClick then hands the row's Integer tag to the inherited listener.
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
import com.britetia.bean.CircleRemBean;
import com.britetia.global.GlobalKt;

import java.util.List;

public class HomeRemCircleAdapter extends BaseRecyclerViewAdapter<CircleRemBean> implements View.OnClickListener {
    private Context context;

    public HomeRemCircleAdapter(Context context, List<CircleRemBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CircleRemBean data, int position) {
        holder.getRootView().setOnClickListener(this);
        // dispatchItemClick later reads this tag back as the item index.
        holder.getRootView().setTag(position);

        ImageView ivCircleUrl = holder.getView(R.id.ivCircleUrl);
        TextView tvCircleName = holder.getView(R.id.tvCircleName);
        TextView tvCircleTab = holder.getView(R.id.tvCircleTab);
        TextView tvCircleUser = holder.getView(R.id.tvCircleUser);
        ImageView ivRemCircleJoin = holder.getView(R.id.ivRemCircleJoin);

        tvCircleTab.setText(data.getCircleDesc());
        GlobalKt.showImg(data.getCircleHeadUrl(), ivCircleUrl);
        tvCircleName.setText(data.getCircleName());
        // Builds one line from the creator name, a fixed label, two tabs as spacing, then the
        // member count with a fixed suffix.
        tvCircleUser.setText(data.getCreateName() + "发起 \t\t" + data.getMemberNum() + "人已加入");

    }

    @Override
    public void onClick(View v) {
        // Drop a repeated click on the same view that comes within the minimum click delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long now = System.currentTimeMillis();
        // The first branch dispatches before recording and the second records before dispatching;
        // either way the tapped view and the current time are stored afterwards.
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
            // With no listener set the tap is dropped; the cast expects the Integer position set
            // in bindData.
            onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
