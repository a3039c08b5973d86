/*
 * Lets an organization search for other organizations and send its data to one of them. onCreate
 * reads orgId and type from the intent, builds the views, shows the stored search history, and
 * starts two requests: one fills a grid with recommended organization names, the other fills tags
 * with report organizations. Every search path (keyboard action, history tag, hot-search item or
 * report-org tag) goes through search(). search() caches the keyword, swaps the history panel for
 * the results list and calls loadData, which pages through results using pageNumber and
 * resultData. In each row, the two report buttons open either a confirmation dialog that posts the
 * report (type 1) or a dialog fragment (any other type), and the image opens the organization
 * detail.
 */
package com.britetia.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.HotSearchAdapter;
import com.britetia.adapter.InfoDataReportAdapter;
import com.britetia.bean.ReportOrgBean;
import com.britetia.bean.SearchBean;
import com.britetia.dialogfragment.InfoDataReportDialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.SPUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ZhaoDataUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.DailyInfoDataReportDialog;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Description:上报数据
 */
public class InfoDataReportActivity extends BaseActivity {
    /**
     * Id of the organization doing the reporting. It is sent as orgId with each result query, the
     * report-org lookup and the save request.
     */
    private String orgId;
    /**
     * A value of 1 selects the RwOrgReport endpoints and the confirmation dialog. Any other value
     * selects the alternative endpoints and the dialog fragment, including the default 0 used when
     * the extra is missing.
     */
    private int type;
    private ImageView ivSearchDel;
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llRecord;
    private EditText edtSearch;
    /**
     * Static, so the value belongs to the class rather than to one screen and stays set across
     * instances in the same process. loadData sends it as orgName.
     */
    public static String searchKey = "";
    private TagsLayout tagContent;
    private TagsLayout tlReportOrg;
    private GridView gvHotSearchContent;
    private InfoDataReportAdapter adapter;
    private RelativeLayout llSearchData;
    /**
     * One-based page index for the next query. Refresh and search reset it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int pageNumber = 1;
    private List<String> hotSearchList = new ArrayList<>();
    /**
     * Rows handed to the adapter. Item-click positions index into this list, and every change to
     * it is followed by notifyDataSetChanged.
     */
    private List<ReportOrgBean> resultData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_data_report);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // When setStatusBarDarkTheme reports false, a fixed status bar colour is set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        orgId = getIntent().getStringExtra("orgId");
        type = getIntent().getIntExtra("type",0);
        // initView must run first, because showRecord uses llRecord, llSearchData and tagContent,
        // which are only assigned there.
        initView();
        showRecord();
        // These two requests run independently, and each one pairs its own showLoad with closeLoad
        // on success or failure.
        loadHotSearch();
        loadReportOrg();
    }

    private void initView() {
        ivSearchDel = findViewById(R.id.iv_search_del);
        findViewById(R.id.llBack).setOnClickListener(v -> finish());
        // Clearing the history needs confirmation; only the confirm button calls
        // cleanSearchRecoard.
        findViewById(R.id.vDel).setOnClickListener(v -> {
            CustomDialog dialog = new CustomDialog(InfoDataReportActivity.this);
            dialog.setMessage("是否清空搜索记录？");
            dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                cleanSearchRecoard();
            });
            dialog.show();
        });
        edtSearch = findViewById(R.id.edt_search);
        // Only an editor action id of 3 starts a search, using the trimmed text. Returning false
        // leaves the action unconsumed.
        edtSearch.setOnEditorActionListener((v, keyCode, event) -> {
            if (keyCode == 3) {
                searchKey = v.getText().toString().trim();
                search();
            }
            return false;
        });
        // Gaining focus shows the history panel (re-read from storage); losing focus shows the
        // results panel.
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
                // The clear icon is shown only while the box holds text.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        // Setting empty text fires afterTextChanged, which hides this icon again.
        ivSearchDel.setOnClickListener(v -> edtSearch.setText(""));
        tagContent = (TagsLayout) findViewById(R.id.tag_content);
        tlReportOrg = (TagsLayout) findViewById(R.id.tlReportOrg);
        gvHotSearchContent = (GridView) findViewById(R.id.gv_hot_search_content);
        llSearchData = (RelativeLayout) findViewById(R.id.ll_search_data);
        llRecord = (LinearLayout) findViewById(R.id.ll_record);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more is re-enabled and the no-more-data state reset, because a short
                // earlier page may have switched them off through finishLoadmoreWithNoMoreData.
                refreshLayout.setEnableLoadmore(true);
                refreshLayout.resetNoMoreData();
                pageNumber = 1;
                // The list is cleared before loading because loadData always appends. Without
                // this, a refresh would duplicate the rows.
                resultData.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request. If the request fails, loadData steps it
                // back, so the next load-more asks for the same page again.
                pageNumber++;
                loadData();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InfoDataReportAdapter(this, resultData, R.layout.layout_info_data_report_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.parent_view), R.drawable.ic_empty_search, "没有关键词命中"));
        adapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // The clicked child view decides the action, and position picks the row in
                // resultData whose orgId becomes the target.
                switch (view.getId()) {
                    // reportWay 0 means report once and 1 means report automatically, matching the
                    // comment on showDailyInfoDataReportDialog.
                    case R.id.tvReportOne:
                        if(type == 1){
                            showDailyInfoDataReportDialog(0,resultData.get(position).getOrgId());
                        }else{
                            showDialogFragment(0,resultData.get(position).getOrgId());
                        }
                        break;
                    case R.id.tvAutoReport:
                        if(type == 1){
                            showDailyInfoDataReportDialog(1,resultData.get(position).getOrgId());
                        }else{
                            showDialogFragment(1,resultData.get(position).getOrgId());
                        }
                        break;
                    // The image opens the organization detail screen and sends nothing.
                    case R.id.iv:
                        ActivityUtil.toOrgDetail(InfoDataReportActivity.this,resultData.get(position).getOrgId());
                        break;
                }
            }
        });
    }

    private void showDialogFragment(int reportWay,String parentOrg) {
        // Passes the reporting org, the target org and the report mode to the fragment.
        InfoDataReportDialogFragment dialogFragment = InfoDataReportDialogFragment.newInstance(orgId, parentOrg, reportWay);
        dialogFragment.setOnMethodPaymentCallBack(new InfoDataReportDialogFragment.OnInfoDataReportCallBack() {
            @Override
            public void onInfoDataReportCallBack() {

            }
        });
        dialogFragment.show(getFragmentManager(),"InfoDataReportDialogFragment");
    }

    //显示上报确认对话框，1为自动上报，其余为仅上报一次
    private void showDailyInfoDataReportDialog(int reportWay,String parentOrg) {
        DailyInfoDataReportDialog dialog = new DailyInfoDataReportDialog(this);
        // The message depends only on reportWay. Nothing is sent until the confirm button is
        // pressed.
        if(reportWay == 1){
            dialog.setMessage("您组织的复工统计信息将会自动上报给该组织");
        }else {
            dialog.setMessage("仅这一次将您组织的复工统计信息上报给该组织");
        }
        dialog.setNoOnclickListener("取消", new DailyInfoDataReportDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确认", new DailyInfoDataReportDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                // The dialog closes before the request starts, and addData shows its own loading
                // indicator.
                addData(reportWay,parentOrg);
            }
        });
        dialog.show();
    }

    /**
     * Posts one report as form parameters: this org's orgId, the target as parentOrg, and the
     * report mode as type. Success shows a fixed toast and failure shows the message passed to
     * fail; both close the loading indicator first.
     */
    private void addData(int reportWay,String parentOrg) {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getRwOrgReportSave();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId",orgId);
                http.getParamsMap().put("parentOrg",parentOrg);
                // This type parameter is reportWay (0 or 1), not the activity's type field.
                http.getParamsMap().put("type",reportWay);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast("上报成功");
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        GlobalKt.showToast(s);
                        return null;
                    }
                });
            return null;
            }
        });
    }

    private void search() {
        // An empty key only shows a prompt, and no request is made. Callers trim the text before
        // setting searchKey.
        if (StringUtil.equals(searchKey, "")) {
            GlobalKt.showToast("请输入搜索内容");
        } else {
            // The keyword is cached before the request, so it enters the history even if the query
            // then fails.
            cacheSearchRecoard(searchKey);
            // Asking llSearch to take focus is meant to pull focus off the search box, whose focus
            // listener then hides the history.
            findViewById(R.id.llSearch).requestFocus();
            llRecord.setVisibility(View.GONE);
            llSearchData.setVisibility(View.VISIBLE);
            // A new keyword always restarts at page 1 with an empty list, so results from the
            // previous keyword are not mixed in.
            pageNumber = 1;
            resultData.clear();
            adapter.notifyDataSetChanged();
            loadData();
        }
    }

    private void loadData() {
        // The query is sent as a JSON body. A failing put is only logged, and the request is still
        // sent with whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize", GlobalKt.getPageSize());
            object.put("pageNumber", pageNumber);
            object.put("orgId",orgId);
            object.put("orgName",searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                // type 1 queries the RwOrgReport endpoint, and every other type queries the
                // general name search.
                if(type == 1){
                    http.url = Url.INSTANCE.getRwOrgReportQueryForOrgName();
                }else {
                    http.url = Url.INSTANCE.getQueryForOrgName();
                }
                http.paramsJson = object;
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        refreshLayout.finishLoadmore();
                        refreshLayout.finishRefresh();
                        // Rows are read from the response's data field as ReportOrgBean items.
                        List<ReportOrgBean> data = ZhaoDataUtils.parseJsonList(s,ReportOrgBean.class,"data");
                        // A short page marks the end. For example, if the page size is 10 and 7
                        // rows come back, load-more is disabled until the next refresh.
                        if(data.size() < GlobalKt.getPageSize()){
                            refreshLayout.finishLoadmoreWithNoMoreData();
                        }
                        resultData.addAll(data);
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
                        GlobalKt.showToast(s);
                        // Undoes the increment from onLoadmore so a retry requests the same page.
                        // Page 1 is never decremented below 1.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * History is re-read from storage on every call, so keywords cached since the last call
     * appear.
     */
    private void showRecord() {
        llRecord.setVisibility(View.VISIBLE);
        llSearchData.setVisibility(View.GONE);
        setTagsViewData(readSearchRecoard());
    }

    /**
     * Returns an empty list when nothing is stored; otherwise it returns the content list parsed
     * from the stored SearchBean JSON.
     */
    private List<String> readSearchRecoard() {
        List<String> content = new ArrayList<>();
        String result = SPUtil.INSTANCE.read("CONST_DATA_REPORT_RECORD");
        if (!StringUtil.isEmpty(result)) {
            SearchBean bean = ZhaoDataUtils.parseJsonToBean(result, SearchBean.class);
            content = ZhaoDataUtils.parseJsonToBean(result, SearchBean.class).getContent();
        }
        return content;
    }

    private void cleanSearchRecoard() {
        // setTagsViewData only hides the container when the list is empty and leaves the old tags
        // in place, so they are removed here first.
        tagContent.removeAllViews();
        SPUtil.INSTANCE.save("CONST_DATA_REPORT_RECORD", "");
        showRecord();
    }

    /**
     * Keeps a most-recent-first list of up to 20 keywords, stored as SearchBean JSON under the
     * same preferences key that readSearchRecoard uses.
     */
    private void cacheSearchRecoard(String value) {
        if (StringUtil.isEmpty(value)) {
            return;
        }
        List<String> content = readSearchRecoard();
        if (content.isEmpty()) {
            content.add(value);
        } else {
            try {
                // List.remove(Object) drops the first equal entry, or does nothing if the keyword
                // is absent. A repeated keyword therefore moves to the front instead of appearing
                // twice.
                content.remove(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            content.add(0, value);
            // keep at most 20 records
            if (content.size() > 20) {
                List<String> end = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    String str = content.get(i);
                    end.add(str);
                }
                SearchBean bean = new SearchBean(end);
                SPUtil.INSTANCE.save("CONST_DATA_REPORT_RECORD", ZhaoDataUtils.parseBeanToJson(bean));
                return;
            }
        }
        SearchBean bean = new SearchBean(content);
        SPUtil.INSTANCE.save("CONST_DATA_REPORT_RECORD", ZhaoDataUtils.parseBeanToJson(bean));
    }

    private void setTagsViewData(List<String> content) {
        // One params object is reused for every tag, giving each tag a wrap-content size.
        ViewGroup.MarginLayoutParams mMarginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (content != null && content.size() > 0) {
            findViewById(R.id.llHistorySearch).setVisibility(View.VISIBLE);
            int length = content.size();
            // Old tags are removed before rebuilding, so each call shows the list once instead of
            // appending to earlier tags.
            tagContent.removeAllViews();
            for (int i = 0; i < length; i++) {
                TextView tag = new TextView(this);
                tag.setPadding(30, 2, 30, 2);
                tag.setBackgroundResource(R.drawable.shape_search_bg);
                tag.setGravity(Gravity.CENTER);
                tag.setTextSize(14);
                tag.setTextColor(getResources().getColor(R.color.black_333));
                tag.setText("" + content.get(i));
                // Tapping a tag puts its text into the box and searches with it, which also moves
                // it to the front of the history.
                tag.setOnClickListener(v1 -> {
                    searchKey = ((TextView) v1).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                tagContent.addView(tag, mMarginLayoutParams);
            }
        } else {
            findViewById(R.id.llHistorySearch).setVisibility(View.GONE);
        }
    }

    /**
     * Always requests the first 10 recommended organizations and does not page through them. A
     * failure only closes the loading indicator.
     */
    private void loadHotSearch() {
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getGetRecommendOrgList();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("pageNumber", 1);
                http.getParamsMap().put("pageSize", 10);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                        // The response is expected to hold a data object containing a rows array.
                        refreshHotSearchLayout(jsonObject.getAsJsonObject("data").getAsJsonArray("rows"));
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

    private void loadReportOrg(){
        showLoad();
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                // The report-org endpoint follows the same type rule as loadData.
                if(type == 1){
                    http.url = Url.INSTANCE.getRwOrgReportReportOrg();
                }else {
                    http.url = Url.INSTANCE.getEsOrgReportOrg();
                }
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("orgId", orgId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        closeLoad();
                        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
                        // Here data is the array itself, unlike the hot-search response.
                        setReportOrgViewData(jsonObject.getAsJsonArray("data"));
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

    private void setReportOrgViewData(JsonArray rows) {
        ViewGroup.MarginLayoutParams mMarginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty array hides the whole report-org section.
        if (rows != null && rows.size() > 0) {
            findViewById(R.id.llHistorySearch1).setVisibility(View.VISIBLE);
            int length = rows.size();
            tlReportOrg.removeAllViews();
            for (int i = 0; i < length; i++) {
                TextView tag = new TextView(this);
                tag.setPadding(30, 2, 30, 2);
                tag.setBackgroundResource(R.drawable.shape_search_bg);
                tag.setGravity(Gravity.CENTER);
                tag.setTextSize(14);
                tag.setTextColor(getResources().getColor(R.color.black_333));
                // Each row's orgName becomes the tag text, which is also what a tap searches for.
                tag.setText("" + rows.get(i).getAsJsonObject().get("orgName").getAsString());
                tag.setOnClickListener(v1 -> {
                    searchKey = ((TextView) v1).getText().toString().trim();
                    edtSearch.setText(searchKey);
                    search();
                });
                tlReportOrg.addView(tag, mMarginLayoutParams);
            }
        } else {
            findViewById(R.id.llHistorySearch1).setVisibility(View.GONE);
        }
    }

    private void refreshHotSearchLayout(JsonArray rows) {
        // Names are appended in row order, so grid positions line up with hotSearchList indexes in
        // the click handler.
        for (int i = 0; i < rows.size(); i++) {
            hotSearchList.add(rows.get(i).getAsJsonObject().get("orgName").getAsString());
        }
        HotSearchAdapter adapter = new HotSearchAdapter(this, hotSearchList);
        gvHotSearchContent.setAdapter(adapter);
        gvHotSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A hot item is searched by its exact stored name, without trimming.
                searchKey = hotSearchList.get(position);
                edtSearch.setText(searchKey);
                search();
            }
        });
    }

    /**
     * Reverse of showRecord, except that history is not reloaded here.
     */
    private void hindRecord() {
        llRecord.setVisibility(View.GONE);
        llSearchData.setVisibility(View.VISIBLE);
    }
}
