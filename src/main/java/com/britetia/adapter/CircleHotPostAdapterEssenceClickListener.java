/*
 * Handles a tap in a post's pop-up menu by closing the pop-up and passing the stored position and
 * post to the adapter's essencesData. onClick wraps the tapped view in an AspectJ join point and
 * sends it through onClickWithAspect. That method reads and updates the last click time and last
 * view kept on the FastClickBlockAspect instance, which the other post listeners in this package
 * also use.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleHotPostAdapterEssenceClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final CircleHotPostAdapter adapter;
    final MyCustomPopWindow myCustomPopWindow;
    /**
     * Position and post are fixed when the listener is created, and every accepted click hands
     * them unchanged to essencesData.
     */
    final int position;
    final PostBean data;

    CircleHotPostAdapterEssenceClickListener(CircleHotPostAdapter adapter, MyCustomPopWindow popWindow, int position, PostBean bean) {
        this.adapter = adapter;
        this.myCustomPopWindow = popWindow;
        this.position = position;
        this.data = bean;
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument, so onClickWithAspect reads the same view
        // back as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view is clicked again within the aspect's minimum delay.
    private static final void onClickWithAspect(CircleHotPostAdapterEssenceClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The test uses strict greater-than: with a 500 ms minimum delay, a tap exactly 500 ms
        // after the recorded time falls through to the repeat checks.
        long lastTime = System.currentTimeMillis();
        if (lastTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The body runs before the time and view are recorded, so if it throws, the aspect
            // keeps its earlier state.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, lastTime);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // A repeat on the same view is dropped without updating the stored time, so the delay
        // still counts from the earlier tap.
        if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0]) {
            return;
        }
        // A quick tap on a different view is still run; here the state is updated before the body.
        FastClickBlockAspect.setLastClickTime(aspect, lastTime);
        FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * The static part is built once per class and shared by every instance; each click adds only
     * this listener and the view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CircleHotPostAdapterEssenceClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleHotPostAdapterEssenceClickListener", "android.view.View", "v", "", "void"), 483);
    }

    private static final void onClickBody(CircleHotPostAdapterEssenceClickListener listener, View view, JoinPoint joinPoint) {
        // The pop-up is closed before the adapter handles the post.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        listener.adapter.essencesData(listener.position, listener.data);
    }
}
