/*
 * Opens the order list for the goods attached to the post the activity currently shows. Unlike the
 * listeners that close a pop-up, it keeps only the activity and reads activity.bean at click time,
 * so it follows whatever post the activity holds when tapped. onClick wraps the click in a join
 * point and passes it to onClickAdvice, which uses the last click time and view held by the shared
 * FastClickBlockAspect instance to decide whether onClickBody runs.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityGoodsOrderListClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PostDetailActivity activity;

    static {
        // Sets clickJoinPoint once at class load, ahead of any click that passes it to
        // Factory.makeJP.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityGoodsOrderListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityGoodsOrderListClickListener", "android.view.View", "v", "", "void"), 583);
    }

    PostDetailActivityGoodsOrderListClickListener(PostDetailActivity postDetailActivity) {
        this.activity = postDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view becomes the join point's only argument, which the advice later reads as
        // getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(PostDetailActivityGoodsOrderListClickListener listener, View view, JoinPoint joinPoint) {
        // activity.bean and its goods info are read when the click happens and must both be non-null
        // by then.
        ActivityUtil.toMyGoodsOrderListActivity(listener.activity, listener.activity.bean.getGoodsInfo().getId());
    }

    // Ignores repeated clicks on the same view within the aspect's minimum click delay
    private static final void onClickAdvice(PostDetailActivityGoodsOrderListClickListener postDetailActivityGoodsOrderListClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example with a 500 ms minimum delay and a last click at 10,000: a tap at 10,700 passes
        // this test and runs the body, while a tap at 10,300 runs only if it is on a different
        // view than the last one.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(postDetailActivityGoodsOrderListClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Saving the time and view before the body means a failing body still counts as the
            // latest click, whereas the first branch saves only after the body returns.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailActivityGoodsOrderListClickListener, view, proceedingJoinPoint);
        }
    }
}
