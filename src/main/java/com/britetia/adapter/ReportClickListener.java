/*
 * Handles the report entry of a post's popup menu. onClick builds an AspectJ join point carrying
 * the clicked view and passes it to onClickAdvice. onClickAdvice reads and updates the last click
 * time and view kept in FastClickBlockAspect before letting performClick run. performClick closes
 * the popup and opens ReportUserActivity for the stored post's id.
 */
package com.britetia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.ReportUserActivity;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 举报
 */
class ReportClickListener implements View.OnClickListener {
    final CirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    /**
     * Must be an Activity, because performClick casts it before starting ReportUserActivity; any
     * other Context fails with a ClassCastException.
     */
    final Context context;
    final PostBean data;

    ReportClickListener(CirclePostAdapter adapter, MyCustomPopWindow popWindow, Context context, PostBean data) {
        this.adapter = adapter;
        this.popWindow = popWindow;
        this.context=context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("CirclePostAdapter.java", ReportClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.ReportClickListener",
                        "android.view.View", "v", "", "void"), 474);
    }

    private static final void onClickAdvice(ReportClickListener reportClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp){
        // The comparison below is strict, so an interval exactly equal to the minimum delay counts
        // as too fast.
        long currentTime=System.currentTimeMillis();
        //不可重复点击
        if ((currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect))
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            // In this branch the action runs before the click time is stored, so if it throws,
            // nothing is recorded and the next click is not held back.
            performClick(reportClickListener,v, pjp);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
        }else {
            // Inside the delay, a click goes through only when no view is stored or its view
            // differs from the stored one; here state is updated before the action runs.
            if(FastClickBlockAspect.getLastView(fastClickBlockAspect)==null
                    ||FastClickBlockAspect.getLastView(fastClickBlockAspect)!=(View)pjp.getArgs()[0]){
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
                performClick(reportClickListener,v, pjp);
            }
        }
    }

    private static final void performClick(ReportClickListener reportClickListener, View v, JoinPoint joinPoint){
        reportClickListener.popWindow.getCustomPopWindow().dissmiss();
        ReportUserActivity.startActivity((Activity) reportClickListener.context,reportClickListener.data.getId(),13);
    }
}
