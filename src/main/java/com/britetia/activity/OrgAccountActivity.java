/*
 * Shows the account screen for an organization or alliance. Each time it resumes, it fetches the
 * cash info for the orgId from the intent and parses the response's "data" object into
 * orgAccountInfo. Only after that does initView bind the views and choose which rows are visible.
 * Row clicks open the application list, cash-out, bill list, dues list or admin-check screens,
 * passing orgId and values from the loaded info. The switch posts its new state to the server, and
 * the next load sets the switch from the server's value again.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.dues.DuesListActivity;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.BradgeView;

import java.math.BigDecimal;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class OrgAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent in onCreate, sent with every request and passed to each screen
     * opened from here.
     */
    private String orgId;
    /**
     * Stays null until the first successful load and is replaced on every resume; initView and
     * several click cases read it.
     */
    private OrgAccountInfo orgAccountInfo;
    private TextView tvBalance;
    private BradgeView bradgeView;
    /**
     * Taken from the intent with default 0 and only forwarded to the dues list.
     */
    private int isAdmin = 0;
    private TextView cashUserName;
    private TextView cashCheckUserName;
    private Switch swSeeAdmin;
    /**
     * Besides choosing the title in onCreate, value 1 makes initView replace the normal row rules
     * with its own.
     */
    private int type = 0;//1.联盟账户 0.组织账户


    @Override
    public void onClick(View view) {
        // Only the cases that build an intent leave it set; the others start their screens
        // directly, so the intent stays null and nothing more is started below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ll_1:
                intent = new Intent(this, OrgCashApplyListActivity.class).putExtra("orgId", orgId);
                break;
            case R.id.ll_3:
                // Passes the balance from the last load, so the cash-out screen sees the figure
                // shown here.
                ActivityUtil.toOrgAccountCashOutActivity(this, orgId, orgAccountInfo.getOrgAccountBalance());
                break;
            case R.id.ll_7:
                intent = new Intent(this, OrgAccountBillListActivity.class).putExtra("orgId", orgId).putExtra("orgName", orgAccountInfo.getOrgName());
                break;
            case R.id.ll_8:
                // Starts its screen directly, with isManager always 0 and isAdmin as received from
                // the intent.
                startActivity(new Intent(this, DuesListActivity.class).putExtra("orgId", orgId).putExtra("isAdmin", isAdmin).putExtra("isManager", 0));
                break;
            case R.id.ll_4:
                // Rows ll_4 and ll_5 open the same screen and differ only by the mode argument, 2
                // here and 1 below.
                ActivityUtil.toCheckingOrgAdminActivity(this, orgId, 2);
                break;
            case R.id.ll_5:
                ActivityUtil.toCheckingOrgAdminActivity(this, orgId, 1);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏设置
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_accouat);
        MobclickAgent.onEvent(this, "app_org_member");
        // Only the extras and title are set up here; the other views are bound in initView,
        // because it needs orgAccountInfo from the first load.
        orgId = getIntent().getStringExtra("orgId");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.llBack).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (type == 1) {
            tvTitle.setText("联盟账户");
        } else {
            tvTitle.setText("组织账户");
        }
    }

    private void initView() {
        // The root view is revealed only once data has arrived, so the account content is not
        // shown before then.
        findViewById(R.id.llRootView).setVisibility(View.VISIBLE);
        tvBalance = findViewById(R.id.tv_balance);
        bradgeView = findViewById(R.id.bradgeView);
        cashUserName = findViewById(R.id.cashUserName);
        cashCheckUserName = findViewById(R.id.cashCheckUserName);
        swSeeAdmin = findViewById(R.id.swSeeAdmin);
        LinearLayout ll7 = findViewById(R.id.ll_7);
        ll7.setOnClickListener(this);
        LinearLayout ll8 = findViewById(R.id.ll_8);
        ll8.setOnClickListener(this);
        LinearLayout ll1 = findViewById(R.id.ll_1);
        LinearLayout ll2 = findViewById(R.id.ll_2);
        LinearLayout ll3 = findViewById(R.id.ll_3);
        LinearLayout ll4 = findViewById(R.id.ll_4);
        LinearLayout ll5 = findViewById(R.id.ll_5);
        LinearLayout ll6 = findViewById(R.id.ll_6);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        // All six rows are hidden first so every call, including the reload on each resume, starts
        // from the same state before the rules below show some again.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        // isOrg 5 shows ll_4 to ll_6; isCash 1 shows ll_1, 2 shows ll_3, 3 shows both, and any
        // other value shows neither. For example, isOrg 5 with isCash 3 shows ll_1 and ll_3 to
        // ll_6.
        if (orgAccountInfo.getIsOrg() == 5) {
            ll4.setVisibility(View.VISIBLE);
            ll5.setVisibility(View.VISIBLE);
            ll6.setVisibility(View.VISIBLE);
        }
        if (orgAccountInfo.getIsCash() == 1) {
            ll1.setVisibility(View.VISIBLE);
        }
        if (orgAccountInfo.getIsCash() == 2) {
            ll3.setVisibility(View.VISIBLE);
        }
        if (orgAccountInfo.getIsCash() == 3) {
            ll1.setVisibility(View.VISIBLE);
            ll3.setVisibility(View.VISIBLE);
        }
        // Rounds the balance half up to two decimals, so 12.5 becomes "12.50".
        tvBalance.setText(new BigDecimal(orgAccountInfo.getOrgAccountBalance()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        // The badge appears only for a positive count; zero or a negative count hides it.
        if (orgAccountInfo.getCashApplyNumber() > 0) {
            bradgeView.setVisibility(View.VISIBLE);
            bradgeView.setCountText(orgAccountInfo.getCashApplyNumber());
        } else {
            bradgeView.setVisibility(View.GONE);
        }
        cashUserName.setText(orgAccountInfo.getCashUserName());
        // An empty checker name is replaced by fixed text rather than shown blank.
        if (StringUtil.isEmpty(orgAccountInfo.getCashCheckUserName())) {
            cashCheckUserName.setText("无需审批");
        } else {
            cashCheckUserName.setText(orgAccountInfo.getCashCheckUserName());
        }
        // Any listener from a previous call is removed before the state is set, so setting the
        // loaded state here sends no request.
        swSeeAdmin.setOnCheckedChangeListener(null);
        swSeeAdmin.setChecked(orgAccountInfo.getIsAccountSeeAdmin() == 1);
        swSeeAdmin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            orgAccountUpdateOrgAccount(isChecked);
        });
        // For type 1 these rules override the ones above: only ll_7 is shown, plus ll_3 when isOrg
        // is 5 or isCash is 2, and ll_4 only when isOrg is 5.
        if (type == 1) {//联盟账户
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            ll6.setVisibility(View.GONE);
            ll7.setVisibility(View.VISIBLE);
            ll8.setVisibility(View.GONE);
            if (orgAccountInfo.getIsOrg() == 5) {
                ll3.setVisibility(View.VISIBLE);
                ll4.setVisibility(View.VISIBLE);
            }
            if (orgAccountInfo.getIsCash() == 2) {
                ll3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from cash-out or an admin
        // screen refreshes the balance and rows.
        loadData();
    }

    private void loadData() {
        // Every request is paired with closeLoad in both its success and its fail callbacks.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAccountGetOrgCashInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                JsonObject data = object.getAsJsonObject("data");
                // If the parsed object is null, the screen closes after a toast instead of binding
                // views.
                orgAccountInfo = gson.fromJson(data.toString(), OrgAccountInfo.class);
                if (orgAccountInfo != null) {
                    initView();
                } else {
                    GlobalKt.showToast("账户信息获取失败");
                    finish();
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Checked sends status 1 with isAccountSeeAdmin 1, the value that loads the switch checked, and
     * unchecked sends 0 with 0. On failure only a toast is shown, and the switch keeps its new
     * state until the next load sets it again.
     */
    private void orgAccountUpdateOrgAccount(boolean isChecked) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgAccountUpdateOrgAccount();
            http.setParamsMap(new HashMap<>());
            // Both flags carry the same value, taken from the switch.
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("status", isChecked ? 1 : 0);
            http.getParamsMap().put("isAccountSeeAdmin", isChecked ? 1 : 0);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("设置成功");
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}
