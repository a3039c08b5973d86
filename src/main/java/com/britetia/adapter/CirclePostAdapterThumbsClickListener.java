/*
 * Toggles or updates the thumbs-up state of a post when its button is clicked. onClick wraps the
 * view in a join point and sends it to onClickAdvice, which filters rapid repeat clicks on one
 * view using the last time and view held on the FastClickBlockAspect instance from aspectOf(). A
 * click that passes reaches onClickBody, which hands the post captured at construction to the
 * adapter's updateThumbs.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterThumbsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;
    final  PostBean data;
    final CirclePostAdapter circlePostAdapter;

    static{
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterThumbsClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterThumbsClickListener", "android.view.View", "v", "", "void"), 164);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view is clicked again within the minimum delay.
    private static final void onClickAdvice(CirclePostAdapterThumbsClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click after the minimum delay runs at once; with a 500 ms delay and a last click at
        // 7000, a click at 7600 runs here.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // A quick second tap on the same view is ignored, so updateThumbs is not called twice for
        // one double tap; a quick tap on another view still runs.
        if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    CirclePostAdapterThumbsClickListener(CirclePostAdapter adapter, PostBean postBean) {
        this.circlePostAdapter = adapter;
        this.data = postBean;
    }

    private static final void onClickBody(CirclePostAdapterThumbsClickListener listener, View view, JoinPoint joinPoint) {
        // Only the post is passed; the adapter decides what updateThumbs changes.
        listener.circlePostAdapter.updateThumbs(listener.data);
    }
}
