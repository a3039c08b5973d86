/*
 * Opens the home create menu anchored to the tapped view by calling the fragment's showPopWindow,
 * after the tap passes the click throttle. onClick builds a join point holding the view, and
 * onClickAdvice checks it against the last click time and view kept on FastClickBlockAspect.
 */
package com.britetia.fragment;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentMyCreateClickListener implements View.OnClickListener {

    /**
     * Built once in the static block; each click combines it with this listener and the view.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final Old_New_HomePageFragment fragment;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentMyCreateClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentMyCreateClickListener", "android.view.View", "v", "", "void"), 127);
    }

    Old_New_HomePageFragmentMyCreateClickListener(Old_New_HomePageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void onClickBody(Old_New_HomePageFragmentMyCreateClickListener listener, View v, JoinPoint point) {
        // The tapped view itself is the anchor, so the menu is placed relative to the create
        // entry.
        listener.fragment.showPopWindow(listener.fragment.getContext(), v);
    }

    public void onClick(View view) {
        // The view becomes argument 0 of the join point, which the same-view check in
        // onClickAdvice reads.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentMyCreateClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // Past the minimum delay the menu opens first, and then the time and view are stored.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Within the delay, a second tap on the same entry is dropped, so two menus are not
            // opened.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // A tap on a different view within the delay is recorded before it runs.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
