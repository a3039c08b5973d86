/*
 * Opens the circle preview screen for a post's organization on click, letting through only clicks
 * that pass the fast-click check. A join-point description is built once per class at load time.
 * Each onClick wraps its view in a join point and hands it, with the FastClickBlockAspect
 * instance, to onClickAdvice. That advice reads and writes the instance's last click time and last
 * view, and calls doOnClick when a click is accepted.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterCirclePreviewClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CirclePostAdapter adapter;
    /**
     * Held from construction, and getOrgId is read from it only when a click is accepted.
     */
    final PostBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterCirclePreviewClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterCirclePreviewClickListener", "android.view.View", "v", "", "void"), 248);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    CirclePostAdapterCirclePreviewClickListener(CirclePostAdapter circlePostAdapter, PostBean postBean) {
        this.adapter = circlePostAdapter;
        this.data = postBean;
    }

    private static final void doOnClick(CirclePostAdapterCirclePreviewClickListener circlePostAdapterCirclePreviewClickListener, View view, JoinPoint joinPoint) {
        // Navigation uses only the adapter's context and the organization id.
        ActivityUtil.toCirclePreViewActivity(circlePostAdapterCirclePreviewClickListener.adapter.context, circlePostAdapterCirclePreviewClickListener.data.getOrgId());
    }

    // Runs the click only if the delay has passed or a different view was clicked.
    private static final void onClickAdvice(CirclePostAdapterCirclePreviewClickListener circlePostAdapterCirclePreviewClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // When the delay has passed, the click runs first, and only then are the time and view
            // stored.
            doOnClick(circlePostAdapterCirclePreviewClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Reached inside the delay when no view is stored yet or a different view was hit. A
            // second click on the same view falls through both branches.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(circlePostAdapterCirclePreviewClickListener, view, proceedingJoinPoint);
        }
    }
}
