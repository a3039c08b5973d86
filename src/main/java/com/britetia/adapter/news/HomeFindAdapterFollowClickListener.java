/*
 * Asks the adapter to add attention for a feed item when its follow control is tapped, after a
 * fast-click filter. onClick builds a join point holding the tapped view and passes it, with the
 * FastClickBlockAspect instance from aspectOf(), to onClickAdvice. onClickAdvice reads the last
 * recorded click time and view from that aspect, decides whether doOnClick runs, and updates the
 * record when it does.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterFollowClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    /**
     * initClickJoinPoint sets this from the static block, so it is ready before any click reaches
     * onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        HomeFindAdapterFollowClickListener.initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterFollowClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterFollowClickListener", "android.view.View", "v", "", "void"), 540);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The cast assumes the join point from Factory.makeJP also implements ProceedingJoinPoint,
        // because onClickAdvice reads the view back through getArgs on it.
        HomeFindAdapterFollowClickListener.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    HomeFindAdapterFollowClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterFollowClickListener homeFindAdapterFollowClickListener, View view, JoinPoint joinPoint) {
        homeFindAdapterFollowClickListener.adapter.addAttention(homeFindAdapterFollowClickListener.data);
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(HomeFindAdapterFollowClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict, so a tap that comes exactly at the minimum delay after the
        // last one skips this branch and is judged by the view check instead.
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
