/*
 * Opens PostThumbsActivity for a post when the thumbs list is tapped, passing the post's id under
 * the key "messageId". onClick turns the tap into an AspectJ join point and sends it through
 * onClickWithAspect. That method compares the current time and the tapped view with the state kept
 * on the FastClickBlockAspect instance, which the other post listeners here also use, and runs
 * onClickBody only when the tap is not a fast repeat.
 */
package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.PostBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleHotPostAdapterThumbsListClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CircleHotPostAdapter adapter;
    /**
     * The click reads only this post's id; the screen is started from the adapter's context.
     */
    final PostBean data;

    CircleHotPostAdapterThumbsListClickListener(CircleHotPostAdapter adapter, PostBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The tapped view is the join point's single argument, which the throttle reads back as
        // getArgs()[0].
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view is clicked again within the aspect's minimum delay.
    private static final void onClickWithAspect(CircleHotPostAdapterThumbsListClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long lastTime = System.currentTimeMillis();
        // For example, with a 400 ms minimum delay, taps at 0 and 401 ms both start the screen,
        // but a tap at 400 ms goes on to the repeat checks.
        if (lastTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The activity is started before the time and view are stored, so an exception keeps
            // the earlier state.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, lastTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // A same-view repeat returns early without touching the state, so rapid taps cannot open
        // several thumbs screens.
        if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            return;
        }
        // Another view tapped within the delay still runs, after its time and view have been
        // stored.
        FastClickBlockAspect.setLastClickTime(aspect, lastTime);
        FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static block calls this once, so every instance shares a single static part.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapterThumbsListClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapterThumbsListClickListener", "android.view.View", "v", "", "void"), 236);
    }

    private static final void onClickBody(CircleHotPostAdapterThumbsListClickListener listener, View view, JoinPoint joinPoint) {
        // The extra is keyed "messageId"; changing the key here means changing it wherever that
        // key is read.
        listener.adapter.context.startActivity(new Intent(listener.adapter.context, PostThumbsActivity.class).putExtra("messageId", listener.data.getId()));
    }
}
