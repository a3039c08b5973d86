/*
 * Handles taps on the post control of the organization detail screen by opening a popup window
 * anchored at the activity's ivOrgPost view. onClick turns the tap into an AspectJ join point and
 * onClickAdvice filters it using the last click time and view held on the aspect from aspectOf.
 * Only taps that pass reach doOnClick, which sets the activity's addCircle flag from orgBean and
 * then shows the popup with that flag. The join-point part is created once in the static
 * initializer.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityPostPopClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;

   static {
      OrgDetailActivityPostPopClickListener.initClickJoinPoint();
   }

   private static void initClickJoinPoint() {
      Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityPostPopClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityPostPopClickListener", "android.view.View", "v", "", "void"), 2104);
   }

   @Override
   public void onClick(View view) {
      // Passing the view as the join point argument lets the advice compare it with the last
      // stored view.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click unless the same view was clicked again within the minimum delay
   private static final void onClickAdvice(OrgDetailActivityPostPopClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      long now = System.currentTimeMillis();
      long lastClickTime = com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
      // Past the minimum delay every tap runs, whatever view it came from, and then becomes the
      // new reference time and view.
      if(now - lastClickTime > com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect)) {
         doOnClick(listener, view, proceedingJoinPoint);
         com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
         com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
      } else {
         View lastView = com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect);
         // Within the delay only a tap on another view gets through; a second tap on the same view
         // in that window is discarded.
         if(lastView == null || lastView != proceedingJoinPoint.getArgs()[0]) {
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
         }
      }

   }

   OrgDetailActivityPostPopClickListener(OrgDetailActivity activity) {
      this.activity = activity;
   }

   private static final void doOnClick(OrgDetailActivityPostPopClickListener listener, View view, JoinPoint joinPoint) {
      // An isOrg value of 1 or 5 sets addCircle to true; any other value, for example 2, sets it
      // to false.
      if(listener.activity.orgBean.isOrg() != 1 && listener.activity.orgBean.isOrg() != 5) {
         listener.activity.addCircle = false;
      } else {
         listener.activity.addCircle = true;
      }

      // addCircle is written to the activity first, so the popup and any later reader of that
      // field see the same value.
      listener.activity.showPopWindow(listener.activity, listener.activity.ivOrgPost, listener.activity.addCircle);
   }

   final OrgDetailActivity activity;
}
