/*
 * Runs the activity search screen. A keyword is typed, picked from a history tag, or chosen from
 * the hot-search grid, then stored in the static searchKey. The keyword is saved at the front of a
 * capped history in shared preferences and sent as a paged request whose rows fill a recycler
 * view. The history panel (llRecord) and the results panel (llSearchData) swap visibility on
 * edit-text focus changes and in search(). Paging lives in pageNumber, which is reset to 1 by
 * refresh and by each new search and raised by load-more. Deleting history takes two steps: edit
 * mode marks tags into delList, and the save button removes them from the stored list.
 */
package com.britetia.activity;

import android.content.Intent;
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
import com.britetia.R;
import com.britetia.activity.showroom.ProductDetailActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.SearchColumnAdapter;
import com.britetia.bean.SearchBean;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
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

/**
 * 搜索
 */
public class SearchAtvActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llRecord;
    TagsLayout tagContent;
    private RelativeLayout llSearchData;
    private TextView tvTitle;
    private EditText edtSearch;
    private GridView gvHotSearchContent;
    private ImageView ivSearchDel;
    private String titleTxt, searchTxt;
    /**
     * setTitleByType replaces this initial value during initView, before any history is read, so
     * this screen's history is kept under the key set there.
     */
    private String constRecord = "CONST_SEARCH_RECORD";
    /**
     * Being static, it is shared by every instance of this class. The editor action, a tag tap and
     * a hot-search tap each set it before calling search().
     */
    public static String searchKey = "";//搜索关键字

    private SmartRefreshLayout refreshLayout;
    private EmptyRecyclerView recyclerView;
    /**
     * 1-based page index sent to the server with each request.
     */
    private int pageNumber = 1;
    private SearchColumnAdapter adapter;
    private List<String> hotSearchList = new ArrayList<>();//热搜关键字
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    private List<SearchColumnBean> resultData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_atv);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // initView must run first, because it sets constRecord and finds llRecord and tagContent,
        // which showRecord reads.
        initView();
        showRecord();
        loadHotSearch();
    }

    /**
     * Views for history edit mode: ivDel enters the mode, and llDelete holds the clear-all and
     * save buttons.
     */
    private TextView tvDelAll, tvDelSave;
    private ImageView ivDel;
    private LinearLayout llDelete;

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivSearchDel = findViewById(R.id.iv_search_del);
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

        llDelete = findViewById(R.id.llDelete);

        //编辑
        ivDel = findViewById(R.id.vDel);
        ivDel.setOnClickListener(this);

        tvDelAll = findViewById(R.id.tvDelAll);
        tvDelAll.setOnClickListener(this);

        tvDelSave = findViewById(R.id.tvDelSave);
        tvDelSave.setOnClickListener(this);

        //搜索输入框
        edtSearch = findViewById(R.id.edt_search);
        // Only the IME search action triggers a search. Returning false leaves the event
        // unconsumed, so the system's default editor handling still runs.
        edtSearch.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = view.getText().toString().trim();
                search();
            }
            return false;
        });
        // Focus decides which panel shows: gaining focus shows history and losing it shows
        // results. search() moves focus to llSearch, which fires the losing-focus branch.
        edtSearch.setOnFocusChangeListener((view, b) -> {
            if (b) {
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
                // The clear button is visible only while there is text. Tapping it sets empty
                // text, which runs this watcher again and hides the button.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        ivSearchDel.setOnClickListener(view -> edtSearch.setText(""));

        tagContent = findViewById(R.id.tags_content);
        gvHotSearchContent = findViewById(R.id.gv_hot_search_content);
        llSearchData = findViewById(R.id.ll_search_data);
        llRecord = findViewById(R.id.ll_record);
        recyclerView = findViewById(R.id.recycler_view);

        initRefresh();
        initRecycle();
        setTitleByType();
    }

    private void setTitleByType() {
        titleTxt = "搜索活动";
        constRecord = "ATV_SEARCH_RECORD";
        tvTitle.setText(titleTxt);
        edtSearch.setHint(titleTxt);
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is re-enabled and the no-more-data flag is reset, because a previous
                // short page may have switched further loading off.
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; the fail callback steps it back.
                pageNumber++;
                loadData();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchColumnAdapter(this, resultData, R.layout.layout_search_column_item, 1);
        recyclerView.setAdapter(adapter);
        // The empty view with the "no keyword hit" message appears whenever resultData holds no
        // rows.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.empty_view), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                SearchColumnBean searchColumnBean = resultData.get(position);
                // Routes by result type, and any type other than 1, 2, 3, 4 or 7 does nothing on
                // click. Within type 7, actType 1500 opens ProductDetailActivity with type and id
                // extras. Both 1600 and every other actType open the policy detail.
                switch (searchColumnBean.getType()) {
                    case 1://社群
                        ActivityUtil.toOrgDetail(SearchAtvActivity.this, searchColumnBean.getId(), searchColumnBean.getOrgType(), searchColumnBean.getH5URL());
                        break;
                    case 2://名片
                        ActivityUtil.toUserCard(SearchAtvActivity.this, searchColumnBean.getId(), searchColumnBean.getRealName());
                        break;
                    case 3://活动
                        ActivityUtil.toAtvDetailActivity(SearchAtvActivity.this, searchColumnBean.getId());
                        break;
                    case 4://资讯
                        ActivityUtil.toNoticeDetailActivity(SearchAtvActivity.this, searchColumnBean.getId(), "");
                        break;
                    case 7:
                        if (searchColumnBean.getActType() == 1600) {// 政策
                            ActivityUtil.toPolicyDetail(SearchAtvActivity.this, searchColumnBean.getId(), searchColumnBean.getActType());
                        } else if (searchColumnBean.getActType() == 1500) {
                            startActivity(new Intent(SearchAtvActivity.this, ProductDetailActivity.class)
                                    .putExtra("type", searchColumnBean.getActType())
                                    .putExtra("id", searchColumnBean.getId()));
                        } else {
                            ActivityUtil.toPolicyDetail(SearchAtvActivity.this, searchColumnBean.getId(), searchColumnBean.getActType());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 搜索
     */
    private void search() {
        // For an empty keyword it shows a toast and hides the keyboard. No request is sent and no
        // history entry is written.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            SoftKeyBoardListener.hideSoftInput(this, edtSearch);
            return;
        }
        // History is saved before the request, so a keyword is recorded even if the request later
        // fails.
        cacheSearchRecoard(searchKey);
        // Taking focus from edtSearch fires its focus listener. The next two lines set the same
        // panel state directly.
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }

    private void loadData() {
        // A failure while building the JSON is only logged, and the request is still sent with
        // whatever keys were put.
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("pageSize", GlobalKt.getPageSize());
            paramsJson.put("pageNumber", pageNumber);
            paramsJson.put("keywords", searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(params -> {
            params.url = Url.INSTANCE.getSearchByAtv();
            params.paramsJson = paramsJson;
            params.success(response -> {
                closeLoad();
                // Both finish calls run whichever gesture started the load, so the active
                // indicator always stops.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Page 1 replaces the list and later pages append to it.
                if (pageNumber == 1) {
                    resultData.clear();
                }
                // Rows are parsed into SearchColumnBean by ZhaoDataUtils using the keys rows and
                // data.
                List<SearchColumnBean> list = (List<SearchColumnBean>) ZhaoDataUtils.parseJsonList(response, SearchColumnBean.class, "rows", "data");
                // Example: with a page size of 10, a page of 7 rows marks no more data, and
                // load-more stays off until a refresh or new search resets it. A full page of 10
                // leaves load-more on, so the next load may return 0 rows.
                if (list.size() < GlobalKt.getPageSize()) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
                for (SearchColumnBean bean : list) {
                    // Each bean is tagged with the current searchKey before it reaches the
                    // adapter.
                    bean.setSearchKey(searchKey);
                }
                resultData.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            params.fail(error -> {
                closeLoad();
                // Example: load-more moved the page from 2 to 3 and failed, so it goes back to 2
                // and the next load-more retries page 3. Page 1 is never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    /**
     * 显示搜索记录
     */
    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        setTagsViewData(readSearchRecoard());
    }

    /**
     * Returns a new mutable list, which callers change in place. It is empty when nothing is
     * stored or when clearing saved an empty string.
     */
    private List<String> readSearchRecoard() {
        List<String> searchList = new ArrayList<>();
        String searchJson = SPUtil.INSTANCE.read(constRecord);
        if (!StringUtil.isEmpty(searchJson)) {
            ZhaoDataUtils.parseJsonToBean(searchJson, SearchBean.class);
            searchList = ZhaoDataUtils.parseJsonToBean(searchJson, SearchBean.class).getContent();
        }
        return searchList;
    }

    /**
     * 清空缓存
     */
    private void cleanSearchRecoard() {
        // Clearing saves an empty string, which readSearchRecoard reads as no history. showRecord
        // then hides llHistorySearch.
        tagContent.removeAllViews();
        SPUtil.INSTANCE.save(constRecord, "");
        showRecord();
    }

    /**
     * 缓存搜索记录
     */
    private void cacheSearchRecoard(String txt) {
        if (StringUtil.isEmpty(txt)) {
            return;
        }
        List<String> recoardList;
        List<String> cacheList = readSearchRecoard();
        if (cacheList.isEmpty()) {
            cacheList.add(txt);
            recoardList = cacheList;
        } else {
            try {
                // remove(Object) deletes the first equal entry, so a repeated keyword moves to the
                // front instead of appearing twice. Example: [b, a, c] then searching a gives [a,
                // b, c].
                cacheList.remove(txt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cacheList.add(0, txt);
            // Caps history at 20. When a 21st distinct keyword lands at index 0, the oldest entry
            // at index 20 is dropped.
            if (cacheList.size() > 20) {
                List<String> tempList = new ArrayList<>();
                for (int k = 0; k < 20; k++) {
                    tempList.add(cacheList.get(k));
                }
                cacheList = tempList;
            }
            recoardList = cacheList;
        }
        SearchBean searchBean = new SearchBean(recoardList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
    }

    /**
     * Set to 1 while history edit mode is on; setTagsViewData reads it to show or hide each tag's
     * close control.
     */
    private int isDel = 0;//默认不是删除

    /**
     * 点击事件，过快的重复点击由 FastClickBlockAspect 拦截
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vDel:
                // Rebuilds the tags so each one shows its close control in edit mode.
                isDel = 1;
                ivDel.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
                setTagsViewData(readSearchRecoard());
                break;
            case R.id.tvDelAll:
                CustomDialog customDialog = new CustomDialog(SearchAtvActivity.this);
                customDialog.setMessage("是否清空搜索记录？");
                customDialog.setNoOnclickListener(
                        "取消", () -> customDialog.dismiss());
                customDialog.setYesOnclickListener("确认", () -> {
                    customDialog.dismiss();
                    // Only the confirm button wipes the stored history; cancel just closes the
                    // dialog.
                    cleanSearchRecoard();
                });
                customDialog.show();
                break;
            case R.id.tvDelSave:
                // Reset before deleteRecoard rebuilds the tags, so the rebuilt tags hide their
                // close controls.
                isDel = 0;
                ivDel.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.GONE);
                deleteRecoard();
                break;
        }
    }

    /**
     * Keywords marked for deletion in edit mode. They are applied to storage only when save is
     * tapped.
     */
    List<String> delList = new ArrayList<>();

    /**
     * 删除搜索记录
     */
    private void deleteRecoard() {
        List<String> cacheList = readSearchRecoard();
        // removeAll drops every entry equal to a marked keyword. Clearing delList makes the next
        // edit session start empty.
        cacheList.removeAll(delList);
        delList.clear();
        SearchBean searchBean = new SearchBean(cacheList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
        setTagsViewData(cacheList);
    }

    /**
     * 设置搜索标签数据
     */
    private void setTagsViewData(List<String> list) {
        // A single layout-params object is reused for every tag added below.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (list != null && list.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int len = list.size();
            // Existing tags are removed before rebuilding so that repeated calls do not stack
            // duplicates.
            tagContent.removeAllViews();
            for (int i = 0; i < len; i++) {
                View view = TagsLayout.inflate(SearchAtvActivity.this, R.layout.search_tags_layout_textview, null);
                TextView tv = (TextView) view.findViewById(R.id.tvName);

                LinearLayout llClose = view.findViewById(R.id.llClose);
                ImageView ivClose = view.findViewById(R.id.ivClose);

                tv.setText(list.get(i));

                if (isDel == 1) {
                    llClose.setVisibility(View.VISIBLE);
                } else {
                    llClose.setVisibility(View.GONE);
                }

                // Tapping a tag reruns its search, which also moves that keyword to the front of
                // the history.
                tv.setOnClickListener(v -> {
                    searchKey = ((TextView) v).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                // Effectively final copy of the index, so the anonymous listener below can capture
                // it.
                int finalI = i;

                // 标记删除：移除标签并记下待删除的关键字
                llClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tag only from the screen; the stored history is unchanged
                        // until deleteRecoard runs.
                        tagContent.removeView(view);
                        delList.add(list.get(finalI));
                    }
                });

                tagContent.addView(view, params);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }

    /**
     * 加载热搜
     */
    private void loadHotSearch() {
        // Sends no parameters; the response body goes to ParseData.
        HttpKt.http(params -> {
            params.url = Url.INSTANCE.getHotList();
            params.success(response -> {
                closeLoad();
                ParseData(response);
                return null;
            });
            params.fail(error -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    private void ParseData(String response) {
        // Expects a JSON object whose data array holds objects, each with a string keyword.
        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
        JsonArray hotTags = jsonObject.getAsJsonArray("data");
        refreshHotSearchLayout(hotTags);
    }

    private void refreshHotSearchLayout(JsonArray tags) {
        // Names are added in array order, so a grid position maps straight to a hotSearchList
        // index in the click listener below.
        for (int i = 0; i < tags.size(); i++) {
            JsonObject tag = tags.get(i).getAsJsonObject();
            String name = tag.get("keyword").getAsString();
            hotSearchList.add(name);
        }
        HotSearchAdapter adapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(adapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchKey = hotSearchList.get(position);
                edtSearch.setText(searchKey);
                search();
            }
        });
    }

    /**
     * Hides the history panel and shows the results panel, the reverse of showRecord.
     */
    private void hindRecord() {
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }
}
