/*
 * Handles taps on the three rows of the popup built by RecommendActivityManager.handleLogic; one
 * instance serves every row of one popup. Each tap first passes the same fast-click filter the
 * card buttons use. onClickImpl then closes the open popup and dispatches on the view id to send a
 * friend request, open the join-organization screen, or toggle following. The bean passed in is
 * the card's own, so the manager's request methods change the very fields checked here.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.HomeRecommendActivityBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PopupItemClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithFastClickCheck(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    final HomeRecommendActivityBean data;

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecommendActivityManager.java", PopupItemClickListener.class);
        // Built once at class load; makeJP in onClick relies on it already being set.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PopupItemClickListener", "android.view.View", "v", "", "void"), 381);
    }

    // 拦截快速重复点击：同一个 View 在最小间隔内的再次点击被忽略
    private static void onClickWithFastClickCheck(PopupItemClickListener listener, View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // More than the minimum delay since the stored click lets any tap through; within it, only
        // a tap on a view other than the stored one runs. For a 500 ms delay, tapping tv_2 300 ms
        // after tv_1 still acts, while tapping tv_1 twice in 300 ms acts once.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            listener.onClickImpl(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            listener.onClickImpl(v);
        }
    }

    private void onClickImpl(View v) {
        // The latest popup is closed before acting, even when the tapped id matches no case below.
        if (manager.mCustomPopWindow != null) {
            manager.mCustomPopWindow.dissmiss();
        }
        switch (v.getId()) {
            case R.id.tv_1:
                // 添加朋友
                if (this.data.getIsFriend().equals("0")) {
                    GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                    break;
                }
                manager.applyFriend(this.data);
                break;
            case R.id.tv_2:
                // 申请加入组织
                if (this.data.getJoinOrgStatus().equals("0")) {
                    GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                    break;
                }
                ActivityUtil.toApplyJoinOrgActivity(manager.mCxt, this.data.getOrgId());
                break;
            case R.id.tv_3:
                // 关注 / 取消关注组织
                if (this.data.getAttentionStatus().equals("1")) {
                    manager.cancelAttention(this.data);
                    break;
                }
                manager.addAttention(this.data);
                break;
            default:
                break;
        }
    }
    final RecommendActivityManager manager;

    PopupItemClickListener(RecommendActivityManager manager, HomeRecommendActivityBean data) {
        this.manager = manager;
        this.data = data;
    }
}
