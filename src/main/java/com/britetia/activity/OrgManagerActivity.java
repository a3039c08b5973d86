/*
 * Lists an organization's managers for the id passed in the intent and lets the user act on them.
 * Each resume fetches the list from the server into one shared list, which the adapter, the click
 * handlers and the add flow all read. An add button appears only when the current user is a
 * supervisor in that list. Rows open dialogs to replace the main manager, remove a manager or open
 * its permission settings. The screen stays registered on EventBus from onCreate until onDestroy
 * and closes itself when a replace-supervisor event arrives.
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
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgManageAdapter;
import com.britetia.bean.OrgManagerBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomManagerDialog;
import com.britetia.utils.widgets.CustomMasterManagerDialog;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class OrgManagerActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private EmptyRecyclerView rvUserList;
    private OrgManageAdapter orgManageAdapter;
    /**
     * Overwritten in initDataExtra with the "orgId" intent extra, which is null rather than ""
     * when the extra is absent.
     */
    private String orgId = "";
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The one list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same reference, and row positions from the adapter index straight into it.
     */
    private List<OrgManagerBean> managerBeanList = new ArrayList<>();
    private TextView tvAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_manager);
        // Registration here is balanced by the unregister in onDestroy, so events reach only a
        // live screen.
        EventBus.getDefault().register(this);
        initDataExtra();
        initView();
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
    }

    /**
     * Appends rather than replaces, so callers must clear the list first; on a null or empty reply
     * only load-more is switched off and the adapter is not touched.
     */
    private void initData(List<OrgManagerBean> orgs) {
        if (orgs != null && orgs.size() >= 1) {
            smartRefreshLayout.setEnableLoadmore(true);
            managerBeanList.addAll(orgs);
            // Scans the whole list, so one entry that matches the current user and has supervisor
            // flag 1 is enough; the button is only ever made visible here, never hidden again.
            for (OrgManagerBean org : managerBeanList) {
                if (StringUtil.equals(org.getUserId(), GlobalKt.getUserId()) && org.getIsSupervisor() == 1) {
                    tvAdd.setVisibility(View.VISIBLE);
                }
            }
            // The adapter is built on the first non-empty reply; later replies only notify it,
            // since it already holds managerBeanList.
            if (orgManageAdapter == null) {
                orgManageAdapter = new OrgManageAdapter(this, managerBeanList, R.layout.layout_org_manager_item);
                orgManageAdapter.setOnItemClickListner(this);
                rvUserList.setAdapter(orgManageAdapter);
            } else {
                orgManageAdapter.notifyDataSetChanged();
            }
        } else {
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    private void initView() {
        findViewById(R.id.tv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_center_text)).setText("管理员设置");
        smartRefreshLayout = findViewById(R.id.srl_org_manager);
        tvAdd = findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(this);
        rvUserList = findViewById(R.id.rv_user_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvUserList.setLayoutManager(layoutManager);
        // The placeholder shown by the recycler view while it has no rows.
        View inflate = EmptyView.getEmptyView(this, findViewById(2131231210), R.drawable.ic_empty_org_manager, "暂无管理员");
        rvUserList.setEmptyView(inflate);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // Pull-to-refresh stays off for good; load-more stays off until initData receives at least
        // one manager.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setLoadmoreFinished(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_add:
                // Gathers the org user id of every manager now listed and passes them, with the
                // org name and logo extras, to the add-user screen.
                List<String> ids = new ArrayList<>();
                for (OrgManagerBean bean : managerBeanList) {
                    ids.add(bean.getOrgUserId());
                }
                ActivityUtil.toStructureAddUserActivity(this, orgId, "", "", getIntent().getStringExtra("orgName")
                        , getIntent().getStringExtra("orgUrl"), ids);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check runs first so getStringExtra is never called on a missing result; a
        // reload needs both result code 1 and an "isOk" extra of "1".
        if (data != null && data.getStringExtra("isOk").equals("1") && resultCode == 1) {
            loadData();
        }
    }

    @Override
    public void onItemClickListner(@org.jetbrains.annotations.Nullable View view, int position) {
        // The position comes from the adapter, which shares managerBeanList, so it maps directly
        // to the tapped bean.
        OrgManagerBean orgManagerBean = managerBeanList.get(position);
        switch (view.getId()) {
            case R.id.iv_update:
                // Flag 1 gets a dialog whose only action is replacing the main manager; flag 0
                // gets remove and permission actions; any other value opens nothing.
                if (orgManagerBean.getIsSupervisor() == 1) {//主管理员设置
                    CustomMasterManagerDialog dialog = new CustomMasterManagerDialog(view, this);
                    dialog.setYesOnclickListener("更换主管理员", () -> {
                        dialog.dismiss();
                        //跳转更换主管理员页面
                        ActivityUtil.toReplaceMasterManager1Activity(this, orgId, orgManagerBean.getOrgUserId(),
                                getIntent().getStringExtra("orgName"), getIntent().getStringExtra("orgUrl"));
                    });
                    dialog.show();
                } else if (orgManagerBean.getIsSupervisor() == 0) {
                    CustomManagerDialog dialog = new CustomManagerDialog(view, this);
                    dialog.setNoOnclickListener("移除管理员", new CustomManagerDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                            // Only opens a confirmation dialog; nothing is sent to the server
                            // until the user confirms there.
                            delOrgManager(orgManagerBean, position);
                        }
                    });
                    dialog.setYesOnclickListener("权限设置", new CustomManagerDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                            Intent intent = new Intent(OrgManagerActivity.this, OrgManagerSettingActivity.class);
                            // The whole bean travels as an intent extra, so OrgManagerBean must be
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("orgManagerBean", orgManagerBean);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_phone:
                // Starts a phone call to the number stored on the tapped manager.
                GlobalKt.getCallPhone(this, orgManagerBean.getManagerPhone());
                break;
        }
    }

    /**
     * Each reply clears the shared list just before initData appends to it. Since onResume calls
     * this each time, returning from the add, replace or settings pages always re-fetches, and
     * two loads in flight at once still leave every manager listed once.
     */
    private void loadData() {
        // The loading indicator is closed in both the success and the fail callback.
        showLoad();
        HttpKt.http(httpRequest -> {
            httpRequest.url = Url.INSTANCE.getOrgManagerList();
            httpRequest.setParamsMap(new HashMap<>());
            httpRequest.getParamsMap().put("orgId", orgId);
            httpRequest.success(data -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
                // The reply must be a JSON object with a "data" array; that array is re-serialized
                // and parsed into beans, with TypeToken carrying the generic list type.
                String str = jsonObject.getAsJsonArray("data").toString();
                List<OrgManagerBean> list = gson.fromJson(str, new TypeToken<List<OrgManagerBean>>() {
                }.getType());
                managerBeanList.clear();
                initData(list);
                return null;
            });
            httpRequest.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * The row is removed locally only after the server succeeds, found by its id since the list
     * is reloaded on every resume. On failure the confirm dialog stays open and the list is
     * untouched.
     */
    private void delOrgManager(OrgManagerBean orgManagerBean, int position) {
        CustomDialog dialog = new CustomDialog(this);
        // The confirmation message shows the manager's name, for example "是否要移除管理员：Li？" for a
        // manager named Li.
        dialog.setMessage(String.format(Locale.CHINA, "是否要移除管理员：%s？", orgManagerBean.getManager()));
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("确认删除", () -> {
            showLoad();
            HttpKt.http(httpRequest -> {
                httpRequest.url = Url.INSTANCE.getRemoveOrgManager();
                httpRequest.setParamsMap(new HashMap<>());
                // The request identifies the row by the bean's own id, not by its list position.
                httpRequest.getParamsMap().put("id", orgManagerBean.getId());
                httpRequest.success(data -> {
                    // Stops at the first matching id, so each success removes at most one row.
                    for (int i = 0; i < managerBeanList.size(); i++) {
                        if (StringUtil.equals(orgManagerBean.getId(), managerBeanList.get(i).getId())) {
                            managerBeanList.remove(i);
                            break;
                        }
                    }
                    // Refreshes every row, because removing one shifts the positions of those
                    // after it.
                    orgManageAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    closeLoad();
                    return null;
                });
                httpRequest.fail(msg -> {
                    GlobalKt.showToast(msg);
                    closeLoad();
                    return null;
                });
                return null;
            });
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Any other kind of event is ignored.
        if (event.getWart() == MessageEvent.REPLACE_SUPERVISOR) {
            finish();
        }
    }
}
