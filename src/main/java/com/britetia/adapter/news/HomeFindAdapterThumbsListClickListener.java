/*
 * Opens the list of thumbs for a feed item's post when its thumbs control is tapped, behind a
 * fast-click filter. onClick makes a join point carrying the tapped view from a static part built
 * at class load. It passes that join point, with the FastClickBlockAspect instance, to
 * onClickAdvice. onClickAdvice uses the last click time and view stored in that aspect to decide
 * whether doOnClick starts PostThumbsActivity, and it updates that stored state whenever the tap
 * passes.
 */
package com.britetia.adapter.news;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterThumbsListClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    /**
     * The static block fills this before any instance exists, and each click builds its own join
     * point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        HomeFindAdapterThumbsListClickListener.initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterThumbsListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterThumbsListClickListener", "android.view.View", "v", "", "void"), 521);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The aspect instance and the join point are passed separately, and onClickAdvice takes
        // the view both as its own parameter and through the join point's first argument.
        HomeFindAdapterThumbsListClickListener.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    HomeFindAdapterThumbsListClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterThumbsListClickListener homeFindAdapterThumbsListClickListener, View view, JoinPoint joinPoint) {
        // Starts PostThumbsActivity from the adapter's context and puts the item's id under the
        // extra key "messageId", so the receiving screen must read that same key.
        homeFindAdapterThumbsListClickListener.adapter.context.startActivity(new Intent(homeFindAdapterThumbsListClickListener.adapter.context, PostThumbsActivity.class).putExtra("messageId", homeFindAdapterThumbsListClickListener.data.getId()));
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(HomeFindAdapterThumbsListClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // With a minimum delay of 500 ms and a last click at 2000 ms, a tap at 2600 ms runs here
        // because 600 > 500. A tap at 2300 ms goes on to the view check.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if (!(FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0])) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
