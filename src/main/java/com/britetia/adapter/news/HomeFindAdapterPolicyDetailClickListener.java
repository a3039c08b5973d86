/*
 * Opens the policy detail screen for one home-find list item, passing both its id and its message
 * type, and blocks a second quick tap on the same view. onClick turns each tap into a join point
 * from the static clickJoinPoint. onClickAdvice checks that tap against the last click time and
 * view stored in the FastClickBlockAspect instance. It updates both values whenever onClickBody is
 * allowed to run.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterPolicyDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeFindAdapter adapter;
    final HomeFindListBean data;

    static {
        // clickJoinPoint is prepared once at class load.
        initJoinPoint();
    }

    HomeFindAdapterPolicyDetailClickListener(HomeFindAdapter adapter, HomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterPolicyDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterPolicyDetailClickListener", "android.view.View", "v", "", "void"), 446);
    }

    @Override
    public void onClick(View view) {
        // This listener serves as both the join point's this and its target, and the view is its
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickAdvice(HomeFindAdapterPolicyDetailClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // With a 500 ms delay, two taps 600 ms apart both pass, whichever views they hit.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // This branch is reached only inside the delay, for a new view or when no view is
            // recorded; a repeat tap on the recorded view skips it, so no state changes and
            // nothing opens.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    private static final void onClickBody(HomeFindAdapterPolicyDetailClickListener listener, View view, JoinPoint joinPoint) {
        // Unlike the notice listeners, this one passes the message type from data along with the
        // id.
        ActivityUtil.toPolicyDetail(listener.adapter.context, listener.data.getId(), listener.data.getMessageType());
    }
}
