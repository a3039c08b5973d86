/*
 * Opens a post's detail screen when a row is tapped, after a throttle decides whether the tap
 * counts. onClick builds a join point whose sole argument is the view and passes it to
 * onClickAdvice with the aspect instance. If the gate lets the tap through, doOnClick marks the
 * bean through the adapter and navigates using the bean's relationId.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.SocialBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SocialContactListAdapterPostCardClickListener implements View.OnClickListener {
    /**
     * Created once in the static initializer and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SocialContactListAdapter adapter;
    final SocialBean data;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("SocialContactListAdapter.java", SocialContactListAdapterPostCardClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SocialContactListAdapterPostCardClickListener", "android.view.View", "v", "", "void"), 429);
    }

    SocialContactListAdapterPostCardClickListener(SocialContactListAdapter socialContactListAdapter, SocialBean socialBean) {
        this.adapter = socialContactListAdapter;
        this.data = socialBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void doOnClick(SocialContactListAdapterPostCardClickListener socialContactListAdapterPostCardClickListener, View v, JoinPoint joinPoint) {
        // Unlike the two circle listeners there is no dealResult check, so every tap that passes
        // the gate updates status and navigates.
        socialContactListAdapterPostCardClickListener.adapter.messageUpdateStatus(socialContactListAdapterPostCardClickListener.data);
        ActivityUtil.toPostDetailActivity(socialContactListAdapterPostCardClickListener.adapter.context, socialContactListAdapterPostCardClickListener.data.getRelationId(), false);
    }

    private static final void onClickAdvice(SocialContactListAdapterPostCardClickListener socialContactListAdapterPostCardClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time is compared strictly against the minimum delay held by the aspect; when it
        // is exceeded the tap runs first and the time and view are recorded afterwards.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(socialContactListAdapterPostCardClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(socialContactListAdapterPostCardClickListener, (View) proceedingJoinPoint.getArgs()[0], proceedingJoinPoint);
        }
    }
}
