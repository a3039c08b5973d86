package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DailyInfoDataReportDialog$1 implements View.OnClickListener {
    /**
     * Set once in the static block and reused for every click.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final DailyInfoDataReportDialog dialog;

    @Override
    public void onClick(View view) {
        // The clicked view becomes argument 0 of the join point, which the advice compares against
        // the last view.
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        // The aspect instance comes from aspectOf(), so this button and the other one share one
        // last click time and last view.
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    DailyInfoDataReportDialog$1(DailyInfoDataReportDialog dailyInfoDataReportDialog) {
        this.dialog = dailyInfoDataReportDialog;
    }

    private static final void onClickBody(DailyInfoDataReportDialog$1 listener, View view, JoinPoint joinPoint) {
        // With no listener, the click is swallowed but still counts toward the delay.
        if (listener.dialog.yesOnclickListener != null) {
            listener.dialog.yesOnclickListener.onYesOnclick();
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DailyInfoDataReportDialog.java", DailyInfoDataReportDialog$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.DailyInfoDataReportDialog$1", "android.view.View", "v", "", "void"), 146);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(DailyInfoDataReportDialog$1 listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict. With a 500 ms delay, a second tap exactly 500 ms later on the
        // same view is dropped.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            // The body runs before time and view are recorded. If it throws, nothing is recorded
            // and the next tap is not blocked.
            onClickBody(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // In this branch the time and view are recorded before the body runs.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }
}
