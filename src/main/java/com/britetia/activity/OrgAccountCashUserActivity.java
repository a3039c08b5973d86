/*
 * Lets a user choose which organization members are cash-withdrawal users (type 0) or withdrawal
 * reviewers (type 1), and saves that choice. On create, it reads orgId and type from the intent
 * and fetches the members already saved. Only after that does it load the member list, so saved
 * members arrive pre-checked. Tapping a row toggles its check and refreshes the selected counts,
 * and a keyboard search reloads the list by name. Submit posts orgId, type and the chosen user
 * IDs, and the screen closes on success.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgGroupMemberAdapter;
import com.britetia.bean.MemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述 机构设置可提现人员 / 提现审核人
 */
public class OrgAccountCashUserActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner {

    private TextView tvYxz;
    private TextView tvSubmit;
    private EditText edtSearch;
    private RecyclerView rvrecyclerList;

    private OrgGroupMemberAdapter adapter;
    private SmartRefreshLayout smartRefresh;
    private List<MemberBean> memberBeanList = new ArrayList<>();
    /**
     * Members already saved on the server for this orgId and type. getOldData fills this list, and
     * it is used to pre-check rows and to complete the list that is submitted.
     */
    private List<MemberBean> oldCheckMemberBeanList = new ArrayList<>();

