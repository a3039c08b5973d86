/*
 * Renders bill rows for an organisation: applicant name and avatar, reformatted apply time, pay
 * and receive totals, and a signed amount. A month header appears only where the year-month
 * changes from the previous row. Avatar taps open a user card, and taps on the bill block open
 * OrgBillDetailsActivity with the org name given at construction plus ids from the item; both
 * lambdas skip the fast-click check. Only root-view taps go through onClickAdvice, which checks
 * timing state in FastClickBlockAspect before doOnClick reports the view and its tagged position
 * to onItemClickListner.
 */
package com.britetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.OrgBillDetailsActivity;
import com.britetia.bean.OrgBillListBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OrgBillAdapter extends BaseRecyclerViewAdapter<OrgBillListBean> implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * Same list handed to the superclass; bindData reads the previous entry from it to decide the
     * month header.
     */
    private List<OrgBillListBean> list;
    private Context context;
    /**
     * Passed unchanged as the orgName extra to the details screen.
     */
    private String orgName;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgBillAdapter.java", OrgBillAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgBillAdapter", "android.view.View",
                        "v", "", "void"), 114);
    }

    public OrgBillAdapter(Context context, List<OrgBillListBean> list, int layoutId, String orgName) {
        super(context, list, layoutId);
        this.list = list;
        this.context = context;
        this.orgName = orgName;
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrgBillListBean item, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        RelativeLayout rlTimeZc = (RelativeLayout) holder.getView(R.id.rlTimeZc);
        RelativeLayout rlBillInfo = (RelativeLayout) holder.getView(R.id.rlBillInfo);
        TextView tvBillTime = (TextView) holder.getView(R.id.tv_bill_time);
        TextView tvBillZc = (TextView) holder.getView(R.id.tvBillZc);
        TextView tvBillSr = (TextView) holder.getView(R.id.tvBillSr);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvDuesTip = (TextView) holder.getView(R.id.tvDuesTip);
        tvName.setText(item.getApplyName());
        // The stored time must match yyyy-MM-dd HH:mm:ss; it is shown as month, day and time here,
        // and as year and month in the header below.
        tvTime.setText(DateUtils.str2Str(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "M月d日 HH:mm"));
        RoundedImageView imgHead = (RoundedImageView) holder.getView(R.id.imghead);
        GlobalKt.showImg(item.getAvatarUrl(), imgHead);
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        tvBillTime.setText(DateUtils.str2Str(item.getApplyTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月"));
        String payMoney = item.getPayMoney();
        // Only the exact string "0" is widened to "0.00"; other values print as given, and a null
        // value would throw here.
        if (payMoney.equals("0")) payMoney = "0.00";
        String receiveMoney = item.getReceiveMoney();
        if (receiveMoney.equals("0")) receiveMoney = "0.00";
        tvBillZc.setText("支出 ¥ " + payMoney);
        tvBillSr.setText("收入 ¥ " + receiveMoney);
        String num = item.getApplyMoney();
        // Any minus sign marks the amount as outgoing: "-20" stays as it is in dark text, while
        // "20" becomes "+20" in red.
        if (num.indexOf("-") > -1) {
            tvNum.setTextColor(context.getResources().getColor(R.color.black_333));
            tvNum.setText(num);
        } else {
            tvNum.setTextColor(context.getResources().getColor(R.color.money_red));
            tvNum.setText("+" + num);
        }
        // The header shows for the first row and whenever the first seven characters (yyyy-MM)
        // differ from the previous row's, so neighbouring rows in one month share a single header;
        // both times need at least seven characters.
        if (position == 0) {
            rlTimeZc.setVisibility(View.VISIBLE);
        } else {
            String time = list.get(position - 1).getApplyTime();
            String time2 = list.get(position).getApplyTime();
            if (time.substring(0,7).equals(time2.substring(0,7))) {
                rlTimeZc.setVisibility(View.GONE);
            } else {
                rlTimeZc.setVisibility(View.VISIBLE);
            }
        }
        // Only relation type 5 shows the dues tip; every other type hides it, which also resets
        // recycled rows.
        if (item.getRelationType() == 5) {
            tvDuesTip.setVisibility(View.VISIBLE);
        } else {
            tvDuesTip.setVisibility(View.GONE);
        }
        imgHead.setOnClickListener(v -> ActivityUtil.toUserCard(v.getContext(), item.getUserId(), item.getApplyName()));
        // Starts the details screen with the context given at construction, not the view's;
        // relationType is passed along so that screen receives the same value that drove the tip
        // above.
        rlBillInfo.setOnClickListener(v -> context.startActivity(new Intent(context, OrgBillDetailsActivity.class)
                .putExtra("orgName", orgName)
                .putExtra("orgId", item.getOrgId())
                .putExtra("id", item.getId())
                .putExtra("relationType", item.getRelationType())));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(OrgBillAdapter adapter, View v, JoinPoint joinPoint) {
        if (adapter.onItemClickListner != null) {
            adapter.onItemClickListner.onItemClickListner(v, (Integer) v.getTag());
        }
    }

    // Fast-click guard: ignores repeated clicks on the same view within the aspect's delay
    private static final void onClickAdvice(OrgBillAdapter adapter, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // If the gap is larger than the delay, the listener runs and then the time and view are
        // recorded. For example, with a delay of 500 and a last click at 1000, a click at 1400
        // fails this test and passes below only if a different view was clicked.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(adapter, v, proceedingJoinPoint);
        }
    }
}
