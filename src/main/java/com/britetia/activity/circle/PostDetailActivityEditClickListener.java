/*
 * Handles the edit entry of a post's pop-up menu: it closes the pop-up, sets the activity's
 * isVideo field to false and opens the post-creation screen for the stored post's id. onClick
 * builds a join point and hands it to onClickAdvice, which checks the last click time and last
 * view kept in the shared FastClickBlockAspect instance before running onClickBody. clickJoinPoint
 * is filled in by the static initializer, before any click can use it.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityEditClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PostDetailActivity activity;
    final MyCustomPopWindow myCustomPopWindow;
    final PostBean bean;

    static {
        // Class loading sets clickJoinPoint once, and every later onClick reuses that same static
        // description.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityEditClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityEditClickListener", "android.view.View", "v", "", "void"), 935);
    }

    PostDetailActivityEditClickListener(PostDetailActivity postDetailActivity, MyCustomPopWindow myCustomPopWindow, PostBean postBean) {
        this.activity = postDetailActivity;
        this.myCustomPopWindow = myCustomPopWindow;
        this.bean = postBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // aspectOf() returns the one aspect instance, so the last click time and view are shared
        // by every listener here that calls it, not kept per listener.
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(PostDetailActivityEditClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        listener.bean.setImgCollection(listener.bean.getImgCollection());
        // The activity's isVideo field is written directly and set to false on every edit click,
        // whatever it held before; only the post id is passed on to the next screen.
        listener.activity.isVideo = false;
        ActivityUtil.toCreatePostActivityById(listener.activity, listener.bean.getId());
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static final void onClickAdvice(PostDetailActivityEditClickListener postDetailActivityEditClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 500 ms minimum delay and a last click at 10,000, a click at 10,501 runs the body
        // at once, while one at 10,500 does not, since 500 is not greater than 500.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(postDetailActivityEditClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // The state is saved before the body here, so a body that throws still leaves this
            // click recorded as the latest.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailActivityEditClickListener, view, proceedingJoinPoint);
        }
    }
}
