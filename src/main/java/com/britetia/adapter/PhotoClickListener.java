/*
 * Forwards a tap on a review photo to the adapter's item-click callback with the bound review, and
 * drops repeat taps on the same view within the minimum delay. onClick wraps the view in an
 * AspectJ join point and passes it to guardedClick. guardedClick shares its last click time and
 * last view with every other listener that uses FastClickBlockAspect.aspectOf().
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.ReviewsBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoClickListener implements View.OnClickListener {
  final ReviewsBean bean;
  final ReviewPhotoAdapter adapter;
  /**
   * Set by the static block below, which must follow this null-initialized declaration so the
   * block's value is not overwritten.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;
  @Override

  public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint,this,this,view);
        guardedClick(this,view,joinPoint,FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

  }

  static {
      initJoinPoints();
  }

  private static void initJoinPoints(){
      Factory factory = new Factory("ReviewPhotoAdapter.java",PhotoClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.britetia.adapter.PhotoClickListener","android.view.View","v","","void"),29);
  }

    PhotoClickListener(ReviewPhotoAdapter adapter, ReviewsBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  /**
   * 被装饰的方法
   */
  private static final  void performClick(PhotoClickListener listener, View view, JoinPoint joinPoint){
      // mListener is read at click time, so a callback set after binding still applies. With no
      // callback set, the tap does nothing, yet guardedClick still records its time and view.
      if (listener.adapter.mListener != null) {
          listener.adapter.mListener.itemClick(listener.bean);
      }
  }
  /**
   * 拦截同一个 View 在间隔时间内的重复点击
   */
private static final  void guardedClick(PhotoClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint){
    long time=System.currentTimeMillis();
    if (time-FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)>FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)){
        performClick(listener,view,proceedingJoinPoint);
        FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,time);
        FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
    }else if (FastClickBlockAspect.getLastView(fastClickBlockAspect)!=null&&FastClickBlockAspect.getLastView(fastClickBlockAspect)==(View)proceedingJoinPoint.getArgs()[0]){
    }else {
        // A different view inside the window is recorded before it runs, so it restarts the window
        // for the next tap.
        FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,time);
        FastClickBlockAspect.setLastView(fastClickBlockAspect,(View)proceedingJoinPoint.getArgs()[0]);
        performClick(listener,view,proceedingJoinPoint);
    }
}

}
