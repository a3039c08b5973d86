/*
 * Handles the start-live item of a popup on the organization detail screen. Each click first
 * passes a fast-click guard. The guard keeps its last click time and last view in the shared
 * FastClickBlockAspect instance, so other guarded listeners read and write the same state. A click
 * that gets through dismisses the popup. An admin then goes to the live-stream preparation screen
 * with the organization id and type, and anyone else gets a toast. The static join point is built
 * once, when the class loads, and reused for every click.
 */
package com.britetia.activity;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;
import com.britetia.live.zhibo.anchor.prepare.TCAnchorPrepareActivity;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailStartLiveClickListener implements View.OnClickListener {

    final OrgDetailActivity activity;
    final CommonPopWindow popWindow;

    OrgDetailStartLiveClickListener(OrgDetailActivity activity, CommonPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDetailStartLiveClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a minimum delay of, say, 500 ms and a last click at 10 000, a click at 10 600 runs
        // the body, while a click at 10 300 on the same view is dropped.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // A click on a different view inside the delay still runs. Here the time and view are
            // recorded before the body, not after it as in the branch above.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(OrgDetailStartLiveClickListener listener, View v, JoinPoint joinPoint) {
        listener.popWindow.getCustomPopWindow().dissmiss();
        if (listener.activity.isAdmin) {
            listener.activity.startActivity(new Intent(listener.activity, TCAnchorPrepareActivity.class)
                    .putExtra("orgId", listener.activity.orgId)
                    .putExtra("orgType", listener.activity.orgBean.getOrgType()));
        } else {
            GlobalKt.showToast("成为管理员，才能发起直播");
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailStartLiveClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailStartLiveClickListener", "android.view.View", "v", "", "void"), 2263);
    }
}
