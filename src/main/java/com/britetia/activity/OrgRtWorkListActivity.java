/*
 * Shows a paged list of return-to-work check-in reports for one organization, with
 * pull-to-refresh, load-more, a poster image and a share dialog. onCreate calls initView to read
 * the intent extras and wire the views, then loadData fetches page 1 and loadPosterUrl fetches the
 * poster separately. The isParentOrg extra picks the row layout, the list endpoint and which
 * detail screen a tapped row opens. The pageNumber field is shared by the refresh and load-more
 * listeners and the request callbacks, which roll it back when a later page fails.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.R;
import com.britetia.adapter.OrgRtWorkAdapter;
import com.britetia.bean.OrgRtWorkListBean;
import com.britetia.bean.SelectPicBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EmptyRecyclerView;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.EmptyView;
import com.britetia.utils.widgets.SharePublishDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OrgRtWorkListActivity extends BaseActivity implements View.OnClickListener{

    private String mOrgId;
    private String mOrgName;
    private String mOrgUrl;
    /**
     * Read from the "isParentOrg" extra with a default of 0. The value 0 selects the plain list,
     * and any other value selects the report variant.
     */
    private int isParentOrg;

    private OrgRtWorkAdapter mApplyAdapter;
    private EmptyRecyclerView mListView;

    /**
     * The adapter is built on this same list instance, so loadData edits it in place and then only
     * notifies the adapter.
     */
    private List<OrgRtWorkListBean> mApplyList = new ArrayList<>();
    private SmartRefreshLayout smartRefresh;

    //复工打卡
    private ImageView ivShareHead;
    private LinearLayout llShareHead;
    private ImageView ivPosterUrl;
    private LinearLayout llShareWxMiniProgram;
    private LinearLayout llBottom;
    private TextView tvName;
    private ImageView ivImage;

    @Override
    public void onClick(View v) {
        // The two share views open the dialog. Every other view registered in initView
        // (tvEpidemicZc, tvBomEpidemicZc, rlYqDcsj) hands its own id to
        // OrgSubRtWorkListActivity.openEpidemic, which chooses what to open from that id.
        switch (v.getId()){
            case R.id.btnYqShare:
            case R.id.rlYqShare:
                //分享
                showShareDialog();
                break;
            default:
                OrgSubRtWorkListActivity.openEpidemic(this, v.getId(), mOrgId);
                break;
        }
    }

    /**
     * Holds the last page requested, counted from 1. It is raised before a load-more request is
     * sent and lowered again if that request fails.
     */
    private int pageNumber = 1;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_rtwork_list);
        initView();
        // Only this first load passes true, so the full-screen loading indicator appears once.
        // Refresh gestures pass false because the refresh layout shows its own indicator.
        loadData(true, 1);
        loadPosterUrl();
    }

    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgName = getIntent().getStringExtra("orgName");
        mOrgUrl = getIntent().getStringExtra("orgUrl");
        isParentOrg = getIntent().getIntExtra("isParentOrg", 0);

        findViewById(R.id.ivBack).setOnClickListener((view) -> finish());
        ((TextView) findViewById(R.id.tvTitle)).setText("复工统计");

        ivShareHead = findViewById(R.id.ivShareHead);
        llShareHead = findViewById(R.id.llShareHead);
        llShareWxMiniProgram = findViewById(R.id.llShareWxMiniProgram);
        tvName = findViewById(R.id.tvName);
        ivPosterUrl = findViewById(R.id.ivPosterUrl);
        ivImage = findViewById(R.id.ivImage);

        tvName.setText(mOrgName);
        // The same organization image URL fills both the visible header and the share header that
        // gets screenshotted for sharing.
        GlobalKt.showImg(this.mOrgUrl, ivImage);
        GlobalKt.showImg(this.mOrgUrl, ivShareHead);


        findViewById(R.id.tvEpidemicZc).setOnClickListener(this);
        findViewById(R.id.tvBomEpidemicZc).setOnClickListener(this);
        findViewById(R.id.rlYqDcsj).setOnClickListener(this);
        findViewById(R.id.rlYqShare).setOnClickListener(this);
        findViewById(R.id.btnYqShare).setOnClickListener(this);

        llBottom = (LinearLayout) findViewById(R.id.llBottom);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadmore(true);
        smartRefresh.setEnableRefresh(true);
        // A pull-to-refresh resets paging to 1, so the success callback clears the list before
        // adding rows.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNumber = 1;
            loadData(false,pageNumber);
        });
        // The field is incremented before the call. For example, with pages 1 and 2 loaded, this
        // requests page 3, and a failure sets the field back to 2.
        smartRefresh.setOnLoadmoreListener(refreshLayout -> {
            pageNumber++;
            loadData(false,pageNumber);
        });

        mListView =  findViewById(R.id.lvAccount_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        View emptyView = EmptyView.getEmptyView(this,
                findViewById(R.id.rlNull),
                R.drawable.ic_empty_epidemic,
                "暂无复工信息，快分享给组织成员进行复工打卡吧"
        );
        mListView.setEmptyView(emptyView);
        // Parent organizations use the report row layout. The adapter also receives isParentOrg so
        // it can bind that variant.
        int itemPosition = R.layout.item_org_rtwork_list;
        if (isParentOrg == 1) {
            itemPosition = R.layout.item_org_report_rtwork_list;
        }
        mApplyAdapter = new OrgRtWorkAdapter(this, mApplyList, itemPosition, isParentOrg);
        mApplyAdapter.setOnItemClickListner((v, position) -> {
            // The adapter position indexes straight into mApplyList, the list the adapter
            // displays.
            OrgRtWorkListBean bean = mApplyList.get(position);
            // Both targets get the same extras: the organization fields plus the row's report date
            // as a raw value and as a display string. Only the target screen differs.
            if(isParentOrg == 0) {
                startActivity(new Intent(OrgRtWorkListActivity.this, OrgDayRtWorkListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", bean.getReportDate())
                        .putExtra("tjTimeStr", bean.getReportDateString()));
            } else {
                startActivity(new Intent(OrgRtWorkListActivity.this, OrgReportRtWorkListActivity.class)
                        .putExtra("orgId", mOrgId)
                        .putExtra("orgName", mOrgName)
                        .putExtra("orgUrl", mOrgUrl)
                        .putExtra("tjTime", bean.getReportDate())
                        .putExtra("tjTimeStr", bean.getReportDateString()));
            }
        });
        mListView.setAdapter(mApplyAdapter);
    }

    /**
     * The pageNumber parameter shadows the field. The callbacks compare the page this request
     * asked for with the field, which may have moved on since the request was sent.
     */
    private void loadData(boolean isReLoad, int pageNumber) {
        if (isReLoad) {
            showLoad();
        }

        JSONObject params = null;
        // The JSONObject is assigned before any put, so finalParams is never null. If a put
        // throws, the error is reported and the request is still sent with whatever fields were
        // already added.
        try {
            params = new JSONObject();
            params.put("orgId", mOrgId);
            params.put("pageSize", GlobalKt.getPageSize());
            params.put("pageNumber", pageNumber);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }

        JSONObject finalParams = params;
        HttpKt.http(Http -> {
            if(isParentOrg == 0) {
                Http.url = Url.INSTANCE.getOrgRtWorkList();
            } else {
                Http.url = Url.INSTANCE.getOrgReportRtWorkList();
            }
            Http.paramsJson = finalParams;
            Http.success(str -> {
                closeLoad();
                // Both are finished because this request may have come from either gesture, and
                // finishing the idle one does nothing harmful.
                this.smartRefresh.finishLoadmore();         // 关闭加载
                this.smartRefresh.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonobj = gson.fromJson(str, JsonObject.class);
                // Expects a response shaped like {"data":{"rows":[...]}}. The rows array is turned
                // back into a string so Gson can map it to the bean list.
                String dataStr = jsonobj.getAsJsonObject("data").getAsJsonArray("rows").toString();

                // Page 1 replaces the whole list and later pages append to it. For example, a
                // refresh after three loaded pages leaves only the new first page.
                if (pageNumber == 1) {
                    mApplyList.clear();
                }
                mApplyList.addAll(gson.fromJson(dataStr, new TypeToken<List<OrgRtWorkListBean>>() {}.getType()));
                mApplyAdapter.notifyDataSetChanged();
                return null;
            });
            Http.fail(str -> {
                closeLoad();
                // Rolls back only when this failed request is still the latest page and is not
                // page 1. For example, if the field is 3 and page 3 fails, it becomes 2. If a
                // refresh has already reset the field to 1, it is left alone.
                if (pageNumber > 1 && this.pageNumber == pageNumber) {
                    this.pageNumber = pageNumber - 1;
                }
                this.smartRefresh.finishLoadmore();
                this.smartRefresh.finishRefresh();
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    private void loadPosterUrl() {
        JSONObject params = null;
        try {
            params = new JSONObject();
            // Asks for the first 20 pictures of type 26, but only the first result is used.
            params.put("pageSize", 20);
            params.put("pageNumber", 1);
            params.put("type", 26);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject finalParams = params;
        HttpKt.http(Http -> {
            Http.url = Url.INSTANCE.getPictureTopList();
            Http.paramsJson = finalParams;
            Http.success(str-> {
                Gson gson = new Gson();
                JsonObject jsonobj = gson.fromJson(str, JsonObject.class);
                JsonArray rows = jsonobj.getAsJsonObject("data").getAsJsonArray("rows");
                String dataStr = rows.toString();
                List<SelectPicBean> datas = gson.fromJson(dataStr, new TypeToken<List<SelectPicBean>>() {}.getType());
                // An empty rows array leaves the poster view unchanged.
                if(datas.size() > 0){
                    SelectPicBean model = datas.get(0);
                    GlobalKt.showImgDefault(model.getUrl(), ivPosterUrl);
                }
                return null;
            });
            Http.fail(str->{
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        // This option screenshots llShareHead, saves it to a file, and passes the file path, mode
        // 12 and the organization id and name to the friend-list screen.
        sharePublishDialog.setOnShareYqlwCallBack(() -> {
            File file = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareHead));
            String absolutePath = file.getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(OrgRtWorkListActivity.this, 12,
                    mOrgId, mOrgName, "", mOrgId, absolutePath);
        });
        sharePublishDialog.setOnShareCircleCallBack(() -> {
            // The link carries the organization id as relationId, the current user id, and the
            // fixed flags type=1 and isOrg=1 as query parameters.
            String url = Url.INSTANCE.getCheckSelf() + "?relationId=" + mOrgId + "&type=1&uid=" + GlobalKt.getUserId() + "&isOrg=1";
            GlobalKt.shareWebPage(OrgRtWorkListActivity.this, llShareHead, url, mOrgName + "邀请你用一起来往进行复工打卡", "");
        });
        sharePublishDialog.show();
    }

    /**
     * 微信小程序分享
     */
    private void shareWxMiniProgram(View view) {
        // Returns before building the request when WeChat is not installed, so no SDK call is
        // made.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // 低版本微信兼容
        miniProgramObj.webpageUrl = "http://www.qq.com";
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.miniprogramType =  GlobalKt.getOrgMiniprogramType();
        // 微信小程序原始id
        miniProgramObj.userName = GlobalKt.getOrgUserName();
        // 小程序页面路径
        miniProgramObj.path = String.format(Locale.CHINA,"/pages/orgHome/orgHome?id=%s", mOrgId);

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = String.format(Locale.CHINA,"%s邀请你用一起来往进行复工打卡", mOrgName);

        // 小程序消息封面图片
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(view), true);

        // 消息标识
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string lets a response coming back from WeChat be matched to this
        // request.
        req.transaction = "miniProgram";
        // 分享的消息对象
        req.message = msg;
        // WXSceneSession targets a single chat conversation rather than the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }
}
