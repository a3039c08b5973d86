/*
 * Shows one row per ActivityChengeMessageBean: a key label plus the old and the new value, each
 * under a fixed prefix. Each row's root view carries its position as a tag and uses this adapter
 * as its click listener. onClick wraps the view in a join point. blockFastClick then drops a
 * repeat click on the same view inside the aspect's minimum delay, and otherwise hands the view
 * and position to the base adapter's item click listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.ActivityChengeMessageBean;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AtvChangeMessageAdapter extends BaseRecyclerViewAdapter<ActivityChengeMessageBean> implements View.OnClickListener {
    /**
     * Static description of onClick(View) for the click aspect, created once when the class loads.
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    static {
        Factory factory = new Factory("AtvChangeMessageAdapter.java", AtvChangeMessageAdapter.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.AtvChangeMessageAdapter",
                        "android.view.View", "v", "", "void"), 38);
    }

    public AtvChangeMessageAdapter(Context context, List<ActivityChengeMessageBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ActivityChengeMessageBean data, int position) {
        // The listener is set on every bind, and the tag refreshes the position when a row is
        // recycled.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);

        TextView tvKey = (TextView) holder.getView(R.id.tvKey);
        TextView tvKey1 = (TextView) holder.getView(R.id.tvKey1);
        TextView tvKey2 = (TextView) holder.getView(R.id.tvKey2);

        // key1 is shown as the earlier value and key2 as the later one, each under its own prefix.
        tvKey.setText(data.getKey0());
        tvKey1.setText("旧：" + data.getKey1());
        tvKey2.setText("新：" + data.getKey2());
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, view);
        blockFastClick(view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Passes the click on unless the same view is clicked again within the aspect's minimum delay
    private void blockFastClick(View view, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // The last click time and the last view are read from and written to the aspect instance,
        // not this adapter. A click passes outright once the elapsed time exceeds the minimum
        // delay.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Inside the delay, a click on a different view still passes and becomes the new
            // reference. A repeat on the same view falls through with nothing handled or recorded.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            handleClick(view);
        }
    }

    private void handleClick(View view) {
        // Reads back the position tag that bindData set on the root view.
        if (this.onItemClickListner != null) {
            onItemClickListner.onItemClickListner(view, (int) view.getTag());
        }
    }
}
