/*
 * Opens a user card for a post's author when clicked, using the post's creator id and user name,
 * and suppresses fast repeat clicks on one view. The static initializer prepares a single
 * join-point description. onClick wraps the view in a join point and calls onClickAdvice. The
 * advice checks the elapsed time and last view stored in the FastClickBlockAspect instance, calls
 * doOnClick if allowed, and records the new time and view.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterUserCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CirclePostAdapter adapter;
    final PostBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterUserCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterUserCardClickListener", "android.view.View", "v", "", "void"), 192);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    CirclePostAdapterUserCardClickListener(CirclePostAdapter circlePostAdapter, PostBean postBean) {
        this.adapter = circlePostAdapter;
        this.data = postBean;
    }

    private static final void doOnClick(CirclePostAdapterUserCardClickListener circlePostAdapterUserCardClickListener, View view, JoinPoint joinPoint) {
        // Both the creator id and the user name are read from the same post at click time.
        ActivityUtil.toUserCard((Context) circlePostAdapterUserCardClickListener.adapter.context, circlePostAdapterUserCardClickListener.data.getCreateUid(), circlePostAdapterUserCardClickListener.data.getUserName());
    }

    // Runs the click only if the delay has passed or a different view was clicked.
    private static final void onClickAdvice(CirclePostAdapterUserCardClickListener circlePostAdapterUserCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses strict greater-than, so a click exactly the minimum delay after the last accepted
        // one is not accepted here and is judged by the view check below.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(circlePostAdapterUserCardClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // View identity is recorded so the next click within the delay can be compared by
            // reference.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A new view within the delay resets the timer to now. The same view again leaves the
            // time, the view and navigation untouched.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(circlePostAdapterUserCardClickListener, view, proceedingJoinPoint);
        }
    }
}
