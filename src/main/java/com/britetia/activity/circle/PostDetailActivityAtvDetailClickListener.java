/*
 * Opens the activity-detail screen for the post shown in a PostDetailActivity, with rapid repeat
 * clicks filtered out. onClick wraps each click in an AspectJ join point built from a static part
 * prepared once at class load. clickWithBlock then compares the current time and view with the
 * last ones stored in FastClickBlockAspect before calling handleClick, so the timing state lives
 * in the aspect, not in this listener.
 */
package com.britetia.activity.circle;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.utils.ActivityUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PostDetailActivityAtvDetailClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final PostDetailActivity activity;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivityAtvDetailClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivityAtvDetailClickListener",
                        "android.view.View", "v", "", "void"), 640);
    }

    PostDetailActivityAtvDetailClickListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view is the join point's only argument; clickWithBlock reads it back as
        // getArgs()[0] to record and compare the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        clickWithBlock(view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click unless the same view was clicked again within the aspect's minimum delay.
    private void clickWithBlock(View view, FastClickBlockAspect aspect, ProceedingJoinPoint joinPoint) {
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
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    (View) joinPoint.getArgs()[0]);
            handleClick(view);
        }
    }

    private void handleClick(View view) {
        // The bean is read at click time, so the activity's bean and its act must be non-null by
        // then; the act's id chooses which detail screen opens.
        ActivityUtil.toAtvDetailActivity(this.activity, this.activity.bean.getAct().getId());
    }
}
