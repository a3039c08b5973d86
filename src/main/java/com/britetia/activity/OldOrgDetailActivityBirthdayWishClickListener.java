/*
 * Click listener for a birthday user cell that opens the wish screen for that user's birthdayId,
 * passing 1 as the last argument of ActivityUtil.toWishActivity. Each click first builds an
 * AspectJ join point from a static part made once when the class loads. onClickAround then checks
 * the fast-click aspect's last click time and last view before performOnClick runs, so its timing
 * state is shared with other listeners that use the same aspect instance.
 */
package com.britetia.activity;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OldOrgDetailActivityBirthdayWishClickListener implements View.OnClickListener {
    /**
     * Set in the static initialiser; each click reuses it to build a join point that carries the
     * clicked view.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final BirthdayUserBean item;
    final OldOrgDetailActivityBirthdayUserAdapter adapter;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("OldOrgDetailActivity.java", OldOrgDetailActivityBirthdayWishClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.OldOrgDetailActivityBirthdayWishClickListener",
                        "android.view.View", "v", "", "void"), 1058);
    }

    OldOrgDetailActivityBirthdayWishClickListener(OldOrgDetailActivityBirthdayUserAdapter oldOrgDetailActivityBirthdayUserAdapter, BirthdayUserBean birthdayUserBean) {
        this.adapter = oldOrgDetailActivityBirthdayUserAdapter;
        this.item = birthdayUserBean;
    }

    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private void onClickAround(View view, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Outside the aspect's minimum delay the click runs first, and the time and view are
        // recorded afterwards.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            performOnClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // Within the delay a click on a different view still gets through; here the time and
            // view are recorded before the click runs.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            performOnClick(view);
        }
    }

    private void performOnClick(View view) {
        // Goes through the adapter to reach the owning activity, which serves as the context that
        // starts the wish screen.
        ActivityUtil.toWishActivity(this.adapter.activity, this.item.getBirthdayId(), 1);
    }
}
