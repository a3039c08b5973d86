/*
 * Closes the pop-up window it was built with when its view is clicked, filtering out a fast second
 * click on the same view. Each onClick creates an AspectJ join point from the static part built in
 * the static initializer and passes it to onClickAdvice. onClickAdvice reads and updates the last
 * click time and view on the FastClickBlockAspect instance and calls doOnClick when the click is
 * accepted.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterShareClickListener implements View.OnClickListener
{
    /**
     * Shared by all instances of this listener; only the target and argument differ per click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final HomeCirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    
    static {
        initClickJoinPoint();
    }
    
    HomeCirclePostAdapterShareClickListener(HomeCirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
        this.adapter = adapter;
        this.popWindow = myCustomPopWindow;
    }
    
    private static void initClickJoinPoint() {
        final Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterShareClickListener.class);
        HomeCirclePostAdapterShareClickListener.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterShareClickListener", "android.view.View", "v", "", "void"), 494);
    }
    
    @Override
    public void onClick(final View view) {
        final JoinPoint onClickJoinPoint = Factory.makeJP(HomeCirclePostAdapterShareClickListener.onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, onClickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)onClickJoinPoint);
    }
    
    private static final void doOnClick(final HomeCirclePostAdapterShareClickListener listener, final View view, final JoinPoint joinPoint) {
        listener.popWindow.getCustomPopWindow().dissmiss();
    }
    
    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(final HomeCirclePostAdapterShareClickListener listener, final View view, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Example with a 500 ms delay: clicks at 1000 ms and 1600 ms both run whatever views they
        // hit, since 600 is greater than 500.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Updating the time here restarts the delay window from this click.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
