/*
 * Handles taps on the group chat control of the organization detail screen. onClick wraps the tap
 * in an AspectJ join point and hands it to onClickAdvice, which uses the last click time and view
 * stored on the aspect from aspectOf to decide whether doOnClick runs. doOnClick either shows a
 * toast or asks the activity to send a message for its orgBean. The static initializer builds the
 * join-point part once, before any tap.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityGroupChatClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;

   static {
      OrgDetailActivityGroupChatClickListener.initClickJoinPoint();
   }

   private static void initClickJoinPoint() {
      Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityGroupChatClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityGroupChatClickListener", "android.view.View", "v", "", "void"), 344);
   }

   @Override
   public void onClick(View view) {
      // The view becomes the join point's single argument, so getArgs()[0] in the advice is this
      // same view.
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click unless the same view was clicked again within the minimum delay
   private static final void onClickAdvice(OrgDetailActivityGroupChatClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      long now = System.currentTimeMillis();
      long lastClickTime = com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
      // On a tap past the delay, doOnClick runs before the time and view are stored, so the stored
      // values describe the tap that just ran.
      if(now - lastClickTime > com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect)) {
         doOnClick(listener, view, proceedingJoinPoint);
         com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
         com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
      } else {
         View lastView = com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect);
         // Inside the delay, a different view (or none stored yet) still runs and restarts the
         // timer, while the same view is ignored.
         if(lastView == null || lastView != proceedingJoinPoint.getArgs()[0]) {
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
         }
      }

   }

   OrgDetailActivityGroupChatClickListener(OrgDetailActivity activity) {
      this.activity = activity;
   }

   private static final void doOnClick(OrgDetailActivityGroupChatClickListener listener, View view, JoinPoint joinPoint) {
      // An empty group id means no chat can be opened, so the user only gets the toast and
      // sendMessage is skipped.
      if(listener.activity.orgBean.getImGroupId().isEmpty()) {
         GlobalKt.showToast("群聊异常，请联系客服人员");
      } else {
         listener.activity.sendMessage(listener.activity.orgBean);
      }

   }

   final OrgDetailActivity activity;
}
