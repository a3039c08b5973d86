package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Avatar listener that opens the user card for the post's creator. It keeps the post from bind
 * time, and bindData replaces it on every bind.
 */
class CircleTabPostAdapter$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CircleTabPostAdapter adapter;
    final PostBean data;

    CircleTabPostAdapter$4(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
        this.adapter = circleTabPostAdapter;
        this.data = postBean;
    }

    /**
     * Creates the static join point once, at class load, for the fast-click advice to describe
     * onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleTabPostAdapter.java", CircleTabPostAdapter$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$4", "android.view.View", "v", "", "void"), 155);
    }

    static {
        ajc$preClinit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The card opens only through the advice, never directly from this method.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Ignores a repeated click on the same view within the aspect's minimum click delay.
    private static final void onClick_aroundBody1$advice(CircleTabPostAdapter$4 adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            // When the delay has passed, opens the card, then stores the time and the clicked
            // view.
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // When within the delay on another view, stores the time and view first, then opens.
            // Same-view repeats do nothing.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(CircleTabPostAdapter$4 listener, View v, JoinPoint joinPoint) {
        // Passes the creator uid together with the displayed user name.
        ActivityUtil.toUserCard((Context) listener.adapter.context, listener.data.getCreateUid(), listener.data.getUserName());
    }
}
