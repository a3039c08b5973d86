/*
 * Lists an activity's sign-in slots and lets the user sign in to one, gated by the current
 * location and a daily time window, then share the result. onCreate reads the slot list and
 * activity fields from the launching intent, builds the views, and starts continuous location
 * updates that keep mapLocation at the latest good fix. Tapping a slot's sign button runs
 * getDistance. Its asynchronous result arrives in onDistanceSearched; if the user is within range,
 * updateData checks the time window and posts the sign-in. Each item click stores the chosen slot
 * in oldAtvSetSignBean and position, which the later steps read.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.R;
import com.britetia.adapter.AtvSignAdapter;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.bean.AtvSetSignBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for three things: the back button through onClick, row buttons
 * through onItemClickListner, and distance results through onDistanceSearched.
 */
public class AtvSignActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListner, DistanceSearch.OnDistanceSearchListener {

    private SmartRefreshLayout smartRefresh;
    private RecyclerView rv;
    private AtvSignAdapter adapter;
    /**
     * onCreate replaces this with the intent's serialized list, and the adapter is built over that
     * same list. Changes made here followed by notifyDataSetChanged therefore appear in the rows.
     */
    private List<AtvSetSignBean> arrayList = new ArrayList<>();
    /**
     * Index of the last tapped slot; updateData's success callback uses it to mark that row as
     * signed.
     */
    private int position = 0;
    private int signDistance = 0;
    private String actType = "";
    private String actName = "";
    private String orgId = "";
    private String actClass = "";
    private RelativeLayout shareAtvApplyLayoutBg;
    private LinearLayout llShare;
    private ImageView ivUserImage;
    private TextView tvUserName;
    private TextView tvDes;
    /**
     * Slot chosen by the last item click. The distance, sign-in, rank and share steps all read it,
     * so it must be set before any of them run.
     */
    private AtvSetSignBean oldAtvSetSignBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_recyclerview_smartrefreshlayout);
        Intent intent = getIntent();
        // This must come before initView, because the adapter is created over this list.
        arrayList = (List<AtvSetSignBean>) intent.getSerializableExtra("AtvSetSignList");
        actType = intent.getStringExtra("actType");
        actName = intent.getStringExtra("actName");
        orgId = intent.getStringExtra("orgId");
        actClass = intent.getStringExtra("actClass");
        initView();
        // This runs after initView, which assigns smartRefresh.
        initSmartRefresh();
        // Location fixes arrive asynchronously. A sign tap made before the first good fix
        // therefore gets the location-failed toast from getDistance.
        startLocation();
    }

    private void initSmartRefresh() {
        // Both pull gestures are turned off, since the list comes wholly from the intent.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadmore(false);
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvHead)).setText("签到");
        RelativeLayout rootView = findViewById(R.id.rootView);
        rootView.setBackgroundColor(getResources().getColor(R.color.home_schedule));
        smartRefresh = findViewById(R.id.smartRefresh);
        shareAtvApplyLayoutBg = findViewById(R.id.shareAtvApplyLayoutBg);
        llShare = findViewById(R.id.ll_share);
        ivUserImage = findViewById(R.id.ivUserImage);
        tvUserName = findViewById(R.id.tvUserName);
        tvDes = findViewById(R.id.tvDes);
        rv = findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new AtvSignAdapter(this, arrayList, R.layout.layout_atv_sign_item);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListner(this);
        // The avatar and name are filled only when user info exists; otherwise the layout's
        // defaults stay.
        if (GlobalKt.getUserInfoBean() != null) {
            GlobalKt.showImg(GlobalKt.getUserInfoBean().getAvatarUrl(), ivUserImage);
            tvUserName.setText(GlobalKt.getUserInfoBean().getRealName());
        }

        // Picks the share card background by activity type; any other type keeps the layout's own
        // background.
        if (StringUtil.equals(actType, GlobalKt.getTYPE_ATV_FETE())) {// 聚会
            shareAtvApplyLayoutBg.setBackgroundResource(R.drawable.bg_atv_share3);
        } else if (StringUtil.equals(actType, GlobalKt.getTYPE_ATV_MEETING())) {// 会议
            shareAtvApplyLayoutBg.setBackgroundResource(R.drawable.bg_atv_share2);
        } else if (StringUtil.equals(actType, GlobalKt.getTYPE_ATV_SPORT())) {// 运动
            shareAtvApplyLayoutBg.setBackgroundResource(R.drawable.bg_atv_share4);
        } else if (StringUtil.equals(actType, GlobalKt.getTYPE_ATV_BIRTHDAY())) {// 生日
            shareAtvApplyLayoutBg.setBackgroundResource(R.drawable.bg_atv_share1);
        }
        System.gc();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    // 在签到时间段内提交签到
    private void updateData() {
        // Times are compared as HHmm integers, so 09:05 becomes 905 and 18:30 becomes 1830. With a
        // 09:00 to 18:00 window, a 17:59 tap gives 1759 and passes; both ends are inclusive. The
        // slot times must be in "HH:mm" form, or parseInt throws NumberFormatException.
        int nowTimeInteger = Integer.parseInt(DateUtils.date2Str(Calendar.getInstance().getTime(), "HH:mm").replace(":", ""));
        int startTimeInteger = Integer.parseInt(oldAtvSetSignBean.getStartTime().replace(":", ""));
        int endTimeInteger = Integer.parseInt(oldAtvSetSignBean.getEndTime().replace(":", ""));
        if (nowTimeInteger < startTimeInteger || nowTimeInteger > endTimeInteger) {
            CustomDialog dialog = new CustomDialog(AtvSignActivity.this);
            dialog.setMessage("请您在指定时间段内签到");
            // Retry starts again from getDistance rather than from this method, so the location is
            // measured again as well as the time.
            dialog.setYesOnclickListener("再试一次", () -> {
                dialog.dismiss();
                getDistance();
            });
            dialog.setNoOnclickListener("返回", dialog::dismiss);
            dialog.show();
            return;
        }

        // The loading indicator is closed in both the success and the failure callback.
        showLoad();

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getActSignIn();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("signId", oldAtvSetSignBean.getId());
            // The request sends the device's current fix but the slot's configured address.
            http.getParamsMap().put("latitude", mapLocation.getLatitude());
            http.getParamsMap().put("longitude", mapLocation.getLongitude());
            http.getParamsMap().put("address", oldAtvSetSignBean.getAddress());
            http.success(s -> {
                closeLoad();
                // 1已签到
                arrayList.get(position).setIsSign(1);
                arrayList.get(position).setSignNum(arrayList.get(position).getSignNum()+1);
                adapter.notifyDataSetChanged();

                try {
                    // Reads data.num, the user's order among sign-ins, into the share text;
                    // Html.fromHtml turns the <br> into a line break. A parse failure is reported,
                    // but the success dialog still appears.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    int num = data.getInt("num");
                    String des = String.format(Locale.CHINA, "我今天第%d个签到<br>你到了吗？", num);
                    tvDes.setText(Html.fromHtml(des));
                } catch (JSONException e) {
                    MyMobclickAgent.reportError(AtvSignActivity.this, e);
                    e.printStackTrace();
                }

                CustomDialog dialog1 = new CustomDialog(AtvSignActivity.this);
                dialog1.setMessage("您已签到成功");
                // Sharing first reports the share to the server, then opens the share choices.
                dialog1.setYesOnclickListener("分享好友", () -> {
                    dialog1.dismiss();
                    shareReport();
                    showShareDialog();
                });
                dialog1.setNoOnclickListener("返回", dialog1::dismiss);
                dialog1.show();

                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


    /**
     * Fetches the SIGN_SCOPE dictionary and stores the first entry's dictValue in signDistance. It
     * falls back to 500 when the response can't be read that way. A failed request only shows a
     * toast and leaves the field unchanged.
     */
    private void loadedDistance() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dictType", "SIGN_SCOPE");

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getListBydictType();
            http.paramsJson = jsonObject;
            http.success(s -> {
                Gson gson = new Gson();
                try {
                    JsonObject jsonObject1 = gson.fromJson(s, JsonObject.class);
                    signDistance = jsonObject1.getAsJsonArray("data").get(0).getAsJsonObject().get("dictValue").getAsInt();
                } catch (Exception e) {
                    MyMobclickAgent.reportError(this, e);
                    signDistance = 500;
                }
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });

    }

    @Override
    public void onItemClickListner(View view, int position) {
        // The slot and position are stored before the switch, so every path below, including the
        // asynchronous ones, works on this slot.
        oldAtvSetSignBean = arrayList.get(position);
        this.position = position;
        switch (view.getId()) {
            case R.id.ivSign:
                // 签到
                if (oldAtvSetSignBean.getIsSign() == 1) {
                    return;
                }

                getDistance();
                break;
            case R.id.ivItemShare:
                // The share icon first fetches the user's rank for this slot, so the share text is
                // current.
                getItemRank();
                break;
        }
    }

    /**
     * Fetches the rank for this slot and activity and puts it in tvDes. It then reports the share
     * and opens the share dialog. If the response lacks data.num, the error is reported and no
     * dialog opens.
     */
    private void getItemRank() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getActivityRank();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("signId", oldAtvSetSignBean.getId());
            http.getParamsMap().put("activityId", oldAtvSetSignBean.getActId());
            http.success(s -> {
                Gson gson = new Gson();
                try {
                    JsonObject jsonObject1 = gson.fromJson(s, JsonObject.class);
                    int num = jsonObject1.getAsJsonObject("data").get("num").getAsInt();
                    String des = String.format(Locale.CHINA, "我今天第%d个签到<br>你到了吗？", num);
                    tvDes.setText(Html.fromHtml(des));
                    shareReport();
                    showShareDialog();
                } catch (Exception e) {
                    MyMobclickAgent.reportError(this, e);
                }
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


    private void getDistance() {
        // Without a successful fix there is nothing to measure from, so the user is told to retry.
        if (mapLocation == null) {
            GlobalKt.showToast("定位失败，请稍后重试");
            return;
        }
        // Measures straight-line distance from the current fix to the slot's point. Because this
        // activity is the listener, the result is delivered to onDistanceSearched.
        DistanceSearch distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);
        DistanceSearch.DistanceQuery distanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> list = new ArrayList<>();
        list.add(new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude()));
        distanceQuery.setOrigins(list);
        // The slot's coordinates are strings; Double.valueOf throws NumberFormatException on
        // non-numeric text.
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(oldAtvSetSignBean.getLatitude()), Double.valueOf(oldAtvSetSignBean.getLongitude()));
        distanceQuery.setDestination(latLonPoint);
        //设置测量方式，支持直线和驾车
        distanceQuery.setType(DistanceSearch.TYPE_DISTANCE);
        //异步调用距离计算
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    /**
     * Latest successful fix, written by the listener in startLocation. It stays null until the
     * first good fix arrives.
     */
    private AMapLocation mapLocation;

    @Override
    public void onDistanceSearched(final DistanceResult distanceResult, int errorCode) {
        // Any error code, a null result or an empty list is treated as a location failure.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || distanceResult == null
                || distanceResult.getDistanceResults() == null || distanceResult.getDistanceResults().isEmpty()) {
            GlobalKt.showToast("定位失败，请稍后重试");
            return;
        }
        List<DistanceItem> distanceResults = distanceResult.getDistanceResults();
        // Only one origin was sent, so the first item is its distance to the slot.
        DistanceItem result = distanceResults.get(0);

        // The limit defaults to 500 and is replaced by the slot's signRange when that is
        // non-empty. For example, with range "200", a measured 180 passes to updateData and 250
        // gets the retry dialog. This local value shadows the signDistance field.
        int signDistance = 500;
        if (oldAtvSetSignBean.getSignRange() != null && oldAtvSetSignBean.getSignRange().length() > 0) {
            signDistance = Integer.parseInt(oldAtvSetSignBean.getSignRange());
        }

        if (result.getDistance() <= signDistance) {
            updateData();
        } else {
            CustomDialog dialog = new CustomDialog(AtvSignActivity.this);
            dialog.setMessage("请您到达指定的签到地点后\n再点击签到按钮");
            // Retry measures again from whatever fix mapLocation holds by then.
            dialog.setYesOnclickListener("再试一次", () -> {
                dialog.dismiss();
                getDistance();
            });
            dialog.setNoOnclickListener("返回", dialog::dismiss);
            dialog.show();
        }
    }

    private AMapLocationClient mLocationClient = null;

    /**
     * Requests high-accuracy updates every 10 seconds with mock locations and cached fixes
     * disabled, so a sign-in uses a fresh position.
     */
    private void startLocation() {
        mLocationClient = new AMapLocationClient(this);
        // Only non-null fixes without an error code are kept, so mapLocation holds the latest
        // successful fix.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix is kept only if it is non-null and has no error code, so a failed update
                // never replaces a good one.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    mapLocation = aMapLocation;
                }
            }
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(10 * 1000);
        option.setNeedAddress(true);
        option.setMockEnable(false);
        option.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    /**
     * Stops updates and releases the client; onDestroy calls it, and the null check covers a
     * client that was never created.
     */
    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    private long lastClickTime;

    /**
     * Returns true when the call comes within 1000 ms of the last accepted one. Only accepted
     * calls move lastClickTime, so rejected presses don't extend the block: a down at 0 is
     * accepted, at 600 rejected, at 1200 accepted. A negative gap, as after a clock change, counts
     * as accepted.
     */
    private boolean isFastDoubleClick(String flag) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 拦截一秒内的重复按下
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick("dispatchTouchEvent")) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void showShareDialog() {
        SharePublishDialog mainSharePublishDialog = new SharePublishDialog(this);
        // The first target shares to WeChat as a mini-program card.
        mainSharePublishDialog.setOnShareWxCallBack(() -> shareOrg());
        mainSharePublishDialog.setOnShareYqlwCallBack(() -> {
            // The other target screenshots llShare, saves the image to a file, and opens the
            // in-app friend list with the activity id, name and image path.
            Bitmap shareBmp = AppCommonUtil.initScreenshot(llShare);
            String path = FileUtils.getFile(shareBmp).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(this, 1, oldAtvSetSignBean.getActId(), actName, "", "", path);
        });
        mainSharePublishDialog.show();
    }

    private void shareOrg() {
        // Sharing stops with a toast when WeChat isn't installed.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "http://www.qq.com";
        miniProgramObject.miniprogramType = GlobalKt.getOrgMiniprogramType();
        miniProgramObject.userName = GlobalKt.getAtvMinProgramId();
        // The mini-program page receives the activity id and a source tag in its query string.
        miniProgramObject.path = String.format(Locale.CHINA, "/pages/register/register?id=%s&source=AndroidAPP", oldAtvSetSignBean.getActId());
        WXMediaMessage message = new WXMediaMessage(miniProgramObject);
        // The title uses the user's real name, or an empty name when no user info is loaded.
        message.title = String.format(Locale.CHINA, "%s邀请您参加%s", GlobalKt.getUserInfoBean() != null ? GlobalKt.getUserInfoBean().getRealName() : "", actName);
        // The thumbnail is a fresh screenshot of llShare, so the views filled earlier must already
        // be set.
        Bitmap shareBmp = AppCommonUtil.initScreenshot(llShare);
        message.thumbData = bmpToByteArray(shareBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = message;
        req.scene = 0;
        api.sendReq(req);
    }

    /**
     * Posts the activity id with type 1 to the share-report endpoint. No success or failure
     * handler is attached, so nothing on screen depends on the outcome.
     */
    private void shareReport() {
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getShareReport();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", oldAtvSetSignBean.getActId());
                http.getParamsMap().put("type", 1);
                return null;
            }
        });
    }

}
