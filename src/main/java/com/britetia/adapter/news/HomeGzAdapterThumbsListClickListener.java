/*
 * Starts PostThumbsActivity for one feed item when its thumbs control is clicked, passing the
 * item's id. onClick wraps the click in a join point and hands it, with the single
 * FastClickBlockAspect instance, to onClickAdvice. The last click time and last view that
 * onClickAdvice checks live on that shared aspect instance. Other listeners in this package use
 * the same instance, so a click here is blocked only when it repeats the last recorded view within
 * the delay.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterThumbsListClickListener implements View.OnClickListener {

    final HomeGzAdapter adapter;

    final HomeFindListBean data;

    /**
     * Built once in the static initializer and then reused for every click on every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    HomeGzAdapterThumbsListClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean data) {
        this.adapter = homeGzAdapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint);
    }

    // Woven FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is dropped.
    private static final void  onClickAdvice(final HomeGzAdapterThumbsListClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        long now = System.currentTimeMillis();
        // The test is strict: if the last click was at time t and the minimum delay is d, a click
        // at exactly t + d fails here and falls through to the same-view check.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if ((FastClickBlockAspect.getLastView(aspect) == null) || (FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0])) {
            // In this branch the order is reversed, so the time and view are recorded before the
            // body runs.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(final HomeGzAdapterThumbsListClickListener homeGzAdapterThumbsListClickListener, View v, final JoinPoint joinPoint) {
        Context context = homeGzAdapterThumbsListClickListener.adapter.context;
        Intent intent = new Intent(context, PostThumbsActivity.class);
        // The started screen gets the item's id under the key messageId. The adapter's context,
        // not the clicked view's, is used to start it.
        intent.putExtra("messageId", homeGzAdapterThumbsListClickListener.data.getId());
        context.startActivity(intent);
    }

    private static void initClickJoinPoint() {
        // Modifier "1" is public, so this describes execution of the public onClick that takes one
        // View parameter.
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterThumbsListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterThumbsListClickListener", "android.view.View", "v", "", "void"), 478);
    }

}
