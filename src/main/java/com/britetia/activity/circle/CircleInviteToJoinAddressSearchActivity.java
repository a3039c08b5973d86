/*
 * Lets the user search members by a typed key, tick rows, and hand the ticked member ids back to
 * the screen that opened it. The caller's ids arrive in the "selectItem" extra, search() posts the
 * key, orgId and type as JSON, and each page it gets back is added to list with ticks re-applied
 * from selectItem. Row taps flip a bean's check and add or remove its memberId. Submit returns the
 * ids with result 201.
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
import com.britetia.adapter.circle.CircleInviteToJoinAddressAdapter;
import com.britetia.bean.UserAddressListBean;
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

public class CircleInviteToJoinAddressSearchActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView recyclerView;
    /**
     * Next page to request: set back to 1 by a keyboard search and raised by one after each reply
     * that is kept.
     */
    private int pageNumber = 1;
    /**
     * Ticked member ids, starting as the caller's list; it may hold ids that are not among the
     * current rows.
     */
    private List<String> selectItem = new ArrayList<>();
    private TextView tvSubmit;
    private String orgId;
    private CircleInviteToJoinAddressAdapter adapter;
    private List<UserAddressListBean> list = new ArrayList<>();
    private EditText edtSearch;
    private ImageView ivSearchDel;
    private String searchKey = "";
    /**
     * Read from the intent with default 1; search() also derives smallType from it.
     */
    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_invite_to_join_search);
        orgId = getIntent().getStringExtra("orgId");
        type = getIntent().getIntExtra("type", 1);
        // The launcher must supply this extra, because ArrayList.addAll throws on a null list.
        selectItem.addAll(getIntent().getStringArrayListExtra("selectItem"));
        initView();
    }

    private void initView(){
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText("邀请加入圈子 · 搜索");
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        smartRefresh = findViewById(R.id.smartRefresh);
        recyclerView = findViewById(R.id.recyclerView);
        initRefresh();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(this,getResources().getColor(R.color.split),1));
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.topLayout), R.drawable.ic_empty_friend, "暂无搜索结果"));
        adapter = new CircleInviteToJoinAddressAdapter(this, list, R.layout.layout_circle_invite_to_join_item);
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                UserAddressListBean bean = list.get(position);
                // Keeps the bean's flag and selectItem in step; remove drops only the first
                // matching id.
                bean.setCheck(!bean.isCheck());
                if (bean.isCheck()) {
                    selectItem.add(bean.getMemberId());
                }else{
                    selectItem.remove(bean.getMemberId());
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        initSearch();
    }

    private void initSearch(){
        edtSearch = findViewById(R.id.edtSearch);
        ivSearchDel = findViewById(R.id.ivSearchDel);
        ivSearchDel.setOnClickListener(this);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action starts a new query: page 1, trimmed key. An empty key shows a
            // toast and sends nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                pageNumber = 1;
                searchKey = v.getText().toString().trim();
                if (StringUtil.equals(searchKey, "")){
                    GlobalKt.showToast("请输入搜索内容");
                }else{
                    search();
                }
            }
            // Runs for every editor action; returning false leaves the default handling in place.
            SoftKeyBoardListener.hideSoftInput(CircleInviteToJoinAddressSearchActivity.this, edtSearch);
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
            public void afterTextChanged(Editable editable) {
                // The clear icon is shown only while the field has text.
                if (editable.length() > 0){
                    ivSearchDel.setVisibility(View.VISIBLE);
                }else{
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefresh(){
        smartRefresh.setEnableLoadmore(true);
        // Pull-to-refresh is off, so load-more is the only gesture and asks for pageNumber of the
        // last submitted key.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            search();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearchDel:
                SoftKeyBoardListener.hideSoftInput(CircleInviteToJoinAddressSearchActivity.this, edtSearch);
                // Clearing resets only the field. The last submitted key, the rows and pageNumber
                // stay as they are.
                edtSearch.setText("");
                break;
            case R.id.tvSubmit:
                // Reuses the launching intent, so the reply also carries the extras it came with.
                Intent intent = getIntent();
                // The org screen reads this with getStringArrayListExtra, so the value must still
                // be an ArrayList.
                intent.putExtra("selectItem", (Serializable) selectItem);
                // 201: 返回给邀请页的结果码
                setResult(201, intent);
                finish();
                break;
        }
    }

    // 网络请求
    private void search(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("friendsId", orgId);
            jsonObject.put("type", type);
            // smallType is 0 when type is 1 and 3 for any other type; the key is sent as both name
            // and keywords.
            jsonObject.put("smallType", type == 1 ? 0 : 3);
            jsonObject.put("name", searchKey);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("keywords", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Captured at send time for the stale check below: a page-2 request answered after a new
        // search has reset pageNumber to 1 is dropped.
        final int requestPage = pageNumber;
        final String requestKey = searchKey;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddressBookMemberSearch();
            http.paramsJson = jsonObject;
            http.success(s -> {
                // Stopped before the stale check so a dropped reply still ends the load-more
                // animation.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // A reply for a page or key that is no longer current is ignored.
                if (requestPage != pageNumber || !StringUtil.equals(requestKey, searchKey)) return null;
                List<UserAddressListBean> mList = GsonTools.parseJsonList(s, UserAddressListBean.class, "rows", "data");
                // Page 1 replaces the rows; later pages append.
                if (pageNumber == 1) list.clear();
                list.addAll(mList);
                pageNumber ++;
                // A short page ends paging: with a page size of 20, 12 rows mark no more data,
                // while 20 re-enable load-more.
                if (mList.size() < GlobalKt.getPageSize()){
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }else {
                    smartRefresh.resetNoMoreData();
                }
                adapter.notifyDataSetChanged();
                // Newly parsed beans do not reflect earlier ticks, so ticks are re-applied from
                // selectItem.
                if (selectItem.size() > 0){
                    refreshSelectItem(selectItem);
                }
                return null;
            });
            // pageNumber and rows are left as they were, so the next load-more asks for the same
            // page again.
            http.fail(s->{
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Adopts the given list as selectItem and sets each row's check by whether its memberId is in
     * it; with no rows only the field changes.
     */
    public void refreshSelectItem(List<String> selectItem){
        this.selectItem = selectItem;
        if (list.size() > 0){
            for (UserAddressListBean bean : list){
                bean.setCheck(selectItem.contains(bean.getMemberId()));
            }
            adapter.notifyDataSetChanged();
        }
    }
}
