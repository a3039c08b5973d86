/*
 * Shows the user's organizations fetched from the server and lets them pick one, or jump to
 * joining or creating an organization. onCreate reads the launch extras, binds views in initView,
 * then calls loadOrgList; on success the parsed items are appended to the shared mApplyList and
 * initAdapter builds the list with the current orgId pre-checked. Tapping an item either hands the
 * choice back to the caller or opens business creation, depending on isUpdate. The screen also
 * closes itself when a CREATE_BUSINESS event arrives on EventBus.
 */
package com.britetia.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.OrgAddActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.BusinessSelectOrgAdapter;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 选择组织
 */
public class BusinessSelectOrgActivity extends BaseActivity implements View.OnClickListener {

    private EmptyRecyclerView mListView;
    private BusinessSelectOrgAdapter mApplyAdapter;
    /**
     * Backing list shared with the adapter, so changes here show once the adapter is notified.
     */
    private List<OrgListHomeBean> mApplyList = new ArrayList<>();
    private View mEmptyView;

    /**
     * Id of the organization to pre-check when the list is built; null or empty means nothing is
     * pre-checked.
     */
    private String orgId;
    private String orgName;
    private TextView tvTitle;
    //是否更新组织，默认false
    private boolean isUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_home_org_list);
        // Paired with the unregister in onDestroy so the subscriber is not kept alive after the
        // screen closes.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        orgId = intent.getStringExtra("orgId");
        orgName = intent.getStringExtra("orgName");
        // Extras are read before loadOrgList so that initAdapter and initStartActivity see them
        // when the response arrives.
        isUpdate = intent.getBooleanExtra("isUpdate",false);

        initView();
        loadOrgList();
    }

    private void initView() {
        findViewById(R.id.ibGoBack).setOnClickListener(v -> {
            finish();
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("请选择组织");
        findViewById(R.id.tvjoinOrg).setOnClickListener(this);
        findViewById(R.id.tvCreateOrg).setOnClickListener(this);
        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.rlEmpty), R.drawable.ic_empty_org,
                "您还未加入任何组织");
        mListView = findViewById(R.id.lvAccount_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvjoinOrg:
                ActivityUtil.toSettlementOrgSelectTypeActivity(this);
                // Both buttons close this screen after navigating, so back does not return to the
                // picker.
                finish();
                break;
            case R.id.tvCreateOrg:
                startActivity(new Intent(this, OrgAddActivity.class));
                finish();
                break;
        }
    }

    /**
     * Requires initAdapter to have run first, since mApplyAdapter is only created there.
     */
    private void loadData() {
        if (mApplyList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mApplyAdapter.notifyDataSetChanged();
    }

    private void loadOrgList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request filter sent as-is to the organization list endpoint.
            jsonObject.put("type", 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(it -> {
            it.setUrl(Url.INSTANCE.getOrgListByHome());
            it.setParamsJson(jsonObject);
            it.success(it1 -> {
                closeLoad();
                Gson gson = new Gson();
                // Expects an object whose "data" field is an array; a response without it makes
                // getAsJsonArray return null and the next line fail.
                JsonObject object = gson.fromJson(it1, JsonObject.class);
                JsonArray dataArray = object.getAsJsonArray("data");
                List<OrgListHomeBean> list = gson.fromJson(dataArray.toString(), new TypeToken<List<OrgListHomeBean>>() {
                }.getType());
                // Appends rather than replaces, so calling loadOrgList again would duplicate
                // entries.
                mApplyList.addAll(list);
                initAdapter();
                return null;
            });
            it.fail(it1 -> {
                closeLoad();
                GlobalKt.showToast(it1);
                // A failed load closes the screen instead of showing the empty view.
                finish();
                return null;
            });
            return null;
        });
    }

    private void initAdapter() {
        //默认设置选中
        if (!StringUtil.isEmpty(orgId)) {
            for (OrgListHomeBean bean: mApplyList) {
                if (StringUtil.equals(bean.getId(), orgId)) {
                    bean.setCheck(true);
                    break;
                }
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);

        mApplyAdapter = new BusinessSelectOrgAdapter(this, mApplyList, R.layout.item_business_select_org);
        mApplyAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // checked.
                for (OrgListHomeBean bean: mApplyList) {
                    bean.setCheck(false);
                }
                mApplyList.get(position).setCheck(true);
                initStartActivity(position);
            }
        });
        mListView.setAdapter(mApplyAdapter);
        // Shows the empty message when the server returned no organizations.
        if (mApplyList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /*更新时返回选中的组织，否则打开新的activity创建*/
    private void initStartActivity(int position) {
        // In update mode the selection goes back to the caller as result code 205 with orgId and
        // orgName extras; otherwise business creation opens with the chosen id, name and type.
        if (isUpdate) {
            // Reuses the launching intent, so any extras the caller passed in are returned along
            // with the new id and name.
            Intent intent = getIntent();
            intent.putExtra("orgId", mApplyList.get(position).getId());
            intent.putExtra("orgName", mApplyList.get(position).getOrgName());
            setResult(205, intent);
        } else {
            ActivityUtil.toCreateBusinessActivity(this,  mApplyList.get(position).getId(), mApplyList.get(position).getOrgName(),true, mApplyList.get(position).getOrgType());
        }
        // Runs in both branches, so the picker never stays open after a choice.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Closes the picker once a business has been created elsewhere, in case it is still on the
        // back stack.
        if (event.getWart() == MessageEvent.CREATE_BUSINESS) {
            finish();
        }
    }
}
