/*
 * Handles a tap on a member row's delete icon by putting that row's bean into the adapter's
 * delList and removing it from the shown list, but only after a check that blocks rapid repeat
 * clicks. onClick builds a join point from the static part prepared once in the class initializer
 * and passes it, together with the shared FastClickBlockAspect instance, to onClickAdvice.
 * onClickAdvice decides whether performClick runs. The aspect keeps the last click time and the
 * last clicked view, so the blocking applies across all listeners that go through it.
 */
package com.britetia.adapter.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MemberDeleteClickListener implements View.OnClickListener {
    /**
     * Static description of the onClick execution, set once by initJoinPoints when the class loads
     * and reused by each onClick call.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The adapter whose list and delList performClick edits; package access lets this class reach
     * those fields directly.
     */
    final MoveLeagueIntroMemberAdapter adapter;

    MemberDeleteClickListener(MoveLeagueIntroMemberAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The row position comes from the Integer tag that getView sets on each bind. The bean is
     * added to delList before remove so the index still points at it; removing first would shift
     * later rows down and record the wrong bean, or throw at the last index.
     */
    private static final void performClick(MemberDeleteClickListener memberDeleteClickListener, View view, JoinPoint jointPoint) {
        memberDeleteClickListener.adapter.delList.add(memberDeleteClickListener.adapter.list.get(((Integer)view.getTag()).intValue()));
        memberDeleteClickListener.adapter.remove(((Integer)view.getTag()).intValue());
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(MemberDeleteClickListener memberDeleteClickListener, View view, JoinPoint jointPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Example: if getMinClickDelayTime returned 500, a tap 300 ms after the recorded time
        // fails this test and falls to the branches below.
        long now = System.currentTimeMillis();
        if (now - FastClickBlockAspect.getLastClickTime((FastClickBlockAspect)fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime((FastClickBlockAspect)fastClickBlockAspect)) {
            MemberDeleteClickListener.performClick(memberDeleteClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
            FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
        } else if (FastClickBlockAspect.getLastView((FastClickBlockAspect)fastClickBlockAspect) != null) {
            if (FastClickBlockAspect.getLastView((FastClickBlockAspect)fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
                FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
                MemberDeleteClickListener.performClick(memberDeleteClickListener, view, proceedingJoinPoint);
            }
        } else {
            FastClickBlockAspect.setLastClickTime((FastClickBlockAspect)fastClickBlockAspect, (long)now);
            FastClickBlockAspect.setLastView((FastClickBlockAspect)fastClickBlockAspect, (View)((View)proceedingJoinPoint.getArgs()[0]));
            MemberDeleteClickListener.performClick(memberDeleteClickListener, view, proceedingJoinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MoveLeagueIntroMemberAdapter.java", MemberDeleteClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.league.MemberDeleteClickListener", "android.view.View", "v", "", "void"), 85);
    }

    @Override
    public void onClick(View view) {
        // The view is the only argument given here, so getArgs()[0] in the advice is this clicked
        // view.
        JoinPoint jointPoint = Factory.makeJP((JoinPoint.StaticPart)clickJoinPoint, (Object)this, (Object)this, (Object)view);
        MemberDeleteClickListener.onClickAdvice(this, view, jointPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)jointPoint);
    }

    static {
        // Runs at class load so clickJoinPoint is set before any onClick reads it.
        MemberDeleteClickListener.initJoinPoints();
    }
}
