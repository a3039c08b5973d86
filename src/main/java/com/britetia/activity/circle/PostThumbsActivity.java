/*
 * Shows a paged, searchable list of the users who gave a thumbs-up to the message whose id arrives
 * in the "messageId" intent extra. The search box, its clear icon, pull-to-refresh and load-more
 * all end in loadData, which sends the current searchKey and pageNumber. pageNumber is reset to 1
 * before every fresh query and is advanced only after a non-empty page arrives. Results land in
 * the list shared with the adapter, and a request counter makes success responses from older
 * requests do nothing, so a slow earlier query cannot overwrite a newer one.
 */
package com.britetia.activity.circle;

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
import com.britetia.adapter.circle.ThumbsAdapter;
import com.britetia.bean.ThumbsBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PostThumbsActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    /**
     * Shared with the adapter and changed in place, followed by notifyDataSetChanged, so it must
     * never be replaced by a new list.
     */
    private List<ThumbsBean> list = new ArrayList<>();
    private ThumbsAdapter adapter;
    private String messageId;

    private ImageView ivSearchDel;
    private EditText edtSearch;
    /**
     * Last submitted search text, sent as the "name" parameter; it is an empty string when no
     * search is active.
     */
    public String searchKey = "";

    /**
     * Next page to request, counted from 1; for example, after two non-empty pages have loaded it
     * is 3.
     */
    private int pageNumber = 1;

    /** Sequence number of the latest request; responses to older requests are ignored. */
    private int requestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_post_thumbs_member);
        // Sent as "thumbsId" in every request; it is null if the extra is absent.
        messageId = getIntent().getStringExtra("messageId");
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("点赞的人");
        //刷新
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        //列表
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(2131231210), R.drawable.ic_empty_news, "暂无数据"));
        // The adapter is built over the same list instance that loadData fills.
        adapter = new ThumbsAdapter(this, list,
                R.layout.layout_post_thumbs_item, "", false);
        recyclerView.setAdapter(adapter);
        //搜索
        initSearch();
        // The first load runs with an empty key on page 1.
        loadData(searchKey);
    }

    private void initSearch() {
        edtSearch = findViewById(R.id.edtSearch);
        ivSearchDel = findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString().trim();
                // An empty query only shows a toast and the old rows stay, but searchKey is
                // already "", so later refreshes and load-mores run unfiltered.
                if (StringUtil.equals(searchKey, "")) {
                    GlobalKt.showToast("请输入搜索内容");
                } else {
                    pageNumber = 1;
                    smartRefresh.setEnableLoadmore(true);
                    smartRefresh.resetNoMoreData();
                    loadData(searchKey);
                }
            }
            // The keyboard is hidden for every editor action, not just search, and returning false
            // leaves default handling in place.
            SoftKeyBoardListener.hideSoftInput(PostThumbsActivity.this, edtSearch);
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // The clear icon is visible only while the box holds text.
            @Override public void afterTextChanged(Editable s) {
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
        smartRefresh.setEnableRefresh(true);
        // Refresh restarts at page 1 and re-enables load-more, because an earlier short page may
        // have switched it to no-more-data.
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData(searchKey);
        });
        // Load-more sends the current pageNumber, which the previous success has already advanced.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            loadData(searchKey);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Clearing resets key and page and empties the box, which hides this icon through the
            // watcher, then reloads without a filter.
            case R.id.ivSearchDel:
                pageNumber = 1;
                SoftKeyBoardListener.hideSoftInput(PostThumbsActivity.this, edtSearch);
                searchKey = "";
                edtSearch.setText(searchKey);
                smartRefresh.setEnableLoadmore(true);
                smartRefresh.resetNoMoreData();
                loadData(searchKey);
                break;
        }
    }

    private void loadData(String searchKey) {
        // A JSONException here is only printed, and the request is still sent with whatever was
        // put.
        JSONObject object = new JSONObject();
        try {
            object.put("thumbsId", messageId);
            object.put("name", searchKey);
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call takes a new number, so only the latest request's success is applied.
        final int seq = ++requestSeq;
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAppUserThumbsList();
            http.paramsJson = object;
            http.success(response -> {
                // A stale response returns at once and leaves the loading state to the newer
                // request.
                if (seq != requestSeq) return null;
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                // Page 1 replaces the rows; any later page appends to them.
                if (pageNumber == 1) list.clear();
                List<ThumbsBean> arrays = GsonTools.parseJsonList(response, ThumbsBean.class, "rows", "data");
                // With a page size of 10: 10 rows appends and keeps load-more, 4 rows appends and
                // marks no more data, 0 rows disables load-more.
                if (arrays.size() > 0) {
                    list.addAll(arrays);
                    pageNumber += 1;
                    if (arrays.size() < GlobalKt.getPageSize()) {
                        smartRefresh.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    smartRefresh.setEnableLoadmore(false);
                }
                Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
                return null;
            });
            // On failure the list and pageNumber are unchanged, so the next load-more asks for the
            // same page again.
            http.fail(message -> {
                closeLoad();
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }
}
