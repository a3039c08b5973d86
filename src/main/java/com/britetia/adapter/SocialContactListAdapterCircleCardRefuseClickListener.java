/*
 * Passes each tap through a time-and-view gate before asking the adapter to act on the bean.
 * onClick wraps the view in a join point built from the descriptor made once at class load.
 * onClickAdvice then checks the gate against the aspect instance and calls doOnClick when it lets
 * the tap through. Last click time and last view are read and written on that aspect instance, so
 * listeners that receive the same instance share one gate.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Row click that may refuse the request held in data; clicks are throttled by
 * FastClickBlockAspect's around advice.
 */
class SocialContactListAdapterCircleCardRefuseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterCircleCardRefuseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterCircleCardRefuseClickListener", "android.view.View", "v", "", "void"), 367);
    }

    /**
     * data is final, so the click always refers to the bean this listener was created with.
     */
    SocialContactListAdapterCircleCardRefuseClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The view is the join point's only argument, so getArgs()[0] in onClickAdvice is this
        // same view object.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterCircleCardRefuseClickListener socialContactListAdapterCircleCardRefuseClickListener, View v, JoinPoint joinPoint) {
        // A dealResult other than 0 makes the tap do nothing here, yet onClickAdvice still records
        // its time and view, so a quick repeat on that view is dropped as well.
        if (socialContactListAdapterCircleCardRefuseClickListener.data.getDealResult() == 0) {
            socialContactListAdapterCircleCardRefuseClickListener.adapter.messageUpdateStatus(socialContactListAdapterCircleCardRefuseClickListener.data);
            socialContactListAdapterCircleCardRefuseClickListener.adapter.refuseJoinOrg(socialContactListAdapterCircleCardRefuseClickListener.data);
        }
    }

    private static final void onClickAdvice(SocialContactListAdapterCircleCardRefuseClickListener socialContactListAdapterCircleCardRefuseClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterCircleCardRefuseClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Time and view are stored before doOnClick here but after it in the first branch, so
            // only there does an exception from doOnClick leave them unchanged.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterCircleCardRefuseClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
        }
    }
}
