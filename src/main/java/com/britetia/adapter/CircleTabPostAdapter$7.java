package com.britetia.adapter;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.bean.PostBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener on the stacked avatars of people who liked the post. It opens the full list of likes
 * for the bound post.
 */
class CircleTabPostAdapter$7 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CircleTabPostAdapter adapter;
    final PostBean data;

    CircleTabPostAdapter$7(CircleTabPostAdapter circleTabPostAdapter, PostBean postBean) {
        this.adapter = circleTabPostAdapter;
        this.data = postBean;
    }

    /**
     * Creates the static join point once, at class load. The fast-click advice uses it for every
     * click here.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleTabPostAdapter.java", CircleTabPostAdapter$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CircleTabPostAdapter$7", "android.view.View", "v", "", "void"), 208);
    }

    static {
        ajc$preClinit();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Routes the click through the advice; the activity starts only from there.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Ignores a repeated click on the same view within the aspect's minimum click delay.
    private static final void onClick_aroundBody1$advice(CircleTabPostAdapter$7 adapter, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(fastClickBlockAspect)) {
            // When the delay has passed, starts the list, then records the time and the view.
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // When within the delay on another view, records first, then starts the list.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(adapter, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(CircleTabPostAdapter$7 listener, View v, JoinPoint joinPoint) {
        // The post id goes in the "messageId" extra, which is the key the thumbs screen is given.
        listener.adapter.context.startActivity(new Intent(listener.adapter.context, PostThumbsActivity.class).putExtra("messageId", listener.data.getId()));
    }
}
