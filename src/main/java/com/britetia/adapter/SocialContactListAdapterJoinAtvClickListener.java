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
 * Opens the activity detail screen for a pending SocialBean, filtered by FastClickBlockAspect.
 */
class SocialContactListAdapterJoinAtvClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialActBean actBean;
    final SocialBean data;

    private static final void doOnClick(SocialContactListAdapterJoinAtvClickListener listener, View view, JoinPoint joinPoint) {
        // Unlike the sibling listener that always navigates with 0, this acts only while
        // getDealResult() is 0 and passes 1.
        if (listener.data.getDealResult() == 0) {
            listener.adapter.messageUpdateStatus(listener.data);
            // Activity id first, message id second. A null actBean throws here, after the
            // status update.
            ActivityUtil.toAtvDetailActivity(listener.adapter.context, listener.actBean.getId(), listener.data.getId(), 1);
        }
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(SocialContactListAdapterJoinAtvClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();

        // Same-view clicks must be more than MIN_CLICK_DELAY_TIME apart. The shared aspect
        // instance makes the window span all listeners.
        if (currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            // The handler runs before the state is stored, so an exception leaves lastClickTime
            // unchanged.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view, or no previous view, runs within the window after its state is
            // recorded.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * SocialBean comes before SocialActBean here, unlike the field order; swapped arguments would
     * not compile only because the types differ.
     */
    SocialContactListAdapterJoinAtvClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean, SocialActBean socialActBean) {
        adapter = socialContactListAdapter;
        data = socialBean;
        actBean = socialActBean;
    }

    /**
     * Called from the static block, so clickJoinPoint is set before onClick reads it.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterJoinAtvClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterJoinAtvClickListener", "android.view.View", "v", "", "void"), 271);
    }

    @Override
    public void onClick(View view) {
        // The view is the sole argument, which the advice casts back from getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    static {
        initClickJoinPoint();
    }
}
