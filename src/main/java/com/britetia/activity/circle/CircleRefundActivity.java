/*
 * Shows a refund page whose only actions are going back and saving a screenshot of the llCircleUrl
 * layout to the gallery. No network request is made; everything displayed comes from the layout,
 * apart from the title set in initView. Clicks go through the same FastClickBlockAspect debounce
 * as the poster screen before onViewClick dispatches them.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.MyFileUtils;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import org.jetbrains.annotations.Nullable;

/**
 * 圈子退款
 */
public class CircleRefundActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llSavePic;
    /**
     * The layout area that savePhoto captures as an image.
     */
    private LinearLayout llCircleUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_refund);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("退款");
        llCircleUrl = findViewById(R.id.llCircleUrl);
        llSavePic = findViewById(R.id.llSavePic);
        llSavePic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 防止快速重复点击：间隔过短且点击的是同一个View时忽略
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // A click runs if the gap since the last recorded click exceeds the aspect's minimum
        // delay; within the delay it runs only when it is on a different view. A second tap on the
        // save button inside the delay is ignored, so only one image is written.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onViewClick(v);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != v) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, v);
            onViewClick(v);
        }
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.llSavePic:
                savePhoto();
                break;
        }
    }

    /**
     * 保存到相册
     */
    private void savePhoto() {
        // A null capture ends silently. Otherwise, a null or empty file name from the save helper
        // counts as failure, and the user sees the failure toast.
        Bitmap qrCodeBitmap = AppCommonUtil.initScreenshot(llCircleUrl);
        if (qrCodeBitmap != null) {
            String fileName = MyFileUtils.bitmapToFile(CircleRefundActivity.this, qrCodeBitmap);
            if (fileName != null && !fileName.equals("")) {
                Toast.makeText(this, "图片已保存至：" + fileName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
