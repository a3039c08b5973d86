/*
 * Handles the report choice in a post's pop-up by closing the pop-up and opening
 * ReportUserActivity for the stored post's id. Each click becomes an AspectJ join point that
 * carries the tapped view, and onClickWithAspect checks it against the time and view kept on the
 * FastClickBlockAspect instance. The other post listeners here use that same instance. A second
 * tap on the same view within the minimum delay is ignored, while a tap on another view goes
 * through.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.ReportUserActivity;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleHotPostAdapterReportClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CircleHotPostAdapter adapter;
    final MyCustomPopWindow myCustomPopWindow;
    /**
     * The report screen is started from this context, so it must be an Activity.
     */
    final Context context;
    final PostBean data;

    CircleHotPostAdapterReportClickListener(CircleHotPostAdapter adapter, MyCustomPopWindow popWindow, Context context, PostBean bean) {
        this.adapter = adapter;
        this.myCustomPopWindow = popWindow;
        this.context = context;
        this.data = bean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The same view object is passed both directly and inside the join point; the throttle
        // compares the join point copy.
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view is clicked again within the aspect's minimum delay.
    private static final void onClickWithAspect(CircleHotPostAdapterReportClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long lastTime = System.currentTimeMillis();
        // If more than the minimum delay has passed, the tap is accepted at once; for example,
        // with a 300 ms delay, a tap 301 ms later runs and a tap 300 ms later does not take this
        // branch.
        if (lastTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The report screen is opened before the time and view are stored, so an exception
            // here leaves the previous time and view in place.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, lastTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // Only an identical view object counts as a repeat; a null stored view never blocks.
        if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            return;
        }
        // A different view inside the delay resets the time to now, so it also restarts the window
        // for later taps.
        FastClickBlockAspect.setLastClickTime(aspect, lastTime);
        FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * This runs once from the static block, so the static part is set before any instance can be
     * clicked.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapterReportClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapterReportClickListener", "android.view.View", "v", "", "void"), 501);
    }

    private static final void onClickBody(CircleHotPostAdapterReportClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // The cast fails with ClassCastException if the stored context is not an Activity.
        ReportUserActivity.startActivity((Activity) listener.context, listener.data.getId(), 13);
    }
}
