/*
 * Searches address-book members by keyword and shows matches in a paged list with an empty-state
 * view. The keyboard's search action stores the trimmed key, resets to page 1 and calls search.
 * Pull-up load-more calls search again with that stored key and the page number left by the
 * previous success. search posts page size, page number and keywords, then replaces the list on
 * page 1 or appends otherwise before advancing pageNumber. The blackBookId extra from the starting
 * intent is passed to the adapter.
 */
package com.britetia.activity.address;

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
import com.britetia.adapter.user.SearchAddressListAdapter;
import com.britetia.bean.DataPageBean;
import com.britetia.bean.UserAddressListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSearchActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private SearchAddressListAdapter adapter;

    private EditText edtSearch;
    private ImageView ivSearchDel;

    private String orgId, blackBookId;
    /**
     * Page sent by the next search call; it advances only after a successful response.
     */
    private int pageNumber = 1;
    private List<UserAddressListBean> list = new ArrayList<>();
    /**
     * Last submitted keyword; load-more reuses it even if the text box has changed since.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_address_search);
        // Read before initView because the adapter is created there with this value;
        // getStringExtra gives null if the starting intent has no such extra.
        blackBookId = getIntent().getStringExtra("blackBookId");
        initView();
    }

    private void initView() {
        // 返回
        findViewById(R.id.ivLeft).setOnClickListener(this);
        // 标题
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("搜索");
        // 刷新控件
        smartRefresh = findViewById(R.id.srRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        // Called here because it needs smartRefresh, which is bound just above.
        initRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rlRoot), R.drawable.ic_empty_friend, "暂无搜索结果"));
        adapter = new SearchAddressListAdapter(this, list, R.layout.layout_member_list_item, blackBookId);
        recyclerView.setAdapter(adapter);
        initSearch();
    }

    private void initSearch() {
        edtSearch = findViewById(R.id.edtSearch);
        ivSearchDel = findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        // Handles every editor action, not only search: the keyboard is hidden in each case, and
        // returning false lets the default handling continue.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNumber = 1;
                searchKey = v.getText().toString().trim();
                // On empty or whitespace-only input the prompt replaces the request, but searchKey
                // and pageNumber have already been updated above.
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
                // The clear icon is visible only while the box holds text.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefresh() {
        // 设置是否可以加载
        smartRefresh.setEnableLoadmore(true);
        // 设置是否可以刷新
        smartRefresh.setEnableRefresh(false);
        // 上拉加载监听
        smartRefresh.setOnLoadmoreListener(refreshLayout -> search());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivSearchDel:
                SoftKeyBoardListener.hideSoftInput(this, edtSearch);
                // The results already shown stay in the list until the next search, and load-more
                // keeps the last submitted key.
                edtSearch.setText("");
                break;
            default:
                break;
        }
    }

    private void search() {
        JSONObject body = new JSONObject();
        try {
            body.put("pageSize", GlobalKt.getPageSize());
            body.put("pageNumber", pageNumber);
            body.put("keywords", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(h -> {
            h.url = Url.INSTANCE.getAddressBookMemberSearch();
            h.paramsJson = body;
            h.success(res -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // The rows and the paging flag are parsed separately from the same response
                // string.
                List<UserAddressListBean> userMembersBeanList = GsonTools.parseJsonList(res, UserAddressListBean.class, "rows", "data");
                DataPageBean dataPageBean = GsonTools.changeGsonToBean(res, DataPageBean.class, "data");
                if (dataPageBean.isNextPage()) {
                    smartRefresh.setEnableLoadmore(false);
                } else {
                    smartRefresh.setEnableLoadmore(true);
                }
                // A first-page search replaces earlier results, and later pages are appended after
                // them.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(userMembersBeanList);
                // After page 1 succeeds this makes pageNumber 2, so the next load-more asks for
                // the second page.
                pageNumber++;
                adapter.notifyDataSetChanged();
                return null;
            });
            // pageNumber is left unchanged on failure, so the next load-more requests the same
            // page again.
            h.fail(msg -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }
}
