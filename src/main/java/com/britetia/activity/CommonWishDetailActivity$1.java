package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share-icon listener. Every click passes through FastClickBlockAspect before showShareDialog can
 * run.
 */
class CommonWishDetailActivity$1 implements View.OnClickListener {
    /**
     * Describes the onClick join point. It is set once in the static initializer and reused for
     * every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CommonWishDetailActivity activity;

    CommonWishDetailActivity$1(CommonWishDetailActivity commonWishDetailActivity) {
        this.activity = commonWishDetailActivity;
    }

    /**
     * The real click body. It is reached only through the throttling advice.
     */
    private static final void onClick_aroundBody0(CommonWishDetailActivity$1 _this, View v, JoinPoint joinPoint) {
        _this.activity.showShareDialog();
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CommonWishDetailActivity.java", CommonWishDetailActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.CommonWishDetailActivity$1", "android.view.View", "v", "", "void"), 82);
    }

    public void onClick(View view) {
        // A join point is built per click and handed to the advice instead of calling the body
        // directly.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClick_aroundBody1$advice(CommonWishDetailActivity$1 _this, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint pjp) {
        long clickTime = System.currentTimeMillis();
        // Once the minimum delay has passed, the click runs first, and then the time and view are
        // recorded.
        if (clickTime - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(_this, view, pjp);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, clickTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) pjp.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != pjp.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, clickTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) pjp.getArgs()[0]);
            onClick_aroundBody0(_this, view, pjp);
        }
    }
}
