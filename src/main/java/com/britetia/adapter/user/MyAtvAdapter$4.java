package com.britetia.adapter.user;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Delete button for feast rows. It goes through the same confirmation dialog as organization rows.
 */
class MyAtvAdapter$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final MyAtvAdapter adapter;
    /**
     * The row position as it was at bind time. The delete request indexes the adapter's list with
     * it.
     */
    final int position;

    static {
        ajc$preClinit();
    }

    MyAtvAdapter$4(MyAtvAdapter myAtvAdapter, int position) {
        this.adapter = myAtvAdapter;
        this.position = position;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyAtvAdapter.java", MyAtvAdapter$4.class);
        // Builds the onClick join point descriptor once, when the class loads.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.user.MyAtvAdapter$4", "android.view.View", "v", "", "void"), 243);
    }

    @Override
    public void onClick(View view) {
        // The tapped button goes into the join point, so the throttle can compare it with the last
        // tapped view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClick_aroundBody0(MyAtvAdapter$4 listener, View view, JoinPoint joinPoint) {
        // Nothing is removed until the user confirms in the dialog.
        listener.adapter.delDialog(listener.position);
    }

    private static final void onClick_aroundBody1$advice(MyAtvAdapter$4 listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The dialog opens if more than MIN_CLICK_DELAY_TIME ms have passed since the last
        // recorded tap, or if the tap hits another view. A quick second tap on the same button is
        // ignored.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
