/*
 * Opens the live list screen for the organization being shown, ignoring fast repeat taps. Each
 * click wraps the view in a join point built from clickJoinPoint. onClickAdvice then compares the
 * time and view with those last recorded in the FastClickBlockAspect singleton and, if the click
 * passes, calls doOnClick, which builds and starts the intent.
 */
package com.britetia.activity;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.live.zhibo.anchor.prepare.LiveListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivityLiveListClickListener implements View.OnClickListener {
    final OrgDetailActivity activity;
    /**
     * One static part per class, shared by every instance and reused for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Builds the static join-point part once, at class load. onClick needs clickJoinPoint to be set
        // before the first click.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivityLiveListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivityLiveListClickListener", "android.view.View", "v", "", "void"), 337);
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDetailActivityLiveListClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, if the aspect recorded 5000, the time is now 5200 and the delay is 300,
        // elapsed is 200, which is not greater than the delay. The click then runs only if its
        // view differs from the recorded one.
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        long minDelay = FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect);
        if (elapsed > minDelay) {
            // Here the action runs before the time and view are recorded, while the else-if branch
            // records first. Either way both values end up describing this click.
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    OrgDetailActivityLiveListClickListener(OrgDetailActivity orgDetailActivity) {
        this.activity = orgDetailActivity;
    }

    private static final void doOnClick(OrgDetailActivityLiveListClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(listener.activity, LiveListActivity.class);
        // orgId is read from the activity at click time and sent to LiveListActivity under the key
        // "orgId".
        intent.putExtra("orgId", listener.activity.orgId);
        listener.activity.startActivity(intent);
    }
}
