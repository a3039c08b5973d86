/*
 * Runs a search screen for opportunities. It switches between a search-history panel and a paged
 * list of results, and also fills a second, keyword-less list from the same endpoint. onCreate
 * sets up the views in initView, draws the saved history and fetches the first hot page; initView
 * has to run first because it sets url and every view field the later calls read. Submitting a
 * keyword, or tapping a history tag, goes through search, which saves the keyword to history,
 * resets paging and calls loadData. Both loaders post pageSize, pageNumber and keyword to url,
 * append the parsed rows to their own list, and step their own page counter back when a request
 * fails.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.HomeFindAdapter;
import com.britetia.bean.HomeFindListBean;
import com.britetia.bean.SearchBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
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

public class OpportunityFullActivity extends BaseActivity {


    /**
     * Current keyword. It is set from the edit box on the search key or from a tapped tag, and
     * sent as "keyword" on every loadData page, so load-more pages reuse the last submitted
     * search.
     */
    public String searchKey = "";
    /**
     * Preferences key under which the history is stored as a SearchBean JSON; read, cache and
     * clean all go through it.
     */
    public String constSearchRecordKey = "OPPORTUNITY_FULL_CONST_SEARCH_RECORD";
    /**
     * One-based page for the keyword results. search and the refresh listener reset it to 1,
     * load-more increments it, and a failed request steps it back.
     */
    private int pageNumber = 1;
    private int hotPageNumber = 1;

    private EditText edtSearch;//搜索
    private ImageView ivSearchDel;//搜索取消按钮
    private RelativeLayout llSearchData;//搜索到的数据视图
    private LinearLayout llRecord;//记录视图
    private SmartRefreshLayout refreshLayout;//刷新时的
    private SmartRefreshLayout hotSmartRefresh;//刷新时的
    /**
     * Number of tag rows shown while the history is collapsed; the layout listener shows the
     * expand toggle only when the tags need more rows than this.
     */
    int tagContentMaxLine = 2;
    private EmptyRecyclerView recyclerView;
    private RecyclerView hotRecyclerView;
    private HomeFindAdapter adapter;
    private HomeFindAdapter hotAdapter;
    private List<HomeFindListBean> resultData = new ArrayList<>();
    private List<HomeFindListBean> hotResultData = new ArrayList<>();
    TagsLayout tagContent;
    ImageView ivIsShowAll;
    /**
     * Endpoint shared by loadData and loadHotSearch; initView sets it before loadHotSearch first
     * runs.
     */
    public String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_full);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(OpportunityFullActivity.this, 0x55000000);
        }
        // Order matters: showRecord and loadHotSearch dereference llRecord, tagContent, url and
        // the refresh layouts, all of which are assigned inside initView.
        initView();
        showRecord();
        loadHotSearch();

    }

    private void initView() {
        ivSearchDel = findViewById(R.id.iv_search_del);
        ivIsShowAll = findViewById(R.id.ivIsShowAll);

        ivIsShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick()
            public void onClick(View v) {
                // Toggles between a max line of 0 and tagContentMaxLine, swapping the arrow icon
                // to match, then rebuilds the tags from storage so the new limit applies.
                if (tagContent.getMaxLine() == 0) {
                    tagContent.setMaxLine(tagContentMaxLine);
                    ivIsShowAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_show_all_bottom));
                } else {
                    tagContent.setMaxLine(0);
                    ivIsShowAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_show_all_top));
                }
                setTagsViewData(readSearchRecoard());
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        // Clearing the history only happens after the dialog's confirm button; cancel just
        // dismisses it.
        findViewById(R.id.vDel).setOnClickListener(v -> {
            CustomDialog dialog = new CustomDialog(OpportunityFullActivity.this);
            dialog.setMessage("是否清空搜索记录？");
            dialog.setNoOnclickListener("取消", () -> {
                dialog.dismiss();
            });
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                cleanSearchRecoard();
            });
            dialog.show();
        });
        edtSearch = findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能在此处实现
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action triggers a search. Returning false leaves the event
                    // to the default handling in every case.
                    searchKey = v.getText().toString().trim();
                    search();
                }
                return false;
            }
        });
        // Focusing the box shows the history panel; losing focus, which search forces by focusing
        // llSearch, switches to the results panel.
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
                // Shows the clear-text icon only while the box has text, for example after a
                // history tag copies its keyword in.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });


        tvTitle.setText("商机");
        url = Url.INSTANCE.getChanceListHome();
        // Reassigned to the same value it already holds from its initializer.
        constSearchRecordKey = "OPPORTUNITY_FULL_CONST_SEARCH_RECORD";
        edtSearch.setHint("请输入关键字搜索商机");


        //删除输入框里的文本
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));

        tagContent = findViewById(R.id.tagContent);
        // Starts collapsed; the global layout listener below decides whether the toggle is needed
        // once the tags are measured.
        tagContent.setMaxLine(tagContentMaxLine);
        tagContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass, so the toggle appears as soon as the history grows
                // past the row limit, for example three rows against a limit of two.
                if (tagContent.getLines() > tagContentMaxLine) {
                    ivIsShowAll.setVisibility(View.VISIBLE);
                } else {
                    ivIsShowAll.setVisibility(View.GONE);
                }
            }
        });

        llSearchData = findViewById(R.id.ll_search_data);
        llRecord = findViewById(R.id.ll_record);
        initSmartRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        hotRecyclerView = findViewById(R.id.hotRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hotRecyclerView.setLayoutManager(layoutManager);
        // The hot list and the result list use the same adapter and item layout over two separate
        // lists. Those lists are only cleared and appended, never reassigned, so the objects given
        // to the adapters stay the same ones.
        hotAdapter = new HomeFindAdapter(this, hotResultData, R.layout.layout_home_find_item, true);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {

                // The position indexes hotResultData directly, so the list must stay in step with
                // what the adapter last drew.
                HomeFindListBean item = hotResultData.get(position);
                ActivityUtil.toOrgOpportunityDetailActivity(OpportunityFullActivity.this, item.getId());
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When resultData is empty, the empty view with its "no keyword hit" message stands in for
        // the list.
        adapter = new HomeFindAdapter(this, resultData, R.layout.layout_home_find_item, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.root), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {

            }
        });

    }

    private void initSmartRefresh() {
        hotSmartRefresh = findViewById(R.id.hotSmartRefresh);
        hotSmartRefresh.setEnableLoadmore(true);
        hotSmartRefresh.setEnableRefresh(false);
        hotSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // hotPageNumber grows, and steps back when a page fails. The hot list has no
                // refresh and keeps appending pages to hotResultData.
                hotPageNumber++;
                loadHotSearch();
            }
        });


        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is disabled just above, but if this listener fires it restarts from page
        // 1 with an empty list and re-enables load-more.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.resetNoMoreData();//恢复上拉状态
                pageNumber = 1;
                resultData.clear();
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Page counter moves before the request; the fail handler in loadData undoes it,
                // so page 3 failing leaves pageNumber at 2 and the next pull asks for page 3
                // again.
                pageNumber++;
                loadData();
            }
        });
    }

    /**
     * 搜索商机
     */
    private void search() {
        // An empty keyword never reaches history or the network; trim in the callers turns
        // whitespace-only input into this case.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        //把输入的内容保存到本地
        cacheSearchRecoard(searchKey);
        //抢夺焦点
        View focus = findViewById(R.id.llSearch);
        // Taking focus away from the edit box fires its focus listener, which hides the history
        // panel; the explicit visibility calls below give the same result.
        focus.requestFocus();
        //隐藏记录视图
        llRecord.setVisibility(View.GONE);
        //显示数据视图
        llSearchData.setVisibility(View.VISIBLE);
        //更新列表视图
        pageNumber = 1;
        // A new search starts from an empty list and page 1 rather than appending to the previous
        // keyword's rows.
        resultData.clear();
        loadData();
    }

    //加载数据
    private void loadData() {

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("pageSize", GlobalKt.getPageSize());//每页显示条数
            paramJson.put("pageNumber", pageNumber);//读取页数
            paramJson.put("keyword", searchKey);//关键词
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A loading indicator opens per request and is closed in both the success and fail
        // branches.
        showLoad();
        HttpKt.http(http -> {
            http.url = url;
            http.paramsJson = paramJson;
            http.success(json -> {
                closeLoad();
                // Both finish calls run whichever gesture started the load, so no spinner stays
                // open.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();

                // Rows are read under the "rows" and "data" keys passed here.
                List<HomeFindListBean> list = GsonTools.parseJsonList(json, HomeFindListBean.class, "rows", "data");
                // A short page marks the end. For example, with a page size of 10, a reply of 7
                // rows disables further load-more, while 10 rows keeps it on.
                if (list.size() < GlobalKt.getPageSize()) {
                    refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    refreshLayout.resetNoMoreData();
                }
                resultData.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(errMsg -> {
                closeLoad();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Page 1 is never rewound, so a failed first search stays at page 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }

                GlobalKt.showToast(errMsg);
                return null;
            });
            return null;
        });

    }

    //显示记录
    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        setTagsViewData(readSearchRecoard());
    }


    /**
     * 读取搜索记录
     */
    final List<String> readSearchRecoard() {
        // Falls back to an empty, mutable list when nothing is stored, so callers can add to the
        // result.
        List<String> content = new ArrayList<>();
        // The stored JSON is parsed into SearchBean and its content list is returned; that list
        // becomes the working copy that cacheSearchRecoard edits and saves back.
        String json = SPUtil.INSTANCE.read(constSearchRecordKey);
        if (!StringUtil.isEmpty(json)) {
            ZhaoDataUtils.parseJsonToBean(json, SearchBean.class);
            content = ZhaoDataUtils.parseJsonToBean(json, SearchBean.class).getContent();
        }
        return content;
    }

    /**
     * 清空搜索记录
     */
    private void cleanSearchRecoard() {
        // setTagsViewData only removes old tags when the list is non-empty, so clearing must drop
        // them here or they would stay on screen.
        tagContent.removeAllViews();
        SPUtil.INSTANCE.save(constSearchRecordKey, "");
        showRecord();
    }

    /**
     * 缓存搜索记录
     */
    private void cacheSearchRecoard(String content) {
        if (StringUtil.isEmpty(content)) return;
        // Keeps history newest first with no repeats and at most 20 entries.
        List<String> recordList = readSearchRecoard();
        if (recordList.isEmpty()) {
            recordList.add(content);
        } else {
            //删除一样的搜索记录
            try {
                // remove(Object) drops the first equal entry, so searching "b" with history [a, b]
                // gives [b, a] after the insert below.
                recordList.remove(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            recordList.add(0, content);
            //判断容量是否大于20条
            if (recordList.size() > 20) {
                List<String> tempRecordList = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    tempRecordList.add(recordList.get(i));
                }
                recordList = tempRecordList;
            }
        }
        //缓存到本地
        SearchBean searchBean = new SearchBean(recordList);
        SPUtil.INSTANCE.save(constSearchRecordKey, ZhaoDataUtils.parseBeanToJson(searchBean));
    }

    /**
     * 设置标签内容
     */
    final void setTagsViewData(List<String> content) {
        // One layout params object is shared by every tag added below, each sized to wrap its
        // text.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Null or empty content hides the whole history section and leaves the existing tag views
        // as they are.
        if (content != null && content.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int size = content.size();
            tagContent.removeAllViews();


            for (int i = 0; i < size; i++) {
                TextView tag = new TextView(this);
                // Padding values are pixels and the text size is in sp, the units these TextView
                // setters use.
                tag.setPadding(30, 2, 30, 2);
                tag.setBackgroundResource(R.drawable.shape_search_recode_bg_eee);//设置背景
                tag.setGravity(Gravity.CENTER);
                tag.setTextSize(13f);
                tag.setTextColor(getResources().getColor(R.color.black_333));
                tag.setText("" + content.get(i));
                // Tapping a tag reruns search with its text, which also moves that keyword to the
                // front of the stored history.
                tag.setOnClickListener(v -> {
                    TextView tv = (TextView) v;
                    searchKey = tv.getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                tagContent.addView(tag, lp);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }

    private void loadHotSearch() {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("pageSize", GlobalKt.getPageSize());//每页显示条数
            paramJson.put("pageNumber", hotPageNumber);//读取页数
            // The hot list always asks with an empty keyword, so it pages through the endpoint
            // unfiltered.
            paramJson.put("keyword", "");//关键词
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(http -> {
            http.url = url;
            http.paramsJson = paramJson;
            http.success(json -> {
                closeLoad();
                hotSmartRefresh.finishLoadmore();
                hotSmartRefresh.finishRefresh();

                List<HomeFindListBean> list = GsonTools.parseJsonList(json, HomeFindListBean.class, "rows", "data");
                if (list.size() < GlobalKt.getPageSize()) {
                    hotSmartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    hotSmartRefresh.resetNoMoreData();
                }
                // Pages are only appended; the hot list never clears, because its refresh is
                // disabled and hotPageNumber never resets.
                hotResultData.addAll(list);
                hotAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(errMsg -> {
                closeLoad();
                hotSmartRefresh.finishLoadmore();
                hotSmartRefresh.finishRefresh();
                // Same rewind as loadData: a failed hot page 2 returns the counter to 1 so the
                // next load-more asks for page 2 again.
                if (hotPageNumber > 1) {
                    hotPageNumber--;
                }

                GlobalKt.showToast(errMsg);
                return null;
            });
            return null;
        });

    }

    //隐藏记录
    private void hindRecord() {
        // Called when the edit box loses focus; it shows whatever results are already in
        // resultData without reloading.
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }
}
