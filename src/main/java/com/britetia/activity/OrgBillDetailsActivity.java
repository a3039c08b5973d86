/*
 * Shows the details of one organisation bill entry. onCreate reads the intent extras and binds the
 * views in initView, then loadData posts orgId and id to the bill-detail URL. The success callback
 * parses the reply's "data" member into mBillBean and calls initLayout, which fills the views and
 * shows or hides sections by payType and relationType. The click handlers read mBillBean, so only
 * the finish button works before a successful reply.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.R;
import com.britetia.bean.OrgBillDetailsBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public class OrgBillDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * mOrgId and mId are sent as the request parameters; mOrgName is only used as the screen
     * title.
     */
    private String mOrgId, mOrgName, mId;
    /**
     * Taken from the intent extra, default 0; initLayout also checks the bean's own relationType
     * separately, and the two can differ.
     */
    private int relationType;
    /**
     * Null until the request succeeds, and stays null after a failure; onClick relies on this to
     * ignore taps.
     */
    private OrgBillDetailsBean mBillBean;

    private ImageView ivUserUrl, ivOrgUrl, ivAtvUserUrl, ivCheckUserUrl, ivDuesOrgUrl;
    private TextView tvUserName, tvMoney, tvTkMoney, tvType, tvTimeType, tvTxTime, tvOrgName,
            tvAtvName, tvAtvCreateUser, tvStartTime, tvAtvAddress, tvTyTime, tvTyInfo, tvCheckUser,
            tvCheckTime, tvDuesTime;
    private LinearLayout llSkTk, llTy;
    private RelativeLayout rlCheckUser, rlCheckTime, rlDuesTime, rlDuesAtvOrg;
    private TextView tvDuesOrgName;


    @Override
    public void onClick(View v) {
        // Every case except ivFinish dereferences mBillBean, so taps made before the data arrives
        // are dropped instead of throwing a NullPointerException.
        if (v.getId() != R.id.ivFinish && mBillBean == null) return;
        switch (v.getId()) {
            case R.id.ivFinish:
                finish();
                break;
            case R.id.rlAtvCreateUser:
                ActivityUtil.toUserCard(
                        this,
                        mBillBean.getCreateUid(),
                        mBillBean.getCreateName());
                break;
            case R.id.rlAtvOrg:
                ActivityUtil.toOrgDetail(
                        this,
                        mBillBean.getOrgId());
                break;
            case R.id.ivUserUrl:
            case R.id.tvUserName:
                ActivityUtil.toUserCard(
                        this,
                        mBillBean.getApplyId(),
                        mBillBean.getApplyName());
                break;
            case R.id.rlCheckUser:
                ActivityUtil.toUserCard(
                        this,
                        mBillBean.getCheckId(),
                        mBillBean.getCheckName());
                break;
            // rlCheckTime is registered with this listener in initView but has no case, so its
            // taps end here and do nothing.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_bill_details);

        // initView must run first: it sets mOrgId and mId, which loadData sends, and the view
        // fields, which initLayout later writes into from the success callback.
        initView();
        loadData();
    }

    private void initView() {
        findViewById(R.id.ivFinish).setOnClickListener(this);
        // A missing string extra yields null, which is then put into the request map unchanged.
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mId = getIntent().getStringExtra("id");
        relationType = getIntent().getIntExtra("relationType", 0);

        ((TextView)findViewById(R.id.tvTitle)).setText(mOrgName);

        findViewById(R.id.rlAtvCreateUser).setOnClickListener(this);
        findViewById(R.id.rlAtvOrg).setOnClickListener(this);
        rlCheckUser = findViewById(R.id.rlCheckUser);
        rlCheckUser.setOnClickListener(this);
        rlCheckTime = findViewById(R.id.rlCheckTime);
        rlCheckTime.setOnClickListener(this);
        ivUserUrl = findViewById(R.id.ivUserUrl);
        tvUserName = findViewById(R.id.tvUserName);
        ivUserUrl.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        tvMoney = findViewById(R.id.tvMoney);
        tvTkMoney = findViewById(R.id.tvTkMoney);
        tvType = findViewById(R.id.tvType);
        llSkTk = findViewById(R.id.llSkTk);
        tvTimeType = findViewById(R.id.tvTimeType);
        tvTxTime = findViewById(R.id.tvTxTime);
        ivOrgUrl = findViewById(R.id.ivOrgUrl);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvAtvName = findViewById(R.id.tvAtvName);
        ivAtvUserUrl = findViewById(R.id.ivAtvUserUrl);
        tvAtvCreateUser = findViewById(R.id.tvAtvCreateUser);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvAtvAddress = findViewById(R.id.tvAtvAddress);
        tvDuesTime = findViewById(R.id.tvDuesTime);
        rlDuesTime = findViewById(R.id.rlDuesTime);
        rlDuesAtvOrg = findViewById(R.id.rlDuesAtvOrg);
        tvDuesOrgName = findViewById(R.id.tvDuesOrgName);
        ivDuesOrgUrl = findViewById(R.id.ivDuesOrgUrl);
        llTy = findViewById(R.id.llTy);
        tvTyTime = findViewById(R.id.tvTyTime);
        tvTyInfo = findViewById(R.id.tvTyInfo);
        ivCheckUserUrl = findViewById(R.id.ivCheckUserUrl);
        tvCheckUser = findViewById(R.id.tvCheckUser);
        tvCheckTime = findViewById(R.id.tvCheckTime);
    }

    /**
     * Precondition: mBillBean is non-null; it is called only from the request's success callback,
     * once per load.
     */
    private void initLayout() {
        GlobalKt.showImg(mBillBean.getAvatarUrl(), ivUserUrl);
        tvUserName.setText(mBillBean.getApplyName());
        String money = mBillBean.getAccount();
        // The sign is judged by the text alone: "-20.00" is shown unchanged in dark grey, while
        // "20.00" is shown as "+20.00" in red.
        if (money.indexOf("-") > -1) {
            tvMoney.setTextColor(getResources().getColor(R.color.black_333));
            tvMoney.setText(money);
        } else {
            tvMoney.setTextColor(getResources().getColor(R.color.money_red));
            tvMoney.setText("+" + money);
        }
        String tkMoney;
        String strType;
        // payType 0 is labelled as a collection, 1 as a withdrawal, and any other value falls to
        // the refund branch.
        if (mBillBean.getPayType() == 0) {
            tkMoney = "收款成功";
            tvTimeType.setText("收款时间");
            // This uses the intent's relationType. A value of 5 switches to the dues layout: both
            // detail sections are hidden, and the dues time and dues organisation rows are shown.
            // The dues time is the raw createTime, not passed through getStrTime.
            if (relationType == 5) {
                strType = "会费缴纳";
                llSkTk.setVisibility(View.GONE);
                llTy.setVisibility(View.GONE);
                tvDuesTime.setText(mBillBean.getCreateTime());
                rlDuesTime.setVisibility(View.VISIBLE);
                rlDuesAtvOrg.setVisibility(View.VISIBLE);
                tvDuesOrgName.setText(mBillBean.getOrgName());
                GlobalKt.showImg(mBillBean.getOrgUrl(), ivDuesOrgUrl);
            } else {
                strType = "收款";
                llSkTk.setVisibility(View.VISIBLE);
                llTy.setVisibility(View.GONE);
                tvTxTime.setText(getStrTime(mBillBean.getCreateTime()));
            }
        } else if (mBillBean.getPayType() == 1) {
            // tvTimeType is not set in this branch, so it keeps whatever text the layout gives it.
            tkMoney = "提现成功";
            strType = "提现";
            llSkTk.setVisibility(View.GONE);
            llTy.setVisibility(View.VISIBLE);
            tvTyTime.setText(getStrTime(mBillBean.getApplyTime()));
        } else {
            tkMoney = "退款成功";
            strType = "退款";
            tvTimeType.setText("退款时间");
            llSkTk.setVisibility(View.VISIBLE);
            llTy.setVisibility(View.GONE);
            tvTxTime.setText(getStrTime(mBillBean.getCreateTime()));
        }
        // This check uses the bean's relationType and overrides the label and hides both sections
        // for any payType. It does not show the dues rows, so those appear only when the intent
        // value is 5 and payType is 0.
        if (mBillBean.getRelationType() == 5) {
            strType = "会费缴纳";
            llSkTk.setVisibility(View.GONE);
            llTy.setVisibility(View.GONE);
        }
        tvTkMoney.setText(tkMoney);
        tvType.setText(strType);
        GlobalKt.showImg(mBillBean.getOrgUrl(), ivOrgUrl);
        tvOrgName.setText(mBillBean.getOrgName());
        tvAtvName.setText(mBillBean.getTopic());
        GlobalKt.showImg(mBillBean.getCreateUrl(), ivAtvUserUrl);
        tvAtvCreateUser.setText(mBillBean.getCreateName());
        tvStartTime.setText(getStrTime(mBillBean.getActStartTime()));
        tvAtvAddress.setText(mBillBean.getActAddress());
        tvTyInfo.setText(mBillBean.getApplyExplain());
        GlobalKt.showImg(mBillBean.getCheckUrl(), ivCheckUserUrl);
        tvCheckUser.setText(mBillBean.getCheckName());
        tvCheckTime.setText(getStrTime(mBillBean.getCheckTime()));
        // The checker rows are only ever hidden here, never made visible again. An empty checker
        // name therefore removes both the checker row and the check time row.
        if (StringUtil.isEmpty(mBillBean.getCheckName())) {
            rlCheckUser.setVisibility(View.GONE);
            rlCheckTime.setVisibility(View.GONE);
        }
    }

    /**
     * The loading indicator shown here is closed first thing in both callbacks, so it is dismissed
     * whether the request succeeds or fails.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getOrgBillDetail();
                // A new map is created for each request, so parameters from an earlier call are
                // not carried over.
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", mOrgId);
                http.getParamsMap().put("id", mId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String str) {
                        closeLoad();
                        Gson gson = new Gson();
                        // The reply is parsed twice: first into a JsonObject, then its "data"
                        // member is turned back into a string and mapped onto OrgBillDetailsBean.
                        JsonObject object = gson.fromJson(str, JsonObject.class);
                        mBillBean = gson.fromJson(object.get("data").toString(), OrgBillDetailsBean.class);
                        initLayout();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String str) {
                        closeLoad();
                        // The failure text is shown as a toast. mBillBean is left untouched, so
                        // the detail views stay unfilled and the taps guarded in onClick stay
                        // inert.
                        GlobalKt.showToast(str);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private String getStrTime(String cc_time) {    //将长时间格式字符串转换为时间 yyyy-MM-dd HH:mm
        // Drops the seconds from the server format, so a time ending "12:30:45" is shown ending
        // "12:30".
        String newstr = DateUtils.str2Str(cc_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        return newstr;
    }
}
