/*
 * Lets the user search for people to invite into a group, tick some of them and hand the chosen
 * uids back to the caller. The intent supplies orgId, type, title and the uids already selected,
 * and onCreate builds the views before any search can run. A search-key action or a load-more pull
 * calls search(), which posts a JSON query and fills the shared list page by page. Item clicks and
 * server replies both keep the bean check flags and selectItem in step. Submit returns selectItem
 * under result code 201.
 */
package com.britetia.activity.circle;

import android.content.Intent;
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
import com.britetia.adapter.circle.CircleInviteToJoinAdapter;
import com.britetia.bean.CircleInviteToJoinBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleInviteToJoinSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Next page to request: it is set back to 1 by a new search and goes up only when a reply is
     * accepted, so load-more continues from here.
     */
    private int pageNumber = 1;
    private EditText edtSearch;
    private ImageView ivSearchDel;
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private CircleInviteToJoinAdapter adapter;
    /**
     * Uids currently chosen, seeded from the caller and returned on submit; results that arrive
     * later are ticked by membership in this list.
     */
    private List<String> selectItem = new ArrayList<>();
    private List<CircleInviteToJoinBean> list = new ArrayList<>();
    private String searchKey = "";
    /**
     * Keeps the default of 1 when the intent has no "type" extra; it picks the smallType sent in
     * search().
     */
    private int type = 1;
    private String orgId;
    private TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_circle_invite_to_join_search);

        orgId = getIntent().getStringExtra("orgId");
        type = getIntent().getIntExtra("type", type);
        // Copying the caller's earlier picks keeps them selected across this screen's searches.
        selectItem.addAll(getIntent().getStringArrayListExtra("selectItem"));
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title") + " · 搜索");
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        CommItemDecoration itemDecoration = CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 1);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.emptyView)
                , R.drawable.ic_empty_friend, "暂无搜索结果"));


        adapter = new CircleInviteToJoinAdapter(this, list, R.layout.layout_circle_invite_to_join_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View itemView, int position) {
                CircleInviteToJoinBean bean = list.get(position);
                // Rows already invited (isInvite 1) ignore clicks, so they can never enter
                // selectItem here.
                if (bean.getIsInvite() == 1) {
                    return;
                }
                // The check flag and selectItem change together; unticking removes the uid so the
                // returned list matches the visible ticks.
                bean.setCheck(!bean.isCheck());
                if (bean.isCheck()) {
                    selectItem.add(bean.getUid());
                } else {
                    selectItem.remove(bean.getUid());
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        initSearch();
    }

    private void initSearch() {
        edtSearch = findViewById(R.id.edtSearch);
        ivSearchDel = findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        // Only the search action starts a query: it resets to page 1 and stores the trimmed key. A
        // blank key shows a toast and sends nothing. The keyboard is hidden for any editor action,
        // and returning false leaves default handling in place.
        edtSearch.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNumber = 1;
                searchKey = v.getText().toString().trim();
                if (StringUtil.equals(searchKey, "")) {
                    GlobalKt.showToast("请输入搜索内容");
                } else {
                    search();
                }
            }
            SoftKeyBoardListener.hideSoftInput(this, edtSearch);
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        // Pull-to-refresh is off. Load-more reuses the last submitted searchKey with the current
        // pageNumber.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadmoreListener(refreshLayout -> search());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                Intent intent = getIntent();
                intent.putExtra("selectItem", (Serializable) selectItem);
                // The launching intent is reused as the result, so its other extras go back too,
                // with "selectItem" overwritten.
                setResult(201, intent);
                finish();
                break;
            case R.id.ivSearchDel:
                SoftKeyBoardListener.hideSoftInput(this, edtSearch);
                // Clearing the field does not reload, so the current results stay visible until
                // the next search, and load-more keeps the last submitted key.
                edtSearch.setText("");
                break;
        }
    }

    private void search() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("friendsId", orgId);
            jo.put("type", type);
            // Type 1 sends smallType 0, and any other type sends 3.
            jo.put("smallType", type == 1 ? 0 : 3);
            jo.put("name", searchKey);
            jo.put("pageSize", GlobalKt.getPageSize());
            jo.put("pageNumber", pageNumber);
            // The same key goes out as both "name" and "keywords".
            jo.put("keywords", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page and key are captured at send time so that the reply can be checked against the
        // state current when it arrives.
        final int requestPage = pageNumber;
        final String requestKey = searchKey;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getFriendsInviteJoin();
            http.paramsJson = jo;
            http.success(object -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // A reply for a page or key that is no longer current is ignored.
                if (requestPage != pageNumber || !StringUtil.equals(requestKey, searchKey)) return null;
                List<CircleInviteToJoinBean> objects = GsonTools.
                        parseJsonList(object, CircleInviteToJoinBean.class, "rows", "data");
                // Page 1 replaces the list and later pages append. With a page size of 20, a
                // 20-row reply moves pageNumber to 2 and keeps load-more open; a 7-row reply marks
                // no more data.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(objects);
                pageNumber++;
                if (objects.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    smartRefresh.resetNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // Newly parsed beans get their ticks from selectItem, so people chosen earlier
                // show as checked on every page.
                if (selectItem.size() > 0) {
                    refreshSelectItem(selectItem);
                }
                return null;
            });
            // On failure the loading indicator stops and the message is shown. pageNumber is
            // unchanged, so the next load-more asks for the same page again.
            http.fail(it -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Replaces the held selection with the given list reference and sets each row's check flag by
     * uid membership. It does nothing while no rows are loaded. When search() passes selectItem
     * itself, only the flags change.
     */
    public void refreshSelectItem(List<String> selectItem) {
        this.selectItem = selectItem;
        if (list.size() > 0) {
            for (CircleInviteToJoinBean bean : list) {
                bean.setCheck(selectItem.contains(bean.getUid()));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
