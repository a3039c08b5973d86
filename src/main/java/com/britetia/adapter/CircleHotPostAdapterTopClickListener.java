/*
 * Handles the top choice in a post's pop-up by closing the pop-up and passing the stored position
 * and post to the adapter's topData. onClick wraps the tapped view in an AspectJ join point and
 * passes it to onClickWithAspect. That method decides, from the last click time and last view on
 * the FastClickBlockAspect instance, whether onClickBody runs. The other post listeners here
 * update that same instance, so their taps count against this one's delay as well.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleHotPostAdapterTopClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CircleHotPostAdapter adapter;
    final MyCustomPopWindow myCustomPopWindow;
    /**
     * Fixed at creation; topData always gets the position this listener was built with.
     */
    final int position;
    final PostBean data;

    CircleHotPostAdapterTopClickListener(CircleHotPostAdapter adapter, MyCustomPopWindow popWindow, int position, PostBean bean) {
        this.adapter = adapter;
        this.myCustomPopWindow = popWindow;
        this.position = position;
        this.data = bean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The join point carries the tapped view as its only argument, and the throttle reads it
        // back from there.
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view is clicked again within the aspect's minimum delay.
    private static final void onClickWithAspect(CircleHotPostAdapterTopClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long lastTime = System.currentTimeMillis();
        // This uses strict greater-than, so a tap whose gap exactly equals the minimum delay is
        // not taken as a fresh click.
        if (lastTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Running the body first means the time and view are recorded only after topData
            // returns normally.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, lastTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // If the same view is tapped again within the delay, the tap is dropped and the delay
        // keeps counting from the first tap.
        if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            return;
        }
        // A different view tapped inside the delay is accepted; it is recorded first and then run.
        FastClickBlockAspect.setLastClickTime(aspect, lastTime);
        FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Built once when the class loads and reused by every click on any instance.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapterTopClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapterTopClickListener", "android.view.View", "v", "", "void"), 469);
    }

    private static final void onClickBody(CircleHotPostAdapterTopClickListener listener, View view, JoinPoint joinPoint) {
        // The pop-up is dismissed first, then the adapter is given the position and post.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        listener.adapter.topData(listener.position, listener.data);
    }
}
