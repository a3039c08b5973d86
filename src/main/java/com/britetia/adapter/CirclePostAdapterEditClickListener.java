/*
 * Handles the edit item of a post's pop-up menu. onClick turns the click into a join point and
 * passes it to onClickAdvice, which runs onClickBody unless the same view was clicked again inside
 * the minimum delay, reading and updating the last time and view on the FastClickBlockAspect
 * instance from aspectOf(). The body closes the menu and passes the context and the post's id to
 * ActivityUtil.toCreatePostActivityById.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterEditClickListener implements View.OnClickListener {
    /**
     * Static join point data set up once when the class loads and reused by every onClick.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final  MyCustomPopWindow myCustomPopWindow;
    final  Context context;
    final  PostBean data;
    final  CirclePostAdapter circlePostAdapter;

    static{
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterEditClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterEditClickListener", "android.view.View", "v", "", "void"), 493);
    }


    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view is clicked again within the minimum delay.
    private static final void onClickAdvice(CirclePostAdapterEditClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 500 ms delay and the last click recorded at 3000, a click at 3400 skips
        // this branch and is checked against the last view below.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // The clicked view is taken from the join point arguments, the same object onClick
            // received.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // A second quick click on the same view is dropped here, but a quick click on another view
        // runs and becomes the new reference.
        if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    CirclePostAdapterEditClickListener(CirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow, Context context, PostBean postBean) {
        this.circlePostAdapter = adapter;
        this.myCustomPopWindow = myCustomPopWindow;
        this.context = context;
        this.data = postBean;
    }

    private static final void onClickBody(CirclePostAdapterEditClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Only the post's id is passed on, so the post object itself is not carried into the next
        // screen.
        ActivityUtil.toCreatePostActivityById(listener.context, listener.data.getId());
    }
}
