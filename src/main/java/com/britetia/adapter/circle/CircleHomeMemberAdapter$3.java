package com.britetia.adapter.circle;

import android.view.View;
import android.widget.ImageView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.bean.CircleMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.widgets.CircleHomeInfoDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Call button listener. It dials the member's number, or explains that the number is hidden.
 */
class CircleHomeMemberAdapter$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CircleHomeMemberAdapter adapter;
    final CircleMemberBean data;
    final ImageView ivCall;

    static {
        initJoinPoints();
    }

    CircleHomeMemberAdapter$3(CircleHomeMemberAdapter adapter, CircleMemberBean circleMemberBean, ImageView imageView) {
        this.adapter = adapter;
        this.data = circleMemberBean;
        this.ivCall = imageView;
    }

    /**
     * Routes the click through the fast-click guard, so a double tap on the same button does not
     * dial twice or open two dialogs.
     */
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Fast-click guard: a repeated click on the same view within MIN_CLICK_DELAY_TIME is dropped
    private static final void onClickAdvice(CircleHomeMemberAdapter$3 listener, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf);
        // Dialing happens before the time is stored. In the else branch, the click is recorded
        // first and then run.
        if (currentTimeMillis - lastClickTime > FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$MIN_CLICK_DELAY_TIME(aspectOf)) {
            doClick(listener, view, proceedingJoinPoint);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) == null || FastClickBlockAspect.ajc$inlineAccessFieldGet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.ajc$inlineAccessFieldSet$com_britetia_Aspect_FastClickBlockAspect$com_britetia_Aspect_FastClickBlockAspect$lastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            doClick(listener, view, proceedingJoinPoint);
        }
    }

    private static final void doClick(CircleHomeMemberAdapter$3 listener, View v, JoinPoint point) {
        // A '*' anywhere in the number marks it as masked, and a masked number is never dialed.
        // getTelphone must be non-null, since contains is called on it directly.
        if (listener.data.getTelphone().contains("*")) {
            CircleHomeInfoDialog circleHomeInfoDialog = new CircleHomeInfoDialog(listener.ivCall.getContext());
            circleHomeInfoDialog.setTitle("对方设置了联系方式隐藏");
            circleHomeInfoDialog.setMessage("您可以通过该用户的名片查看更多联系方式");
            // Both buttons only dismiss, so the dialog offers no action beyond closing.
            circleHomeInfoDialog.setNoOnclickListener(new CircleHomeMemberAdapter$3$1(listener, circleHomeInfoDialog));
            circleHomeInfoDialog.setYesOnclickListener("知道了", new CircleHomeMemberAdapter$3$2(listener, circleHomeInfoDialog));
            circleHomeInfoDialog.show();
            // Returning here keeps a masked number from reaching getCallPhone.
            return;
        }
        GlobalKt.getCallPhone(listener.ivCall.getContext(), listener.data.getTelphone());
    }

    /**
     * Must run before the first onClick. The static block above does this.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHomeMemberAdapter.java", CircleHomeMemberAdapter$3.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.adapter.circle.CircleHomeMemberAdapter$3", "android.view.View", "v", "", "void"), 133);
    }
}
