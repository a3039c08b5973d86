package com.britetia.activity.league;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the add-sponsor button. It opens the screen for creating a new sponsor unit
 * for this orgId. Every click passes through FastClickBlockAspect's around advice first.
 */
class AddLeagueIntroSponsorActivity$1 implements View.OnClickListener {
    /**
     * Join point description, built once when the class loads and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ AddLeagueIntroSponsorActivity this$0;

    static {
        ajc$preClinit();
    }

    AddLeagueIntroSponsorActivity$1(AddLeagueIntroSponsorActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AddLeagueIntroSponsorActivity.java", AddLeagueIntroSponsorActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.league.AddLeagueIntroSponsorActivity$1",
                        "android.view.View", "v", "", "void"), 84);
    }

    @Override
    public void onClick(View v) {
        // Wraps the click in a join point so the advice can read the clicked view from its
        // arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClick_aroundBody1$advice(AddLeagueIntroSponsorActivity$1 listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Enough time has passed since the last recorded click, so the body runs and then the time
        // and view are recorded. This state lives in the single aspect instance from aspectOf, so
        // every throttled view shares it.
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
            // Within the delay, a click on a different view, or with no view recorded, still runs.
            // Only a repeat on the same view is dropped. Here the state is recorded before the
            // body runs.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(AddLeagueIntroSponsorActivity$1 listener, View v, JoinPoint joinPoint) {
        // The actual click action, reached only through the advice above.
        ActivityUtil.toCreateLeagueIntroSponsorActivity(listener.this$0, listener.this$0.orgId);
    }
}
