package com.britetia.activity.govservice;

import android.app.Dialog;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the dialog's edit action. It holds the activity and dialog it acts on.
 */
class GovServiceActivity$5 implements View.OnClickListener {
    final Dialog dialog;
    /**
     * Static join point for onClick, built once when the class loads and passed to the fast-click
     * advice on each click.
     */
    final GovServiceActivity activity;    private static JoinPoint.StaticPart ajc$tjp_0 = null;static {ajc$preClinit();}private static void ajc$preClinit() {Factory factory = new Factory("GovServiceActivity.java", GovServiceActivity$5.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovServiceActivity$5", "android.view.View", "v", "", "void"), 432);}
@Override
public void onClick(View v) {JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);onClick_aroundBody1$advice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
}

private static final void onClick_aroundBody0(final GovServiceActivity$5 listener, View v, JoinPoint joinPoint) {
        // isEdit must be set before showEdit, which reads it to choose the edit branch.
        listener.activity.isEdit = true;
        listener.activity.showEdit();
        // The dialog is dismissed after the screen has switched into edit mode.
        listener.dialog.dismiss();
    }
    // Runs the click only when enough time has passed since the last click or a different view was clicked
    private static final void onClick_aroundBody1$advice(GovServiceActivity$5 listener, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {long currentTimeMillis = System.currentTimeMillis();
// Same fast-click rule as the activity: a repeat tap on the same view within the delay is dropped.
// Timing is shared with the activity's buttons through the one aspect.
if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {onClick_aroundBody0(listener, v, joinPoint);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) joinPoint.getArgs()[0]);
} else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != joinPoint.getArgs()[0]) {FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) joinPoint.getArgs()[0]);
onClick_aroundBody0(listener, v, joinPoint);
}
}

GovServiceActivity$5(GovServiceActivity activity, Dialog dialog) {
        super();
        this.activity       = activity;
        this.dialog         = dialog;
    }
}
