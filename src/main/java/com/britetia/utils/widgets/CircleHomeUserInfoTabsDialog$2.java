package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the no icon. It shares throttle state with the yes button through the same aspect
 * instance. A quick click on each still runs both, because the views differ.
 */
class CircleHomeUserInfoTabsDialog$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CircleHomeUserInfoTabsDialog this$0;

    static {
        ajc$preClinit();
    }

    CircleHomeUserInfoTabsDialog$2(CircleHomeUserInfoTabsDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleHomeUserInfoTabsDialog.java", CircleHomeUserInfoTabsDialog$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CircleHomeUserInfoTabsDialog$2",
                        "android.view.View", "v", "", "void"), 183);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if enough time has passed since the last one, or if another view was clicked
    private static final void onClick_aroundBody1$advice(CircleHomeUserInfoTabsDialog$2 listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long now = System.currentTimeMillis();
        // The test is strictly greater. With a click recorded at t, a click at t plus the delay
        // plus 1 ms runs; one at exactly t plus the delay falls to the next check.
        if (now - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            // A repeat tap on the same icon inside the delay is swallowed without any message.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(CircleHomeUserInfoTabsDialog$2 listener, View v, JoinPoint joinPoint) {

        // No input checks apply here. With no listener set the icon does nothing, since nothing
        // here closes the dialog.
        if (listener.this$0.noOnclickListener != null) {
            listener.this$0.noOnclickListener.onNoClick();
        }
    }
}
