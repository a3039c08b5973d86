/*
 * Searches the user's address book by keyword and shows the matching members in a paged list.
 * Submitting the keyboard's search action resets paging to page 1 and calls search, while pulling
 * up to load more calls search again with the same key and the next page. search posts the page
 * size, page number and keywords, then on success either replaces or extends the list that the
 * adapter renders. pageNumber, searchKey and list are the state these paths share.
 */
package com.britetia.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.user.UserAddressListAdapter;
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

/**
 * 通讯录搜索
 */
public class UserAddressSearchActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    private UserAddressListAdapter adapter;
    /**
     * Page to request next; reset to 1 by a submitted search and advanced by one after each
     * successful response.
     */
    private int pageNumber = 1;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UserAddressListBean> list = new ArrayList<>();
    private ImageView ivSearchDel;
    private EditText edtSearch;
    /**
     * Last submitted keyword; load-more reuses it, so text typed but not submitted does not affect
     * later pages.
     */
    private String searchKey = "";
    private String blackBookId;
    private String orgId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.britetia.utils.immersestatusbar.StatusBarUtil.setStatusBarDarkTheme(this, true);
        com.britetia.utils.immersestatusbar.StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_address_search);
        // Read once here and handed to the adapter; it is null if the launching intent did not set
        // this extra.
        blackBookId = getIntent().getStringExtra("blackBookId");
        initView();
    }

    private void initView(){
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title_name)).setText("我的通讯录");
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A placeholder with the message "no search results yet" is attached for when the list has
        // no rows.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this,findViewById(R.id.search_item),R.drawable.ic_empty_friend, "暂无搜索结果"));
        // The adapter gets the same list instance that search fills, together with blackBookId.
        adapter = new UserAddressListAdapter(this, list, R.layout.layout_user_address_list_item,blackBookId,2);
        recyclerView.setAdapter(adapter);
        initSearch();
    }


    private void initSearch(){
        edtSearch = findViewById(R.id.edtSearch);
        ivSearchDel = findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Paging and key are both updated before the empty check, so a rejected empty
                    // submission still leaves the next load-more asking for page 1 with an empty
                    // key.
                    pageNumber = 1;
                    searchKey = v.getText().toString().trim();
                    if (StringUtil.equals(searchKey,"")){
                        GlobalKt.showToast("请输入搜索内容");
                    }else {
                        search();
                    }
                }
                // The keyboard is hidden after every editor action, not only search; returning
                // false leaves the event unconsumed.
                SoftKeyBoardListener.hideSoftInput(UserAddressSearchActivity.this, edtSearch);
                return false;
            }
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
                // The clear icon is visible only while the box has text, e.g. deleting the last
                // character makes it GONE.
                if (s.length() > 0){
                    ivSearchDel.setVisibility(View.VISIBLE);
                }else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        // Only pull-up paging is enabled, so a new query can start only from the search action.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadmoreListener(refreshlayout -> search());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.ivSearchDel:
                SoftKeyBoardListener.hideSoftInput(UserAddressSearchActivity.this, edtSearch);
                // The list is not cleared here, so the shown results stay until the next search,
                // and load-more keeps the last submitted key.
                edtSearch.setText("");
                break;
        }
    }

    private void search(){
        JSONObject jsonObject = new JSONObject();
        // If a put fails the exception is only printed and the request is still sent with whatever
        // fields were added.
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber",pageNumber);
            jsonObject.put("keywords",searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookMemberSearch();
            http.paramsJson = jsonObject;
            http.success(response -> {
                // Both finish calls run so whichever indicator is active stops.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Rows come from the rows array nested under data, while the paging flag is read
                // from the data object itself.
                List<UserAddressListBean> jsonList =  GsonTools.parseJsonList(response, UserAddressListBean.class, "rows", "data");
                DataPageBean pageBean = GsonTools.changeGsonToBean(response,DataPageBean.class, "data");
                // The load-more switch is set from the page flag on every response, overriding the
                // value set in initRefresh.
                if (pageBean.isNextPage()){
                    smartRefresh.setEnableLoadmore(false);
                }else {
                    smartRefresh.setEnableLoadmore(true);
                }
                // Trace: a new search sends page 1, clears old results, appends the rows and moves
                // pageNumber to 2; the next load-more sends page 2, appends, and moves it to 3.
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(jsonList);
                pageNumber++;
                adapter.notifyDataSetChanged();
                // The callback is a Kotlin function type returning Unit, which a Java lambda must
                // return explicitly as null.
                return null;
            });
            // On failure pageNumber is not advanced, so the next load-more requests the same page
            // again; the response text is shown as a toast.
            http.fail(response -> {
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(response);
                return null;
            });
            return null;
        });
    }
}
