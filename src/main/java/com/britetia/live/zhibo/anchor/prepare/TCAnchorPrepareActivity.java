/*
 * Lets an anchor fill in a live broadcast (title, 16:9 cover, introduction image, start time,
 * camera or screen recording) and submit it to the server. On creation it reads the organisation
 * id and type from the intent, requests missing runtime permissions, pre-fills the start time five
 * minutes ahead and asks the server whether an unfinished live exists. If one does, a dialog
 * offers to resume it in the camera anchor screen or to end it on the server. Picked images come
 * back through onActivityResult and are uploaded, and the returned URLs are kept in mCropFileUrl
 * and mInfoUrl. The publish click needs both URLs set before it posts the new live.
 */
package com.britetia.live.zhibo.anchor.prepare;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.britetia.Aspect.MyRepeat;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.LiveInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.live.liveroom.IMLVBLiveRoomListener;
import com.britetia.live.liveroom.MLVBLiveRoom;
import com.britetia.live.liveroom.roomutil.commondef.LoginInfo;
import com.britetia.live.zhibo.anchor.TCCameraAnchorActivity;
import com.britetia.live.zhibo.anchor.screen.TCScreenAnchorActivity;
import com.britetia.live.zhibo.common.utils.TCUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDatePicker;
import com.britetia.utils.widgets.DateFormatUtils;
import com.britetia.utils.widgets.SelectTypeDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 主播录制前准备界面
 */
