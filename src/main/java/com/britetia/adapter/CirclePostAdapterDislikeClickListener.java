/*
 * Handles the dislike item of a post's pop-up menu. onClick wraps the clicked view in a join point
 * and passes it to onClickAdvice, which applies the same fast-click filter as the other listeners,
 * with its state kept on the FastClickBlockAspect instance from aspectOf(). When a click is let
 * through, onClickBody closes the menu and calls the adapter's setDislike with the position and
 * post captured at construction.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterDislikeClickListener implements View.OnClickListener {
    /**
     * Prepared once by the static block, so each click only supplies this listener and the view.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final  PostBean data;
    final  int position;
    final  MyCustomPopWindow myCustomPopWindow;
    final  CirclePostAdapter circlePostAdapter;

    static{
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterDislikeClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterDislikeClickListener", "android.view.View", "v", "", "void"), 483);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The cast to ProceedingJoinPoint is what lets the advice read the clicked view back from
        // getArgs().
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view is clicked again within the minimum delay.
    private static final void onClickAdvice(CirclePostAdapterDislikeClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click more than the minimum delay after the last recorded one always runs; for
        // example, with a 500 ms delay and a last click at 2000, a click at 2600 runs here.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // Within the delay, a click runs only if it is on a different view, or on any view when
        // none has been recorded yet; a repeat on the same view is ignored.
        if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    CirclePostAdapterDislikeClickListener(CirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow, int i, PostBean postBean) {
        this.circlePostAdapter = adapter;
        this.myCustomPopWindow = myCustomPopWindow;
        this.position = i;
        this.data = postBean;
    }

    private static final void onClickBody(CirclePostAdapterDislikeClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Position and post come from construction time, not from the view passed to onClick.
        listener.circlePostAdapter.setDislike(listener.position, listener.data);
    }
}
