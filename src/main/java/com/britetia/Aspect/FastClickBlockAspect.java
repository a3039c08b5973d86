package com.britetia.Aspect;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FastClickBlockAspect {
    public static final String TAG = "FastClickBlockAspect";
    private long lastClickTime = 0;
    private View lastView = null;
    private long MIN_CLICK_DELAY_TIME = 1000;

    // Drops repeated clicks on the same view within MIN_CLICK_DELAY_TIME; a click on another view always passes.
    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Only elapsed time is checked, so after the delay even the same view passes.
        // lastClickTime is set after proceed, so a throwing handler leaves it unchanged.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            joinPoint.proceed();
            lastClickTime = currentTimeMillis;
            lastView = (View) joinPoint.getArgs()[0];
        } else if (lastView == null || lastView != joinPoint.getArgs()[0]) {
            // A different view within the delay passes and restarts the window. The same view
            // within the delay is dropped.
            lastClickTime = currentTimeMillis;
            lastView = (View) joinPoint.getArgs()[0];
            joinPoint.proceed();
        }
    }

    private static final FastClickBlockAspect ajc$perSingletonInstance = new FastClickBlockAspect();

    // The one instance that the woven click handlers share.
    public static FastClickBlockAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    public static long ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(FastClickBlockAspect aspect) {
        return aspect.lastClickTime;
    }

    public static void ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(FastClickBlockAspect aspect, long value) {
        aspect.lastClickTime = value;
    }

    public static View ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(FastClickBlockAspect aspect) {
        return aspect.lastView;
    }

    public static void ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(FastClickBlockAspect aspect, View value) {
        aspect.lastView = value;
    }

    public static long ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(FastClickBlockAspect aspect) {
        return aspect.MIN_CLICK_DELAY_TIME;
    }
}
