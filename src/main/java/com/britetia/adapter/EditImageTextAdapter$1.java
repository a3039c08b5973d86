package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.ImageTextBean;
import com.britetia.utils.VideoUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for a video thumbnail. It keeps the adapter, for its context, and the bean whose
 * content is the video to play.
 */
class EditImageTextAdapter$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    final EditImageTextAdapter adapter;
    final ImageTextBean data;

    EditImageTextAdapter$1(EditImageTextAdapter adapter, ImageTextBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Has its own static part but passes the shared aspect instance, so a thumbnail click and
        // a row click count against the same last click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        blockFastClick(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the click unless it repeats a click on the same view within the aspect's minimum delay.
     */
    private static void blockFastClick(EditImageTextAdapter$1 listener, View v, FastClickBlockAspect aspect,
            ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs when more than the aspect's minimum delay has passed since the last filtered click.
        // For example, if the delay were 500 ms and the last click was at 1000, a click at 1600
        // runs.
        if (currentTimeMillis
                - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClickBody(listener, v);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            onClickBody(listener, v);
        }
    }

    private static void onClickBody(EditImageTextAdapter$1 listener, View v) {
        // Reads the bean's content at click time, so it plays whatever the bean holds then.
        VideoUtil.playVideoUrl(listener.adapter.context, listener.data.getContent());
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EditImageTextAdapter.java", EditImageTextAdapter$1.class);
        EditImageTextAdapter$1.onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.EditImageTextAdapter$1", "android.view.View", "v", "", "void"), 95);
    }
}
