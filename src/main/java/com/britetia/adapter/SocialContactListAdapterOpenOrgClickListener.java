/*
 * Opens an organization's detail screen when a social contact row is tapped, after marking the
 * row's message through the adapter. onClick builds a join point around the tapped view from the
 * static clickJoinPoint and passes it, with the FastClickBlockAspect instance, to onClickAdvice,
 * which decides whether doOnClick runs. The last click time and last view are kept on that aspect,
 * not on the listener.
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

class SocialContactListAdapterOpenOrgClickListener implements View.OnClickListener
{
    /**
     * The static block sits after this declaration, so this null initializer runs first and the
     * block's assignment is not overwritten.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;
    final SocialOrgBean socialOrgBean;

    SocialContactListAdapterOpenOrgClickListener(SocialContactListAdapter adapter, SocialBean data, SocialOrgBean socialOrgBean) {
        this.adapter = adapter;
        this.data = data;
        this.socialOrgBean = socialOrgBean;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(SocialContactListAdapterOpenOrgClickListener listener, View view, JoinPoint joinPoint) {
        // The status update comes before navigation; toOrgDetail receives the organization id and
        // then the row bean's own id.
        listener.adapter.messageUpdateStatus(listener.data);
        ActivityUtil.toOrgDetail(listener.adapter.context, listener.socialOrgBean.getId(), listener.data.getId());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(SocialContactListAdapterOpenOrgClickListener listener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time must be strictly greater than the delay: with a 500 ms delay, a click
        // exactly 500 ms after the last one falls through to the view check.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // In this branch the click runs before the time and view are stored, so an exception
            // from doOnClick leaves the previous values in place.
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
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterOpenOrgClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterOpenOrgClickListener", "android.view.View", "v", "", "void"), 505);
    }

    static {
        // Must run before any instance handles a click, since makeJP uses clickJoinPoint.
        initClickJoinPoint();
    }
}
