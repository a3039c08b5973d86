/*
 * Opens the wish screen for one birthday user when their cell is tapped, filtering out fast repeat
 * taps. onClick builds an AspectJ join point from the static part created at class load and hands
 * it to onClickAdvice. onClickAdvice checks the last click time and last view stored in the
 * FastClickBlockAspect singleton, decides whether doOnClick runs, and then updates that shared
 * state. Because the state lives on the aspect, taps handled by other listeners using the same
 * aspect also move the timer.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityBirthdayWishClickListener implements android.view.View.OnClickListener {
    final OrgDetailActivityBirthdayUserAdapter adapter;
    final BirthdayUserBean item;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs before any instance exists, so clickJoinPoint is set before the first click reaches
        // makeJP.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityBirthdayWishClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityBirthdayWishClickListener", "android.view.View", "v", "", "void"), 1130);
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDetailActivityBirthdayWishClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Measured from the last accepted click on any view. For example, with a 500 ms delay and
        // the last click recorded at 1000, a click at 1600 gives 600 and runs, while a click at
        // 1300 gives 300 and falls to the else-if.
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        long minDelay = FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect);
        if (elapsed > minDelay) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    OrgDetailActivityBirthdayWishClickListener(OrgDetailActivityBirthdayUserAdapter orgDetailActivityBirthdayUserAdapter, BirthdayUserBean birthdayUserBean) {
        this.adapter = orgDetailActivityBirthdayUserAdapter;
        this.item = birthdayUserBean;
    }

    private static final void doOnClick(OrgDetailActivityBirthdayWishClickListener listener, View view, JoinPoint joinPoint) {
        // Passes the bean's birthday id and 1 to the wish screen, using the activity held by the
        // adapter.
        ActivityUtil.toWishActivity(listener.adapter.activity, listener.item.getBirthdayId(), 1);
    }
}
