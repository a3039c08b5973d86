/*
 * Builds a promotional poster for one circle, passed in through the "circleHomeBean" intent extra,
 * and lets the user save it or share it to WeChat as an image. onCreate binds the views and then
 * sends one poster request for the circle's id. The success callback stores the parsed
 * CirclePosterBean and fills the poster from it, while the circle name and member count come from
 * the intent bean. Saving and both share actions screenshot the llPoster layout at click time, so
 * they capture whatever text and images have loaded by then. Clicks pass through a shared debounce
 * before onViewClick dispatches them.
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
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CirclePosterBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EncryptUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.textview.TextViewSystBold;
import com.britetia.utils.widgets.textview.TextViewSystRegular;

import java.net.URLEncoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 圈子海报
 */
public class CirclePosterActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextViewSystRegular tvTitle;
    private LinearLayout llSfCircleMsg;
    private TextView tvCirlceFy;
    private ImageView ivCircleUrl;
    private TextViewSystBold tvCircleName;
    private TextViewSystRegular tvOneInfo, tvNumPoper;
    private ImageView ivUserUrl1, ivUserUrl2, ivUserUrl3;
    private ImageView ivPosterCode;
    private LinearLayout llSavePic, llShareWxPyq, llShareWx;
    private LinearLayout llCircleUrl;
    private LinearLayout llPoster;
    //圈子bean
    private CircleHomeBean circleHomeBean;
    /**
     * Encrypted form of the current user's id, computed once in initView and URL-encoded by
     * getShareUrl.
     */
    private String shareUserA;
    /**
     * Poster data from the server; it is null until the request succeeds, and only initDate reads
     * it.
     */
    private CirclePosterBean mPosterBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_poster);
        initView();
        loadData();
    }

    private void initView() {
        shareUserA = EncryptUtil.aesEncryptFx(GlobalKt.getUserId());
        // This extra must be present, because loadData, initDate and getShareUrl all dereference
        // it without a null check.
        circleHomeBean = (CircleHomeBean) getIntent().getSerializableExtra("circleHomeBean");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("推广海报");
        llSfCircleMsg = findViewById(R.id.llSfCircleMsg);
        tvCirlceFy = findViewById(R.id.tvCirlceFy);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvOneInfo = findViewById(R.id.tvOneInfo);
        ivUserUrl1 = findViewById(R.id.ivUserUrl1);
        ivUserUrl2 = findViewById(R.id.ivUserUrl2);
        ivUserUrl3 = findViewById(R.id.ivUserUrl3);
        tvNumPoper = findViewById(R.id.tvNumPoper);
        ivPosterCode = findViewById(R.id.ivPosterCode);
        llSavePic = findViewById(R.id.llSavePic);
        llShareWxPyq = findViewById(R.id.llShareWxPyq);
        llShareWx = findViewById(R.id.llShareWx);
        llCircleUrl = findViewById(R.id.llCircleUrl);
        llPoster = findViewById(R.id.llPoster);

        llSavePic.setOnClickListener(this);
        llShareWxPyq.setOnClickListener(this);
        llShareWx.setOnClickListener(this);
    }

    /**
     * Sends the circle id to the poster endpoint. The loading indicator shown here is closed in
     * both the success and the fail callback, and on success the response is rendered by initDate.
     */
    private void loadData() {
        showLoad();
        JSONObject params = new JSONObject();
        try {
            params.put("circleId", circleHomeBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        HttpKt.http(function -> {
            function.url = Url.INSTANCE.getCirclePoster();
            function.paramsJson = params;
            function.success(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    closeLoad();
                    // Only the "data" field of the response body is parsed into the poster bean,
                    // and it must be set before initDate runs, since initDate reads it directly.
                    mPosterBean = GsonTools.changeGsonToBean(s, "data", CirclePosterBean.class);
                    initDate();
                    return null;
                }
            });
            function.fail(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    closeLoad();
                    return null;
                }
            });
            return null;
        });

    }

    private void initDate() {
        // The amount is compared as a string, so only an empty value or the exact text "0" hides
        // the reward banner; for "5" the banner reads "每成功邀请1名会员，可得5元收入，多邀多得".
        if (StringUtil.isEmpty(mPosterBean.getRecommendMoney()) || mPosterBean.getRecommendMoney().equals("0")) {
            llSfCircleMsg.setVisibility(View.GONE);
        } else {
            llSfCircleMsg.setVisibility(View.VISIBLE);
            tvCirlceFy.setText("每成功邀请1名会员，可得" + mPosterBean.getRecommendMoney() + "元收入，多邀多得");
        }
        GlobalKt.showImg(mPosterBean.getCircleUrl(), ivCircleUrl);
        tvCircleName.setText(circleHomeBean.getOrgName());
        String formatInfo = StringUtil.formatNotSpaceNotLineFeed(mPosterBean.getOrgIntroduce());
        tvOneInfo.setText(formatInfo);
        tvNumPoper.setText("已有" + circleHomeBean.getPeopleNumber() + "位好友加入");
        GlobalKt.showImg(mPosterBean.getOrUrl(), ivPosterCode);
        // Lists of one to three URLs show one avatar per entry, filling the slots in order. Any
        // other size, including an empty list or more than three entries, leaves all three views
        // with the visibility the layout gave them.
        if (mPosterBean.getUserUrlList().size() == 3) {
            ivUserUrl1.setVisibility(View.VISIBLE);
            ivUserUrl2.setVisibility(View.VISIBLE);
            ivUserUrl3.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(0), ivUserUrl1);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(1), ivUserUrl2);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(2), ivUserUrl3);
        } else if (mPosterBean.getUserUrlList().size() == 2) {
            ivUserUrl1.setVisibility(View.VISIBLE);
            ivUserUrl2.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(0), ivUserUrl1);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(1), ivUserUrl2);
        } else if (mPosterBean.getUserUrlList().size() == 1) {
            ivUserUrl1.setVisibility(View.VISIBLE);
            GlobalKt.showImg(mPosterBean.getUserUrlList().get(0), ivUserUrl1);
        }
    }


    @Override
    public void onClick(View v) {
        // 防止快速重复点击：间隔过短且点击的是同一个View时忽略
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        // Debounce state is shared through FastClickBlockAspect: a click runs if more than the
        // minimum delay has passed since the last recorded click. Within that delay it runs only
        // if it targets a different view than the last one. With a 500 ms delay, tapping save
        // twice 300 ms apart saves once, but tapping save and then share 300 ms apart runs both.
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            onViewClick(v);
            // Both branches record the time and view, so the next click is measured from this one.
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
            case R.id.llShareWxPyq:
                // A fresh screenshot is taken for each share, so it reflects the poster as it is
                // currently drawn.
                Bitmap posterBitmap = AppCommonUtil.initScreenshot(llPoster);
                // 1：分享到朋友圈
                GlobalKt.shareToWXImage(this, 1, posterBitmap);
                break;
            case R.id.llShareWx:
                Bitmap posterBitmap2 = AppCommonUtil.initScreenshot(llPoster);
                // 0：分享给微信好友
                GlobalKt.shareToWXImage(this, 0, posterBitmap2);
                break;
        }
    }

    /**
     * 保存到相册
     */
    private void savePhoto() {
        // Captures the poster layout as a bitmap; if the capture returns null, nothing is saved
        // and no message is shown.
        Bitmap qrCodeBitmap = AppCommonUtil.initScreenshot(llPoster);
        if (qrCodeBitmap != null) {
            String fileName = MyFileUtils.bitmapToFile(CirclePosterActivity.this, qrCodeBitmap);
            // A null or empty file name from the save helper is treated as a failed save.
            if (fileName != null && !fileName.equals("")) {
                Toast.makeText(this, "图片已保存至：" + fileName, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the circle share link from the circle id, the encrypted user id and isShare=1. The
     * encrypted id is URL-encoded so any reserved characters in it stay inside that one query
     * parameter.
     */
    @NotNull
    private String getShareUrl() {
        return Url.INSTANCE.getShareNewCircle() + "?id=" + circleHomeBean.getId() + "&encryptUserId=" + URLEncoder.encode(shareUserA) + "&isShare=1";
    }
}
