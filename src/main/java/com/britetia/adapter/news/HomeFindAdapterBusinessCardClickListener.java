/*
 * Opens the business detail screen for a feed item when its card is tapped, and filters out
 * repeated taps. onClick wraps the tapped view in an AspectJ join point built from a static part
 * that is prepared once at class load. It passes that join point and the FastClickBlockAspect
 * instance from aspectOf() to onClickAdvice. onClickAdvice compares the current time and view with
 * the last click time and view held in that aspect, and it calls doOnClick only when the tap
 * passes.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterBusinessCardClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    /**
     * The static block sets this before any instance can exist, and each click reuses it to make a
     * fresh join point, so onClick reads it without a null check.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        HomeFindAdapterBusinessCardClickListener.initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterBusinessCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterBusinessCardClickListener", "android.view.View", "v", "", "void"), 223);
    }

    @Override
    public void onClick(View view) {
        // The tapped view is the only argument of this join point, so getArgs()[0] in
        // onClickAdvice is the same view object.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        HomeFindAdapterBusinessCardClickListener.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    HomeFindAdapterBusinessCardClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterBusinessCardClickListener homeFindAdapterBusinessCardClickListener, View view, JoinPoint joinPoint) {
        // Reads the adapter's context and the item's id at tap time, not when the listener was
        // built.
        ActivityUtil.toBusinessDetailActivity(homeFindAdapterBusinessCardClickListener.adapter.context, homeFindAdapterBusinessCardClickListener.data.getId());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(HomeFindAdapterBusinessCardClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // If the gap since the last recorded click is above the minimum delay, the tap runs
        // whatever view it came from. For example, with a last click at 1000 ms and a delay of 500
        // ms, a tap at 1600 ms passes (600 > 500), while a tap at 1400 ms falls through to the
        // view check.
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
