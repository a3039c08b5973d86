/*
 * Handles taps on a search row's add icon by opening the circle preview screen for the bean
 * captured at bind time. onClick wraps the tap in a join point and hands it to onClickAdvice,
 * which applies the same rapid-click throttle as the adapter using the shared FastClickBlockAspect
 * state. Only when the throttle lets the click through does onClickBody navigate, using the
 * context of the holder's root view.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SearchCircleBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchCircleAddClickListener implements View.OnClickListener {
    /**
     * Set once when the class loads; onClick reads it for every tap.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SearchCircleAdapter adapter;
    /**
     * At click time, holder supplies the context and data supplies the circle id.
     */
    final BaseViewHolder holder;
    final SearchCircleBean data;

    SearchCircleAddClickListener(SearchCircleAdapter adapter, BaseViewHolder holder, SearchCircleBean data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    private static final String PUBLIC_MODIFIERS = "1";

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SearchCircleAddClickListener.onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(SearchCircleAddClickListener circleAddClickListener, View v, JoinPoint joinPoint) {
        // The context comes from the holder's root view rather than from the clicked icon.
        ActivityUtil.toCirclePreViewActivity(circleAddClickListener.holder.getRootView().getContext(), circleAddClickListener.data.getId());
    }

    //拦截快速重复点击：同一视图在最小间隔内的再次点击被忽略
    private static final void onClickAdvice(SearchCircleAddClickListener circleAddClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint pjp) {
        // A click is dropped only when it hits the last recorded view within the minimum delay;
        // for example, a second tap on this icon inside the delay is ignored, but a tap on a
        // different view inside it still navigates.
        long currentTime = System.currentTimeMillis();

        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            // Navigation happens before the record is updated, so a throw here leaves the old time
            // and view in place.
            onClickBody(circleAddClickListener, v, pjp);
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != pjp.getArgs()[0]) {
            // In this branch the record is updated before navigating, unlike the branch above.
            FastClickBlockAspect.setLastClickTime(aspectOf,currentTime);
            FastClickBlockAspect.setLastView(aspectOf,(View) pjp.getArgs()[0]);
            onClickBody(circleAddClickListener, v, pjp);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SearchCircleAdapter.java", SearchCircleAddClickListener.class);
        // The static part names this class's onClick(View) as a public void method with no
        // exceptions.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(PUBLIC_MODIFIERS, "onClick", "com.britetia.adapter.SearchCircleAddClickListener", "android.view.View", "v", "", "void"), 48);
    }

    static {
        // This must run before any onClick, which reads clickJoinPoint.
        SearchCircleAddClickListener.initClickJoinPoint();
    }
}
