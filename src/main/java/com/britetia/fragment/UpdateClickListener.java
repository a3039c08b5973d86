/*
 * Handles taps on the update button of GovShIntroZcFragment by opening RichTextActivity with the
 * fragment's current rule text under strInfo and request code 115. onClick builds a join point
 * from a static part prepared once in the static initializer and hands it to onClickAdvice.
 * onClickAdvice then uses the click time and view kept in the FastClickBlockAspect instance to
 * decide whether doOnClick runs.
 */
package com.britetia.fragment;

import android.content.Intent;
import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.activity.RichText.RichTextActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UpdateClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final GovShIntroZcFragment fragment;

    UpdateClickListener(GovShIntroZcFragment govShIntroZcFragment) {
        this.fragment = govShIntroZcFragment;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("GovShIntroZcFragment.java", UpdateClickListener.class);
        // Describes the public onClick(View v) method; it is built once when the class loads, and
        // every click reuses it.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.fragment.UpdateClickListener", "android.view.View", "v", "", "void"), 95);
    }

    private static final void doOnClick(UpdateClickListener updateClickListener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(updateClickListener.fragment.getContext(), RichTextActivity.class);
        // Reads the package-private rule field, so the editor starts from the text currently
        // displayed.
        intent.putExtra("strInfo", updateClickListener.fragment.rule);
        updateClickListener.fragment.startActivityForResult(intent, 115);
    }

    // 防止快速重复点击：同一视图在最小间隔内的点击被忽略
    private static final void onClickAdvice(UpdateClickListener updateClickListener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time and last view are shared state in the aspect instance. A tap within
        // the delay still runs if it comes from a different view than the last one, or if no view
        // was recorded, and it then becomes the new reference. Example: with a 500 ms delay, taps
        // on one view at 0 and 300 ms run once, but a tap on another view at 300 ms runs.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            doOnClick(updateClickListener, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(updateClickListener, view, proceedingJoinPoint);
        }
    }
}
