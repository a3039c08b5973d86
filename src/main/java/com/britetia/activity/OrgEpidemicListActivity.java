/*
 * Shows a paged, pull-to-refresh list of epidemic report rows, either for the signed-in user, when
 * no orgId extra is given, or for an organization. onCreate reads the intent extras in initView,
 * loads the share header image, then requests page 1. Refresh and load-more change the shared
 * pageNumber field and call loadData again. isParentOrg picks the list endpoint and the screen a
 * tapped row opens. Clicks on the report, export and share views pass through the fast-click guard
 * before onClickBody switches on the view id. The share dialog builds a link from the user or
 * organization id.
 */
package com.britetia.activity;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.OrgEpidemicAdapter;
import com.britetia.bean.OrgEpidemicListBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgEpidemicListActivity extends BaseActivity implements View.OnClickListener {

    private EmptyRecyclerView mListView;
    private OrgEpidemicAdapter mApplyAdapter;
    /**
     * The same list instance is handed to the adapter, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrgEpidemicListBean> mApplyList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;
    private LinearLayout llBottom;

    /**
     * Page numbers start at 1. Refresh sets this back to 1, load-more increments it before the
     * request, and a failed load-more steps it back.
     */
    private int pageNumber = 1;

    private LinearLayout llShareHead;
    private ImageView ivShareHead;

    /**
     * An empty or absent orgId puts the whole screen in user mode: user-based list URL, user
     * avatar, user id for reports, exports and sharing.
     */
    private String mOrgId;
    private String mOrgName;
    private String mOrgUrl;
    /**
     * Defaults to 0 when the extra is absent. Any non-zero value selects the parent-organization
     * endpoint and detail screen.
     */
    private int isParentOrg;


    @Override
    public void onClick(View view) {
        // Every click on the five views registered in initView enters here and goes through the
        // guard before reaching onClickBody.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickAdvice(this, view, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Ignores repeated clicks on the same view within the aspect's minimum delay
    private static final void onClickAdvice(OrgEpidemicListActivity orgManagerActivity, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onClickBody(orgManagerActivity, view, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            // A second view tapped inside the delay is let through, so a quick tap on report and
            // then on share both act.
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            onClickBody(orgManagerActivity, view, proceedingJoinPoint);
        }
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrgEpidemicListActivity.java", OrgEpidemicListActivity.class);
        // Built once per class load and shared by every onClick call.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.OrgEpidemicListActivity", "android.view.View", "v", "", "void"), 151);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(R.color.white));

        setContentView(R.layout.activity_org_epidemic_list);

        // initView must run first, because initData and loadData both read the orgId and
        // isParentOrg fields it fills from the intent.
        initView();
        initData();
        loadData(true, pageNumber);
    }


    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        isParentOrg = getIntent().getIntExtra("isParentOrg", 0);

        // The close button uses its own lambda, so it does not pass through the fast-click guard.
        findViewById(R.id.ivClose).setOnClickListener(view -> finish());
        ((TextView)findViewById(R.id.tvTitle)).setText("疫情统计");

        ivShareHead = findViewById(R.id.ivShareHead);
        llShareHead = findViewById(R.id.llShareHead);

        findViewById(R.id.tvEpidemicZc).setOnClickListener(this);
        findViewById(R.id.tvBomEpidemicZc).setOnClickListener(this);
        findViewById(R.id.rlYqDcsj).setOnClickListener(this);
        findViewById(R.id.rlYqShare).setOnClickListener(this);
        findViewById(R.id.btnYqShare).setOnClickListener(this);

        llBottom = findViewById(R.id.llBottom);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // resetNoMoreData re-enables load-more after an earlier short page had turned it off.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            smartRefresh.resetNoMoreData();
            pageNumber = 1;
            loadData(false, pageNumber);
        });
        // The counter moves forward before the request; the fail callback in loadData moves it
        // back if the request fails.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(false, pageNumber);
        });

        mListView = findViewById(R.id.lvAccount_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mListView.setLayoutManager(manager);
        mListView.setEmptyView(EmptyView.getEmptyView(this, findViewById(R.id.rlBaseNodata), R.drawable.ic_empty_epidemic, "暂无数据"));
        // isParentOrg is passed at construction, so it must already be read from the intent at
        // this point.
        mApplyAdapter = new OrgEpidemicAdapter(this, mApplyList, R.layout.item_org_report_epidemic_list, isParentOrg);
        mApplyAdapter.setOnItemClickListner((view, i) -> {
            OrgEpidemicListBean bean = mApplyList.get(i);
            // For a child organization or user, a row with followNumber "3" opens tab 2, while
            // null, "" or "0" opens tab 1.
            if (isParentOrg == 0) {
                int tab = 1;
                String followNumber = bean.getFollowNumber();
                if (!StringUtil.isEmpty(followNumber) && !followNumber.equals("0")) {
                    tab = 2;
                }
                startActivity(new Intent(OrgEpidemicListActivity.this, OrgDayEpidemicListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", bean.getReportDate())
                        .putExtra("tjTimeStr", bean.getReportDateString())
                        .putExtra("tab", tab));
            } else {
                // Parent organizations always open the per-organization report list on tab 1.
                startActivity(new Intent(OrgEpidemicListActivity.this, OrgReportEpidemicListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", bean.getReportDate())
                        .putExtra("tjTimeStr", bean.getReportDateString())
                        .putExtra("tab", 1));
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    private void initData() {
        // User mode shows the signed-in user's avatar in the share header; otherwise the
        // organization image URL from the intent is used.
        if (StringUtil.isEmpty(mOrgId)) {
            GlobalKt.showImg(GlobalKt.getUserInfoBean().getAvatarUrl(), ivShareHead);
        } else {
            GlobalKt.showImg(mOrgUrl, ivShareHead);
        }
    }

    private static final void onClickBody(OrgEpidemicListActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tvEpidemicZc:
            case R.id.tvBomEpidemicZc:
                // User mode passes the user id with flag 2, and organization mode passes the orgId
                // with flag 1.
                if (StringUtil.isEmpty(activity.mOrgId)) {
                    ActivityUtil.toReportEpidemicActivity(activity, GlobalKt.getUserId(), 2);
                } else {
                    ActivityUtil.toReportEpidemicActivity(activity, activity.mOrgId, 1);
                }
                break;
            case R.id.rlYqDcsj:
                if (StringUtil.isEmpty(activity.mOrgId)) {
                    // Export follows the same split, with a different last argument for each mode.
                    ActivityUtil.toEpidemicExportActivity(activity, GlobalKt.getUserId(), 2, 0);
                } else {
                    ActivityUtil.toEpidemicExportActivity(activity, activity.mOrgId, 1, 1);
                }
                break;
            case R.id.rlYqShare:
            case R.id.btnYqShare:
                // Both the share row and the share button open the same dialog.
                activity.showShareDialog();
                break;
        }
    }

    /**
     * The pageNumber parameter shadows the field, so the callbacks compare against the page this
     * request was made for, not the field's current value.
     */
    private void loadData(boolean showLoading, int pageNumber) {
        if (showLoading) {
            showLoad();
        }
        JSONObject obj = new JSONObject();
        try {
            // For non-parent screens the orgId key is set only when non-empty. For parent
            // organizations it is always set.
            if (isParentOrg == 0) {
                if (!StringUtil.isEmpty(mOrgId)) {
                    obj.put("orgId", mOrgId);
                }
            } else {
                obj.put("orgId", mOrgId);
            }
            obj.put("pageSize", GlobalKt.getPageSize());
            obj.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(params -> {
            // Three endpoints: by user when orgId is empty, by organization otherwise, and a
            // separate one for parent organizations.
            if (isParentOrg == 0) {
                if (StringUtil.isEmpty(mOrgId)) {
                    params.url = Url.INSTANCE.getEpidemicListbyUser();
                } else {
                    params.url = Url.INSTANCE.getEpidemicList();
                }
            } else {
                params.url = Url.INSTANCE.getOrgReportEpidmicList();
            }
            params.paramsJson = obj;
            params.success(response -> {
                // The spinner, refresh and load-more indicators are all stopped, whichever action
                // started the request.
                OrgEpidemicListActivity.this.closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();

                Gson gson = new Gson();
                // The response must hold data.rows as an array; if either is missing, this chain
                // throws inside the success callback.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                String strRows = asJsonObject.getAsJsonArray("rows").toString();
                // Page 1 clears the list so that a refresh replaces the rows instead of appending
                // duplicates.
                if (pageNumber == 1) {
                    mApplyList.clear();
                }
                List<OrgEpidemicListBean> list = gson.fromJson(strRows, new OrgEpidemicBeanListType(OrgEpidemicListActivity.this).getType());
                // With a page size of, say, 20 and 7 rows returned, load-more is switched off
                // until the next refresh.
                if (list.size() < GlobalKt.getPageSize()) {
                    smartRefresh.finishLoadmoreWithNoMoreData();
                }
                mApplyList.addAll(list);
                mApplyAdapter.notifyDataSetChanged();
                // The callbacks are Kotlin function types returning Unit, so the Java side returns
                // null.
                return null;
            });
            params.fail(error -> {
                OrgEpidemicListActivity.this.closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                // A failed load-more moves the page counter back so that the same page is asked for again.
                if (pageNumber > 1) {
                    OrgEpidemicListActivity.this.pageNumber = pageNumber - 1;
                }
                // The server or network error text is shown to the user as is.
                GlobalKt.showToast(error);
                return null;
            });
            return null;
        });
    }

    private void showShareDialog() {
        String shareUrl = "";
        int shareType = 0;
        int type = 1;
        String titleStr = "";
        String shareid = "";
        // User mode shares with type 11, the user's real name as title, the user id and link type
        // 2. Organization mode uses type 12, the organization name, the orgId, link type 1 and the
        // orgId as titleStr.
        if (StringUtil.isEmpty(mOrgId)) {
            shareType = 11;
            shareUrl = GlobalKt.getUserInfoBean().getRealName();
            shareid = GlobalKt.getUserId();
            type = 2;
        } else {
            shareType = 12;
            shareUrl = mOrgName;
            shareid = mOrgId;
            type = 1;
            titleStr = mOrgId;
        }
        // Copied into effectively final locals because the anonymous callbacks below may only
        // capture such variables.
        String title = shareUrl;
        int shareTypeCopy = shareType;
        String shareidCopy = shareid;
        int typeCopy = type;
        String titleStrCopy = titleStr;
        SharePublishDialog shareDialog = new SharePublishDialog(this);
        shareDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                //微信好友分享
                String link = Url.INSTANCE.getCheckSelf() + "?relationId=" + shareidCopy + "&type=" + typeCopy;
                String shareents = title + "邀请你进行平安打卡，免费领口罩";

                String shareuntet = "一起来往，组织疫情统计工具";
                GlobalKt.shareWebPageWx(OrgEpidemicListActivity.this, llShareHead, link, shareents, shareuntet);
            }
        });
        shareDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // Takes a screenshot of the share header, saves it to a file and passes that
                // file's path to the friend list screen.
                Bitmap localimg = AppCommonUtil.initScreenshot(llShareHead);
                String imgUrl = FileUtils.getFile(localimg).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(OrgEpidemicListActivity.this, shareTypeCopy, shareidCopy, title, "", titleStrCopy, imgUrl);
            }
        });
        shareDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                //分享朋友圈
                String link = Url.INSTANCE.getCheckSelf() + "?relationId=" + shareidCopy + "&type=" + typeCopy;
                String shareents = title + "邀请你进行平安打卡，免费领口罩";
                GlobalKt.shareWebPage(OrgEpidemicListActivity.this, llShareHead, link, shareents, "");
            }
        });
        shareDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                //分享企业微信
                String link = Url.INSTANCE.getCheckSelf() + "?relationId=" + shareidCopy + "&type=" + typeCopy;
                String shareents = title + "邀请你进行平安打卡，免费领口罩";
                GlobalKt.shareWWMediaLink(OrgEpidemicListActivity.this, llShareHead, link, shareents, "");
            }
        });
        shareDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                //分享钉钉
                String link = Url.INSTANCE.getCheckSelf() + "?relationId=" + shareidCopy + "&type=" + typeCopy;
                String shareents = title + "邀请你进行平安打卡，免费领口罩";
                GlobalKt.shareWebPageDD(OrgEpidemicListActivity.this, llShareHead, link, shareents, "");
            }
        });
        // Only the callbacks set above are registered; each runs when the dialog fires the
        // matching share option.
        shareDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
