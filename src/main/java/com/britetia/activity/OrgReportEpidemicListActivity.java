/*
 * Shows one organisation's epidemic report list for a single report date, split into a normal tab
 * and a key-attention tab. On start, a first request reads only the key-attention count to choose
 * the opening tab, then loadData fetches the rows for that tab. Tab clicks, pull-to-refresh and
 * load-more all go through loadData, which shares mType and pageNumber with setShowLine. The
 * header and each row open the day detail screen with organisation and date extras.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.adapter.OrgReportEpidemicAdapter;
import com.britetia.bean.OrgReportEpidemicListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.DateUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * @Description 机构疫情每日上报数据
 */

public class OrgReportEpidemicListActivity extends BaseActivity implements View.OnClickListener {

    private RoundedImageView ivOrgPhoto;
    private TextView tvOrgName;
    private EmptyRecyclerView mListView;
    /**
     * The adapter is built on this list object; loadData clears it or appends to it in place and
     * then notifies the adapter.
     */
    private List<OrgReportEpidemicListBean> mApplyList = new ArrayList<>();
    private OrgReportEpidemicAdapter mApplyAdapter;
    /**
     * All are read from the intent in initView; mTjTime is sent as reportDate, while mTjTimeStr is
     * only used for the title and passed on to the detail screen.
     */
    private String mOrgId, mOrgName, mOrgUrl, mTjTime, mTjTimeStr;
    private SmartRefreshLayout smartRefresh;
    /**
     * Page 1 means the next response replaces the list, and higher pages append to it; tab
     * switches and pull-to-refresh set it back to 1.
     */
    private int pageNumber = 1;
    private LinearLayout llZtZc, llZdGz;
    private TextView llZtZcNum, llZdGzNum, llZdGztxt, tvLine1, tvLine2;
    private RelativeLayout rlOrgHead;
    private int mType = 1;//1为正常 2为重点关注


    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llZtZc:
                setShowLine(1);
                loadData(false);
                break;
            case R.id.llZdGz:
                setShowLine(2);
                loadData(false);
                break;
            case R.id.rlOrgHead:
                startActivity(new Intent(OrgReportEpidemicListActivity.this, OrgDayEpidemicListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", mTjTime)
                        .putExtra("tjTimeStr", mTjTimeStr)
                        .putExtra("tab", 1));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_report_epidemic_list);
        initView();
        // initData fills views that initView looks up, so it must come after it.
        initData();
        // This first request decides which tab is selected before any rows are loaded.
        loadTopTabData(true);
    }


    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        mTjTime = getIntent().getStringExtra("tjTime");
        mTjTimeStr = getIntent().getStringExtra("tjTimeStr");

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText(DateUtils.str2Str(mTjTimeStr, "yyyy年MM月dd日", "M月d日") + " 疫情详情");
        rlOrgHead = findViewById(R.id.rlOrgHead);
        rlOrgHead.setOnClickListener(this);
        ivOrgPhoto = findViewById(R.id.ivOrgPhoto);
        tvOrgName = findViewById(R.id.tvOrgName);
        llZtZc = findViewById(R.id.llZtZc);
        llZtZc.setOnClickListener(this);
        llZtZcNum = findViewById(R.id.llZtZcNum);
        llZdGz = findViewById(R.id.llZdGz);
        llZdGz.setOnClickListener(this);
        llZdGzNum = findViewById(R.id.llZdGzNum);
        llZdGztxt = findViewById(R.id.llZdGztxt);
        tvLine1 = findViewById(R.id.tvLine1);
        tvLine2 = findViewById(R.id.tvLine2);


        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Refresh reloads from page 1 for the current tab; load-more advances the page first, and
        // loadData's failure path undoes that step.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadData(false);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(false);
        });
        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.emptyView), R.drawable.ic_empty_require, "暂无数据"));

        mApplyAdapter = new OrgReportEpidemicAdapter(this, mApplyList, R.layout.item_report_epidemic_list, mOrgName);
        // A row opens the detail screen for that row's organisation and report date, with the
        // current organisation as parentOrg and the header date string kept for the title.
        mApplyAdapter.setOnItemClickListner((v, pos) -> {
            OrgReportEpidemicListBean bean = mApplyList.get(pos);
            startActivity(new Intent(OrgReportEpidemicListActivity.this, OrgDayEpidemicListActivity.class)
                    .putExtra("orgId", bean.getOrgId())
                    .putExtra("orgName", bean.getOrgName())
                    .putExtra("orgUrl", bean.getOrgUrl())
                    .putExtra("tjTime", bean.getReportDate())
                    .putExtra("tjTimeStr", mTjTimeStr)
                    .putExtra("parentOrg", mOrgId)
                    .putExtra("tab", 1));
        });
        mListView.setAdapter(mApplyAdapter);

    }


    private void initData() {
        rlOrgHead.setVisibility(View.VISIBLE);
        GlobalKt.showImg(mOrgUrl, ivOrgPhoto);
        tvOrgName.setText(mOrgName);
    }


    /**
     * Writes both tab counts; the key-attention count and its label turn red when that count is
     * above zero and dark otherwise, so a count of 0 shows in black.
     */
    private void initSetTopData(int llZtZcNumStr, int llZdGzNumStr) {
        llZtZcNum.setText(llZtZcNumStr + "");
        llZdGzNum.setText(llZdGzNumStr + "");
        if (llZdGzNumStr > 0) {
            llZdGzNum.setTextColor(getResources().getColor(R.color.red_F41818));
            llZdGztxt.setTextColor(getResources().getColor(R.color.red_F41818));
        } else {
            llZdGzNum.setTextColor(getResources().getColor(R.color.black_333));
            llZdGztxt.setTextColor(getResources().getColor(R.color.black_333));
        }
    }

    /**
     * Sends the same body as loadData, but only followOrgNumber is read from the response; no rows
     * are shown from it.
     */
    private void loadTopTabData(boolean isShowProgress) {
        if (isShowProgress) {
            showLoad();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("reportDate", mTjTime);
            jsonObject.put("type", mType);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        OrgReportEpidemicListActivity activity = this;
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getOrgEpidmicList());
            h.setParamsJson(jsonObject);
            h.success(it -> {
                activity.closeLoad();
                activity.smartRefresh.finishLoadmore();
                activity.smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObj = gson.fromJson(it, JsonObject.class);
                // If any organisation needs key attention, the screen opens on tab 2; otherwise it
                // opens on tab 1.
                if (jsonObj.getAsJsonObject("data").get("followOrgNumber").getAsInt() > 0) {
                    activity.mType = 2;
                } else {
                    activity.mType = 1;
                }
                // setShowLine resets pageNumber to 1, so the following loadData(true) replaces the
                // list and shows the loading indicator again.
                setShowLine(activity.mType);
                activity.loadData(true);
                return null;
            });
            h.fail(it -> {
                activity.closeLoad();
                return null;
            });
            return null;
        });
    }


    /**
     * Requests one page for the current mType and pageNumber and fills the list and both tab
     * counts from the same response.
     */
    private void loadData(boolean isShowProgress) {
        if (isShowProgress) {
            showLoad();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", mOrgId);
            jsonObject.put("reportDate", mTjTime);
            jsonObject.put("type", mType);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        OrgReportEpidemicListActivity activity = this;
        HttpKt.http(h -> {
            h.setUrl(Url.INSTANCE.getOrgEpidmicList());
            h.setParamsJson(jsonObject);
            h.success(it -> {
                activity.closeLoad();
                activity.smartRefresh.finishLoadmore();
                activity.smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObj = gson.fromJson(it, JsonObject.class);
                // The rows come from data.page.rows, and the two counts from data.normalOrgNumber
                // and data.followOrgNumber.
                String dataArray = jsonObj.getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("rows").toString();
                activity.initSetTopData(gson.fromJson(it, JsonObject.class).getAsJsonObject("data").get("normalOrgNumber").getAsInt(),gson.fromJson(it, JsonObject.class).getAsJsonObject("data").get("followOrgNumber").getAsInt());
                // Only the first page clears old rows; later pages are appended, so page 3 adds to
                // the rows of pages 1 and 2.
                if (activity.pageNumber == 1) {
                    activity.mApplyList.clear();
                }
                activity.mApplyList.addAll(gson.fromJson(dataArray, new TypeToken<List<OrgReportEpidemicListBean>>() {
                }.getType()));
                activity.mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            h.fail(it -> {
                activity.closeLoad();
                activity.smartRefresh.finishLoadmore();
                activity.smartRefresh.finishRefresh();
                // A failed load-more steps the page back, so after page 3 fails pageNumber is 2
                // and the next load-more asks for page 3 again; page 1 is never decremented.
                if (activity.pageNumber > 1) {
                    activity.pageNumber--;
                }
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Moves the underline to the chosen tab, stores it in mType and restarts paging at 1; any
     * value other than 1 or 2 changes nothing.
     */
    private void setShowLine(int type) {
        switch (type) {
            case 1:
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 2:
                tvLine2.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            default:
                break;
        }
    }
}
