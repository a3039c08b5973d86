/*
 * Handles a tap on one organisation row after the same fast-click throttle the adapter uses, then
 * routes by the bean's organisation type. Types 4, 5, 6, 8 and 10 open the bean's H5 URL in a web
 * activity. Any other type opens the organisation detail screen by org id. An empty target shows a
 * toast saying the organisation has not joined instead of navigating. The bean and holder are
 * fixed at construction, one listener per bind.
 */
package com.britetia.adapter.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description：承办组织
 */
class LeagueIntroSponsorClickListener implements View.OnClickListener {
    final LeagueIntroSponsorAdapter outer;
    final LeagueIntroSponsorBean data;
    /**
     * The holder's root view supplies the Context that both navigation calls need.
     */
    final BaseViewHolder holder;

    @Override
    public void onClick(View v) {
        // v is the only argument, so getArgs()[0] below is the tapped row view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Null until the static initializer calls initClickJoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("LeagueIntroSponsorAdapter.java", LeagueIntroSponsorClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.league.LeagueIntroSponsorClickListener", "android.view.View", "v", "", "void"), 40);
    }

    private static final void onClickBody(final LeagueIntroSponsorClickListener outerThis, final View v, JoinPoint joinPoint) {
        // For example, orgType 8 with an empty H5 URL shows the toast. orgType 3 with a non-empty
        // org id opens the detail screen.
        if (outerThis.data.getOrgType() == 4
                || outerThis.data.getOrgType() == 5
                || outerThis.data.getOrgType() == 6
                || outerThis.data.getOrgType() == 8
                || outerThis.data.getOrgType() == 10) {
            if (StringUtil.isEmpty(outerThis.data.getH5URL())) {
                //机构官网为空
                GlobalKt.showToast("该组织尚未入驻");
            } else {
                //跳转h5
                ActivityUtil.toH5WebActivity(outerThis.holder.getRootView().getContext(), outerThis.data.getH5URL());
            }
        } else {
            if (StringUtil.isEmpty(outerThis.data.getOrgId())) {
                GlobalKt.showToast("该组织尚未入驻");
            } else {
                ActivityUtil.toOrgDetail(outerThis.holder.getRootView().getContext(), outerThis.data.getOrgId());
            }
        }
    }

    private static final void onClickAdvice(final LeagueIntroSponsorClickListener outerThis, final View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        final long currentTime = System.currentTimeMillis();//拿到当前点击的时间
        long deltaTime = currentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);//与上次点击的时间间隔
        if (deltaTime > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {//判断两次点击的间隔，大于制定间隔内允许执行
            // In this branch the body runs before the time and view are recorded, so if it throws,
            // the previous values stay.
            onClickBody(outerThis, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);//记录上次点击的时间
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {//反之则判断是否是重复点击了同一个view，是则不执行，反之被视为点击了另外一个view，立即允许执行
            // Views are compared by reference. A second quick tap on the same row is dropped,
            // while a tap on another view runs at once and becomes the recorded view.
            if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(outerThis, v, proceedingJoinPoint);//执行业务方法
            }
        }
    }

    static {
        // This block must stay after the field declaration. Static initializers run in textual
        // order, and the field's null initializer would otherwise undo this call.
        initClickJoinPoint();
    }

    LeagueIntroSponsorClickListener(LeagueIntroSponsorAdapter outer, LeagueIntroSponsorBean data, BaseViewHolder holder) {
        this.outer = outer;
        this.data = data;
        this.holder = holder;
    }
}
