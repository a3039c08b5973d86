package com.britetia.adapter.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for a whole row, set in bindData. It holds the adapter so it can read orgId.
 */
class PostDetailThumbsAdapter$1 implements View.OnClickListener {
    /**
     * Built once at class load to describe this class's onClick for the per-click join point.
     */
    private static JoinPoint.StaticPart tjp0 = null;
    final PostDetailThumbsAdapter adapter;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PostDetailThumbsAdapter.java", PostDetailThumbsAdapter$1.class);
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$1", "android.view.View", "v", "", "void"), 40);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    PostDetailThumbsAdapter$1(PostDetailThumbsAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void onClickBody(PostDetailThumbsAdapter$1 postDetailThumbsAdapter$1, View view, JoinPoint joinPoint) {
        StringUtil.isEmpty(postDetailThumbsAdapter$1.adapter.orgId);
    }

    // Runs the click only if enough time has passed or a different view was clicked
    private static final void onClickAdvice(PostDetailThumbsAdapter$1 postDetailThumbsAdapter$1, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Say lastClickTime is t. A second tap on the same view at t + MIN_CLICK_DELAY_TIME is
        // dropped, but a tap on another view at that moment runs at once.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // The body runs before the time and view are stored, so if it throws, the click is not
            // recorded and the next tap passes.
            onClickBody(postDetailThumbsAdapter$1, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Here the state is stored first, so a body that throws still counts as a click.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailThumbsAdapter$1, view, proceedingJoinPoint);
        }
    }
}
