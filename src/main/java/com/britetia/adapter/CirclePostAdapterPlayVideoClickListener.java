/*
 * Plays the video of an ImgCollection when its view is clicked, filtering clicks through the
 * fast-click state kept in FastClickBlockAspect. The class builds its join-point description in a
 * static initializer. onClick creates a join point for the clicked view and calls onClickAdvice.
 * The advice compares the current time and view with the stored last click and calls doOnClick for
 * accepted clicks.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.ImgCollection;
import com.britetia.utils.VideoUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterPlayVideoClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CirclePostAdapter adapter;
    final ImgCollection finalVideoBean;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterPlayVideoClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterPlayVideoClickListener", "android.view.View", "v", "", "void"), 306);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // aspectOf supplies the aspect instance whose stored time and view the advice compares
        // against.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    CirclePostAdapterPlayVideoClickListener(CirclePostAdapter circlePostAdapter, ImgCollection imgCollection) {
        this.adapter = circlePostAdapter;
        this.finalVideoBean = imgCollection;
    }

    private static final void doOnClick(CirclePostAdapterPlayVideoClickListener circlePostAdapterPlayVideoClickListener, View view, JoinPoint joinPoint) {
        // The URL is read from finalVideoBean at click time. The field holds the ImgCollection
        // passed to the constructor.
        VideoUtil.playVideoUrl(circlePostAdapterPlayVideoClickListener.adapter.context, circlePostAdapterPlayVideoClickListener.finalVideoBean.getFileUrl());
    }

    // Runs the click only if the delay has passed or a different view was clicked.
    private static final void onClickAdvice(CirclePostAdapterPlayVideoClickListener circlePostAdapterPlayVideoClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is measured from the last accepted click recorded in this aspect instance.
        // For example, with a 500 ms delay and a last click at 2000, a click at 2600 passes (600 >
        // 500), while one at 2400 needs a different view.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(circlePostAdapterPlayVideoClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // Storing the view from getArgs()[0] lets the next click be compared with it by
            // reference.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Inside the delay, state is updated before playback starts. A repeat on the same view
            // skips both the updates and playback.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(circlePostAdapterPlayVideoClickListener, view, proceedingJoinPoint);
        }
    }
}
