/*
 * Opens a post's detail screen when its item is clicked. onClick packs the view into a join point
 * and calls onClickAdvice, which lets the click through unless the same view was clicked again
 * inside the minimum delay, tracking the last time and view on the FastClickBlockAspect instance
 * from aspectOf(). onClickBody then calls ActivityUtil.toPostDetailActivity with the adapter's
 * context and the post's id.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterPostDetailClickListener implements View.OnClickListener {
    /**
     * Created once in the static block; every click reuses it and supplies only this listener and
     * the view.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final  PostBean data;
    final  CirclePostAdapter circlePostAdapter;

    static{
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterPostDetailClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterPostDetailClickListener", "android.view.View", "v", "", "void"), 185);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view is clicked again within the minimum delay.
    private static final void onClickAdvice(CirclePostAdapterPostDetailClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a 500 ms delay and a last click at 5000, a click at 5501 runs, while
        // one at 5300 goes on to the view check.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // When no view is recorded, or the view differs from the recorded one, the click runs even
        // inside the delay and resets the recorded time.
        if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    CirclePostAdapterPostDetailClickListener(CirclePostAdapter adapter, PostBean postBean) {
        this.circlePostAdapter = adapter;
        this.data = postBean;
    }

    private static final void onClickBody(CirclePostAdapterPostDetailClickListener listener, View view, JoinPoint joinPoint) {
        // Uses the context held by the adapter, since this listener stores no context of its own.
        ActivityUtil.toPostDetailActivity(listener.circlePostAdapter.context, listener.data.getId(), true);
    }
}
