/*
 * A keyword search screen for business listings. It sends paged keyword queries to a server and
 * shows the results in a pull-to-refresh list. It keeps up to 20 recent keywords in shared
 * preferences and shows them as tags. It also shows a grid of hot keywords, loaded from a local
 * database cache and then refreshed from the server. onCreate builds the views, shows the history
 * and loads the hot keywords; search() records the keyword, swaps the history panel for the
 * results panel and calls loadData, which fills resultData, the list the adapter displays. Clicks
 * on the history delete controls and tag close buttons go through a throttle that reads and writes
 * FastClickBlockAspect's last-click time and last view.
 */
package com.britetia.activity.business;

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
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.SearchBusinessAdapter;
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
import com.britetia.utils.SoftKeyBoardListener;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Handles the delete-mode controls itself as their click listener; the other views use lambdas or
 * anonymous listeners.
 */
public class SearchBusinessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Join point descriptions built once when the class loads; each click passes one of them to
     * Factory.makeJP before the throttle runs, and the second one describes the tag close
     * listener's onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart tagCloseStaticPart;

    // 防快速点击切面所需的连接点静态信息
    static {
        Factory factory = new Factory("SearchBusinessActivity.java", SearchBusinessActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.business.SearchBusinessActivity",
                        "android.view.View", "v", "", "void"), 447);
        tagCloseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.britetia.activity.business.SearchBusinessActivity$5",
                        "android.view.View", "v", "", "void"), 369);
    }

    private EditText edtSearch;
    private RelativeLayout llSearchData;
    private SmartRefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    private SearchBusinessAdapter adapter;
    /**
     * Shared-preferences key under which the history is stored as the JSON of a SearchBean.
     */
    private String constRecord = "SEARCH_BUSINESS";
    private LinearLayout llRecord;
    TagsLayout tagContent;
    /**
     * One-based page index: reset to 1 by a new search or a pull-to-refresh, increased by
     * load-more, and stepped back by a failed load-more.
     */
    private int pageNumber = 1;
    private LinearLayout llDelete;
    private TextView tvDelSave, tvDelAll;
    private ImageView ivDel;//进入搜索记录删除模式的图标
    private ImageView ivSearchDel;//清除搜索编辑输入框的叉叉图标
    /**
     * Static, so it is shared by every instance. It holds the trimmed keyword of the last
     * submitted search, and loadData always queries with it, so typing in the box without
     * submitting does not change what refresh or load-more fetch.
     */
    public static String searchKey = "";
    private GridView gvHotSearchContent;//热门搜索内容
    private List<String> hotSearchList = new ArrayList<>();//热门搜索内容集合
    /**
     * The same list object is handed to the adapter, so loadData must change it in place and never
     * reassign it.
     */
    private List<SearchColumnBean> resultData = new ArrayList<>();
    /**
     * Keywords whose tags were closed in delete mode, held until the save control writes them out
     * of storage.
     */
    List<String> delList = new ArrayList<>();
    /**
     * 1 means delete mode, in which setTagsViewData shows each tag's close area; 0 means normal
     * mode.
     */
    private int isDel = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_business);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If the status bar cannot be switched to dark icons, a semi-transparent black bar is used
        // instead so the light icons stay readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // initView must run first because showRecord and loadHotSearch both use the views it looks
        // up.
        initView();
        showRecord();
        loadHotSearch();
    }

    private void initView(){
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("搜索商机");
        ivSearchDel = findViewById(R.id.iv_search_del);
        findViewById(R.id.iv_back).setOnClickListener((v) -> SearchBusinessActivity.this.finish());
        llDelete = findViewById(R.id.llDelete);
        ivDel = findViewById(R.id.vDel);
        ivDel.setOnClickListener(this);
        tvDelAll = findViewById(R.id.tvDelAll);
        tvDelAll.setOnClickListener(this);
        tvDelSave = findViewById(R.id.tvDelSave);
        tvDelSave.setOnClickListener(this);

        edtSearch = findViewById(R.id.edt_search);
        // Returning false leaves the editor's default action handling in place after the search
        // starts.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = v.getText().toString().trim();
                search();
            }
            return false;
        });
        // Focus decides which panel shows: focused shows the history, unfocused shows the results.
        // search() moves focus away on purpose to reach the results panel.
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
                    // The clear icon is shown only while the box holds text, so clearing the box
                    // also hides it.
                    if (s.length() > 0) {
                        ivSearchDel.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchDel.setVisibility(View.GONE);
                    }
            }
        });
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));
        tagContent = findViewById(R.id.entity_tags_view_tag);
        gvHotSearchContent = findViewById(R.id.gv_hot_search_content);

        llSearchData = findViewById(R.id.ll_search_data);
        llRecord = findViewById(R.id.ll_record);

        recyclerView = findViewById(R.id.recyclerview);
        initRefresh();
        initRecycle();
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on and clears any no-more-data mark left by an earlier
                // page, so a list that had run out can page again after refresh.
                SearchBusinessActivity.this.refreshLayout.setEnableLoadmore(true);
                SearchBusinessActivity.this.refreshLayout.resetNoMoreData();//重置上一个被加载更多未设置完成的状态
                pageNumber = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; the fail handler lowers it again
                // so the next load-more asks for the same page.
                pageNumber += 1;
                loadData();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchBusinessAdapter(this, resultData, R.layout.layout_business_list_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.llEmpty), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                // The position indexes resultData directly, which is the same list the adapter
                // draws.
                SearchColumnBean bean = SearchBusinessActivity.this.resultData.get(position);
                ActivityUtil.toBusinessDetailActivity(SearchBusinessActivity.this, bean.getId());
            }
        });
    }

    /**
     * 执行搜索
     */
    private void search() {
        // searchKey is trimmed before it gets here, so a keyword made only of spaces is also
        // rejected; the keyboard is then hidden and nothing is saved or requested.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            SoftKeyBoardListener.hideSoftInput(this, edtSearch);
            return;
        }
        // The keyword goes into the history before the request, so it is kept even if the request
        // fails.
        cacheSearchRecoard(searchKey);
        // Moving focus to the container fires the edit box's focus listener, which hides the
        // history; the visibility calls below set the same state directly.
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        // Clears any no-more-data state from the previous keyword so paging works for the new one.
        refreshLayout.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }

    /**
     * 请求搜索数据
     */
    private void loadData() {
        // A failed put is only printed; the request is still sent with whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("keyword", searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getChanceListHome();
            http.paramsJson = jsonObject;
            http.success((data) -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it. For example, with a page
                // size of 10, page 2 returning 4 items appends them and marks the list as having
                // no more data.
                if (pageNumber == 1) {
                    resultData.clear();
                }
                // Items are read from the response through ZhaoDataUtils using the "rows" and
                // "data" keys.
                List<SearchColumnBean> datas = ZhaoDataUtils.parseJsonList(data, SearchColumnBean.class, "rows", "data");
                // A short page is the only signal of the end; a full last page leaves load-more
                // on, and the next request then returns fewer items.
                if (datas.size() < GlobalKt.getPageSize()) {//没有更多了
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                resultData.addAll(datas);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail((errMsg) -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                GlobalKt.showToast(errMsg);
                // Undoes the page increment from load-more; a failed first page stays at 1.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                }
                return null;
            });
            return null;
        });
    }

    /**
     * 显示搜索历史记录
     */
    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        // The history is re-read from storage each time, so the tags reflect the latest saved
        // state.
        List<String> searchData = readSearchRecoard();
        setTagsViewData(searchData);
    }

    /**
     * 读取搜索历史
     */
    private List<String> readSearchRecoard() {
        List<String> searchData = new ArrayList<>();
        // A missing or empty stored string gives an empty list, which setTagsViewData treats as no
        // history.
        String searchKeysStr = SPUtil.INSTANCE.read(constRecord);
        if (!StringUtil.isEmpty(searchKeysStr)) {
            SearchBean searchBean = ZhaoDataUtils.parseJsonToBean(searchKeysStr, SearchBean.class);
            searchData = ZhaoDataUtils.parseJsonToBean(searchKeysStr, SearchBean.class).getContent();
        }
        return searchData;
    }

    /**
     * 清空缓存的搜索记录
     */
    private void cleanSearchRecoard() {
        // Tags are removed here because setTagsViewData leaves old tag views in place when the
        // list is empty.
        tagContent.removeAllViews();
        // Saving an empty string counts as no history for readSearchRecoard, so showRecord then
        // hides the history block.
        SPUtil.INSTANCE.save(constRecord, "");
        showRecord();
    }

    /**
     * 缓存搜索记录
     */
    private void cacheSearchRecoard(String key) {
        if (StringUtil.isEmpty(key)) {
            return;
        }
        // Moves a repeated keyword to the front instead of storing it twice. For example, [a, b,
        // c] with b searched becomes [b, a, c].
        List<String> searchData = readSearchRecoard();
        List<String> saveList = searchData;
        if (searchData.isEmpty()) {
            searchData.add(key);
        } else {
            try {
                searchData.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            searchData.add(0, key);
            // 保留20条
            if (searchData.size() > 20) {
                saveList = new ArrayList<>();
                for (int i = 0; i < 20 ; i++) {
                    saveList.add(searchData.get(i));
                }
            }
        }
        SearchBean searchBean = new SearchBean(saveList);
        String searchDataJson = ZhaoDataUtils.parseBeanToJson(searchBean);
        SPUtil.INSTANCE.save(constRecord, searchDataJson);
    }

    /**
     * 为搜索记录的tagsview添加数据
     */
    private void setTagsViewData(List<String> datas) {
        // One set of wrap-content layout params is shared by every tag added below.
        ViewGroup.MarginLayoutParams itemTagsLps = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Nothing is removed from tagContent on this path; callers that empty the history clear
        // the tags themselves.
        if (datas == null || datas.size() <= 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int height = datas.size();
            tagContent.removeAllViews();
            for (int i = 0; i < height; i++) {
                View view = TagsLayout.inflate(this, R.layout.search_tags_layout_textview, null);
                TextView textView = (TextView) view.findViewById(R.id.tagtext);
                LinearLayout llClose = view.findViewById(R.id.llClose);
                ImageView ivClose = view.findViewById(R.id.ivClose);
                textView.setText(datas.get(i));
                // The close area is shown only in delete mode, so rebuilding the tags after a mode
                // change shows or hides it.
                if (isDel == 1) {//删除模式
                    llClose.setVisibility(View.VISIBLE);
                } else {
                    llClose.setVisibility(View.GONE);
                }
                // Tapping a tag fills the box with its text and runs the search again.
                textView.setOnClickListener(v -> {
                    SearchBusinessActivity.searchKey = ((TextView)v).getText().toString().trim();
                    edtSearch.setText(SearchBusinessActivity.searchKey);
                    search();
                });
                // The captured index stays valid because closing a tag removes only its view, not
                // its entry in datas.
                final int finalI = i;
                llClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a join point with the anonymous listener as this and target and
                        // the clicked view as the argument, then passes it to the same throttle
                        // logic used by onClick.
                        JoinPoint clickJoinPoint = Factory.makeJP(tagCloseStaticPart, this, this, v);
                        handleTagClick(this, SearchBusinessActivity.this, view, datas, finalI, v, clickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
                    }
                });
                tagContent.addView(view, itemTagsLps);
            }
        }
    }

    //热门搜索
    private void loadHotSearch() {
        // A cached response, if there is one, is drawn at once and the loading indicator is shown
        // only when nothing is cached; the network request runs either way.
        LocalCacheBean local = DbUtils.checkDataBean("", 9);
        if (local != null) {
            ParseData(local.getContent());
        } else {
            showLoad();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getHotList();
            http.success((data) -> {
                closeLoad();
                // A response equal to the cache changes nothing, so the database write and grid
                // rebuild are skipped.
                if (local != null && StringUtil.equals(local.getContent(), data)) {
                    return null;
                }
                // Reuses the existing row when there is one, so each cache key has only one stored
                // response.
                if (local != null) {//有缓存则更新
                    local.setContent(data);
                    DbUtils.updateDataBean(local);
                } else {//没有则添加
                    DbUtils.saveData("", data, 9);
                }
                ParseData(data);
                return null;
            });
            // On failure only the loading indicator is closed; any grid already built from the
            // cache stays.
            http.fail((error) -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void ParseData(String param) {
        Gson gson = new Gson();
        // Expects an object whose "data" array holds objects that each have a string "keyword";
        // other shapes throw from the Gson calls.
        JsonObject jsonObject = gson.fromJson(param, JsonObject.class);
        JsonArray arr = jsonObject.getAsJsonArray("data");
        refreshHotSearchLayout(arr);
    }

    /**
     * 刷新添加热搜布局
     */
    private void refreshHotSearchLayout(JsonArray arr) {
        // The list is cleared before refilling, so a second load replaces the cached keywords
        // instead of adding to them.
        hotSearchList.clear();
        for (int i = 0; i < arr.size(); i++) {
            hotSearchList.add(arr.get(i).getAsJsonObject().get("keyword").getAsString());
        }
        // A new adapter is attached on every refresh, and the click listener reads hotSearchList
        // at tap time.
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(hotSearchAdapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBusinessActivity.searchKey = hotSearchList.get(position);
                edtSearch.setText(SearchBusinessActivity.searchKey);
                search();
            }
        });
    }

    /**
     * The counterpart of showRecord; it only swaps the panels and does not reload anything.
     */
    private void hindRecord(){
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件经防快速点击处理后根据view的id分发
     */
    @Override
    public void onClick(View v) {
        // Every click on this listener is routed through the throttle, which decides whether
        // performClick runs.
        JoinPoint clickJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        handleClick(this, v, clickJoinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    /**
     * Dispatches by view id. vDel enters delete mode and rebuilds the tags so their close areas
     * appear. tvDelAll asks for confirmation before wiping the history. tvDelSave leaves delete
     * mode and writes the pending deletions.
     */
    private static final void performClick(SearchBusinessActivity _this, View v, JoinPoint pjp) {
        switch (v.getId()) {
            case R.id.vDel: {
                _this.isDel = 1;
                _this.ivDel.setVisibility(View.GONE);
                _this.llDelete.setVisibility(View.VISIBLE);
                _this.setTagsViewData(_this.readSearchRecoard());
                break;
            }
            case R.id.tvDelAll: {//全部删除
                CustomDialog dialog = new CustomDialog(_this);
                dialog.setMessage("是否清空搜索记录？");
                dialog.setNoOnclickListener("取消", () -> {
                    dialog.dismiss();
                });
                dialog.setYesOnclickListener("确认", () -> {
                    dialog.dismiss();
                    _this.cleanSearchRecoard();
                });
                dialog.show();
                break;
            }
            case R.id.tvDelSave: {//删除保存
                // isDel is reset before deleteRecoard rebuilds the tags, so the rebuilt tags come
                // back without close areas.
                _this.isDel = 0;
                _this.ivDel.setVisibility(View.VISIBLE);
                _this.llDelete.setVisibility(View.GONE);
                _this.deleteRecoard();
                break;
            }
        }
    }

    /**
     * Removes only the tag's view at once; storage changes when tvDelSave runs deleteRecoard with
     * the queued keywords.
     */
    private static final void performTagClick(SearchBusinessActivity _this, View view, List datas, int position) {
        _this.tagContent.removeView(view);
        _this.delList.add((String) datas.get(position));
    }

    /**
     * 删除点击的搜索key.
     * */
    private void deleteRecoard(){
        List<String> searchData = readSearchRecoard();
        // removeAll drops every stored copy of each queued keyword; delList is then cleared so the
        // next delete session starts empty.
        searchData.removeAll(delList);
        delList.clear();
        SearchBean searchBean = new SearchBean(searchData);
        String searchDataJson = ZhaoDataUtils.parseBeanToJson(searchBean);
        SPUtil.INSTANCE.save(constRecord, searchDataJson);
        // Rebuilds the tags from the saved list, which restores the views that were removed while
        // closing tags.
        setTagsViewData(searchData);
    }

    /**
     * Runs the click if the minimum delay has passed since the last throttled click on any view,
     * if no view is recorded yet, or if this view differs from the last one. With a 500 ms delay,
     * for example, a second tap on the same view after 300 ms is dropped, while a tap on another
     * view at 300 ms runs.
     */
    private static final void handleClick(SearchBusinessActivity _this, View v, JoinPoint pjp, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp2) {
        /**
         * 在连续很短的时间内相同view的点击
         */
        long curTime = System.currentTimeMillis();
        if (curTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            performClick(_this, v, pjp2);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            // The view recorded as last is the join point's first argument, which is the clicked
            // view.
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
            performClick(_this, v, pjp2);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) != pjp2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
            performClick(_this, v, pjp2);
        }
    }

    /**
     * Uses the same rules and the same aspect state as handleClick, so a close tap soon after a
     * delete-control tap counts as a different view and runs.
     */
    private static final void handleTagClick(View.OnClickListener view, SearchBusinessActivity _this, View view2, List datas, int position, View v, JoinPoint pjp, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint pjp2) {
        /**
         * 在连续很短的时间内相同view的点击
         */
        long curTime = System.currentTimeMillis();
        if (curTime - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            performTagClick(_this, view2, datas, position);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
            performTagClick(_this, view2, datas, position);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) != pjp2.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, curTime);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View)pjp2.getArgs()[0]);
            performTagClick(_this, view2, datas, position);
        }
    }
}
