/*
 * Opens the manager's user popup (type 1), holding only the add-friend row, from the add button of
 * a sign-layout card whose orgActType is "1". The button stays hidden for the viewer's own
 * activity and for friends. onClick builds an AspectJ join point from the static part set at class
 * load and passes it to onClickWithFastClickCheck. That check uses the click time and view kept on
 * the FastClickBlockAspect instance to filter fast repeats before onClickImpl runs.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeRecommendActivityBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignUserPopupClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithFastClickCheck(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    final HomeRecommendActivityBean data;

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Fills onClickStaticPart once, ahead of the first makeJP call.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecommendActivityManager.java", SignUserPopupClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SignUserPopupClickListener", "android.view.View", "v", "", "void"), 219);
    }

    // 拦截快速重复点击：同一个 View 在最小间隔内的再次点击被忽略
    private static void onClickWithFastClickCheck(SignUserPopupClickListener listener, View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // Allowed if more than the minimum delay has elapsed, or if the view differs from the
        // stored one; a repeat on the same view inside the window is dropped. Example with a 600
        // ms delay: second tap on this button at 200 ms ignored, a tap elsewhere at 200 ms runs.
        // After either allowed case the stored time and view move to this click.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            listener.onClickImpl(v);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            listener.onClickImpl(v);
        }
    }

    private void onClickImpl(View v) {
        // Type 1 leaves only tv_1 visible in the popup.
        manager.showPopTopWithDarkBg(v, data, 1);
    }
    final RecommendActivityManager manager;

    SignUserPopupClickListener(RecommendActivityManager manager, HomeRecommendActivityBean data) {
        this.manager = manager;
        this.data = data;
    }
}
