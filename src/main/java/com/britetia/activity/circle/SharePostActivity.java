/*
 * Shows a share card for a circle post. The activity takes a PostBean from the "data" extra,
 * fetches the full post by its id, and fills the card with the author, content, circle, a
 * thumbnail and a blurred cover. onCreate must call initView before loadData, because the success
 * callback runs initData, which writes into the views that initView looks up. The fetched post
 * lives in the field data, and the click handlers and share helpers all read it, so sharing
 * depends on that request having succeeded. initData also sorts attachments into three lists that
 * getShareTitle reads later.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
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
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FastBlurUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the id of this intent copy is used. The server's version in data drives everything on
     * screen and every share.
     */
    private PostBean bean;
    PostBean data;
    private ImageView ivUserAvatar;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvUserCompany;
    private TextView tvContent;
    private ImageView ivCircleUrl;
    private ImageView ivUrlList;
    private ImageView ivCover;
    private ImageView ivShareView;
    private RelativeLayout rlUrl;
    private TextView tvUrlCont;
    private TextView tvCircleName;
    private LinearLayout llShareView;

    /**
     * initData sorts attachments by file type: type 2 goes here only when not 3, type 3 goes to
     * mVideos, and every other type lands in mImages.
     */
    private List<ImgCollection> mImages = new ArrayList<>();
    private List<ImgCollection> mVideos = new ArrayList<>();
    private List<ImgCollection> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_share_post);
        // With no extra, the activity closes before any view lookup or network request, so later
        // code can assume bean is non-null.
        bean = (PostBean)getIntent().getSerializableExtra("data");
        if(bean == null){
            finish();
            return;
        }
        initView();
        loadData();
    }

    private void initView() {
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivUrlList = findViewById(R.id.ivUrlList);
        llShareView = findViewById(R.id.llShareView);
        ivCover = findViewById(R.id.ivCover);

        tvTitle = findViewById(R.id.tvTitle);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserCompany = findViewById(R.id.tvUserCompany);
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        tvUrlCont = findViewById(R.id.tvUrlCont);
        tvCircleName = findViewById(R.id.tvCircleName);
        rlUrl = findViewById(R.id.rlUrl);
        ivShareView = findViewById(R.id.ivShareView);

        // Each optional channel button is made visible and given a listener only when its GlobalKt
        // flag is true. Otherwise it keeps the layout's own visibility and does not respond.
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
        // The screenshot share and close buttons are wired regardless of any flag.
        findViewById(R.id.ivShare3).setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        // tvShare gets its own listener so @SingleClick applies to it. It opens the group/user
        // picker with the fetched post's id and the constant 1.
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                ActivityUtil.toShareSelectGroupUserActivity(SharePostActivity.this, data.getId(), 1);
            }
        });
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
        // Both HTTP callbacks call closeLoad, so the loading indicator is dismissed whichever way
        // the request ends.
        showLoad();
        HttpKt.http(http -> {
            http.setUrl(Url.INSTANCE.getOrgMessagePostInfo());
            http.setParamsJson(jsonObject);
            http.success(s -> {
                closeLoad();
                // The response body is parsed from its "data" key into a PostBean. initData runs
                // only after that, since it reads data throughout.
                data = GsonTools.changeGsonToBean(s, PostBean.class, new String[]{"data"});
                initData();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                // On failure the message is shown and the activity closes, so the card is never
                // left with unfilled fields.
                finish();
                return null;
            });
            return null;
        });
    }

    private void initData() {
        GlobalKt.showImg(data.getAvatarUrl(), ivUserAvatar);
        tvTitle.setText("分享微帖");

        tvUserName.setText(data.getUserName());
        tvUserCompany.setText(data.getCompany());
        tvTime.setText(data.getShowDate());
        tvContent.setText(getShareContent());

        GlobalKt.showImg(data.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(data.getOrgName());

        mImages.clear();
        // Example: attachment types [1, 2, 3, 1] give two images, one file and one video.
        for (ImgCollection item : data.getImgCollection()) {
            if (item.getFileType() == 2) {
                mFiles.add(item);
            } else if (item.getFileType() == 3) {
                mVideos.add(item);
            } else {
                mImages.add(item);
            }
        }

        // Cover is a blurred copy of the goods image, first video, first image or the app icon
        if (null != data.getGoodsInfo().getGoodsName() && !StringUtil.isEmpty(data.getGoodsInfo().getGoodsName())) {
            // The thumbnail and the blurred cover come from the same goods image. This branch is
            // taken only when the goods name is non-null and non-empty.
            GlobalKt.showImg(data.getGoodsInfo().getGoodsImg(), ivUrlList);

            Glide.with(this).asBitmap().load(data.getGoodsInfo().getGoodsImg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The bitmap is blurred with a factor of 2, then scaled to 100 by 100 before
                    // it is set as the background cover.
                    ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2),100, 100));
                }
            });
        } else {
            // Videos take priority over images. A post with one video and three images shows the
            // video URL and no image count label.
            if(mVideos.size() > 0){
                GlobalKt.showImg(mVideos.get(0).getFileUrl(), ivUrlList);

                Glide.with(this).asBitmap().load(mVideos.get(0).getFileUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2),100, 100));
                    }
                });
            }else if (mImages.size() > 0){
                tvUrlCont.setVisibility(View.VISIBLE);
                // The count label is shown only in this branch. For example, three images give
                // "3图".
                tvUrlCont.setText(mImages.size()+"图");
                String fileUrl = mImages.get(0).getFileUrl();
                GlobalKt.showImg(fileUrl, ivUrlList);

                Glide.with(this).asBitmap().load(fileUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2),100, 100));
                    }
                });
            }else {
                // With no goods and no media, the cover is blurred from the launcher icon, while
                // the thumbnail below uses a different drawable.
                Glide.with(this).asBitmap().load(R.drawable.ic_launcher).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ivCover.setImageBitmap(FileUtils.zoomBitmap(FastBlurUtil.toBlur(resource, 2),100, 100));
                    }
                });
                ivUrlList.setImageResource(R.drawable.ic_launcher_yqlw);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare1://安卓默认微信分享
                // Each channel gets ivUrlList, so the thumbnail that initData chose goes with the
                // same URL and title from getShareUrl and getShareTitle.
                GlobalKt.shareWebPageWx(this, ivUrlList, getShareUrl(), getShareTitle(), data.getUserName() + "发布了一条微帖，邀请你来看");
                break;
            case R.id.ivShare2://微信朋友圈分享
                GlobalKt.shareWebPage(this, ivUrlList, getShareUrl(), getShareTitle(), getShareTitle());
                break;
            case R.id.ivShare4://企业微信
                GlobalKt.shareWWMediaLink(this, ivUrlList, getShareUrl(), getShareTitle(), data.getUserName() + "发布了一条微帖，邀请你来看");
                break;
            case R.id.ivShare5://钉钉
                GlobalKt.shareWebPageDD(this, ivUrlList, getShareUrl(), getShareTitle(), data.getUserName() + "发布了一条微帖，邀请你来看");
                break;
            case R.id.ivShare3://个人分享
                // The visible card in llShareView is captured as a screenshot and saved to a file.
                // Its absolute path is passed, together with the code 21, the post id and the
                // circle name, to the friend list screen.
                String fileImage = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareView)).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(this, 21,
                        data.getId(), data.getOrgName(), "", "", fileImage);
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }

    private String getShareContent() {
        // The content has every newline and space removed, so "Hi there\nall" becomes
        // "Hithereall". If the content is empty, the fixed invitation text built from the user
        // name is returned instead.
        String transferMsg = data.getUserName() + "发布了一条微帖，邀请你来看";
        if(!StringUtil.isEmpty(data.getContent())){
            return data.getContent().replace("\n", "").replace(" ", "");
        }
        return transferMsg;
    }

    @NotNull
    private String getShareUrl() {
        // For id 42 this yields the share base URL followed by "?id=42&isShare=1".
        return Url.INSTANCE.getSharePostNew() + "?id=" + data.getId() + "&isShare=1";
    }

    private String getShareTitle() {
        String title;
        // When content exists, the title is the stripped content with a file marker and the first
        // file's name appended. Without content, the title is a fixed sentence, and it is replaced
        // entirely by the marker and file name when at least one file exists. Only the first file
        // is ever named.
        if(!StringUtil.isEmpty(data.getContent())){
            title = data.getContent().replace("\n", "").replace(" ", "");
            if(mFiles.size() > 0){
                title = title + "[文件]" + mFiles.get(0).getFileName();
            }
        }else {
            title = "我在一起来往发布了有趣的图片微帖，来看看吧";
            if(mFiles.size() > 0){
                title = "[文件]" + mFiles.get(0).getFileName();
            }
        }
        return title;
    }

}
