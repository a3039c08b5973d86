package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.ManagerCircleActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleFragmentOld$5$1 implements View.OnClickListener {

    /**
     * Static description of this onClick, passed to the shared click-throttling aspect with each
     * join point.
     */
    private static JoinPoint.StaticPart onClickPart = null;

    static {
        Factory factory = new Factory("CircleFragmentOld.java", CircleFragmentOld$5$1.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$5$1",
                        "android.view.View", "v", "", "void"), 318);
    }

    final CircleFragmentOld$5 adapter;

    CircleFragmentOld$5$1(CircleFragmentOld$5 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        // aspectOf() returns the one shared instance, so this "more" tile shares its throttle
        // state with all other listeners using it.
        onClickAdvice(v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Lets the click through unless the same view was clicked again within the aspect's minimum delay
    private void onClickAdvice(View v, FastClickBlockAspect aspect, ProceedingJoinPoint point) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // Delay elapsed: handled first, then time and view recorded.
            handleClick(v);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) point.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != point.getArgs()[0]) {
            // Within the delay on a different view: recorded first, then handled; a repeat on the
            // same view is dropped.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) point.getArgs()[0]);
            handleClick(v);
        }
    }

    /**
     * The "more" tile opens the manage screen through the owning fragment.
     */
    private void handleClick(View v) {
        adapter.fragment.startActivity(new Intent(adapter.fragment.getContext(), ManagerCircleActivity.class));
    }
}
