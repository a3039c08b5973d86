/*
 * Throttles click handling by wrapping each woven View.OnClickListener.onClick execution in an
 * around advice that lets it proceed only when enough time has passed or the clicked view differs
 * from the last one. The last click time and last view it compares against live in one shared
 * instance returned by aspectOf. The static getters and setters read or write that state on
 * whichever instance they are given.
 */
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
    /**
     * Milliseconds, because it is compared with differences of System.currentTimeMillis().
     */
    private long MIN_CLICK_DELAY_TIME = 1000;

    // Drops repeated clicks on the same view within MIN_CLICK_DELAY_TIME; a click on another view always passes.
    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strict: with the last click at 5000 and this one at 6000, the gap of 1000 is
        // not greater than 1000, so only a different view gets through.
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Here the handler runs before the state is recorded, so if onClick throws,
            // lastClickTime and lastView keep their earlier values.
            joinPoint.proceed();
            lastClickTime = currentTimeMillis;
            // onClick takes a single View, so the first argument is the clicked view.
            lastView = (View) joinPoint.getArgs()[0];
        } else if (lastView == null || lastView != joinPoint.getArgs()[0]) {
            // In this branch the state is recorded before proceeding, so a throwing handler still
            // counts as the last click.
            lastClickTime = currentTimeMillis;
            lastView = (View) joinPoint.getArgs()[0];
            joinPoint.proceed();
        }
    }

    /**
     * Created eagerly when the class loads, so aspectOf never returns null.
     */
    private static final FastClickBlockAspect INSTANCE = new FastClickBlockAspect();

    // The one instance that the woven click handlers share.
    public static FastClickBlockAspect aspectOf() {
        return INSTANCE;
    }

    public static long getLastClickTime(FastClickBlockAspect aspect) {
        return aspect.lastClickTime;
    }

    public static void setLastClickTime(FastClickBlockAspect aspect, long value) {
        aspect.lastClickTime = value;
    }

    public static View getLastView(FastClickBlockAspect aspect) {
        return aspect.lastView;
    }

    public static void setLastView(FastClickBlockAspect aspect, View value) {
        aspect.lastView = value;
    }

    public static long getMinClickDelayTime(FastClickBlockAspect aspect) {
        return aspect.MIN_CLICK_DELAY_TIME;
    }
}
