/*
 * Shows each BlessingMemble as a row with an avatar, a name and a relative join time, and sends
 * row taps to the item listener through a click debounce. bindData tags every root view with its
 * position and sets the adapter as its listener. onClick wraps the tap in a join point and passes
 * it to performOnClickWithFastBlock, which checks the last click time and view kept by
 * FastClickBlockAspect.aspectOf() before it calls performOnClick. Avatar taps take a separate path
 * straight to the user card.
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
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 参加宴会成员界面
 */
public class BanquetJoinMemberAdapter extends BaseRecyclerViewAdapter<BlessingMemble> implements View.OnClickListener {
    private Context context;

    public BanquetJoinMemberAdapter(Context context, List<BlessingMemble> list, int res) {
        super(context, list, res);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BlessingMemble blessingMemble, int position) {
        holder.getRootView().setOnClickListener(this);
        // performOnClick casts this tag back to int, so the root's tag must stay the Integer
        // position for the item listener to get the right row.
        holder.getRootView().setTag(position);
        ImageView ivJoinMember = (ImageView) holder.getView(R.id.ivJoinMember);
        TextView ivUserName = (TextView) holder.getView(R.id.ivUserName);
        TextView tvUserTime = (TextView) holder.getView(R.id.tvUserTime);
        GlobalKt.showImg(blessingMemble.getUserUrl(), ivJoinMember);
        ivUserName.setText(blessingMemble.getName());
        // The avatar handles its own taps, so opening the user card never goes through onClick or
        // the debounce.
        ivJoinMember.setOnClickListener(v->ActivityUtil.toUserCard(context, blessingMemble.getUserId(), blessingMemble.getName()));
        // createTime must be in yyyy-MM-dd HH:mm:ss form. A time of 14:05:30 today shows 14:05,
        // the two prior days show 昨天 and 前天, and older entries show month and day.
        if (DateUtils.dateIsToday(blessingMemble.getCreateTime())) {
            tvUserTime.setText(DateUtils.str2Str(blessingMemble.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        } else if (DateUtils.dateIsYesterday(blessingMemble.getCreateTime())) {
            tvUserTime.setText("昨天");
        } else if (DateUtils.dateIsDayBeforeYesterday(blessingMemble.getCreateTime())) {
            tvUserTime.setText("前天");
        } else {
            tvUserTime.setText(DateUtils.str2Str(blessingMemble.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart = null;
    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static block, so each onClick reuses the same static part instead of
     * rebuilding the signature on every tap.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BanquetJoinMemberAdapter.java", BanquetJoinMemberAdapter.class);
        onClickStaticPart =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.britetia.adapter.BanquetJoinMemberAdapter", "android.view.View", "v", "", "void"), 55);
    }

    @Override
    public void onClick(View v) {
        JoinPoint jointPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        performOnClickWithFastBlock(this, v, jointPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) jointPoint);
    }

    private static final void performOnClick(BanquetJoinMemberAdapter am, View v, JoinPoint jp) {
        if (am.onItemClickListner != null) {
            am.onItemClickListner.onItemClickListner(v, (int) v.getTag());
        }
    }

    //防止同一控件在最小间隔内重复点击
    private static final void performOnClickWithFastBlock(BanquetJoinMemberAdapter am, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint webViewJS) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.getLastClickTime(aspect);
        long MIN_CLICK_DELAY_TIME = FastClickBlockAspect.getMinClickDelayTime(aspect);
        // With a 500 ms minimum delay, for example, a tap 600 ms after the last accepted one
        // passes here, while a tap 300 ms after it falls to the else branch.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            performOnClick(am, v, webViewJS);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
        } else {
            View lastView = FastClickBlockAspect.getLastView(aspect);
            if (lastView == null || lastView != webViewJS.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, currentTime);
                FastClickBlockAspect.setLastView(aspect, (View) webViewJS.getArgs()[0]);
                performOnClick(am, v, webViewJS);
            }
        }
    }
}
