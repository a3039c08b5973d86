/*
 * Refuses a request to join an organization when its button in a social contact row is tapped.
 * doOnClick acts only when the row's SocialBean reports a deal result of 0, then marks the message
 * and asks the adapter to refuse. onClick routes through onClickAdvice, which drops a repeat tap
 * on the same view within the FastClickBlockAspect minimum delay.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterRefuseJoinOrgClickListener implements View.OnClickListener
{
    /**
     * Set once by the static block; makeJP reads it on every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    SocialContactListAdapterRefuseJoinOrgClickListener(SocialContactListAdapter adapter, SocialBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(SocialContactListAdapterRefuseJoinOrgClickListener listener, View view, JoinPoint joinPoint) {
        // Any other deal result makes the tap a no-op, yet onClickAdvice still records its time
        // and view, so a repeat on the same view within the delay is still dropped.
        if (listener.data.getDealResult() == 0) {
            listener.adapter.messageUpdateStatus(listener.data);
            // messageUpdateStatus runs before refuseJoinOrg, both with the same row bean.
            listener.adapter.refuseJoinOrg(listener.data);
        }
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(SocialContactListAdapterRefuseJoinOrgClickListener listener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            // In this branch time and view are stored before the click runs, the reverse of the
            // first branch.
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterRefuseJoinOrgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterRefuseJoinOrgClickListener", "android.view.View", "v", "", "void"), 513);
    }

    static {
        initClickJoinPoint();
    }
}
