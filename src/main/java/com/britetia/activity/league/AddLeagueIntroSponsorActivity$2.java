package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the submit button. It is throttled by FastClickBlockAspect in the same way as
 * the add-sponsor button.
 */
class AddLeagueIntroSponsorActivity$2 implements View.OnClickListener {
    /**
     * Built once when the class loads and shared by every click on this listener.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ AddLeagueIntroSponsorActivity this$0;

    static {
        ajc$preClinit();
    }

    AddLeagueIntroSponsorActivity$2(AddLeagueIntroSponsorActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddLeagueIntroSponsorActivity.java", AddLeagueIntroSponsorActivity$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.AddLeagueIntroSponsorActivity$2",
                        "android.view.View", "v", "", "void"), 90);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's first argument, which the advice compares with the
        // last view it recorded.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClick_aroundBody1$advice(AddLeagueIntroSponsorActivity$2 listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Past the minimum delay, submit runs and then this click's time and view are recorded.
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            // Inside the delay only a different view gets through, with its time and view recorded
            // first. A second tap on submit within the delay does not call submit again.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(AddLeagueIntroSponsorActivity$2 listener, View v, JoinPoint joinPoint) {
        // The only path to submit from the screen.
        listener.this$0.submit();
    }
}
