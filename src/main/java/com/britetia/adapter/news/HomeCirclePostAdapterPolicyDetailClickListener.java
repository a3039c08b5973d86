/*
 * Opens a policy detail screen for a post item when its view is clicked, guarded against rapid
 * repeats. onClick wraps the click in an AspectJ join point built from a static part made once per
 * class. onClickAdvice checks it against the last click time and view held on the
 * FastClickBlockAspect instance before calling doOnClick.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomePostListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterPolicyDetailClickListener implements View.OnClickListener
{
    /**
     * Created in the static initializer before any instance exists, so onClick can rely on it
     * being set.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;
    final HomeCirclePostAdapter adapter;
    final HomePostListBean data;
    
    static {
        initClickJoinPoint();
    }
    
    HomeCirclePostAdapterPolicyDetailClickListener(HomeCirclePostAdapter adapter, HomePostListBean homePostListBean) {
        this.adapter = adapter;
        this.data = homePostListBean;
    }
    
    private static void initClickJoinPoint() {
        final Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterPolicyDetailClickListener.class);
        HomeCirclePostAdapterPolicyDetailClickListener.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterPolicyDetailClickListener", "android.view.View", "v", "", "void"), 450);
    }
    
    @Override
    public void onClick(final View view) {
        final JoinPoint onClickJoinPoint = Factory.makeJP(HomeCirclePostAdapterPolicyDetailClickListener.onClickJoinPoint, this, this, view);
        // All five listeners call the same no-argument aspectOf(), so they share one last-click
        // record.
        onClickAdvice(this, view, onClickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)onClickJoinPoint);
    }
    
    private static final void doOnClick(final HomeCirclePostAdapterPolicyDetailClickListener listener, final View view, final JoinPoint joinPoint) {
        // The item's own type is passed as the third argument, so the destination depends on the
        // bean's id and type read at click time.
        ActivityUtil.toPolicyDetail(listener.adapter.context, listener.data.getId(), listener.data.getType());
    }
    
    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(final HomeCirclePostAdapterPolicyDetailClickListener listener, final View view, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTimeMillis = System.currentTimeMillis();
        // Clicks further apart than the minimum delay always run, whatever view was clicked
        // before.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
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
