/*
 * Shows a themed confirmation dialog with a message and yes/no buttons, and forwards taps to
 * callbacks the caller supplies. Callers set the message, button texts, listeners and cancel flags
 * first. onCreate reads them once, inflates the layout, applies them to the views and attaches the
 * two inner click listeners. Each inner listener runs its click through a throttle that reads and
 * writes the last click time and last view held by the FastClickBlockAspect instance from
 * aspectOf. Only then does it call the dialog's current yes or no callback.
 */
package com.britetia.utils.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 模块：日常资料上报块Dialog
 */
public class DailyInfoDataReportDialog extends Dialog {
    /**
     * Callbacks are read at click time by the inner listeners and at onCreate to decide button
     * visibility; either may stay null.
     */
    onNoOnclickListener noOnclickListener;
    onYesOnclickListener yesOnclickListener;
    private Button no, yes;
    private TextView message;
    /**
     * Null means keep the text from the layout; each is applied once in initData.
     */
    private String messageStr, yesStr, noStr;
    /**
     * Both flags default to true and only reach the underlying Dialog in onCreate.
     */
    private boolean isCanceledOnTouchOutside = true;
    private boolean isCancelable = true;

    /**
     * 添加无效点和能否摁返回键功能
     * */
    public DailyInfoDataReportDialog(Context context, boolean isCanceledOnTouchOutside, boolean isCancelable) {
        super(context, R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
        this.isCancelable = isCancelable;
    }

    /**
     * 设定能否点击空白处取消
     **/
    public DailyInfoDataReportDialog(Context context, boolean isCanceledOnTouchOutside) {
        // isCancelable keeps its default of true here.
        super(context,R.style.CustomDialog);
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside;
    }

    public DailyInfoDataReportDialog(Context context) {
        super(context,R.style.CustomDialog);
    }

    /**
     * 设置"否"按钮文字和监听
     **/
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps any earlier text, or the layout's text if none was set; a null
        // listener is allowed and makes clicks on this button do nothing.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置"是"按钮文字和监听
     **/
    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Only stores the flag; it is handed to the real Dialog in onCreate, so it must be called
        // before the dialog is first shown to have any effect.
        isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_daily_info_data_report_dialog);

        // Calls the superclass versions directly because the overrides above only record the
        // flags.
        super.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        super.setCancelable(isCancelable);

        // initView must run first, since initData and initEvent use the views it looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        // A button is forced visible only if its listener was set before onCreate; otherwise it
        // keeps the layout's visibility, even if a listener is set later.
        if (noOnclickListener != null) {
            no.setVisibility(View.VISIBLE);
        }
        if (yesOnclickListener != null) {
            yes.setVisibility(View.VISIBLE);
        }
        message = findViewById(R.id.message);
    }

    private void initData() {
        if (messageStr != null) {
            message.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        // Each listener keeps this dialog and reads its callback field on every click, so
        // replacing a callback after creation changes what a tap calls.
        yes.setOnClickListener(new YesButtonClickListener(this));
        no.setOnClickListener(new NoButtonClickListener(this));
    }

    /**
     * 设置显示内容
     */
    public void setMessage(String message) {
        messageStr = message;
    }
    public interface onNoOnclickListener {
        public void onNoClick();
    }
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    /**
     * Routes a tap on the yes button through the shared click throttle before calling the dialog's
     * yes callback.
     */
    static class YesButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointStaticPart = null;
        final DailyInfoDataReportDialog dialog;

        @Override
        public void onClick(View view) {
            // The view is the join point's only argument; the throttle later reads it back with
            // getArgs()[0] to compare against the last clicked view.
            JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
            onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        YesButtonClickListener(DailyInfoDataReportDialog dailyInfoDataReportDialog) {
            this.dialog = dailyInfoDataReportDialog;
        }

        private static final void onClickBody(YesButtonClickListener listener, View view, JoinPoint joinPoint) {
            // A tap with no yes callback is still recorded by the throttle but calls nothing.
            if (listener.dialog.yesOnclickListener != null) {
                listener.dialog.yesOnclickListener.onYesOnclick();
            }
        }

        static {
            // Runs when the class loads, so joinPointStaticPart is set before any onClick builds a
            // join point from it.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("DailyInfoDataReportDialog.java", YesButtonClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.DailyInfoDataReportDialog$YesButtonClickListener", "android.view.View", "v", "", "void"), 146);
        }

        // Blocks repeated clicks on the same view within the aspect's minimum delay
        private static final void onClickAdvice(YesButtonClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Example: if yes is tapped twice within the minimum delay, the second tap fails the
            // first test and matches the last view, so it is dropped; a tap on no in that window
            // differs from the last view and still runs.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                    > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                // Here the callback runs before the time and view are recorded; in the branch
                // below they are recorded first.
                onClickBody(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                    || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                // A different view, or no recorded view yet, passes even inside the delay and
                // restarts the window from now.
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Same as the yes listener, but calls the dialog's no callback.
     */
    static class NoButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointStaticPart = null;
        final DailyInfoDataReportDialog dialog;

        @Override
        public void onClick(View view) {
            JoinPoint makeJP = Factory.makeJP(joinPointStaticPart, this, this, view);
            onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        NoButtonClickListener(DailyInfoDataReportDialog dailyInfoDataReportDialog) {
            this.dialog = dailyInfoDataReportDialog;
        }

        private static final void onClickBody(NoButtonClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.dialog.noOnclickListener != null) {
                listener.dialog.noOnclickListener.onNoClick();
            }
        }

        static {
            // Fills joinPointStaticPart when the class loads, before any click uses it.
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("DailyInfoDataReportDialog.java", NoButtonClickListener.class);
            // Must describe NoButtonClickListener, or the join point would name the other
            // button's class.
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.utils.widgets.DailyInfoDataReportDialog$NoButtonClickListener", "android.view.View", "v", "", "void"), 155);
        }

        // Blocks repeated clicks on the same view within the aspect's minimum delay
        private static final void onClickAdvice(NoButtonClickListener listener, View view, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Shares the aspect's last time and view with the yes listener, so a quick yes-then-no
            // sequence passes while a quick second tap on no is dropped.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                    > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
                onClickBody(listener, view, proceedingJoinPoint);
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null
                    || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }
    }
}
