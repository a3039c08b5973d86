/*
 * Opens the business detail screen for one home-find list item, and drops repeated taps on the
 * same view that come too fast. onClick wraps each tap in a join point built from clickJoinPoint.
 * It passes that join point, with the aspect from FastClickBlockAspect.aspectOf(), to
 * onClickAdvice. onClickAdvice reads and updates that aspect's last click time and last view, then
 * chooses whether onClickBody runs.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterBusinessPostClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeFindAdapter adapter;
    final HomeFindListBean data;

    static {
        // Creates clickJoinPoint once when the class loads, before any click can arrive.
        initJoinPoint();
    }

    HomeFindAdapterBusinessPostClickListener(HomeFindAdapter adapter, HomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterBusinessPostClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterBusinessPostClickListener", "android.view.View", "v", "", "void"), 465);
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the join point's only argument; onClickAdvice reads it back through
        // getArgs()[0] to compare it and record it.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(HomeFindAdapterBusinessPostClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Any tap more than the minimum delay after the last recorded one runs; for example, with
        // a 500 ms delay, a tap 600 ms later takes this branch.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Inside the delay, a tap still runs only if it is on a different view or no view is
            // recorded yet; the same view tapped again 300 ms later is dropped.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(HomeFindAdapterBusinessPostClickListener listener, View view, JoinPoint joinPoint) {
        // The adapter supplies the context that starts the screen, and the list item supplies its
        // id.
        ActivityUtil.toBusinessDetailActivity(listener.adapter.context, listener.data.getId());
    }
}
