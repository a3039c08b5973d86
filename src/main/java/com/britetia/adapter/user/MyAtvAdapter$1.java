package com.britetia.adapter.user;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the activity detail page for an organization activity row. Taps pass
 * FastClickBlockAspect's repeat-click throttle first.
 */
class MyAtvAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyAtvAdapter adapter;
    /**
     * Fixed at bind time. bindData creates a new listener each time it binds a row.
     */
    final AtvOrgListBean bean;

    static {
        ajc$preClinit();
    }

    MyAtvAdapter$1(MyAtvAdapter adapter, AtvOrgListBean atvOrgListBean) {
        this.adapter = adapter;
        this.bean = atvOrgListBean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyAtvAdapter.java", MyAtvAdapter$1.class);
        // Builds the onClick join point descriptor once, when the class loads.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$1", "android.view.View", "v", "", "void"), 62);
    }

    @Override
    public void onClick(View view) {
        // The clicked view goes into the join point so the throttle can compare it with the last
        // tapped view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(MyAtvAdapter$1 listener, View view, JoinPoint joinPoint) {
        ActivityUtil.toAtvDetailActivity(listener.adapter.context, listener.bean.getId());
    }

    private static final void onClick_aroundBody1$advice(MyAtvAdapter$1 listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The page opens if more than MIN_CLICK_DELAY_TIME ms have passed since the last recorded
        // tap, or if the tap lands on another view. A second tap on the same view inside that
        // window is ignored.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // This branch stores the time and view before opening the page.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
