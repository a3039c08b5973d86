/*
 * Opens the detail screen that matches a post item's type when the item view is clicked, guarded
 * against rapid repeats. onClick builds an AspectJ join point from a static part made once and
 * routes it through onClickAdvice. onClickAdvice uses the last click time and view stored on the
 * FastClickBlockAspect instance to decide whether doOnClick runs. doOnClick then picks the
 * destination from the bean's type and id.
 */
package com.britetia.adapter.news;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomePostListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterItemClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart onClickJoinPoint;
    final HomeCirclePostAdapter adapter;
    /**
     * Read on every click, so its type and id at that moment choose the screen.
     */
    final HomePostListBean data;
    
    static {
        initClickJoinPoint();
    }

    HomeCirclePostAdapterItemClickListener(HomeCirclePostAdapter adapter, HomePostListBean homePostListBean) {
        this.adapter = adapter;
        this.data = homePostListBean;
    }
    
    private static void initClickJoinPoint() {
        final Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterItemClickListener.class);
        HomeCirclePostAdapterItemClickListener.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterItemClickListener", "android.view.View", "v", "", "void"), 110);
    }
    
    @Override
    public void onClick(final View view) {
        // The join point carries this listener as both this and target, and the view as its only
        // argument.
        final JoinPoint onClickJoinPoint = Factory.makeJP(HomeCirclePostAdapterItemClickListener.onClickJoinPoint, this, this, view);
        // The body runs only through this advice. Calling doOnClick directly would skip
        // the repeat-click check.
        onClickAdvice(this, view, onClickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)onClickJoinPoint);
    }
    
    private static final void doOnClick(final HomeCirclePostAdapterItemClickListener listener, final View view, final JoinPoint joinPoint) {
        // Types 1 to 4 each open a different detail screen; any other type value does nothing.
        if (listener.data.getType() == 1) {
            ActivityUtil.toAtvDetailActivity((Context)listener.adapter.context, listener.data.getId());
        }
        else if (listener.data.getType() == 2) {
            ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), false);
        }
        else if (listener.data.getType() == 3) {
            // Only this case passes getOrgId() as well as the id.
            ActivityUtil.toNoticeDetailActivity((Context)listener.adapter.context, listener.data.getId(), listener.data.getOrgId());
        }
        else if (listener.data.getType() == 4) {
            // Type 4 passes the fixed value 1 as the third argument rather than the item's type.
            ActivityUtil.toPolicyDetail(listener.adapter.context, listener.data.getId(), 1);
        }
    }
    
    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(final HomeCirclePostAdapterItemClickListener listener, final View view, final JoinPoint joinPoint, final FastClickBlockAspect fastClickBlockAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTimeMillis = System.currentTimeMillis();
        // With, say, a last click at 2000 ms, now at 2800 ms and a 500 ms delay, 800 exceeds 500
        // and the item opens.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
        }
        else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Here state is recorded before doOnClick runs, while the first branch records it
            // after.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
