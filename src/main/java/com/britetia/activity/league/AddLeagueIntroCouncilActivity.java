/*
 * Lets the user search candidates by keyword for the union given by the "orgId" extra, pick one
 * from the results, and send them as chairman, director or secretary. A keyboard search action
 * stores the trimmed text in the static searchKey and runs search(), which resets to page 1 and
 * calls searchData(). Further pages come from the load-more listener, which shares the pageNumber
 * field with searchData(). Row clicks keep at most one result checked, and each of the three role
 * buttons calls submit() with a role code that becomes three 0/1 flags in the save request; a
 * successful save closes the screen.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.league.AddLeagueIntroCouncilAdapter;
import com.britetia.bean.SearchLeagueIntroCouncilBean;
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
import org.json.JSONException;
import org.json.JSONObject;

public class AddLeagueIntroCouncilActivity extends BaseActivity {

    /**
     * Union id from the launching Intent's "orgId" extra; sent as "unionId" in both the search and
     * the save request.
     */
    private String orgId;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page requested by searchData(); search() resets it to 1, the load-more listener
     * raises it, and a failed page request lowers it again.
     */
    private int pageNumber = 1;
    private EmptyRecyclerView recyclerView;
    private AddLeagueIntroCouncilAdapter adapter;
    /**
     * Results from all loaded pages; the adapter is built with this list and notified after each
     * change to it.
     */
    private List<SearchLeagueIntroCouncilBean> resultData = new ArrayList<>();
    private ImageView ivSearchDel;
    private EditText edtSearch;
    /**
     * Static, so it belongs to the class rather than one screen and keeps its last value after
     * this activity finishes; in this file it is set only from the keyboard search action.
     */
    public static String searchKey = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(AddLeagueIntroCouncilActivity.this, true);
        StatusBarUtil.setStatusBarColor(AddLeagueIntroCouncilActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_add_league_intro_coruncil);
        orgId = getIntent().getStringExtra("orgId");
        initView();
        initRecycle();
        initRefresh();
    }

    private void initView() {
        findViewById(R.id.tvBack).setOnClickListener(view -> finish());

        // Each role button passes a code (1 chairman, 2 director, 3 secretary) that submit() turns
        // into flags.
        findViewById(R.id.tvChairman).setOnClickListener(view -> submit(1));
        findViewById(R.id.tvDirector).setOnClickListener(view -> submit(2));
        findViewById(R.id.tvSecretary).setOnClickListener(view -> submit(3));

        ((TextView) findViewById(R.id.tvTitle)).setText("添加联盟理事");
        ivSearchDel = findViewById(R.id.iv_search_del);
        edtSearch = findViewById(R.id.edt_search);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the search.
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
                // Shows the clear icon only while the field has text.
                if (editable.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the field empties only the text; searchKey and the shown results keep their
        // last values.
        ivSearchDel.setOnClickListener(view -> {
            edtSearch.setText("");
        });
    }

    private void initRecycle() {
        recyclerView = findViewById(R.id.srlv_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddLeagueIntroCouncilAdapter(this, resultData, R.layout.layout_add_league_intro_council_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Single selection: the clicked row is checked and every other row unchecked, so
                // at most one candidate is selected for submit().
                for (int i=0; i<resultData.size(); i++) {
                    if (i == position) {
                        resultData.get(i).setCheck(true);
                    } else {
                        resultData.get(i).setCheck(false);
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rl_empty), R.drawable.ic_empty_search, "没有关键词命中"));
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.srlRv);
        // Both gestures start disabled; search() turns load-more on once a keyword exists, so
        // there is nothing to page before the first search.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances the page before the request; on failure searchData() steps it back.
                pageNumber = pageNumber + 1;
                searchData();
            }
        });
    }

    private void search() {
        // An empty keyword stops here with a toast, so no request is sent with a blank name.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        // Starts a fresh query: page 1 makes searchData() clear the old results before adding the
        // new ones.
        refreshLayout.setEnableLoadmore(true);
        pageNumber = 1;
        searchData();
    }

    private void submit(int type) {
        String id = "";
        // Takes the id of the checked row; if several were checked the last one wins, and with
        // none the id stays empty.
        for (SearchLeagueIntroCouncilBean item : resultData) {
            if (item.isCheck()) {
                id = item.getId();
            }
        }
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("请选择");
            return;
        }
        // Exactly one flag becomes 1; for example type 2 gives isChairman 0, isDirector 1,
        // isSecretary 0.
        int isChairman = type == 1 ? 1 : 0;
        int isDirector = type == 2 ? 1 : 0;
        int isSecretary = type == 3 ? 1 : 0;

        JSONObject obj = new JSONObject();
        try {
            obj.put("unionId", orgId);
            obj.put("directorUid", id);
            obj.put("isChairman", isChairman);
            obj.put("isDirector", isDirector);
            obj.put("isSecretary", isSecretary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is closed in both the success and the failure callback.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionCouncilSave();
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
            obj.put("name", searchKey);
            obj.put("unionId", orgId);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionCouncilSelect();
            http.paramsJson = obj;
            http.success(json -> {
                closeLoad();
                // Ends the load-more animation whether this was a first search or a later page.
                refreshLayout.finishLoadmore();
                if (pageNumber == 1) {
                    resultData.clear();
                }
                List<SearchLeagueIntroCouncilBean> itemData = (List<SearchLeagueIntroCouncilBean>) ZhaoDataUtils.parseJsonList(json, SearchLeagueIntroCouncilBean.class, "rows", "data");
                // A short page means the last one: with a page size of 10, 7 returned rows turn
                // load-more off, while 10 rows keep it on for another request.
                if (itemData.size() < GlobalKt.getPageSize()) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    refreshLayout.setEnableLoadmore(true);
                }
                resultData.addAll(itemData);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                // Rolls back the page raised by the load-more listener, so the next load-more
                // retries the same page; for example a failed page 3 leaves pageNumber at 2.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

}
