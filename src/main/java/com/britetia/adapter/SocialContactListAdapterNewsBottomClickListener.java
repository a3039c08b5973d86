/*
 * Handles a row click for the adapter: doOnClick marks the bound message through
 * messageUpdateStatus, then passes the message bean's id and org id to
 * ActivityUtil.toNoticeDetailActivity. onClick turns each click into an AspectJ join point built
 * from the shared clickJoinPoint and hands it to onClickAdvice, whose time-and-view gate on
 * FastClickBlockAspect decides whether doOnClick runs.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.bean.SocialMessageBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterNewsBottomClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer and shared by every instance of this class; each click
     * only adds its own view and listener to it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;
    final SocialMessageBean socialMessageBean;

    SocialContactListAdapterNewsBottomClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean, SocialMessageBean socialMessageBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
        this.socialMessageBean = socialMessageBean;
    }

    static {
        // This must run before any onClick, because every click builds its join point from
        // clickJoinPoint.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterNewsBottomClickListener.class);
        // The strings fill the reflective signature the join point reports: method onClick on this
        // class, taking one View named v, declaring no exceptions and returning void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterNewsBottomClickListener", "android.view.View", "v", "", "void"), 546);
    }

    @Override
    public void onClick(View v) {
        // This listener serves as both this and target, and v is the only argument, which is why
        // onClickAdvice can read the view back as getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Unlike the join-org and refuse handlers, this one has no deal-result check, so every
     * admitted click marks the message and makes the notice-detail call.
     */
    private static final void doOnClick(SocialContactListAdapterNewsBottomClickListener socialContactListAdapterNewsBottomClickListener, View view, JoinPoint joinPoint) {
        socialContactListAdapterNewsBottomClickListener.adapter.messageUpdateStatus(socialContactListAdapterNewsBottomClickListener.data);
        ActivityUtil.toNoticeDetailActivity((Context) socialContactListAdapterNewsBottomClickListener.adapter.context, socialContactListAdapterNewsBottomClickListener.socialMessageBean.getId(), socialContactListAdapterNewsBottomClickListener.socialMessageBean.getOrgId());
    }

    // Skips repeated clicks on the same view within the aspect's minimum delay.
    private static final void onClickAdvice(SocialContactListAdapterNewsBottomClickListener socialContactListAdapterNewsBottomClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Wall-clock milliseconds, compared against the last click time stored on the aspect.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterNewsBottomClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterNewsBottomClickListener, view, proceedingJoinPoint);
        }
    }
}
