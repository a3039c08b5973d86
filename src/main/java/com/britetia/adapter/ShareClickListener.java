/*
 * Handles the share entry of a post's popup menu. onClick turns the click into an AspectJ join
 * point and hands it to onClickAdvice. onClickAdvice uses the last click time and view stored in
 * FastClickBlockAspect to drop rapid repeats before calling performClick. performClick closes the
 * popup and passes the context and stored post to ActivityUtil.toSharePostActivity.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 分享
 */
class ShareClickListener implements View.OnClickListener {
    final CirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    final Context context;
    final PostBean data;

    ShareClickListener(CirclePostAdapter adapter, MyCustomPopWindow popWindow, Context context, PostBean data) {
        this.adapter = adapter;
        this.popWindow = popWindow;
        this.context=context;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The view passed to makeJP becomes the join point's first argument, which onClickAdvice
        // reads back through pjp.getArgs()[0] to compare and store the last view.
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("CirclePostAdapter.java", ShareClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.ShareClickListener",
                        "android.view.View", "v", "", "void"), 466);
    }

    private static final void onClickAdvice(ShareClickListener shareClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp){
        long currentTime=System.currentTimeMillis();
        //不可重复点击
        if ((currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect))
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            performClick(shareClickListener,v, pjp);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
        }else {
            // With a 500 ms delay: a click on view A at 1000 runs and stores A. A click on view B
            // at 1200 still runs because B differs from A. A click on B at 1400 is dropped because
            // it is the same view within the delay.
            if(FastClickBlockAspect.getLastView(fastClickBlockAspect)==null
                    ||FastClickBlockAspect.getLastView(fastClickBlockAspect)!=(View)pjp.getArgs()[0]){
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
                performClick(shareClickListener,v, pjp);
            }
        }
    }

    private static final void performClick(ShareClickListener shareClickListener, View v, JoinPoint joinPoint){
        shareClickListener.popWindow.getCustomPopWindow().dissmiss();
        ActivityUtil.toSharePostActivity(shareClickListener.context,shareClickListener.data);
    }
}
