/*
 * Opens an organization's detail screen when an organization card in a social contact row is
 * tapped, after marking the row's message through the adapter. onClick wraps the view in a join
 * point and passes it to onClickAdvice, which runs doOnClick only when the click is not a quick
 * repeat on the same view. The debounce state lives on the FastClickBlockAspect instance from
 * aspectOf.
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

class SocialContactListAdapterOrgCardClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;
    final SocialOrgBean socialOrgBean;

    SocialContactListAdapterOrgCardClickListener(SocialContactListAdapter adapter, SocialBean data, SocialOrgBean socialOrgBean) {
        this.adapter = adapter;
        this.data = data;
        this.socialOrgBean = socialOrgBean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        // The cast relies on makeJP returning an object that also implements ProceedingJoinPoint;
        // one object is passed as both joinPoint and proceedingJoinPoint.
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(SocialContactListAdapterOrgCardClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.messageUpdateStatus(listener.data);
        // Same target as the open-organization listener: organization id first, then the row
        // bean's id.
        ActivityUtil.toOrgDetail(listener.adapter.context, listener.socialOrgBean.getId(), listener.data.getId());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(SocialContactListAdapterOrgCardClickListener listener, View view, JoinPoint joinPoint,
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
            // Inside the delay only a different view, or none recorded yet, gets through, and its
            // time is stored before the click runs; a repeat on the same view does nothing and
            // leaves the stored time unchanged.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterOrgCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterOrgCardClickListener", "android.view.View", "v", "", "void"), 465);
    }

    static {
        // Fills clickJoinPoint once at class load, before any instance can call onClick.
        initClickJoinPoint();
    }
}
