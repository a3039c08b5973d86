/*
 * Shows a payment-record card with the payer's avatar, name, organization and payment time, and
 * lets the user save or share the card as an image. The five-argument constructor, reached through
 * newInstance, stores the display values and the share listener in fields. onViewCreated copies
 * those values into two matching card layouts: rlHeadView is captured for saving and rlHeadView1
 * for sharing. Clicks pass through onClick and handleClickWithAspect, which drops quick repeats on
 * the same view using FastClickBlockAspect's shared state, then reach handleClick. Because nothing
 * is kept in the arguments, an instance the framework recreates has no data and closes itself.
 */
package com.britetia.dialogfragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.MyFileUtils;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PayDuesFragment extends DialogFragment implements View.OnClickListener {

    /**
     * A null value marks an instance built with the no-argument constructor; onViewCreated uses
     * this to close such an instance.
     */
    private OnShareClickListener onShareClickListener;// 接口实例
    /**
     * Each view comes in a pair: the unsuffixed one sits in rlHeadView for saving, and the one
     * ending in 1 sits in rlHeadView1 for sharing.
     */
    private ImageView ivUserAvatar;
    private ImageView ivUserAvatar1;
    private TextView tvUserName;
    private TextView tvUserName1;
    private TextView tvOrgName;
    private TextView tvOrgName1;
    private TextView tvTime;
    private TextView tvTime1;
    private RelativeLayout rlHeadView;
    private RelativeLayout rlHeadView1;

    /**
     * Display values set only by the five-argument constructor and lost on recreation, because
     * they are plain fields.
     */
    private String userUrl;
    private String userName;
    private String orgName;
    private String time;
    //点击事件埋点
    static {
        // Runs once when the class loads, so the static join point exists before any click.
        initJoinPoints();
    }



    public interface OnShareClickListener {
        void onShareClickListener(Bitmap bitmap);
    }


    /**
     * 初始化 AspectJ 织入生成的 onClick 连接点。
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PayDuesFragment.java", PayDuesFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.dialogfragment.PayDuesFragment",
                        "android.view.View", "v", "", "void"), 119);
    }

    /**
     * Shared by all instances; each onClick builds a new join point from it with this fragment and
     * the tapped view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * 点击事件先经 FastClickBlockAspect 过滤快速重复点击，再交给 handleClick 处理。
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The same shared aspect instance keeps the last tap time and view for every click routed
        // through it.
        PayDuesFragment.handleClickWithAspect(PayDuesFragment.this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }



    /**
     * Android needs a public no-argument constructor to recreate the fragment. An instance made
     * this way has a null listener and null display fields, so it closes itself in onViewCreated.
     */
    public PayDuesFragment() {
    }

    private static final void handleClickWithAspect(PayDuesFragment thisObject, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        //拦截同一控件的快速重复点击
        long mCurrentTime = System.currentTimeMillis();
        // Once more than the minimum delay has passed, the tap runs first and is then recorded as
        // the latest click.
        if (mCurrentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            handleClick(thisObject, v, proceedingJoinPoint);
            //重置两个值
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, mCurrentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {
            // Within the delay, a tap on another view runs and resets the window, while a repeat
            // on the same view is dropped. With 1000 ms, tapping save at 0 ms and 500 ms writes
            // one file.
            if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != (View) proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, mCurrentTime);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                handleClick(thisObject, v, proceedingJoinPoint);
            } else {
                return;
            }
        }
    }


    /**
     * The warning is suppressed because Android expects fragments to have only a no-argument
     * constructor; the data passed here is lost if the framework recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public PayDuesFragment(String url, String userName, String orgName, String time,
                           PayDuesFragment.OnShareClickListener onShareClickListener) {
        this.userUrl = url;
        this.userName = userName;
        this.orgName = orgName;
        this.time = time;
        this.onShareClickListener = onShareClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_pay_dues_dialog, container, false);

        // A transparent background keeps the dialog window from drawing a frame around the card
        // layout.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        // Only the press half of the back key is consumed; the release and all other keys are
        // passed on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            //监听返回键
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                return true;
            }
            return false;
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A listener that is still null means the instance came from the no-argument constructor
        // and has no data; showing is turned off before dismiss so the empty dialog is not shown.
        if (onShareClickListener == null) {
            setShowsDialog(false);
            dismiss();
            return;
        }
        // The listeners are wired only after the null check above, so handleClick can use
        // onShareClickListener without checking it.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);
        rlHeadView = view.findViewById(R.id.rlHeadView);
        rlHeadView1 = view.findViewById(R.id.rlHeadView1);

        ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvOrgName = view.findViewById(R.id.tvOrgName);
        tvTime = view.findViewById(R.id.tvTime);

        ivUserAvatar1 = view.findViewById(R.id.ivUserAvatar1);
        tvUserName1 = view.findViewById(R.id.tvUserName1);
        tvOrgName1 = view.findViewById(R.id.tvOrgName1);
        tvTime1 = view.findViewById(R.id.tvTime1);

        // Both cards get the same content, so the saved image and the shared image match.
        GlobalKt.showImg(userUrl, ivUserAvatar);
        GlobalKt.showImg(userUrl, ivUserAvatar1);
        tvUserName.setText(userName);
        tvUserName1.setText(userName);
        // String.format writes "null" for a missing value, so both lines are filled even when the
        // values are missing.
        tvOrgName1.setText(String.format("缴费组织：%s", orgName));
        tvOrgName.setText(String.format("缴费组织：%s", orgName));
        tvTime1.setText(String.format("缴费时间：%s", time));
        tvTime.setText(String.format("缴费时间：%s", time));

    }
    public static PayDuesFragment newInstance(String userUrl, String userName, String orgName,
                                              String time, PayDuesFragment.OnShareClickListener listener) {
        return new PayDuesFragment(userUrl,userName,orgName,time,listener);
    }


    private static final void handleClick(PayDuesFragment thisObject, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.iv_close:
                thisObject.dismiss();
                break;
            case R.id.btn_save:
                // With the drawing cache on, getDrawingCache returns the view as currently drawn,
                // and a Bitmap is built from it to write to a file.
                thisObject.rlHeadView.setDrawingCacheEnabled(true);
                Bitmap shareBitmap = Bitmap.createBitmap(thisObject.rlHeadView.getDrawingCache());
                if (shareBitmap != null) {
                    String filePath = MyFileUtils.bitmapToFile(thisObject.getActivity(), shareBitmap);
                    // A non-null, non-empty path means the file was written; the dialog closes
                    // only in that case and stays open after a failure.
                    if (filePath != null && !filePath.equals("")) {
                        Toast.makeText(thisObject.getActivity(), "图片已保存至："+filePath, Toast.LENGTH_SHORT).show();
                        thisObject.dismiss();
                    } else {
                        Toast.makeText(thisObject.getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    // The cache is turned off only inside the null check, after the save attempt.
                    thisObject.rlHeadView.setDrawingCacheEnabled(false);
                }

                break;

            case R.id.btn_share:
                // The share card is captured the same way as the save card, but the bitmap goes to
                // the listener, and the dialog stays open after sharing.
                thisObject.rlHeadView1.setDrawingCacheEnabled(true);
                thisObject.onShareClickListener.onShareClickListener(Bitmap.createBitmap(thisObject.rlHeadView1.getDrawingCache()));
                thisObject.rlHeadView1.setDrawingCacheEnabled(false);
                break;
        }
    }

}
