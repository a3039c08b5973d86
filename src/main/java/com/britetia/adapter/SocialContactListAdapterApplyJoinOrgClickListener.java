/*
 * Handles a row click for the adapter: only while the bound message's deal result is 0, doOnClick
 * marks the message through the adapter's messageUpdateStatus and passes the org bean's id and the
 * message's id to ActivityUtil.toApplyJoinOrgActivity. onClick wraps each click in an AspectJ join
 * point and sends it to onClickAdvice, which uses the last click time and view kept on
 * FastClickBlockAspect to decide whether doOnClick runs.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.bean.SocialOrgBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterApplyJoinOrgClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;
    final SocialOrgBean socialOrgBean;

    SocialContactListAdapterApplyJoinOrgClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean, SocialOrgBean socialOrgBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
        this.socialOrgBean = socialOrgBean;
    }

    static {
        // This must run before any onClick, because every click builds its join point from
        // clickJoinPoint.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterApplyJoinOrgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterApplyJoinOrgClickListener", "android.view.View", "v", "", "void"), 522);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterApplyJoinOrgClickListener socialContactListAdapterApplyJoinOrgClickListener, View view, JoinPoint joinPoint) {
        // Any other deal result makes the click a no-op here, yet onClickAdvice still records its
        // time and view.
        if (socialContactListAdapterApplyJoinOrgClickListener.data.getDealResult() == 0) {
            socialContactListAdapterApplyJoinOrgClickListener.adapter.messageUpdateStatus(socialContactListAdapterApplyJoinOrgClickListener.data);
            ActivityUtil.toApplyJoinOrgActivity(socialContactListAdapterApplyJoinOrgClickListener.adapter.context, socialContactListAdapterApplyJoinOrgClickListener.socialOrgBean.getId(), socialContactListAdapterApplyJoinOrgClickListener.data.getId());
        }
    }

    // Skips repeated clicks on the same view within the aspect's minimum delay.
    private static final void onClickAdvice(SocialContactListAdapterApplyJoinOrgClickListener socialContactListAdapterApplyJoinOrgClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a minimum delay of 500 ms and a last click at 1000 on view A, a tap on A
        // at 1300 gives 300 and fails this test; being the same view, it is dropped without
        // updating the record, so a tap on A at 1600 gives 600 and passes.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterApplyJoinOrgClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            // Time and view are saved only after doOnClick returns, so if it throws, the earlier
            // record stays and the next click is not held back.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Reached inside the delay when no view is recorded or another view was tapped, so
            // quick taps on two separate views both go through; here the record is updated before
            // doOnClick runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterApplyJoinOrgClickListener, view, proceedingJoinPoint);
        }
    }
}
