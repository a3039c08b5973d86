/*
 * Dismisses the pop-up window passed to the constructor when the bound view is clicked, guarded
 * against rapid repeats. onClick wraps the view in an AspectJ join point made from a static part
 * that is built once, then passes it to onClickAdvice. onClickAdvice checks the time and view of
 * the last click, kept on the FastClickBlockAspect instance, and calls doOnClick only when the
 * click passes.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterDislikeClickListener implements View.OnClickListener
{
    /**
     * Set once by the static initializer; each onClick reuses it and adds only this listener and
     * the clicked view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final HomeCirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    
    static {
        initClickJoinPoint();
    }
    
    HomeCirclePostAdapterDislikeClickListener(HomeCirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow) {
        this.adapter = adapter;
        this.popWindow = myCustomPopWindow;
    }
    
    private static void initClickJoinPoint() {
        final Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterDislikeClickListener.class);
        HomeCirclePostAdapterDislikeClickListener.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterDislikeClickListener", "android.view.View", "v", "", "void"), 509);
    }
    
    @Override
    public void onClick(final View view) {
        final JoinPoint onClickJoinPoint = Factory.makeJP(HomeCirclePostAdapterDislikeClickListener.onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, onClickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)onClickJoinPoint);
    }
    
    private static final void doOnClick(final HomeCirclePostAdapterDislikeClickListener listener, final View view, final JoinPoint joinPoint) {
        listener.popWindow.getCustomPopWindow().dissmiss();
    }
    
    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(final HomeCirclePostAdapterDislikeClickListener listener, final View view, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Example: a last click at 1000 ms, now 1300 ms and a minimum delay of 500 ms give 300,
        // which is not greater than 500, so the else-if below decides instead.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // getArgs()[0] is the view given to makeJP, kept so that a quick second click on it
            // can be recognised.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
