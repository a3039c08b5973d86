/*
 * Handles taps on the share control of the organization detail screen. onClick packs the tap into
 * an AspectJ join point, and onClickAdvice compares it with the click time and view stored on the
 * aspect from aspectOf, calling doOnClick only when the tap is allowed through. doOnClick opens
 * the activity's share dialog with both of its flags set to true. The static initializer creates
 * the join-point part once, so onClick can build join points from it.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityShareClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;

   static {
      OrgDetailActivityShareClickListener.initClickJoinPoint();
   }

   private static void initClickJoinPoint() {
      Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityShareClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityShareClickListener", "android.view.View", "v", "", "void"), 2126);
   }

   @Override
   public void onClick(View view) {
      // The view is stored as the join point's only argument and read back by the advice through
      // getArgs()[0].
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click unless the same view was clicked again within the minimum delay
   private static final void onClickAdvice(OrgDetailActivityShareClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      long now = System.currentTimeMillis();
      long lastClickTime = com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
      // Once the minimum delay has passed, the tap runs first and its time and view are stored
      // afterwards.
      if(now - lastClickTime > com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect)) {
         doOnClick(listener, view, proceedingJoinPoint);
         com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
         com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
      } else {
         View lastView = com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect);
         // If another view was tapped within the delay, it runs and resets the timer; the same
         // view tapped again in that window does nothing.
         if(lastView == null || lastView != proceedingJoinPoint.getArgs()[0]) {
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
         }
      }

   }

   OrgDetailActivityShareClickListener(OrgDetailActivity activity) {
      this.activity = activity;
   }

   private static final void doOnClick(OrgDetailActivityShareClickListener listener, View view, JoinPoint joinPoint) {
      // Both arguments are fixed at true, so every tap that passes the filter opens the dialog the
      // same way.
      listener.activity.showShareDialog(true, true);
   }

   final OrgDetailActivity activity;
}
