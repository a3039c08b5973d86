package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeRecommendPolicyBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the add button on organization items. A click that passes the fast-click guard
 * opens the menu with type 2.
 */
class RecommendPolicyManager$2 implements View.OnClickListener {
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
        Factory factory = new Factory("RecommendPolicyManager.java", RecommendPolicyManager$2.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RecommendPolicyManager$2",
                        "android.view.View", "v", "", "void"), 131);
    }

    RecommendPolicyManager$2(final RecommendPolicyManager manager, final HomeRecommendPolicyBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        blockFastClick(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 同一视图在最小间隔内的重复点击被忽略，点击其他视图则立即响应
    private static void blockFastClick(RecommendPolicyManager$2 listener, View view, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click passes when more than MIN_CLICK_DELAY_TIME ms have gone by since the last
        // accepted click. With a limit of 500, clicks 501 ms apart both run. Clicks 300 ms apart
        // run only if they hit different views.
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
            // A different view inside the window restarts the clock, so repeats on that view are
            // then blocked.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            performClick(listener, view);
        }
    }

    private static void performClick(RecommendPolicyManager$2 listener, View view) {
        listener.manager.showPopTopWithDarkBg(view, listener.bean, 2);
    }
}
