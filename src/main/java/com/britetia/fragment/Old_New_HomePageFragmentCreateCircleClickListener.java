/*
 * Handles the create-circle entry of the home create menu: after throttling, it dismisses the menu
 * and opens the circle type selection through ActivityUtil. Unlike the organisation and activity
 * entries, no real-name check is made. onClick builds a join point around the clicked view and
 * passes it with the FastClickBlockAspect instance to onClickAdvice, which either runs onClickBody
 * or drops the tap.
 */
package com.britetia.fragment;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentCreateCircleClickListener implements View.OnClickListener {

    /**
     * Shared by every instance; each onClick combines it with this listener and the view to make
     * the join point for that click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MyCustomPopWindow popWindow;
    final Old_New_HomePageFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentCreateCircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentCreateCircleClickListener", "android.view.View", "v", "", "void"), 449);
    }

    Old_New_HomePageFragmentCreateCircleClickListener(Old_New_HomePageFragment fragment, MyCustomPopWindow popWindow) {
        this.fragment = fragment;
        this.popWindow = popWindow;
    }

    private static final void onClickBody(Old_New_HomePageFragmentCreateCircleClickListener listener, View v, JoinPoint point) {
        // The menu is closed before the next screen opens, so it is not left showing when the user
        // returns.
        listener.popWindow.getCustomPopWindow().dissmiss();
        ActivityUtil.toCreateCircleSelectTypeActivity(listener.fragment.getContext());

    }

    public void onClick(View view) {
        // The view is stored as argument 0 of the join point, which is the value onClickAdvice
        // compares with the last view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentCreateCircleClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Once more than the minimum delay has passed, the body runs and then this click's time
        // and view become the reference.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Inside the delay, only a tap on the same view as the last recorded one is dropped.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A tap on another view inside the delay is recorded before its body runs, so it
            // becomes the new reference.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
