package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row click listener that opens the detail of the post it was bound with. bindData creates a new
 * instance on every bind, so a reused row never keeps the previous post.
 */
class CircleTabPostAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CircleTabPostAdapter adapter;
    final PostBean data;

    CircleTabPostAdapter$1(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
        this.adapter = circleTabPostAdapter;
        this.data = postBean;
    }

    /**
     * Runs once, at class load. It creates the static join point the fast-click advice receives
     * for onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleTabPostAdapter.java", CircleTabPostAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$1", "android.view.View", "v", "", "void"), 78);
    }

    static {
        ajc$preClinit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // onClick does no work itself; it always goes through the fast-click advice.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Ignores a repeated click on the same view within the aspect's minimum click delay.
    private static final void onClick_aroundBody1$advice(CircleTabPostAdapter$1 adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            // When the delay has passed, opens the detail first, then records the time and the
            // view.
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // When inside the delay on a different view, records first, then opens. A repeat on
            // the same view is dropped.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(CircleTabPostAdapter$1 listener, View v, JoinPoint joinPoint) {
        // The false flag is passed unchanged to the detail screen.
        ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), false);
    }
}
