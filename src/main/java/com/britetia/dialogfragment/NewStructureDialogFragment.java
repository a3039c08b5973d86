/*
 * Collects a name for a new organization structure and submits it. newInstance puts orgId in the
 * arguments, and onViewCreated reads it back and wires the close and confirm views. Clicks pass
 * through onClick and handleClickWithAspect, which drops quick repeats on the same view using the
 * timing state shared in FastClickBlockAspect, then reach handleClick. On confirm, a non-empty
 * trimmed name, the orgId and the checkbox state are posted to the add-structure URL. Success
 * notifies the callback and closes the dialog, failure shows the message as a toast, and the back
 * key and outside touches cannot close it.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NewStructureDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Notified only after a successful request; while it is null, success just closes the dialog.
     */
    private OnNewStructureCallBack onNewStructureCallBack;// 接口实例
    private View view;
    private EditText edtName;
    private CheckBox checkBox;
/**
 * Package-private and copied from the arguments in onViewCreated; it is null if the "orgId" key is
 * absent, and is sent as-is in the request.
 */
String orgId;
    //点击事件埋点
    static {
        // Runs once when the class loads, so onClickJoinPoint is ready before the first click.
        initJoinPoints();
    }

    /**
     * 初始化 AspectJ 织入生成的 onClick 连接点。
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NewStructureDialogFragment.java", NewStructureDialogFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.dialogfragment.NewStructureDialogFragment",
                        "android.view.View", "v", "", "void"), 77);
    }

    /**
     * Shared by all instances; each click combines it with this fragment and the tapped view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * 点击事件先经 FastClickBlockAspect 过滤快速重复点击，再交给 handleClick 处理。
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // The same FastClickBlockAspect instance is passed for every click, so the repeat filter
        // compares against taps made anywhere in the app that use it.
        NewStructureDialogFragment.handleClickWithAspect(NewStructureDialogFragment.this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }


    public interface OnNewStructureCallBack {
        void onNewStructureCallBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_layout_new_structure, container, false);
        // A fully transparent background removes the default dialog frame around the layout.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        Bundle bundle = getArguments();//1 获取传进来的bundle对象

        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);

        // These views are stored because handleClick, which is static, reads the typed name and
        // the checkbox state through thisObject when confirm is tapped.
        checkBox = view.findViewById(R.id.cb_check);
        edtName = view.findViewById(R.id.edt_name);
        orgId = bundle.getString("orgId");
        getDialog().setCanceledOnTouchOutside(false);
        // Every back-key event is consumed, so only the close or confirm views can end the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            //监听返回键
            //拦截返回键，不关闭对话框
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
    }


    private static final void handleClickWithAspect(NewStructureDialogFragment thisObject, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint proceedingJoinPoint) {
        //拦截同一控件的快速重复点击
        long mCurrentTime = System.currentTimeMillis();
        // Once more than the minimum delay has passed since the last recorded tap, the click runs
        // and its time and view are recorded.
        if (mCurrentTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect) > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            handleClick(thisObject, v, proceedingJoinPoint);
            //重置两个值
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, mCurrentTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {
            // Within the delay, a tap on a different view still runs and resets the window, while
            // a second tap on the same view is dropped. With 1000 ms, tapping confirm at 0 ms and
            // again at 300 ms sends one request.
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
     * orgId travels in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static NewStructureDialogFragment newInstance(String orgId) {
        NewStructureDialogFragment fragment = new NewStructureDialogFragment();
        Bundle bundle = new Bundle();//2 创建bundle对象
        bundle.putString("orgId", orgId);
        fragment.setArguments(bundle);//3 将bundle对象传给fragment
        return fragment;
    }


    private static final void handleClick(NewStructureDialogFragment thisObject, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_close:
                thisObject.dismiss();
                break;
            case R.id.tv_ok:
                String name = thisObject.edtName.getText().toString().trim();
                // Because of the trim, input of only spaces becomes empty, shows the toast, and
                // leaves the dialog open without a request.
                if (name == null || name.length() < 1) {
                    GlobalKt.showToast("请输入名称");
                    return;
                }
                thisObject.checkBox.isChecked();

                // The lambda fills in the request settings: URL, parameter map and result
                // handlers; each lambda returns null to match the Kotlin function type's Unit
                // return.
                HttpKt.http(http -> {
                    http.url = Url.INSTANCE.getAddOrgStructure();
                    http.setParamsMap(new HashMap<>());
                    http.getParamsMap().put("structure", name);
                    http.getParamsMap().put("orgId", thisObject.orgId);
                    // The checkbox is sent as the integer 1 when checked and 0 otherwise.
                    http.getParamsMap().put("imIsOpen", thisObject.checkBox.isChecked() ? 1 : 0);
                    // The dialog closes only on success; on failure it stays open with the typed
                    // name, so the user can try again.
                    http.success(baseBean -> {
                        if (thisObject.onNewStructureCallBack != null) {
                            thisObject.onNewStructureCallBack.onNewStructureCallBack();
                        }
                        thisObject.dismiss();
                        return null;
                    });
                    http.fail(s -> {
                        GlobalKt.showToast(s);
                        return null;
                    });
                    return null;
                });
                break;

        }
    }

    /**
     * The callback lives in a field, not in the arguments, so it has to be set again after the
     * fragment is recreated.
     */
    public void setOnMethodPaymentCallBack(OnNewStructureCallBack onNewStructureCallBack) {
        this.onNewStructureCallBack = onNewStructureCallBack;
    }


}
