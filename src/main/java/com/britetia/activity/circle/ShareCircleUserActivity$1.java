package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the tvShare button. It holds the activity so it can read the activity's data and
 * start the next screen from it.
 */
class ShareCircleUserActivity$1 implements View.OnClickListener {

    /**
     * Built once when the class loads. It describes this listener's onClick to
     * FastClickBlockAspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final ShareCircleUserActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareCircleUserActivity.java", ShareCircleUserActivity$1.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.ShareCircleUserActivity$1",
                        "android.view.View", "v", "", "void"), 82);
    }

    ShareCircleUserActivity$1(ShareCircleUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // This uses the same aspect instance as the activity's own buttons. A tap here right after
        // another button still passes, because the view differs.
        onClickWithFastClickBlock(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static void onClickWithFastClickBlock(ShareCircleUserActivity$1 listener, View view,
            FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The same rule applies as in the activity: taps more than the minimum delay apart always
        // run. Taps closer together run only when they hit a different view than the last one.
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            listener.handleClick(view);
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
            listener.handleClick(view);
        }
    }

    private void handleClick(View view) {
        // data is not null here, because this listener is only attached after onCreate's null
        // check.
        ActivityUtil.toShareSelectGroupUserActivity(activity, activity.data.getId(), 1);
    }
}