    private int pageNumber = 1; // 加载页数
    private int type = 0;//默认0 可提现人员 1 提现审核人
    private String orgId = "";
    private String groupId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_group_add_member);
        initDataExtra();
        initView();
        // Starts the load chain: getOldData fetches the saved selection and then calls
        // LoadData(""), so initView must run first to have tvYxz and the RecyclerView ready.
        getOldData();
    }

    private void initDataExtra() {
        orgId = getIntent().getStringExtra("orgId");
        // The title treats any value other than 1 as type 0, but the raw value is still sent to
        // the server in both requests.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title_one);
        if (type == 1) {
            tvTitle.setText("设置提现审核人");
        } else {
            tvTitle.setText("设置可提现人员");
        }

        tvYxz = findViewById(R.id.tv_yxz);
        tvSubmit = findViewById(R.id.tv_submit);
        edtSearch = findViewById(R.id.edt_search);
        smartRefresh = findViewById(R.id.smartRefresh);

        tvSubmit.setOnClickListener(this);

        rvrecyclerList = findViewById(R.id.rv_manager_setting);
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(this);
        rvrecyclerList.setLayoutManager(recyclerViewManager);

        initSmartRefresh();
        // The search action resets pageNumber and reloads the list filtered by the trimmed text.
        // Returning false leaves the keyboard's default handling in place.
        edtSearch.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                pageNumber = 1;
                LoadData(textView.getText().toString().trim());
            }
            return false;
        });
    }


    private void initSmartRefresh() {
        // Pull-to-refresh and load-more are both off, so the list changes only through the initial
        // load and through searches.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
    }


    /**
     * Replaces the shown members with a fresh result and re-checks any whose userId appears in the
     * saved list. Checks made on the previous list are not carried over, because the new beans
     * come straight from parsing.
     */
    private void initData(List<MemberBean> memberBeanList) {
        // The list is refilled in place, never reassigned. It is the same object handed to the
        // adapter when the adapter is first built, so later loads only call notifyDataSetChanged.
        this.memberBeanList.clear();
        this.memberBeanList.addAll(memberBeanList);
        if (this.memberBeanList == null) return;
        for (MemberBean listBean : this.memberBeanList) {
            for (MemberBean listOldBean : oldCheckMemberBeanList) {
                // Matching is by userId. Every saved member needs a non-null userId, because
                // equals is called on it.
                if (listOldBean.getUserId().equals(listBean.getUserId())) {
                    listBean.setOldCheck(true);
                    listBean.setCheck(true);
                }
            }
        }
        updateCheckNum();
        // The adapter and its click listener are set up once, on the first load.
        if (adapter == null) {
            adapter = new OrgGroupMemberAdapter(this, this.memberBeanList, R.layout.layout_org_group_add_member_item);
            rvrecyclerList.setAdapter(adapter);
            adapter.setOnItemClickListner(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_submit:
                setData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickListner(View view, int pos) {
        // pos indexes memberBeanList directly, which is the list the adapter shows. A tap flips
        // the flag, redraws all rows, then refreshes the counts.
        if (memberBeanList.get(pos).getCheck()) {
            memberBeanList.get(pos).setCheck(false);
        } else {
            memberBeanList.get(pos).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        updateCheckNum();
    }


    /**
     * Counts checked members and writes both labels: for example, 3 checked out of 10 shown gives
     * "已选择：3人" and "确定（3/10）". The total is the current list size, so after a search it counts
     * only the search results.
     */
    private void updateCheckNum() {
        int count = 0;
        for (MemberBean listBean : memberBeanList) {
            if (listBean.getCheck()) {
                count++;
            }
        }
        tvYxz.setText(String.format(Locale.CHINA, "已选择：%d人", count));
        tvSubmit.setText(String.format(Locale.CHINA, "确定（%d/%d）", count, memberBeanList.size()));
    }

    /**
     * 搜索成员
     *
     * @param name
     */
    private void LoadData(String name) {
        showLoad();
        // Sends name and orgId as form params. The response's data array is parsed with Gson into
        // MemberBean objects and handed to initData.
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getGetOrgUser();
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("name", name);
            h.getParamsMap().put("orgId", orgId);
            h.success((json) -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                JsonArray dataObject = jsonObject.getAsJsonArray("data");
                initData(gson.fromJson(dataObject.toString(), new TypeToken<List<MemberBean>>() {
                }.getType()));
                return null;
            });
            h.fail((json) -> {
                closeLoad();
                // On failure, the server's message is shown as a toast and the list stays as it
                // was.
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }


    /**
     * 设置机构可提现人员 / 提现审核人
     */
    private void setData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonObject1 = new JSONArray();
        try {
            // Checked members of the current list are sent, plus saved members the search hides.
            // With none, "userId" is an empty array.
            for (MemberBean listBean : memberBeanList) {
                if (listBean.getCheck()) {
                    jsonObject1.put(listBean.getUserId());
                }
            }
            for (MemberBean listOldBean : oldCheckMemberBeanList) {
                boolean shown = false;
                for (MemberBean listBean : memberBeanList) {
                    if (listBean.getUserId().equals(listOldBean.getUserId())) {
                        shown = true;
                        break;
                    }
                }
                if (!shown) {
                    jsonObject1.put(listOldBean.getUserId());
                }
            }
            jsonObject.put("orgId", orgId);
            // type is sent as read from the intent, so the save targets the same set that
            // getOldData loaded.
            jsonObject.put("type", type);
            jsonObject.put("userId", jsonObject1);
        } catch (Exception e) {
            closeLoad();
            e.printStackTrace();
        }
        // The request is sent after the try block. On success, a toast is shown and the screen
        // closes; on failure, the screen stays open with the selection intact.
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getSetupOrgCashUser();
            h.paramsJson = jsonObject;
            h.success((json) -> {
                closeLoad();
                GlobalKt.showToast("设置成功");
                finish();
                return null;
            });
            h.fail((json) -> {
                closeLoad();
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }

    /**
     * 获取已设置的机构可提现人员 / 提现审核人
     */
    private void getOldData() {
        showLoad();
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getGetSetupOrgCashUser();
            h.setParamsMap(new HashMap<>());
            // Sends orgId and type so that only the set matching this screen's mode is loaded.
            h.getParamsMap().put("orgId",orgId);
            h.getParamsMap().put("type",type);
            h.success((json) -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(json, JsonObject.class);
                JsonArray dataObject = jsonObject.getAsJsonArray("data");
                String data = dataObject.toString();
                // Cleared before refilling, so a repeated call does not duplicate saved members.
                oldCheckMemberBeanList.clear();
                oldCheckMemberBeanList.addAll(gson.fromJson(data, new TypeToken<List<MemberBean>>() {
                }.getType()));
                // The member list loads only after the saved list is in place, because initData
                // needs it to pre-check rows. If this request fails, no member list is loaded at
                // all.
                LoadData("");
                return null;
            });
            h.fail((json) -> {
                closeLoad();
                GlobalKt.showToast(json);
                return null;
            });
            return null;
        });
    }
}
