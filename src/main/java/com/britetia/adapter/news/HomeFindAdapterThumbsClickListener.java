/*
 * Forwards a tap on a find-list item to the adapter's updateThumbs for that item, after a
 * debounce. onClick packs the view into an AspectJ join point from the static part set up at class
 * load. onClickAdvice compares the current time and view with what the FastClickBlockAspect
 * instance last recorded. It runs doOnClick only when the gap exceeds the minimum delay or the
 * view differs.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterThumbsClickListener implements android.view.View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * The item this row was bound with; updateThumbs receives this exact object.
     */
    final HomeFindListBean data;

    final HomeFindAdapter adapter;

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterThumbsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterThumbsClickListener", "android.view.View", "v", "", "void"), 496);
    }

    // Drops a repeated click on the same view within the aspect's minimum delay
    private static final void onClickAdvice(HomeFindAdapterThumbsClickListener homeFindAdapterThumbsClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The stored time is subtracted from now. With a hypothetical 300 ms minimum and a stored
        // 2000, a tap at 2250 yields 250, is not run here, and goes on to the view check.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // In both branches the recorded time is the one read before the handler ran.
            doOnClick(homeFindAdapterThumbsClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A repeat tap on the same view inside the window matches neither branch and is
            // silently dropped.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeFindAdapterThumbsClickListener, view, proceedingJoinPoint);
        }
    }

    HomeFindAdapterThumbsClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterThumbsClickListener homeFindAdapterThumbsClickListener, View view, JoinPoint joinPoint) {
        // The adapter alone decides what changes for this item.
        homeFindAdapterThumbsClickListener.adapter.updateThumbs(homeFindAdapterThumbsClickListener.data);
    }
}
