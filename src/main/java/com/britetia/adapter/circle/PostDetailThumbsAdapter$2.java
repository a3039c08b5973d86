package com.britetia.adapter.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.adapter.BaseViewHolder;
import com.britetia.bean.ThumbsBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Avatar click handler that opens the user card for the item captured when the row was bound.
 */
class PostDetailThumbsAdapter$2 implements View.OnClickListener {
    /**
     * Built once at class load to describe this class's onClick for the per-click join point.
     */
    private static JoinPoint.StaticPart tjp0 = null;
    final PostDetailThumbsAdapter adapter;
    final ThumbsBean data;
    final BaseViewHolder holder;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("PostDetailThumbsAdapter.java", PostDetailThumbsAdapter$2.class);
        tjp0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.PostDetailThumbsAdapter$2", "android.view.View", "v", "", "void"), 49);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(tjp0, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * holder and data stay fixed for this handler. bindData creates a new handler on each bind, so
     * a reused holder always points at its current item.
     */
    PostDetailThumbsAdapter$2(PostDetailThumbsAdapter adapter, BaseViewHolder baseViewHolder, ThumbsBean thumbsBean) {
        this.adapter = adapter;
        this.holder = baseViewHolder;
        this.data = thumbsBean;
    }

    private static final void onClickBody(PostDetailThumbsAdapter$2 postDetailThumbsAdapter$2, View view, JoinPoint joinPoint) {
        // The context comes from the row's root view, so the handler does not have to keep a
        // context of its own.
        ActivityUtil.toUserCard(postDetailThumbsAdapter$2.holder.getRootView().getContext(), postDetailThumbsAdapter$2.data.getUserId(), postDetailThumbsAdapter$2.data.getRealName());
    }

    // Runs the click only if enough time has passed or a different view was clicked
    private static final void onClickAdvice(PostDetailThumbsAdapter$2 postDetailThumbsAdapter$2, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The guard state is shared with the row handler, so tapping the avatar right after the
        // row still passes because the view differs.
        if (currentTimeMillis - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // The body runs before the state is stored, so a throw here leaves the click
            // unrecorded.
            onClickBody(postDetailThumbsAdapter$2, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // Within the delay, only a different view, or no view recorded yet, gets through; the
            // state is stored before the body runs.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(postDetailThumbsAdapter$2, view, proceedingJoinPoint);
        }
    }
}
