/*
 * Lists the user's organisations from the server, lets one be picked, and posts a join application
 * for it to the league whose id came in with the intent. onCreate wires the list and its adapter
 * over the shared mList and then calls loadOrgs. The click handler keeps the checked flags on the
 * beans in mList, and submit reads those flags back to find the pick. Both requests show the
 * loading indicator first and close it in the success and failure callbacks alike.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.SelectMyOrgAdapter;
import com.britetia.bean.MyOrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Applies for one of the user's organisations to join a league ("orgId"): the user picks the
 * organisation, then sends the application.
 */
public class ApplyJoinLeagueActivity extends BaseActivity {

    /**
     * Final and handed to the adapter, so loadOrgs refills it in place; the checked flags on its
     * beans are the only record of the user's pick.
     */
    private final List<MyOrgBean> mList = new ArrayList<>();
    private SelectMyOrgAdapter mAdapter;
    private String mUnionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_apply_join_league);
        // The league id arrives under the extra key "orgId" and is later sent as unionId; it is
        // null if the extra is missing.
        mUnionId = getIntent().getStringExtra("orgId");
        findViewById(R.id.ivApplyLeagueBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvApplyLeagueTitle)).setText("申请加入联盟");
        RecyclerView rvOrgs = findViewById(R.id.rvApplyLeagueOrgs);
        rvOrgs.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectMyOrgAdapter(this, mList, R.layout.layout_select_myorg_item);
        // One organisation applies at a time: a tap picks it and drops the previous pick.
        mAdapter.setOnItemClickListner((v, position) -> {
            // Example: with three organisations and a tap on position 1, the flags become false,
            // true, false; tapping the same row again keeps it checked, so a pick can be changed
            // but not cleared.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setChecked(i == position);
            }
            mAdapter.notifyDataSetChanged();
        });
        rvOrgs.setAdapter(mAdapter);
        findViewById(R.id.tvApplyLeagueSubmit).setOnClickListener(v -> submit());
        // The list starts empty and is filled only when the request answers, so a submit before
        // then finds no pick.
        loadOrgs();
    }

    private void loadOrgs() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMySimplifyOrgList();
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                String rows = gson.fromJson(s, JsonObject.class).getAsJsonArray("data").toString();
                // Clearing before adding makes a reload replace the rows instead of appending
                // them, and any earlier pick is dropped with them.
                mList.clear();
                mList.addAll(gson.fromJson(rows, new TypeToken<List<MyOrgBean>>() {}.getType()));
                mAdapter.notifyDataSetChanged();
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

    private void submit() {
        MyOrgBean picked = null;
        // The loop does not stop at the first match, so the last checked bean wins; the click
        // handler keeps at most one checked.
        for (MyOrgBean bean : mList) {
            if (bean.isChecked()) {
                picked = bean;
            }
        }
        // Covers both an empty list and a list with nothing ticked.
        if (picked == null) {
            GlobalKt.showToast("请选择申请加入的组织");
            return;
        }
        JSONObject params = new JSONObject();
        // JSONObject.put declares a checked JSONException, hence the try block; a failure is only
        // printed and the request is still sent with whatever was put.
        try {
            // If mUnionId is null, put removes the key instead of storing it.
            params.put("unionId", mUnionId);
            params.put("orgId", picked.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionApplyJoin();
            http.paramsJson = params;
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("申请已提交，请等待审核");
                // The screen closes only on success; on failure it stays open with the pick intact
                // so the user can send again.
                finish();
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
