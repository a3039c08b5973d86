/*
 * Shows a share screen for one circle, which arrives in the launching intent as "data", and closes
 * at once if it is absent. onCreate binds the views, then enables share buttons according to the
 * platforms switched on globally, fills in the circle card, and shows a commission hint when
 * distribution is on. Each share button reads the editable share text and refuses empty text with
 * a toast. It then hands a link built from the circle id and the encrypted user id to a platform
 * helper, or, for ivShare3, screenshots the card and passes the saved file to a friend list
 * screen.
 */
package com.britetia.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.user.RetailListActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.EncryptUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareCircleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The circle being shared, read from the intent in onCreate; every init method and click
     * branch dereferences it, so it must be non-null once onCreate gets past its check.
     */
    CircleHomeBean data;
    /**
     * Current user id encrypted by EncryptUtil.aesEncryptFx in initView; it is URL-encoded inside
     * the share link but passed unencoded to the friend list screen.
     */
    private String shareUserA;

    private ImageView ivCircleUrl;
    private ImageView ivCover;
    private TextView tvCircleName;
    private TextView tvContent;
    private TagsLayout tagsLayout;
    private ImageView ivUserUrl;
    private TextView tvUserName;
    private TextView ivUserInfo;
    private PileAvertView pileAvertView;
    private TextView tvUserNum;
    private ImageView ivShareCircleUrl;
    private RelativeLayout rlShareBonus;
    private TextView tvBonusSum;
    private ImageView ivLookBonus;

    /**
     * Row holding the commission hint, shown only for distribution circles.
     */
    private LinearLayout llShareText;
    /**
     * Prefilled with the circle name; its text becomes the share title, and an empty value blocks
     * every share branch.
     */
    private EditText editShareMessage;
    /**
     * Container captured as a bitmap when sharing through ivShare3.
     */
    private LinearLayout llShareView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_share_circle);
        // Finishing and returning here keeps the init methods below from running against a null
        // circle.
        data = (CircleHomeBean) getIntent().getSerializableExtra("data");
        if (data == null) {
            finish();
            return;
        }
        // initView must run first because it assigns every view field and shareUserA that the
        // later steps and click handlers use.
        initView();
        initShare();
        initCircle();
        initBonusSum();
    }

    private void initView() {
        shareUserA = EncryptUtil.aesEncryptFx(GlobalKt.getUserId());
        ((TextView) findViewById(R.id.tvTitle)).setText("分享圈子");
        ivShareCircleUrl = findViewById(R.id.ivShareCircleUrl);
        llShareView = findViewById(R.id.llShareView);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivCover = findViewById(R.id.ivCover);
        tvCircleName = findViewById(R.id.tvCircleName);
        tvContent = findViewById(R.id.tvContent);
        tagsLayout = findViewById(R.id.tagsLayout);
        ivUserUrl = findViewById(R.id.ivUserUrl);
        tvUserName = findViewById(R.id.tvUserName);
        ivUserInfo = findViewById(R.id.ivUserInfo);
        pileAvertView = findViewById(R.id.pvUserlist);
        tvUserNum = findViewById(R.id.tvUserNum);
        rlShareBonus = findViewById(R.id.rlShareBonus);
        tvBonusSum = findViewById(R.id.tvBonusSum);
        ivLookBonus = findViewById(R.id.ivLookBonus);
        llShareText = findViewById(R.id.llShareText);
        editShareMessage = findViewById(R.id.editShareMessage);
        // Only the bonus icon is wired here; the share and back buttons get their listeners in
        // initShare.
        ivLookBonus.setOnClickListener(this);

    }

    private void initBonusSum(){
        // The commission is computed and the hint shown only when isDistribution equals 1; any
        // other value hides the row.
        if (data.getIsDistribution() == 1){
            // The ratio is treated as a percentage and the result is truncated, not rounded: a
            // charge of "99.99" with ratio 10 gives 999.9, movePointLeft(2) makes 9.999, and
            // setScale(2, DOWN) yields 9.99.
            BigDecimal bonus =BigDecimal.valueOf(AppCommonUtil.convertToDouble(data.getChargeAmount(), 0.0)).multiply(BigDecimal.valueOf(data.getFirstDistributionRatio())).movePointLeft(2).setScale(2, RoundingMode.DOWN);

            llShareText.setVisibility(View.VISIBLE);
            // The bonus computed above is captured by this listener, so the dialog shows the
            // amount fixed at creation; its confirm button only dismisses it.
            llShareText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog dialog = new CustomDialog(ShareCircleActivity.this);
                    dialog.setMessage("每一位您推广的用户成功加入该圈子后，预计您可获得推广佣金" + bonus.toString() + "元");
                    dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }else {
            llShareText.setVisibility(View.GONE);
        }
    }

    private void initCircle() {
        // ivShareCircleUrl also gets the circle logo because it is the image view handed to every
        // share helper as the link thumbnail.
        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        GlobalKt.showImg(data.getOrgUrl(), ivShareCircleUrl);
        tvUserName.setText(data.getApplyName());
        GlobalKt.showImg(data.getAvatarUrl(), ivUserUrl);
        tvCircleName.setText(data.getOrgName());
        tvContent.setText(data.getOrgIntroduce());
        ivUserInfo.setText(data.getCompany());
        editShareMessage.setText(data.getOrgName());

        // At most the first three member avatars are shown; subList is copied into a new list
        // rather than passed on as a view.
        List<String> list = new ArrayList<>();
        // A null or empty avatar list hides the pile view instead of showing it empty.
        if (data.getUserUrlList() != null && data.getUserUrlList().size() > 0) {
            pileAvertView.setVisibility(View.VISIBLE);
            if (data.getUserUrlList().size() > 3) {
                list.addAll(data.getUserUrlList().subList(0, 3));
            } else {
                list.addAll(data.getUserUrlList());
            }
            pileAvertView.setAvertImages(list);
        }else {
            pileAvertView.setVisibility(View.GONE);
        }

        // The logo is loaded again as a raw bitmap so it can be blurred with FastBlurUtil
        // (argument 2) and scaled to 100 by 100 before becoming the cover background.
        Glide.with(this)
                .asBitmap()
                .load(data.getOrgUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2), 100, 100));
                    }
                });
        tvUserNum.setText("成员 "+data.getPeopleNumber()+" 微帖 "+data.getPostNumber());
    }



    private void initShare() {
        // ivShare1 and ivShare2 are made visible and clickable only when WeChat sharing is
        // enabled; ivShare4 follows the same rule for its own flag.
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
        // ivShare3 is wired unconditionally, so sharing to in-app friends is always available.
        findViewById(R.id.ivShare3).setOnClickListener(this);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens group-member selection for this circle's id, with 2 as the type code.
                ActivityUtil.toShareSelectGroupUserActivity(ShareCircleActivity.this, data.getId(), 2);
            }
        });
    }


    private String getShareMessage() {
        return editShareMessage.getText().toString();
    }

    // Repeated fast clicks are filtered by FastClickBlockAspect.
    @Override
    public void onClick(View v) {
        String shareMessage = getShareMessage();
        switch (v.getId()) {
            case R.id.ivLookBonus:
                startActivity(new Intent(this, RetailListActivity.class));
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare2:
                // Each share branch repeats this empty-text check and returns before any URL is
                // built or helper called.
                if (StringUtil.isEmpty(shareMessage)){
                    GlobalKt.showToast("请输入分享文字！");
                    return;
                }
                GlobalKt.shareWebPage(this, ivShareCircleUrl, getShareUrl(), shareMessage, data.getOrgIntroduce());
                break;
            case R.id.ivShare1:
                if (StringUtil.isEmpty(shareMessage)){
                    GlobalKt.showToast("请输入分享文字！");
                    return;
                }
                GlobalKt.shareWebPageWx(this, ivShareCircleUrl, getShareUrl(), shareMessage, data.getOrgIntroduce());
                break;
            case R.id.ivShare3:
                if (StringUtil.isEmpty(shareMessage)){
                    GlobalKt.showToast("请输入分享文字！");
                    return;
                }
                // The card container is rendered to a bitmap and written to a file, and only the
                // file path is passed on to the next screen.
                Bitmap bitmap = AppCommonUtil.initScreenshot(llShareView);
                String localFile = FileUtils.getFile(bitmap).getAbsolutePath();
                // Passes type 20, the circle id, the share text, two empty strings, the screenshot
                // path and the encrypted user id to the friend list screen.
                ActivityUtil.toOrgFriendListActivity(this, 20, data.getId(), shareMessage, "", "", localFile, shareUserA);
                break;
            case R.id.ivShare4:
                if (StringUtil.isEmpty(shareMessage)){
                    GlobalKt.showToast("请输入分享文字！");
                    return;
                }
                GlobalKt.shareWWMediaLink(this, ivShareCircleUrl, getShareUrl(), shareMessage, data.getOrgIntroduce());
                break;
            case R.id.ivShare5:
                if (StringUtil.isEmpty(shareMessage)){
                    GlobalKt.showToast("请输入分享文字！");
                    return;
                }
                GlobalKt.shareWebPageDD(this, ivShareCircleUrl, getShareUrl(), shareMessage, data.getOrgIntroduce());
                break;
        }
    }

    @NotNull
    private String getShareUrl() {
        // Example: for id 12 the link is the circle share base URL followed by
        // "?id=12&encryptUserId=" plus the encoded id plus "&isShare=1". Encoding keeps reserved
        // characters in the encrypted value from breaking the query string; the single-argument
        // URLEncoder.encode uses the platform default charset.
        return Url.INSTANCE.getShareNewCircle() + "?id=" + data.getId() + "&encryptUserId=" + URLEncoder.encode(shareUserA) + "&isShare=1";
    }
}
