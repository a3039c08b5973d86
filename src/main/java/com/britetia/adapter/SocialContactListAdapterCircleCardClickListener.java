/*
 * Opens a circle card's preview on click but drops a quick second click on the same card. onClick
 * wraps the click in an AspectJ join point and hands it, with the FastClickBlockAspect instance,
 * to onClickAdvice. That method decides from the aspect's last click time and last view whether to
 * run doOnClick, which works on the adapter and the bean captured at construction.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterCircleCardClickListener implements View.OnClickListener {
    /**
     * Describes the guarded onClick. It is built once in the static block, before any click, and
     * reused by every join point made in onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterCircleCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterCircleCardClickListener", "android.view.View", "v", "", "void"), 387);
    }

    /**
     * data is final; the click always acts on the bean captured here.
     */
    SocialContactListAdapterCircleCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        // The view reaches doOnClick as the join point's first argument, which is the same view
        // passed to makeJP here.
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterCircleCardClickListener socialContactListAdapterCircleCardClickListener, View v, JoinPoint joinPoint) {
        // The adapter's messageUpdateStatus runs before the preview opens, and both use the same
        // bean.
        socialContactListAdapterCircleCardClickListener.adapter.messageUpdateStatus(socialContactListAdapterCircleCardClickListener.data);
        ActivityUtil.toCirclePreViewActivity(socialContactListAdapterCircleCardClickListener.adapter.context, socialContactListAdapterCircleCardClickListener.data.getRelationId(), socialContactListAdapterCircleCardClickListener.data.getId(), socialContactListAdapterCircleCardClickListener.data.getSenderId());
    }

    /**
     * The last click time and last view live in the aspect instance, so a click here counts
     * against every handler guarded by that aspect. For example, with a minimum delay of D ms, a
     * second click on this card less than D ms after the first is dropped. A click on another view
     * within D ms still runs and becomes the new last view.
     */
    private static final void onClickAdvice(SocialContactListAdapterCircleCardClickListener socialContactListAdapterCircleCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterCircleCardClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterCircleCardClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
        }
    }
}
