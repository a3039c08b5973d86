package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the no button. The listener is read at click time, so a later
 * setNoOnclickListener still takes effect. The dialog is not dismissed here; the listener must do
 * that.
 */
class CustomDialog$2 implements View.OnClickListener {
    /**
     * Filled once in the static initializer, before any onClick can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CustomDialog this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("CustomDialog.java", CustomDialog$2.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CustomDialog$2",
                "android.view.View", "v", "", "void"), 173);
    }

    CustomDialog$2(CustomDialog dialog) {
        this$0 = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        // Routes the click through FastClickBlockAspect's around advice instead of calling the
        // handler directly.
        onClick_aroundBody1$advice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // 防止快速重复点击：同一个控件在最小间隔内的点击会被忽略
    private static final void onClick_aroundBody1$advice(CustomDialog$2 clickListener, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // A click passes when more than MIN_CLICK_DELAY_TIME ms have gone by since the last
        // recorded click, or when it lands on a different view than the last one. A repeat tap on
        // the same view inside the interval is dropped.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(clickListener, v, joinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClick_aroundBody0(clickListener, v, joinPoint);
        }
    }

    private static final void onClick_aroundBody0(CustomDialog$2 clickListener, View v, JoinPoint point) {
        // With no listener the tap does nothing.
        if (clickListener.this$0.noOnclickListener != null) {
            clickListener.this$0.noOnclickListener.onNoClick();
        }
    }
}
