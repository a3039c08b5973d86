/*
 * Shows a modal red-packet dialog for a BlessingMessage passed in through the fragment arguments.
 * newInstance stores the message under the "blessingMessage" key, and onViewCreated reads it back
 * to fill in the sender's avatar, the sender's name and the message text. Taps on the close, open
 * and return views reach onClick, which wraps the tap in a join point and passes it to
 * handleClickWithAspect. That filter checks the timing state shared in FastClickBlockAspect before
 * it calls handleClick. handleClick reports the user's choice through the callback set with
 * setOnMethodPaymentCallBack, then dismisses the dialog; the back key and touches outside cannot
 * close it.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.BlessingMessage;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewRedPackageDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Gets the open-or-return choice; it may stay null, and then the three views only dismiss the
     * dialog.
     */
    private OnNewRedPackageCallBack onNewRedPackageCallBack;// 接口实例
    private View view;
    /**
     * Read from the arguments in onViewCreated and passed back unchanged as the callback's second
     * argument.
     */
    private BlessingMessage blessingMessage;

    //点击事件埋点
    static {
        // Runs once when the class loads, so onClickJoinPoint is set before any instance can
        // receive a click.
        initJoinPoints();
    }

    /**
     * 初始化 AspectJ 织入生成的 onClick 连接点。
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewRedPackageDialogFragment.java", NewRedPackageDialogFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.dialogfragment.NewRedPackageDialogFragment",
                        "android.view.View", "v", "", "void"), 87);
    }

    /**
     * One static description of onClick, shared by every instance; each click combines it with
     * this fragment and the tapped view into a new join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * 点击事件先经 FastClickBlockAspect 过滤快速重复点击，再交给 handleClick 处理。
     */
    @Override
    public void onClick(View v) {
        // The tapped view becomes the join point's only argument, which handleClickWithAspect
        // reads back as getArgs()[0] to remember the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        NewRedPackageDialogFragment.handleClickWithAspect(NewRedPackageDialogFragment.this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_layout_new_red_package, container, false);
        // A fully transparent window background lets the layout's own shape show without the
        // default dialog frame.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();//1 获取传进来的bundle对象
        // If the arguments hold no message under this key, the result is null and the dialog
        // closes before any view is wired or filled.
        blessingMessage = (BlessingMessage) bundle.getSerializable("blessingMessage");
        if (blessingMessage==null) {
            dismiss();
            return;
        }
        this.view = view;
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_open_red_package).setOnClickListener(this);
        view.findViewById(R.id.ll_return_red_package).setOnClickListener(this);
        ImageView ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvSignAndGroup = view.findViewById(R.id.tvSignAndGroup);

        GlobalKt.showImg(blessingMessage.getSendAvatarUrl(),ivUserAvatar);
        tvUserName.setText(blessingMessage.getSendName() + "的红包");
        tvMsg.setText(blessingMessage.getContent());
        // Only type 2 replaces the label below the message; every other type keeps the text from
        // the layout.
        if (blessingMessage.getType()==2){
            tvSignAndGroup.setText("查看领取详情");
        }
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for every back-key event consumes it, so the dialog stays open until one
        // of the three wired views is tapped; other keys are passed on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            //监听返回键
            //拦截返回键，不关闭对话框
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }


    /**
     * Filters repeated taps with the last click time and last view kept in the shared
     * FastClickBlockAspect instance, then forwards the tap to handleClick.
     */
    private static final void handleClickWithAspect(NewRedPackageDialogFragment thisObject, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        //拦截同一控件的快速重复点击
        long mCurrentTime = System.currentTimeMillis();
        // Once more than the minimum delay has passed, the tap always runs, and its time and view
        // become the new reference point.
        if (mCurrentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            handleClick(thisObject, v, proceedingJoinPoint);
            //重置两个值
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, mCurrentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {
            // Within the delay, only a repeat on the same view is dropped; a tap on a different
            // view runs and restarts the window. With a delay of 1000 ms, taps on close at 0 ms
            // and 400 ms run once, but close at 0 ms then open at 400 ms run both.
            if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (View) proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, mCurrentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                handleClick(thisObject, v, proceedingJoinPoint);
            } else {
                return;
            }
        }
    }

    public interface OnNewRedPackageCallBack {
        //1为拆开，2为点击 ll_return_red_package
        void onNewRedPackageCallBack(int type,BlessingMessage blessingMessage);
    }

    /**
     * The framework keeps fragment arguments when it recreates a fragment, so the message goes in
     * a Bundle instead of a field.
     */
    public static NewRedPackageDialogFragment newInstance(BlessingMessage blessingMessage) {
        NewRedPackageDialogFragment fragment = new NewRedPackageDialogFragment();
        Bundle bundle = new Bundle();//2 创建bundle对象
        bundle.putSerializable("blessingMessage", blessingMessage);
        fragment.setArguments(bundle);//3 将bundle对象传给fragment
        return fragment;
    }


    private static final void handleClick(NewRedPackageDialogFragment thisObject, View v, JoinPoint joinPoint) {
        // Ids other than the three wired views are ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                thisObject.dismiss();
                break;
            case R.id.ll_return_red_package:
                if (thisObject.onNewRedPackageCallBack != null) {
                    // The callback fires before dismiss, so the listener gets the message while
                    // the dialog is still attached.
                    thisObject.onNewRedPackageCallBack.onNewRedPackageCallBack(2, thisObject.blessingMessage);
                }
                thisObject.dismiss();
                break;
            case R.id.tv_open_red_package:
                if (thisObject.onNewRedPackageCallBack != null) {
                    thisObject.onNewRedPackageCallBack.onNewRedPackageCallBack(1, thisObject.blessingMessage);
                }
                thisObject.dismiss();
                break;
        }
    }

    /**
     * The callback is kept in a plain field, not in the arguments, so a recreated fragment has no
     * callback until this is called again.
     */
    public void setOnMethodPaymentCallBack(OnNewRedPackageCallBack onNewRedPackageCallBack) {
        this.onNewRedPackageCallBack = onNewRedPackageCallBack;
    }


}
