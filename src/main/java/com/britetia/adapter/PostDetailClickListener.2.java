package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 帖子 item 点击跳转帖子详情
 */
class PostDetailClickListener implements View.OnClickListener {
    final CirclePostAdapter adapter;
    final PostBean data;

    PostDetailClickListener(CirclePostAdapter adapter, PostBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, and the advice reads it back through
        // getArgs()[0] as the view to compare.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // aspectOf() returns the single shared aspect, so the last click time and last view are
        // shared by every listener using it, not kept per item.
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("CirclePostAdapter.java", PostDetailClickListener.class);
        // The signature only labels the join point; nothing below reads it.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapter$1",
                        "android.view.View", "v", "", "void"), 110);
    }

    private static final void onClickAdvice(PostDetailClickListener postDetailClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp){
        // Say the delay is 1000 ms and the last accepted click was at 5000: a click at 5800 has a
        // gap of 800 and goes to the else branch, and a click at 6001 passes here.
        long currentTime=System.currentTimeMillis();
        //不可重复点击
        if ((currentTime-FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect))
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)){
            performClick(postDetailClickListener,v, pjp);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
        }else {
            // Within the delay a click still passes if no view was recorded yet or it is a
            // different View object, compared by reference; a repeat on the same view is dropped
            // silently.
            if(FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect)==null
                    ||FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect)!=(View)pjp.getArgs()[0]){
                // Here time and view are recorded before the click runs; in the branch above, only
                // after it returns.
                FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) pjp.getArgs()[0]);
                performClick(postDetailClickListener,v, pjp);
            }
        }
    }

    private static final void performClick(PostDetailClickListener postDetailClickListener, View v, JoinPoint joinPoint){
        ActivityUtil.toPostDetailActivity(postDetailClickListener.adapter.context, postDetailClickListener.data.getId(), false);
    }
}
