/*
 * Lets the user pick entries from an organization's structure list and hands the checked entries
 * back to the caller. Intent extras supply the organization id, header text and logo, and ids that
 * are already selected. The list is fetched over HTTP by organization id and entries matching
 * those ids start checked. Taps toggle an entry's check flag. The submit icon and the back key
 * both call saveData, which returns every checked bean under "result" and finishes.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.SelectStructureAdapter;
import com.britetia.bean.OrgStructureBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 选择组织架构
 */
public class SelectStructureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent in place of RESULT_OK, so the caller must compare the result code against this value to
     * read the selection.
     */
    public static final int SELECT_STRUCTURE_RESULT_CODE = 10010;
    private final String TAG = SelectStructureActivity.class.getName();

    private EmptyRecyclerView recyclerView;

    private String orgName = "";
    private String orgUrl = "";
    private String title = "";
    private String structureId;
    /**
     * Replaced by the "list" extra in initDataExtra; after that it holds the caller's previous
     * selection plus structureId.
     */
    private List<String> oldIdList = new ArrayList();

    private SelectStructureAdapter adapter;
    /**
     * One instance is shared with the adapter, so the success callback refills it in place rather
     * than assigning a new list.
     */
    private List<OrgStructureBean> list = new ArrayList<>();

    private String orgId;
    private TextView tvOrgName;
    private ImageView ivOrgLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏颜色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        this.setContentView(R.layout.activity_select_structure);

        // Order matters: initView reads title, orgName and orgUrl set here, and loadData's
        // callback needs the adapter that initView creates.
        initDataExtra();
        initView();
        loadData();
    }

    private boolean initDataExtra() {
        Intent intent = this.getIntent();
        orgId = intent.getStringExtra("orgId");
        structureId = intent.getStringExtra("structureId");
        orgName = intent.getStringExtra("orgName");
        orgUrl = intent.getStringExtra("orgUrl");
        title = intent.getStringExtra("title");
        oldIdList = intent.getStringArrayListExtra("list");
        return orgId != null && orgId.length() > 0;
    }

    private void loadData(){
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgStructureList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(s -> {
                Gson gson = new Gson();
                // Expects the body to look like {"data":{"orgStructureListDtos":[...]}}; the array
                // is turned back into a string so Gson can parse it as a typed bean list.
                String jsonElementData = gson.fromJson(s, JsonObject.class).getAsJsonObject("data").getAsJsonArray("orgStructureListDtos").toString();
                list.clear();
                list.addAll(gson.fromJson(jsonElementData, new TypeToken<List<OrgStructureBean>>() {}.getType()));

                // Adds the single preselected structureId to the previous ids, so an entry
                // matching either one starts checked.
                if (!StringUtil.isEmpty(structureId)){
                    oldIdList.add(structureId);
                }
                // Compares every entry against every old id; for example, ids ["a","b"] with
                // structureId "c" check entries "a", "b" and "c".
                for (OrgStructureBean bean : list){
                    for (String oldId : oldIdList){
                        if (StringUtil.equals(bean.getId(), oldId)){
                            bean.setCheck(true);
                        }
                    }
                }

                adapter.notifyDataSetChanged();
                closeLoad();
                return null;
            });
            // On failure it shows the message and closes the screen without setting a result.
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    private void initView() {
        findViewById(R.id.iv_submit).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);

        recyclerView = findViewById(R.id.recyclerview);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvOrgName.setText(orgName);
        GlobalKt.showImg(orgUrl, ivOrgLogo);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));  //设置布局方式：线性布局垂直排列
        adapter = new SelectStructureAdapter(this, list, R.layout.layout_select_structure_item);
        recyclerView.setAdapter(adapter);  //把适配器和布局绑定

        // Flips only the tapped entry; several entries may be checked at once.
        adapter.setOnItemClickListner((view, position) -> {
            OrgStructureBean bean = list.get(position);
            bean.setCheck(!bean.isCheck());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_submit:
                saveData();
                break;
        }
    }

    /**
     * Back does not cancel: it returns the current selection just like the submit icon.
     */
    @Override
    public void onBackPressed() {
        saveData();
    }

    private void saveData(){
        // Keeps list order and includes only entries whose check flag is set, so an empty result
        // means nothing was checked.
        List<OrgStructureBean> resultList = new ArrayList();
        for (OrgStructureBean bean : list){
            if (bean.isCheck()){
                resultList.add(bean);
            }
        }

        // Reuses the launching intent, so the original extras travel back together with "result".
        Intent intent = this.getIntent();
        intent.putParcelableArrayListExtra("result", (ArrayList) resultList);
        this.setResult(SELECT_STRUCTURE_RESULT_CODE,intent);
        finish();
    }
}
