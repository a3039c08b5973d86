/*
 * Sends a thumbs update for one feed item to its adapter when the item's view is clicked, with the
 * same fast-click filter as the other listeners. onClick creates a join point from the static part
 * prepared at class load and passes it to onClickAdvice. The advice consults the last click time
 * and last view stored in the FastClickBlockAspect instance from aspectOf(). It calls doOnClick
 * only when enough time has passed or the view changed. The thumbs change itself happens in the
 * adapter's updateThumbs.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterThumbsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeGzAdapter adapter;
    final HomeFindListBean data;

    static {
        // Ensures clickJoinPoint is built when the class initializes, ahead of any click.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterThumbsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterThumbsClickListener", "android.view.View", "v", "", "void"), 453);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The aspect instance from aspectOf() is the same one the other listeners update, so their
        // clicks share one last-click record.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    HomeGzAdapterThumbsClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeGzAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeGzAdapterThumbsClickListener homeGzAdapterThumbsClickListener, View view, JoinPoint joinPoint) {
        // Hands the whole item to the adapter, which owns the thumbs update.
        homeGzAdapterThumbsClickListener.adapter.updateThumbs(homeGzAdapterThumbsClickListener.data);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAdvice(HomeGzAdapterThumbsClickListener homeGzAdapterThumbsClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 500 ms minimum, two taps 100 ms apart on the same thumbs view give 100,
        // not > 500, and no new view, so only the first updates thumbs.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeGzAdapterThumbsClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view within the delay still runs, and the time and view are recorded
            // first.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeGzAdapterThumbsClickListener, view, proceedingJoinPoint);
        }
    }
}
