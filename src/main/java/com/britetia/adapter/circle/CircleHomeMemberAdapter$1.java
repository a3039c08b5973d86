package com.britetia.adapter.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.CircleMemberBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row click listener. It opens the member's user card, but only when the adapter has a non-empty
 * orgId.
 */
class CircleHomeMemberAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CircleHomeMemberAdapter adapter;
    final BaseViewHolder holder;
    final CircleMemberBean data;

    static {
        initJoinPoints();
    }

    /**
     * Wraps the click in a join point so it passes the fast-click guard instead of calling doClick
     * directly.
     */
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    CircleHomeMemberAdapter$1(CircleHomeMemberAdapter adapter, BaseViewHolder baseViewHolder, CircleMemberBean circleMemberBean) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
        this.data = circleMemberBean;
    }

    // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
    private static final void onClickAdvice(CircleHomeMemberAdapter$1 listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf);
        // A repeat on the same view inside the window is dropped, while a different view still
        // goes through. doClick runs before the time is stored here.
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

    private static final void doClick(CircleHomeMemberAdapter$1 listener, View v, JoinPoint point) {
        // orgId is read from the adapter at click time, not copied at bind time, so later changes
        // to the field reach rows already bound. With an empty orgId the click is swallowed.
        if (!StringUtil.isEmpty(listener.adapter.orgId)) {
            ActivityUtil.toUserCard(listener.holder.getRootView().getContext(), listener.data.getUserId());
        }
    }

    /**
     * Must run before the first onClick. The static block above ensures this.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHomeMemberAdapter.java", CircleHomeMemberAdapter$1.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$1", "android.view.View", "v", "", "void"), 47);
    }
}
