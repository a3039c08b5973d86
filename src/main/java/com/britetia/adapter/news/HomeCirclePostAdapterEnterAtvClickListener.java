/*
 * Opens the circle home activity for the bean's org id when the bound view is clicked, after a
 * time-and-view check against the previous click. The static initializer builds the join point's
 * static part once. Each onClick wraps the clicked view in a join point made from it and hands
 * that, with the FastClickBlockAspect instance, to onClickAdvice. onClickAdvice decides whether
 * doOnClick runs and records the accepted click.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomePostListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterEnterAtvClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HomeCirclePostAdapter adapter;
    final HomePostListBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterEnterAtvClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterEnterAtvClickListener", "android.view.View", "v", "", "void"), 249);
    }

    HomeCirclePostAdapterEnterAtvClickListener(HomeCirclePostAdapter homeCirclePostAdapter, HomePostListBean homePostListBean) {
        this.adapter = homeCirclePostAdapter;
        this.data = homePostListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // aspectOf() supplies the aspect instance whose last time and last view are shared with
        // every other caller of it, so a click handled elsewhere can hold this one back.
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips repeated clicks on the same view that come within the aspect's minimum delay.
    private static final void onClickAdvice(HomeCirclePostAdapterEnterAtvClickListener listener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingPoint);
            // doOnClick runs first here, so if it throws, the last time and view stay unchanged
            // and the next click is judged against the older click.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingPoint);
        }
    }

    private static final void doOnClick(HomeCirclePostAdapterEnterAtvClickListener listener, View view, JoinPoint joinPoint) {
        // getOrgId() of the bean captured at construction picks the circle; the adapter only
        // supplies the context.
        ActivityUtil.toCircleHomeActivity(listener.adapter.context, listener.data.getOrgId());
    }
}
