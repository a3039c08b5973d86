/*
 * A keyword search screen that shows a saved search history as tags and a grid of hot words, then
 * pages search results into a list. A search can start from the keyboard's search action, a
 * history tag or a hot word; each path sets the shared searchKey and calls search(), which saves
 * the keyword to history, switches to the results pane and requests page 1. Pull-to-refresh and
 * load-more reuse loadData, sharing pageNumber and resultData with it, and the adapter renders
 * resultData directly. Hot words are shown from a local cache first, then replaced when the
 * network returns different content.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.R;
import com.britetia.activity.showroom.ProductDetailActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.SearchColumnAdapter;
import com.britetia.bean.SearchBean;
import com.britetia.bean.SearchColumnBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.SPUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SearchColumnActivity extends BaseActivity {

    /**
     * Static, so the last keyword outlives this activity instance and is shared by every instance;
     * loadData reads it when building a request and when checking whether a response is stale.
     */
    public static String searchKey = "";
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchColumnAdapter adapter;
    /**
     * The 1-based page number of the most recent request; load-more raises it before the request
     * and a failed load-more lowers it again.
     */
    private int pageNumber = 1;
    private EditText edtSearch;
    private TagsLayout tagContent;
    private RelativeLayout llSearchData;
    private LinearLayout llRecord;
    private GridView gvHotSearchContent;
    private List<String> hotSearchList = new ArrayList<>();
    private ImageView ivSearchDel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_column);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // initView must run first because showRecord uses llRecord and tagContent, which are only
        // assigned there.
        initView();
        showRecord();
        loadHotSearch();
    }

    /**
     * The adapter is built on this same list object, so it is only ever cleared or appended to,
     * never replaced, and item clicks index into it by adapter position.
     */
    private List<SearchColumnBean> resultData = new ArrayList<>();

    private void initView() {
        ivSearchDel = findViewById(R.id.iv_search_del);
        findViewById(R.id.rlFinish).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.vDel).setOnClickListener(v -> {
            CustomDialog dialog = new CustomDialog(SearchColumnActivity.this);
            dialog.setMessage("是否清空搜索记录？");
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                cleanSearchRecoard();
            });
            dialog.show();
        });
        edtSearch = findViewById(R.id.edtSearch);
        // Only the keyboard's search action starts a search; returning false leaves the event
        // unconsumed.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                searchKey = v.getText().toString().trim();
                search();
            }
            return false;
        });
        // Focus on the input shows the history pane; losing focus shows the results pane.
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                showRecord();
            }else {
                hindRecord();
            }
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
                // The clear button shows only while the input holds text, and tapping it empties
                // the input.
                if (editable.length() > 0){
                    ivSearchDel.setVisibility(View.VISIBLE);
                }else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));
        tagContent = findViewById(R.id.tag_content);
        gvHotSearchContent = findViewById(R.id.gv_hot_search_content);
        llSearchData = findViewById(R.id.ll_search_data);
        llRecord = findViewById(R.id.ll_record);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned on again here because a short page in loadData may have
                // turned it off.
                SearchColumnActivity.this.refreshLayout.setEnableLoadmore(true);
                pageNumber = 1;
                resultData.clear();
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request; the fail handler in loadData rolls it
                // back so the same page can be retried.
                pageNumber++;
                loadData();
            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchColumnAdapter(this, resultData, R.layout.layout_search_column_item, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.iv_close), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Chooses the detail screen from the result's type and, for type 7, its actType;
                // types not listed here do nothing on tap.
                SearchColumnBean bean = resultData.get(position);
                switch (bean.getType()) {
                    case 2:
                        ActivityUtil.toUserCard(SearchColumnActivity.this, bean.getId(), bean.getRealName());
                        break;
                    case 1:
                        ActivityUtil.toOrgDetail(SearchColumnActivity.this, bean.getId(), bean.getOrgType(), bean.getH5URL());
                        break;
                    case 3:
                        ActivityUtil.toAtvDetailActivity(SearchColumnActivity.this, bean.getId());
                        break;
                    case 4:
                        ActivityUtil.toNoticeDetailActivity(SearchColumnActivity.this, bean.getId(), "");
                        break;
                    case 7:
                        if(bean.getActType() == 1600){
                            ActivityUtil.toPolicyDetail(SearchColumnActivity.this,bean.getId(),bean.getActType());
                        }else if (bean.getActType() == 1301) {
                            ActivityUtil.toOrgOpportunityDetailActivity(SearchColumnActivity.this,bean.getId());
                        }else if(bean.getActType() == 1500){
                            startActivity(new Intent(SearchColumnActivity.this,ProductDetailActivity.class)
                                    .putExtra("type",bean.getActType()).putExtra("id",bean.getId()));
                        }
                        else {
                            ActivityUtil.toPolicyDetail(SearchColumnActivity.this,bean.getId(),bean.getActType());
                        }
                        break;
                }

            }
        });
    }
    /**
     * Starts a fresh search for searchKey: callers must set searchKey first, and an empty key only
     * shows a toast.
     */
    private void search() {
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        cacheSearchRecoard(searchKey);
        // Moving focus off the input hides the keyboard focus and fires the focus listener, which
        // also shows the results pane.
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadmore(true);
        pageNumber = 1;
        resultData.clear();
        loadData();
    }

    /**
     * Requests page pageNumber for searchKey and appends the rows to resultData.
     */
    private void loadData() {
        JSONObject paramsJson = new JSONObject();
        // If a put fails, the exception is only printed and the request is sent with whatever
        // fields were already set.
        try {
            paramsJson.put("pageSize", GlobalKt.getPageSize());
            paramsJson.put("pageNumber", pageNumber);
            paramsJson.put("keywords", searchKey);
            paramsJson.put("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The page and key are captured so the callbacks can tell whether this response still
        // matches the current search.
        final int requestPage = pageNumber;
        final String requestKey = searchKey;
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSearchByType();
            http.paramsJson = paramsJson;
            http.success(data -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Spinners stop first, then stale responses are dropped: if the user searches "a",
                // loads page 2, then searches "b", the late page-2 result for "a" fails both
                // checks and is ignored.
                if (requestPage != pageNumber || !StringUtil.equals(requestKey, searchKey)) return null;
                // Rows are read from the response under the rows and data keys.
                List<SearchColumnBean> list = ZhaoDataUtils.parseJsonList(data, SearchColumnBean.class, "rows", "data");
                // A page shorter than the page size marks the end: with a page size of 20, a page
                // of 7 rows turns off load-more.
                if (list.size() < GlobalKt.getPageSize()){
                    refreshLayout.setEnableLoadmore(false);
                }
                resultData.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(data -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Only a failed load-more that is still current rolls back: if page 3 fails,
                // pageNumber returns to 2 so the next load-more asks for page 3 again; page 1 is
                // never lowered.
                if (requestPage > 1 && requestPage == pageNumber) pageNumber--;
                GlobalKt.showToast(data);
                return null;
            });
            return null;
        });
    }

    /**
     * 显示搜索记录
     */
    private void showRecord() {
        // Switches to the history pane and rebuilds the tags from storage each time, so they
        // reflect the latest saved keywords.
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        List<String> list = readSearchRecoard();
        setTagsViewData(list);
    }

    /**
     * 读取搜索记录
     */
    private List<String> readSearchRecoard() {
        // Returns an empty list when nothing is stored, so callers can add to it without a null
        // check.
        List<String> resultList = new ArrayList<>();
        SearchBean bean = null;
        // History is stored under CONST_SEARCH_RECORD as a SearchBean in JSON whose content is the
        // keyword list, newest first.
        String data = SPUtil.INSTANCE.read("CONST_SEARCH_RECORD");
        if (!StringUtil.isEmpty(data)) {
            ZhaoDataUtils.parseJsonToBean(data, SearchBean.class);
            bean = ZhaoDataUtils.parseJsonToBean(data, SearchBean.class);
            resultList = bean.getContent();
        }
        return resultList;
    }

    /**
     * 清空搜索记录
     */
    private void cleanSearchRecoard() {
        // Old tags are removed here because setTagsViewData only clears tagContent when it has
        // entries to draw; the empty value saved next reads back as no history, which hides the
        // history section.
        tagContent.removeAllViews();
        SPUtil.INSTANCE.save("CONST_SEARCH_RECORD", "");
        showRecord();
    }

    /**
     * 缓存搜索记录
     */
    private void cacheSearchRecoard(String searchContent) {
        // Moves the keyword to the front of the history without duplicates and keeps at most 20
        // entries.
        if (StringUtil.isEmpty(searchContent)) return;

        List<String> list = readSearchRecoard();

        if (list.isEmpty()) {
            list.add(searchContent);
        } else {
            try {
                // Removes the first equal entry so the keyword is not listed twice: history [a, b,
                // c] with keyword b becomes [b, a, c].
                list.remove(searchContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            list.add(0, searchContent);

            //如果大于20个删除多余的
            if (list.size() > 20) {
                List<String> temp = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    temp.add(list.get(i));
                }
                list = temp;
            }
        }
        SearchBean bean = new SearchBean(list);
        SPUtil.INSTANCE.save("CONST_SEARCH_RECORD", ZhaoDataUtils.parseBeanToJson(bean));
    }

    /**
     * 显示搜索记录标签
     */
    private void setTagsViewData(List<String> listContent) {
        // One shared layout params object of wrap-content size is passed to every tag view.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listContent != null && listContent.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int size = listContent.size();
            // Existing tags are cleared before adding, since showRecord runs on every focus gain
            // and would otherwise add the same tags again.
            tagContent.removeAllViews();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(this);
                // Padding values are in pixels, and text size 14 is in sp.
                textView.setPadding(30, 2, 30, 2);
                textView.setBackgroundResource(R.drawable.shape_search_bg);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.black_333));
                textView.setText(listContent.get(i) + "");
                textView.setOnClickListener(v -> {
                    // Tapping a tag uses its own text as the keyword, fills the input with it and
                    // searches.
                    searchKey = ((TextView) v).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                tagContent.addView(textView, layoutParams);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }


    private void loadHotSearch() {
        // Cached hot words are drawn right away; the loading indicator is shown only when there is
        // no cache.
        LocalCacheBean bean = DbUtils.checkDataBean("",9);
        if (bean!=null){
            ParseData(bean.getContent());
        }else {
            showLoad();
        }
        // The hot list is always fetched, even when a cache exists.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHotList();
            http.success(data -> {
                closeLoad();
                // Identical content to the cache changes nothing, so both the cache write and the
                // redraw are skipped.
                if (bean!=null&&StringUtil.equals(bean.getContent(),data))return null;
                if (bean!=null) {
                    bean.setContent(data);
                    DbUtils.updateDataBean(bean);
                }else {
                    DbUtils.saveData("",data,9);
                }
                ParseData(data);
                return null;
            });
            http.fail(data -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Expects a JSON object whose data array holds objects with a keyword field.
     */
    private void ParseData(String data){
        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
        JsonArray asJsonArray = jsonObject.getAsJsonArray("data");
        refreshHotSearchLayout(asJsonArray);
    }

    private void refreshHotSearchLayout(JsonArray hotWords) {
        // cached and fresh data may both be shown; start from an empty list
        hotSearchList.clear();
        for (int i = 0; i < hotWords.size(); i++) {
            JsonObject object = hotWords.get(i).getAsJsonObject();
            hotSearchList.add(object.get("keyword").getAsString());
        }
        // A new adapter is set on every refresh, so the grid is rebuilt from hotSearchList.
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(hotSearchAdapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes hotSearchList, which is the list the current adapter
                // was built from.
                searchKey = hotSearchList.get(position);
                edtSearch.setText(searchKey);
                search();
            }
        });

    }

    /**
     * The reverse of showRecord, switching panes without touching the history tags.
     */
    private void hindRecord(){
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }
}
