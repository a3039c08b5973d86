/*
 * Opens a reward message's detail screen when its content area is tapped, and drops repeat taps on
 * the same view. onClick wraps the view in an AspectJ join point and hands it to guardedClick.
 * guardedClick reads and updates the last click time and last view held on the
 * FastClickBlockAspect instance returned by aspectOf(). When a tap passes, performClick picks the
 * screen from the message type.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.RewardMessage;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

  class DetailClickListener implements View.OnClickListener {
  final RewardRecordAdapter adapter;
  final RewardMessage message;
  /**
   * Filled by the static block below, which must follow this declaration so that the null
   * initializer runs first and does not overwrite the value the block sets.
   */
  private static JoinPoint.StaticPart clickJoinPoint=null;
    static {
        initJoinPoints();
    }
  @Override
  public void onClick(View v) {
    JoinPoint joinPoint=Factory.makeJP(clickJoinPoint,this,this,v);
    guardedClick(this,v,joinPoint,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

  }
    private static void initJoinPoints(){
        Factory factory=new Factory("RewardRecordAdapter.java",DetailClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.britetia.adapter.DetailClickListener","android.view.View","v","","void"),112);
    }

    // 拦截同一个 View 在间隔时间内的重复点击
    private static final void guardedClick(DetailClickListener detailClickListener, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint){
        long currentTime=System.currentTimeMillis();
        // The gap must be strictly greater than the delay: with the last click at 1000 ms and a
        // 500 ms delay, a tap at 1500 ms is still inside the window, while a tap at 1501 ms
        // passes.
        if (currentTime-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)>FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
            performClick(detailClickListener,v,proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
        }else if (FastClickBlockAspect.getLastView(fastClickBlockAspect)!=null&&FastClickBlockAspect.getLastView(fastClickBlockAspect)==(View)proceedingJoinPoint.getArgs()[0]){

        }else {
            // A different view tapped inside the window is recorded first and then runs. A repeat
            // tap on the last view hits the empty branch above and is dropped without updating the
            // time.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,currentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
            performClick(detailClickListener,v,proceedingJoinPoint);
        }
    }

    DetailClickListener(RewardRecordAdapter adapter, RewardMessage message) {
    this.adapter = adapter;
    this.message = message;
  }
    private static final  void performClick(DetailClickListener detailClickListener,View v,JoinPoint joinPoint){
        // Type 13 opens the post detail screen by message id. Any other type opens the notice
        // detail screen, which also takes the org id.
        if (detailClickListener.message.getMessageType() == 13) {
            ActivityUtil.toPostDetailActivity(detailClickListener.adapter.context, detailClickListener.message.getId(), false);
        } else {
            ActivityUtil.toNoticeDetailActivity(detailClickListener.adapter.context, detailClickListener.message.getId(), detailClickListener.message.getOrgId());
        }
    }

}
