/*
 * Opens the post detail screen for a find-list item when tapped, unless the tap repeats too
 * quickly. onClick wraps the tapped view in an AspectJ join point built from the static part
 * prepared at class load. onClickAdvice then compares the current time and view with the last
 * click time and last view held on the FastClickBlockAspect instance to decide whether doOnClick
 * runs. doOnClick launches the screen from the adapter's context using the bound item's id.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterAllCommentsClickListener implements android.view.View.OnClickListener {

    /**
     * Filled once by the static initializer before any instance can exist, so every onClick builds
     * its join point from a non-null static part.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HomeFindListBean data;
    final HomeFindAdapter adapter;

    @Override
    public void onClick(View view) {
        // The view becomes argument 0 of the join point; the advice reads it back through
        // getArgs()[0] to compare it with the last clicked view.
        org.aspectj.lang.JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterAllCommentsClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterAllCommentsClickListener", "android.view.View", "v", "", "void"), 503);
    }

    // Drops a repeated click on the same view within the aspect's minimum delay
    private static final void onClickAdvice(HomeFindAdapterAllCommentsClickListener homeFindAdapterAllCommentsClickListener, View view, org.aspectj.lang.JoinPoint point, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint joinPoint) {
        long timeInMillis = System.currentTimeMillis();
        // Clicks further apart than the minimum delay always run. For example, with a hypothetical
        // 500 ms delay and a last click at 1000, a click at 1600 gives 600 > 500 and runs; a click
        // at 1300 gives 300 and falls to the next check.
        if (timeInMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeFindAdapterAllCommentsClickListener, view, joinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != joinPoint.getArgs()[0]) {
            // Reached only inside the delay window when the last view is unset or differs from
            // this one, so quick taps on different views still run while a second tap on the same
            // view matches neither branch and is dropped.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, timeInMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) joinPoint.getArgs()[0]);
            doOnClick(homeFindAdapterAllCommentsClickListener, view, joinPoint);
        }
    }

    /**
     * Captures the adapter and the row's item, so each bound row needs its own listener instance
     * carrying its own data.
     */
    HomeFindAdapterAllCommentsClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterAllCommentsClickListener homeFindAdapterAllCommentsClickListener, View view, org.aspectj.lang.JoinPoint jp) {
        // Launches from the adapter's context field, so the adapter must hold a usable context at
        // click time; the item captured at construction supplies the post id.
        ActivityUtil.toPostDetailActivity(homeFindAdapterAllCommentsClickListener.adapter.context, homeFindAdapterAllCommentsClickListener.data.getId(), true);
    }
}
