/*
 * Opens the post detail screen for one home-find list item, and ignores a repeated tap on the same
 * view inside the minimum delay held by FastClickBlockAspect. Each onClick wraps the view in a
 * join point from clickJoinPoint and hands it to onClickAdvice. onClickAdvice compares the time
 * and view with those last recorded in the aspect. It then either calls onClickBody and records
 * the new tap, or drops the tap.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterPostDetailClickListener implements View.OnClickListener {
    /**
     * The static part of the join point, naming the signature of onClick, reused for every tap on
     * any instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeFindAdapter adapter;
    final HomeFindListBean data;

    static {
        // clickJoinPoint is filled once when the class loads, ahead of any onClick call.
        initJoinPoint();
    }

    HomeFindAdapterPostDetailClickListener(HomeFindAdapter adapter, HomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterPostDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterPostDetailClickListener", "android.view.View", "v", "", "void"), 413);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(HomeFindAdapterPostDetailClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Read once, so the check and the recorded time use the same value.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            // Recording the view lets a later tap within the delay be matched against it by
            // reference.
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(HomeFindAdapterPostDetailClickListener listener, View view, JoinPoint joinPoint) {
        // Opens the post by the item's id, with the third argument fixed at false.
        ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), false);
    }
}
