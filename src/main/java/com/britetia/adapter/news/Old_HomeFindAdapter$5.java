package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.OldHomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the government news row. It keeps the bean it was created with, and bindData
 * installs a new instance on every bind, so it always acts on the row's current item.
 */
class Old_HomeFindAdapter$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Old_HomeFindAdapter adapter;
    final OldHomeFindListBean data;

    Old_HomeFindAdapter$5(Old_HomeFindAdapter adapter, OldHomeFindListBean bean) {
        this.adapter = adapter;
        this.data = bean;
    }

    private static void onClick_aroundBody0(Old_HomeFindAdapter$5 listener, View v, JoinPoint joinPoint) {
        // Opens the policy detail with the item's id and its web news type, both read at click
        // time.
        ActivityUtil.toPolicyDetail(listener.adapter.context, listener.data.getId(), listener.data.getWebNewType());
    }

    static {
        // Sets ajc$tjp_0 at class init, before any onClick can build a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("Old_HomeFindAdapter.java", Old_HomeFindAdapter$5.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.Old_HomeFindAdapter$5", "android.view.View", "v", "", "void"), 224);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // Every click passes through the fast-click advice, and onClick_aroundBody0 runs only if
        // the advice allows it.
        onClick_aroundBody1$advice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within MIN_CLICK_DELAY_TIME.
    private static final void onClick_aroundBody1$advice(Old_HomeFindAdapter$5 listener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // If the clock moves back, the elapsed time is negative and never passes the window check,
        // so only a different view can run until the window is passed.
        long nowTime = System.currentTimeMillis();
        long time = nowTime - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect);
        if (time > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            // Past the window the click runs before the time and view are recorded.
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, nowTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view within the window is recorded before its click runs.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, nowTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
        }
    }
}
