/*
 * Lists organizations in one of two modes, chosen by the "type" intent extra. Type 1 lists
 * leagues; any other value lists merchant associations, and each mode has its own endpoint, title,
 * hint and history key. On start it shows the search-history panel and loads the first page of an
 * unfiltered "hot" list. Submitting a keyword or tapping a history tag saves the keyword, switches
 * to the result panel and loads results page by page from the same endpoint. Each list has its own
 * page counter and backing list feeding its own HomeFirmAdapter, and load-more gestures advance
 * the counters. History is stored through SPUtil as JSON of a SearchBean, newest first, trimmed to
 * 20 entries.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.britetia.R;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.news.HomeFirmAdapter;
import com.britetia.bean.HomeFirmListBean;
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

public class MerchantFullActivity extends BaseActivity {

    TagsLayout tagContent;
    ImageView ivIsShowAll;
    /**
     * Mode flag, 1 by default and replaced by the intent extra in onCreate. It selects the labels,
     * endpoint and history key, the adapters' last argument (5 or 0) and which detail screen an
     * item click opens.
     */
    private int type = 1;
    /**
     * Endpoint for both the hot list and keyword results, assigned in initView before any request
     * is made.
     */
    public String url;
    public String searchKey = "";
    /**
     * Preference key for search history. initView always replaces this initial value according to
     * type before history is first read.
     */
    public String constSearchRecordKey = "MERCHANT_FULL_CONST_SEARCH_RECORD";
    private RecyclerView hotRecyclerView;
    private EmptyRecyclerView recyclerView;
    private HomeFirmAdapter hotAdapter;
    private HomeFirmAdapter adapter;
    /**
     * One-based page counters for the result list and the hot list, kept separate so paging one
     * list never moves the other.
     */
    private int pageNumber = 1;
    private int hotPageNumber = 1;
    private RelativeLayout llSearchData;
    private LinearLayout llRecord;
    private EditText edtSearch;
    private ImageView ivSearchDel;
    private SmartRefreshLayout refreshLayout;
    private SmartRefreshLayout hotSmartRefresh;
    /**
     * Collapsed height of the history tag area in lines. The toggle treats a max line of 0 as the
     * expanded state.
     */
    int tagContentMaxLine = 2;
    /**
     * Backing lists handed to the adapters by reference. Code changes them in place and then calls
     * notifyDataSetChanged, so they must never be reassigned.
     */
    private List<HomeFirmListBean> resultData = new ArrayList<>();
    private List<HomeFirmListBean> hotResultData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_full);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // If dark status-bar icons cannot be set, fall back to a semi-transparent black bar so the
        // status text stays readable.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }

        // Read before initView, because initView and initRecyclerView configure everything from
        // type.
        type = getIntent().getIntExtra("type", type);

        // Order matters: initView sets url and constSearchRecordKey, which showRecord and
        // loadHotSearch then rely on.
        initView();
        showRecord();
        loadHotSearch();
    }

    private void initView() {
        MerchantFullActivity activity = this;
        ivSearchDel = findViewById(R.id.iv_search_del);
        ivIsShowAll = (ImageView) findViewById(R.id.ivIsShowAll);
        ivIsShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagContent.getMaxLine() == 0) {
                    tagContent.setMaxLine(tagContentMaxLine);
                    ivIsShowAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_show_all_bottom));
                } else {
                    tagContent.setMaxLine(0);
                    ivIsShowAll.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_show_all_top));
                }
                // Rebuild the tags so the new line limit applies to freshly laid-out children.
                setTagsViewData(readSearchRecoard());
            }
        });
        findViewById(R.id.ivBack).setOnClickListener((v) -> {
            activity.finish();
        });
        TextView title = findViewById(R.id.tvTitle);
        // Clearing history asks for confirmation first; only the confirm button calls
        // cleanSearchRecoard.
        findViewById(R.id.vDel).setOnClickListener((v) -> {
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessage("是否清空搜索记录？");
            dialog.setNoOnclickListener("取消", () -> {
                dialog.dismiss();
            });
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                activity.cleanSearchRecoard();
            });
            dialog.show();
        });

        edtSearch = findViewById(R.id.etSearch);
        // Returning false leaves the editor's default action handling in place. The keyword is
        // trimmed before search, so spaces alone count as empty.
        edtSearch.setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.searchKey = v.getText().toString().trim();
                activity.search();
            }
            return false;
        }));
        // Focus on the search box shows the history panel; losing focus switches back to the
        // result panel.
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                activity.showRecord();
            } else {
                activity.hindRecord();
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
                // The clear button is shown only while the box has text. Tapping it empties the
                // text, which hides the button again through this watcher.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });

        // Mode setup: the title, hint, history key and endpoint all change together, so the two
        // modes keep separate histories.
        if (type == 1) {
            title.setText("联盟大全");
            constSearchRecordKey = "LEAGUE_FULL_CONST_SEARCH_RECORD";
            edtSearch.setHint("请输入关键字搜索联盟");
            url = Url.INSTANCE.getOrgAllShowUnionOrgList();
        } else {
            title.setText("商协会大全");
            constSearchRecordKey = "MERCHANT_FULL_CONST_SEARCH_RECORD";
            edtSearch.setHint("请输入关键字搜索商协会");
            url = Url.INSTANCE.getOrgAllShowAssociationOrgList();
        }

        ivSearchDel.setOnClickListener(v -> {
            edtSearch.setText("");
        });

        tagContent = findViewById(R.id.tagContent);
        tagContent.setMaxLine(tagContentMaxLine);
        // Runs after every layout pass and shows the expand toggle only when the tags need more
        // than 2 lines. For example, 3 lines of tags show the toggle and 2 lines hide it. When
        // expanded, the line count stays above 2, so the toggle stays visible for collapsing.
        tagContent.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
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
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists share the same item layout and mode argument; only their data sources differ.
        hotAdapter = new HomeFirmAdapter(this, hotResultData, R.layout.layout_merchant_full_item, type == 1 ? 5 : 0);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The position indexes the same list the adapter draws from, so the item opened is
                // the row that was tapped.
                HomeFirmListBean data = hotResultData.get(position);
                if (type == 1) {
                    ActivityUtil.toLeagueDetail(MerchantFullActivity.this, data.getId());
                } else {
                    ActivityUtil.toOrgDetail(MerchantFullActivity.this, data.getId());
                }
            }
        });


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeFirmAdapter(this, resultData, R.layout.layout_merchant_full_item, type == 1 ? 5 : 0);
        recyclerView.setAdapter(adapter);
        // The empty view appears when the result list has no rows, such as when a keyword matches
        // nothing.
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.ll_includeView),
                R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                HomeFirmListBean data = resultData.get(position);

                if (type == 1) {
                    ActivityUtil.toLeagueDetail(MerchantFullActivity.this, data.getId());
                } else {
                    ActivityUtil.toOrgDetail(MerchantFullActivity.this, data.getId());
                }
            }
        });
    }

    private void initSmartRefresh() {
        hotSmartRefresh = findViewById(R.id.hotSmartRefresh);
        // The hot list supports only load-more; pull-to-refresh is off.
        hotSmartRefresh.setEnableLoadmore(true);
        hotSmartRefresh.setEnableRefresh(false);
        hotSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter moves forward before the request, and loadHotSearch moves it back if
                // that request fails.
                hotPageNumber = hotPageNumber + 1;
                loadHotSearch();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        // A refresh restarts from page 1: it re-enables load-more, clears the no-more-data state
        // and drops old rows before reloading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.resetNoMoreData();
                pageNumber = 1;
                resultData.clear();
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNumber = pageNumber + 1;
                loadData();
            }
        });
    }

    private void search() {
        // An empty keyword only shows a toast: nothing is saved to history and no request is sent.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
            return;
        }
        cacheSearchRecoard(searchKey);
        // Moving focus away from the search box fires its focus listener, which switches to the
        // result panel. The next two lines set the same panel state explicitly.
        findViewById(R.id.llSearch).requestFocus();
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
        // A new search restarts paging and drops earlier rows, because loadData only appends.
        pageNumber = 1;
        resultData.clear();
        loadData();
    }

    private void loadData() {
        // Snapshot of the page being requested, used on failure to undo the increment. For
        // example, a failed load-more for page 3 returns the counter to 2, so the next gesture
        // asks for page 3 again. A page-1 failure is not undone, so the counter never drops below
        // 1.
        final int requestedPage = pageNumber;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("keyword", searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        MerchantFullActivity activity = this;
        HttpKt.http((http) -> {
            http.url = activity.url;
            http.paramsJson = jsonObject;
            http.success(result -> {
                activity.closeLoad();
                activity.refreshLayout.finishLoadmore();
                activity.refreshLayout.finishRefresh();
                List<HomeFirmListBean> pageBeans = GsonTools.parseJsonList(result,
                        HomeFirmListBean.class, "rows", "data");
                // A short page ends paging. With a page size of 10, a reply of 7 rows marks no
                // more data, while a full 10 keeps load-more available.
                if (pageBeans.size() < GlobalKt.getPageSize()) {
                    activity.refreshLayout.finishLoadmoreWithNoMoreData();
                } else {
                    activity.refreshLayout.resetNoMoreData();
                }
                // Rows are appended, so page 2 follows page 1 in the same list.
                activity.resultData.addAll(pageBeans);
                activity.adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(errorMsg -> {
                activity.closeLoad();
                activity.refreshLayout.finishLoadmore();
                activity.refreshLayout.finishRefresh();
                // Roll back only if no newer search or load has changed the counter since this
                // request started.
                if (activity.pageNumber == requestedPage && requestedPage > 1) {
                    activity.pageNumber = requestedPage - 1;
                }
                GlobalKt.showToast(errorMsg);
                return null;
            });
            return null;
        });
    }


    /**
     * Shows the history panel in place of results and refills the tags from stored history.
     */
    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        List<String> data = readSearchRecoard();
        setTagsViewData(data);
    }

    /**
     * Returns an empty list when nothing is stored or history was cleared to an empty string;
     * otherwise it returns the content of the parsed SearchBean. cacheSearchRecoard adds to and
     * removes from the returned list.
     */
    final List<String> readSearchRecoard() {
        List<String> record = new ArrayList<>();
        String json = SPUtil.INSTANCE.read(constSearchRecordKey);
        if (!StringUtil.isEmpty(json)) {
            ZhaoDataUtils.parseJsonToBean(json, SearchBean.class);
            record = ZhaoDataUtils.parseJsonToBean(json, SearchBean.class).getContent();
        }
        return record;
    }

    /**
     * Removes the tag views, then stores an empty string, which readSearchRecoard treats as no
     * history; showRecord then hides the history section.
     */
    private void cleanSearchRecoard() {
        tagContent.removeAllViews();
        SPUtil.INSTANCE.save(constSearchRecordKey, "");
        showRecord();
    }

    /**
     * Moves a keyword that is already stored to the front instead of duplicating it. For example,
     * [a, b, c] plus b becomes [b, a, c]. If the list grows past 20, only the first 20 (newest)
     * are saved and the oldest drops off.
     */
    private void cacheSearchRecoard(String key) {
        if (StringUtil.isEmpty(key)) return;
        List<String> data = readSearchRecoard();
        List<String> cache;
        if (data.isEmpty()) {
            data.add(key);
            cache = data;
        } else {
            try {
                // remove(Object) deletes only the first match, so a stored list with no duplicates
                // keeps none.
                data.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.add(0, key);
            // keep only the 20 most recent entries
            if (data.size() > 20) {
                cache = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    cache.add(data.get(i));
                }
            } else {
                cache = data;
            }
        }
        SearchBean bean = new SearchBean(cache);
        SPUtil.INSTANCE.save(constSearchRecordKey, ZhaoDataUtils.parseBeanToJson(bean));

    }

    /**
     * Builds one TextView tag per history entry, all sharing one layout-params instance. Tapping a
     * tag puts its text in the search box and runs search, which also moves that keyword to the
     * front of history. A null or empty list only hides the history section and leaves any
     * existing tags in place.
     */
    void setTagsViewData(List<String> str) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (str != null && str.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);

            int count = str.size();//tag数量
            tagContent.removeAllViews();
            for (int i = 0; i < count; i++) {
                TextView tabView = new TextView(this);
                // Padding values are in pixels, so tag spacing changes with screen density.
                tabView.setPadding(30, 2, 30, 2);
                tabView.setBackgroundResource(R.drawable.shape_search_recode_bg_eee);
                tabView.setGravity(Gravity.CENTER);
                tabView.setTextSize(13);
                tabView.setTextColor(getResources().getColor(R.color.black_333));
                tabView.setText(str.get(i) + "");
                MerchantFullActivity activity = this;
                tabView.setOnClickListener((v) -> {
                    activity.searchKey = ((TextView) v).getText().toString().trim();
                    activity.edtSearch.setText(activity.searchKey);
                    activity.search();
                });
                tagContent.addView(tabView, layoutParams);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the unfiltered hot list by sending an empty keyword to the same endpoint. It pages,
     * appends and rolls back on failure exactly as loadData does, but uses hotPageNumber,
     * hotResultData and hotSmartRefresh. Rows are never cleared, since the hot list only grows
     * through load-more.
     */
    private void loadHotSearch() {
        // Snapshot for rolling back hotPageNumber if this page fails, under the same rule as
        // loadData.
        final int requestedHotPage = hotPageNumber;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", hotPageNumber);
            jsonObject.put("keyword", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        MerchantFullActivity activity = this;
        HttpKt.http((http) -> {
            http.url = activity.url;
            http.paramsJson = jsonObject;
            http.success(result -> {
                activity.closeLoad();
                activity.hotSmartRefresh.finishLoadmore();
                activity.hotSmartRefresh.finishRefresh();
                List<HomeFirmListBean> pageBeans = GsonTools.parseJsonList(result,
                        HomeFirmListBean.class, "rows", "data");
                if (pageBeans.size() < GlobalKt.getPageSize()) {
                    activity.hotSmartRefresh.finishLoadmoreWithNoMoreData();
                } else {
                    activity.hotSmartRefresh.resetNoMoreData();
                }
                activity.hotResultData.addAll(pageBeans);
                activity.hotAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(errorMsg -> {
                activity.closeLoad();
                activity.hotSmartRefresh.finishLoadmore();
                activity.hotSmartRefresh.finishRefresh();
                // Undo the load-more increment only when no later request has changed the counter
                // and the page was above 1.
                if (activity.hotPageNumber == requestedHotPage && requestedHotPage > 1) {
                    activity.hotPageNumber = requestedHotPage - 1;
                }
                GlobalKt.showToast(errorMsg);
                return null;
            });
            return null;
        });
    }

    /**
     * Shows the result panel and hides history.
     */
    private void hindRecord() {
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }
}