public class TCAnchorPrepareActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = TCAnchorPrepareActivity.class.getSimpleName();

    /**
     * Read from the intent extras "orgId" and "orgType" (type defaults to 0). They are sent as
     * businessId/businessType and forwarded as org_id/org_type to the anchor screens.
     */
    private String mOrgId;
    private int mOrgType;

    private ImageView mIvBack;
    private ImageView ivLiveFm;
    private RelativeLayout rlUpFm;
    private RelativeLayout rlStartTime;
    private TextView tvStartTime;
    private LinearLayout llFmTip;
    private TextView tvUpImg;
    private ImageView ivShowImg;

    private TextView mTvTitle;
    private TextView mTvLiveTitle, mTvPublish;
    private RadioGroup mRGRecordType;// 录制类型
    private String mCropFileUrl = ""; // 直播封面的图片路径
    private boolean mPermission = false;// 是否有权限
    private Calendar calendar;
    private String mInfoUrl = "";// 直播介绍图片地址
    /**
     * Minute-precision pattern, so every value sent to the server or passed on gets ":00" appended
     * to add seconds.
     */
    private SimpleDateFormat sdf2;
    /**
     * Set only by the date picker, as the picked text plus ":00". Publishing reads tvStartTime
     * instead.
     */
    private String mStartTime;
    /**
     * True while the cover picker is in use, false for the introduction picker. Results are routed
     * by request code, not by this flag.
     */
    private boolean mIsFm = true;
    /**
     * The two request codes let onActivityResult tell a cover pick from an introduction-image
     * pick.
     */
    private final static int REQUEST_IMAGE = 1003;
    private final static int REQUEST_INFO_IMAGE = 1002;


    // 991 摄像头，992 录屏
    private int mRecordType = 991;

    /**
     * initView must run before initData, because initData writes into tvStartTime and llFmTip,
     * which initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons, so they stay visible on the white bar set on the next line.
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_anchor_prepare);
        initView();
        initData();
    }

    /**
     * Builds a LoginInfo from the global user and logs into the shared MLVBLiveRoom instance. The
     * outcome is only shown as a toast and logged.
     */
    private void loginMLVB() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = 0L; // MLVB SDK app id
        String userId = "123456789";
        // A user id of exactly 32 characters is cut to its first 25 characters. Any other length
        // keeps the default id.
        if (GlobalKt.getUserId().length() == 32) {
            userId = GlobalKt.getUserId().substring(0, 25);
        }

        loginInfo.userID = userId;
        loginInfo.userSig = GenerateTestUserSig.genTestUserSig(userId);
        loginInfo.userName = GlobalKt.getUserInfoBean().getRealName();
        loginInfo.userAvatar = GlobalKt.getUserInfoBean().getAvatarUrl();
        // Neither callback changes any state; they only report the result.
        MLVBLiveRoom.sharedInstance(this).login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                GlobalKt.showToast("登录失败");
                Log.i(TAG, "onError: errorCode = " + errorCode + " info = " + errorInfo);
            }

            @Override
            public void onSuccess() {
                GlobalKt.showToast("登录成功");
                Log.i(TAG, "onSuccess: ");
            }
        });
    }

    /**
     * Reads the intent extras, binds views and routes all clicks to onClick and radio changes to
     * onCheckedChanged.
     */
    private void initView() {
        mOrgId = getIntent().getStringExtra("orgId");
        mOrgType = getIntent().getIntExtra("orgType", 0);
        // The same formatter produces the default start time and the date picker's upper bound.
        sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        mIvBack = findViewById(R.id.title_iv_back);
        mTvTitle = findViewById(R.id.title_tv_content);
        mTvTitle.setText("发布直播");
        mTvLiveTitle = findViewById(R.id.anchor_tv_title);
        mTvPublish = findViewById(R.id.anchor_btn_publish);
        ivLiveFm = findViewById(R.id.ivLiveFm);
        mRGRecordType = findViewById(R.id.anchor_rg_record_type);
        rlUpFm = findViewById(R.id.rlUpFm);
        llFmTip = findViewById(R.id.llFmTip);
        tvUpImg = findViewById(R.id.tvUpImg);
        ivShowImg = findViewById(R.id.ivShowImg);
        //  开始时间
        rlStartTime = findViewById(R.id.rlStartTime);
        tvStartTime = findViewById(R.id.tvStartTime);
        mIvBack.setOnClickListener(this);
        rlUpFm.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
        tvUpImg.setOnClickListener(this);
        ivShowImg.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        mRGRecordType.setOnCheckedChangeListener(this);

        // If any permission is missing, a request is started here and mPermission is updated later
        // in onRequestPermissionsResult.
        mPermission = checkPublishPermission();
    }

    /**
     * Pre-fills the start time as now plus five minutes: opening at 14:58 shows 15:03 in
     * tvStartTime.
     */
    private void initData() {
        calendar = Calendar.getInstance();
        Date utildate = new Date();
        calendar.setTime(utildate);   // 时间转换下计算
        calendar.add(Calendar.MINUTE, 5);
        tvStartTime.setText(sdf2.format(calendar.getTime()));
        // With no cover yet, the upload tip is shown.
        initCover();
        // The unfinished-live check runs on every creation of this screen.
        checkPushUrlData();
    }


    @MyRepeat
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
            // Checks run in order: title, cover URL, introduction URL, start time, then network.
            // The first one that fails shows its toast and stops. createPushUrlData runs only when
            // all pass.
            case R.id.anchor_btn_publish:
                if (TextUtils.isEmpty(mTvLiveTitle.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入直播标题", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(mCropFileUrl)) {
                        Toast.makeText(getApplicationContext(), "请上传直播封面", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mInfoUrl)) {
                        Toast.makeText(getApplicationContext(), "请上传直播介绍图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // initData pre-fills this text, so it is empty only if something cleared
                        // it.
                        if (TextUtils.isEmpty(tvStartTime.getText().toString().trim())) {
                            Toast.makeText(getApplicationContext(), "请设置开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            if (TCUtils.isNetworkAvailable(this)) {
                                createPushUrlData();
                            } else
                                Toast.makeText(getApplicationContext(), "当前网络环境不能发布直播", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.rlUpFm:
                mIsFm = true;
                // The cover path goes through the 16:9 crop flow in upLivePic.
                upLivePic();
                break;
            case R.id.tvUpImg:
            case R.id.ivShowImg:
                // Introduction images use cameraAlbum/album with REQUEST_INFO_IMAGE and a count of
                // 1. Their results are read uncropped in onActivityResult.
                mIsFm = false;
                SelectTypeDialog dialog = new SelectTypeDialog(this);
                dialog.show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {//拍照
                        cameraAlbum(REQUEST_INFO_IMAGE);
                    }

                    @Override
                    public void onBtnPhotoClick() {//相册
                        album(REQUEST_INFO_IMAGE, 1);
                    }
                });
                break;
            case R.id.rlStartTime:
                setStartTime();
                break;
        }

    }

    /**
     * Asks the check-old-live endpoint for the user's current live and parses the "data" object
     * into a LiveInfoBean. The dialog appears only when its flag is true; a failure only shows the
     * returned text.
     */
    private void checkPushUrlData() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCheckOldLive();

            http.success(json -> {
                LiveInfoBean infoBean = GsonTools.changeGsonToBean(json, "data", LiveInfoBean.class);
                if (infoBean.isFlag()) {
                    showOldLive(infoBean);
                }

                return null;
            });

            http.fail(json -> {
                GlobalKt.showToast(json);

                return null;
            });
            return null;
        });
    }

    /**
     * Sends the live id to the end-live endpoint. Success only prints to standard output and
     * failure shows a toast; a JSON error is printed and the request is still sent.
     */
    private void myStopLive(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getEndLive();
            http.paramsJson = jsonObject;
            http.success(json1 -> {
                System.out.println("结束直播成功");
                return null;
            });
            http.fail(json1 -> {
                GlobalKt.showToast(json1);
                return null;
            });
            return null;
        });

    }

    /**
     * showLoad runs first, and both the success and failure callbacks call closeLoad, so the
     * loading indicator closes either way.
     */
    private void createPushUrlData() {
        showLoad();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("businessId", mOrgId);
            jsonObject.put("title", mTvLiveTitle.getText().toString().trim());
            jsonObject.put("coverUrl", mCropFileUrl);
            jsonObject.put("businessType", mOrgType);
            // The picker text has minute precision, so ":00" adds seconds: "10:30" is sent as
            // "10:30:00".
            jsonObject.put("startDateStr", tvStartTime.getText().toString().trim() + ":00");
            jsonObject.put("introductionUrl", mInfoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getLoadPushUrl();
            http.paramsJson = jsonObject;
            http.success(json1 -> {
                closeLoad();
                GlobalKt.showToast("直播创建成功！");
                // On success this opens the live list for the same organisation and finishes, so
                // Back does not return to this form.
                startActivity(new Intent(this, LiveListActivity.class).putExtra("orgId", mOrgId));
                finish();
                return null;
            });
            http.fail(json1 -> {
                closeLoad();
                GlobalKt.showToast(json1);
                return null;
            });
            return null;
        });
    }

    /**
     * The dialog cannot be cancelled by Back or by an outside touch; the user must choose resume
     * or close.
     */
    public void showOldLive(LiveInfoBean infoBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.ConfirmDialogStyle);
        builder.setCancelable(false);
        builder.setTitle("检测到您有未结束的直播，是否去往？");
        builder.setPositiveButton("去往", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Resuming always opens the camera anchor screen, whatever mRecordType is. It
                // passes the old push URL, the stream name as old_room_id, the live id and
                // is_old_live = true.
                Intent intent = new Intent(TCAnchorPrepareActivity.this, TCCameraAnchorActivity.class);
                intent.putExtra("org_id", mOrgId);
                intent.putExtra("org_type", mOrgType);
                intent.putExtra("room_title", infoBean.getTitle());
                intent.putExtra("user_id", GlobalKt.getUserId());
                intent.putExtra("user_nick", GlobalKt.getUserInfoBean().getRealName());
                intent.putExtra("user_headpic", GlobalKt.getUserInfoBean().getAvatarUrl());
                intent.putExtra("cover_pic", infoBean.getCoverUrl());
                intent.putExtra("is_old_live", true);
                intent.putExtra("old_push_url", infoBean.getPushUrl());
                intent.putExtra("old_room_id", infoBean.getStreamName());
                intent.putExtra("live_id", infoBean.getId());
                intent.putExtra("user_location", "定位");
                startActivity(intent);
                TCAnchorPrepareActivity.this.finish();
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing ends the old live on the server and leaves the user on this form to
                // create a new one.
                myStopLive(infoBean.getId());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens the screen-recording anchor screen when mRecordType is 992 and the camera one
     * otherwise. It passes the form values with is_old_live = false, then finishes this screen.
     */
    private void startPublish() {
        Intent intent;
        if (mRecordType == 992) {// 录屏
            intent = new Intent(this, TCScreenAnchorActivity.class);
        } else {
            intent = new Intent(this, TCCameraAnchorActivity.class);
        }
        intent.putExtra("org_id", mOrgId);
        intent.putExtra("org_type", mOrgType);
        intent.putExtra("room_title", mTvLiveTitle.getText().toString());
        intent.putExtra("user_id", GlobalKt.getUserId());
        intent.putExtra("user_nick", GlobalKt.getUserInfoBean().getRealName());
        intent.putExtra("user_headpic", GlobalKt.getUserInfoBean().getAvatarUrl());
        intent.putExtra("cover_pic", mCropFileUrl);
        intent.putExtra("user_location", "定位");
        intent.putExtra("is_old_live", false);
        intent.putExtra("live_info_pic", mInfoUrl);
        intent.putExtra("live_time", tvStartTime.getText().toString().trim() + ":00");
        startActivity(intent);
        finish();
    }

    /**
     * Resets the shared calendar to now and adds seven days (adding DAY_OF_WEEK moves whole days).
     * The picker's range therefore runs from the current time to one week ahead, and it opens on
     * the time currently shown.
     */
    private void setStartTime() {
        Date utildate2 = new Date();
        calendar.setTime(utildate2);   // 时间转换下计算
        calendar.add(Calendar.DAY_OF_WEEK, 7);
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {

                // The picked value replaces tvStartTime, which is what publishing reads.
                String formatTime = DateFormatUtils.long2Str(timestamp, true);
                tvStartTime.setText(formatTime);
                mStartTime = formatTime + ":00";
            }
        }, DateFormatUtils.long2Str(System.currentTimeMillis(), true), sdf2.format(calendar.getTime()));
        customDatePicker.setCancelable(true);
        customDatePicker.setCanShowPreciseTime(true);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
        customDatePicker.show(tvStartTime.getText().toString());
    }

    /**
     * Shows the upload tip while no cover URL is stored and hides it once one exists.
     */
    private void initCover() {
        if (TextUtils.isEmpty(mCropFileUrl)) {
            llFmTip.setVisibility(View.VISIBLE);
        } else {
            llFmTip.setVisibility(View.GONE);
        }
    }

    /**
     * Both the camera and the album path request a 16:9 crop under REQUEST_IMAGE.
     */
    private void upLivePic() {
        SelectTypeDialog dialog = new SelectTypeDialog(this);
        dialog.show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnCameraClick() {//拍照
                camera(REQUEST_IMAGE, 16, 9);
            }

            @Override
            public void onBtnPhotoClick() {//相册
                photo(REQUEST_IMAGE, 16, 9);
            }
        });
    }

    /**
     * Cover picks use getCutPath (the cropped file) and introduction picks use getPath (the
     * original). Each selected item is uploaded; if several are, whichever upload finishes last
     * sets the URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK, such as a cancelled pick, are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) { // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String imagePath = media.getCutPath();
                uploadImg(imagePath);
            }
        } else if (requestCode == REQUEST_INFO_IMAGE && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String imagePath = media.getPath();
                uploadInfoImg(imagePath);
            }
        }
    }

    /**
     * Loading stays visible until the upload callback fires. On success the URL is stored, shown
     * in ivLiveFm and the tip is hidden; on failure the previous URL is kept.
     */
    private void uploadImg(String imagePath) {

        showLoad();
        uploadImage(imagePath, (isSuccess, url) -> {
            if (isSuccess) {
                mCropFileUrl = url;
                GlobalKt.showImg(url, ivLiveFm);
                initCover();
                closeLoad();

            } else {
                closeLoad();
            }
            return null;
        });

    }

    /**
     * Same flow as uploadImg but for the introduction image, shown in ivShowImg; no tip to update.
     */
    private void uploadInfoImg(String imagePath) {

        showLoad();
        uploadImage(imagePath, (isSuccess, url) -> {
            if (isSuccess) {
                mInfoUrl = url;
                GlobalKt.showImg(url, ivShowImg);
                closeLoad();

            } else {
                closeLoad();
            }
            return null;
        });

    }


    /**
     * Below Android 6.0 (API 23) permissions are granted at install, so this returns true.
     * Otherwise it collects any of the three permissions not yet granted and requests them with
     * code 2. It returns true only when none are missing.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if ((PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if ((PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE))) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if ((PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO))) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        (String[]) permissions.toArray(new String[0]),
                        2);
                return false;
            }
        }
        return true;
    }

    // 检查录屏权限
    private boolean checkScrRecordPermission() {
        // Returns true on Android 5.0 (API 21) and above, the level named in the toast shown when
        // it fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 2 matches the request in checkPublishPermission. Any denied entry returns early and
        // leaves mPermission unchanged.
        if (requestCode == 2) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            mPermission = true;
        }
    }

    /**
     * Keeps mRecordType in step with the selected radio button: 991 for camera, 992 for screen
     * recording.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.anchor_rb_record_camera:
                mRecordType = 991;
                break;
            case R.id.anchor_rb_record_screen:
                // On older systems the selection is forced back to camera. RadioGroup.check calls
                // this listener again with the camera id, which sets mRecordType to 991.
                if (!checkScrRecordPermission()) {
                    Toast.makeText(getApplicationContext(), "当前安卓系统版本过低，仅支持5.0及以上系统", Toast.LENGTH_SHORT).show();
                    mRGRecordType.check(R.id.anchor_rb_record_camera);
                    return;
                }
                try {
                    // An IOException here is only printed, and screen recording is still selected.
                    TCUtils.checkFloatWindowPermission(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mRecordType = 992;
                break;
            default:
                break;
        }
    }


}
