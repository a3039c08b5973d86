package com.britetia.utils.widgets;

import android.view.View;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.global.GlobalKt;
import com.britetia.utils.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Listener for the yes button. Each click goes through the shared FastClickBlockAspect throttle
 * before the text is checked.
 */
class CircleHomeUserInfoTabsDialog$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final CircleHomeUserInfoTabsDialog this$0;

    static {
        ajc$preClinit();
    }

    CircleHomeUserInfoTabsDialog$1(CircleHomeUserInfoTabsDialog dialog) {
        this.this$0 = dialog;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CircleHomeUserInfoTabsDialog.java", CircleHomeUserInfoTabsDialog$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.CircleHomeUserInfoTabsDialog$1",
                        "android.view.View", "v", "", "void"), 167);
    }

    @Override
    public void onClick(View v) {
        // v is the join point's only argument. The throttle reads it back from there as the
        // clicked view.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only if enough time has passed since the last one, or if another view was clicked
    private static final void onClick_aroundBody1$advice(CircleHomeUserInfoTabsDialog$1 listener, View v, JoinPoint joinPoint,
            FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long now = System.currentTimeMillis();
        // The time limit has passed, so the click runs first and then the time and view are
        // recorded.
        if (now - FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect)
                > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspect)) {
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect) == null
                || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect)
                != proceedingJoinPoint.getArgs()[0]) {
            // Inside the limit, a click still runs if no view is recorded or a different view was
            // clicked. Here the state is recorded before the click.
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspect, now);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspect,
                    (View) proceedingJoinPoint.getArgs()[0]);
            onClick_aroundBody0(listener, v, proceedingJoinPoint);
        }
    }

    private static final void onClick_aroundBody0(CircleHomeUserInfoTabsDialog$1 listener, View v, JoinPoint joinPoint) {

        // Outer whitespace is dropped, so " a " counts as one character and is rejected.
        String trim = listener.this$0.message.getText().toString().trim();
        if(trim.length() < 2){
            GlobalKt.showToast("最少输入两个字");
        }else {
            // Checked only for text of two or more characters. Nothing here dismisses the dialog;
            // that is left to the listener.
            if (StringUtil.isEmoji(trim)){
                GlobalKt.showToast("不可输入表情");
            }else {
                // With no yes listener, valid input is dropped without notice.
                if (listener.this$0.yesOnclickListener != null) {
                    listener.this$0.yesOnclickListener.onYesOnclick(trim);
                }
            }
        }
    }
}
