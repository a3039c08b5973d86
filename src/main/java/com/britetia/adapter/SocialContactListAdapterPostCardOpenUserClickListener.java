/*
 * Opens the sender's user card when a post's author is tapped in a social contact row, after
 * marking the row's message through the adapter. onClick builds a join point around the view and
 * calls onClickAdvice, whose time and view check against the FastClickBlockAspect instance decides
 * whether doOnClick runs. Unlike the organization and circle listeners, it needs only the adapter
 * and the row's SocialBean.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterPostCardOpenUserClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    SocialContactListAdapterPostCardOpenUserClickListener(SocialContactListAdapter adapter, SocialBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doOnClick(SocialContactListAdapterPostCardOpenUserClickListener listener, View view, JoinPoint joinPoint) {
        listener.adapter.messageUpdateStatus(listener.data);
        // The user id is the row bean's sender id.
        ActivityUtil.toUserCard(listener.adapter.context, listener.data.getSenderId());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(SocialContactListAdapterPostCardOpenUserClickListener listener, View view, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked case with a 500 ms delay: last click at 1000, this one at 1300 gives 300, not
        // greater than 500, so the click runs only if it came from a different view.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            // The last view is cast from getArgs()[0], the view given to makeJP in onClick.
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
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterPostCardOpenUserClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterPostCardOpenUserClickListener", "android.view.View", "v", "", "void"), 436);
    }

    static {
        // Must complete before any click, since onClick passes clickJoinPoint to makeJP.
        initClickJoinPoint();
    }
}
