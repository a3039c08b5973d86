/*
 * Dismisses the pop-up window given at construction when the bound view is clicked, unless the
 * click repeats the last view too quickly. onClick builds an AspectJ join point for the call from
 * a static part prepared once. onClickAdvice compares the current time and view with those stored
 * on the FastClickBlockAspect instance before calling doOnClick.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterReportClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart onClickJoinPoint;
    final HomeCirclePostAdapter adapter;
    /**
     * Held so that doOnClick can reach the custom pop-up through getCustomPopWindow.
     */
    final MyCustomPopWindow popWindow;
    
    static {
        initClickJoinPoint();
    }
    
    HomeCirclePostAdapterReportClickListener(HomeCirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
        this.adapter = adapter;
        this.popWindow = myCustomPopWindow;
    }
    
    private static void initClickJoinPoint() {
        final Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterReportClickListener.class);
        HomeCirclePostAdapterReportClickListener.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterReportClickListener", "android.view.View", "v", "", "void"), 501);
    }
    
    @Override
    public void onClick(final View view) {
        // A new join point is made per click, carrying this listener and the clicked view.
        final JoinPoint onClickJoinPoint = Factory.makeJP(HomeCirclePostAdapterReportClickListener.onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, onClickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)onClickJoinPoint);
    }
    
    private static final void doOnClick(final HomeCirclePostAdapterReportClickListener listener, final View view, final JoinPoint joinPoint) {
        listener.popWindow.getCustomPopWindow().dissmiss();
    }
    
    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(final HomeCirclePostAdapterReportClickListener listener, final View view, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTimeMillis = System.currentTimeMillis();
        // If the last click was at 5000 ms, now is 5200 ms and the delay is 500 ms, 200 is not
        // above 500, so this branch is skipped.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            // Recorded only after doOnClick returns, so an exception there leaves the previous
            // time and view in place.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
