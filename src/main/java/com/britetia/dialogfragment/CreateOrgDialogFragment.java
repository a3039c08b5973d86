/*
 * Shows a transparent dialog that cannot be dismissed by outside touches and offers close,
 * open-org and share controls, each reporting to an OnCreateOrgCallBack. onCreateView inflates the
 * layout and configures the dialog, and onViewCreated attaches this fragment as the click listener
 * for the three views. Taps go through the FastClickBlockAspect throttle in onClickWithAspect
 * before onClickImpl dismisses the dialog and notifies the callback. setOnCreateOrgCallBack must
 * be called before any tap reaches onClickImpl, because the callback is used there without a null
 * check.
 */
package com.britetia.dialogfragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreateOrgDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnCreateOrgCallBack onCreateOrgCallBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_create_org_dialog,container,false);
        // A fully transparent background lets the inflated layout supply the whole look.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        // Swallows the back key's press-down event so the dialog stays open. Other keys fall
        // through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }else
                return false;  //默认返回 false
        });
        return view;
    }

    /**
     * Built once at class load; it describes onClick so each tap can be wrapped in a join point
     * for the throttle.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;
    static {
        initClickJoinPoint();
    }
    private static void initClickJoinPoint(){
        Factory factory = new Factory("CreateOrgDialogFragment.java", CreateOrgDialogFragment.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.dialogfragment.CreateOrgDialogFragment", "android.view.View", "v", "", "void"), 61);
    }

    @Override
    public void onClick(View view) {
        // The clicked view becomes the join point's first argument, which the throttle compares
        // against the last clicked view.
        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this, view);
        onClickWithAspect(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.tv_open_org).setOnClickListener(this);
    }



    public static CreateOrgDialogFragment newInstance() {
        CreateOrgDialogFragment dialogFragment = new CreateOrgDialogFragment();

        return dialogFragment;
    }

    /**
     * The close icon and open-org share one branch, so closing also reports open-org. That branch
     * dismisses before notifying, while share notifies first and then dismisses.
     */
    private static final void onClickImpl(final CreateOrgDialogFragment fragment, View view, JoinPoint jp) {
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_open_org:
                fragment.dismiss();
                fragment.onCreateOrgCallBack.onCreateOrgCallBackOpenOrg();
                break;
            case R.id.btn_share:
                fragment.onCreateOrgCallBack.onCreateOrgCallBackShare();
                fragment.dismiss();
                break;
        }
    }

    // Ignores a repeated click on the same view within the minimum click delay
    private static final void onClickWithAspect(CreateOrgDialogFragment fragment, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Last click time and last view live in the single aspect instance, so a tap here is
        // measured against the most recent tap handled by any class using the same aspect.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickImpl(fragment, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickImpl(fragment, view, proceedingJoinPoint);
        }
    }

    public interface OnCreateOrgCallBack {
        public void onCreateOrgCallBackOpenOrg();
        public void onCreateOrgCallBackShare();
    }

    /**
     * Replaces any earlier listener. Without one, every tap in onClickImpl fails on the null
     * callback.
     */
    public void setOnCreateOrgCallBack (OnCreateOrgCallBack onCreateOrgCallBack) {
        this.onCreateOrgCallBack = onCreateOrgCallBack;
    }
}
