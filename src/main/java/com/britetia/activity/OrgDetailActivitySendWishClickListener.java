/*
 * Handles the send button of the birthday wish dialog. It counts the selected users in the
 * activity's birthday list. If at least one is selected, it asks the activity to send the wish,
 * opens the birthday management screen and closes the dialog. The click first passes through
 * onClickAdvice, which uses the time and view stored in the FastClickBlockAspect singleton to drop
 * a second tap on the same view within the minimum delay. Selection is read from the beans
 * themselves at click time.
 */
package com.britetia.activity;

import android.app.Dialog;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrgDetailActivitySendWishClickListener implements View.OnClickListener {
    final OrgDetailActivity activity;
    /**
     * The dialog this button belongs to, dismissed only after a successful send.
     */
    final Dialog dialog;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Sets clickJoinPoint once at class load, before any click can reach onClick.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("OrgDetailActivity.java", OrgDetailActivitySendWishClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDetailActivitySendWishClickListener", "android.view.View", "v", "", "void"), 1940);
    }

    public void onClick(View view) {
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDetailActivitySendWishClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Time since the last click accepted by the shared aspect, on any view.
        long elapsed = currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        long minDelay = FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect);
        if (elapsed > minDelay) {
            doOnClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            // A different view inside the delay is recorded first and then allowed to run.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(listener, view, proceedingJoinPoint);
        }
    }

    OrgDetailActivitySendWishClickListener(OrgDetailActivity orgDetailActivity, Dialog dialog) {
        this.activity = orgDetailActivity;
        this.dialog = dialog;
    }

    private static final void doOnClick(OrgDetailActivitySendWishClickListener listener, View view, JoinPoint joinPoint) {
        // Every element of mBirListBean must be a BirthdayUserBean or the cast throws. An empty
        // list leaves size at 0.
        int size = 0;
        for (Object element : listener.activity.mBirListBean) {
            BirthdayUserBean bean = (BirthdayUserBean) element;
            if (bean.isSelect()) {
                size++;
            }
        }
        int type = 1;
        // With nothing selected, a toast prompts for a choice and the method returns. The dialog
        // stays open and sendWish is not called.
        if (size < 1) {
            GlobalKt.showToast("请选择");
            return;
        }
        listener.activity.sendWish();
        OrgDetailActivity orgDetailActivity = listener.activity;
        // type stays 1 in birthday management mode and becomes 2 otherwise. It is passed to
        // BirthdayManageActivity with the organization id and an empty string.
        if (!orgDetailActivity.isBirthdayManage) {
            type = 2;
        }
        BirthdayManageActivity.startActivity(orgDetailActivity, orgDetailActivity.orgId, "", type);
        // Dismissed last, after sendWish has been called and the next screen started.
        listener.dialog.dismiss();
    }
}
