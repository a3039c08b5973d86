/*
 * Lists trading records. bindData fills one row from a TradingRecordBean: icons, topic,
 * reformatted time, a signed and coloured amount, and status, arrival-time and fee texts that show
 * only in set cases. It also makes the adapter itself the click listener of each row and keeps the
 * row position as the view's tag. A click passes through the shared FastClickBlockAspect instance,
 * which drops a repeat click on the same view inside the minimum delay. An accepted click is
 * handed to onItemClickListner with the clicked view and the position read back from its tag.
 */
package com.britetia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.TradingRecordBean;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TradingRecordAdapter extends BaseRecyclerViewAdapter<TradingRecordBean> implements View.OnClickListener {

    /**
     * Set once by the static initializer; every row click builds its join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Kept from the constructor and used only to look up the amount colours.
     */
    private Context context;

    static {
        // Must run before any click, because onClick passes clickJoinPoint to Factory.makeJP.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("TradingRecordAdapter.java", TradingRecordAdapter.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.TradingRecordAdapter", "android.view.View", "v", "", "void"), 90);
    }

    public TradingRecordAdapter(Context context, List<TradingRecordBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, TradingRecordBean data, int position) {
        // One listener, the adapter itself, serves every row; the position tag set next is what
        // tells rows apart.
        holder.getRootView().setOnClickListener(this);
        // doOnClick casts this tag to Integer. Any other type stored here would make
        // clicks throw ClassCastException.
        holder.getRootView().setTag(position);
        ImageView ivPayType = holder.getView(R.id.iv_pay_type);
        ImageView iv_payWay = holder.getView(R.id.vPayWay);
        TextView tvPayType = holder.getView(R.id.tv_pay_type);
        TextView tvCreateTime = holder.getView(R.id.tv_create_time);
        TextView tvAccount = holder.getView(R.id.tv_account);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvDzTime = holder.getView(R.id.tvDzTime);
        TextView tvDzSxf = holder.getView(R.id.tvDzSxf);
        // Both icons are resolved with the row view's own context.
        Drawable drawable  = data.getPayTypeDrawable(holder.getRootView().getContext());
        ivPayType.setImageDrawable(drawable);
        tvPayType.setText(data.getTopic());
        // Reformats the stored full timestamp into month, day, hour and minute, dropping the year
        // and seconds.
        tvCreateTime.setText(DateUtils.str2Str(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        // A minus anywhere in the text counts as a negative amount. "-12.5" is shown as it is in
        // black_333, while "12.5" becomes "+12.5" in orange_D78C12.
        if (String.valueOf(data.getAccount()).contains("-")){
            tvAccount.setText(data.getAccount());
            tvAccount.setTextColor(context.getResources().getColor(R.color.black_333));
        } else {
            tvAccount.setText("+" + data.getAccount());
            tvAccount.setTextColor(context.getResources().getColor(R.color.orange_D78C12));
        }
        // Each of these visibility blocks sets both states, so a reused row never keeps the
        // previous item's visibility.
        if (data.getPayType() == 1 && !StringUtil.equals(data.getStatus(), "1")) {
            tvStatus.setVisibility(View.VISIBLE);
        } else{
            tvStatus.setVisibility(View.GONE);
        }

        // An isAccount of 0 shows the estimated arrival time; any other value hides it.
        if (data.getIsAccount() == 0){
            tvDzTime.setText(data.getEstimatedTimeStr());
            tvDzTime.setVisibility(View.VISIBLE);
        } else {
            tvDzTime.setVisibility(View.GONE);
        }

        Drawable drawable2  = data.getPayWayDrawable(holder.getRootView().getContext());
        iv_payWay.setImageDrawable(drawable2);

        // The fee line needs all of these: relationType 0, 7, 8 or 9; payType 1; status exactly
        // "1"; and notReceivedAmount above 0. Every other case hides it.
        if (data.getRelationType() == 0 || data.getRelationType() == 7 ||
            data.getRelationType() == 8 ||  data.getRelationType() == 9) {
            // The literal comes first in the equals call, so a null status just fails the test.
            if(data.getPayType() == 1 && "1".equals(data.getStatus())){
                if (data.getNotReceivedAmount() > 0){
                    tvDzSxf.setVisibility(View.VISIBLE);
                    // The amount is placed between the two fixed text parts exactly as its string
                    // form reads.
                    tvDzSxf.setText("手续费"+data.getNotReceivedAmount()+"元");
                } else {
                    tvDzSxf.setVisibility(View.GONE);
                }
            } else {
                tvDzSxf.setVisibility(View.GONE);
            }
        } else{
            tvDzSxf.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The cast relies on the Factory join point also being a ProceedingJoinPoint. aspectOf()
        // with no argument gives the single aspect instance, so the last click time and view are
        // shared with every other listener that uses it.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
    private static final void onClickAdvice(TradingRecordAdapter adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // If the last accepted click was at 1000 ms and the minimum delay is 500 ms, a click at
        // 1600 ms runs at once, while one at 1300 ms runs only if it hits another view.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Records the click before calling back, unlike the branch above, which calls back
            // first and records only if the callback returns.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void doOnClick(TradingRecordAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null) {
            // The position comes from the tag written in the latest bindData for this row view,
            // not from the holder at click time.
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }
}
