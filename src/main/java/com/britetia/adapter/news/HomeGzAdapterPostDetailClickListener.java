/*
 * Opens the post detail screen for one feed item when its view is clicked, ignoring quick repeated
 * clicks on the same view. onClick builds a join point from the static part made at class
 * initialization and calls onClickAdvice with it. The advice reads and writes the last click time
 * and last view of the FastClickBlockAspect instance from aspectOf(). It forwards to doOnClick
 * only when the time gap or a change of view allows.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterPostDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeGzAdapter adapter;
    final HomeFindListBean data;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterPostDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterPostDetailClickListener", "android.view.View", "v", "", "void"), 389);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The advice takes the clicked view from the join point's arguments rather than from v.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    HomeGzAdapterPostDetailClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeGzAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeGzAdapterPostDetailClickListener homeGzAdapterPostDetailClickListener, View view, JoinPoint joinPoint) {
        // Passes the item id with a fixed false third argument; the view and join point parameters
        // go unused.
        ActivityUtil.toPostDetailActivity(homeGzAdapterPostDetailClickListener.adapter.context, homeGzAdapterPostDetailClickListener.data.getId(), false);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAdvice(HomeGzAdapterPostDetailClickListener homeGzAdapterPostDetailClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked case: with a 500 ms minimum, a click 700 ms after the last recorded one runs, and
        // one 200 ms after is kept only if it comes from another view.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeGzAdapterPostDetailClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different or first view inside the delay is let through, and the time and view are
            // stored before the click runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeGzAdapterPostDetailClickListener, view, proceedingJoinPoint);
        }
    }

    static {
        // This static block sits at the end of the class but still runs during class
        // initialization, before any instance exists.
        initClickJoinPoint();
    }
}
