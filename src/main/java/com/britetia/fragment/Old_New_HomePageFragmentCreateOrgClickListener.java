/*
 * Handles the create-organisation entry of the home create menu. After throttling, it dismisses
 * the menu; when getIsRealUser() is 1 it opens OrgAddActivity, and otherwise it opens
 * AuthRealNameActivity. onClick turns the tap into a join point carrying the view, and
 * onClickAdvice uses the last click time and view kept on FastClickBlockAspect to decide whether
 * onClickBody runs.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.OrgAddActivity;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentCreateOrgClickListener implements View.OnClickListener {

    /**
     * Created once by initJoinPoints in the static block and reused for every click on every
     * instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MyCustomPopWindow popWindow;
    final Old_New_HomePageFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentCreateOrgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentCreateOrgClickListener", "android.view.View", "v", "", "void"), 437);
    }

    Old_New_HomePageFragmentCreateOrgClickListener(Old_New_HomePageFragment fragment, MyCustomPopWindow popWindow) {
        this.fragment = fragment;
        this.popWindow = popWindow;
    }

    private static final void onClickBody(Old_New_HomePageFragmentCreateOrgClickListener listener, View v, JoinPoint point) {
        // Dismissing first means the menu is closed whichever screen opens next.
        listener.popWindow.getCustomPopWindow().dissmiss();
        // Only the value 1 reaches OrgAddActivity; for example 0 or 2 both go to
        // AuthRealNameActivity.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), AuthRealNameActivity.class));
        } else {
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), OrgAddActivity.class));
        }

    }

    public void onClick(View view) {
        // The view passed in is argument 0 of the new join point, which is the value onClickAdvice
        // later reads with getArgs()[0].
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentCreateOrgClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Past the minimum delay the body runs first, and only then are the time and view stored
        // on the aspect.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Inside the delay, the tap is dropped only when it is on the same view as the last
            // recorded one.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A different view inside the delay stores its time and view before running, so later
            // repeats on it are blocked.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
