/*
 * Handles taps on the attention control of the organization detail screen. onClick wraps each tap
 * in an AspectJ join point and passes it to onClickAdvice, which checks the last click time and
 * view kept on the aspect returned by aspectOf before letting doOnClick run. doOnClick then calls
 * cancelAttention or addAttention on the owning activity with its orgId. The static join-point
 * part is built once in the static initializer, so it exists before any tap arrives.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityAttentionClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;

   static {
      OrgDetailActivityAttentionClickListener.initClickJoinPoint();
   }

   private static void initClickJoinPoint() {
      Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityAttentionClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityAttentionClickListener", "android.view.View", "v", "", "void"), 2115);
   }

   @Override
   public void onClick(View view) {
      // The tapped view is the join point's only argument, which is why the advice reads it back
      // as getArgs()[0].
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click unless the same view was clicked again within the minimum delay
   private static final void onClickAdvice(OrgDetailActivityAttentionClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      long now = System.currentTimeMillis();
      long lastClickTime = com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
      // The comparison is strict: if the minimum delay were 500 ms, a tap exactly 500 ms after the
      // last recorded one goes to the else branch.
      if(now - lastClickTime > com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect)) {
         doOnClick(listener, view, proceedingJoinPoint);
         com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
         com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
      } else {
         View lastView = com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect);
         // Views are compared by identity, and a repeat tap on the same view inside the delay is
         // dropped without moving the stored time.
         if(lastView == null || lastView != proceedingJoinPoint.getArgs()[0]) {
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
         }
      }

   }

   OrgDetailActivityAttentionClickListener(OrgDetailActivity activity) {
      this.activity = activity;
   }

   private static final void doOnClick(OrgDetailActivityAttentionClickListener listener, View view, JoinPoint joinPoint) {
      // Only a status string equal to "1" leads to cancelAttention; every other value leads to
      // addAttention.
      if(listener.activity.orgBean.getAttentionStatus().equals("1")) {
         listener.activity.cancelAttention(listener.activity.orgId);
      } else {
         listener.activity.addAttention(listener.activity.orgId);
      }

   }

   final OrgDetailActivity activity;
}
