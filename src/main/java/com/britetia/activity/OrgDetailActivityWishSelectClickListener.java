/*
 * Toggles the selection of one birthday user in the wish list when its row is tapped. The adapter
 * creates one listener per bound row, giving it the adapter and the row position. onClick wraps
 * the tap in an AspectJ join point and onClickAdvice lets it through to doOnClick unless the same
 * row view was tapped again within the minimum delay held on the aspect from aspectOf. doOnClick
 * flips the isSelect flag of the activity's mBirListBean entry at that position and asks
 * mBirAdapter to redraw.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.BirthdayUserBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityWishSelectClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart clickJoinPoint;

   static {
      OrgDetailActivityWishSelectClickListener.initClickJoinPoint();
   }

   private static void initClickJoinPoint() {
      Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityWishSelectClickListener.class);
      clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityWishSelectClickListener", "android.view.View", "v", "", "void"), 2000);
   }

   @Override
   public void onClick(View view) {
      // The view is the join point's only argument, so the advice can compare it with the last
      // view through getArgs()[0].
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
   }

   // Runs the click unless the same view was clicked again within the minimum delay
   private static final void onClickAdvice(OrgDetailActivityWishSelectClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
      long now = System.currentTimeMillis();
      long lastClickTime = com.britetia.Aspect.FastClickBlockAspect.getLastClickTime(aspect);
      // A tap after the delay always runs, then records its time and view for the next check.
      if(now - lastClickTime > com.britetia.Aspect.FastClickBlockAspect.getMinClickDelayTime(aspect)) {
         doOnClick(listener, view, proceedingJoinPoint);
         com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
         com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
      } else {
         View lastView = com.britetia.Aspect.FastClickBlockAspect.getLastView(aspect);
         // Within the delay a different row view still runs, so selecting two users quickly works,
         // but a double tap on one row toggles only once.
         if(lastView == null || lastView != proceedingJoinPoint.getArgs()[0]) {
            com.britetia.Aspect.FastClickBlockAspect.setLastClickTime(aspect, now);
            com.britetia.Aspect.FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
         }
      }

   }

   /**
    * The position is fixed when the adapter binds the row; a later bind of that row replaces this
    * listener with a new one.
    */
   OrgDetailActivityWishSelectClickListener(OrgDetailActivityWishSelectAdapter outer, int position) {
      this.outer = outer;
      this.position = position;
   }

   /**
    * The flag is read and written on the same list entry, so each accepted tap inverts it once,
    * for example true becomes false.
    */
   private static final void doOnClick(OrgDetailActivityWishSelectClickListener listener, View view, JoinPoint joinPoint) {
      ((BirthdayUserBean)listener.outer.activity.mBirListBean.get(listener.position)).setSelect(!((BirthdayUserBean)listener.outer.activity.mBirListBean.get(listener.position)).isSelect());
      // notifyDataSetChanged makes the adapter rebind its rows, which refreshes the checkbox from
      // the updated flag.
      listener.outer.activity.mBirAdapter.notifyDataSetChanged();
   }

   final OrgDetailActivityWishSelectAdapter outer;
   final int position;
}
