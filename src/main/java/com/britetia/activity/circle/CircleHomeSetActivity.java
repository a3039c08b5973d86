/*
 * Shows a circle's settings screen, where the user can switch the circle's do-not-disturb setting
 * or leave the circle. onCreate binds the views, takes the circle id from the launching intent and
 * requests the circle's info, which sets the initial switch state. Each click goes through
 * onClick, which passes it to onClickAdvice; that method drops rapid repeat taps before calling
 * doOnClick. The toggle and leave actions each send a request keyed by the same orgId. mIsDisturb
 * is the shared switch state, read and written by the click handler, the info refresh and the
 * failure callback of the toggle request.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 圈子设置
 * */
public class CircleHomeSetActivity extends BaseActivity  implements View.OnClickListener{

    /**
     * Static description of onClick, built once by initClickJoinPoint when the class loads, so it
     * is set before any click arrives.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivOrgSetNomsg;
    private Button btnOrgOut;

    /**
     * Starts true until the info request answers, so a tap before then is treated as switching
     * from the on state.
     */
    private boolean mIsDisturb = true;
    private String orgId;
    private OrgBean orgBean;

    @Override
    public void onClick(View v) {
        // Wraps the click into a join point so onClickAdvice can read the tapped view from its
        // arguments and compare it with the last one.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        onClickAdvice(this, v, point, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) point);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView must run before loadData, because loadData sends orgId and its
        // reply updates ivOrgSetNomsg, both set by initView.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_home_set);
        initView();
        loadData();
    }

    private void initView() {
        // orgId is read once here and reused by every request on this screen.
        orgId = getIntent().getStringExtra("orgId") ;
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("圈子设置");
        ivOrgSetNomsg = findViewById(R.id.ivOrgSetNomsg);
        btnOrgOut = findViewById(R.id.btnOrgOut);

        ivBack.setOnClickListener(this);
        ivOrgSetNomsg.setOnClickListener(this);
        btnOrgOut.setOnClickListener(this);
    }

    private static final void doOnClick(CircleHomeSetActivity circleHomeSetActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.iv_back:
                circleHomeSetActivity.finish();
                break;
            case R.id.btnOrgOut:
                circleHomeSetActivity.logoutCircle();
                break;
            case R.id.ivOrgSetNomsg:
                // The icon is chosen from the state before the toggle, so true shows the off icon
                // and sends 0, matching refreshOrgInfo, where 1 means the open icon.
                circleHomeSetActivity.ivOrgSetNomsg.setImageResource(circleHomeSetActivity.mIsDisturb ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                if (circleHomeSetActivity.mIsDisturb) {
                    circleHomeSetActivity.setOrgSetMsg(0);
                    circleHomeSetActivity.mIsDisturb = false;
                } else {
                    circleHomeSetActivity.setOrgSetMsg(1);
                    circleHomeSetActivity.mIsDisturb = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets a click through if more time than the minimum delay has passed since the last one, or
     * if it is on a different view; otherwise the click is dropped. If the minimum were 500 ms and
     * the back icon was tapped at 1000, another tap on it at 1200 is dropped, since 200 is not
     * above 500. A tap on the leave button at 1200 runs and becomes the new last click.
     */
    private static final void onClickAdvice(CircleHomeSetActivity circleHomeSetActivity, View v, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint thisJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strict, so a gap exactly equal to the minimum delay still counts as a
        // fast click.
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            doOnClick(circleHomeSetActivity, v, thisJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            View view = (View) thisJoinPoint.getArgs()[0];
            FastClickBlockAspect.setLastView(aspectOf, view);
        } else {
            View view2;
            if (FastClickBlockAspect.getLastView(aspectOf) != null && FastClickBlockAspect.getLastView(aspectOf) == thisJoinPoint.getArgs()[0]) {
                return;
            }
            // A fast click on another view updates the time and view before the action runs, while
            // the slow path updates them after it.
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            view2 = (View) thisJoinPoint.getArgs()[0];
            FastClickBlockAspect.setLastView(aspectOf, view2);
            doOnClick(circleHomeSetActivity, v, thisJoinPoint);
        }
    }
    /**
     * 获取圈子信息
     * */
    private void loadData() {
        // closeLoad is called on both the success and the failure path, so the loading indicator
        // never stays up.
        showLoad();
        HttpKt.http(new Function1<Http, Unit>(){

            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getNewGetOrgInfo();
                http.setParamsMap(new HashMap());
                http.getParamsMap().put("orgId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String result) {
                        try {
                            // Any parse problem, such as a reply without a data object, ends in
                            // the catch, which closes the screen rather than leaving the switch
                            // unset.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            orgBean  = new Gson().fromJson(data.toString(), OrgBean.class);
                            refreshOrgInfo();
                        } catch (Exception e) {
                            GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                            finish();
                            e.printStackTrace();
                        }
                        closeLoad();

                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {

                    @Override
                    public Unit invoke(String s) {
                        // On a failed request the screen stays open with the default switch state
                        // and the layout's icon.
                        closeLoad();
                        return null;
                    }
                });

                return null;
            }
        });

    }


    private void refreshOrgInfo(){
        // Guards against a null bean so the screen closes instead of showing a switch with no
        // known state.
        if(orgBean ==null){
            GlobalKt.showToast("组织信息获取失败！请稍后重试");
            finish();
            return;
        }
        // Only the value 1 counts as on; any other value sets the off state.
        if (orgBean.isDisturb() == 1 ) {
            mIsDisturb = true;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsDisturb = false;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_off);
        }
    }
    /**
     * 退出圈子
     */
    private void logoutCircle() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("请确认是否退出该圈子");
        // The button labelled "再想想" only dismisses the dialog, while the one labelled "确认" below
        // is the one that leaves the circle.
        dialog.setYesOnclickListener("再想想", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("确认", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // The dialog is closed before the request starts, so it can't be confirmed twice
                // while the request is running.
                dialog.dismiss();
                signOutFriends(orgId);
            }
        });
        dialog.show();
    }


    private void signOutFriends(final String orgId) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgCircleSignOutFriends();
                http.setParamsMap(new HashMap());
                http.getParamsMap().put("orgId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast("您已成功退出该圈子");
                        finish();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        // On failure the server's message is shown and the screen stays open so
                        // the user can try again.
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }
    /**
     * 设置圈子免打扰状态
     *
     * @param isDisturb 提交给服务器的免打扰状态
     */
    private void setOrgSetMsg(int isDisturb) {
        // No loading indicator is shown for this request. A success reply is ignored, and a
        // failure shows the returned message and puts the icon and state back.
        HttpKt.http(new Function1<Http, Unit>(){

            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getSetUpOrgDisturb();
                http.setParamsMap(new HashMap());
                http.getParamsMap().put("isDisturb", isDisturb);
                http.getParamsMap().put("orgId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        GlobalKt.showToast(s);
                        // Sending 0 means the state was true before the tap, so 0 == 0 gives true
                        // again, and sending 1 gives false.
                        mIsDisturb = isDisturb == 0;
                        ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    static {
        // Runs at class load, before any instance exists, so onClick never sees a null join point
        // description.
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("CircleHomeSetActivity.java", CircleHomeSetActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.CircleHomeSetActivity", "android.view.View", "v", "", "void"), 66);
    }
}
