/*
 * Runs a face liveness check and reports the result to the server. onCreate fills the shared
 * action list, configures the face SDK from stored quality thresholds and initializes it. When the
 * SDK reports a completed check, the highest-scoring source image is decoded to a file and
 * uploaded, and its returned URL is posted to the face endpoint. Each outcome ends in a success or
 * failure dialog. Retry from the failure dialog or the timeout dialog goes through onRecollect,
 * while success finishes the screen and notifies listeners through EventBus.
 */
package com.britetia.activity.baiduFace;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.hyphenate.easeui.utils.MyFileUtils;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.QualityConfig;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.manager.QualityConfigManager;
import com.britetia.utils.PictureUtils;
import com.britetia.utils.SharedPreferencesUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;
import com.britetia.utils.widgets.LoadDialog;
import com.britetia.widget.TimeoutDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    /**
     * Set to this activity in onCreate before initLicense runs, since setFaceConfig and the SDK
     * initialize call both read it.
     */
    private Context mContext;
    /**
     * Created only in showMessageDialog, so onRecollect and onReturn null-check it before
     * dismissing.
     */
    private TimeoutDialog mTimeoutDialog;
    /**
     * Written on the UI thread by the SDK init callbacks: true after initSuccess, false after
     * initFailure.
     */
    private boolean mIsInitSuccess;
    /**
     * A plain instance, used only for its uploadImage helper in uploadPic.
     */
    private BaseActivity base = new BaseActivity();
    /**
     * The loading dialog most recently shown; showLoad replaces it and closeLoad dismisses it
     * without clearing the field.
     */
    private LoadDialog loadDialogMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must come before initLicense, because setFaceConfig hands
        // ExampleApplication.livenessList to the SDK config, so the actions have to be in the list
        // first.
        addActionLive();
        initLicense();
        ExampleApplication.addDestroyActivity(FaceLivenessExpActivity.this, "FaceLivenessExpActivity");
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLiveness) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLiveness);
        // Only an OK status with the inherited mIsCompletion flag set goes on to image selection
        // and upload; statuses other than OK and timeout take no action here.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // On timeout the background view is shown before the failure dialog, and onRecollect
            // hides it again on retry.
            if (mViewBg != null)
                mViewBg.setVisibility(View.VISIBLE);
            showRealNameDialog(2);
        }
    }

    // 获取质量最高的图片
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap) {
        // Assigned only in the source-map branch below, so it stays null when that map is null or
        // empty.
        String imgStr = null;
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(base64ImageCropMap.entrySet());
            // Keys are split on underscores and their third field is parsed as a float score;
            // higher scores sort first, so keys a_b_0.92 and a_b_0.85 order as 0.92 then 0.85. A
            // key with fewer than three fields throws ArrayIndexOutOfBoundsException, and a
            // non-numeric field throws NumberFormatException.
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                //重写compare方法
                @Override
                public int compare(Map.Entry<String, ImageInfo> a, Map.Entry<String, ImageInfo> b) {
                    float a1 = Float.valueOf(a.getKey().split("_")[2]);
                    float b1 = Float.valueOf(b.getKey().split("_")[2]);
                    return Float.valueOf(b1).compareTo(a1);
                }
            });
        }
        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(base64ImageSrcMap.entrySet());
            // Same descending score order as above, applied to the source images.
            Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
                //重写compare方法
                @Override
                public int compare(Map.Entry<String, ImageInfo> a, Map.Entry<String, ImageInfo> b) {
                    float a1 = Float.valueOf(a.getKey().split("_")[2]);
                    float b1 = Float.valueOf(b.getKey().split("_")[2]);
                    return Float.valueOf(b1).compareTo(a1);
                }
            });
            // After the descending sort, index 0 holds the entry with the highest score, and its
            // base64 data is the image that gets uploaded.
            imgStr = list.get(0).getValue().getBase64();
        }
        // The decoded bitmap is written to a file whose path goes to uploadPic, where a null path
        // leads straight to the failure dialog.
        Bitmap b = PictureUtils.base64ToBitmap(imgStr);
        String path = MyFileUtils.bitmapToFile(this, b);
        uploadPic(path);
    }

    private void uploadPic(String path) {
        if (path != null) {
            File file = new File(path);
            // The limit is 1024 * 1024 * 2 = 2,097,152 bytes. A 1,500,000-byte file is uploaded,
            // while a file at or over the limit only gets a toast and no result dialog.
            if (file.length() < 1024 * 1024 * 2) {
                showLoad("认证中...");
                // The callback receives a success flag and the uploaded file's URL, and returns
                // null because the callback type expects a return value.
                base.uploadImage(path, file.getName(), (state, url) -> {
                    closeLoad();
                    // A failed upload closes the loading dialog and shows the failure dialog.
                    if (state) {
                        // The URL returned by the upload is what upUserFacePic sends to the face
                        // endpoint.
                        upUserFacePic(url);
                    } else {
                        showRealNameDialog(2);
                    }
                    return null;
                });
            } else {
                GlobalKt.showToast("图片大小不可超过2M");
            }
        } else {
            showRealNameDialog(2);
        }
    }

    private void upUserFacePic(String url) {
        showLoad("认证中...");
        // The request is built inside the configuration lambda: the URL, a fresh params map
        // holding the image URL as authUrl, and the success and failure handlers.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBaiduFaceUp();
            // The map is replaced before the put, so authUrl is the only entry added here.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("authUrl", url);
            // Both handlers close the loading dialog first; success then shows the type 1 dialog
            // and failure shows the type 2 retry dialog.
            http.success(data -> {
                closeLoad();
                showRealNameDialog(1);
                return null;
            });
            http.fail(data -> {
                closeLoad();
                showRealNameDialog(2);
                return null;
            });
            return null;
        });
    }

    private void addActionLive() {
        // Clearing first keeps the shared static list from growing on each creation of this
        // activity; a second launch would otherwise hold six actions instead of three.
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        ExampleApplication.livenessList.add(LivenessTypeEnum.Mouth);
        ExampleApplication.livenessList.add(LivenessTypeEnum.HeadRight);
    }

    private void initLicense() {
        // The config must be applied before the SDK initializes. If the quality file yields no
        // config, the SDK is never initialized and mIsInitSuccess keeps its default false.
        boolean result = setFaceConfig();
        if (!result) {
            showToast("初始化失败 = json配置文件解析出错");
            return;
        }
        FaceSDKManager.getInstance().initialize(mContext, "YOUR_LICENSE_ID",
                "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                // Both callbacks post their work to the UI thread, so the flag update, the log and
                // any toast happen there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化成功");
                        mIsInitSuccess = true;
                    }
                });
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                        showToast("初始化失败");
                        mIsInitSuccess = false;
                    }
                });
            }
        });
    }

    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(mContext);
        // Stored quality level, defaulting to 2 when nothing is saved; the int cast requires the
        // stored value to be an Integer.
        int qualityValue = (int) preferencesUtil.getSharedPreference("quality_save", 2);
        // A stored -1 means the application-wide ExampleApplication.qualityLevel is used instead.
        if (qualityValue == -1) {
            qualityValue = ExampleApplication.qualityLevel;
        }
        QualityConfigManager configManager = QualityConfigManager.getInstance();
        // Loads the threshold set for the chosen level. A null config after reading makes this
        // method return false before any SDK setting is changed.
        configManager.readQualityFile(mContext.getApplicationContext(), qualityValue);
        QualityConfig qualityConfig = configManager.getConfig();
        if (qualityConfig == null) {
            return false;
        }
        // 模糊的处理阈值
        config.setBlurnessValue(qualityConfig.getBlur());
        // 最小光照阈值
        config.setBrightnessValue(qualityConfig.getMinIllum());
        // 最大光照阈值
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        // 左眼遮挡阈值
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        // 右眼遮挡阈值
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        // 鼻子遮挡阈值
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        // 嘴巴遮挡阈值
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        // 左脸颊遮挡阈值
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        // 右脸颊遮挡阈值
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        // 下巴遮挡阈值
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        // 设置可检测的人脸夹角
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());
        // 可检测的最小人脸阈值
        config.setMinFaceSize(200);
        // 可检测到人脸阈值
        config.setNotFaceValue(0.6f);
        //双眼闭合阈值
        config.setEyeClosedValue(0.7f);
        // 设置缓存图片数量
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(ExampleApplication.livenessList);
        // 设置动作活体是否随机
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        // 设置开启提示音
        config.setSound(ExampleApplication.isOpenSound);
        config.setSecType(0);
        // 设置活体检测超时时长
        config.setTimeDetectModule(15000);
        // 人脸检测远近比率
        config.setFaceFarRatio(0.4f);
        // 人头在屏幕内检测比率
        config.setFaceClosedRatio(1.0f);
        // 设置截图的切割尺寸以及放大倍数
        config.setScale(1.0f);
        // The crop is 480 wide by 640 high, with an enlarge ratio of 1.5.
        config.setCropHeight(640);
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        // 应用配置
        FaceSDKManager.getInstance().setFaceConfig(config);
        // True tells initLicense that the config was applied and that SDK initialization can
        // proceed.
        return true;
    }

    /**
     * Shows a timeout dialog that only its own buttons can close, then calls onPause. Its clicks
     * come back to this class through onRecollect and onReturn.
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(this);
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
        onPause();
    }

    /**
     * Type 1 shows the success texts; any other type keeps the failure texts and the retry button.
     */
    private void showRealNameDialog(int type) {
        String title = "实名认证失败";
        String message = "实名认证失败，点击按钮重新认证";
        String yes = "重新认证";
        if (type==1){
            title = "实名认证成功";
            message = "您已完成实名认证";
            yes = "完成";
        }
        CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(this, false, false);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setYesOnclickListener(yes, new CircleHomeInfoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                // Only type 2 retries. Every other type finishes the screen and posts
                // MessageEvent(MessageEvent.UPDATE_MINE_PAGE).
                if (type==2){
                    onRecollect();
                }else {
                    finish();
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_MINE_PAGE));
                }
            }

        });
        // The secondary button only dismisses the dialog, leaving the screen in the paused state
        // set below, with no retry.
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
        // onPause is called directly after the dialog is shown; onRecollect later calls onResume.
        onPause();
    }

    private void showToast(String msg) {
        Toast result = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        result.setText(msg);
        result.show();
    }


    private void showLoad(String text) {
        // Dismisses any earlier loading dialog so that a new one never stacks on an old one, as
        // happens between uploadPic and upUserFacePic.
        if (loadDialogMsg != null){
            loadDialogMsg.dismiss();
        }
        loadDialogMsg = new LoadDialog(this, text);
        loadDialogMsg.show();
    }

    private void closeLoad() {
        // Dismisses without nulling the field, so a later showLoad dismisses the same dialog again
        // before replacing it.
        if (loadDialogMsg != null) {
            loadDialogMsg.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRecollect() {
        // Serves both the timeout dialog and the failure dialog's retry, so either dialog may be
        // absent. It hides the background shown on timeout, then calls onResume on the paused
        // screen.
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE);
        }
        onResume();
    }

    @Override
    public void onReturn() {
        // Dismisses the timeout dialog, if one was created, before closing the screen.
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK singleton that initLicense initialized, after the superclass has run
        // its own teardown.
        FaceSDKManager.getInstance().release();
    }
}
