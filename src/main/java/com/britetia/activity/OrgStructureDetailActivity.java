/*
 * Lists the members of one department (structureId) within an organization. Org context and the
 * department title come from the intent. Members are fetched on every resume and on the dialog
 * callback into a list shared with the adapter. Tapping a row either dials the member or opens the
 * edit-member screen. A long press asks for confirmation, then removes the member on the server
 * and drops the row locally. The activity is registered with EventBus from onCreate to onDestroy
 * so other screens can rename the header title or close this screen when the department is
 * deleted.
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
import com.britetia.adapter.OrgStructureDetailAdapter;
import com.britetia.bean.StructureUserInfo;
import com.britetia.dialogfragment.NewStructureDialogFragment;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class OrgStructureDetailActivity extends BaseActivity implements View.OnClickListener, NewStructureDialogFragment.OnNewStructureCallBack {
    private final String TAG = OrgStructureDetailActivity.class.getName();

    private TextView tvStructureTitle;
    private TextView tvOrgName;
    private ImageView ivOrgLogo;
    private EmptyRecyclerView recyclerView;

    private OrgStructureDetailAdapter adapter;

    private String orgId = "";
    private String structureId = "";
    private String orgName = "";
    private String orgUrl = "";
    /**
     * The department name. It is shown in the header and forwarded to the edit, settings and
     * add-member screens.
     */
    private String title = "";
    private int orgType;
    /**
     * The adapter holds this same instance, so loadData and removeStructurePersonnel change it in
     * place and never reassign it.
     */
    private List<StructureUserInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_structure_detail);
        // Paired with unregister in onDestroy. While registered, receiveEvent gets MessageEvent
        // posts on the main thread.
        EventBus.getDefault().register(this);

        initDataExtra();
        initView();
    }

    private boolean initDataExtra() {
        Intent intent = getIntent();
        this.orgId = intent.getStringExtra("orgId");
        this.structureId = intent.getStringExtra("structureId");
        this.orgName = intent.getStringExtra("orgName");
        this.orgUrl = intent.getStringExtra("orgUrl");
        this.title = intent.getStringExtra("title");
        // Falls back to 3 when the intent has no "orgType" extra.
        this.orgType = intent.getIntExtra("orgType", 3);
        if (this.orgId == null || this.orgId.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Only page 1 is requested, sized by GlobalKt.getPageSize(). This class fetches no further
     * pages.
     */
    private void loadData() {
        showLoad();
        OrgStructureDetailActivity activity = this;
        HttpKt.http(data -> {
            data.url = Url.INSTANCE.getOrgStructureInfo();
            data.setParamsMap(new HashMap<>());
            data.getParamsMap().put("structureId", activity.structureId);
            data.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            data.getParamsMap().put("pageNumber", 1);
            data.success(it -> {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(it, JsonObject.class);
                // In this response "data" is the member array itself. The structure-list response
                // instead nests its array inside a "data" object.
                JsonElement jsonArray = jsonObject.getAsJsonArray("data");
                String toStr = jsonArray.toString();
                // The list is cleared and refilled in place so the adapter's reference stays
                // valid.
                activity.list.clear();
                activity.list.addAll(gson.fromJson(toStr,
                        new TypeToken<List<StructureUserInfo>>() {}.getType()));
                activity.adapter.notifyDataSetChanged();
                activity.closeLoad();
                return null;
            });
            data.fail(it -> {
                GlobalKt.showToast(it);
                activity.closeLoad();
                // As with the structure list, a failed load closes the screen.
                activity.finish();
                return null;
            });
            return null;
        });
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_user).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("组织架构");
        recyclerView = findViewById(R.id.recyclerview);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivOrgLogo = findViewById(R.id.iv_org_logo);
        tvStructureTitle = findViewById(R.id.tv_structure_title);

        tvOrgName.setText(orgName);
        tvStructureTitle.setText(title);
        GlobalKt.showImg(orgUrl, ivOrgLogo);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrgStructureDetailAdapter(this,list, R.layout.layout_structure_detail_item);
        recyclerView.setAdapter(adapter);
        OrgStructureDetailActivity activity = this;
        adapter.setOnItemClickListner((v, position) -> {
            StructureUserInfo data = list.get(position);
            // The adapter passes the child view that was tapped. The tv_phone view dials the
            // member's telephone number, and any other view opens the edit screen for that row.
            if (v.getId() == R.id.tv_phone) {
                GlobalKt.getCallPhone(activity, data.getTelphone());
            }else {
                // Forwards the org and department context along with the member's user name,
                // userId, row id, company and positions.
                ActivityUtil.toOrgStructureEditUserActivity(
                        activity,
                        activity.orgId,
                        activity.orgName,
                        activity.orgUrl,
                        activity.structureId,
                        activity.title,
                        data.getUserName(),
                        data.getUserId(),
                        data.getId(),
                        activity.orgType,
                        data.getCompany(),
                        data.getCompanyPositions());
            }
        });
        adapter.setOnItemLongClickListner((v,position) -> {
            // A new confirmation dialog is built for each long press. Nothing is removed until the
            // user presses confirm.
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessage("是否确认将"+list.get(position).getUserName()+"移出部门？");
            // position is the one captured at long-press time. It is read again here.
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                activity.removeStructurePersonnel(list.get(position).getId(), position);
            });
            // Cancel only closes the dialog, and the list is left untouched.
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.show();
        });
    }

    @Override
    public void onNewStructureCallBack() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first load, since onResume follows onCreate. It reloads after returning
        // from the edit, add-member or settings screens.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setting:
                ActivityUtil.toSettingStructureActivity(this, orgId, structureId, orgName, title);
                break;
            case R.id.tv_add_user:
                // Gathers the row id of every member currently in the list, as of the last load or
                // removal, for the add-member screen.
                List<String> strings = new ArrayList<>();
                for (StructureUserInfo bean : this.list) {
                    strings.add(bean.getId());
                }
                ActivityUtil.toStructureAddUserActivity(this, orgId, structureId, title, orgName, orgUrl, strings);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // UPDATA_STRUCTURE_NAME only changes the header text. DELETE_STRUCTURE closes the screen
        // because its department no longer exists.
        switch (event.getWart()) {
            case MessageEvent.UPDATA_STRUCTURE_NAME:
                tvStructureTitle.setText(event.getMessage());
                break;
            case MessageEvent.DELETE_STRUCTURE:
                finish();
                break;
        }
        // Runs for every event, matched or not. It removes the event from EventBus's sticky cache
        // if it was posted sticky, so a later registration does not receive it again.
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * On success the row is dropped locally instead of reloading, found by orgUserId since the
     * list may have been reloaded meanwhile.
     */
    private void removeStructurePersonnel(String orgUserId ,int position) {
        showLoad();
        OrgStructureDetailActivity activity = this;
        HttpKt.http(data -> {
            data.url = Url.INSTANCE.getRemoveStructurePersonnel();
            data.setParamsMap(new HashMap<>());
            data.getParamsMap().put("structureId", activity.structureId);
            // The value sent is the row's id (getId), not the member's userId.
            data.getParamsMap().put("orgUserId", orgUserId);
            data.success(it -> {
                activity.closeLoad();
                // Removes only the first row whose id equals orgUserId. If a reload has already
                // dropped it, nothing is removed, but the adapter is still notified.
                for (int i = 0; i < activity.list.size(); i++) {
                    if (StringUtil.equals(orgUserId, activity.list.get(i).getId())) {
                        activity.list.remove(i);
                        break;
                    }
                }
                activity.adapter.notifyDataSetChanged();
                return null;
            });
            data.fail(it -> {
                // Unlike loadData, a failed removal keeps the screen open and the list unchanged.
                GlobalKt.showToast(it);
                activity.closeLoad();
                return null;
            });
            return null;
        });
    }
}
