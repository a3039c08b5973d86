package com.britetia.adapter.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handler for the first pop-window entry, shown to every user. It only dismisses the window it was
 * created with.
 */
class PostDetailThumbsAdapter$3 implements View.OnClickListener {
    /**
     * Built once at class load to describe this class's onClick for the per-click join point.
     */
    private static JoinPoint.StaticPart tjp0 = null;
    final PostDetailThumbsAdapter adapter;
    final MyCustomPopWindow window;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PostDetailThumbsAdapter.java", PostDetailThumbsAdapter$3.class);
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$3", "android.view.View", "v", "", "void"), 78);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if enough time has passed or a different view was clicked
    private static final void onClickAdvice(PostDetailThumbsAdapter$3 postDetailThumbsAdapter$3, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The gap must be strictly greater than MIN_CLICK_DELAY_TIME. A blocked tap does not move
        // lastClickTime, so repeated fast taps on this entry stay blocked until the delay passes
        // from the last accepted one.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // The body runs before the state is stored, so a throw here leaves the click
            // unrecorded.
            onClickBody(postDetailThumbsAdapter$3, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // The entry is a different view from the one that opened the window, so a quick tap
            // here still passes.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailThumbsAdapter$3, view, proceedingJoinPoint);
        }
    }

    PostDetailThumbsAdapter$3(PostDetailThumbsAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
        this.adapter = adapter;
        this.window = myCustomPopWindow;
    }

    private static final void onClickBody(PostDetailThumbsAdapter$3 postDetailThumbsAdapter$3, View view, JoinPoint joinPoint) {
        // Closes the window passed in at construction, not one looked up at click time.
        postDetailThumbsAdapter$3.window.getCustomPopWindow().dissmiss();
    }
}
