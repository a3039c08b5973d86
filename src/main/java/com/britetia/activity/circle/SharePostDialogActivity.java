/*
 * Shows a shareable poster for a circle post passed in the launching intent, and lets the user
 * share the rendered poster or save it as an image file. onCreate sizes the window, then calls
 * initView, which reads the PostBean and binds views and click listeners, and then showData.
 * showData fills the header and text, sorts attachments into one video, a file list and images,
 * and shows one typed section chosen by priority. onClick renders llPoster to a bitmap, writes it
 * to a file and passes the path to the share helper, while savePhoto renders it again and reports
 * the saved path.
 */
package com.britetia.activity.circle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.MyFileUtils;
import com.squareup.picasso.Picasso;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.global.GlobalKt;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SharePostDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivCircleUrl, ivPostType, ivUserAvatar, ivVideo, ivShareView, ivVideoPlay, ivImgW, ivImgH;
    private ImageView ivArvFm, ivGoodsFm, ivPostCode;
    private TextView tvCircleName, tvUserName, tvTime, tvContent;
    private TextView tvAtvName, tvAtvTime, tvAtvArs, tvJoinAtv;
    private TextView tvGoodsName, tvGoodsInfo, tvOldSum, tvNowSum, tvGoodsPay;
    private TextView tvBussType, tvBussHy;
    private GridView gvImgList;
    private ScrollView svPoster;
    private LinearLayout llPostAtv, llPostGoods, llPostFile, llGoodsPay, llBussInfo, llPoster, llImg;
    private RelativeLayout rlVideo;
    private ListView mListView;
    private CommonAdapter mFileAdapter;
    private CommonAdapter mImgAdapter;
    /**
     * The video attachment, set together with isVideo in showData; if several items have file type
     * 3, the last one in the list is kept.
     */
    private ImgCollection mVideoBean;
    /**
     * Attachments with file type 2; they are listed in lvFileList only when no activity, goods or
     * business section takes priority.
     */
    private List<ImgCollection> mFiles = new ArrayList<>();
    /**
     * Every attachment whose type is neither 3 nor 2, so any other type value is treated as an
     * image.
     */
    private List<ImgCollection> mImages = new ArrayList<>();
    private boolean isVideo = false;
    private PostBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_post_dialog);
        Window win = this.getWindow();
        // Width fills the screen and height follows the content of the layout.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same animation pair is applied again in finish, so opening and closing use matching
        // transitions.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

        // The order matters: showData dereferences bean and every view field that initView
        // assigns.
        initView();
        showData();
    }

    private void initView() {
        // The post comes from the "postBean" serializable extra and is not checked for null, so
        // callers must supply it before showData runs.
        bean = (PostBean) getIntent().getSerializableExtra("postBean");
        ivCircleUrl = (ImageView) findViewById(R.id.ivCircleUrl);
        tvCircleName = (TextView) findViewById(R.id.tvCircleName);
        ivPostType = (ImageView) findViewById(R.id.ivPostType);

        ivUserAvatar = (ImageView) findViewById(R.id.ivUserAvatar);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvContent = (TextView) findViewById(R.id.tvContent);

        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);
        ivVideoPlay = (ImageView) findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);

        llImg = (LinearLayout) findViewById(R.id.llImg);
        ivImgH = (ImageView) findViewById(R.id.ivImgH);
        ivImgW = (ImageView) findViewById(R.id.ivImgW);
        ivShareView = (ImageView) findViewById(R.id.ivShareView);
        gvImgList = (GridView) findViewById(R.id.gvImgList);

        ivImgH.setOnClickListener(this);
        ivImgW.setOnClickListener(this);

        llPostGoods = (LinearLayout) findViewById(R.id.llPostGoods);
        ivGoodsFm = (ImageView) findViewById(R.id.ivGoodsFm);
        tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        tvGoodsInfo = (TextView) findViewById(R.id.tvGoodsInfo);
        tvOldSum = (TextView) findViewById(R.id.tvOldSum);
        tvNowSum = (TextView) findViewById(R.id.tvNowSum);
        tvGoodsPay = (TextView) findViewById(R.id.tvGoodsPay);
        llGoodsPay = (LinearLayout) findViewById(R.id.llGoodsPay);
        llGoodsPay.setVisibility(View.VISIBLE);

        llPostAtv = (LinearLayout) findViewById(R.id.llPostAtv);
        ivArvFm = (ImageView) findViewById(R.id.ivArvFm);
        tvAtvName = (TextView) findViewById(R.id.tvAtvName);
        tvAtvTime = (TextView) findViewById(R.id.tvAtvTime);
        tvAtvArs = (TextView) findViewById(R.id.tvAtvArs);
        tvJoinAtv = (TextView) findViewById(R.id.tvJoinAtv);

        mListView = (ListView) findViewById(R.id.lvFileList);
        llPostFile = (LinearLayout) findViewById(R.id.llPostFile);

        llBussInfo = (LinearLayout) findViewById(R.id.llBussInfo);
        tvBussType = (TextView) findViewById(R.id.tvBussType);
        tvBussHy = (TextView) findViewById(R.id.tvBussHy);

        svPoster = (ScrollView) findViewById(R.id.svPoster);
        llPoster = (LinearLayout) findViewById(R.id.llPoster);
        ivPostCode = (ImageView) findViewById(R.id.ivPostCode);

        // These four ids are handled in onClick, which switches on the clicked view's id.
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);
        findViewById(R.id.ll_3).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    private void showData() {
        GlobalKt.showImg(bean.getOrgUrl(), ivCircleUrl);
        tvCircleName.setText(bean.getOrgName());

        GlobalKt.showImg(bean.getAvatarUrl(), ivUserAvatar);
        tvUserName.setText(bean.getUserName());
        // Reformats the creation time from a pattern with seconds to one with minutes, so the
        // seconds are dropped.
        String time = DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        tvTime.setText(time);
        if (StringUtil.isEmpty(bean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // The content is trimmed, so leading and trailing whitespace is not shown.
            tvContent.setText(bean.getContent().toString().trim());
        }
        GlobalKt.showImg(bean.getImageUrl(), ivPostCode);
        // The lists are cleared first, so calling showData again does not duplicate attachments.
        mFiles.clear();
        mImages.clear();
        // Example: types 1, 3, 2, 1 give two images, one video and one file.
        for (ImgCollection b : bean.getImgCollection()) {
            if (b.getFileType() == 3) {
                mVideoBean = b;
                isVideo = true;
            } else if (b.getFileType() == 2) {
                mFiles.add(b);
            } else {
                mImages.add(b);
            }
        }
        // Runs after the loop because it depends on mVideoBean and isVideo being set there.
        showVideo();
        // With no images the block is hidden, one image uses a single view chosen by orientation,
        // and two or more go into the grid.
        if (mImages.size() < 1) {
            llImg.setVisibility(View.GONE);
        } else if (mImages.size() == 1) {
            gvImgList.setVisibility(View.GONE);
            // A single image with an empty URL hides the whole image block and both single-image
            // views.
            if (StringUtil.isEmpty(mImages.get(0).getFileUrl())) {
                llImg.setVisibility(View.GONE);
                ivImgW.setVisibility(View.GONE);
                ivImgH.setVisibility(View.GONE);
            } else {
                llImg.setVisibility(View.VISIBLE);
                // An image counts as portrait only if its height is strictly greater: 800 tall by
                // 600 wide goes to ivImgH, while a 600 by 600 square goes to ivImgW.
                if (mImages.get(0).getHeight() > mImages.get(0).getWidth()) {
                    ivImgH.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.GONE);
                    // The portrait image is loaded with Picasso directly, with a query suffix
                    // added to its URL; the landscape branch uses showImgDefault instead.
                    Picasso.get().load(mImages.get(0).getFileUrl()+"?imageView2/1/q/30/ignore-error/1").into(ivImgH);
                } else {
                    ivImgH.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.VISIBLE);
                    GlobalKt.showImgDefault(mImages.get(0).getFileUrl(), ivImgW);
                }
            }
        } else {
            llImg.setVisibility(View.VISIBLE);
            ivImgH.setVisibility(View.GONE);
            ivImgW.setVisibility(View.GONE);
            gvImgList.setVisibility(View.VISIBLE);
            showImgList(mImages, gvImgList);
        }
        // Only one typed section is shown, with priority activity, goods, business, then files. A
        // post with both an activity and goods shows only the activity, and its files are
        // collected but not listed.
        if (bean.getAct() != null && !StringUtil.isEmpty(bean.getAct().getId())) {
            showAtv();
            ivPostType.setImageResource(R.drawable.ic_post_share_atv);
        } else if (bean.getGoodsInfo() != null && !StringUtil.isEmpty(bean.getGoodsInfo().getGoodsImg())) {
            showGoods();
            ivPostType.setImageResource(R.drawable.ic_post_share_goods);
        } else if (!StringUtil.isEmpty(bean.getBusinessIndustry())) {
            showBuss();
            ivPostType.setImageResource(R.drawable.ic_post_share_buss);
        } else if (mFiles.size() > 0) {
            if (mFiles.size() > 0) {
                llPostFile.setVisibility(View.VISIBLE);
                getFileListData(mFiles);
            } else {
                llPostFile.setVisibility(View.GONE);
            }
            ivPostType.setImageResource(R.drawable.ic_post_share_file);
        } else {
            ivPostType.setImageResource(R.drawable.ic_post_share_post);
        }
    }

    private void showGoods() {
        if (bean.getGoodsInfo() != null && !StringUtil.isEmpty(bean.getGoodsInfo().getGoodsName())) {
            llPostGoods.setVisibility(View.VISIBLE);
            GlobalKt.showImg(bean.getGoodsInfo().getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(bean.getGoodsInfo().getGoodsName());
            tvGoodsInfo.setText(bean.getGoodsInfo().getGoodsBrief());
            // A price of 0 hides the original price. A positive price is shown struck through, and
            // OR-ing the flag into the paint keeps its existing flags.
            if (bean.getGoodsInfo().getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("¥" + StringUtil.formatMoney(bean.getGoodsInfo().getPrice()));
                tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            // The present price is always shown once the panel is visible, even when it is zero.
            tvNowSum.setText("¥" + StringUtil.formatMoney(bean.getGoodsInfo().getPresentPrice()));
            tvGoodsPay.setVisibility(View.VISIBLE);
        } else {
            llPostGoods.setVisibility(View.GONE);
        }
    }

    private void showVideo() {
        // isVideo becomes true only where mVideoBean is assigned, so the two conditions change
        // together.
        if (mVideoBean != null && isVideo) {
            rlVideo.setVisibility(View.VISIBLE);
            GlobalKt.showImgVideo2(mVideoBean.getFirstUrl(), ivVideo);
        } else {
            rlVideo.setVisibility(View.GONE);
        }
    }

    private void showBuss() {
        // The section shows the business type label next to the industry; an empty industry hides
        // it.
        if (!StringUtil.isEmpty(bean.getBusinessIndustry())) {
            llBussInfo.setVisibility(View.VISIBLE);
            tvBussType.setText(bean.getBusinessTypeStr());
            tvBussHy.setText(bean.getBusinessIndustry());
        } else {
            llBussInfo.setVisibility(View.GONE);
        }
    }

    private void showAtv() {
        // Repeats the test from showData; when it fails, this method changes no visibility.
        if (bean.getAct() != null && !StringUtil.isEmpty(bean.getAct().getId())) {
            llPostAtv.setVisibility(View.VISIBLE);
            tvJoinAtv.setVisibility(View.VISIBLE);
            tvAtvName.setText("" + bean.getAct().getTopic());
            // The activity start time is converted from a minutes pattern to a month-and-day
            // display pattern.
            String time = DateUtils.str2Str(bean.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            tvAtvTime.setText(time);
            GlobalKt.showImg(bean.getAct().getActPoster(), ivArvFm);
            tvAtvArs.setText(bean.getAct().getActAddress());
        }
    }

    /**
     * Builds a grid adapter over the images; each cell loads its picture and opens a swipeable
     * preview when tapped.
     */
    private void showImgList(final List<ImgCollection> serviceList, final GridView view) {
        mImgAdapter = new CommonAdapter<ImgCollection>(this, R.layout.item_service_img_list, serviceList) {
            @Override
            protected void convert(ViewHolder holder, final ImgCollection picEntity, final int position) {
                ImageView imgView = holder.getView(R.id.ivServiceImg);
                GlobalKt.showImgDefault(picEntity.getFileUrl(), imgView);
                // The preview receives every image that has a URL, so the user can swipe through
                // them, starting at the tapped image.
                final List<String> imgs = new ArrayList<>();
                // The URL list is rebuilt for each cell, skipping images with empty URLs so the
                // preview never receives blank entries.
                for (ImgCollection b : serviceList) {
                    if (!StringUtil.isEmpty(b.getFileUrl())) {
                        imgs.add(b.getFileUrl());
                    }
                }
                // The adapter is captured so the click listener can reach its mContext and cast it
                // to the Activity the preview needs.
                final CommonAdapter commAdapter = this;
                // The start index is the tapped URL's position in the filtered list. Duplicate
                // URLs resolve to the first match, and a tapped image with an empty URL gives -1.
                imgView.setOnClickListener(v -> OpenPreviewUtil.openPreviewPicActivity((Activity)commAdapter.mContext, imgs, imgs.indexOf(picEntity.getFileUrl())));
            }
        };
        view.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    private void getFileListData(final List<ImgCollection> fm) {
        // Rows are read-only here: the delete icon is hidden, and the type label is the file
        // name's suffix, trimmed and upper-cased.
        mFileAdapter = new CommonAdapter<ImgCollection>(this, R.layout.layout_add_post_files_item, fm) {
            @Override
            protected void convert(ViewHolder holder, final ImgCollection s, final int position) {
                RelativeLayout rlPostFile = holder.getView(R.id.rlPostFile);
                TextView tvFileName = holder.getView(R.id.tvFileName);
                ImageView ivDel = holder.getView(R.id.ivDel);
                ivDel.setVisibility(View.GONE);
                TextView tvFileType = holder.getView(R.id.tvFileType);
                tvFileType.setText(FileUtils.getFileSuffix(s.getFileName()).trim().toUpperCase());
                String fileName = s.getFileName();
                tvFileName.setText(fileName);
            }
        };
        mListView.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing transition replaces the default one.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The poster is rendered and written to a file before the switch, so both share branches
        // receive the same path; the ll_3 branch renders the poster again inside savePhoto.
        String path = MyFileUtils.bitmapToFile(SharePostDialogActivity.this, AppCommonUtil.getLinearLayoutBitmap(llPoster));
        switch (view.getId()) {
            case R.id.ll_1:
                // ll_1 and ll_2 call the same share helper with 0 and 1 respectively and then
                // close the activity, while saving keeps it open.
                GlobalKt.shareToWeChatImage(SharePostDialogActivity.this, 0, path);
                finish();
                break;
            case R.id.ll_2:
                GlobalKt.shareToWeChatImage(SharePostDialogActivity.this, 1, path);
                finish();
                break;
            case R.id.ll_3:
                savePhoto();
                break;
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * If rendering returns null, no message is shown. A null or empty path shows the failure
     * toast, and otherwise the toast shows the saved path.
     */
    private void savePhoto() {
        Bitmap bitmap = AppCommonUtil.getLinearLayoutBitmap(llPoster);
        String path = "";
        if (bitmap != null) {
            path = MyFileUtils.bitmapToFile(SharePostDialogActivity.this, bitmap);
            if (path != null && !path.equals("")) {
                Toast.makeText(SharePostDialogActivity.this, "图片已保存至：" + path, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SharePostDialogActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
