/*
 * Handles the report entry of a post's pop-up menu by closing the pop-up and starting the report
 * screen for the stored post's id. Each click passes from onClick to onClickAdvice, which compares
 * the current time and clicked view with the state held by the shared FastClickBlockAspect
 * instance, and only then calls onClickBody. The static clickJoinPoint must be built before the
 * first click, which the static initializer guarantees by running at class load.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.ReportUserActivity;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityReportClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PostDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;
    final PostBean bean;

    static {
        // Runs once at class load so clickJoinPoint is ready before onClick hands it to
        // Factory.makeJP.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityReportClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityReportClickListener", "android.view.View", "v", "", "void"), 926);
    }

    PostDetailActivityReportClickListener(PostDetailActivity postDetailActivity, MyCustomPopWindow myCustomPopWindow, PostBean postBean) {
        this.activity = postDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        this.bean = postBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Builds a join point holding this listener and the clicked view; the advice reads that
        // view back as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(PostDetailActivityReportClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // The pop-up closes first; the report screen then receives the stored post's id together
        // with the fixed value 13.
        ReportUserActivity.startActivity(listener.activity, listener.bean.getId(), 13);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static final void onClickAdvice(PostDetailActivityReportClickListener postDetailActivityReportClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 500 ms minimum delay and a last click at 10,000, a click at 10,600 runs the body,
        // while one at 10,400 runs only if it hits a different view or no view was recorded yet.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(postDetailActivityReportClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Here the time and view are stored before the body runs, so if the body throws this
            // click still becomes the latest one.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailActivityReportClickListener, view, proceedingJoinPoint);
        }
    }
}
