/*
 * Gates each tap on a time window and the last tapped view, then, for a bean whose dealResult is
 * 0, marks it through the adapter and opens the circle preview screen. onClick builds a join point
 * around the view from the static descriptor set at class load. It hands that join point, with the
 * aspect instance, to onClickAdvice, which either calls doOnClick or drops the tap.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterJoinCircleClickListener implements View.OnClickListener {
    /**
     * Filled by the static initializer, so it is ready before the first onClick reads it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterJoinCircleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterJoinCircleClickListener", "android.view.View", "v", "", "void"), 376);
    }

    SocialContactListAdapterJoinCircleClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        // aspectOf() supplies the instance whose stored click time and view drive the decision.
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterJoinCircleClickListener socialContactListAdapterJoinCircleClickListener, View v, JoinPoint joinPoint) {
        if (socialContactListAdapterJoinCircleClickListener.data.getDealResult() == 0) {
            socialContactListAdapterJoinCircleClickListener.adapter.messageUpdateStatus(socialContactListAdapterJoinCircleClickListener.data);
            // The adapter's context and three values from the same bean, relationId, id and
            // senderId, are passed in that order.
            ActivityUtil.toCirclePreViewActivity(socialContactListAdapterJoinCircleClickListener.adapter.context, socialContactListAdapterJoinCircleClickListener.data.getRelationId(), socialContactListAdapterJoinCircleClickListener.data.getId(), socialContactListAdapterJoinCircleClickListener.data.getSenderId());
        }
    }

    private static final void onClickAdvice(SocialContactListAdapterJoinCircleClickListener socialContactListAdapterJoinCircleClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example with a delay of, say, 500 ms and view A recorded at 1000: A again at 1400 gives
        // 400, not above 500, and is dropped. B at 1400 runs through the second branch and records
        // 1400 and B. A at 1600 then runs too, because A differs from B.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterJoinCircleClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterJoinCircleClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
        }
    }
}
