/*
 * Opens the screen listing a post's thumbs when clicked, passing the post id, and ignores quick
 * repeat clicks on the same view. Each class load builds one static join-point description.
 * onClick turns the click into a join point and passes it to onClickAdvice. The advice uses the
 * FastClickBlockAspect instance's stored last click time and last view to decide whether doOnClick
 * runs, then updates them.
 */
package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.PostBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterThumbsListClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CirclePostAdapter adapter;
    /**
     * The post whose id is sent, read when the click is accepted.
     */
    final PostBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterThumbsListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterThumbsListClickListener", "android.view.View", "v", "", "void"), 220);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // The view passed to makeJP is what the advice later reads as getArgs()[0] for its
        // same-view comparison.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    CirclePostAdapterThumbsListClickListener(CirclePostAdapter circlePostAdapter, PostBean postBean) {
        this.adapter = circlePostAdapter;
        this.data = postBean;
    }

    private static final void doOnClick(CirclePostAdapterThumbsListClickListener circlePostAdapterThumbsListClickListener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(circlePostAdapterThumbsListClickListener.adapter.context, PostThumbsActivity.class);
        // The post id is carried under the extra key "messageId".
        intent.putExtra("messageId", circlePostAdapterThumbsListClickListener.data.getId());
        circlePostAdapterThumbsListClickListener.adapter.context.startActivity(intent);
    }

    // Runs the click only if the delay has passed or a different view was clicked.
    private static final void onClickAdvice(CirclePostAdapterThumbsListClickListener circlePostAdapterThumbsListClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // If the time since the last accepted click exceeds the minimum delay, the click is
        // accepted whichever view was hit.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(circlePostAdapterThumbsListClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Otherwise the click is accepted only when no view is stored or a different one was
            // hit, and state is recorded before the screen opens. For example, two taps on this
            // view within the delay open the screen once.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(circlePostAdapterThumbsListClickListener, view, proceedingJoinPoint);
        }
    }
}
