/*
 * Opens the post detail activity for the bean's id when the bound view is clicked, unless the
 * click is filtered out as a quick repeat. onClick packs the clicked view into an AspectJ join
 * point built from the static part prepared once at class load. It then passes that join point,
 * with the FastClickBlockAspect instance, to onClickAdvice. That method reads and updates the last
 * click time and last view kept in the aspect, and calls doOnClick only when the click passes.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomePostListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeCirclePostAdapterAllCommentsClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HomeCirclePostAdapter adapter;
    final HomePostListBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeCirclePostAdapter.java", HomeCirclePostAdapterAllCommentsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeCirclePostAdapterAllCommentsClickListener", "android.view.View", "v", "", "void"), 200);
    }

    HomeCirclePostAdapterAllCommentsClickListener(HomeCirclePostAdapter homeCirclePostAdapter, HomePostListBean homePostListBean) {
        this.adapter = homeCirclePostAdapter;
        this.data = homePostListBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Skips repeated clicks on the same view that come within the aspect's minimum delay.
    private static final void onClickAdvice(HomeCirclePostAdapterAllCommentsClickListener listener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strict: if the minimum delay were 500 ms and the last click came at 1000, a
        // click at 1500 fails it and falls to the view check below, while one at 1501 passes.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingPoint.getArgs()[0]) {
            // Inside the gap a click still goes through when no view was recorded or when it hit a
            // different view, compared by reference. Here the state is recorded before the handler
            // runs, the reverse of the branch above.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingPoint);
        }
    }

    private static final void doOnClick(HomeCirclePostAdapterAllCommentsClickListener listener, View view, JoinPoint joinPoint) {
        // The bean is final and set at construction, so the id always belongs to the item this
        // listener was built for.
        ActivityUtil.toPostDetailActivity(listener.adapter.context, listener.data.getId(), true);
    }
}
