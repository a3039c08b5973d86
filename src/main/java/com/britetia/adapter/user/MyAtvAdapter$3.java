package com.britetia.adapter.user;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.AtvOrgListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the feast page for rows whose actType is "2" or "3". Taps pass FastClickBlockAspect's
 * repeat-click throttle first.
 */
class MyAtvAdapter$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyAtvAdapter adapter;
    final AtvOrgListBean bean;

    static {
        ajc$preClinit();
    }

    MyAtvAdapter$3(MyAtvAdapter myAtvAdapter, AtvOrgListBean atvOrgListBean) {
        this.adapter = myAtvAdapter;
        this.bean = atvOrgListBean;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyAtvAdapter.java", MyAtvAdapter$3.class);
        // Builds the onClick join point descriptor once, when the class loads.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$3", "android.view.View", "v", "", "void"), 181);
    }

    @Override
    public void onClick(View view) {
        // The tapped row view goes into the join point, so the throttle can tell repeats apart.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(MyAtvAdapter$3 listener, View view, JoinPoint joinPoint) {
        // bindData attaches this listener only when actType equals "2" or "3". parseInt therefore
        // yields 2 or 3, and the page receives that number.
        ActivityUtil.toHundredWishActivity(listener.adapter.context, listener.bean.getId(), Integer.parseInt(listener.bean.getActType()));
    }

    private static final void onClick_aroundBody1$advice(MyAtvAdapter$3 listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The page opens if more than MIN_CLICK_DELAY_TIME ms have passed since the last recorded
        // tap, or if the tap lands on another view. A quick repeat on the same row is dropped.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Here the time and view are stored before the page opens.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
