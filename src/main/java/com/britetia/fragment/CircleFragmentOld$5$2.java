package com.britetia.fragment;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.CircleBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CircleFragmentOld$5$2 implements View.OnClickListener {

    /**
     * Static description of this onClick, passed to the shared click-throttling aspect with each
     * join point.
     */
    private static JoinPoint.StaticPart onClickPart = null;

    static {
        Factory factory = new Factory("CircleFragmentOld.java", CircleFragmentOld$5$2.class);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.fragment.CircleFragmentOld$5$2",
                        "android.view.View", "v", "", "void"), 331);
    }

    final CircleFragmentOld$5 adapter;
    final CircleBean item;

    CircleFragmentOld$5$2(CircleFragmentOld$5 adapter, CircleBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
        // aspectOf() returns the one shared instance, so a tap on one circle cell shares throttle
        // state with every other listener.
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
            // Within the delay on a different cell: recorded first, then handled. The same cell
            // again within the delay is dropped.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) point.getArgs()[0]);
            handleClick(v);
        }
    }

    /**
     * item was captured when the cell was converted, so each cell opens the home of its own circle
     * by id.
     */
    private void handleClick(View v) {
        ActivityUtil.toCircleHomeActivity(adapter.fragment.getContext(), this.item.getId());
    }
}
