/*
 * Passes the sender id of the bound message to ActivityUtil.toUserCard when the row is clicked,
 * after marking the message through the adapter's messageUpdateStatus. Which toUserCard overload
 * runs depends on three fields of the bean, tested in doOnClick. onClick builds an AspectJ join
 * point for each click, and onClickAdvice lets doOnClick run only when the minimum delay has
 * passed or a different view is tapped.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterUserCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    SocialContactListAdapterUserCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    static {
        // This must run before any onClick, because every click builds its join point from
        // clickJoinPoint.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterUserCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterUserCardClickListener", "android.view.View", "v", "", "void"), 124);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterUserCardClickListener socialContactListAdapterUserCardClickListener, View view, JoinPoint joinPoint) {
        // Runs before the branch, so the message is marked whichever card call follows.
        socialContactListAdapterUserCardClickListener.adapter.messageUpdateStatus(socialContactListAdapterUserCardClickListener.data);
        // Only businessType 9 with a non-zero isDeal and a dealResult of 0 reaches the
        // three-argument overload. For example, 9/1/0 goes there, while 9/0/0, 9/1/2 or any other
        // business type takes this two-argument call.
        if (socialContactListAdapterUserCardClickListener.data.getBusinessType() != 9 || socialContactListAdapterUserCardClickListener.data.getIsDeal() == 0 || socialContactListAdapterUserCardClickListener.data.getDealResult() != 0) {
            ActivityUtil.toUserCard(socialContactListAdapterUserCardClickListener.adapter.context, socialContactListAdapterUserCardClickListener.data.getSenderId());
        } else {
            // Same sender id, plus an extra argument of 1 for the single case excluded above.
            ActivityUtil.toUserCard(socialContactListAdapterUserCardClickListener.adapter.context, socialContactListAdapterUserCardClickListener.data.getSenderId(), 1);
        }
    }

    // Skips repeated clicks on the same view within the aspect's minimum delay.
    private static final void onClickAdvice(SocialContactListAdapterUserCardClickListener socialContactListAdapterUserCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The stored last click time changes only for admitted clicks, so a burst of dropped taps
        // on one view does not extend the wait.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterUserCardClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterUserCardClickListener, view, proceedingJoinPoint);
        }
    }
}
