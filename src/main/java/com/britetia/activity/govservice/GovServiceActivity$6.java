package com.britetia.activity.govservice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the dialog's cooperation action. It holds the activity and dialog it acts on.
 */
class GovServiceActivity$6 implements View.OnClickListener {
    final Dialog dialog;
    /**
     * Static join point for onClick, built once when the class loads and passed to the fast-click
     * advice on each click.
     */
    final GovServiceActivity activity;    private static JoinPoint.StaticPart ajc$tjp_0 = null;static {ajc$preClinit();}private static void ajc$preClinit() {Factory factory = new Factory("GovServiceActivity.java", GovServiceActivity$6.class);ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.govservice.GovServiceActivity$6", "android.view.View", "v", "", "void"), 441);}
@Override
public void onClick(View v) {JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);onClick_aroundBody1$advice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
}

private static final void onClick_aroundBody0(final GovServiceActivity$6 listener, View v, JoinPoint joinPoint) {
        // While editing, the cooperation screen is not opened and a toast is shown instead; isEdit
        // is left unchanged.
        if (listener.activity.isEdit) {
                    GlobalKt.showToast("请先保存当前编辑状态");
                } else {
                    listener.activity.startActivity(new Intent(listener.activity, GovCooperationActivity.class));
                }
                // Dismissed on both branches, so the dialog also closes when the toast is shown.
                listener.dialog.dismiss();
    }
    // Runs the click only when enough time has passed since the last click or a different view was clicked
    private static final void onClick_aroundBody1$advice(GovServiceActivity$6 listener, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {long currentTimeMillis = System.currentTimeMillis();
// Same fast-click rule as the activity: a repeat tap on the same view within the delay is dropped.
// A tap on a different view runs. State is shared through the one aspect.
if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {onClick_aroundBody0(listener, v, joinPoint);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) joinPoint.getArgs()[0]);
} else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != joinPoint.getArgs()[0]) {FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) joinPoint.getArgs()[0]);
onClick_aroundBody0(listener, v, joinPoint);
}
}

GovServiceActivity$6(GovServiceActivity activity, Dialog dialog) {
        super();
        this.activity       = activity;
        this.dialog         = dialog;
    }
}
