/*
 * Opens the manager's user popup (type 1) with only the add-friend row, from the add button of a
 * plain card (join status 0) whose orgActType is "1". onClick wraps v in an AspectJ join point
 * made from the static part prepared when the class loads. onClickWithFastClickCheck then compares
 * the time and view stored on the FastClickBlockAspect instance with this click and calls
 * onClickImpl only when it is not a fast repeat.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeRecommendActivityBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserPopupClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithFastClickCheck(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    final HomeRecommendActivityBean data;

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Leaves onClickStaticPart set before any click can reach makeJP.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecommendActivityManager.java", UserPopupClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.UserPopupClickListener", "android.view.View", "v", "", "void"), 117);
    }

    // 拦截快速重复点击：同一个 View 在最小间隔内的再次点击被忽略
    private static void onClickWithFastClickCheck(UserPopupClickListener listener, View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // More than the minimum delay since the stored time lets the click through; inside it,
        // only a different view does. Example with a 500 ms delay: same button at 100 ms dropped,
        // another view at 100 ms runs, and exactly 500 ms later falls inside the window.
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
        // Type 1 shows only the add-friend row.
        manager.showPopTopWithDarkBg(v, data, 1);
    }
    final RecommendActivityManager manager;

    UserPopupClickListener(RecommendActivityManager manager, HomeRecommendActivityBean data) {
        this.manager = manager;
        this.data = data;
    }
}
