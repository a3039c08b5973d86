/*
 * Opens the notice detail screen for one home-find list item, and filters out quick repeat taps on
 * the same view. Each onClick builds a join point from the static clickJoinPoint and calls
 * onClickAdvice with the aspect from FastClickBlockAspect.aspectOf(). The last click time and last
 * view are kept in that aspect, not in this listener. onClickAdvice uses them to decide whether
 * onClickBody navigates.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterFinanceNoticeClickListener implements View.OnClickListener {
    /**
     * Describes the execution signature of onClick, and is shared by every instance of this
     * listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeFindAdapter adapter;
    final HomeFindListBean data;

    static {
        // Sets up clickJoinPoint once per class load, so it is ready before the first click.
        initJoinPoint();
    }

    HomeFindAdapterFinanceNoticeClickListener(HomeFindAdapter adapter, HomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterFinanceNoticeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterFinanceNoticeClickListener", "android.view.View", "v", "", "void"), 433);
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(HomeFindAdapterFinanceNoticeClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The body runs before the time and view are recorded, so if it throws, the earlier
            // values stay in place.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Unlike the first branch, this one records the state first and then runs the body; a
            // second tap on the same view within the delay reaches neither branch.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(HomeFindAdapterFinanceNoticeClickListener listener, View view, JoinPoint joinPoint) {
        // The item id from data selects the notice, and the adapter's context starts the activity.
        ActivityUtil.toNoticeDetailActivity((Context) listener.adapter.context, listener.data.getId(), "");
    }
}
