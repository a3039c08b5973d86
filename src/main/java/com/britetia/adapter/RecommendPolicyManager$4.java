package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.HomeRecommendPolicyBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles the three entries of the popup menu. They share one instance, so they also share one
 * fast-click guard.
 */
class RecommendPolicyManager$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final RecommendPolicyManager manager;
    final HomeRecommendPolicyBean bean;

    static {
        initStaticPart();
    }

    /**
     * Runs once, when the class loads. Every click reuses this description.
     */
    private static void initStaticPart() {
        Factory factory = new Factory("RecommendPolicyManager.java", RecommendPolicyManager$4.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RecommendPolicyManager$4",
                        "android.view.View", "v", "", "void"), 217);
    }

    RecommendPolicyManager$4(final RecommendPolicyManager manager, final HomeRecommendPolicyBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        blockFastClick(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 同一视图在最小间隔内的重复点击被忽略，点击其他视图则立即响应
    private static void blockFastClick(RecommendPolicyManager$4 listener, View view, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same rule as the add buttons: more than MIN_CLICK_DELAY_TIME ms since the last accepted
        // click, or a different view.
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // In this branch the click runs before time and view are stored, so an exception skips
            // the update.
            performClick(listener, view);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != joinPoint.getArgs()[0]) {
            // A different view inside the window restarts the clock.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            performClick(listener, view);
        }
    }

    private static void performClick(RecommendPolicyManager$4 listener, View view) {
        // The popup closes first, on every entry, even when the entry only shows a toast.
        if (listener.manager.mCustomPopWindow != null) {
            listener.manager.mCustomPopWindow.dissmiss();
        }
        // An id that matches none of the entries only closes the popup.
        switch (view.getId()) {
            case R.id.tv_1: {
                // "0" means a request is pending, as set by applyFriend. getIsFriend() must not be
                // null.
                if (listener.bean.getIsFriend().equals("0")) {
                    GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                    break;
                }
                listener.manager.applyFriend(listener.bean);
                break;
            }
            case R.id.tv_2: {
                // "0" means a join request is pending. Otherwise this opens the join screen and
                // sends no request itself.
                if (listener.bean.getJoinOrgStatus().equals("0")) {
                    GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                    break;
                }
                ActivityUtil.toApplyJoinOrgActivity(listener.manager.mCxt, listener.bean.getOrgId());
                break;
            }
            case R.id.tv_3: {
                // "1" means already followed, so the same entry toggles between follow and
                // unfollow.
                if (listener.bean.getAttentionStatus().equals("1")) {
                    listener.manager.cancelAttention(listener.bean);
                    break;
                }
                listener.manager.addAttention(listener.bean);
                break;
            }
        }
    }
}
