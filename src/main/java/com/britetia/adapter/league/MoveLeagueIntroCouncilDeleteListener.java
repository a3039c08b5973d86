/*
 * Deletes one council row once the fast-click throttle kept in FastClickBlockAspect lets the tap
 * through. onClickBody reads the row position from the delete icon's tag, appends that bean to the
 * adapter's delList, then removes it from the list. Recording has to come first, since remove
 * shifts the next item into that position.
 */
package com.britetia.adapter.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description：删除该项
 */
class MoveLeagueIntroCouncilDeleteListener implements View.OnClickListener {
    /**
     * onClickBody relies on package access to this adapter's list and delList.
     */
    final MoveLeagueIntroCouncilAdapter outer;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("MoveLeagueIntroCouncilAdapter.java", MoveLeagueIntroCouncilDeleteListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.league.MoveLeagueIntroCouncilDeleteListener", "android.view.View", "v", "", "void"), 88);
    }

    private static final void onClickBody(final MoveLeagueIntroCouncilDeleteListener outerThis, final View v, JoinPoint joinPoint) {
        // Example: tag 2 on [A, B, C, D] adds C to delList and leaves [A, B, D].
        outerThis.outer.delList.add(outerThis.outer.list.get((Integer) v.getTag()));
        outerThis.outer.remove((Integer) v.getTag());
    }

    private static final void onClickAdvice(final MoveLeagueIntroCouncilDeleteListener outerThis, final View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTime = System.currentTimeMillis();//拿到当前点击的时间
        long deltaTime = currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);//与上次点击的时间间隔
        if (deltaTime > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {//判断两次点击的间隔，大于制定间隔内允许执行
            onClickBody(outerThis, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);//记录上次点击的时间
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {//反之则判断是否是重复点击了同一个view，是则不执行，反之被视为点击了另外一个view，立即允许执行
            // A second quick tap on the same icon, compared by reference, is dropped. A tap on
            // another view runs at once.
            if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(outerThis, v, proceedingJoinPoint);//执行业务方法
            }
        }
    }

    static {
        // Must stay below the field declaration, or its null initializer would run afterwards and
        // reset clickJoinPoint.
        initClickJoinPoint();
    }

    MoveLeagueIntroCouncilDeleteListener(MoveLeagueIntroCouncilAdapter outer) {
        this.outer = outer;
    }
}
