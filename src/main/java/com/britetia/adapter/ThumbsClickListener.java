/*
 * Forwards a click to CircleHotPostAdapter.updateThumbs with the bound post, leaving the update
 * itself to the adapter. onClick wraps the view in a join point, and onClickAdvice uses the last
 * click time and view on the FastClickBlockAspect instance to decide whether onClickBody runs. A
 * double tap on the same view within the delay therefore calls updateThumbs once.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ThumbsClickListener implements View.OnClickListener {

    final CircleHotPostAdapter adapter;
    final PostBean data;

    ThumbsClickListener(CircleHotPostAdapter adapter, PostBean data) {

        this.adapter = adapter;
        this.data = data;
    }

    static {
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        // The aspect instance comes from aspectOf() on every click and carries the click time and
        // view that onClickAdvice reads and updates.
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotPostAdapter.java", ThumbsClickListener.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.ThumbsClickListener", "android.view.View", "v", "", "void"), 158);
    }

    // Inlined FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is ignored.
    private static final void onClickAdvice(ThumbsClickListener _this, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(_this, v, joinPoint);
            // The time and view are recorded only after updateThumbs returns, so if it throws, the
            // next tap is not blocked.
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == joinPoint.getArgs()[0]) {
        } else {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
            onClickBody(_this, v, joinPoint);
        }
    }

    private static final void onClickBody(ThumbsClickListener listener, View v, JoinPoint joinPoint) {
        // The adapter receives the same PostBean captured at construction.
        listener.adapter.updateThumbs( listener.data);
    }
}
