package com.britetia.adapter.circle;

import android.view.View;
import android.widget.LinearLayout;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.CircleMemberBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for llUpdate, which is shown only on the signed-in user's own row. It opens the
 * edit screen for that member.
 */
class CircleHomeMemberAdapter$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CircleHomeMemberAdapter adapter;
    final CircleMemberBean data;
    final LinearLayout llUpdate;

    static {
        initJoinPoints();
    }

    /**
     * Routes the click through the fast-click guard rather than straight to doClick.
     */
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * data is the row bound when this listener was set. Rebinding the holder attaches a new
     * listener with the new row.
     */
    CircleHomeMemberAdapter$2(CircleHomeMemberAdapter adapter, LinearLayout linearLayout, CircleMemberBean circleMemberBean) {
        this.adapter = adapter;
        this.llUpdate = linearLayout;
        this.data = circleMemberBean;
    }

    // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
    private static final void onClickAdvice(CircleHomeMemberAdapter$2 listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf);
        // doClick runs before the time is stored, so a throwing doClick leaves the guard
        // unchanged.
        if (currentTimeMillis - lastClickTime > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspectOf)) {
            doClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            doClick(listener, view, proceedingJoinPoint);
        }
    }

    private static final void doClick(CircleHomeMemberAdapter$2 listener, View v, JoinPoint point) {
        // The context is taken from llUpdate, the view captured at bind time.
        ActivityUtil.toEditCircleUserInfoActivity(listener.llUpdate.getContext(), listener.data);
    }

    /**
     * Builds the static part makeJP needs. It runs from the static block, before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHomeMemberAdapter.java", CircleHomeMemberAdapter$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$2", "android.view.View", "v", "", "void"), 127);
    }
}
