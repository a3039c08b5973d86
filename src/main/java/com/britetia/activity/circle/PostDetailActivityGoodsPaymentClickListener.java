/*
 * Saves a point entry and then opens the payment screen for the goods attached to the post in a
 * PostDetailActivity. onClick builds an AspectJ join point from a static part made once at class
 * load. clickWithBlock then checks the elapsed time and last clicked view held by
 * FastClickBlockAspect before calling handleClick.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityGoodsPaymentClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final PostDetailActivity activity;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityGoodsPaymentClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityGoodsPaymentClickListener",
                        "android.view.View", "v", "", "void"), 590);
    }

    PostDetailActivityGoodsPaymentClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        clickWithBlock(view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private void clickWithBlock(View view, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
        // The same timestamp is used for the comparison and stored as the last click time, so both
        // branches record one consistent value.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            handleClick(view);
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != joinPoint.getArgs()[0]) {
            // When the click is within the delay but on a different view, or no view was recorded,
            // the state is updated before handleClick runs. In the first branch it is updated
            // after.
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            handleClick(view);
        }
    }

    private void handleClick(View view) {
        // pointSave runs before navigation and needs the bean and its goods info to be non-null;
        // the same goods info object is passed to the payment screen.
        this.activity.pointSave(this.activity.bean.getId(), this.activity.bean.getGoodsInfo().getId());
        ActivityUtil.toGoodsPaymentActivity(this.activity, this.activity.bean.getGoodsInfo());
    }
}
