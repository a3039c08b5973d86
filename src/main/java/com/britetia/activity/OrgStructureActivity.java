/*
 * Displays an organization's top-level departments and lets the user open, reorder or add them.
 * Org id, name, logo URL and type come from the launching intent and are written into the header.
 * The list is loaded from the server on every resume and whenever the create-department dialog
 * calls back. The adapter and loadData share one list instance, so every reload clears and refills
 * it in place before notifying the adapter. Tapping a row opens OrgStructureDetailActivity with
 * the org context plus that row's id and name.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.adapter.OrgStructureAdapter;
import com.britetia.bean.OrgStructureBean;
import com.britetia.dialogfragment.NewStructureDialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class OrgStructureActivity extends BaseActivity implements View.OnClickListener, NewStructureDialogFragment.OnNewStructureCallBack {
    private final String TAG = OrgStructureActivity.class.getName();

    private TextView tvOrgName;
    private ImageView ivOrgLogo;
    private TextView tvDepartment;
    private EmptyRecyclerView recyclerView;

    private OrgStructureAdapter adapter;

    /**
     * The empty default does not last, because initDataExtra overwrites it with getStringExtra,
     * which returns null when the extra is missing.
     */
    private String orgId = "";
    private String orgName = "";
    private String orgUrl = "";
    /**
     * Falls back to 3 when the intent has no "orgType" extra. This class only forwards it to the
     * detail screen.
     */
    private int orgType;
    /**
     * The adapter holds this same instance, so it must be changed with clear/addAll and never
     * reassigned, or the adapter would keep showing the old contents.
     */
    private List<OrgStructureBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_structure);

        // Must run before initView, because initView copies orgName and orgUrl into the header
        // views.
        initDataExtra(); //初始化传递参数
        initView();
    }

    /**
     * Returns false when orgId is null or empty, and true otherwise.
     */
    private boolean initDataExtra() {
        Intent intent = getIntent();
        this.orgId = intent.getStringExtra("orgId");
        this.orgName = intent.getStringExtra("orgName");
        this.orgUrl = intent.getStringExtra("orgUrl");
        this.orgType = intent.getIntExtra("orgType", 3);
        if (this.orgId == null || this.orgId.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Posts orgId to the structure-list URL. On success the body is parsed as JSON and
     * data.orgStructureListDtos replaces the list contents. On failure the error is toasted and
     * the screen closes.
     */
    private void loadData() {
        showLoad();
        OrgStructureActivity activity = this;
        HttpKt.http(data -> {
            data.url = Url.INSTANCE.getOrgStructureList();
            data.setParamsMap(new HashMap<>());
            data.getParamsMap().put("orgId", activity.orgId);
            data.success(it -> {
                // This is a plain substring test on the raw text. If the key is absent, the loader
                // closes and the current list stays as it was.
                if (!it.contains("orgStructureListDtos")) {
                    activity.closeLoad();
                    return null;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(it, JsonObject.class);
                JsonElement jsonArray = jsonObject.getAsJsonObject("data").getAsJsonArray("orgStructureListDtos");
                String toStr = jsonArray.toString();
                // The list is cleared and refilled in place so that the adapter, which holds this
                // instance, sees the new rows on notifyDataSetChanged.
                activity.list.clear();
                activity.list.addAll(gson.fromJson(toStr,
                        new TypeToken<List<OrgStructureBean>>() {}.getType()));
                activity.adapter.notifyDataSetChanged();
                activity.closeLoad();
                return null;
            });
            data.fail(it -> {
                GlobalKt.showToast(it);
                activity.closeLoad();
                // A failed load ends the screen instead of leaving an empty list on view.
                activity.finish();
                return null;
            });
            return null;
        });
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("组织架构");
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("调整顺序");
        tvRight.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvDepartment = findViewById(R.id.tv_department);
        tvDepartment.setOnClickListener(this);

        tvOrgName.setText(orgName);
        GlobalKt.showImg(orgUrl, ivOrgLogo);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgStructureAdapter(this,list, R.layout.layout_org_structure_item);
        recyclerView.setAdapter(adapter);
        OrgStructureActivity activity = this;
        adapter.setOnItemClickListner((v, position) -> {
            // Position indexes the shared list, so it refers to the rows as of the last
            // notifyDataSetChanged.
            OrgStructureBean bean = list.get(position);
            Intent intent = new Intent(activity, OrgStructureDetailActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("structureId", bean.getId());
            intent.putExtra("orgName", orgName);
            intent.putExtra("orgUrl", orgUrl);
            intent.putExtra("title", bean.getStructure());
            intent.putExtra("orgType", orgType);
            activity.startActivity(intent);
        });
    }

    @Override
    public void onNewStructureCallBack() {
        // Reloads so that a department created in the dialog shows up.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this is the first load as well as the refresh after
        // returning from the detail or reorder screens.
        loadData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right://调整顺序
                // Reuses this activity's own Intent object, so the reorder screen receives the
                // same orgId, orgName, orgUrl and orgType extras unchanged.
                Intent intent = getIntent();
                intent.setClass(this, MoveOrgStructureActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_department://创建部门
                // The dialog gets orgId, and this activity, which implements the dialog's callback
                // interface, is registered as its listener.
                NewStructureDialogFragment dialogFragment = NewStructureDialogFragment.newInstance(orgId);
                dialogFragment.setOnMethodPaymentCallBack(this);
                dialogFragment.show(getFragmentManager(), "dialog");
                break;
        }
    }
}
