/*
 * Handles a tap on the "more" tile in the joined-items grid: after throttling it only shows a
 * toast. onClick wraps the clicked view in a join point, and onClickAdvice compares the time and
 * view against those stored on FastClickBlockAspect before deciding whether onClickBody runs.
 */
package com.britetia.fragment;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentJoinedOrgMoreClickListener implements View.OnClickListener {

    /**
     * Built once per class by the static block and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_New_HomePageFragmentJoinedOrgAdapter adapter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentJoinedOrgMoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentJoinedOrgMoreClickListener", "android.view.View", "v", "", "void"), 344);
    }

    /**
     * Keeps the adapter that attached this listener during convert.
     */
    Old_New_HomePageFragmentJoinedOrgMoreClickListener(Old_New_HomePageFragmentJoinedOrgAdapter adapter) {
        this.adapter = adapter;
    }

    private static final void onClickBody(Old_New_HomePageFragmentJoinedOrgMoreClickListener listener, View v, JoinPoint point) {
        // The only action is a toast; no screen is opened.
        GlobalKt.showToast("查看更多");
    }

    public void onClick(View view) {
        // The view is argument 0 of the join point and is read back by onClickAdvice for the
        // same-view check.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentJoinedOrgMoreClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Once the minimum delay has passed, the toast is shown and this view and time become the
        // reference.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Within the delay, repeated taps on the same tile are dropped, so the toast is not
            // stacked.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A tap on a different view within the delay is recorded and then runs.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
