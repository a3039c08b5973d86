/*
 * Opens the manager's organization popup (type 2) from the add button of a sign-layout card,
 * meaning a non-zero join status, whose orgActType is not "1". Each onClick packs this listener
 * and v into an AspectJ join point whose static part was made once at class load. It then lets
 * onClickWithFastClickCheck, reading and updating the last click time and view on the
 * FastClickBlockAspect instance, decide whether onClickImpl runs.
 */
package com.britetia.adapter;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.HomeRecommendActivityBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignOrgPopupClickListener implements View.OnClickListener {
    @Override public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickWithFastClickCheck(this, v, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    final HomeRecommendActivityBean data;

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        // Runs before any instance exists, so onClickStaticPart is never null when makeJP reads
        // it.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RecommendActivityManager.java", SignOrgPopupClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.SignOrgPopupClickListener", "android.view.View", "v", "", "void"), 243);
    }

    // 拦截快速重复点击：同一个 View 在最小间隔内的再次点击被忽略
    private static void onClickWithFastClickCheck(SignOrgPopupClickListener listener, View v, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // The strict greater-than means a click exactly at the minimum delay counts as too soon.
        // Such a click still runs if it targets a view other than the stored one. Example with a
        // 400 ms delay: the same button twice at 250 ms opens one popup, while another button at
        // 250 ms opens its own.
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
        // Type 2 gives the join and follow rows.
        manager.showPopTopWithDarkBg(v, data, 2);
    }
    final RecommendActivityManager manager;

    SignOrgPopupClickListener(RecommendActivityManager manager, HomeRecommendActivityBean data) {
        this.manager = manager;
        this.data = data;
    }
}
