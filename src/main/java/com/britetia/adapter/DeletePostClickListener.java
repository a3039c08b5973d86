/*
 * Closes the bound popup window and shows a confirmation dialog, and only a confirmed choice makes
 * the adapter delete the bound post at the stored position. Clicks pass through onClickAdvice,
 * which uses the click time and view kept on the FastClickBlockAspect instance to drop a repeat
 * tap on the same view within the minimum delay. The dialog's yes callback is the only path that
 * calls CircleHotPostAdapter.delData.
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

class DeletePostClickListener implements View.OnClickListener {

    final CircleHotPostAdapter adapter;
    final MyCustomPopWindow popWindow;
    final Context context;
    final int position;
    final PostBean data;

    DeletePostClickListener(CircleHotPostAdapter adapter, MyCustomPopWindow popWindow, Context context, int position, PostBean data) {

        this.adapter = adapter;
        this.popWindow = popWindow;
        this.context = context;
        this.position = position;
        this.data = data;
    }

    static {
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        // The cast assumes the object from Factory.makeJP is also a ProceedingJoinPoint; otherwise
        // this throws ClassCastException before any click handling.
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotPostAdapter.java", DeletePostClickListener.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.DeletePostClickListener", "android.view.View", "v", "", "void"), 530);
    }

    // Inlined FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is ignored.
    private static final void onClickAdvice(DeletePostClickListener _this, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(_this, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == joinPoint.getArgs()[0]) {
        } else {
            // Within the delay, a tap on the same view by reference is ignored without refreshing
            // the time, so a burst of taps is measured from the last accepted one; a tap on a
            // different view lands here and is recorded before the body runs.
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
            onClickBody(_this, v, joinPoint);
        }
    }

    private static final void onClickBody(DeletePostClickListener listener, View v, JoinPoint joinPoint) {

                    listener.popWindow.getCustomPopWindow().dissmiss();
                    CustomDialog dialog = new CustomDialog(listener.context);
                    dialog.setMessage("是否确认删除该微帖");
                    // Position and post are the values captured when the listener was built; the
                    // yes callback uses these, not a fresh lookup at confirm time.
                    int position = listener.position;
                    PostBean entity = listener.data;
                    dialog.setYesOnclickListener("确认", () -> {
                        dialog.dismiss();
                        // Deletion happens only after the yes button, once the dialog has been
                        // closed.
                        listener.adapter. delData(position, entity);
                    });
                    dialog.setNoOnclickListener("再想想",()-> dialog.dismiss());
                    dialog.show();

    }
}
