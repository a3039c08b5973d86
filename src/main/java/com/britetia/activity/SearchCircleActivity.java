/*
 * Lets the user search circles by name. A search box feeds a paged remote query whose results fill
 * a pull-to-refresh list, while a history panel and a hot-keyword grid offer ready-made queries.
 * The keyboard search action, a history tag and a hot keyword each set the shared searchKey and
 * call search(), which saves the term to local history, swaps the history panel for the results
 * panel and loads page 1; refresh and load-more reuse loadData() through pageNumber. History is a
 * JSON list kept in preferences under constRecord, newest first and capped at 20, and can be
 * pruned in a delete mode that collects tags in delList until the save button writes the removals.
 * Hot keywords come from a local database cache first and are replaced when the server returns
 * different content.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.SearchCircleAdapter;
import com.britetia.bean.SearchBean;
import com.britetia.bean.SearchCircleBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DbUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.SPUtil;
import com.britetia.utils.SoftKeyBoardListener;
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

public class SearchCircleActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtSearch;//搜索内容
    private ImageView ivSearchDel; //编辑框清除按钮
    /**
     * Key under which the history JSON is stored; reading, adding, deleting and clearing history
     * all go through this key.
     */
    private String constRecord = "SEARCH_CIRCLE"; //历史搜索本地数据keyStore
    TagsLayout tagContent; //历史记录 View
    /**
     * Static, so the last query outlives this screen instance; loadData sends it with every page
     * request.
     */
    public static String searchKey = ""; //搜索内容
    private GridView gvHotSearchContent; //热门搜索
    private RelativeLayout llSearchData; //搜索结果
    private LinearLayout llRecord; //历史记录
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout; //刷新加载组件
    /**
     * 1-based page index sent to the server: reset to 1 by a new search or a refresh, raised by
     * load-more, and stepped back when a later page fails.
     */
    private int pageNumber = 1;
    private SearchCircleAdapter adapter;
    private List<String> hotSearchList = new ArrayList<>(); //热门搜索Item
    /**
     * Shared with the adapter; loadData clears it for page 1, appends later pages, then notifies
     * the adapter.
     */
    private List<SearchCircleBean> resultData = new ArrayList<>(); //搜索结果数据list

    private ImageView ivDel;
    private LinearLayout llDelete;
    private TextView tvDelAll, tvDelSave;

    /**
     * Terms closed while in delete mode; they stay in storage until the save button calls
     * deleteRecoard, which removes them and empties this list.
     */
    List<String> delList = new ArrayList<>();
    /**
     * Read by setTagsViewData to decide whether each tag shows its close button, so it must be set
     * before the tags are redrawn.
     */
    private int isDel = 0;// 是否是删除模式  1 是  0不是

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_circle);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色风格时, 设置半透明的状态栏颜色
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // Must run first, because showRecord and loadHotSearch use the views looked up here.
        initView();
        // The screen opens on the history panel with the stored terms, before any query.
        showRecord();
        loadHotSearch();
    }

    private void initView() {
        ivSearchDel = findViewById(R.id.iv_search_del);
        ((TextView) findViewById(2131233811)).setText("搜索圈子");
        findViewById(2131231450).setOnClickListener(v -> finish());

        llDelete = findViewById(R.id.llDelete);
        ivDel = findViewById(R.id.vDel);
        ivDel.setOnClickListener(this);
        tvDelAll = findViewById(R.id.tvDelAll);
        tvDelAll.setOnClickListener(this);
        tvDelSave = findViewById(R.id.tvDelSave);
        tvDelSave.setOnClickListener(this);

        edtSearch = findViewById(R.id.edSearch);
        // Only the keyboard's search action starts a query; returning false also lets default
        // handling of the action go on.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString().trim();
                search();
            }
            return false;
        });
        // Focus on the box shows history; losing focus shows results, which search() triggers by
        // moving focus to llSearch.
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showRecord();
            } else {
                hindRecord();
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
                // The clear button shows only while there is text; tapping it sets the text to
                // empty, which hides it again through this callback.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));
        tagContent = findViewById(R.id.tag_content);
        gvHotSearchContent = findViewById(R.id.gv_hot_search_content);
        llSearchData = findViewById(R.id.ll_search_data);
        llRecord = findViewById(R.id.ll_record);
        recyclerView = findViewById(R.id.sw_recycler);
        initRefresh();
        initRecycle();
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1 and re-enables load-more, undoing an
                // earlier no-more-data state.
                SearchCircleActivity.this.refreshLayout.setEnableLoadmore(true);
                SearchCircleActivity.this.refreshLayout.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // loadData appends the next page; if that request fails, its fail handler steps
                // the counter back.
                pageNumber = pageNumber + 1;
                loadData();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchCircleAdapter(this, resultData, R.layout.layout_search_circle_item);
        recyclerView.setAdapter(adapter);
        // The recycler shows this placeholder whenever the result list is empty.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rlRoot), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
            }
        });
    }

    private void search() {
        // Callers trim the text, so an empty or blank query gets a toast and hides the keyboard,
        // with no history entry and no request.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            SoftKeyBoardListener.hideSoftInput(this, edtSearch);
            return;
        }
        //记录搜索内容到本地
        cacheSearchRecoard(searchKey);
        //切换界面
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        //加载数据
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
            object.put("orgName", searchKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getOrgCircleSearchCircles();
            http.paramsJson = object;
            http.success(value -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the old results; later pages append to them.
                if (pageNumber == 1) {
                    resultData.clear();
                }
                List<SearchCircleBean> circleBeans = ZhaoDataUtils.parseJsonList(value, SearchCircleBean.class, "rows", "data");
                // A short page marks the end: with a page size of 10, 7 rows stop load-more, while
                // exactly 10 rows keep it enabled, so one more request is made and it comes back
                // short.
                if (circleBeans.size() < GlobalKt.getPageSize()) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                resultData.addAll(circleBeans);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                GlobalKt.showToast(msg);
                // Rolls back so the next load-more asks for the same page again: if page 3 fails,
                // pageNumber returns to 2 and the next pull requests 3 again; page 1 is never
                // lowered.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                return null;
            });
            return null;
        });
    }

    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        setTagsViewData(readSearchRecoard());
    }

    /**
     * 读取搜索记录
     */
    private List<String> readSearchRecoard() {
        List<String> tagViewList = new ArrayList<>();
        // The stored value is SearchBean JSON whose content is the ordered term list; an empty
        // stored string yields an empty list.
        String tagsJson = SPUtil.INSTANCE.read(constRecord);
        if (!StringUtil.isEmpty(tagsJson)) {
            SearchBean searchBean = ZhaoDataUtils.parseJsonToBean(tagsJson, SearchBean.class);
            tagViewList = ZhaoDataUtils.parseJsonToBean(tagsJson, SearchBean.class).getContent();
        }
        return tagViewList;
    }

    /**
     * 清除搜索记录
     */
    private void cleanSearchRecoard() {
        tagContent.removeAllViews();
        // Saving an empty string makes readSearchRecoard return an empty list, so the following
        // showRecord hides the history section.
        SPUtil.INSTANCE.save(constRecord, "");
        showRecord();
    }

    /**
     * 本地存储搜索数据
     */
    private void cacheSearchRecoard(String searchContent) {
        // Empty terms are never stored.
        if (StringUtil.isEmpty(searchContent)) {
            return;
        }
        List<String> tagViewList = readSearchRecoard();
        if (tagViewList.isEmpty()) {
            tagViewList.add(searchContent);
        } else {
            try {
                // Removing any earlier copy keeps each term once before it moves to the front:
                // with [a, b, c], searching b gives [b, a, c].
                tagViewList.remove(searchContent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            tagViewList.add(0, searchContent);
            // Keeps the 20 newest: 20 stored terms plus a new one make 21, and the last, oldest
            // one is dropped.
            if (tagViewList.size() > 20) {
                List<String> temp = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    temp.add(tagViewList.get(i));
                }
                tagViewList = temp;
            }
        }
        SearchBean searchBean = new SearchBean(tagViewList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
    }

    private void deleteRecoard() {
        List<String> tagViewList = readSearchRecoard();
        // removeAll drops every stored copy of each collected term; clearing delList afterwards
        // makes the next delete mode start empty.
        tagViewList.removeAll(delList);
        delList.clear();

        SearchBean searchBean = new SearchBean(tagViewList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
        // isDel is already 0 when the save button calls this, so the tags are redrawn without
        // close buttons.
        setTagsViewData(tagViewList);

    }

    private void setTagsViewData(List<String> tagViewList) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A null or empty list hides the whole history section.
        if (tagViewList != null && tagViewList.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int tagCount = tagViewList.size();
            // The old tags are removed before rebuilding, so repeated calls don't duplicate them.
            tagContent.removeAllViews();
            for (int i = 0; i < tagCount; i++) {
                View tagView = TagsLayout.inflate(this, R.layout.search_tags_layout_textview, null);
                TextView tv = tagView.findViewById(R.id.textView);
                LinearLayout llClose = tagView.findViewById(R.id.llClose);
                ImageView ivClose = tagView.findViewById(R.id.ivClose);
                tv.setText(tagViewList.get(i));
                if (isDel == 1) { //删除模式
                    llClose.setVisibility(View.VISIBLE);
                } else {
                    llClose.setVisibility(View.GONE);
                }
                // Tapping a tag reruns that term, and search() moves it to the front of the
                // history.
                tv.setOnClickListener(view -> {
                    searchKey = ((TextView) view).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });

                // The index is captured to find the closed term; the tag view disappears at once,
                // but storage only changes on save.
                final int index = i;
                llClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Close taps pass through the fast-click guard, so a double tap on the
                        // same close button is handled once.
                        runIfNotFastClick(v, () -> {
                            tagContent.removeView(tagView);
                            delList.add(tagViewList.get(index));
                        });
                    }
                });
                tagContent.addView(tagView, params);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }


    // 加载热搜内容
    private void loadHotSearch() {
        // A cached hot list is shown at once, and the loading indicator appears only when nothing
        // is cached.
        LocalCacheBean localCacheBean = DbUtils.checkDataBean("", 9);
        if (localCacheBean != null) {
            ParseData(localCacheBean.getContent());
        } else {
            showLoad();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getHotList();
            http.success(value -> {
                closeLoad();
                if (localCacheBean != null) {
                    // The cache is rewritten and the grid redrawn only when the server response
                    // differs from the cached text, so an unchanged response causes no redraw.
                    if (!StringUtil.equals(localCacheBean.getContent(), value)) {//更新数据
                        localCacheBean.setContent(value);
                        DbUtils.updateDataBean(localCacheBean);
                        ParseData(value);
                    }
                } else {// 保存数据
                    // The first successful response becomes the cache entry used on the next
                    // visit.
                    DbUtils.saveData("", value, 9);
                    ParseData(value);
                }
                return null;
            });
            // On failure, any cached list already shown stays in place.
            http.fail(value -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void ParseData(String result) {
        // Expects a top-level object with a "data" array whose elements are objects holding a
        // string "keyword".
        JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
        JsonArray dataInfo = jsonObject.getAsJsonArray("data");
        refreshHotSearchLayout(dataInfo);
    }

    private void refreshHotSearchLayout(JsonArray datas) {
        // Cleared first, so a second response replaces the keywords instead of adding to them;
        // each call builds a new adapter.
        hotSearchList.clear();
        for (int i = 0; i < datas.size(); i++) {
            hotSearchList.add(datas.get(i).getAsJsonObject().get("keyword").getAsString());
        }
        HotSearchAdapter adapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(adapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotSearchList, the same list the adapter was built from.
                searchKey = hotSearchList.get(position);
                edtSearch.setText(searchKey);
                search();
            }
        });
    }

    /**
     * Called when the search box loses focus.
     */
    private void hindRecord() {
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }

    // 防止快速重复点击: 距上次点击过近且是同一个 View 时忽略
    private static void runIfNotFastClick(View view, Runnable action) {
        // The last click time and the last view live in one shared aspect object, so the guard
        // spans every view that uses it.
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Past the minimum delay the action always runs and is recorded. Within the delay it runs
        // only for a different view, and a repeat on the same view is ignored. With a 500 ms
        // delay, a second tap on the same tag 300 ms later is dropped, while a tap on another view
        // at 300 ms runs.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            action.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            action.run();
        }
    }

    @Override
    public void onClick(View view) {
        runIfNotFastClick(view, () -> {
            // vDel enters delete mode: it swaps the delete icon for the save/clear-all bar and
            // redraws the tags with close buttons.
            switch (view.getId()) {
                case R.id.vDel:
                    isDel = 1;
                    ivDel.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                    setTagsViewData(readSearchRecoard());
                    break;
                case R.id.tvDelSave:
                    // Save leaves delete mode and persists the closed tags.
                    isDel = 0;
                    ivDel.setVisibility(View.VISIBLE);
                    llDelete.setVisibility(View.GONE);
                    deleteRecoard();
                    break;
                case R.id.tvDelAll:
                    // Clear-all asks for confirmation first; only the confirm button wipes
                    // history, and cancel just dismisses the dialog.
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("是否清空搜索记录？");
                    dialog.setNoOnclickListener("取消", () -> {
                        dialog.dismiss();
                    });
                    dialog.setYesOnclickListener("确认", () -> {
                        dialog.dismiss();
                        cleanSearchRecoard();
                    });
                    dialog.show();
                    break;
            }
        });
    }
}
