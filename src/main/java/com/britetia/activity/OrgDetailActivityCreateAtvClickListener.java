/*
 * Runs the create-activity entry of OrgDetailActivity's pop-up. It closes the pop-up, then sends
 * the user to real-name authentication unless the stored user info marks them as a real user, in
 * which case the activity's startAddWish runs. The click reaches doOnClick only through
 * onClickAdvice. onClickAdvice checks the elapsed time and last view recorded in the
 * FastClickBlockAspect instance returned by aspectOf().
 */
package com.britetia.activity;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.CommonPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityCreateAtvClickListener implements View.OnClickListener {

    /**
     * Static descriptor for onClick, created once by initClickJoinPoint when the class is
     * initialised.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrgDetailActivity activity;
    final CommonPopWindow myCustomPopWindow;

    OrgDetailActivityCreateAtvClickListener(OrgDetailActivity activity, CommonPopWindow commonPopWindow) {
        this.activity = activity;
        this.myCustomPopWindow = commonPopWindow;
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityCreateAtvClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityCreateAtvClickListener",
                        "android.view.View", "v", "", "void"), 2220);
    }

    private static void doOnClick(OrgDetailActivityCreateAtvClickListener listener, View view, JoinPoint joinPoint) {
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        // Only an exact value of 1 counts as a real user; any other value, such as 0, opens
        // AuthRealNameActivity. getUserInfoBean() must return non-null, or this throws after the
        // pop-up is already closed.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {
            listener.activity.startActivity(new Intent(listener.activity, AuthRealNameActivity.class));
        } else {
            // startAddWish is only reached on the real-user branch.
            listener.activity.startAddWish();
        }
    }

    // Skips repeated clicks on the same view within the minimum click delay.
    private static void onClickAdvice(OrgDetailActivityCreateAtvClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        // Example with a 300 ms delay and a last click at 5000: a click at 5301 gives 301 and
        // runs, while one at 5300 gives exactly 300 and goes to the else branch.
        if (elapsed > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // The join point's argument array holds v, which becomes the recorded last view.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
}
