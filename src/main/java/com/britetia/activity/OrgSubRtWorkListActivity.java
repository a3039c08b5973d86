/*
 * Shows a paged list of daily return-to-work report rows, either for an organization or, when no
 * org id is passed in, for the signed-in user. Tapping a row opens a detail screen. onCreate reads
 * the intent extras in initView, wires pull-to-refresh and load-more to loadData, and starts the
 * first load. loadData picks one of three endpoints from isParentOrg and mOrgId, then replaces or
 * extends mApplyList, and the adapter is notified after each change. The pageNumber field is
 * shared by the refresh listeners and the failure handler, and header buttons lead to export,
 * report or a share dialog built from the same org-or-user choice.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgSubRtWorkListActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout smartRefresh;
    private EmptyRecyclerView mListView;
    private OrgEpidemicAdapter mApplyAdapter;
    /**
     * Handed to the adapter once in initView and afterwards only cleared or appended in place,
     * each time followed by notifyDataSetChanged.
     */
    private List<OrgEpidemicListBean> mApplyList = new ArrayList<>();
    private String mOrgId;
    private String mOrgName;
    private String mOrgUrl;
    private LinearLayout llBottom;
    private ImageView ivShareHead;
    private LinearLayout llShareHead;
    private int isParentOrg;//是否是上下级组织类型，0 时按本组织或个人查询
    /**
     * Next page to request: starts at 1, is reset to 1 on refresh, is advanced before each
     * load-more, and is stepped back by the fail handler so a failed page is asked for again.
     */
    private int pageNumber =1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_epidemic_list);
        initView();
        initData();
        // Only this first load passes open = true to show the loading indicator; refresh and
        // load-more pass false and rely on the refresh layout's own animation.
        loadData(true, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        // Defaults to 0 when the extra is absent, which selects the own-org or personal query in
        // loadData and the day-detail screen on row click.
        isParentOrg =getIntent().getIntExtra("isParentOrg",0);

        findViewById(R.id.rlBack).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("复工统计");
        ivShareHead =  findViewById(R.id.ivShareHead);
        llShareHead =  findViewById(R.id.llShareHead);
        findViewById(R.id.tvEpidemicZc).setOnClickListener(this);
        findViewById(R.id.tvBomEpidemicZc).setOnClickListener(this);
        findViewById(R.id.rlYqDcsj).setOnClickListener(this);
        findViewById(R.id.rlYqShare).setOnClickListener(this);
        findViewById(R.id.btnYqShare).setOnClickListener(this);
        llBottom = findViewById(R.id.llBottom);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadData(false, pageNumber);
        });
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            // The field moves before the request; if this page fails, the fail handler in loadData
            // moves it back.
            pageNumber += 1;
            loadData(false, pageNumber);
        });
        mListView =  findViewById(R.id.lvAccount_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setEmptyView(EmptyView.getEmptyView(this,findViewById(R.id.refresh_layout), R.drawable.ic_empty_epidemic, "暂无数据"));
        mApplyAdapter = new OrgEpidemicAdapter(this, mApplyList, R.layout.item_org_report_epidemic_list,isParentOrg);
        mApplyAdapter.setOnItemClickListner((view, i) -> {
            OrgEpidemicListBean bean = mApplyList.get(i);
            // In own-org or personal mode a row opens the day detail, with tab 2 when followNumber
            // is non-empty and not "0", else tab 1; for example "3" gives tab 2, while "0" or
            // empty gives tab 1.
            if (isParentOrg==0) {
                int type = 1;
                String followNumber = bean.getFollowNumber();
                if (!StringUtil.isEmpty(followNumber) && !followNumber.equals("0")) {
                    type = 2;
                }
                startActivity(new Intent(OrgSubRtWorkListActivity.this, OrgDayEpidemicListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", bean.getReportDate())
                        .putExtra("tjTimeStr", bean.getReportDateString())
                        .putExtra("tab", type));
            } else {
                // In parent or sub-organization mode a row opens the report list, always on tab 1.
                startActivity(new Intent(OrgSubRtWorkListActivity.this, OrgReportEpidemicListActivity.class)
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
        // No org id means the page is about the signed-in user, so the share header shows the
        // user's avatar instead of the org image.
        if (StringUtil.isEmpty(mOrgId)) {
            GlobalKt.showImg(GlobalKt.getUserInfoBean().getAvatarUrl(), ivShareHead);
        } else {
            GlobalKt.showImg(mOrgUrl, ivShareHead);
        }
    }

    // 连续点击的拦截由 FastClickBlockAspect 织入
    @Override
    public void onClick(View v) {
        // Both share controls open the same dialog; every other clicked id goes to openEpidemic,
        // whose switch does nothing for ids it does not list.
        switch (v.getId()) {
            case R.id.btnYqShare:
            case R.id.rlYqShare:
                showShareDialog();
                break;
            default:
                openEpidemic(this, v.getId(), mOrgId);
                break;
        }
    }

    /** The export and report cases this page shares with OrgRtWorkListActivity. */
    static void openEpidemic(Activity activity, int viewId, String mOrgId) {
        // An empty org id means personal mode, so the user id is sent with type 2 (and 0 as the
        // export's last argument); otherwise the org id goes with type 1.
        switch (viewId) {
            case R.id.rlYqDcsj:
                if (StringUtil.isEmpty(mOrgId)) {
                    ActivityUtil.toEpidemicExportActivity(activity, GlobalKt.getUserId(), 2, 0);
                } else {
                    ActivityUtil.toEpidemicExportActivity(activity, mOrgId, 1, 1);
                }
                break;
            case R.id.tvBomEpidemicZc:
            case R.id.tvEpidemicZc:
                if (StringUtil.isEmpty(mOrgId)) {
                    ActivityUtil.toReportEpidemicActivity(activity, GlobalKt.getUserId(), 2);
                } else {
                    ActivityUtil.toReportEpidemicActivity(activity, mOrgId, 1);
                }
                break;
        }
    }

    /**
     * The pageNumber parameter shadows the field, so the callbacks below know which page this
     * request asked for even after the field has moved on.
     */
    private void loadData(boolean open, int pageNumber) {
        if (open) {
            showLoad();
        }
        JSONObject param = new JSONObject();
        try {
            // In own mode orgId is sent only when present, so personal queries omit it; in parent
            // mode it is put unconditionally.
            if (isParentOrg==0){
                if (!StringUtil.isEmpty(mOrgId)) {
                    param.put("orgId", mOrgId);
                }

            }else {
                param.put("orgId", mOrgId);

            }
            param.put("pageSize", GlobalKt.getPageSize());
            param.put("pageNumber", pageNumber);

        } catch (Exception e) {
            MyMobclickAgent.reportError(this,e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            // The endpoint follows the same split as the params: the personal list with no org id,
            // the org list with one, and the org report list in parent mode.
            if (isParentOrg==0) {
                if (StringUtil.isEmpty(mOrgId)) {
                    http.url = Url.INSTANCE.getEpidemicListbyUser();
                } else {
                    http.url = Url.INSTANCE.getEpidemicList();
                }
            }else{
                http.url = Url.INSTANCE.getOrgReportEpidmicList();
            }
            http.paramsJson = param;
            http.success(json->{
                closeLoad();
                // Both finish calls run on every response, so whichever gesture started the load
                // stops animating.
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                Gson gson = new Gson();
                // The body must hold data.rows as an array; rows is turned back into a string and
                // parsed again with a TypeToken so Gson produces OrgEpidemicListBean objects.
                String asString = gson.fromJson(json, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();
                // Page 1 (first load or refresh) replaces the list and later pages append; for
                // example, a refresh clears the old rows before adding the new first page.
                if (pageNumber == 1) {
                    mApplyList.clear();
                }
                mApplyList.addAll(gson.fromJson(asString,new TypeToken<List<OrgEpidemicListBean>>() {}.getType()));
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(msg->{
                closeLoad();
                smartRefresh.finishLoadmore();
                smartRefresh.finishRefresh();
                GlobalKt.showToast(msg);
                // Rolls back only if the field still equals the failed page, so a refresh that
                // reset it to 1 meanwhile is not undone; for example, load-more moves 2 to 3, page
                // 3 fails, the field returns to 2, and the next load-more asks for 3 again.
                if (pageNumber > 1 && OrgSubRtWorkListActivity.this.pageNumber == pageNumber) {
                    OrgSubRtWorkListActivity.this.pageNumber = pageNumber - 1;
                }
                return null;
            });
            return null;
        });
    }

    private void showShareDialog(){
        String title;
        String shareid;
        int type;
        String rid;
        int shareType;
        // Personal sharing uses the user's real name and id with type 2, share type 11 and an
        // empty rid; org sharing uses the org name and id with type 1, share type 12 and the org
        // id as rid.
        if (StringUtil.isEmpty(mOrgId)) {
            title = GlobalKt.getUserInfoBean().getRealName();
            shareid = GlobalKt.getUserId();
            type = 2;
            rid = "";
            shareType = 11;
        } else {
            title = mOrgName;
            shareid = mOrgId;
            type = 1;
            rid = mOrgId;
            shareType = 12;
        }
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        // Each callback captures its own copies of the chosen type, id and title.
        final int finalType = type;
        final String finalShareid = shareid;
        final String finalTitle = title;
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                // The link is the check-self URL plus relationId and type query parameters; for
                // example, org id "42" gives "?relationId=42&type=1".
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" +finalShareid + "&type=" + finalType;
                GlobalKt.shareWebPageWx(OrgSubRtWorkListActivity.this, llShareHead, url,
                        finalTitle + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
            }
        });
        final int finalShareType = shareType;
        final String finalRid = rid;
        final String finalTitle1 = title;
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // Sharing to in-app friends captures llShareHead as a screenshot, turns it into a
                // file through FileUtils, and passes its absolute path with the share type, id,
                // title and rid.
                File file = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead));
                String path = file.getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(OrgSubRtWorkListActivity.this, finalShareType, finalShareid, finalTitle1, "", finalRid, path);
            }
        });
        final int finalType1 = type;
        final String finalShareid1 = shareid;
        final String finalTitle2 = title;
        sharePublishDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                // Builds the same link as the WeChat callback but shares it with an empty
                // description.
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" +finalShareid1 + "&type=" + finalType1;
                GlobalKt.shareWebPage(OrgSubRtWorkListActivity.this, llShareHead, url, finalTitle2
                        + "邀请你进行平安打卡，免费领口罩", "");
            }
        });
        final int finalType2 = type;
        final String finalShareid2 = shareid;
        final String finalTitle3 = title;
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" +finalShareid2 + "&type=" + finalType2;
                GlobalKt.shareWWMediaLink(OrgSubRtWorkListActivity.this, llShareHead, url,
                        finalTitle3 + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
            }
        });
        final int finalType3 = type;
        final String finalShareid3 = shareid;
        final String finalTitle4 = title;
        sharePublishDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String url = Url.INSTANCE.getCheckSelf() + "?relationId=" +finalShareid3 + "&type=" + finalType3;
                GlobalKt.shareWebPageDD(OrgSubRtWorkListActivity.this, llShareHead, url,
                        finalTitle4 + "邀请你进行平安打卡，免费领口罩", "一起来往，组织疫情统计工具");
            }
        });
        // The callbacks above run only when the user picks a target in the dialog.
        sharePublishDialog.show();
    }
}
