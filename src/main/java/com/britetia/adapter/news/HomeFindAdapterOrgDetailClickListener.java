/*
 * Opens an organisation detail screen for a feed item when its control is tapped, with rapid
 * repeat taps on the same view dropped. onClick wraps the tapped view in a join point made from a
 * static part prepared at class load. It passes that join point and the FastClickBlockAspect
 * instance to onClickAdvice, which checks the last click time and view stored in that aspect.
 * doOnClick runs only when the tap passes, and it reads the adapter's context and the item's
 * friends id and type.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeFindAdapterOrgDetailClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final HomeFindListBean data;
    /**
     * Created once by initClickJoinPoint in the static block and shared by every instance of this
     * listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        HomeFindAdapterOrgDetailClickListener.initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeFindAdapter.java", HomeFindAdapterOrgDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeFindAdapterOrgDetailClickListener", "android.view.View", "v", "", "void"), 552);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        HomeFindAdapterOrgDetailClickListener.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    HomeFindAdapterOrgDetailClickListener(HomeFindAdapter homeFindAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeFindAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeFindAdapterOrgDetailClickListener homeFindAdapterOrgDetailClickListener, View view, JoinPoint joinPoint) {
        // The item's fields are read at tap time, so any change made to the same item object after
        // the listener was built is what the detail screen receives.
        ActivityUtil.toOrgDetail(homeFindAdapterOrgDetailClickListener.adapter.context, homeFindAdapterOrgDetailClickListener.data.getFriendsId(), homeFindAdapterOrgDetailClickListener.data.getFriendsType());
    }

    // Runs the click unless the same view was clicked again within the minimum delay
    private static final void onClickAdvice(HomeFindAdapterOrgDetailClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTime = System.currentTimeMillis();
        // Past the minimum delay, the action runs first, and only then are the time and view
        // recorded for the next tap's check.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
        } else if (!(FastClickBlockAspect.getLastView(aspect) != null && FastClickBlockAspect.getLastView(aspect) == proceedingJoinPoint.getArgs()[0])) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTime);
            FastClickBlockAspect.setLastView(aspect, (View)proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }
}
