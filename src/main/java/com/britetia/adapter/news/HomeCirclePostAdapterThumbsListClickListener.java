/*
 * Starts PostThumbsActivity with the post id as the "messageId" extra when the bound view is
 * clicked and the click is not filtered out as a quick repeat. A join point built on each click
 * from the static part made at class load carries the view into onClickAdvice. onClickAdvice uses
 * the time and view stored in FastClickBlockAspect to decide whether doOnClick starts the
 * activity, and records each click it accepts.
 */
package com.britetia.adapter.news;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.HomePostListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterThumbsListClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HomeCirclePostAdapter adapter;
    /**
     * Read only when the click runs, for the id put into the intent.
     */
    final HomePostListBean data;

    static {
        initClickJoinPoint();
    }

    /**
     * Runs once from the static initializer; onClick reads clickJoinPoint, so it must be set before the
     * first click.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterThumbsListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterThumbsListClickListener", "android.view.View", "v", "", "void"), 226);
    }

    HomeCirclePostAdapterThumbsListClickListener(HomeCirclePostAdapter homeCirclePostAdapter, HomePostListBean homePostListBean) {
        this.adapter = homeCirclePostAdapter;
        this.data = homePostListBean;
    }

    public void onClick(View v) {
        // The view passed here is the one onClickAdvice reads back as getArgs()[0] and stores as
        // the last view, so the later identity comparison uses this exact object.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips repeated clicks on the same view that come within the aspect's minimum delay.
    private static final void onClickAdvice(HomeCirclePostAdapterThumbsListClickListener listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // Accepted after the gap: e.g. with a 500 ms delay, a last click at 1000 on view A and
            // a new click on A at 1600 give 600, which exceeds 500. The activity starts, and 1600
            // with A becomes the stored click.
            doOnClick(listener, v, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            doOnClick(listener, v, proceedingPoint);
        }
    }

    private static final void doOnClick(HomeCirclePostAdapterThumbsListClickListener listener, View v, JoinPoint joinPoint) {
        listener.adapter.context.startActivity(new Intent(listener.adapter.context, PostThumbsActivity.class).putExtra("messageId", listener.data.getId()));
    }
}
