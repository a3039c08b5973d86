/*
 * Shows one day's epidemic report list for an organization, or for the current user when no orgId
 * extra is given, split into four count tabs with a paged list below. onCreate reads the Intent
 * extras and binds views. loadTopTabData then makes a first request only to choose the starting
 * tab from the follow count, and hands off to loadData. loadData fetches the selected tab's page,
 * fills the count header and contact cards, and appends rows to mApplyList. mType and pageNumber
 * are the shared state every request reads: setShowLine changes both, and the refresh, load-more
 * and tab handlers adjust them before calling loadData. Tapping a row asks the server how many
 * reports match, then opens either a per-user list or a single detail page.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.OrgDayEpidemicAdapter;
import com.britetia.bean.OrgDayEpidemicListBean;
import com.britetia.bean.OrgEpidemicListBean;
import com.britetia.bean.OrgReportInfoBean;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgDayEpidemicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static join-point description for onClick, built once by the static initializer and combined
     * with each click's view inside onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private EmptyRecyclerView mListView;
    /**
     * Backing list handed to mApplyAdapter by reference; loadData clears it on page 1, appends
     * each fetched page, then notifies the adapter.
     */
    private List<OrgDayEpidemicListBean> mApplyList = new ArrayList<>();
    private OrgDayEpidemicAdapter mApplyAdapter;

    private SmartRefreshLayout smartRefresh;

    /**
     * 1-based page for the next request; set to 1 by setShowLine and pull-to-refresh, raised by
     * load-more, and lowered again if that load fails.
     */
    private int pageNumber = 1;
    /**
     * Selected tab, 1 to 4, sent as the request type, copied to the adapter and checked by row
     * clicks; it starts from the tab extra, but loadTopTabData replaces it with 1 or 2.
     */
    private int mType = 1;

    /**
     * When mOrgId is empty, both requests use the user-scoped endpoint, and initData hides the org
     * header and the fourth tab.
     */
    private String mOrgId, mParentOrgId;
    private String mOrgName;
    private String mOrgUrl;
    /**
     * mTjTime is sent as reportDate in list requests, while mTjTimeStr feeds the title and the row
     * lookup in isToDetailOrList.
     */
    private String mTjTime;
    private String mTjTimeStr;

    private LinearLayout llOrgHead;
    private RoundedImageView ivOrgPhoto;
    private TextView tvOrgName;

    private CardView cvOrgFzUserInfo;
    private TextView tvOrgFzUserName;
    private TextView tvOrgFzUserPhone;
    private CardView cvOrgTbUserInfo;
    private TextView tvOrgTbUserName;
    private TextView tvOrgTbUserPhone;

    private LinearLayout llZtZc;
    private TextView llZtZcNum;
    private LinearLayout llZdGz;
    private TextView llZdGzNum;
    private TextView llZdGztxt;
    private LinearLayout llZxGl;
    private TextView llZxGlNum;
    private LinearLayout llWsb;
    private TextView llWsbNum;

    private LinearLayout llLine4;
    private TextView tvLine1;
    private TextView tvLine2;
    private TextView tvLine3;
    private TextView tvLine4;

    private OrgReportInfoBean mOrgReportInfoBean;
    private OrgEpidemicListBean mEpidemicListBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_day_epidemic_list);
        // initView must run first, because it reads the extras and binds the views that initData
        // and the request callbacks use.
        initView();
        initData();
        // Starts the two-step load; the list itself is fetched by loadData once this request has
        // picked the tab.
        loadTopTabData(true);
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        mTjTime = getIntent().getStringExtra("tjTime");
        mTjTimeStr = getIntent().getStringExtra("tjTimeStr");
        mType = getIntent().getIntExtra("tab", 1);
        mParentOrgId = getIntent().getStringExtra("parentOrg");

        findViewById(R.id.ibBack).setOnClickListener(v -> {
            finish();
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        // Reformats the display date from the long pattern to a short month/day pattern, dropping
        // the year and leading zeros.
        tvTitle.setText(DateUtils.str2Str(mTjTimeStr, "yyyy年MM月dd日", "M月d日") + " 疫情详情");

        llOrgHead = findViewById(R.id.llOrgHead);
        llOrgHead.setOnClickListener(this);
        ivOrgPhoto = findViewById(R.id.ivOrgPhoto);
        tvOrgName = findViewById(R.id.tvOrgName);

        cvOrgFzUserInfo = findViewById(R.id.cvOrgFzUserInfo);
        tvOrgFzUserName = findViewById(R.id.tvOrgFzUserName);
        tvOrgFzUserPhone = findViewById(R.id.tvOrgFzUserPhone);
        cvOrgTbUserInfo = findViewById(R.id.cvOrgTbUserInfo);
        tvOrgTbUserName = findViewById(R.id.tvOrgTbUserName);
        tvOrgTbUserPhone = findViewById(R.id.tvOrgTbUserPhone);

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

        llLine4 = findViewById(R.id.llLine4);

        tvLine1 = findViewById(R.id.tvLine1);
        tvLine2 = findViewById(R.id.tvLine2);
        tvLine3 = findViewById(R.id.tvLine3);
        tvLine4 = findViewById(R.id.tvLine4);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Clears an earlier no-more-data state so load-more works again after a refresh; page
            // 1 makes loadData replace the list rather than append.
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(false);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The page is raised before the request goes out; the fail handler in loadData lowers
            // it back if this load fails.
            pageNumber++;
            loadData(false);
        });
        mListView = (EmptyRecyclerView) findViewById(R.id.lvAccount_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rycEmptyView),
                R.drawable.ic_empty_require, "暂无数据"));

        mApplyAdapter = new OrgDayEpidemicAdapter(this, mApplyList, R.layout.item_day_epidemic_list);
        // Rows do nothing on tab 4; on other tabs the row's ids go to isToDetailOrList, which
        // decides where to navigate.
        mApplyAdapter.setOnItemClickListner((view, postion) -> {
            if (mType != 4) {
                OrgDayEpidemicListBean bean = mApplyList.get(postion);
                isToDetailOrList(bean.getRelationId(), bean.getCreateUid(), bean.getId());
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requires mOrgReportInfoBean set by loadData; each contact card is hidden when its name is
     * empty, so no blank card shows.
     */
    private void setUserInfoData() {
        tvOrgFzUserName.setText(mOrgReportInfoBean.getReportName());
        tvOrgFzUserPhone.setText(mOrgReportInfoBean.getReportTel());

        tvOrgTbUserName.setText(mOrgReportInfoBean.getCreateName());
        tvOrgTbUserPhone.setText(mOrgReportInfoBean.getCreateTel());

        if (StringUtil.isEmpty(mOrgReportInfoBean.getReportName())) {
            cvOrgFzUserInfo.setVisibility(View.GONE);
        } else {
            cvOrgFzUserInfo.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(mOrgReportInfoBean.getCreateName())) {
            cvOrgTbUserInfo.setVisibility(View.GONE);
        } else {
            cvOrgTbUserInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The org header, the fourth underline row and the fourth tab appear only with an org id;
     * without one, the screen shows three tabs for the user-scoped view.
     */
    private void initData() {
        if (StringUtil.isEmpty(mOrgId)) {
            llOrgHead.setVisibility(View.GONE);
            llLine4.setVisibility(View.GONE);
            llWsb.setVisibility(View.GONE);
        } else {
            llOrgHead.setVisibility(View.VISIBLE);
            llLine4.setVisibility(View.VISIBLE);
            llWsb.setVisibility(View.VISIBLE);

            GlobalKt.showImg(mOrgUrl, ivOrgPhoto);
            tvOrgName.setText(mOrgName);
        }

    }

    /**
     * Counts arrive as strings. The follow count is also parsed as an int: a positive value turns
     * both its number and its label red, otherwise both return to black.
     */
    private void initSetTopData() {
        llZtZcNum.setText(mEpidemicListBean.getNormalNumber());
        llZdGzNum.setText(mEpidemicListBean.getFollowNumber());
        llZxGlNum.setText(mEpidemicListBean.getIsolationNumber());
        llWsbNum.setText(mEpidemicListBean.getNoReportNumber());

        if (Integer.parseInt(mEpidemicListBean.getFollowNumber()) > 0) {
            llZdGzNum.setTextColor(getResources().getColor(R.color.red_F41818));
            llZdGztxt.setTextColor(getResources().getColor(R.color.red_F41818));
        } else {
            llZdGzNum.setTextColor(getResources().getColor(R.color.black_333));
            llZdGztxt.setTextColor(getResources().getColor(R.color.black_333));
        }
    }

    @Override
    public void onClick(View view) {
        // Builds the join point from the static part and this click's view, then routes through
        // onClickAdvice so the fast-click check runs before onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        OrgDayEpidemicListActivity.onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(OrgDayEpidemicListActivity target, View view, JoinPoint joinPoint) {
        // Each tab switches the underline, sets mType and resets pageNumber to 1 before loading,
        // so the new tab's rows replace the old ones; no loading dialog is shown for tab switches.
        switch (view.getId()) {
            case R.id.llZtZc:
                target.setShowLine(1);
                target.loadData(false);
                break;
            case R.id.llZdGz:
                target.setShowLine(2);
                target.loadData(false);
                break;
            case R.id.llZxGl:
                target.setShowLine(3);
                target.loadData(false);
                break;
            case R.id.llWsb:
                target.setShowLine(4);
                target.loadData(false);
                break;

        }
    }

    /**
     * This request only chooses the starting tab; its list rows are not read here.
     */
    private void loadTopTabData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoad();
        }
        // The body is built before the request, so the callback sends the values as they were at
        // call time; a JSON error is reported and the request still goes out with the fields
        // already set.
        final JSONObject jsonObject = new JSONObject();
        try {
            if (!StringUtil.isEmpty(mOrgId)) {
                jsonObject.put("orgId", mOrgId);
            }

            if (!StringUtil.isEmpty(mParentOrgId)) {
                jsonObject.put("parentOrg", mParentOrgId);
            }

            jsonObject.put("reportDate", mTjTime);
            jsonObject.put("type", mType);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            if (StringUtil.isEmpty(mOrgId)) {
                // No org id means the user-scoped endpoint; loadData repeats the same rule, so
                // both requests reach the same one.
                http.url = Url.INSTANCE.getEpidemicDayListByUser();
            } else {
                http.url = Url.INSTANCE.getEpidemicDayList();
            }

            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();

                String number = gson.fromJson(s, JsonObject.class)
                        .getAsJsonObject("data").getAsJsonObject("number").toString();
                if (!StringUtil.isEmpty(number)) {
                    mEpidemicListBean = gson.fromJson(number, OrgEpidemicListBean.class);

                    // Opens on tab 2 when any follow-up cases exist, else on tab 1, whatever the
                    // tab extra was; setShowLine also resets pageNumber before loadData runs.
                    if (Integer.parseInt(mEpidemicListBean.getFollowNumber()) > 0) {
                        mType = 2;
                    } else {
                        mType = 1;
                    }
                    setShowLine(mType);
                    // The second request fetches the chosen tab's page and shows the loading
                    // dialog again, since closeLoad already ran above.
                    loadData(true);
                }

                return null;
            });
            http.fail(errMsg -> {
                closeLoad();
                return null;
            });
            return null;
        });

    }

    /**
     * Builds the same body as loadTopTabData but reads mType and pageNumber at call time, so
     * callers must set both before calling.
     */
    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoad();
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            if (!StringUtil.isEmpty(mOrgId)) {
                jsonObject.put("orgId", mOrgId);
            }

            if (!StringUtil.isEmpty(mParentOrgId)) {
                jsonObject.put("parentOrg", mParentOrgId);
            }

            jsonObject.put("reportDate", mTjTime);
            jsonObject.put("type", mType);
            jsonObject.put("pageSize", GlobalKt.getPageSize());
            jsonObject.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            if (StringUtil.isEmpty(mOrgId)) {
                http.url = Url.INSTANCE.getEpidemicDayListByUser();
            } else {
                http.url = Url.INSTANCE.getEpidemicDayList();
            }

            http.paramsJson = jsonObject;
            http.success(s -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();

                // One response carries three parts under data: page.rows for the list, number for
                // the tab counts and reportMessage for the contact cards.
                String list = gson.fromJson(s, JsonObject.class)
                        .getAsJsonObject("data").getAsJsonObject("page").getAsJsonArray("rows").toString();

                //加载数据
                String number = gson.fromJson(s, JsonObject.class)
                        .getAsJsonObject("data").getAsJsonObject("number").toString();
                if (!StringUtil.isEmpty(number)) {
                    mEpidemicListBean = gson.fromJson(number, OrgEpidemicListBean.class);
                    initSetTopData();
                }

                //加载数据
                String reportInfo = gson.fromJson(s, JsonObject.class)
                        .getAsJsonObject("data").getAsJsonObject("reportMessage").toString();
                if (!StringUtil.isEmpty(number)) {
                    mOrgReportInfoBean = gson.fromJson(reportInfo, OrgReportInfoBean.class);
                    setUserInfoData();
                }

                // Page 1 replaces the list and later pages append. Example: with a page size of
                // 10, a page of 7 rows ends paging and the footer shows no more data; a full page
                // of 10 leaves load-more on, and an empty next page then ends it.
                if (pageNumber == 1) {
                    mApplyList.clear();
                }

                //加载列表数据
                List<OrgDayEpidemicListBean> data = gson.fromJson(list, new TypeToken<List<OrgDayEpidemicListBean>>() {
                }.getType());
                if (data.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mApplyList.addAll(data);
                // The adapter's type field is updated to the current tab before the redraw.
                mApplyAdapter.type = mType;
                mApplyAdapter.notifyDataSetChanged();

                return null;
            });
            http.fail(errMsg -> {
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // Undoes the load-more increment only if this request was for the current page.
                // Example: load-more moves page 2 to 3 and the request fails, so the page returns
                // to 2; if a tab switch reset the page to 1 meanwhile, it stays 1.
                if (pageNumber > 1 && pageNumber == jsonObject.optInt("pageNumber")) {
                    pageNumber--;
                }
                return null;
            });
            return null;
        });

    }

    /**
     * Asks the server how many reports match the row's relation id and creator on this date, then
     * navigates according to that count.
     */
    private void isToDetailOrList(String relationId, String createUid, String applyId) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relationId", relationId);
            jsonObject.put("createUid", createUid);
            jsonObject.put("date", mTjTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getToDetailOrList();
            http.paramsJson = jsonObject;
            http.success(s -> {
                Gson gson = new Gson();

                int count = gson.fromJson(s, JsonObject.class)
                        .getAsJsonObject("data").get("count").getAsInt();

                // More than one match opens the per-user list with the same keys; exactly one
                // opens the detail page; zero opens nothing.
                if (count > 1) {
                    startActivity(new Intent(OrgDayEpidemicListActivity.this, OrgDayUserEpidemicListActivity.class)
                            .putExtra("relationId", relationId)
                            .putExtra("createUid", createUid)
                            .putExtra("tjDate", mTjTimeStr));
                } else if (count == 1) {
                    // With no creator id, the row's own id is used; otherwise the id returned by
                    // the server is used.
                    String id = StringUtil.isEmpty(createUid) ? applyId : gson.fromJson(s, JsonObject.class)
                            .getAsJsonObject("data").get("id").getAsString();
                    ActivityUtil.toReportEpidemicDetailActivity(this, id);
                }
                return null;
            });
            http.fail(errMsg -> {
                // The server's error message is shown as a toast, and the user stays on this
                // screen.
                GlobalKt.showToast(errMsg);
                return null;
            });
            return null;
        });

    }

    /**
     * Values other than 1 to 4 leave the underlines, mType and pageNumber unchanged.
     */
    private void setShowLine(int type) {
        switch (type) {
            case 1:
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 2:
                tvLine2.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 3:
                tvLine3.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine4.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
            case 4:
                tvLine4.setVisibility(View.VISIBLE);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
                tvLine3.setVisibility(View.GONE);
                mType = type;
                pageNumber = 1;
                break;
        }
    }

    // Blocks repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgDayEpidemicListActivity obj, View view, JoinPoint joinPoint, FastClickBlockAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The last click time and view are shared through the aspect instance. A click runs when
        // the minimum delay has passed since the previous click, or when it hits a different view.
        // In that second case the time is recorded too, so switching tabs quickly restarts the
        // delay window for the new view.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspectOf) > FastClickBlockAspect.getMinClickDelayTime(aspectOf)) {
            onClickBody(obj, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspectOf) == null || FastClickBlockAspect.getLastView(aspectOf) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspectOf, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspectOf, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(obj, view, proceedingJoinPoint);
        }
    }

    /**
     * Describes onClick's signature for the join point; this must run before any click, which the
     * static block ensures when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OrgDayEpidemicListActivity.java", OrgDayEpidemicListActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgDayEpidemicListActivity", "android.view.View", "v", "", "void"), 234);
    }

    private static void preClassInit() {
        initJoinPoints();
    }

    static {
        preClassInit();
    }
}
