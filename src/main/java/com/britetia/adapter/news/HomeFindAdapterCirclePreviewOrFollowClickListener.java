/*
 * Handles a tap on a feed item's circle preview or follow control, and passes it through the same
 * fast-click filter as the other feed listeners. onClick builds a join point that carries the
 * tapped view from the static part prepared at class load. It passes that join point, with the
 * FastClickBlockAspect instance, to onClickAdvice, which decides from the last recorded time and
 * view whether doOnClick runs. When the tap passes, doOnClick either opens the circle preview
 * screen or asks the adapter to add attention, depending on the item's tab and message type.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterCirclePreviewOrFollowClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        HomeFindAdapterCirclePreviewOrFollowClickListener.initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterCirclePreviewOrFollowClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterCirclePreviewOrFollowClickListener", "android.view.View", "v", "", "void"), 636);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        HomeFindAdapterCirclePreviewOrFollowClickListener.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    HomeFindAdapterCirclePreviewOrFollowClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterCirclePreviewOrFollowClickListener homeFindAdapterCirclePreviewOrFollowClickListener, View view, JoinPoint joinPoint) {
        // Only an item with tab 1 and message type 13 opens the preview, using its friends id. Any
        // other combination, such as tab 1 with a different type, falls through to addAttention.
        if (homeFindAdapterCirclePreviewOrFollowClickListener.data.getTab() == 1 && homeFindAdapterCirclePreviewOrFollowClickListener.data.getMessageType() == 13) {
            ActivityUtil.toCirclePreViewActivity(homeFindAdapterCirclePreviewOrFollowClickListener.adapter.context, homeFindAdapterCirclePreviewOrFollowClickListener.data.getFriendsId());
            return;
        }
        // This branch hands the whole item to the adapter, whereas the preview branch passes only
        // the friends id.
        homeFindAdapterCirclePreviewOrFollowClickListener.adapter.addAttention(homeFindAdapterCirclePreviewOrFollowClickListener.data);
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(HomeFindAdapterCirclePreviewOrFollowClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if (!(FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0])) {
            // This branch stores the time and view before doOnClick, while the first branch stores
            // them after it. So in the first branch, an exception from doOnClick leaves the
            // previous record unchanged.
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
