/*
 * Opens GovServiceActivity from the home "more services" entry after the tap passes the click
 * throttle. onClick wraps the tapped view in a join point, and onClickAdvice uses the last click
 * time and view stored on FastClickBlockAspect to decide whether onClickBody starts the screen or
 * the tap is dropped.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.govservice.GovServiceActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentServiceMoreClickListener implements View.OnClickListener {

    /**
     * Built once by initJoinPoints in the static block and reused for every instance and click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_New_HomePageFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentServiceMoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentServiceMoreClickListener", "android.view.View", "v", "", "void"), 179);
    }

    Old_New_HomePageFragmentServiceMoreClickListener(Old_New_HomePageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(Old_New_HomePageFragmentServiceMoreClickListener listener, View v, JoinPoint point) {
        // Starts from the fragment so the new screen is launched with the fragment's host as its
        // origin.
        listener.fragment.startActivity(new Intent(listener.fragment.getContext(), GovServiceActivity.class));
    }

    public void onClick(View view) {
        // The view is placed as argument 0 of the join point, the value onClickAdvice compares
        // with the last view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentServiceMoreClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Past the minimum delay the screen starts first, and then the time and view become the
        // reference.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Inside the delay, repeat taps on the same entry are dropped, so the screen is not
            // opened twice.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A different view inside the delay is stored first and then allowed to open its
            // screen.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
