/*
 * Searches people by keyword as the user types and shows the paged results in a pull-to-refresh
 * list. Each edit, IME search, pull-to-refresh and load-more goes through loadData. loadData reads
 * the current field text, posts it with the page number and type 2, then replaces or appends rows
 * in resultData, the list the adapter was built over. pageNumber and requestSeq are shared by all
 * of these paths: a new keyword or a refresh resets the page to 1, load-more advances it, and only
 * the reply to the newest request may touch the list or the spinners. Tapping a person row opens
 * that user's card.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.SearchGlobalAdapter;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SelectUserActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ImageView ivClose;
    private EmptyRecyclerView recyclerView;
    private EditText edAuthGs;
    private TextView tvEmptyTitle,tvTitle;
    private TextView tvFunction;
    private LinearLayout emptyView;
    /**
     * Next page to request, starting at 1; when it is 1 as a successful reply arrives, the reply
     * replaces the list instead of appending to it.
     */
    private int pageNumber = 1;
    /**
     * Incremented for each request sent; each callback compares the number it captured against it,
     * so replies to superseded requests, such as those sent before further typing, are dropped.
     */
    private int requestSeq;
    private List<SearchColumnBean> list = new ArrayList<>();
    private String oldKey;

    private SearchGlobalAdapter adapter;
    /**
     * Backing list shared with the adapter by reference; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<SearchColumnBean> resultData = new ArrayList<>();
    /**
     * Static, so its value is shared by every instance. Only the IME search action and the close
     * button change it. Loaded rows are stamped with the keyword their request was sent with.
     */
    public static String searchKey = "";
    private int mType = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_select);

        // The refresh layout and adapter that loadData and the listeners use are assigned by the
        // two calls after initView.
        initView();
        initRefresh();
        initRecycle();
    }

    private void initView() {
        // Keyword handed over by the caller; when present it is placed in the field and searched
        // at once.
        oldKey=getIntent().getStringExtra("oldKey");
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("搜索人脉");
        emptyView = findViewById(R.id.empty_view);
        tvEmptyTitle = findViewById(R.id.tv_title);
        edAuthGs = findViewById(R.id.edAuthGs);
        ivClose = findViewById(R.id.ivTxtClose);
        ivClose.setOnClickListener(this);
        recyclerView = findViewById(R.id.rlv);
        // The IME search action records the keyword in the static searchKey and reloads, keeping
        // the current pageNumber; returning false lets the editor's default handling of the action
        // continue.
        edAuthGs.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId== EditorInfo.IME_ACTION_SEARCH){
                searchKey=v.getText().toString().trim();
                loadData();
            }
            return false;
        });
        edAuthGs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Every change to non-empty text restarts at page 1, so typing "ab" sends one
                // request for "a" and one for "ab", and the requestSeq check discards the reply
                // for "a" if it arrives late.
                if (s.length() > 0) {
                    pageNumber = 1;
                    loadData();
                } else {
                    // Clearing the field empties the list and shows the empty view without sending
                    // any request.
                    resultData.clear();
                    emptyView.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        if (!StringUtil.isEmpty(oldKey)){
            // setText fires the watcher, which already loads page 1; the explicit loadData then
            // sends a second request that supersedes the first through requestSeq.
            edAuthGs.setText(oldKey);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivTxtClose:
                // setText("") runs the watcher's empty branch, which already clears resultData and
                // shows the empty view.
                edAuthGs.setText("");
                searchKey="";
                if (list.size() > 0) {
                    list.clear();
                }
                resultData.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.srl);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Re-enables load-more and clears any earlier no-more-data state before going back
                // to page 1.
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout layout) {
                // The page advances before the request is sent; a failure steps it back.
                pageNumber += 1;
                loadData();
            }
        });
    }

    private void loadData(){
        // Input made only of whitespace counts as empty and sends nothing.
        if (edAuthGs.getText().toString().trim().length() > 0) {
            // The sequence number and trimmed keyword are captured now, so the callbacks judge and
            // stamp the reply by the request that produced it, not by later edits.
            final int seq = ++requestSeq;
            final String keywords = edAuthGs.getText().toString().trim();
            JSONObject data = new JSONObject();
            try {
                data.put("pageSize", GlobalKt.getPageSize());
                data.put("pageNumber", pageNumber);
                data.put("keywords", edAuthGs.getText().toString().trim());
                // Type 2 is fixed in the request, matching the mType given to the adapter and the
                // only type the item click acts on.
                data.put("type", 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoad();
            HttpKt.http(http -> {
                http.url = Url.INSTANCE.getSearchByTypeV2();
                http.paramsJson = data;
                http.success(json -> {
                    // A reply to any request older than the latest is ignored entirely, leaving
                    // the spinners and the list to the newest one.
                    if (seq != requestSeq) {
                        return null;
                    }
                    closeLoad();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    // pageNumber is read when the reply arrives; on page 1 the list is replaced
                    // and the no-more-data footer is cleared.
                    if (pageNumber==1){
                        resultData.clear();
                        refreshLayout.resetNoMoreData();
                    }
                    List<SearchColumnBean> rows= ZhaoDataUtils.parseJsonList(json, SearchColumnBean.class, "rows","data");
                    // A short page ends paging. With a page size of 20, a reply of 7 rows marks no
                    // more data, while exactly 20 rows leaves load-more open and the next page may
                    // come back empty.
                    if (rows.size()<GlobalKt.getPageSize()){
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                    for (SearchColumnBean searchColumnBean:rows){
                        searchColumnBean.setSearchKey(keywords);
                    }
                    resultData.addAll(rows);
                    // The empty view follows the whole accumulated list, not just this page.
                    if (resultData.size()>0){
                        emptyView.setVisibility(View.GONE);
                    }else {
                        emptyView.setVisibility(View.VISIBLE);
                        tvEmptyTitle.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    return null;
                });
                // On failure the current results stay as they were, the spinners and loading
                // state are cleared, and a failed later page is stepped back so it can be retried.
                http.fail((msg) -> {
                    if (seq != requestSeq) {
                        return null;
                    }
                    if (pageNumber > 1) pageNumber--;
                    closeLoad();
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                    GlobalKt.showToast(msg);
                    return null;
                });
                return null;
            });
        } else {
            // With no keyword nothing is sent; the empty view shows and any running spinner stops,
            // but rows already loaded are not cleared here.
            emptyView.setVisibility(View.VISIBLE);
            tvEmptyTitle.setVisibility(View.VISIBLE);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchGlobalAdapter(this, resultData, R.layout.layout_search_global_item,mType);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // position indexes resultData directly, since the adapter was built over that same
                // list; rows of any other type ignore the click.
                SearchColumnBean item = resultData.get(position);
                if (item.getType() == 2) {//人脉
                    ActivityUtil.toUserCard(SelectUserActivity.this, item.getId(), item.getRealName());
                }
            }
        });
        adapter.notifyDataSetChanged();
    }
}
