/*
 * Lets the user choose which organizations appear on their card page, with type (0 to 3) picking
 * the kind listed and the title text. loadData fetches the entries from the server into a list the
 * adapter shares, then isCheckedStateus sets the "show all" switch from them. Tapping a row flips
 * that entry's status and sends a single update, and tapping the switch row flips every
 * non-deleted entry and sends one bulk update. Local state changes before each request is sent,
 * and a successful response only closes the loading view.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.SettingCadOrgPrivacyAdapter;
import com.britetia.bean.CadOrgPrivacyBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 功能模块：设置名片页的组织显示
 */

public class SettingCadOrgPrivacyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the intent extra "type", default 0; 0 is never sent to the server, and other
     * values are sent as the type parameter.
     */
    private int type;
    private TextView tvAllName;
    private LinearLayout ll1;
    private Switch switch1;
    /**
     * The same instance is handed to the adapter, so fetched items are added to this list rather
     * than replacing it.
     */
    private List<CadOrgPrivacyBean> list  = new ArrayList<>();
    private SettingCadOrgPrivacyAdapter settingCadOrgPrivacyAdapter;
    private RecyclerView rv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_setting_cad_org_privacy);
        type = getIntent().getIntExtra("type", 0);

        TextView title = findViewById(R.id.header_title);
        tvAllName = findViewById(R.id.tvAllName);

        // Values outside 0 to 3 leave the layout's default title.
        if (type == 0) {
            title.setText("设置名片页的组织显示");
        } else if (type == 1) {
            title.setText("设置名片页的企业显示");
        } else if (type == 2) {
            title.setText("设置名片页的商会显示");
        } else if (type == 3) {
            title.setText("设置名片页的圈子显示");
            tvAllName.setText("显示全部圈子");
        }

        findViewById(R.id.header_back).setOnClickListener(this);

        rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        settingCadOrgPrivacyAdapter = new SettingCadOrgPrivacyAdapter(this, list, R.layout.layout_setting_cad_org_privacy_item);
        settingCadOrgPrivacyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                CadOrgPrivacyBean cadOrgPrivacyBean  = list.get(position);
                // Toggles 1 to 0 and any other value to 1, then sends that entry's new status with
                // updateFlag and allFlag both 0, which marks a single-entry update.
                cadOrgPrivacyBean.setStatus(cadOrgPrivacyBean.getStatus() == 1 ? 0 : 1);
                settingCadOrgPrivacyAdapter.notifyDataSetChanged();
                updateData(cadOrgPrivacyBean.getId(),cadOrgPrivacyBean.getStatus(),0,0);
                // Recomputes the switch; for example, turning on the last entry that was off makes
                // every visible entry on and checks it.
                isCheckedStateus();
            }
        });
        rv.setAdapter(settingCadOrgPrivacyAdapter);

        switch1 = findViewById(R.id.switch1);
        ll1 = findViewById(R.id.ll1);
        ll1.setOnClickListener(this);

        loadData();
    }

    private void loadData() {
        showLoad();
        HttpKt.http((http)->{
            http.setParamsMap(new HashMap<>());
            if(type!=0){
                http.getParamsMap().put("type", type);
            }
            http.url = Url.INSTANCE.getUserPrivacyOrg();
            http.success((str)->{
                closeLoad();
                Gson gson = new Gson();
                JsonObject jo = gson.fromJson(str, JsonObject.class);
                // Expects a JSON object whose "data" member is an array; the array is parsed into
                // beans and appended after any items already in the list.
                String data = jo.getAsJsonArray("data").toString();
                List<CadOrgPrivacyBean> list1 = gson.fromJson(data, new TypeToken<List<CadOrgPrivacyBean>>() {}.getType());
                list.addAll(list1);
                settingCadOrgPrivacyAdapter.notifyDataSetChanged();
                isCheckedStateus();
                return null;
            });
            http.fail((msg)->{
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Counts only entries with delFlag 0, and the switch is checked only when all of them have
     * status 1. For three visible entries with two on, onCount is 2 and allCount is 3, so the
     * switch is unchecked. An empty or fully deleted list gives 0 == 0 and checks the switch.
     */
    private void isCheckedStateus() {

        int onCount = 0;
        int falseCount = 0;
        int allCount = 0;
        for(CadOrgPrivacyBean cadOrgPrivacyBean : list){
            if (cadOrgPrivacyBean.getDelFlag() == 0) {
                if (cadOrgPrivacyBean.getStatus() == 1) {
                    onCount++;
                } else {
                    falseCount++;
                }
                allCount++;
            }
        }
        if(onCount == allCount){
            switch1.setChecked(true);
        }else if(falseCount == allCount){
            switch1.setChecked(false);
        }else{
            switch1.setChecked(false);
        }
    }

    /**
     * Deleted entries (delFlag not 0) keep their status, and the adapter is refreshed once after
     * the loop.
     */
    private void updateCheckedStatusAll(boolean isChecked) {
        for(CadOrgPrivacyBean cadOrgPrivacyBean: list){
            if(cadOrgPrivacyBean.getDelFlag() == 0) {
                cadOrgPrivacyBean.setStatus(isChecked ? 1 : 0);
            }
        }
        settingCadOrgPrivacyAdapter.notifyDataSetChanged();
    }

    /**
     * isstatus is sent as status, isUpdateAll as updateFlag and status as allFlag; the response
     * body is not read.
     */
    private void updateData(String id,int isstatus,int isUpdateAll,int status) {
        showLoad();
        HttpKt.http((http)->{
            http.url = Url.INSTANCE.getSetCardOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", id);
            http.getParamsMap().put("status", isstatus);
            http.getParamsMap().put("updateFlag", isUpdateAll);
            http.getParamsMap().put("allFlag", status);
            if(type!=0){
                http.getParamsMap().put("type", type);
            }
            http.success((str)->{
                closeLoad();
                return null;
            });
            http.fail((msg)->{
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.ll1:
                // The switch is flipped here because the click lands on the surrounding row. Its
                // new state drives both the local update and the bulk request, which sends an
                // empty orgId with updateFlag 1.
                switch1.setChecked(!switch1.isChecked());
                updateCheckedStatusAll(switch1.isChecked());
                updateData("", 0, 1,switch1.isChecked() ? 1 :0);
                break;
        }
    }
}
