package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.RewardRecordBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Opens the creator's user card for one reward record, using the bean captured at bind time and
 * the adapter's context.
 */
class UserCardClickListener implements View.OnClickListener {
    final RewardRecordAdapter adapter;
    final RewardRecordBean bean;
    private static JoinPoint.StaticPart clickJoinPoint=null;
    static {
        // The static part must exist before the first onClick, since makeJP builds each click's
        // join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory=new Factory("RewardRecordAdapter.java",UserCardClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.britetia.adapter.RewardRecordAdapter$1","android.view.View","v","","void"),105);
    }
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,v);
        guardedClick(this,v,joinPoint,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void performClick(UserCardClickListener userCardClickListener,View v,JoinPoint joinPoint){
        // Uses the creator uid and name from the captured bean. It is only attached when type is
        // not 1.
        ActivityUtil.toUserCard(userCardClickListener.adapter.context, userCardClickListener.bean.getCreateUid(), userCardClickListener.bean.getCreateName());
    }
    // 拦截同一个 View 在间隔时间内的重复点击
    private static final void guardedClick(UserCardClickListener userCardClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint){
        long currentTime=System.currentTimeMillis();
        if (currentTime-FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect)>FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)){
            performClick(userCardClickListener,v,proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
        }else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect)!=null&&FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect)==((View)proceedingJoinPoint.getArgs()[0])){

        }else{
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
            performClick(userCardClickListener,v,proceedingJoinPoint);
        }
    }

    UserCardClickListener(RewardRecordAdapter adapter, RewardRecordBean bean) {
    this.adapter = adapter;
    this.bean = bean;
}

}
