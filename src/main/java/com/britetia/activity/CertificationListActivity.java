/*
 * Shows one list of organisations to certify, filled from a single request whose response holds
 * two arrays: uncertified entries first, then certified ones marked with certification 1. onCreate
 * reads the extras, builds the views and the adapter, and only then loads data, because the
 * success callback refreshes the adapter created in initView. The list field is shared by
 * reference with the adapter, so it is cleared and refilled in place rather than replaced. Tapping
 * a row opens one of three certification screens, chosen by the row's organisation type.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.CertificationListAdapter;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 组织认证列表
 */
public class CertificationListActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = CertificationListActivity.class.getName();
    private EmptyRecyclerView recyclerView;
    private List<OrgBean> list = new ArrayList<>();
    private CertificationListAdapter adapter;
    private String orgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);
        initDataExtra();
        initView();
        loadData();
    }

    /**
     * 初始化传值
     */
    private boolean initDataExtra() {
        Intent intent = this.getIntent();
        orgId = intent.getStringExtra("orgId");
        // The result is true only for a non-null, non-empty id, so both a missing extra and ""
        // give false.
        return orgId != null && orgId.length() > 0;
    }


    /**
     * 查询数据
     */
    private void loadData() {
        showLoad();
        // The lambda configures the request: it sets the url and registers the success and fail
        // handlers before returning.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAuthenticationList();

            http.success((json) -> {
                Gson gson = new Gson();
                // The response is parsed as a generic JSON tree and only its "data" object is
                // read; that object must hold the arrays "noCertified" and "certified". Each array
                // is turned back into a string and parsed again into an OrgBean list through a
                // TypeToken for the generic list type.
                JsonObject returnObj = gson.fromJson(json, JsonObject.class);
                returnObj = returnObj.getAsJsonObject("data");
                String noCertified = returnObj.getAsJsonArray("noCertified").toString();
                String certified = returnObj.getAsJsonArray("certified").toString();

                // Clearing first keeps a repeated load from doubling rows; with 2 uncertified and
                // 3 certified entries the list ends with 5 rows, indices 0–1 uncertified and 2–4
                // certified.
                list.clear();
                List<OrgBean> noCertifiedList = gson.fromJson(noCertified, new TypeToken<List<OrgBean>>() {
                }.getType());
                list.addAll(noCertifiedList);
                List<OrgBean> certifiedList = gson.fromJson(certified, new TypeToken<List<OrgBean>>() {
                }.getType());
                for (OrgBean temp :
                        certifiedList) {
                    // Only the certified array gets the flag set here; uncertified entries keep
                    // whatever value parsing gave them.
                    temp.setCertification(1);
                }
                list.addAll(certifiedList);
                // The adapter holds this same list object, so it must be told of the in-place
                // changes before the rows are redrawn.
                adapter.notifyDataSetChanged();
                closeLoad();
                return null;
            });

            http.fail((errorMsg) -> {
                GlobalKt.showToast(errorMsg);
                closeLoad();
                // A failed load closes the screen after the toast instead of leaving an empty list
                // open.
                finish();
                return null;
            });
            return null;
        });
    }


    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        TextView tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("组织认证");
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //禁用下拉刷新
        refreshLayout.setEnableRefresh(false);
        //禁用上拉加载
        refreshLayout.setEnableLoadmore(false);
        //让加载更多选项正常显示
        refreshLayout.setOnLoadmoreListener(refreshlayout -> refreshlayout.finishLoadmore());
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list field itself, which is what lets loadData refill it
        // without creating a new adapter.
        adapter = new CertificationListAdapter(this, list, R.layout.layout_certification_list_item);
        recyclerView.setAdapter(adapter);
        //设置item点击效果
        adapter.setOnItemClickListner((view, position) -> {
            // position indexes the shared list, so the order built in loadData (uncertified first)
            // decides which bean a tap resolves to.
            OrgBean bean = list.get(position);
            //组织机构认证
            if(bean.getOrgType() == 1||bean.getOrgType()==2){
                Intent intent = new Intent(CertificationListActivity.this, OrgCertificationActivity.class);
                intent.putExtra("orgId", bean.getId());
                intent.putExtra("orgUrl", bean.getOrgUrl());
                intent.putExtra("orgName", bean.getOrgName());
                startActivity(intent);
            }else if(bean.getOrgType()==7){ //公司
                Intent intent = new Intent(CertificationListActivity.this, OrgFirmCertificationActivity.class);
                intent.putExtra("orgId", bean.getId());
                intent.putExtra("orgUrl", bean.getOrgUrl());
                intent.putExtra("orgName", bean.getOrgName());
                startActivity(intent);
            }else {
                Intent intent = new Intent(CertificationListActivity.this, OtherCertificationActivity.class);
                intent.putExtra("orgId", bean.getId());
                intent.putExtra("orgName", bean.getOrgName());
                intent.putExtra("orgUrl", bean.getOrgUrl());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
}
