/*
 * Opens a full-screen camera that takes a photo or records a video and hands the outcome back to
 * the caller. JCameraView does the capturing; this class configures it, forwards onResume and
 * onPause to it, and turns its callbacks into an activity result before finishing. Successful
 * results carry the extras path, imagePath and type, with type 1 for a photo and 0 for a video.
 */
package com.britetia.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.File;

public class RecordVideoActivity extends BaseActivity {

    private JCameraView jCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.britetia.utils.immersestatusbar.StatusBarUtil.setStatusBarDarkTheme(this, true);
        com.britetia.utils.immersestatusbar.StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_record_video);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        //设置只能录像或只能拍照或两种都可以
        jCameraView.setFeatures(258);
        jCameraView.setTip("长按录制");
        //设置视频质量
        jCameraView.setMediaQuality(1600000);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // An error returns result code 103 with no extras, which callers can tell apart
                // from RESULT_OK and from a plain back-out.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // Missing audio permission only shows a toast asking to enable recording
                // permission; the activity stays open.
                Toast.makeText(RecordVideoActivity.this, "请开启录音权限", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                String imagePath = FileUtil.saveBitmap("JCamera", bitmap);
                Intent intent = new Intent();
                // For a photo, path and imagePath both hold the saved bitmap file, so callers
                // reading path get a file for either type.
                intent.putExtra("path", imagePath);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("type", 1);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                // The first frame is saved as an image so the caller gets a preview alongside the
                // video location in path.
                String imagePath = FileUtil.saveBitmap("JCamera", firstFrame);
                Intent intent = new Intent();
                intent.putExtra("path", url);
                intent.putExtra("imagePath", imagePath);
                intent.putExtra("type", 0);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishing without setResult means the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Full screen is reapplied on every start, so coming back from another screen restores it.
        AppCommonUtil.setFullScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity so its lifecycle
        // follows the activity's.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }


}
