/*
 * Opens the detail screen for a tapped joined item, routed in the same order the adapter uses for
 * labels. type 1 opens AtvDetailActivity with the item id as "id", actType 12 opens the circle
 * home, and every other item opens organisation detail. The fragment is reached through the
 * adapter's fragment field. Taps are throttled through onClickAdvice using the state held on
 * FastClickBlockAspect.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.bean.HomeMyJoinBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Old_New_HomePageFragmentJoinedOrgClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The item bound when the listener was attached, captured so the click opens that item even if
     * the cell is later reused.
     */
    final HomeMyJoinBean item;
    final Old_New_HomePageFragmentJoinedOrgAdapter adapter;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("Old_New_HomePageFragment.java", Old_New_HomePageFragmentJoinedOrgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.Old_New_HomePageFragmentJoinedOrgClickListener", "android.view.View", "v", "", "void"), 328);
    }

    Old_New_HomePageFragmentJoinedOrgClickListener(Old_New_HomePageFragmentJoinedOrgAdapter adapter, HomeMyJoinBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static final void onClickBody(Old_New_HomePageFragmentJoinedOrgClickListener listener, View v, JoinPoint point) {
        // For example, type 1 with actType 12 goes to AtvDetailActivity, not the circle home,
        // because type is tested first; actType 1, 2, 3 and 7 all reach toOrgDetail.
        if (listener.item.getType() == 1) {
            listener.adapter.fragment.startActivity((new Intent(listener.adapter.fragment.getContext(), AtvDetailActivity.class)).putExtra("id", listener.item.getId()));
        } else if (listener.item.getActType() == 12) {
            ActivityUtil.toCircleHomeActivity(listener.adapter.fragment.getContext(), listener.item.getId());
        } else {
            ActivityUtil.toOrgDetail(listener.adapter.fragment.getContext(), listener.item.getId());
        }

    }

    public void onClick(View view) {
        // The view is placed as argument 0 of the join point so onClickAdvice can compare it with
        // the last clicked view.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);

    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(Old_New_HomePageFragmentJoinedOrgClickListener listener, View view, JoinPoint point, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        long now = System.currentTimeMillis();
        // After the minimum delay the click runs; its time and view are stored only after the
        // screen has been started.
        if (now - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingPoint);
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
        } else {
            // Inside the delay, a repeat tap on the same picture view is dropped.
            if (FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingPoint.getArgs()[0]) {
                return;
            }

            // Another view inside the delay is recorded first and then allowed through.
            FastClickBlockAspect.setLastClickTime(aspect, now);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingPoint);
        }

    }

}
