package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener that opens a row's detail page. The repeat check uses time and view stored on the
 * aspect instance, not on this listener.
 */
class HomeFindAdapter$12 implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        HomeFindAdapter$12.ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapter$12.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapter$12", "android.view.View", "v", "", "void"), 552);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        // One join point serves as both parameters. The cast depends on makeJP returning an object
        // that also implements ProceedingJoinPoint.
        HomeFindAdapter$12.onClick_aroundBody1$advice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    /**
     * The bean is captured here, so the id and type sent come from the data bound at creation.
     */
    HomeFindAdapter$12(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void onClick_aroundBody0(HomeFindAdapter$12 homeFindAdapter$12, View view, JoinPoint joinPoint) {
        // The friends id and friends type are passed together. Both come from the same bean, so
        // they always describe the same row.
        ActivityUtil.toOrgDetail(homeFindAdapter$12.adapter.context, homeFindAdapter$12.data.getFriendsId(), homeFindAdapter$12.data.getFriendsType());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClick_aroundBody1$advice(HomeFindAdapter$12 listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // The strict comparison means a gap equal to the delay still blocks. For example, with a
        // delay of 500, a click at 1500 after one at 1000 falls through. A backwards clock jump
        // blocks as well.
        if (currentTime - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect) > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            // The click runs before the time is stored, so if it throws, nothing is recorded.
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if (!(FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) != null && FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == proceedingJoinPoint.getArgs()[0])) {
            // Reached when the click is too soon but the view differs by identity or none is
            // stored. The record comes first, then the click.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, currentTime);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }
}
