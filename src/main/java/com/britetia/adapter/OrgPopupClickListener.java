/*
 * Opens the manager's organization popup (type 2) from the add button of a plain card whose
 * orgActType is not "1", after a fast-click filter. onClick wraps v in an AspectJ join point built
 * from the static part prepared at class load. It hands that join point, with the
 * FastClickBlockAspect instance, to onClickWithFastClickCheck, which decides whether onClickImpl
 * runs.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeRecommendActivityBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgPopupClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithFastClickCheck(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    final HomeRecommendActivityBean data;

    /**
     * Filled once by the static initializer, so it is set before any onClick builds a join point
     * from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecommendActivityManager.java", OrgPopupClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.OrgPopupClickListener", "android.view.View", "v", "", "void"), 139);
    }

    // 拦截快速重复点击：同一个 View 在最小间隔内的再次点击被忽略
    private static void onClickWithFastClickCheck(OrgPopupClickListener listener, View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // A click runs if more than the minimum delay has passed since the stored time, or, inside
        // that window, if it lands on a different view than the stored one; time and view live on
        // the aspect. With a 500 ms delay, the same view tapped again after 300 ms is dropped,
        // another view runs, and exactly 500 ms still counts as inside.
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
        // Type 2 makes handleLogic show the join and follow rows instead of the add-friend row.
        manager.showPopTopWithDarkBg(v, data, 2);
    }
    final RecommendActivityManager manager;

    OrgPopupClickListener(RecommendActivityManager manager, HomeRecommendActivityBean data) {
        this.manager = manager;
        this.data = data;
    }
}
