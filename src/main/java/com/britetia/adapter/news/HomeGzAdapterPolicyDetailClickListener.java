/*
 * Opens the policy detail screen for one feed item when its view is clicked, filtering rapid
 * repeats. A static part built at class load lets onClick create a join point holding the clicked
 * view. onClickAdvice compares the current time and that view with the values stored in the shared
 * FastClickBlockAspect instance. It runs doOnClick only when the minimum delay has passed or the
 * view differs from the last one. After each run it stores the new time and view back into the
 * aspect.
 */
package com.britetia.adapter.news;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeFindListBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HomeGzAdapterPolicyDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HomeGzAdapter adapter;
    final HomeFindListBean data;

    static {
        // Sets clickJoinPoint when the class loads, before any constructor or click can run.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("HomeGzAdapter.java", HomeGzAdapterPolicyDetailClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.news.HomeGzAdapterPolicyDetailClickListener", "android.view.View", "v", "", "void"), 401);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        // Passes this listener as both the this and target objects of the join point, with v as
        // its argument.
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    HomeGzAdapterPolicyDetailClickListener(HomeGzAdapter homeGzAdapter, HomeFindListBean homeFindListBean) {
        this.adapter = homeGzAdapter;
        this.data = homeFindListBean;
    }

    private static final void doOnClick(HomeGzAdapterPolicyDetailClickListener homeGzAdapterPolicyDetailClickListener, View view, JoinPoint joinPoint) {
        // The item id and its message type are both forwarded, so the detail screen gets the
        // item's own type.
        ActivityUtil.toPolicyDetail(homeGzAdapterPolicyDetailClickListener.adapter.context, homeGzAdapterPolicyDetailClickListener.data.getId(), homeGzAdapterPolicyDetailClickListener.data.getMessageType());
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private static final void onClickAdvice(HomeGzAdapterPolicyDetailClickListener homeGzAdapterPolicyDetailClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with a 500 ms minimum and the last click at 2000, a click at 2501 runs at once
        // because 501 > 500.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(homeGzAdapterPolicyDetailClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // Inside the delay this branch still admits a click from a new view, and it updates
            // the stored time and view before opening the screen.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(homeGzAdapterPolicyDetailClickListener, view, proceedingJoinPoint);
        }
    }
}
