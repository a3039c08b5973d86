/*
 * Shows a share preview card for a NoticeBean passed as the "data" intent extra, then sends that
 * item out through whichever share buttons are enabled. onCreate reads the extra and, only when it
 * is present, calls initView, which fills the card and records the views and message code that
 * onClick later reads. On each click, getShareUrl, getShareTitle and getShareContent rebuild the
 * link and text from data and hand them to a GlobalKt share helper. Other buttons instead
 * screenshot the card for the friend list or open group-user selection.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.NoticeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.HtmlUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 分享相关信息
 */

public class ShareNewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preview image view; every external share helper in onClick receives it along with the link
     * and text.
     */
    private ImageView ivUrlList;
    /**
     * Card container that the ivShare3 branch captures as a screenshot.
     */
    private RelativeLayout rlUrl;
    private NoticeBean data;
    private LinearLayout llShareView;

    /**
     * Code passed to the group-user selection screen; initView sets it from the message type, and
     * the 8017 default remains for any type other than 1, 2 or 3.
     */
    private int msgType = 8017;
    private List<ImgCollection> mImages = new ArrayList<>();

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_share_news);
        // Without the extra the activity closes before initView, so every later method can read
        // data without a null check.
        data = (NoticeBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView ivUserPortrait = findViewById(R.id.ivUserPortrait);
        ImageView ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivUrlList = findViewById(R.id.ivUrlList);
        llShareView = findViewById(R.id.llShareView);
        ImageView ivReflective = findViewById(R.id.ivCover);
        TextView tvNewsTitle = findViewById(R.id.tvNewsTitle);
        TextView tvNickName = findViewById(R.id.tvNickName);
        TextView tvCompany = findViewById(R.id.tvCompany);
        TextView tvCreateTime = findViewById(R.id.tvCreateTime);
        TextView tvNewsDigest = findViewById(R.id.tvNewsDigest);
        TextView tvNewsContent = findViewById(R.id.tvNewsContent);
        TextView tvUrlCont = findViewById(R.id.tvUrlCont);
        TextView tvCircleName = findViewById(R.id.tvCircleName);
        rlUrl = findViewById(R.id.rlUrl);

        // Only buttons 1, 2, 4 and 5 depend on the global share flags; when a flag is off, that
        // button gets no listener and its visibility is left as the layout set it.
        if (GlobalKt.isShareWx()) {
            findViewById(R.id.ivShare1).setOnClickListener(this);
            findViewById(R.id.ivShare2).setOnClickListener(this);
            findViewById(R.id.ivShare1).setVisibility(View.VISIBLE);
            findViewById(R.id.ivShare2).setVisibility(View.VISIBLE);
        }
        if (GlobalKt.isShareWW()) {
            findViewById(R.id.ivShare4).setOnClickListener(this);
            findViewById(R.id.ivShare4).setVisibility(View.VISIBLE);
        }
        if (GlobalKt.isShareDD()) {
            findViewById(R.id.ivShare5).setOnClickListener(this);
            findViewById(R.id.ivShare5).setVisibility(View.VISIBLE);
        }
        // The friend-list share, back and group-share buttons are wired unconditionally.
        findViewById(R.id.ivShare3).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);

        // Types 1 and 2 set the article title, 3 the notice title; any other type keeps the
        // layout's title text and msgType stays 8017.
        if (data.getMessageType() == 1 || data.getMessageType() == 2) {
            tvNewsTitle.setText("分享文章");
            msgType = 8017;
        } else if (data.getMessageType() == 3) {
            tvNewsTitle.setText("分享通知");
            msgType = 8018;
        }
        GlobalKt.showImg(data.getAvatarUrl(), ivUserPortrait);
        tvNickName.setText(data.getUserName());
        tvCompany.setText(data.getCompany());
        tvCreateTime.setText(data.getCreateTime());
        tvNewsDigest.setText(data.getNewsDigest());
        tvNewsContent.setText(HtmlUtil.getTextFromHtml(data.getContent()));
        // The blurred cover is built the same way in both branches: FastBlurUtil.toBlur with
        // radius 2, then FileUtils.zoomBitmap with 100, 100.
        if (StringUtil.isEmpty(data.getImageUrl())) {
            ivUrlList.setImageResource(R.drawable.ic_launcher_yqlw);
            Bitmap bp1 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_yqlw);
            Bitmap blurBitmapBmp = FastBlurUtil.toBlur(bp1, 2);
            Bitmap bp = FileUtils.zoomBitmap(blurBitmapBmp, 100, 100);
            ivReflective.setImageBitmap(bp);
        } else {
            GlobalKt.showImg(data.getImageUrl(), ivUrlList);
            // A separate bitmap request from the showImg call above, so the cover is set
            // asynchronously, only once Glide delivers the image.
            Glide.with(this)
                    .asBitmap()
                    .load(data.getImageUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady( @NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition ) {
                            Bitmap blurBitmapBmp = FastBlurUtil.toBlur(resource, 2);
                            Bitmap bp = FileUtils.zoomBitmap(blurBitmapBmp, 100, 100);
                            ivReflective.setImageBitmap(bp);
                        }
                    });
        }
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(data.getOrgName());
    }

    /**
     * The digest doubles as the share title.
     */
    private String getShareTitle() {
        return data.getNewsDigest();
    }

    /**
     * Falls back to a "user published an article/notice" sentence when the stripped HTML is empty;
     * a type matching neither TYPE_NEWS nor TYPE_NOTICE yields an empty string.
     */
    private String getShareContent() {
        String content = "";
        if (data.getMessageType() == GlobalKt.getTYPE_NEWS()) {
            content = HtmlUtil.getTextFromHtml(data.getContent());
            if (StringUtil.isEmpty(content)) {
                content = data.getUserName() + "发布了一篇文章，邀请你来看";
            }
        } else if (data.getMessageType() == GlobalKt.getTYPE_NOTICE()) {
            content = HtmlUtil.getTextFromHtml(data.getContent());
            if (StringUtil.isEmpty(content)) {
                content = data.getUserName() + "发布了一篇通知，邀请你来看";
            }
        }
        return content;
    }

    @NotNull
    private String getShareUrl() {
        // Default link, e.g. id 42 and orgId 7 give the activity page URL followed by
        // "?id=42&orgid=7&type=1"; TYPE_NEWS replaces it with the news page keyed by orgMsgId.
        String url = Url.INSTANCE.getAtvWebPageUrl() + "?id=" + data.getId() + "&orgid=" + data.getOrgId() + "&type=1";
        if (data.getMessageType() == GlobalKt.getTYPE_NEWS()) {
            url = Url.INSTANCE.getNewsWebPageUrl() + "?orgMsgId=" + data.getId();
        }
        return url;
    }

    /**
     * Share branches call the three getters on every click, so the link and text always come from
     * the current data.
     */
    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ivShare1:
                GlobalKt.shareWebPageWx(ShareNewsActivity.this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivShare2:
                GlobalKt.shareWebPage(ShareNewsActivity.this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivShare3:
                // The card is captured as a bitmap and written out, and the resulting file path is
                // sent to the friend list as the preview image.
                Bitmap path = AppCommonUtil.initScreenshot(rlUrl);
                File file = FileUtils.getFile(path);
                int type;
                // Maps the message type to the code the friend list expects: for example,
                // messageType 6 gives 15 and 15 gives 19, while any unlisted type, including 3,
                // falls to 5.
                if (data.getMessageType() == 1) {
                    type = 3;
                } else if (data.getMessageType() == 2) {
                    type = 4;
                } else if (data.getMessageType() == 4) {
                    type = 6;
                } else if (data.getMessageType() == 6) {
                    type = 15;
                } else if (data.getMessageType() == 7) {
                    type = 16;
                } else if (data.getMessageType() == 8) {
                    type = 17;
                } else if (data.getMessageType() == 15) {
                    type = 19;
                } else {
                    type = 5;
                }
                // Unlike the external shares, this passes the raw digest and content with HTML
                // tags removed through HtmlUtil.delHTMLTag, not the getShareContent fallback text.
                ActivityUtil.toOrgFriendListActivity(ShareNewsActivity.this, type, data.getId(), data.getNewsDigest(), HtmlUtil.delHTMLTag(data.getContent()), data.getOrgId(), file.getAbsolutePath());
                break;
            case R.id.ivShare4:
                GlobalKt.shareWWMediaLink(ShareNewsActivity.this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.ivShare5:
                GlobalKt.shareWebPageDD(ShareNewsActivity.this, ivUrlList, getShareUrl(), getShareTitle(), getShareContent());
                break;
            case R.id.tvShare:
                // Uses msgType as chosen in initView, so type 3 sends 8018 and every other type
                // sends 8017.
                ActivityUtil.toShareSelectGroupUserActivity(ShareNewsActivity.this, data.getId(), msgType);
                break;
        }
    }

}
