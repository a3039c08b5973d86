/*
 * Binds RedRecordBean items to rows that show the amount, a sent-or-received line with the other
 * person's avatar, and the send date as month and day. Each row root uses the adapter as its click
 * listener, with the row position as its tag. onClick wraps the click as an AspectJ join point and
 * passes it to onClickAdvice. onClickAdvice uses FastClickBlockAspect's last click time and last
 * view to drop quick repeats on the same view before doOnClick calls the inherited item listener.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.RedRecordBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.DateUtils;

import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RedRecordAdapter extends BaseRecyclerViewAdapter<RedRecordBean> implements View.OnClickListener {

    /**
     * Static part for onClick, built once when the class loads and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private Context context;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory;
        clickJoinPoint = (factory = new Factory("RedRecordAdapter.java", RedRecordAdapter.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RedRecordAdapter", "android.view.View",
                "v", "", "void"), 52);
    }

    public RedRecordAdapter(Context context, List<RedRecordBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, RedRecordBean bean, int position) {
        // Set on every bind, so reused holders pick up the current position before a click can
        // read it.
        holder.getRootView().setOnClickListener(this);
        // Stored as an Integer because doOnClick unboxes it with an Integer cast. Any
        // other tag type would throw on click.
        holder.getRootView().setTag(Integer.valueOf(position));
        ImageView ivPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_msg);
        TextView tvDate = (TextView) holder.getView(R.id.tv_time);
        // Appends the unit 元 to whatever getRedPacket returns, with no number formatting.
        tvAmount.setText(bean.getRedPacket() + "元");
        // Type 1 shows the receiver's name and avatar in a sent line; any other type shows the
        // sender's in a received line.
        if (bean.getType() == 1) {
            tvContent.setText(String.format(Locale.CHINA, "我送给%s的生日红包", bean.getReceiveName()));
            GlobalKt.showImg(bean.getReceiveUrl(), ivPhoto);
        } else {
            tvContent.setText(String.format(Locale.CHINA, "%s送给我的生日红包", bean.getSendName()));
            GlobalKt.showImg(bean.getSendUrl(), ivPhoto);
        }
        // Reparses the send time from yyyy-MM-dd HH:mm:ss into a month-and-day form, which drops
        // the year and the time of day.
        String str2Str = DateUtils.str2Str(bean.getSendTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
        tvDate.setText(str2Str);
    }

    @Override
    public void onClick(View v) {
        // Routes the click through FastClickBlockAspect's around advice before doOnClick
        // runs.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doOnClick(RedRecordAdapter adapter, View v, JoinPoint point) {
        if (adapter.onItemClickListner != null) {
            // Row clicks are ignored while no item listener is set.
            adapter.onItemClickListner.onItemClickListner(v, ((Integer) v.getTag()).intValue());
        }
    }

    // Runs the click only if enough time has passed since the last click, or if a different view was clicked
    private static final void onClickAdvice(RedRecordAdapter adapter, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Same throttle as in PutOnRecordListAdapter: a click is dropped only when it comes within
        // the minimum delay and hits the same View as the last accepted click.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(adapter, v, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingPoint);
        }
    }
}
