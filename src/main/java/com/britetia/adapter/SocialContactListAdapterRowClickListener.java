/*
 * Opens the sender's user card when a row is tapped, but only after a throttle check. onClick
 * wraps the view in a join point made from the descriptor created at class load and passes it to
 * onClickAdvice, which calls doOnClick or drops the tap. doOnClick marks the bean through the
 * adapter before navigating.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterRowClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Both fields are final and set only in the constructor, so each listener is bound to one
     * adapter and one bean for its lifetime.
     */
    final SocialContactListAdapter adapter;
    final SocialBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterRowClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterRowClickListener", "android.view.View", "v", "", "void"), 88);
    }

    SocialContactListAdapterRowClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        // The view is the join point's single argument, read back later through getArgs()[0].
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterRowClickListener socialContactListAdapterRowClickListener, View v, JoinPoint joinPoint) {
        socialContactListAdapterRowClickListener.adapter.messageUpdateStatus(socialContactListAdapterRowClickListener.data);
        // senderId from the bean picks whose card opens; the adapter's context starts the screen.
        ActivityUtil.toUserCard(socialContactListAdapterRowClickListener.adapter.context, socialContactListAdapterRowClickListener.data.getSenderId());
    }

    /**
     * Timing state lives in the aspect, not in this listener. The gap must be strictly greater
     * than MIN_CLICK_DELAY_TIME: with a delay of D ms, a repeat exactly D ms later falls through,
     * and one D+1 ms later runs at once.
     */
    private static final void onClickAdvice(SocialContactListAdapterRowClickListener socialContactListAdapterRowClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // In this branch doOnClick runs before the time and view are saved, so if it throws,
            // the aspect keeps the previous values.
            doOnClick(socialContactListAdapterRowClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterRowClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
        }
    }
}
