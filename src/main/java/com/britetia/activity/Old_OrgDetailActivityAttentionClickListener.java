/*
 * Toggles the follow state of the activity's org on each accepted click: if orgBean reports
 * attention status "1" it calls cancelAttention, otherwise addAttention, both with the activity's
 * orgId. Clicks first pass through FastClickBlockAspect. onClick builds a join point around the
 * clicked view, onClickAdvice compares the time and view with the aspect's shared last-click
 * state, and only a click it accepts reaches onClickBody.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_OrgDetailActivityAttentionClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_OrgDetailActivity activity;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
            Factory factory = new Factory("Old_OrgDetailActivity.java", Old_OrgDetailActivityAttentionClickListener.class);
            // The static part is built once in the static initializer and reused; onClick only
            // creates the per-call JoinPoint around it.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.Old_OrgDetailActivityAttentionClickListener", "android.view.View", "v", "", "void"), 1719);
        }

        Old_OrgDetailActivityAttentionClickListener(Old_OrgDetailActivity old_OrgDetailActivity) {
        this.activity = old_OrgDetailActivity;
        }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The body runs when more time than the aspect's minimum delay has passed since the last
     * recorded click. Inside that window it still runs if no view was recorded or the view differs
     * from the last one, so only a repeat on the same view is dropped. With a 500 ms delay and a
     * last click at 1000 ms, a click at 1300 ms on the same view is ignored, while one on another
     * view runs.
     */
    private static final void onClickAdvice(Old_OrgDetailActivityAttentionClickListener old_OrgDetailActivityAttentionClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(old_OrgDetailActivityAttentionClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(old_OrgDetailActivityAttentionClickListener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(Old_OrgDetailActivityAttentionClickListener old_OrgDetailActivityAttentionClickListener, View view, JoinPoint joinPoint) {
        // orgBean and its attention status must be non-null here, or equals throws a
        // NullPointerException before either call is made.
        if (old_OrgDetailActivityAttentionClickListener.activity.orgBean.getAttentionStatus().equals("1")) {
            old_OrgDetailActivityAttentionClickListener.activity.cancelAttention(old_OrgDetailActivityAttentionClickListener.activity.orgId);
        } else {
            old_OrgDetailActivityAttentionClickListener.activity.addAttention(old_OrgDetailActivityAttentionClickListener.activity.orgId);
        }
    }
}
