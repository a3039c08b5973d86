/*
 * Handles the top entry of a post's popup menu (置顶). onClick wraps the click in an AspectJ join
 * point and passes it to onClickAdvice. onClickAdvice uses the last click time and view kept in
 * FastClickBlockAspect to block rapid repeats on the same view. When a click is allowed,
 * performClick closes the popup and calls the adapter's topData with the stored position and post.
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
 * 置顶
 */
class TopClickListener implements View.OnClickListener {
    final CirclePostAdapter adapter;
    final MyCustomPopWindow popWindow;
    final int position;
    final PostBean data;

    /**
     * The position and post are captured when the listener is built, and performClick passes these
     * captured values to topData without looking anything up at click time.
     */
    TopClickListener(CirclePostAdapter adapter, MyCustomPopWindow popWindow, int position, PostBean data) {
        this.adapter = adapter;
        this.popWindow = popWindow;
        this.position=position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // aspectOf() supplies the aspect instance whose last click time and view onClickAdvice
        // reads and writes. The other popup listeners consult the same aspect, so a quick tap on
        // one entry after another is judged against the same state.
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("CirclePostAdapter.java", TopClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.TopClickListener",
                        "android.view.View", "v", "", "void"), 442);
    }

    private static final void onClickAdvice(TopClickListener topClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp){
        long currentTime=System.currentTimeMillis();
        //不可重复点击
        if ((currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect))
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            performClick(topClickListener,v, pjp);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
        }else {
            if(FastClickBlockAspect.getLastView(fastClickBlockAspect)==null
                    ||FastClickBlockAspect.getLastView(fastClickBlockAspect)!=(View)pjp.getArgs()[0]){
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
                performClick(topClickListener,v, pjp);
            }
        }
    }

    private static final void performClick(TopClickListener topClickListener, View v, JoinPoint joinPoint){
        topClickListener.popWindow.getCustomPopWindow().dissmiss();
        topClickListener.adapter.topData(topClickListener.position,topClickListener.data);
    }
}
