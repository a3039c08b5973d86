package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a row's action button. It holds the adapter, for its context, and the Intent
 * bindData built for that row.
 */
class PutOnRecordListAdapter$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final PutOnRecordListAdapter adapter;
    final Intent finalIntent;

    static {
        ajc$preClinit();
    }

    /**
     * Built once at class load, like the adapter's own join point.
     */
    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("PutOnRecordListAdapter.java", PutOnRecordListAdapter$1.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.adapter.PutOnRecordListAdapter$1",
                "android.view.View", "v", "", "void"), 165);
    }

    PutOnRecordListAdapter$1(PutOnRecordListAdapter putOnRecordListAdapter, Intent intent) {
        this.adapter = putOnRecordListAdapter;
        this.finalIntent = intent;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
        // Button taps pass through the same FastClickBlockAspect check as row taps.
        onClick_aroundBody1$advice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click only if enough time has passed since the last click, or if a different view was clicked
    private static final void onClick_aroundBody1$advice(PutOnRecordListAdapter$1 listener, View v, JoinPoint point,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Because the throttle state lives on the aspect, a button tap right after a row tap still
        // runs, since the view differs. A second tap on the same button within the delay is
        // dropped.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(listener, v, proceedingPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != proceedingPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingPoint);
        }
    }

    private static final void onClick_aroundBody0(PutOnRecordListAdapter$1 listener, View v, JoinPoint point) {
        // Starts the Intent captured at bind time. Later changes to the bean are not seen until
        // the row is bound again.
        listener.adapter.context.startActivity(listener.finalIntent);
    }
}
