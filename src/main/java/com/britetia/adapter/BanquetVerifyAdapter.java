/*
 * Binds BlessingMemble entries into sign-up review rows showing avatar, name, phone, optional
 * adult and child counts, gift money and a review-status label. bindData tags each row's root with
 * its position and makes the adapter its listener. onClick wraps the tap in a join point, and
 * performOnClickWithFastBlock decides from FastClickBlockAspect.aspectOf() state whether it is a
 * repeat. performOnClick then hands the view and position to the item listener when one is set.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.BlessingMemble;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 报名审核界面
 */
public class BanquetVerifyAdapter extends BaseRecyclerViewAdapter<BlessingMemble> implements View.OnClickListener {
    private Context context;

    public BanquetVerifyAdapter(Context context, List<BlessingMemble> list, int res) {
        super(context, list, res);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BlessingMemble bean, int position) {
        holder.getRootView().setOnClickListener(this);
        holder.getRootView().setTag(position);
        ImageView cpPhoto = (ImageView) holder.getView(R.id.cpPhoto);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvPhone = (TextView) holder.getView(R.id.tvPhone);
        TextView tvPerson = (TextView) holder.getView(R.id.tvPerson);
        TextView tvMinPerson = (TextView) holder.getView(R.id.tvMinPerson);
        TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
        TextView tvStart = (TextView) holder.getView(R.id.tvStart);
        GlobalKt.showImg(bean.getAvatarUrl(), cpPhoto);
        tvName.setText("姓名：" + bean.getName());
        tvPhone.setText("电话：" + bean.getMobile());
        // Unlike the sign-in detail rows, an empty or "0" adult count hides the adult line here.
        if (StringUtil.isEmpty(bean.getAdultCount()) || StringUtil.equals(bean.getAdultCount(), "0")) {
            tvPerson.setVisibility(View.GONE);
        } else {
            tvPerson.setText("大人人数：" + bean.getAdultCount());
            tvPerson.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(bean.getKidCount()) || StringUtil.equals(bean.getKidCount(), "0")) {
            tvMinPerson.setVisibility(View.GONE);
        } else {
            tvMinPerson.setText("儿童人数：" + bean.getKidCount());
            tvMinPerson.setVisibility(View.VISIBLE);
        }
        // Gift money appears only for moneyWay "1", and these rows have no return-money entry.
        if (StringUtil.equals(bean.getMoneyWay(), "1")) {
            tvMoney.setText("礼金：¥" + bean.getMoney());
            tvMoney.setVisibility(View.VISIBLE);
        } else {
            tvMoney.setVisibility(View.GONE);
        }

        // checkStatus 1, 3 and 2 map to pending, rejected and approved, and each case sets the
        // text, text colour and background together.
        if (bean.getCheckStatus() == 1) {//待审核
            tvStart.setText("申请加入活动");
            tvStart.setTextColor(context.getResources().getColor(R.color.orange_E2910B));
            tvStart.setBackground(context.getResources().getDrawable(R.drawable.bg_banquet_verift_tv_oranage));
        } else if (bean.getCheckStatus() == 3) {//不通过
            tvStart.setText("不通过");
            tvStart.setTextColor(context.getResources().getColor(R.color.red1));
            tvStart.setBackground(context.getResources().getDrawable(R.drawable.bg_banquet_verift_tv_red));
        } else if (bean.getCheckStatus() == 2) {//通过
            tvStart.setText("已通过");
            tvStart.setTextColor(context.getResources().getColor(R.color.green));
            tvStart.setBackground(context.getResources().getDrawable(R.drawable.bg_banquet_verift_tv_green));
        }

    }

    private static JoinPoint.StaticPart onClickStaticPart = null;
    static {
        initJoinPoints();
    }

    /**
     * The Factory is tied to this class, so the static part describes the execution of this
     * class's onClick(View).
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BanquetVerifyAdapter.java", BanquetVerifyAdapter.class);
        onClickStaticPart =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.britetia.adapter.BanquetVerifyAdapter", "android.view.View", "v", "", "void"), 82);
    }

    @Override
    public void onClick(View v) {
        JoinPoint jointPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // The debounce reads the tapped view back from this join point's first argument, which is
        // v.
        performOnClickWithFastBlock(this, v, jointPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }

    private static final void performOnClick(BanquetVerifyAdapter av, View v, JoinPoint jp) {
        if (av.onItemClickListner != null) {
            // The unboxing requires the view to carry the Integer tag set in bindData; a view
            // without one would throw here.
            av.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    //防止同一控件在最小间隔内重复点击
    private static final void performOnClickWithFastBlock(BanquetVerifyAdapter av, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint webViewJS) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.getLastClickTime(aspect);
        long MIN_CLICK_DELAY_TIME = FastClickBlockAspect.getMinClickDelayTime(aspect);
        // The comparison is strict, so a tap exactly at the minimum delay still counts as inside
        // the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            performOnClick(av, v, webViewJS);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            // The stored view is the same object as v, taken from the join point's arguments, and
            // the else branch compares against it by identity.
            FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
        } else {
            View lastView = FastClickBlockAspect.getLastView(aspect);
            if (lastView == null || lastView != webViewJS.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTime);
                FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
                performOnClick(av, v, webViewJS);
            }
        }
    }

}
