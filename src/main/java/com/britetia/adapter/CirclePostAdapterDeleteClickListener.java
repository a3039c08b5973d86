/*
 * Handles the delete item of a post's pop-up menu. onClick builds a join point around the clicked
 * view and hands it to onClickAdvice, which drops a repeat click on the same view inside the
 * minimum delay and otherwise runs onClickBody. The body closes the menu and shows a confirmation
 * dialog, and only the confirm button calls the adapter's delData. The last click time and view
 * are read from and written to the FastClickBlockAspect instance returned by aspectOf(), so the
 * throttling depends on state held outside this class.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CirclePostAdapterDeleteClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and reused for every click, so each click only adds this
     * listener and the clicked view to it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    final  Context context;
    final  PostBean data;
    final  int position;
    final  MyCustomPopWindow myCustomPopWindow;
    final  CirclePostAdapter circlePostAdapter;

    static{
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CirclePostAdapter.java", CirclePostAdapterDeleteClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CirclePostAdapterDeleteClickListener", "android.view.View", "v", "", "void"), 503);
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument, which is why the advice later reads it back
        // as getArgs()[0].
        JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the click body unless the same view is clicked again within the minimum delay.
    private static final void onClickAdvice(CirclePostAdapterDeleteClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example, taking a minimum delay of 500 ms and a last click at 1000: a click at 1600
        // passes here, while a click at 1400 falls through to the view check below.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(listener, view, proceedingJoinPoint);
            // In this branch the time and view are recorded after the body runs; in the branch
            // below they are recorded before it.
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            return;
        }
        // Inside the delay a click still runs when no view has been recorded or the view differs,
        // so only quick repeats on one view are dropped, and a dropped click leaves the recorded
        // time unchanged.
        if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    /**
     * Position and post are fixed here and passed unchanged to delData when the user confirms.
     */
    CirclePostAdapterDeleteClickListener(CirclePostAdapter adapter, MyCustomPopWindow myCustomPopWindow, Context context, int i, PostBean postBean) {
        this.circlePostAdapter = adapter;
        this.myCustomPopWindow = myCustomPopWindow;
        this.context = context;
        this.position = i;
        this.data = postBean;
    }

    private static final void onClickBody(CirclePostAdapterDeleteClickListener listener, View view, JoinPoint joinPoint) {
        // Closes the pop-up menu before the confirmation dialog is shown.
        listener.myCustomPopWindow.getCustomPopWindow().dissmiss();
        final CustomDialog customDialog = new CustomDialog(listener.context);
        customDialog.setMessage("是否确认删除该微帖");
        // Deletion happens only on confirm, with the dialog dismissed before delData runs; the
        // cancel button below only dismisses.
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            listener.circlePostAdapter.delData(listener.position, listener.data);
        });
        customDialog.setNoOnclickListener("再想想", () -> customDialog.dismiss());
        customDialog.show();
    }
}
