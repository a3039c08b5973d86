/*
 * Shows the user's real-name verification status and sends taps on to the ID-card upload and
 * face-capture screens. userAuthentication fetches realName, idCard, authStatus and
 * todayAuthNumber into fields, initData writes them to the views, and onClick reads the same
 * fields to decide whether a tap may go ahead. The fetch runs from onCreate and again from every
 * onResume, so coming back from the upload or face screens refreshes the status before the next
 * tap is judged.
 */
package com.britetia.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证列表
 */
public class RealNameListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvUserName,tvUserNum,tvBindZt,tvEnterZt;
    private LinearLayout llUserCard,llUserFace;
    private String realName,idCard;
    /**
     * Both stay 0 until the first successful fetch, so before it an ID-card tap opens the upload
     * screen and a face tap passes the failure-count check.
     */
    private int authStatus,todayAuthNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_real_name_list);
        initView();
        userAuthentication();
    }

    private void initView() {
        findViewById(R.id.imgView).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvContent)).setText("实名认证");
        
        llUserCard = (LinearLayout) findViewById(R.id.llUserCard);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserNum = (TextView) findViewById(R.id.tvUserNum);
        tvBindZt = (TextView) findViewById(R.id.tvBindZt);
        llUserFace = (LinearLayout) findViewById(R.id.llUserFace);
        tvEnterZt = (TextView) findViewById(R.id.tvEnterZt);

        llUserCard.setOnClickListener(this);
        llUserFace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ignore a repeated click on the same view within the aspect's minimum delay
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with a 500 ms minimum delay and the last tap on this view at t=1000, a tap
        // at t=1400 is dropped. A tap at t=1600, or any tap on another view, goes through and
        // becomes the new reference.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                <= FastClickBlockAspect.getMinClickDelayTime(aspect)
                && FastClickBlockAspect.getLastView(aspect) == v) {
            return;
        }
        FastClickBlockAspect.setLastClickTime(aspect,
                currentTimeMillis);
        FastClickBlockAspect.setLastView(aspect, v);
        switch (v.getId()){
            case R.id.imgView:
                finish();
                break;
            case R.id.llUserCard: //绑定身份证
                // Only authStatus 0 opens the upload screen; any other status makes the tap do
                // nothing.
                if(authStatus == 0){
                    ActivityUtil.toRealNameUpPic(this);
                }
                break;
            case R.id.llUserFace: //录入人面
                // Three or more failures today block the tap: todayAuthNumber 2 goes ahead, while
                // 3 shows the toast and returns.
                if(todayAuthNumber > 2){
                    GlobalKt.showToast("今日认证失败三次，请明日重试");
                    return;
                }
                // A status of 2, which initData shows as 已完成, ends the tap silently.
                if(authStatus == 2){
                    return ;
                }
                ActivityUtil.toRealNameUserFace(this);
                break;
        }
    }

    /**
     * 用户鉴权
     */
    private void userAuthentication(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserAuthInfo();
            http.setParamsMap(new HashMap<>());
            http.success(s -> {
                closeLoad();
                // Each key is read from a fresh parse of the response. If one is missing, the
                // fields read before it keep their new values and the later ones keep their old
                // values. initData is then skipped, so the screen keeps its previous text.
                try {
                    realName = new JSONObject(s).getJSONObject("data").getString("realName");
                    idCard = new JSONObject(s).getJSONObject("data").getString("idCard");
                    authStatus = new JSONObject(s).getJSONObject("data").getInt("authStatus");
                    todayAuthNumber = new JSONObject(s).getJSONObject("data").getInt("todayAuthNumber"); //	今日身份认证失败次数
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    closeLoad();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void initData() {
        tvUserName.setText(realName);
        tvUserNum.setText(idCard);
        // Only status 2 counts as finished; 0, 1 or any other value shows 未完成 in red.
        if(authStatus == 2){
            tvEnterZt.setText("已完成");
            tvEnterZt.setTextColor(getResources().getColor(R.color.black_999));
        }else {
            tvEnterZt.setText("未完成");
            tvEnterZt.setTextColor(getResources().getColor(R.color.red_db361f));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userAuthentication();
    }
}
