/*
 * Opens the post detail screen for one feed item when its all-comments control is clicked, but
 * drops a repeat click on the same view that comes too soon. onClick wraps each click in a join
 * point built from the static part that the class initializer prepares. It passes that join point
 * with the single FastClickBlockAspect instance to onClickAdvice. That method reads and updates
 * the aspect's shared last click time and last view, and calls onClickBody only when the click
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

class HomeGzAdapterAllCommentsClickListener implements View.OnClickListener {

    final HomeGzAdapter adapter;

    final HomeFindListBean data;

    /**
     * Set once by initClickJoinPoint in the static initializer, so it is ready before any onClick
     * reads it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initClickJoinPoint();
    }

    HomeGzAdapterAllCommentsClickListener(HomeGzAdapter adapter, HomeFindListBean homeFindListBean) {
        this.adapter = adapter;
        this.data = homeFindListBean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), proceedingJoinPoint);
    }

    // Woven FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is dropped.
    private static final void  onClickAdvice(final HomeGzAdapterAllCommentsClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        long now = System.currentTimeMillis();
        // Enough time has passed since the last recorded click on any view, so the body runs first
        // and only then are the time and view recorded; if the body throws, nothing is recorded.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if ((FastClickBlockAspect.getLastView(aspect) == null) || (FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0])) {
            // Only clicks inside the delay window reach here. A click on another view, or one made
            // before any view is recorded, is let through; a repeat on the same view does nothing
            // and leaves the old time in place.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(final HomeGzAdapterAllCommentsClickListener listener, View view, final JoinPoint joinPoint) {
        ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), true);
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterAllCommentsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterAllCommentsClickListener", "android.view.View", "v", "", "void"), 460);
    }
}
