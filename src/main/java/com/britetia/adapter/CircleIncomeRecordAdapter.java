/*
 * Binds each MyRetailBean income record into a RecyclerView row, showing a settlement or expected
 * settlement date, the payment time, amounts to two decimals, and organisation and user names and
 * images. Three click targets (the whole row, the organisation block and the avatar) each build an
 * AspectJ join point and go through the same fast-click filter. That filter reads and writes the
 * last click time and last view on the FastClickBlockAspect instance returned by aspectOf(). Row
 * clicks reach the base adapter's item listener with the position taken from the view tag, while
 * organisation and avatar clicks open screens through ActivityUtil.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.MyRetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CircleIncomeRecordAdapter extends BaseRecyclerViewAdapter<MyRetailBean> implements View.OnClickListener {

    /**
     * Static join-point descriptions, one per onClick method: the adapter's own, the organisation
     * listener's ($1) and the avatar listener's ($2); the static initializer fills them before any
     * click can happen.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private static JoinPoint.StaticPart orgClickJoinPoint;
    private static JoinPoint.StaticPart avatarClickJoinPoint;

    /**
     * Kept so the anonymous listeners in bindData can start activities.
     */
    Context context;

    @Override
    public void onClick(View v) {
        // The view becomes argument 0 of the join point; the filter reads it back through
        // getArgs()[0] to compare against the last clicked view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        handleOnClick(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void handleOnClick(CircleIncomeRecordAdapter circleIncomeRecordAdapter, View v2, JoinPoint thisJoinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // As a worked case, with a minimum delay of 500 ms and a previous click at 1000, a click
        // at 1600 runs. A click at 1400 on the same view is dropped, but a click at 1400 on
        // another view runs and becomes the new last view.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            performOnClick(circleIncomeRecordAdapter, v2, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            performOnClick(circleIncomeRecordAdapter, v2, proceedingJoinPoint);
        }
    }

    private static final void performOnClick(CircleIncomeRecordAdapter circleIncomeRecordAdapter, View v, JoinPoint proceedingJoinPoint) {
        if (circleIncomeRecordAdapter.onItemClickListner != null) {
            // The tag is the Integer position set in bindData, so the listener gets the row's
            // position as of its last bind; with no listener registered the click does nothing.
            circleIncomeRecordAdapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    static {
        // Runs once at class load, after the static fields exist, so every onClick sees non-null
        // static parts.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleIncomeRecordAdapter.java", CircleIncomeRecordAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleIncomeRecordAdapter", "android.view.View", "v", "", "void"), 76);
        orgClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleIncomeRecordAdapter$1", "android.view.View", "v", "", "void"), 63);
        avatarClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleIncomeRecordAdapter$2", "android.view.View", "v", "", "void"), 69);
    }

    public CircleIncomeRecordAdapter(Context context, List<MyRetailBean> list, int resLayoutId) {
        super(context, list, resLayoutId);
        this.context = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final MyRetailBean it, int position) {
        // One adapter instance serves as the row click listener for all rows; the position tag
        // below is what tells rows apart.
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView igUserAvatar = (ImageView) holder.getView(R.id.igUserAvatar);
        TextView tvRealName = (TextView) holder.getView(R.id.tvRealName);
        TextView tvCompany = (TextView) holder.getView(R.id.tvCompany);
        ImageView ivOrgUrl = (ImageView) holder.getView(R.id.ivOrgUrl);
        TextView tvOrgName = (TextView) holder.getView(R.id.tvOrgName);
        LinearLayout llOrgInfo = (LinearLayout) holder.getView(R.id.llOrgInfo);
        TextView tvActualAccount = (TextView) holder.getView(R.id.tvActualAccount);
        TextView tvPayAccount = (TextView) holder.getView(R.id.tvPayAccount);
        TextView tvJoinShowDate = (TextView) holder.getView(R.id.tvJoinShowDate);
        TextView tvShowDate = (TextView) holder.getView(R.id.tvShowDate);
        // Status 1 shows the actual settlement time; any other value shows the expected ("预计")
        // settlement time from getDueShowDate.
        if (it.getSettlementStatus() == 1) {
            tvShowDate.setText("结算时间：" + it.getShowDate());
        } else {
            tvShowDate.setText("预计结算时间：" + it.getDueShowDate());
        }
        tvJoinShowDate.setText("付费时间：" + it.getJoinShowDate());
        // Pattern "0.00" always prints two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        tvActualAccount.setText(df.format(it.getActualAccount()));
        // Renders as "（付款：X 提成：Y）", the payment amount followed by the commission from getAccount.
        tvPayAccount.setText("（付款：" + df.format(it.getPayAccount()) + " 提成：" + df.format(it.getAccount()) + "）");
        tvOrgName.setText(it.getOrgName());
        GlobalKt.showImg(it.getOrgUrl(), ivOrgUrl);
        tvRealName.setText(it.getRealName());
        tvCompany.setText(it.getCompany());
        GlobalKt.showImg(it.getAvatarUrl(), igUserAvatar);
        // The listener captures the final bean it, so a click navigates with the bean bound at
        // this bind; rebinding the row sets a new listener.
        llOrgInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(orgClickJoinPoint, this, this, v);
                handleOnClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
            }

            // Same time and last-view filter as the row click, and it shares the aspect's state,
            // so an organisation click right after a row click still runs because the view
            // differs.
            private void handleOnClick(View v, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                    performOnClick();
                    FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                    FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                    FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                    FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                    performOnClick();
                }
            }

            private void performOnClick() {
                // Opens the organisation's circle home page using the record's organisation id.
                ActivityUtil.toCircleHomeActivity(context, it.getOrgId());
            }

        });
        // Second anonymous listener, matching the $2 join-point description set up in the static
        // initializer.
        igUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JoinPoint point = Factory.makeJP(avatarClickJoinPoint, this, this, v);
                handleOnClick(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
            }

            // Identical filtering to the organisation listener; only the action taken in
            // performOnClick differs.
            private void handleOnClick(View v, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                    performOnClick();
                    FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                    FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                    FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                    FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                    performOnClick();
                }
            }

            private void performOnClick() {
                // Opens the user card of the record's creator, passing the real name along with
                // the uid.
                ActivityUtil.toUserCard(context, it.getCreateUid(), it.getRealName());
            }
        });
    }

}
