/*
 * Routes a click on the bound view to the circle home activity, passing it through a rapid-click
 * filter first. The static part, made once when the class loads, seeds a fresh join point on every
 * onClick. onClickAdvice then compares the current time and the clicked view with the values
 * stored in the FastClickBlockAspect instance. It updates those values whenever doOnClick is
 * allowed to run.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomePostListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the circle home page for the bean's org id, the same target as HomeCirclePostAdapterEnterAtvClickListener.
 */
class HomeCirclePostAdapterEnterCircleClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Used only for its context when the activity is started.
     */
    final HomeCirclePostAdapter adapter;
    /**
     * Fixed at construction, but its org id is read at click time, so changes made to this same
     * bean object before the click are seen.
     */
    final HomePostListBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterEnterCircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterEnterCircleClickListener", "android.view.View", "v", "", "void"), 274);
    }

    HomeCirclePostAdapterEnterCircleClickListener(HomeCirclePostAdapter homeCirclePostAdapter, HomePostListBean homePostListBean) {
        this.adapter = homeCirclePostAdapter;
        this.data = homePostListBean;
    }

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips repeated clicks on the same view that come within the aspect's minimum delay.
    private static final void onClickAdvice(HomeCirclePostAdapterEnterCircleClickListener listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is the current time minus the stored last click time; e.g. a last click at
        // 2000 and now 2800 gives 800, which passes whenever the minimum delay is below 800.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, v, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            // A click on the same view inside the gap matches neither branch and is dropped
            // without touching the stored time, so the gap keeps counting from the last accepted
            // click.
            doOnClick(listener, v, proceedingPoint);
        }
    }

    private static final void doOnClick(HomeCirclePostAdapterEnterCircleClickListener listener, View v, JoinPoint joinPoint) {
        ActivityUtil.toCircleHomeActivity(listener.adapter.context, listener.data.getOrgId());
    }
}
