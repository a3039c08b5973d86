/*
 * Runs a search screen with three parts: a saved history of past keywords, a grid of hot keywords
 * fetched from the server, and a paged, refreshable list of results. A keyword typed and
 * submitted, tapped in the history or tapped in the hot grid is stored in the static searchKey and
 * passed to search(). search() saves the keyword to history, switches to the result panel and asks
 * loadData() for page 1. The "type" intent extra picks the title and the storage key, so each
 * search mode keeps its own history through SPUtil. A deletion mode marks history tags in delList
 * and writes the change only when the user presses save.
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
import com.britetia.adapter.SearchGlobalAdapter;
import com.britetia.bean.SearchBean;
import com.britetia.bean.SearchColumnBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class SearchGlobalActivity extends BaseActivity implements View.OnClickListener {

    private String searchTxt;

    /**
     * Set by setTitleByType and used as both the screen title and the hint in the search box.
     */
    private String titleTxt;

    /**
     * Storage key for the keyword history. setTitleByType replaces it from mType, so every history
     * read or write must happen after initView has run.
     */
    private String constRecord = "CONST_SEARCH_RECORD";

    private EditText edtSearch;

    TagsLayout tagContent;

    private GridView gvHotSearchContent;

    private EmptyRecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Page number (starting at 1) sent with each request. A new search or a refresh resets it to
     * 1, load-more adds 1, and a failed load-more of the latest request takes the 1 back.
     */
    private int pageNumber = 1;

    /**
     * Counts the requests made. Each request keeps its own number, and a response whose number is
     * no longer current is ignored. Example: searching "a" (seq 1) and then "b" (seq 2) means a
     * late reply for "a" sees 1 != 2 and is dropped.
     */
    private int requestSeq = 0;

    private SearchGlobalAdapter adapter;

    private List<String> hotSearchList = new ArrayList<>();

    /**
     * The same list object backs the adapter, so the success callback changes it in place and then
     * calls notifyDataSetChanged.
     */
    private List<SearchColumnBean> resultData = new ArrayList<>();

    //展示搜索数据
    private RelativeLayout llSearchData;
    //搜索记录
    private LinearLayout llRecord;

    private TextView tvTitle;

    private ImageView ivSearchDel;

    /**
     * Current keyword. Because it is static, its value belongs to the class, so it stays set
     * between instances of this activity.
     */
    public static String searchKey = "";

    /**
     * Keywords whose tags were closed in deletion mode. deleteRecoard applies them and then clears
     * the list.
     */
    List<String> delList = new ArrayList<>();
    private LinearLayout llDelete;
    private TextView tvDelAll,tvDelSave;
    /**
     * 1 means deletion mode, where every history tag shows its close button. 0 means normal mode.
     */
    private int isDel = 0;
    private ImageView ivDel;
    private int mType = 0;// 判断是搜索活动还是圈子

    /**
     * initView must run before showRecord, because showRecord needs the views and the constRecord
     * value that initView sets.
     */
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
        initView();
        showRecord();
        loadHotSearch();
    }

    /**
     * mType is read first because initRecycle passes it to the adapter and setTitleByType uses it
     * to choose the title and the storage key.
     */
    private void initView() {
        mType = getIntent().getIntExtra("type",0);
        tvTitle = findViewById(R.id.tv_title);
        ivSearchDel = findViewById(R.id.iv_search_del);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        llDelete = findViewById(R.id.llDelete);
        ivDel = findViewById(R.id.vDel);
        ivDel.setOnClickListener(this);
        tvDelAll = findViewById(R.id.tvDelAll);
        tvDelAll.setOnClickListener(this);
        tvDelSave = findViewById(R.id.tvDelSave);
        tvDelSave.setOnClickListener(this);
        edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索功能
                searchKey = v.getText().toString().trim();
                search();
            }
            // Returning false leaves the action unconsumed, so the editor's own handling still
            // runs.
            return false;
        });
        // search() moves focus to llSearch, and the focus loss that follows also runs hindRecord
        // through this listener.
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //显示搜索记录
                showRecord();
            } else {
                //隐藏搜索记录, 展示搜索数据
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
                // The clear icon is shown only while the box has text.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the box empties the text but leaves searchKey and the current results
        // unchanged.
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));
        tagContent = findViewById(R.id.tag_content);
        gvHotSearchContent = findViewById(R.id.gv_hot_search_content);

        //搜索数据
        llSearchData = findViewById(R.id.ll_search_data);
        //搜索记录
        llRecord = findViewById(R.id.ll_record);
        //搜索结果
        recyclerView = findViewById(R.id.rv_list);
        initRefresh();
        initRecycle();
        setTitleByType();
    }

    /**
     * Type 1 and type 2 each get their own title and history key, and any other value falls back
     * to the general ones. Example: type 2 stores history under "CIRCLE_SEARCH_RECORD", apart from
     * the type 1 list.
     */
    private void setTitleByType(){
        if(mType == 1){
            titleTxt = "搜索活动";
            constRecord = "ATV_SEARCH_RECORD";
        }else if(mType == 2){
            titleTxt = "搜索圈子";
            constRecord = "CIRCLE_SEARCH_RECORD";
        }else {
            titleTxt = "搜索";
            constRecord = "CONST_SEARCH_RECORD";
        }

        tvTitle.setText(titleTxt);
        edtSearch.setHint(titleTxt);
    }

    /**
     * Pull-to-refresh reloads page 1 of the current searchKey. It first turns load-more back on
     * and clears the no-more-data state that a short page sets.
     */
    private void initRefresh() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                SearchGlobalActivity.this.refreshLayout.setEnableLoadmore(true);
                SearchGlobalActivity.this.refreshLayout.resetNoMoreData();
                pageNumber = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number goes up before the request. If the request fails, the failure
                // callback lowers it again.
                pageNumber++;
                loadData();
            }
        });
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchGlobalAdapter(this, resultData,
                R.layout.layout_search_global_item,mType);
        recyclerView.setAdapter(adapter);
        // The empty view appears whenever the shared result list has no items.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rl_include),
                R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Opens a detail screen chosen by the item's getType(). Type values without a case
                // do nothing.
                SearchColumnBean mCBean = resultData.get(position);
                switch (mCBean.getType()) {
                    case 1:
                        //组织详情
                        ActivityUtil.toOrgDetail(SearchGlobalActivity.this, mCBean.getId(), mCBean.getOrgType(), mCBean.getH5URL());
                        break;
                    case 2:
                        //前往用户名片
                        ActivityUtil.toUserCard(SearchGlobalActivity.this, mCBean.getId(), mCBean.getRealName());
                        break;
                    case 3:
                        //活动详情
                        ActivityUtil.toAtvDetailActivity(SearchGlobalActivity.this, mCBean.getId());
                        break;
                    case 4:
                        //通知详情
                        ActivityUtil.toNoticeDetailActivity(SearchGlobalActivity.this, mCBean.getId(), "");
                        break;
                    case 7:
                        // An actType of 1600 and any actType other than 1500 both open the policy
                        // detail. Only 1500 opens ProductDetailActivity, with "type" and "id"
                        // extras.
                        if (mCBean.getActType() == 1600) {
                            ActivityUtil.toPolicyDetail(SearchGlobalActivity.this, mCBean.getId(), mCBean.getActType());
                        } else if (mCBean.getActType() == 1500) {
                            startActivity(new Intent(SearchGlobalActivity.this, ProductDetailActivity.class)
                                    .putExtra("type", mCBean.getActType()).putExtra("id",mCBean.getId()));
                        } else {
                            ActivityUtil.toPolicyDetail(SearchGlobalActivity.this, mCBean.getId(), mCBean.getActType());
                        }
                        break;
                    case 11:
                        ActivityUtil.toBusinessDetailActivity(SearchGlobalActivity.this, mCBean.getId());
                        break;
                    case 12:
                        ActivityUtil.toCirclePreViewActivity(SearchGlobalActivity.this, mCBean.getId());
                        break;
                    case 13:
                        //帖子详情
                        ActivityUtil.toPostDetailActivity(SearchGlobalActivity.this, mCBean.getId(), false);
                        break;
                }
            }
        });
    }

    /**
     * 点击搜索
     */
    private void search() {
        // An empty keyword shows a toast and hides the keyboard, and no request is sent.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            SoftKeyBoardListener.hideSoftInput(SearchGlobalActivity.this, edtSearch);
            return;
        }
        // The keyword is saved before the panels change, so the history shown next time already
        // has it at the front.
        cacheSearchRecoard(searchKey);
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.resetNoMoreData();
        pageNumber = 1;
        loadData();
    }

    /**
     * 加载搜索数据
     */
    private void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageSize", GlobalKt.getPageSize());
            json.put("pageNumber", pageNumber);
            json.put("keywords", searchKey);
            json.put("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        // Each request keeps its own sequence number, which the callbacks compare with requestSeq.
        final int seq = ++requestSeq;

        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.setUrl(Url.INSTANCE.getSearchByTypeV2());
                http.setParamsJson(json);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // A response from a request that has since been replaced returns here and
                        // changes nothing.
                        if (seq != requestSeq) {
                            return null;
                        }
                        closeLoad();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        // Page 1 replaces the list, and later pages are added to the end.
                        if (pageNumber == 1) {
                            resultData.clear();
                        }
                        List<SearchColumnBean> list = ZhaoDataUtils.parseJsonList(s, SearchColumnBean.class, "rows", "data");
                        // A page shorter than the page size ends paging. Example: with a page size
                        // of 10, a reply of 7 rows turns off load-more until the next refresh or
                        // search.
                        if (list.size() < GlobalKt.getPageSize()) {
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }

                        for (SearchColumnBean item : list) {
                            // Each item gets normalized content and the keyword it was found with.
                            item.setContent(StringUtil.formatNotSpaceNotLineFeed(item.getContent()));
                            item.setSearchKey(searchKey);
                        }
                        resultData.addAll(list);
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        // Only the latest request on a page after the first takes the number back.
                        // Example: if page 3 fails, pageNumber returns to 2 and the next load-more
                        // asks for page 3 again.
                        if (seq == requestSeq && pageNumber > 1) {
                            pageNumber--;
                        }
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * 展示搜索记录
     */
    private void showRecord() {
        // Shows the history panel and rebuilds the tags from storage.
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        setTagsViewData(readSearchRecoard());
    }

    /**
     * 读取搜索记录
     */
    private List<String> readSearchRecoard() {
        // Reads the stored JSON under constRecord. An empty value, as written by
        // cleanSearchRecoard, returns a new empty list.
        String data = SPUtil.INSTANCE.read(constRecord);

        List<String> contents = new ArrayList<>();
        if (!StringUtil.isEmpty(data)) {
            ZhaoDataUtils.parseJsonToBean(data, SearchBean.class);
            SearchBean bean = ZhaoDataUtils.parseJsonToBean(data, SearchBean.class);
            // The bean's list is returned to callers, who change it and save it back.
            contents = bean.getContent();
        }
        return contents;
    }

    /**
     * 清空搜索记录
     */
    private void cleanSearchRecoard() {
        tagContent.removeAllViews();
        // Saving "" makes readSearchRecoard return an empty list, so showRecord then hides the
        // history section.
        SPUtil.INSTANCE.save(constRecord, "");
        showRecord();
    }

    /**
     * 缓存搜索关键词
     */
    private void cacheSearchRecoard(String keyword) {
        // Moves the keyword to the front, removes any earlier copy, and keeps at most 20 entries.
        // Example: [a,b,c] searched for b becomes [a,c] and then [b,a,c].
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        List<String> dataList = readSearchRecoard();
        if (dataList.isEmpty()) {
            //原记录为空, 直接添加
            dataList.add(keyword);
        } else {
            //原记录不为空, 需要看看之前是否搜索过, 如果有, 则将之删除
            //在吧数据放到第一的位置
            try {
                // List.remove(Object) removes the first equal entry and leaves the list unchanged
                // if there is none.
                dataList.remove(keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataList.add(0, keyword);
            //只存储固定条数的记录
            if (dataList.size() > 20) {
                List<String> temp = new ArrayList<>();
                //只存储固定的数量记录
                for (int i = 0; i < 20; i++) {
                    temp.add(dataList.get(i));
                }
                dataList = temp;
            }

        }
        SearchBean searchBean = new SearchBean(dataList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
    }

    private void deleteRecoard(){
        // removeAll drops every copy of each marked keyword. The result is saved and the tags are
        // rebuilt.
        List<String> dataList = readSearchRecoard();
        dataList.removeAll(delList);
        delList.clear();
        SearchBean searchBean = new SearchBean(dataList);
        SPUtil.INSTANCE.save(constRecord, ZhaoDataUtils.parseBeanToJson(searchBean));
        setTagsViewData(dataList);
    }

    /**
     * 设置搜索记录搜索数据
     */
    private void setTagsViewData(List<String> content) {
        //设置父类布局
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //将list中的数据添加到TagsLayout中
        if (content != null && content.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int size = content.size();
            tagContent.removeAllViews();

            for (int i = 0; i < size; i++) {
                //加载子View
                View v = TagsLayout.inflate(this, R.layout.search_tags_layout_textview, null);
                TextView tv = v.findViewById(R.id.tvContent);
                LinearLayout llClose = v.findViewById(R.id.llClose);
                ImageView ivClose = v.findViewById(R.id.ivClose);
                //将子View添加到TagsLayout
                tv.setText(content.get(i));
                // Close buttons appear only in deletion mode.
                if(isDel == 1){
                    llClose.setVisibility(View.VISIBLE);
                }else {
                    llClose.setVisibility(View.GONE);
                }
                // Tapping a tag runs a search on its text.
                tv.setOnClickListener(v1 -> {
                    searchKey = ((TextView) v1).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                // The listener keeps the list and index so it can record which keyword its tag
                // shows.
                llClose.setOnClickListener(new TagCloseClickListener(v,content,i));
                tagContent.addView(v, marginLayoutParams);
            }

        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }

    }

    /**
     * 加载热门搜索
     */
    private void loadHotSearch() {
        // Loads the hot keywords. A failure only closes the loading indicator.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.setUrl(Url.INSTANCE.getHotList());
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        ParseData(s);
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        return null;
                    }
                });
                return null;
            }
        });
    }

    private void ParseData(String parseData) {
        // Expects a top-level object with a "data" array.
        JsonArray obj = new Gson().fromJson(parseData, JsonObject.class).getAsJsonArray("data");
        refreshHotSearchLayout(obj);
    }

    /**
     * Each array element must be an object with a string "keyword". The grid adapter and the tap
     * handler both read hotSearchList by position.
     */
    private void refreshHotSearchLayout(JsonArray jsonArray) {
        for (int i = 0; i < jsonArray.size(); i++) {
            hotSearchList.add(jsonArray.get(i).getAsJsonObject().get("keyword").getAsString());
        }
        HotSearchAdapter hotSearchAdapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(hotSearchAdapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                searchKey = hotSearchList.get(i);
                edtSearch.setText(searchKey);
                search();
            }
        });
    }

    /**
     * Hides the history panel and shows the results.
     */
    private void hindRecord() {
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvDelAll:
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
            case R.id.tvDelSave:
                // isDel is reset before deleteRecoard rebuilds the tags, so the new tags hide
                // their close buttons.
                isDel = 0;
                ivDel.setVisibility(View.VISIBLE);
                llDelete.setVisibility(View.GONE);
                deleteRecoard();
                break;
            case R.id.vDel:
                isDel = 1;
                ivDel.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
                // Entering deletion mode redraws the tags so their close buttons appear.
                setTagsViewData(readSearchRecoard());
                break;
        }
    }

    /**
     * Removes the tag view at once and records its keyword. Storage changes only when save calls
     * deleteRecoard.
     */
    class TagCloseClickListener implements View.OnClickListener {

        View tagView;
        List list;
        int index;

        TagCloseClickListener(View tagView,List list,int index) {
            this.tagView = tagView;
            this.list = list;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            tagContent.removeView(tagView);
            delList.add((String) list.get(index));
        }
    }
}
