/*
 * Opens the business detail screen for one feed item when its view is clicked, dropping repeat
 * clicks. onClick wraps the click in an AspectJ join point built from the static part prepared at
 * class load. It hands that join point and the FastClickBlockAspect instance from aspectOf() to
 * onClickAdvice. The advice checks the aspect's last click time and last view, then decides
 * whether doOnClick runs. Every listener that uses aspectOf() reads and updates that same throttle
 * state.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterBusinessPostClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeGzAdapter adapter;
    /**
     * The item whose id picks the detail screen; final, so the listener acts only on the item it
     * was built for.
     */
    final HomeFindListBean data;

    static {
        // Runs when the class initializes, so clickJoinPoint is set before any instance can
        // receive a click.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterBusinessPostClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterBusinessPostClickListener", "android.view.View", "v", "", "void"), 421);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The same join point object goes in twice, the second time typed as ProceedingJoinPoint,
        // because the advice reads the clicked view from its arguments.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    HomeGzAdapterBusinessPostClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeGzAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeGzAdapterBusinessPostClickListener homeGzAdapterBusinessPostClickListener, View view, JoinPoint joinPoint) {
        // Needs only the adapter's context and the item id; the view and join point parameters are
        // not read.
        ActivityUtil.toBusinessDetailActivity(homeGzAdapterBusinessPostClickListener.adapter.context, homeGzAdapterBusinessPostClickListener.data.getId());
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAdvice(HomeGzAdapterBusinessPostClickListener homeGzAdapterBusinessPostClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a 500 ms minimum delay and a last click at 1000, a click at 1600 gives
        // 600 > 500 and runs, while a click at 1300 falls through to the view check below.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeGzAdapterBusinessPostClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Within the delay a click still runs if no view is recorded yet or it comes from
            // another view; this branch records time and view before the click, the one above
            // after it.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeGzAdapterBusinessPostClickListener, view, proceedingJoinPoint);
        }
    }
}
