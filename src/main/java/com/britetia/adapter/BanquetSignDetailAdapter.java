/*
 * Binds BlessingMemble entries into sign-in detail rows with photo, name, phone, adult and child
 * counts, gift money, and badges for cancellation, sign-in, return status and verification. Only
 * the phone text, and the return-money block when money is shown, get position tags and the
 * adapter as their listener. The item listener therefore receives one of those two views and tells
 * them apart by the view itself. Their taps go through onClick and then
 * performOnClickWithFastBlock, which consults FastClickBlockAspect.aspectOf() state before
 * performOnClick forwards the view and its position.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 签到详情界面
 */
public class BanquetSignDetailAdapter extends BaseRecyclerViewAdapter<BlessingMemble> implements View.OnClickListener {
    private Context context;

    public BanquetSignDetailAdapter(Context context, List<BlessingMemble> list, int res) {
        super(context, list, res);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BlessingMemble bean, int position) {
        //宴会认证
        ImageView vBanVerify =holder.getView(R.id.vBanVerify);
        ImageView vStatus = holder.getView(R.id.vStatus);
        ImageView vStatusReturn = holder.getView(R.id.vStatusReturn);
        ImageView cpPhoto = holder.getView(R.id.cpPhoto);
        LinearLayout llReturnMoney = holder.getView(R.id.llReturnMoney);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPhone = holder.getView(R.id.tvPhone);
        TextView tvPerson = holder.getView(R.id.tvPerson);
        TextView tvMinPerson = holder.getView(R.id.tvMinPerson);
        TextView tvMoney = holder.getView(R.id.tvMoney);
        GlobalKt.showImg(bean.getUserUrl(), cpPhoto);
        tvName.setText("姓名：" + bean.getName());
        tvPhone.setText("电话：" + bean.getMobile());
        tvPerson.setText("大人人数：" + bean.getAdultCount());
        // Both "0" and an empty count hide the child line. Each branch sets visibility explicitly,
        // so a recycled row does not keep the previous item's state.
        if (StringUtil.equals(bean.getKidCount(),"0") || StringUtil.isEmpty(bean.getKidCount())) {
            tvMinPerson.setVisibility(View.GONE);
        } else {
            tvMinPerson.setText("儿童人数：" + bean.getKidCount());
            tvMinPerson.setVisibility(View.VISIBLE);
        }
        // Only moneyWay "1" shows the amount and makes the return-money block clickable. Any other
        // value hides both, so such rows offer no return-money tap.
        if (StringUtil.equals(bean.getMoneyWay(), "1")) {//礼金
            tvMoney.setText("礼金：¥" + bean.getMoney());
            tvMoney.setVisibility(View.VISIBLE);
            llReturnMoney.setVisibility(View.VISIBLE);
            llReturnMoney.setTag(position);
            llReturnMoney.setOnClickListener(this);
        } else {
            tvMoney.setVisibility(View.GONE);
            llReturnMoney.setVisibility(View.GONE);
        }

        // A cancelled entry (delFlag "1") shows the cancel badge whatever its sign status. Only
        // otherwise does signStatus 1 hide the badge and 2 show the signed-in one.
        if (StringUtil.equals(bean.getDelFlag(), "1")) {//取消
            vStatus.setImageResource(R.drawable.ic_banquet_cancel);
            vStatus.setVisibility(View.VISIBLE);
        } else {
            if (bean.getSignStatus() == 1) {//未签到
                vStatus.setVisibility(View.GONE);
            } else if (bean.getSignStatus() == 2) {//已经签到
                vStatus.setImageResource(R.drawable.ic_banquet_signin);
                vStatus.setVisibility(View.VISIBLE);
            }
        }

        if (bean.getIsOpen() == 4) {
            vStatusReturn.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the return badge's space, so the row layout stays
            // the same whether or not isOpen is 4.
            vStatusReturn.setVisibility(View.INVISIBLE);
        }

        tvPhone.setOnClickListener(this);
        // Tagged like the return-money block, so a phone tap reaches the item listener with the
        // same position.
        tvPhone.setTag(position);
        // Any non-empty verified value shows the badge, and its content is not checked.
        if (StringUtil.isEmpty(bean.getVerified())) {
            vBanVerify.setVisibility(View.GONE);
        } else {
            vBanVerify.setVisibility(View.VISIBLE);
        }


    }

    private static JoinPoint.StaticPart onClickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BanquetSignDetailAdapter.java", BanquetSignDetailAdapter.class);
        onClickStaticPart =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.britetia.adapter.BanquetSignDetailAdapter", "android.view.View", "v", "", "void"), 104);
    }

    @Override
    public void onClick(View v) {
        // A new join point is made for each tap. It carries this adapter and the tapped view as
        // its single argument, which the debounce reads back through getArgs()[0].
        JoinPoint jointPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        performOnClickWithFastBlock(this, v, jointPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }

    private static final void performOnClick(BanquetSignDetailAdapter as, View v, JoinPoint jp) {
        if (as.onItemClickListner != null) {
            as.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    //防止同一控件在最小间隔内重复点击
    private static final void performOnClickWithFastBlock(BanquetSignDetailAdapter as, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint webViewJS) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.getLastClickTime(aspect);
        long MIN_CLICK_DELAY_TIME = FastClickBlockAspect.getMinClickDelayTime(aspect);
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            performOnClick(as, v, webViewJS);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
        } else {
            View lastView = FastClickBlockAspect.getLastView(aspect);
            // Within the delay window, only a tap on a different view from the last recorded one
            // goes through, and that tap restarts the window. A repeat on the same view is dropped
            // without touching the stored time.
            if (lastView == null || lastView != webViewJS.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTime);
                FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
                performOnClick(as, v, webViewJS);
            }
        }
    }


}
