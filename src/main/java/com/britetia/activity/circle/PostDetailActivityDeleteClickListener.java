/*
 * Handles the delete entry of a post's pop-up menu by closing the pop-up and handing the stored
 * post to the activity's delData. Each click goes from onClick into onClickAdvice, which reads and
 * updates the last click time and last view held by the shared FastClickBlockAspect instance
 * before deciding whether onClickBody runs. The static clickJoinPoint must exist before the first
 * click, because onClick passes it to Factory.makeJP; the static initializer builds it at class
 * load.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityDeleteClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PostDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;
    final PostBean bean;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityDeleteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityDeleteClickListener", "android.view.View", "v", "", "void"), 948);
    }

    PostDetailActivityDeleteClickListener(PostDetailActivity postDetailActivity, MyCustomPopWindow myCustomPopWindow, PostBean postBean) {
        this.activity = postDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        this.bean = postBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Packs this listener and the clicked view into a join point; the advice reads the view
        // back as getArgs()[0] to compare it with the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(PostDetailActivityDeleteClickListener listener, View view, JoinPoint joinPoint) {
        // The pop-up is dismissed before delData runs, so the menu closes even if deletion fails
        // later.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        listener.activity.delData(listener.bean);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static final void onClickAdvice(PostDetailActivityDeleteClickListener postDetailActivityDeleteClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Say the minimum delay is 500 ms and the last click was at 10,000: a click at 10,600
        // gives 600 > 500 and runs the body, while one at 10,500 gives exactly 500 and falls to
        // the next test, because the comparison is strict.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(postDetailActivityDeleteClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // In this branch the time and view are recorded before the body runs, unlike the
            // branch above, so if the body throws the click still counts as the last one.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailActivityDeleteClickListener, view, proceedingJoinPoint);
        }
    }
}
