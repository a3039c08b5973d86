/*
 * Shows one organization's return-to-work reports for a single day, split into four status tabs
 * with a count on each and a paged list below. The launching intent supplies the organization, its
 * name and picture, and the day. onCreate builds the views, then loadTopTabData fetches the counts
 * once to choose the starting tab and hands off to loadData, which every later refresh, load-more
 * and tab tap also uses. mType and pageNumber are the shared state sent with each request, and
 * mApplyList is filled in place for the adapter. Tapping a row asks the server how many records
 * that person has that day and opens either a list screen or a single detail.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.R;
import com.britetia.adapter.OrgDayRtWorkAdapter;
import com.britetia.bean.OrgDayRtWorkListBean;
import com.britetia.bean.OrgRtWorkListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgDayRtWorkListActivity extends BaseActivity implements View.OnClickListener {
    //加载
    private String mOrgId;
    private String mOrgName;
    private String mOrgUrl;

    /**
     * The day being shown: mTjTime is sent to the server as reportDate or date, while mTjTimeStr
     * is only used to build the title.
     */
    private String mTjTime;
    private String mTjTimeStr;

    private RoundedImageView ivOrgPhoto;
    private LinearLayout llOrgHead;
    private TextView tvOrgName;
    private LinearLayout llZtZc;
    private TextView llZtZcNum;
    private LinearLayout llZdGz;
    private TextView llZdGzNum;
    private TextView llZdGztxt;
    private LinearLayout llZxGl;
    private TextView llZxGlNum;
    private LinearLayout llWsb;
    private TextView llWsbNum;
    /**
     * Underlines under the four tabs; setShowLine keeps one of them visible for a tab value from 1
     * to 4.
     */
    private TextView tvLine1;
    private TextView tvLine2;
    private TextView tvLine3;
    private TextView tvLine4;
    //列表
    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView mListView;
    /**
     * Rows shown by the list; this same list object is handed to the adapter, so it is cleared and
     * appended in place rather than replaced.
     */
    private List<OrgDayRtWorkListBean> mApplyList = new ArrayList<>();
    private OrgDayRtWorkAdapter mApplyAdapter;
    /**
     * 1-based page index sent with each request; reset to 1 on refresh and tab change, increased
     * on load-more and stepped back if a load-more request fails.
     */
    private int pageNumber = 1;

    /**
     * Per-status counts from the latest response, read by initSetTopData.
     */
    private OrgRtWorkListBean mEpidemicListBean;

    /**
     * Selected tab and the type sent to the server: 1 normal, 2 key observation, 3 home isolation,
     * 4 not reported, following the labels in setShowLine.
     */
    private int mType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(OrgDayRtWorkListActivity.this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_day_rtwork_list);
        // Views and listeners must exist before the first request, since its callbacks write into
        // them.
        initView();
        // Starts with the spinner shown; the tab actually opened depends on the counts this call
        // returns.
        loadTopTabData(true);
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        mTjTime = getIntent().getStringExtra("tjTime");
        mTjTimeStr = getIntent().getStringExtra("tjTimeStr");

        findViewById(R.id.llBack1).setOnClickListener(view -> {
            finish();
        });

        TextView tvTitle = findViewById(R.id.tvTitle);
        // Reformats the intent's date string from the first pattern to the second via
        // DateUtils.str2Str for the title.
        tvTitle.setText(DateUtils.str2Str(mTjTimeStr, "yyyy年MM月dd日", "M月d日") + " 复工详情");

        llOrgHead = findViewById(R.id.llOrgHead);
        llOrgHead.setOnClickListener(this);
        ivOrgPhoto = findViewById(R.id.ivOrgPhoto);
        tvOrgName = findViewById(R.id.tvOrgName);

        llZtZc = findViewById(R.id.llZtZc);
        llZtZc.setOnClickListener(this);
        llZtZcNum = findViewById(R.id.llZtZcNum);
        llZdGz = findViewById(R.id.llZdGz);
        llZdGz.setOnClickListener(this);
        llZdGzNum = findViewById(R.id.llZdGzNum);
        llZdGztxt = findViewById(R.id.llZdGztxt);
        llZxGl = findViewById(R.id.llZxGl);
        llZxGl.setOnClickListener(this);
        llZxGlNum = findViewById(R.id.llZxGlNum);
        llWsb = findViewById(R.id.llWsb);
        llWsb.setOnClickListener(this);
        llWsbNum = findViewById(R.id.llWsbNum);

        tvLine1 = findViewById(R.id.tvLine1);
        tvLine2 = findViewById(R.id.tvLine2);
        tvLine3 = findViewById(R.id.tvLine3);
        tvLine4 = findViewById(R.id.tvLine4);

        smartRefresh = findViewById(R.id.lvAccount_refresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // Pull-to-refresh restarts at page 1 and clears the no-more-data flag so load-more works
        // again.
        smartRefresh.setOnRefreshListener((refreshLayout) -> {
            pageNumber = 1;
            smartRefresh.resetNoMoreData();
            loadData(false);
        });
        // Load-more asks for the next page; loadData's success appends it and its failure undoes
        // this increment.
        smartRefresh.setOnLoadmoreListener((refreshLayout) -> {
            pageNumber++;
            loadData(false);
        });
        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.iv_empty), R.drawable.ic_empty_require, "暂无数据"));
        mApplyAdapter = new OrgDayRtWorkAdapter(this, mApplyList, R.layout.item_day_rtwork_list);
        mApplyAdapter.setOnItemClickListner((view, position) -> {
            // Rows in tab 4 do not open anything.
            if (mType == 4){
               //不能点击
            }else {
                // Otherwise the row's orgId and createUid decide, via isToDetailOrList, whether a
                // list or a detail screen opens; the row id is only used for the detail.
                OrgDayRtWorkListBean rtWorkListBean = mApplyList.get(position);
                isToDetailOrList(rtWorkListBean.getOrgId(), rtWorkListBean.getCreateUid(), rtWorkListBean.getId());
            }
        });
        mListView.setAdapter(mApplyAdapter);

        //设置数据
        GlobalKt.showImg(mOrgUrl, ivOrgPhoto);
        tvOrgName.setText(mOrgName);
    }

    /**
     * Writes the four counts from mEpidemicListBean into the tab labels; it must only run after
     * that bean is set.
     */
    private void initSetTopData() {
        llZtZcNum.setText(mEpidemicListBean.getNormalNumber());
        llZdGzNum.setText(mEpidemicListBean.getFollowNumber());
        llZxGlNum.setText(mEpidemicListBean.getIsolationNumber());
        llWsbNum.setText(mEpidemicListBean.getNoReportNumber());


        // The follow count is parsed as an int, so a non-numeric value throws
        // NumberFormatException; any count above zero colors that tab's number and label red, zero
        // or less keeps them dark.
        if (Integer.parseInt(mEpidemicListBean.getFollowNumber()) > 0) {
            llZdGzNum.setTextColor(getResources().getColor(R.color.red_F41818));
            llZdGztxt.setTextColor(getResources().getColor(R.color.red_F41818));
        } else {
            llZdGzNum.setTextColor(getResources().getColor(R.color.black_333));
            llZdGztxt.setTextColor(getResources().getColor(R.color.black_333));
        }
    }

    /**
     * Shows the underline of the chosen tab, stores it as mType and restarts paging at 1; a value
     * outside 1 to 4 changes nothing.
     */
    private void setShowLine(int type) {
        switch (type) {
            case 1://正常
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 2://重点观察
                tvLine2.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 3://在家隔离
                tvLine3.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 4://未上报
                tvLine4.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llZtZc:
                setShowLine(1);
                // Each tab tap resets the no-more-data flag before loading, so a tab that ran out
                // of pages earlier does not block load-more in the new one; the reload runs
                // without the spinner.
                smartRefresh.resetNoMoreData();
                loadData(false);
                break;
            case R.id.llZdGz:
                setShowLine(2);
                smartRefresh.resetNoMoreData();
                loadData(false);
                break;
            case R.id.llZxGl:
                setShowLine(3);
                smartRefresh.resetNoMoreData();
                loadData(false);
                break;
            case R.id.llWsb:
                setShowLine(4);
                smartRefresh.resetNoMoreData();
                loadData(false);
                break;
        }
    }

    /**
     * Sends the same request as loadData with the initial mType and pageNumber, but only uses the
     * counts block of the reply to pick the first tab.
     */
    private void loadTopTabData(boolean isLoad) {
        if (isLoad) showLoad();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orgId", mOrgId);
            obj.put("reportDate", mTjTime);
            obj.put("type", mType);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getRtWorkDayList();
            http.paramsJson = obj;
            http.success((data) -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                // Reads data.number from the reply as a JSON string for the bean.
                String number = new Gson().fromJson(data, JsonObject.class)
                        .getAsJsonObject("data")
                        .getAsJsonObject("number")
                        .toString();
                if (!StringUtil.isEmpty(number)) {
                    mEpidemicListBean = new Gson().fromJson(number, OrgRtWorkListBean.class);
                    // Opens on tab 2 when the follow count is above zero, else on tab 1; for
                    // example a follow count of 3 selects tab 2, while 0 selects tab 1.
                    if (Integer.parseInt(mEpidemicListBean.getFollowNumber()) > 0) {
                        mType = 2;
                    } else {
                        mType = 1;
                    }
                    setShowLine(mType);
                    // A second request then loads the list for the chosen tab; that reply also
                    // refreshes the counts.
                    loadData(true);
                }


                return null;
            });
            // On failure only the spinner is closed; no tab is chosen and no list is loaded.
            http.fail((code) -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Requests one page for the current mType and pageNumber and merges it into the list; used by
     * the first load, refresh, load-more and tab taps.
     */
    private void loadData(boolean isLoad) {
        if (isLoad) showLoad();
        JSONObject obj = new JSONObject();
        try {
            obj.put("orgId", mOrgId);
            obj.put("reportDate", mTjTime);
            obj.put("type", mType);
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getRtWorkDayList();
            http.paramsJson = obj;
            http.success((data) -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // The reply carries both the page of rows under data.page.rows and fresh counts
                // under data.number.
                Gson gs = new Gson();
                //list
                String rows = gs.fromJson(data, JsonObject.class)
                        .getAsJsonObject("data")
                        .getAsJsonObject("page")
                        .getAsJsonArray("rows")
                        .toString();

                //顶部统计数据
                String number = gs.fromJson(data, JsonObject.class)
                        .getAsJsonObject("data")
                        .getAsJsonObject("number")
                        .toString();
                if (!StringUtil.isEmpty(number)) {
                    mEpidemicListBean = new Gson().fromJson(number, OrgRtWorkListBean.class);
                    // Counts are redrawn on every page so the tab numbers follow the server.
                    initSetTopData();
                }


                // Page 1 replaces the list; later pages append to it.
                if (pageNumber == 1) mApplyList.clear();
                List<OrgDayRtWorkListBean> dataList = gs.fromJson(rows, new TypeToken<List<OrgDayRtWorkListBean>>() {
                }.getType());
                // A short page means the end: with a page size of 10, a reply of 7 rows marks no
                // more data, while exactly 10 leaves load-more open even if the next page turns
                // out empty.
                if (dataList.size() < GlobalKt.getPageSize()) smartRefresh.finishLoadmoreWithNoMoreData();
                mApplyList.addAll(dataList);

                // The adapter gets the current tab before redrawing.
                mApplyAdapter.type = mType;
                mApplyAdapter.notifyDataSetChanged();

                return null;
            });
            http.fail((code) -> {
                closeLoad();
                // Undo the load-more increment so the next attempt asks for the same page again;
                // page 1 is never lowered.
                if (pageNumber > 1) pageNumber--;
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                return null;
            });
            return null;
        });
    }


    /**
     * Asks the server how many records the given person has in the organization on mTjTime, then
     * navigates by the count in the reply.
     */
    private void isToDetailOrList(String orgId, String createUid, String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("orgId", orgId);
            obj.put("createUid", createUid);
            obj.put("date", mTjTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http((http) -> {
            http.url = Url.INSTANCE.getToRWDetailOrList();
            http.paramsJson = obj;
            http.success((data) -> {
                int count = new Gson().fromJson(data, JsonObject.class)
                        .getAsJsonObject("data")
                        .get("count")
                        .getAsInt();

                // More than one record opens the per-person list with the organization id as
                // relationId; exactly one opens the detail for the tapped row's id; zero opens
                // nothing.
                if (count > 1) { //列表
                    startActivity(new Intent(this, OrgDayUserRtWorkListActivity.class)
                            .putExtra("relationId", orgId)
                            .putExtra("createUid", createUid)
                            .putExtra("tjDate", mTjTime));
                } else if (count == 1) {//详情
                    ActivityUtil.toDailyAttendanceCardDetailActivity(this,id);
                }
                return null;
            });
            // A failed lookup shows the server message as a toast and stays on this screen.
            http.fail((msg) -> {
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}
