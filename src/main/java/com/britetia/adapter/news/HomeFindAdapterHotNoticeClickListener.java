/*
 * Sends a tap on a home-find list item to the notice detail screen, unless the same view was
 * tapped again inside the aspect's minimum delay. onClick makes a join point for each tap from
 * clickJoinPoint, carrying this listener and the view. onClickAdvice then compares the current
 * time and view with the values held in FastClickBlockAspect.aspectOf(). It calls onClickBody when
 * the tap passes.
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

class HomeFindAdapterHotNoticeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Kept so that onClickBody can reach the adapter's context.
     */
    final HomeFindAdapter adapter;
    /**
     * The bean whose id picks the notice to open.
     */
    final HomeFindListBean data;

    static {
        // Builds clickJoinPoint once at class load, so each click only has to create its own join
        // point.
        initJoinPoint();
    }

    HomeFindAdapterHotNoticeClickListener(HomeFindAdapter adapter, HomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterHotNoticeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterHotNoticeClickListener", "android.view.View", "v", "", "void"), 395);
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(HomeFindAdapterHotNoticeClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The elapsed time must be strictly greater than the delay; with a 500 ms delay, a tap
        // exactly 500 ms later fails here and runs only if its view differs from the last one.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Recording the new time here restarts the delay window from this tap.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(HomeFindAdapterHotNoticeClickListener listener, View view, JoinPoint joinPoint) {
        ActivityUtil.toNoticeDetailActivity((Context) listener.adapter.context, listener.data.getId(), "");
    }
}
