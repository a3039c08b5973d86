/*
 * Opens the circle home screen for a post's organization when a view is clicked, and drops quick
 * repeat clicks on the same view. The static initializer builds the join-point description once.
 * onClick wraps each click in a join point and passes it to onClickAdvice. The advice checks and
 * updates the last click time and last view held by the FastClickBlockAspect instance, then calls
 * doOnClick.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterCircleHomeClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer, before any onClick can use it in Factory.makeJP.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CirclePostAdapter adapter;
    final PostBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterCircleHomeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterCircleHomeClickListener", "android.view.View", "v", "", "void"), 238);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // One join point object fills both parameters, and the advice reads the clicked view back
        // from its first argument.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    CirclePostAdapterCircleHomeClickListener(CirclePostAdapter circlePostAdapter, PostBean postBean) {
        this.adapter = circlePostAdapter;
        this.data = postBean;
    }

    private static final void doOnClick(CirclePostAdapterCircleHomeClickListener circlePostAdapterCircleHomeClickListener, View view, JoinPoint joinPoint) {
        ActivityUtil.toCircleHomeActivity(circlePostAdapterCircleHomeClickListener.adapter.context, circlePostAdapterCircleHomeClickListener.data.getOrgId());
    }

    // Runs the click only if the delay has passed or a different view was clicked.
    private static final void onClickAdvice(CirclePostAdapterCircleHomeClickListener circlePostAdapterCircleHomeClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The test is strictly greater. With a delay of D ms and a last click at 1000, a click at
        // exactly 1000 + D goes to the second branch.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(circlePostAdapterCircleHomeClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view inside the delay is recorded and then run. The same view again is
            // ignored, and the stored time is left as it was.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(circlePostAdapterCircleHomeClickListener, view, proceedingJoinPoint);
        }
    }
}
