/*
 * Handles the share entry of a post's pop-up menu: after closing the pop-up it either shows a
 * toast saying the post's topic was shielded by the circle owner and cannot be shared, or asks the
 * activity to show its share dialog. onClick wraps each click in a join point and passes it to
 * onClickAdvice, which checks the last click time and view kept in the shared FastClickBlockAspect
 * instance before calling onClickBody. The static initializer sets clickJoinPoint so it exists
 * before any click.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityShareClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PostDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;
    final PostBean bean;

    static {
        // Class loading runs this once, so clickJoinPoint is set before any onClick reads it.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityShareClickListener", "android.view.View", "v", "", "void"), 912);
    }

    PostDetailActivityShareClickListener(PostDetailActivity postDetailActivity, MyCustomPopWindow myCustomPopWindow, PostBean postBean) {
        this.activity = postDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        this.bean = postBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is stored as the join point's only argument for the advice's same-view
        // comparison.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(PostDetailActivityShareClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Only the exact string "1" blocks sharing; any other value opens the dialog, and a null
        // isShield would throw NullPointerException because equals is called on it.
        if (listener.bean.getIsShield().equals("1")) {
            GlobalKt.showToast("该微帖的话题已被圈主屏蔽，暂不能分享");
        } else {
            listener.activity.showShareNewDialog();
        }
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static final void onClickAdvice(PostDetailActivityShareClickListener postDetailActivityShareClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example with a 500 ms minimum delay and a last click at 10,000: a click at 10,800 runs
        // the body right away, while a click at 10,500 does not, since the test needs strictly
        // more than the delay.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(postDetailActivityShareClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // The state is recorded before the body in this branch, so a body that throws still
            // leaves this click as the last one.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailActivityShareClickListener, view, proceedingJoinPoint);
        }
    }
}
