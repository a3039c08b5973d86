package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialActBean;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the activity detail screen for a SocialActBean tied to a SocialBean. Both are held by
 * reference and read at click time.
 */
class SocialContactListAdapterAtvCardClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialActBean actBean;
    final SocialBean data;

    private static final void doOnClick(SocialContactListAdapterAtvCardClickListener listener, View view, JoinPoint joinPoint) {
        // Unlike the sibling listener, this runs whatever the deal result is, and it marks the
        // message before navigating.
        listener.adapter.messageUpdateStatus(listener.data);
        // Activity id first, message id second, then 0. A null actBean throws here, after
        // the status update has already gone out.
        ActivityUtil.toAtvDetailActivity(listener.adapter.context, listener.actBean.getId(), listener.data.getId(), 0);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SocialContactListAdapterAtvCardClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();

        // Same-view clicks within MIN_CLICK_DELAY_TIME are dropped. Because the aspect instance is
        // shared, a click on any listener's view restarts the window.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // If the handler throws, lastClickTime is not advanced, so an immediate retry on the
            // same view is not blocked.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Different view or no previous view: the click is recorded before the handler runs.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * Parameters come as SocialBean then SocialActBean, the reverse of the field order. Callers
     * must keep this order.
     */
    SocialContactListAdapterAtvCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean, SocialActBean socialActBean) {
        adapter = socialContactListAdapter;
        data = socialBean;
        actBean = socialActBean;
    }

    /**
     * Called from the static block, so clickJoinPoint is set before onClick builds a join point from
     * it.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterAtvCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterAtvCardClickListener", "android.view.View", "v", "", "void"), 229);
    }

    @Override
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }
}
