/*
 * Handles the create-activity entry of the home create menu. A tap is throttled first; then the
 * menu is dismissed and the user goes either to AuthRealNameActivity or into the fragment's
 * startAddWish flow. onClick wraps the clicked view in a join point and hands it, with the
 * FastClickBlockAspect instance, to onClickAdvice, which decides whether onClickBody runs. Click
 * timing lives on the aspect object, not on this listener.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentCreateAtvClickListener implements View.OnClickListener {

    /**
     * Built once in the static block; each onClick pairs it with this listener and the clicked
     * view to form the join point for that click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MyCustomPopWindow popWindow;
    final Old_New_HomePageFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentCreateAtvClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentCreateAtvClickListener", "android.view.View", "v", "", "void"), 457);
    }

    Old_New_HomePageFragmentCreateAtvClickListener(Old_New_HomePageFragment fragment, MyCustomPopWindow popWindow) {
        this.fragment = fragment;
        this.popWindow = popWindow;
    }

    /**
     * getIsRealUser() equal to 1 continues to startAddWish; any other value, such as 0, opens
     * AuthRealNameActivity instead.
     */
    private static final void onClickBody(Old_New_HomePageFragmentCreateAtvClickListener listener, View v, JoinPoint point) {
        listener.popWindow.getCustomPopWindow().dissmiss();
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {
            listener.fragment.startActivity(new Intent(listener.fragment.getContext(), AuthRealNameActivity.class));
        } else {
            listener.fragment.startAddWish();
        }

    }

    public void onClick(View view) {
        // The clicked view becomes argument 0 of the join point, which onClickAdvice reads back to
        // compare with the last clicked view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentCreateAtvClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Past the minimum delay the click always runs, and the body runs before the time and view
        // are recorded.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Inside the delay a repeat on the same view is dropped: if the delay were 500 ms, a
            // second tap here 200 ms later does nothing.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A different view inside the delay still runs; it is recorded first, so later repeats
            // are compared against it.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
