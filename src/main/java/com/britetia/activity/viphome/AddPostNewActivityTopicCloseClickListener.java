/*
 * Dismisses the topic dialog it was built with when its close button is clicked. The click first
 * passes through the same quick-repeat filter that the activity's onClick uses.
 */
package com.britetia.activity.viphome;

import android.app.Dialog;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 话题Dialog关闭按钮
class AddPostNewActivityTopicCloseClickListener implements View.OnClickListener {
    /**
     * Static description of this class's onClick, built once in the static initializer and given
     * to the throttling advice with each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final AddPostNewActivity activity;
    final Dialog dialog;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("AddPostNewActivity.java", AddPostNewActivityTopicCloseClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.viphome.AddPostNewActivityTopicCloseClickListener", "android.view.View", "v", "", "void"), 1165);
    }

    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Keeps the dialog so doOnClick can dismiss it when the throttle lets the click through.
     */
    AddPostNewActivityTopicCloseClickListener(AddPostNewActivity addPostNewActivity, Dialog dialog) {
        this.activity = addPostNewActivity;
        this.dialog = dialog;
    }

    private static final void doOnClick(AddPostNewActivityTopicCloseClickListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }

    // 防止快速重复点击同一个控件
    private static final void onClickAdvice(AddPostNewActivityTopicCloseClickListener listener, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, v, joinPoint2);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != joinPoint2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) joinPoint2.getArgs()[0]);
            doOnClick(listener, v, joinPoint2);
        }
    }
}
