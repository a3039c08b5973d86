/*
 * Opens the circle preview screen for the organization a post belongs to, after marking the row's
 * message through the adapter. onClick turns the tapped view into a join point and hands it to
 * onClickAdvice, which lets doOnClick through unless the same view was clicked again within the
 * aspect's minimum delay. The aspect instance from aspectOf holds the last click time and view
 * that this check reads and updates.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.bean.SocialMessageBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterPostCardOpenCircleClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;
    final SocialMessageBean socialMessageBean;

    SocialContactListAdapterPostCardOpenCircleClickListener(SocialContactListAdapter adapter, SocialBean data, SocialMessageBean socialMessageBean) {
        this.adapter = adapter;
        this.data = data;
        this.socialMessageBean = socialMessageBean;
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument; onClickAdvice reads it back as getArgs()[0]
        // to compare against, and store as, the last view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(SocialContactListAdapterPostCardOpenCircleClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.messageUpdateStatus(listener.data);
        // The organization id comes from the post's SocialMessageBean, not from the row's
        // SocialBean.
        ActivityUtil.toCirclePreViewActivity(listener.adapter.context, listener.socialMessageBean.getOrgId());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(SocialContactListAdapterPostCardOpenCircleClickListener listener, View view, JoinPoint joinPoint,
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
            // Reached only within the delay; a different view still runs, so quick taps on two
            // separate views are both handled, while a second tap on the same view is dropped.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterPostCardOpenCircleClickListener.class);
        // The signature strings describe onClick(View v) returning void on this class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterPostCardOpenCircleClickListener", "android.view.View", "v", "", "void"), 443);
    }

    static {
        // clickJoinPoint must be set before any onClick builds a join point.
        initClickJoinPoint();
    }
}
