/*
 * Closes the bound popup window and opens the create-post activity for the bound post's id when
 * clicked, while filtering out rapid repeat taps. onClick builds an AspectJ join point from the
 * static part prepared at class load and hands it to onClickAdvice. onClickAdvice reads and
 * updates the last click time and last view stored on the FastClickBlockAspect instance, and from
 * them decides whether onClickBody runs.
 */
package com.britetia.adapter;

import android.content.Context;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.PostBean;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.widgets.MyCustomPopWindow;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CreatePostClickListener implements View.OnClickListener {

    final CircleHotPostAdapter adapter;
    final MyCustomPopWindow popWindow;
    final Context context;
    final PostBean data;

    CreatePostClickListener(CircleHotPostAdapter adapter, MyCustomPopWindow popWindow,Context context,PostBean data) {

        this.adapter = adapter;
        this.popWindow = popWindow;
        this.context = context;
        this.data = data;
    }

    static {
        initClickJoinPoint();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Filled by initClickJoinPoint from the static block above; it has no initializer, and one
     * added here would run after that block and reset the value.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHotPostAdapter.java", CreatePostClickListener.class);
        joinPointStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.adapter.CreatePostClickListener", "android.view.View", "v", "", "void"), 520);
    }

    // Inlined FastClickBlockAspect advice: a repeated click on the same view within the minimum delay is ignored.
    private static final void onClickAdvice(CreatePostClickListener _this, View v, JoinPoint thisJoinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        // With a minimum delay of 500 ms and a last accepted click at 1000, a click at 1600 gives
        // 600, takes this branch and runs the body before recording 1600.
        if (currentTime - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(_this, v, joinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == joinPoint.getArgs()[0]) {
        } else {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTime);
            FastClickBlockAspect.setLastView(aspectOf, (View) joinPoint.getArgs()[0]);
            onClickBody(_this, v, joinPoint);
        }
    }

    private static final void onClickBody(CreatePostClickListener listener, View v, JoinPoint joinPoint) {

                    // The popup is dismissed first, and only then is the activity started with the
                    // post id.
                    listener.popWindow.getCustomPopWindow().dissmiss();
                    ActivityUtil.toCreatePostActivityById(listener.context, listener.data.getId());

    }
}
