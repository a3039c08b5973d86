/*
 * Handles the essence entry of a post's popup menu. onClick wraps the click in an AspectJ join
 * point and passes it, with the FastClickBlockAspect instance, to onClickAdvice. onClickAdvice
 * uses the last click time and view stored in that aspect to decide whether to call performClick.
 * performClick closes the popup and asks the adapter to apply essencesData to the stored position
 * and post.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 精华
 */
class EssenceClickListener implements View.OnClickListener {
    final CirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    final int position;
    final PostBean data;

    EssenceClickListener(CirclePostAdapter adapter, MyCustomPopWindow popWindow, int position, PostBean data) {
        this.adapter = adapter;
        this.popWindow = popWindow;
        this.position=position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declared before the static block, so its null initializer runs first and the block's value
     * is the one kept. The static block runs at class load, so the field is set before any onClick
     * can use it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("CirclePostAdapter.java", EssenceClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.EssenceClickListener",
                        "android.view.View", "v", "", "void"), 456);
    }

    /**
     * A click runs if more than the minimum delay has passed since the last recorded click. Within
     * the delay, it runs only if it came from a different view. With a 500 ms delay, a second tap
     * on the same view 300 ms later is dropped.
     */
    private static final void onClickAdvice(EssenceClickListener essenceClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp){
        long currentTime=System.currentTimeMillis();
        //不可重复点击
        if ((currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect))
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            performClick(essenceClickListener,v, pjp);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
        }else {
            if(FastClickBlockAspect.getLastView(fastClickBlockAspect)==null
                    ||FastClickBlockAspect.getLastView(fastClickBlockAspect)!=(View)pjp.getArgs()[0]){
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
                performClick(essenceClickListener,v, pjp);
            }
        }
    }

    private static final void performClick(EssenceClickListener essenceClickListener, View v, JoinPoint joinPoint){
        essenceClickListener.popWindow.getCustomPopWindow().dissmiss();
        essenceClickListener.adapter.essencesData(essenceClickListener.position,essenceClickListener.data);
    }
}
