/*
 * Lets the user search organizations by name for the union given by the "orgId" extra, tick any
 * number of them, and send them all an invitation in one request. A keyboard search action stores
 * the trimmed text in the static searchKey and, if it is not empty, runs searchData(), which
 * replaces the whole result list with the server's response. Tapping a row toggles its check flag,
 * and the submit button collects every checked row into the id array of the invite request; a
 * successful send closes the screen. Results are not paged: each search loads a single response.
 */
package com.britetia.activity.league;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.league.AddLeagueIntroMemberAdapter;
import com.britetia.bean.LeagueIntroMemberBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLeagueIntroMemberActivity extends BaseActivity {

    private String orgId;
    private TextView tvSubmit;
    private SmartRefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private AddLeagueIntroMemberAdapter adapter;
    /**
     * Current results; cleared and refilled on each successful search, with the adapter notified
     * after each change.
     */
    private List<LeagueIntroMemberBean> resultData = new ArrayList<>();
    private ImageView ivSearchDel;
    private EditText edtSearch;
    /**
     * Static, so its value outlives this activity; here it only decides whether search() goes on
     * to request data.
     */
    public static String searchKey = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(AddLeagueIntroMemberActivity.this, true);
        StatusBarUtil.setStatusBarColor(AddLeagueIntroMemberActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_league_intro_member);
        orgId = getIntent().getStringExtra("orgId");
        initView();
        initRecycle();
        initRefresh();
    }

    private void initView() {
        findViewById(R.id.tvBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("添加联盟成员");
        ivSearchDel = findViewById(R.id.iv_search_del);
        edtSearch = findViewById(R.id.edt_search);
        tvSubmit = findViewById(R.id.tvSubmit);
        // anonymous class so the fast-click aspect is woven into onClick
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Returning false leaves the editor action unconsumed after running the search.
        edtSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = view.getText().toString().trim();
                search();
            }
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field is non-empty.
                if (editable.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        // Clears only the field; the list keeps the last results and their checks.
        ivSearchDel.setOnClickListener(view -> {
         edtSearch.setText("");
        });
    }

    private void initRecycle() {
        recyclerView = findViewById(R.id.srlv_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddLeagueIntroMemberAdapter(this, resultData, R.layout.layout_add_league_intro_sponsor_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Toggles the tapped row, so several organizations can be checked at once; tapping
                // the same row twice leaves it unchecked.
                resultData.get(position).setCheck(!resultData.get(position).isCheck());
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rl_empty), R.drawable.ic_empty_search, "没有关键词命中"));
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.srlRv);
        // Load-more and pull-to-refresh stay off; results come only from search().
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
    }

    private void search() {
        // A blank keyword stops with a toast before any request.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        searchData();
    }

    final void submit() {
        // Gathers every checked row in list order; with none checked the toast below fires and
        // nothing is sent.
        List<LeagueIntroMemberBean> checkData = new ArrayList<>();
        for (LeagueIntroMemberBean item : resultData) {
            if (item.isCheck()) {
                checkData.add(item);
            }
        }
        if (checkData.size() == 0) {
            GlobalKt.showToast("请选择组织");
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("unionId", orgId);
            JSONArray unionOrgInviteList = new JSONArray();
            // Only ids are sent, in the order the rows appear; for example checking the first and
            // third rows gives orgIds [id1, id3].
            for (LeagueIntroMemberBean item : checkData) {
                unionOrgInviteList.put(item.getId());
            }
            obj.put("orgIds", unionOrgInviteList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSendInvitations();
            http.paramsJson = obj;
            http.success(json -> {
                closeLoad();
                GlobalKt.showToast("发送邀请成功");
                finish();
                return null;
            });
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    private void searchData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", 1);
            // Sends the field's current, untrimmed text as orgName rather than searchKey, so the
            // two can differ by surrounding spaces.
            obj.put("orgName", edtSearch.getText().toString());
            obj.put("unionId", orgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSearchAddUnionOrg();
            http.paramsJson = obj;
            http.success(json -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                // Each search replaces the previous results, which also drops any checks made on
                // them.
                resultData.clear();
                List<LeagueIntroMemberBean> itemData = (List<LeagueIntroMemberBean>) ZhaoDataUtils.parseJsonList(json, LeagueIntroMemberBean.class, "data");
                // Turns load-more off when fewer rows than a page come back; nothing in this
                // screen turns it back on.
                if (itemData.size() < GlobalKt.getPageSize()) {
                    refreshLayout.setEnableLoadmore(false);
                }
                resultData.addAll(itemData);
                adapter.notifyDataSetChanged();
                return null;
            });
            // On failure the previous results and their checks stay in the list.
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}
