/*
 * Shows a paged, pull-to-refresh list of government-service questions that can be filtered by
 * government organizations chosen in a bottom dialog. loadGovData fills mGovList once with
 * organizations. The dialog flips each organization's select flag, and loadData sends the selected
 * ids as govIds to fetch one page of questions into mAnswerList. The state shared across these
 * steps is pageNumber, the select flags in mGovList and mQbSelect. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, and an incoming event restarts loading from
 * page one.
 */
package com.britetia.activity.govservice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.viphome.PostGovServiceActivity;
import com.britetia.adapter.news.ServiceAnswerAdapter;
import com.britetia.bean.AuthFirmBean;
import com.britetia.bean.ServiceAnswerBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.GsonTools;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description  政务服务列表
 */
public class GovServiceListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private SmartRefreshLayout smartRefresh;
    private ServiceAnswerAdapter adapter;
    /**
     * The adapter is built on this list, and loadData changes it in place, so reassigning the
     * field would leave the adapter showing a stale list.
     */
    private List<ServiceAnswerBean> mAnswerList = new ArrayList<>();
    private View mEmptyView;
    private ListView mListView;
    /**
     * Organizations loaded by loadGovData. Each bean's select flag is the filter state that the
     * dialog writes and loadData reads.
     */
    List<AuthFirmBean> mGovList = new ArrayList<>();
    private RelativeLayout rlQbSelect;
    CheckBox cbQbSelect;
    /**
     * Mirrors the select-all checkbox. Each dialog creates a new checkbox, and this value restores
     * its state when the dialog opens.
     */
    boolean mQbSelect = false;
    TextView tvSelectName;
    CommonAdapter mGovAdapter;
    /**
     * The 1-based page to request. Refresh resets it to 1, load more increments it, and a failed
     * request rolls it back.
     */
    private int pageNumber = 1;

    private String mOrgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCommonUtil.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_gov_service_list);
        // Paired with the unregister call in onDestroy so the bus does not keep a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        initView();
        initRecycleView();
        initRefresh();
        // The two requests are independent, so loadData does not wait for the organization list
        // before sending its filter.
        loadGovData();
        loadData();
    }

    private void initView() {
        // Replaces the empty default. getStringExtra yields null when the caller passed no orgId
        // extra.
        mOrgId = getIntent().getStringExtra("orgId");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        findViewById(R.id.rlPost).setOnClickListener(this);

        smartRefresh = findViewById(R.id.smartRefresh);

        findViewById(R.id.rlSelectOrg).setOnClickListener(this);
        tvSelectName = findViewById(R.id.tvSelectName);
    }

    private void initRecycleView() {
        // EmptyRecyclerView shows this view instead of the list whenever the adapter has no items.
        mEmptyView = EmptyView.getEmptyView(this, findViewById(R.id.rlRoot), R.drawable.ic_empty_require, "暂无提问");
        EmptyRecyclerView mRvComment = findViewById(R.id.recyclerView);
        mRvComment.setLayoutManager(new LinearLayoutManager(this));
        mRvComment.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 5));
        mRvComment.setNestedScrollingEnabled(false);
        mRvComment.setEmptyView(mEmptyView);
        adapter = new ServiceAnswerAdapter(this, mAnswerList, R.layout.layout_service_answer_item);
        mRvComment.setAdapter(adapter);
        // Item clicks are accepted but do nothing
        adapter.setOnItemClickListner((view, position) -> {
        });
    }


    private void initRefresh() {
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh returns to page 1, re-enables load more and clears the no-more-data state left
        // by a short page, so paging can resume.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            pageNumber = 1;
            smartRefresh.setEnableLoadmore(true);
            smartRefresh.resetNoMoreData();
            loadData();
        });
        // The page is advanced before the request is sent. The fail handler undoes this so the
        // same page is retried.
        smartRefresh.setOnLoadmoreListener(refreshlayout -> {
            pageNumber++;
            loadData();
        });
    }

    /**
     * 政务服务大厅查询
     */
    final void loadData() {
        // Builds the body from the current selection. For example, two selected organizations give
        // govIds [id1, id2], and no selection sends an empty array.
        showLoad();
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < mGovList.size(); i++) {
                if (mGovList.get(i).isSelect()) {
                    array.put(mGovList.get(i).getId());
                }
            }
            obj.put("govIds",array);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGovProblemList();
            http.paramsJson = obj;
            http.success(str -> {
                closeLoad();
                // Both finish calls run on every response, because the request may have come from
                // either a refresh or a load-more gesture.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                List<ServiceAnswerBean> list = GsonTools.getInstance().parseJsonList(str, ServiceAnswerBean.class, "rows", new String[]{"data"});
                // Page 1 replaces the shown rows, and later pages append to them.
                if (pageNumber == 1) {
                    mAnswerList.clear();
                }
                // A short page ends paging. With a page size of 10, a reply of 7 rows, or of none,
                // disables load more until a refresh resets it.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mAnswerList.addAll(list);
                adapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg -> {
                // Rolls back the increment from load more. Page 1 stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }

    private void loadGovData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", 0);
            // Only a single page of up to 30 organizations is requested, and no further pages are
            // fetched.
            obj.put("pageSize", 30);
            obj.put("pageNumber", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getRecommendFirm();
            http.paramsJson = obj;
            http.success(str -> {
                List<AuthFirmBean> list = GsonTools.getInstance().parseJsonList(str, AuthFirmBean.class, "rows", new String[]{"data", "page"});
                // Appends without clearing. It runs only from onCreate, so the list is filled
                // once.
                mGovList.addAll(list);
                return null;
            });
            // A failure is ignored, leaving the dialog with whatever organizations are already
            // loaded.
            http.fail(strMsg -> null);
            return null;
        });
    }

    /**
     * 描述：展示选择政府机构列表
     */
    private void showGovListDialog() {
        // A new dialog is built on each tap, so the view fields below are replaced every time it
        // opens.
        final Dialog dialogLoading = new Dialog(this, R.style.noticeDialog);
        dialogLoading.setContentView(R.layout.alert_gov_list_dialog);
        mListView = dialogLoading.findViewById(R.id.gvGovList);
        rlQbSelect = dialogLoading.findViewById(R.id.rlQbSelect);
        cbQbSelect = dialogLoading.findViewById(R.id.cbQbSelect);
        TextView tvCancel = dialogLoading.findViewById(R.id.tvCancel);
        TextView tvSave = dialogLoading.findViewById(R.id.tvSave);
        cbQbSelect.setChecked(mQbSelect);
        // Must run after mListView is assigned, because it attaches the adapter to that view.
        getGovList();
        Window window = dialogLoading.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        // The dialog cannot be dismissed by touching outside it or pressing back, so it closes
        // only through Cancel or Save.
        dialogLoading.setCanceledOnTouchOutside(false);
        dialogLoading.setCancelable(false);
        dialogLoading.show();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped organization. Deselecting one always unchecks select-all.
                mGovList.get(position).setSelect(!mGovList.get(position).isSelect());
                if (!mGovList.get(position).isSelect()) {
                    mQbSelect = false;
                    cbQbSelect.setChecked(mQbSelect);
                }
                // Recounts the selections. Select-all is checked only when every organization is
                // selected, for example 3 of 3, but not 2 of 3.
                int num = 0;
                for (int i = 0; i < mGovList.size(); i++) {
                    if (mGovList.get(i).isSelect()) {
                        num++;
                    }
                }
                if (num == mGovList.size()) {
                    mQbSelect = true;
                    cbQbSelect.setChecked(mQbSelect);
                } else {
                    mQbSelect = false;
                    cbQbSelect.setChecked(mQbSelect);
                }
                mGovAdapter.notifyDataSetChanged();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears every selection instead of restoring the earlier one. The label
                // and the question list are left as they were.
                dialogLoading.dismiss();
                for (AuthFirmBean firmBean : mGovList) {
                    firmBean.setSelect(false);
                }
                mGovAdapter.notifyDataSetChanged();
                mQbSelect = false;
                cbQbSelect.setChecked(false);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLoading.dismiss();
                // Save joins the selected names with "、". For example, A and B become "A、B" after
                // the trailing separator is removed, and a full selection shows "全部" instead.
                String str = "";
                int num = 0;
                for (AuthFirmBean firmBean : mGovList) {
                    if (firmBean.isSelect()) {
                        str += firmBean.getOrgName() + "、";
                        num++;
                    }
                }
                if (num == mGovList.size()) {
                    tvSelectName.setText("全部");
                } else if (num > 0) {
                    tvSelectName.setText(str.substring(0, str.length() - 1));
                }
                // With nothing selected, a toast is shown and no reload happens. Otherwise the
                // list restarts from page 1 with the new filter.
                if(num<1){
                    GlobalKt.showToast("请选择");
                }else {
                    pageNumber = 1;
                    loadData();
                }
            }
        });
        rlQbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the checkbox state to decide the direction, then sets every organization's
                // flag to match.
                if (cbQbSelect.isChecked()) {
                    mQbSelect = false;
                    cbQbSelect.setChecked(mQbSelect);
                    for (AuthFirmBean firmBean : mGovList) {
                        firmBean.setSelect(false);
                    }
                } else {
                    mQbSelect = true;
                    cbQbSelect.setChecked(mQbSelect);
                    for (AuthFirmBean firmBean : mGovList) {
                        firmBean.setSelect(true);
                    }
                }
                mGovAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 描述：政务机构列表adapter
     *
     */
    private void getGovList() {
        // A new adapter is created for each dialog over the same mGovList, so selections survive
        // between openings. convert sets each checkbox from its bean's flag.
        mGovAdapter = new CommonAdapter<AuthFirmBean>(this, R.layout.layout_dialog_gov_item, mGovList) {
            @Override
            protected void convert(ViewHolder holder, AuthFirmBean trendsBean, int position) {
                TextView tvGovName = holder.getView(R.id.tvGovName);
                CheckBox cbSelect = holder.getView(com.hys.utils.R.id.checkbox);
                RelativeLayout rlSelect = holder.getView(R.id.rlSelect);

                tvGovName.setText(trendsBean.getOrgName());
                cbSelect.setChecked(trendsBean.isSelect());
            }
        };
        mListView.setAdapter(mGovAdapter);
        mGovAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlPost:   //发布政务问题
                startActivity(new Intent(GovServiceListActivity.this, PostGovServiceActivity.class));
                break;
            case R.id.rlSelectOrg:
                showGovListDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, because handling the event touches views and the adapter's
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getWart()) {
            // Event 26 reloads from the first page using the current selection.
            case MessageEvent.LOAD_SERVICE_ANS_LIST:
                pageNumber = 1;
                loadData();
                break;

        }
    }
}
