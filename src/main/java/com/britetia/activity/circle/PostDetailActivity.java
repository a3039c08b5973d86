/*
 * Shows one circle post: the post id comes from the "orgId" extra, or from the "id" query
 * parameter when the activity is opened by a URI. The post is fetched once, and showData renders
 * every section from the resulting bean. showData then starts two paged lists, comments and likes,
 * which share one SmartRefreshLayout; the index field decides which list a pull-to-refresh or
 * load-more acts on. Every click passes a repeated-click gate before doOnClick dispatches it.
 * Likes, comments and deletions go to the server, and their callbacks reload the affected list. An
 * UPDATE_CIRCLE_POST event re-runs the whole load.
 */
package com.britetia.activity.circle;

import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.AddCommentActivity;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.adapter.CommentAdapter;
import com.britetia.adapter.circle.PostDetailThumbsAdapter;
import com.britetia.bean.CommentBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.PostBean;
import com.britetia.bean.ThumbsBean;
import com.britetia.event.MessageEvent;
import com.britetia.http.Url;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.VideoUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SharePublishNewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.britetia.global.GlobalKt.getPageSize;
import com.britetia.global.GlobalKt;
import static com.britetia.global.GlobalKt.getUserId;
import static com.britetia.global.GlobalKt.getUserInfoBean;
import static com.britetia.global.GlobalKt.isShareWx;
import static com.britetia.global.GlobalKt.shareWWMediaLink;
import static com.britetia.global.GlobalKt.shareWebPage;
import static com.britetia.global.GlobalKt.shareWebPageDD;
import static com.britetia.global.GlobalKt.shareWebPageWx;
import static com.britetia.global.GlobalKt.showImg;
import static com.britetia.global.GlobalKt.showImgDefault;
import static com.britetia.global.GlobalKt.showImgVideo2;
import static com.britetia.global.GlobalKt.showToast;
import static com.britetia.http.HttpKt.http;
import static com.britetia.utils.ActivityUtil.toAddComment;
import static com.britetia.utils.ActivityUtil.toCircleHomeActivity;
import static com.britetia.utils.ActivityUtil.toCirclePreViewActivity;
import static com.britetia.utils.ActivityUtil.toCommentDetail;
import static com.britetia.utils.ActivityUtil.toCreatePostActivityById;
import static com.britetia.utils.ActivityUtil.toGoodsPaymentActivity;
import static com.britetia.utils.ActivityUtil.toAtvDetailActivity;
import static com.britetia.utils.ActivityUtil.toMessageRewardUserRecodeActivity;
import static com.britetia.utils.ActivityUtil.toMyGoodsOrderListActivity;
import static com.britetia.utils.ActivityUtil.toMyOrderListActivity;
import static com.britetia.utils.ActivityUtil.toOrgFriendListActivity;
import static com.britetia.utils.ActivityUtil.toRewardUserActivity;
import static com.britetia.utils.ActivityUtil.toUserCard;
import static com.britetia.utils.AppCommonUtil.initScreenshot;
import static com.britetia.utils.DateUtils.str2Str;
import static com.britetia.utils.OpenPreviewUtil.openPreviewPicActivity;

public class PostDetailActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private CommonAdapter mFileAdapter;
    private TextView tvJoinAtv, tvAtvName, tvAtvTime, tvAtvArs;
    private ImageView ivArvFm, ivVideoPlay;
    private LinearLayout llPostAtv, llPostFile, llBussInfo, llPostGoods, llGoodsPay, llImg;
    private ImageView ivFabulous1, ivFabulous;
    private LinearLayout llFabulous1, llFabulous;
    private TextView tvFabulous1, tvFabulous;
    private ImageView ivParentUrl, ivShare, ivShareView;
    private TextView tvParentTitle, tvParentHint, tvParentHint1;
    private LinearLayout llParent, llReward, llRewardRecode;
    private TextView tvReward, tvRewardRecode, tvEssences, tvTop, tvComment1, tvComment, tvFabulousTitle, tvCommentTitle;
    private View tvFabulousTitleIn, tvCommentTitleIn;
    /**
     * Id of the post on this screen, read from the "orgId" extra. Requests send it as "id",
     * "messageId" or "thumbsId" depending on the endpoint.
     */
    private String messageId;
    private ImageView ivVideo, ivGoodsFm, ivTitleImg, ivImgH, ivImgW;
    private RelativeLayout rlVideo, rlFabulous, rlComment;
    private TextView tvGoodsName, tvGoodsInfo, tvOldSum, tvNowSum, tvGoodsPay;
    /**
     * Set to the last imgCollection entry of type 3 during showData and cleared before each
     * repartition; isVideo is always set together with it.
     */
    private ImgCollection mVideoBean;
    private CommonAdapter mImgAdapter;
    private GridView gvImgList;
    /**
     * index 0 shows the comments tab and 1 shows the likes tab. The two page counters are the
     * 1-based next page to fetch for each list; setting one to 1 makes the next load replace its
     * list instead of appending to it.
     */
    private int index = 0, pageNumberComment = 1, pageNumber = 1;
    /**
     * isScrollToComment comes from the intent. isScrollToCommentOne is cleared on the first
     * scroll, so the jump to comments happens at most once per activity instance.
     */
    private boolean isScrollToCommentOne = true, isScrollToComment = false;
    private TextView tvCommentNull, tvFabulousNull;
    private LinearLayout llContent, llShareWx, llShareWxCircle;
    private NestedScrollView scrollView;
    private NoScrollRecyclerView rvComment, rvFabulous;
    private CommentAdapter commentAdapter;
    /**
     * Backing lists are cleared and appended in place, never reassigned, because the adapters
     * created in showData keep references to these exact instances.
     */
    private List<CommentBean> listComment = new ArrayList<>();
    private List<ThumbsBean> list = new ArrayList<>();
    private PostDetailThumbsAdapter adapter;
    private List<ImgCollection> mFiles = new ArrayList<>();//文件列表
    private List<ImgCollection> mImages = new ArrayList<>();//图片列表
    /**
     * Null until loadData succeeds. Most click handlers and helpers read it, so they assume the
     * first load has finished.
     */
    PostBean bean;
    private TextView tvTitle, tvShield;
    private SmartRefreshLayout srlMemberHome;
    boolean isVideo = false;
    /**
     * Payment-success dialog, created on first use and reused so repeated results don't open a
     * second copy.
     */
    CustomDialog dialog = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; receiveEvent gets
        // UPDATE_CIRCLE_POST only while this is registered.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_post_detail);
        // For a URI launch, the "id" query parameter is copied into the "orgId" extra so the next
        // line reads the id from one place for both kinds of launch.
        if (null != getIntent().getData()) {
            Uri uri = getIntent().getData();
            getIntent().putExtra("orgId", uri.getQueryParameter("id"));
        }
        messageId = getIntent().getStringExtra("orgId");
        isScrollToComment = getIntent().getBooleanExtra("isScrollToComment", false);
        // Views must be bound before loadData, because its callback writes into them. selectIndex
        // then shows the comments tab, since index starts at 0.
        initView();
        loadData();
        selectIndex();
    }

    /**
     * Binds every view and routes most clicks to this activity's onClick. Views that start hidden
     * are shown later by showData and the list loaders.
     */
    private void initView() {
        ivTitleImg = findViewById(R.id.ivTitleImg);
        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.ivBack).setOnClickListener(this);
        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);
        llShareWx = findViewById(R.id.llShareWx);
        llShareWx.setOnClickListener(this);
        llShareWxCircle = findViewById(R.id.llShareWxCircle);
        llShareWxCircle.setOnClickListener(this);
        ImageView ivTitleMore = findViewById(R.id.ivTitleMore);
        ivTitleMore.setVisibility(View.VISIBLE);
        ivTitleMore.setOnClickListener(this);
        rvComment = findViewById(R.id.rvComment);
        rvFabulous = findViewById(R.id.rvFabulous);
        scrollView = findViewById(R.id.scrollView);
        llContent = findViewById(R.id.llContent);
        srlMemberHome = findViewById(R.id.srlMemberHome);
        tvCommentNull = findViewById(R.id.tvCommentNull);
        tvFabulousNull = findViewById(R.id.tvFabulousNull);
        tvCommentNull.setOnClickListener(this);
        tvFabulousNull.setOnClickListener(this);
        // A refresh re-enables load-more, clears the no-more-data state and reloads only the
        // visible tab from page 1. The hidden tab keeps its current pages.
        srlMemberHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                srlMemberHome.setEnableLoadmore(true);
                srlMemberHome.resetNoMoreData();
                if (index == 1) {
                    pageNumber = 1;
                    loadFabulousData();
                } else {
                    pageNumberComment = 1;
                    loadCommentData();
                }
            }
        });
        // Load-more fetches the next page of the visible tab. The page counters are advanced by
        // the load callbacks, not here.
        srlMemberHome.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (index == 1) {
                    loadFabulousData();
                } else {
                    loadCommentData();
                }
            }
        });
        findViewById(R.id.tvHint1).setOnClickListener(this);
        findViewById(R.id.llComment1).setOnClickListener(this);
        findViewById(R.id.llComment).setOnClickListener(this);
        // Both recycler views need a layout manager before their adapters in showData can lay
        // anything out.
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvFabulous.setLayoutManager(new LinearLayoutManager(this));
        ivUserAvatar = findViewById(R.id.ivUserAvatar);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserCompany = findViewById(R.id.tvUserCompany);
        tvTime = findViewById(R.id.tvTime);
        tvContent = findViewById(R.id.tvContent);
        tvEssences = findViewById(R.id.tvEssences);
        tvTop = findViewById(R.id.tvTop);
        llPostGoods = findViewById(R.id.llPostGoods);
        ivGoodsFm = findViewById(R.id.ivGoodsFm);
        tvGoodsName = findViewById(R.id.tvGoodsName);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        tvOldSum = findViewById(R.id.tvOldSum);
        tvNowSum = findViewById(R.id.tvNowSum);
        tvGoodsPay = findViewById(R.id.tvGoodsPay);
        tvTop = findViewById(R.id.tvTop);
        llGoodsPay = findViewById(R.id.llGoodsPay);
        llGoodsPay.setVisibility(View.VISIBLE);
        llImg = findViewById(R.id.llImg);
        ivImgH = findViewById(R.id.ivImgH);
        ivImgW = findViewById(R.id.ivImgW);
        ivShareView = findViewById(R.id.ivShareView);
        gvImgList = findViewById(R.id.gvImgList);
        ivImgH.setOnClickListener(this);
        ivImgW.setOnClickListener(this);
        ivUserAvatar.setOnClickListener(this);
        ivBigV = findViewById(R.id.ivBigV);
        llFabulous1 = findViewById(R.id.llFabulous1);
        llFabulous1.setOnClickListener(this);
        llFabulous = findViewById(R.id.llFabulous);
        llFabulous.setOnClickListener(this);
        ivFabulous = findViewById(R.id.ivFabulous);
        ivFabulous1 = findViewById(R.id.ivFabulous1);
        tvFabulous = findViewById(R.id.tvFabulous);
        tvFabulous1 = findViewById(R.id.tvFabulous1);
        ivParentUrl = findViewById(R.id.ivParentUrl);
        tvParentTitle = findViewById(R.id.tvParentTitle);
        tvParentHint = findViewById(R.id.tvParentHint);
        tvParentHint1 = findViewById(R.id.tvParentHint1);
        llParent = findViewById(R.id.llParent);
        llParent.setOnClickListener(this);
        llReward = findViewById(R.id.llReward);
        tvReward = findViewById(R.id.tvReward);
        tvReward.setOnClickListener(this);
        tvRewardRecode = findViewById(R.id.tvRewardRecode);
        llRewardRecode = findViewById(R.id.llRewardRecode);
        llRewardRecode.setOnClickListener(this);
        ivVideo = findViewById(R.id.ivVideo);
        rlVideo = findViewById(R.id.rlVideo);
        ivVideoPlay = findViewById(R.id.ivVideoPlay);
        ivVideoPlay.setOnClickListener(this);
        llPostAtv = findViewById(R.id.llPostAtv);
        ivArvFm = findViewById(R.id.ivArvFm);
        tvAtvName = findViewById(R.id.tvAtvName);
        tvAtvTime = findViewById(R.id.tvAtvTime);
        tvAtvArs = findViewById(R.id.tvAtvArs);
        tvJoinAtv = findViewById(R.id.tvJoinAtv);
        mListView = findViewById(R.id.lvFileList);
        llPostFile = findViewById(R.id.llPostFile);
        llBussInfo = findViewById(R.id.llBussInfo);
        tvBussType = findViewById(R.id.tvBussType);
        tvBussHy = findViewById(R.id.tvBussHy);
        rlFabulous = findViewById(R.id.rlFabulous);
        rlComment = findViewById(R.id.rlComment);
        tvComment = findViewById(R.id.tvComment);
        tvComment1 = findViewById(R.id.tvComment1);
        tvFabulousTitle = findViewById(R.id.tvFabulousTitle);
        tvFabulousTitleIn = findViewById(R.id.tvFabulousTitleIn);
        tvCommentTitle = findViewById(R.id.tvCommentTitle);
        tvCommentTitleIn = findViewById(R.id.tvCommentTitleIn);
        tvFabulousTitle.setOnClickListener(this);
        tvCommentTitle.setOnClickListener(this);
        tvShield = findViewById(R.id.tvShield);
    }

    /**
     * Requests {"id": messageId}. On success, the "data" object is parsed into bean and showData
     * renders it. On failure, a toast is shown and the screen closes, so the activity is never
     * left without a loaded post.
     */
    private void loadData() {
        JSONObject p = new JSONObject();
        try {
            p.put("id", messageId);
        } catch (JSONException e) {
            // If the body can't be built, finish() is requested, but the request below is still
            // sent.
            e.printStackTrace();
            finish();
        }
        // showLoad is balanced by closeLoad in both callbacks.
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getOrgMessagePostInfo());
            h.setParamsJson(p);
            h.success(s -> {
                closeLoad();
                bean = GsonTools.changeGsonToBean(s, PostBean.class, "data");
                showData();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Renders every section from bean, then resets both page counters and loads page 1 of comments
     * and likes. It can run again after an UPDATE_CIRCLE_POST reload, so it clears the partitioned
     * collections and creates the adapters only once.
     */
    private void showData() {
        // A post blocked for this user still renders behind the dialog; confirming the dialog
        // closes the activity.
        if (bean.getIsBlock() == 1) {
            CustomDialog dialog = new CustomDialog(this, false, false);
            dialog.setMessage("你已被该圈子拉黑，暂无法查看任何内容！");
            dialog.setYesOnclickListener("确认", () -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
        ivTitleImg.setVisibility(View.VISIBLE);
        showImg(bean.getOrgUrl(), ivTitleImg);
        tvTitle.setText(bean.getOrgName());
        showImg(bean.getAvatarUrl(), ivUserAvatar);
        tvUserName.setText(bean.getUserName());
        tvUserCompany.setText(bean.getCompany());
        tvTime.setText(bean.getShowDate());
        // Hidden first, then shown again only when there is content to display.
        tvContent.setVisibility(View.GONE);
        if (StringUtil.isEmpty(bean.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(bean.getContent());
        }
        // With argument 1, refreshThumbs only repaints the like and comment counters from bean and
        // never changes counts or reloads anything.
        refreshThumbs(1);
        // The reward row appears only when isReward is 1, and the reward-count line only when at
        // least one reward exists.
        if (bean.getIsReward() == 1) {
            llReward.setVisibility(View.VISIBLE);
            if (bean.getRewardCount() > 0) {
                llRewardRecode.setVisibility(View.VISIBLE);
                tvRewardRecode.setText("已有" + bean.getRewardCount() + "人赞赏");
            } else {
                llRewardRecode.setVisibility(View.GONE);
            }
        } else {
            llReward.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(bean.getVerified())) {
            ivBigV.setVisibility(View.GONE);
        } else {
            ivBigV.setVisibility(View.VISIBLE);
        }
        showImg(bean.getOrgUrl(), ivParentUrl);
        tvParentTitle.setText(bean.getOrgName());
        // Locale.CHINA formats the post count for the parent circle card, next to the member count
        // set by refreshJoin.
        tvParentHint1.setText(String.format(Locale.CHINA, "微帖 %d", bean.getPostCount()));
        refreshJoin();
        if (bean.getIsEssences() == 1) {
            tvEssences.setVisibility(View.VISIBLE);
        } else {
            tvEssences.setVisibility(View.GONE);
        }
        if (bean.getIsTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }
        // isShield is compared as the string "1". A shielded post dims all share controls to 0.2
        // alpha, and the click handlers check the same flag, so dimmed controls do nothing. An
        // unshielded post dims only the two share rows when isShareWx() is false.
        if (bean.getIsShield().equals("1")) {
            tvShield.setVisibility(View.VISIBLE);
            llShareWx.setAlpha(0.2f);
            llShareWxCircle.setAlpha(0.2f);
            ivShare.setAlpha(0.2f);
        } else {
            tvShield.setVisibility(View.GONE);
            ivShare.setAlpha(1.0f);
            if (isShareWx()) {
                llShareWx.setAlpha(1.0f);
                llShareWxCircle.setAlpha(1.0f);
            } else {
                llShareWx.setAlpha(0.2f);
                llShareWxCircle.setAlpha(0.2f);
            }
        }
        showGoods();
        showAtv();
        // Cleared before repartitioning because showData can run more than once on the same
        // activity.
        mFiles.clear();
        mImages.clear();
        mVideoBean = null;
        isVideo = false;
        // Entries are split by fileType: 3 is the video (a later one replaces an earlier one), 2
        // is a file, and any other value is an image. For example, types [1,3,2,1] give one video,
        // one file and two images.
        for (ImgCollection f : bean.getImgCollection()) {
            if (f.getFileType() == 3) {//视频
                mVideoBean = f;
                isVideo = true;
            } else if (f.getFileType() == 2) {//文件
                mFiles.add(f);
            } else {
                mImages.add(f);
            }
        }
        showVideo();
        showBuss();
        if (mFiles.size() > 0) {
            llPostFile.setVisibility(View.VISIBLE);
            getFileListData(mFiles);
        } else {
            llPostFile.setVisibility(View.GONE);
        }
        // Zero images hide the block. Exactly one image uses a single large view. Two or more use
        // the grid.
        if (mImages.size() < 1) {
            llImg.setVisibility(View.GONE);
        } else if (mImages.size() == 1) {//单张图片
            gvImgList.setVisibility(View.GONE);
            // A lone image with an empty URL hides the whole image block, including both
            // single-image views.
            if (StringUtil.isEmpty(mImages.get(0).getFileUrl())) {
                llImg.setVisibility(View.GONE);
                ivImgW.setVisibility(View.GONE);
                ivImgH.setVisibility(View.GONE);
            } else {
                llImg.setVisibility(View.VISIBLE);
                // Orientation picks the view: 600×800 (taller) goes to ivImgH, while 800×800 or
                // 800×600 goes to ivImgW, because a tie isn't "greater".
                if (mImages.get(0).getHeight() > mImages.get(0).getWidth()) {
                    ivImgH.setVisibility(View.VISIBLE);
                    ivImgW.setVisibility(View.GONE);
                    // A fixed image-processing query string is appended to the file URL before
                    // Picasso loads it.
                    Picasso.get().load(mImages.get(0).getFileUrl() + "?imageView2/1/q/30/ignore-error/1").into(ivImgH);
                } else {
                    ivImgH.setVisibility(View.GONE);
                    ivImgW.setVisibility(View.VISIBLE);
                    Picasso.get().load(mImages.get(0).getFileUrl() + "?imageView2/1/q/30/ignore-error/1").into(ivImgW);
                }
            }
        } else {
            llImg.setVisibility(View.VISIBLE);
            ivImgH.setVisibility(View.GONE);
            ivImgW.setVisibility(View.GONE);
            gvImgList.setVisibility(View.VISIBLE);
            showImgList(mImages, gvImgList);
        }
        // Picks the thumbnail used by every share action: the goods image if present, else the
        // video, else the first image, else the launcher drawable.
        if (null != bean.getGoodsInfo() && !StringUtil.isEmpty(bean.getGoodsInfo().getGoodsImg())) {
            showImg(bean.getGoodsInfo().getGoodsImg(), ivShareView);
        } else {
            if (null != mVideoBean && isVideo) {
                showImg(mVideoBean.getFileUrl(), ivShareView);
            } else if (mImages.size() > 0) {
                showImg(mImages.get(0).getFileUrl(), ivShareView);
            } else {
                ivShareView.setImageResource(R.drawable.ic_launcher_yqlw);
            }
        }
        // Created only on the first showData. After a reload, the same adapters keep showing
        // listComment and list, which the loaders refill in place.
        if (null == commentAdapter) {
            commentAdapter = new CommentAdapter(this, listComment, R.layout.layout_comment_item);
            // The delete icon opens a confirmation for that comment. Any other tap opens the
            // comment detail and passes whether the user is muted (isEstoppel == 1).
            commentAdapter.setOnItemClickListner((v, position) -> {
                if (v.getId() == R.id.ivCommentDel) {
                    showDelDialog(listComment.get(position).getId(), position);
                } else {
                    CommentBean itemBean = listComment.get(position);
                    toCommentDetail(this, messageId, itemBean, position, bean.getIsEstoppel() == 1);
                }
            });
            rvComment.setAdapter(commentAdapter);
        }
        if (null == adapter) {
            adapter = new PostDetailThumbsAdapter(this, list, R.layout.layout_post_detail_fabulous_item, "", false);
            adapter.setOnItemClickListner((v, position) -> {

            });
            rvFabulous.setAdapter(adapter);
        }
        // Both counters reset before loading, so both lists are replaced rather than appended to
        // after a reload.
        pageNumberComment = 1;
        pageNumber = 1;
        loadCommentData();
        loadFabulousData();
    }

    /**
     * The goods card appears only when goodsInfo exists and has a non-empty name. The present
     * price is always shown. The original price is shown, struck through, only when it is above 0.
     */
    private void showGoods() {
        if (null != bean.getGoodsInfo() && !StringUtil.isEmpty(bean.getGoodsInfo().getGoodsName())) {
            llPostGoods.setVisibility(View.VISIBLE);
            showImg(bean.getGoodsInfo().getGoodsImg(), ivGoodsFm);
            tvGoodsName.setText(bean.getGoodsInfo().getGoodsName());
            tvGoodsInfo.setText(bean.getGoodsInfo().getGoodsBrief());
            if (bean.getGoodsInfo().getPrice() > 0) {
                tvOldSum.setVisibility(View.VISIBLE);
                tvOldSum.setText("¥" + StringUtil.formatMoney(bean.getGoodsInfo().getPrice()));
                // OR-ing the strike-through flag into the existing paint flags keeps the view's
                // other paint flags.
                tvOldSum.getPaint().setFlags(tvOldSum.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                tvOldSum.setVisibility(View.GONE);
            }
            tvNowSum.setText("¥" + StringUtil.formatMoney(bean.getGoodsInfo().getPresentPrice()));
            tvGoodsPay.setVisibility(View.VISIBLE);
            // For the post's creator, the card opens that goods item's order list. For anyone
            // else, it opens payment and records a point via pointSave.
            if (StringUtil.equals(GlobalKt.getUserId(), bean.getCreateUid())) {//自己的商品微帖
                tvGoodsPay.setText("查看商品订单");
                llPostGoods.setOnClickListener(v -> {
                    toMyGoodsOrderListActivity(PostDetailActivity.this, bean.getGoodsInfo().getId());
                });
            } else {
                llPostGoods.setOnClickListener(v -> {
                    toGoodsPaymentActivity(PostDetailActivity.this, bean.getGoodsInfo());
                    pointSave(bean.getId(), bean.getGoodsInfo().getGoodsId());
                });
            }

        } else {
            llPostGoods.setVisibility(View.GONE);
        }
    }

    /**
     * The cover image comes from getFirstUrl. Playback uses getFileUrl when ivVideoPlay is tapped.
     */
    private void showVideo() {
        if (null != mVideoBean && isVideo) {
            rlVideo.setVisibility(View.VISIBLE);
            showImgVideo2(mVideoBean.getFirstUrl(), ivVideo);
        } else {
            rlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * The section is keyed on the industry being non-empty; the type string is shown alongside it
     * without its own check.
     */
    private void showBuss() {
        if (!StringUtil.isEmpty(bean.getBusinessIndustry())) {
            llBussInfo.setVisibility(View.VISIBLE);
            tvBussType.setText(bean.getBusinessTypeStr());
            tvBussHy.setText(bean.getBusinessIndustry());
        } else {
            llBussInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the linked activity when it has a non-empty id. The start time is reparsed from
     * "yyyy-MM-dd HH:mm" into a month-day-hour-minute display pattern.
     */
    private void showAtv() {
        if (null != bean.getAct() && !StringUtil.isEmpty(bean.getAct().getId())) {
            llPostAtv.setVisibility(View.VISIBLE);
            tvJoinAtv.setVisibility(View.VISIBLE);
            tvAtvName.setText(bean.getAct().getTopic() + "");
            String time = str2Str(bean.getAct().getActStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm");
            tvAtvTime.setText(time);

            showImg(bean.getAct().getActPoster(), ivArvFm);
            tvAtvArs.setText(bean.getAct().getActAddress());
            // Tapping the card opens the activity detail using the id checked above.
            llPostAtv.setOnClickListener(v -> {
                toAtvDetailActivity(PostDetailActivity.this, bean.getAct().getId());
            });
        } else {
            llPostAtv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter each call, over the list it is given (mFiles). Rows are read-only, so
     * the delete icon is hidden.
     */
    private void getFileListData(List<ImgCollection> fileBean) {
        mFileAdapter = new CommonAdapter<ImgCollection>(this, R.layout.layout_add_post_files_item, fileBean) {
            @Override
            protected void convert(ViewHolder viewHolder, ImgCollection item, int position) {
                ImageView delAdd = viewHolder.getView(R.id.ivDelFileAdd);//删除图标
                ImageView fileIcon = viewHolder.getView(R.id.ivFileIcon);//文件图标
                TextView tvFileName = viewHolder.getView(R.id.tvFileName);//文件名称
                TextView tvFileOther = viewHolder.getView(R.id.tvFileOther);//文件时间大小
                delAdd.setVisibility(View.GONE);
                StringBuilder file = new StringBuilder();
                tvFileName.setText(item.getFileName());
                // The second line joins date and size, adding each only when it is non-empty and
                // separating them with a space.
                if (!StringUtil.isEmpty(item.getFileDate())) {
                    file.append(item.getFileDate());
                }
                if (!StringUtil.isEmpty(item.getFileSize())) {
                    file.append(" ").append(item.getFileSize());
                }
                tvFileOther.setText(file.toString());
                // queryIcon picks an icon from the file name; only the first array element is
                // used, as a drawable resource id.
                int[] type = FileUtils.queryIcon(item.getFileName());
                fileIcon.setImageResource(type[0]);
            }
        };
        mListView.setAdapter(mFileAdapter);
        mFileAdapter.notifyDataSetChanged();
    }


    private void refreshJoin() {
        tvParentHint.setText(String.format(Locale.CHINA, "成员 %d", bean.getUserCount()));
    }

    /**
     * Argument 2 is passed after updateThumbs has already flipped isThumbs. A value of 0 there
     * means the user just unliked: their avatar URL is removed and the count drops. A value of 1
     * means they just liked: the URL is added and the count grows (4 becomes 5). Either way, the
     * likes list reloads from page 1. Any other argument only repaints.
     */
    private void refreshThumbs(int i) {
        if (i == 2 && bean.getIsThumbs() == 0) {//取消点赞
            // requireNonNull throws if no user info is available at this point.
            bean.getThumbsList().remove(Objects.requireNonNull(getUserInfoBean()).getAvatarUrl());
            bean.setThumbsCount(bean.getThumbsCount() - 1);
            pageNumber = 1;
            loadFabulousData();
        } else if (i == 2 && bean.getIsThumbs() == 1) {//点赞
            bean.getThumbsList().add(Objects.requireNonNull(getUserInfoBean()).getAvatarUrl());
            bean.setThumbsCount(bean.getThumbsCount() + 1);
            pageNumber = 1;
            loadFabulousData();
        }
        // Both like buttons (header and bottom bar) are kept in the same colour and icon state.
        if (bean.getIsThumbs() == 1) {
            tvFabulous.setTextColor(getResources().getColor(R.color.red_db361f));
            tvFabulous1.setTextColor(getResources().getColor(R.color.red_db361f));
            ivFabulous.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_red));
            ivFabulous1.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_red));
        } else {
            tvFabulous.setTextColor(getResources().getColor(R.color.black_111));
            tvFabulous1.setTextColor(getResources().getColor(R.color.black_111));
            ivFabulous.setBackground(getResources().getDrawable(R.drawable.ic_post_detail_fabulous));
            ivFabulous1.setBackground(getResources().getDrawable(R.drawable.ic_post_detail_fabulous));
        }
        // Counters are hidden at zero and otherwise show the bean's pre-formatted count strings.
        if (bean.getThumbsCount() > 0) {
            tvFabulous.setVisibility(View.VISIBLE);
            tvFabulous1.setVisibility(View.VISIBLE);
            tvFabulous.setText(bean.getThumbsCountStr());
            tvFabulous1.setText(bean.getThumbsCountStr());
        } else {
            tvFabulous1.setVisibility(View.GONE);
            tvFabulous.setVisibility(View.GONE);
        }
        if (bean.getCommentsCount() > 0) {
            tvComment1.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            tvComment1.setText(bean.getCommentsCountStr());
            tvComment.setText(bean.getCommentsCountStr());
        } else {
            tvComment1.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }
    }

    /**
     * Static join-point descriptor, built once when the class loads and reused to make the
     * per-click join point in onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("PostDetailActivity.java", PostDetailActivity.class);
        // The signature describes a public void onClick taking one View named v.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.PostDetailActivity", "android.view.View", "v", "", "void"), 740);
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen goes through FastClickBlockAspect first; the real dispatch is
        // doOnClick. lastClickTime and lastView belong to the aspect instance from
        // aspectOf(), so other screens advised by the same aspect share them.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 防重复点击：同一控件在最小间隔内的重复点击被忽略，其他控件的点击照常处理
    private static final void onClickAdvice(PostDetailActivity thisObject, View v, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Clicks on the same view within the aspect's minimum delay are dropped, and the stored
        // time isn't updated for them. If the delay were 500 ms, taps at 0, 300 and 600 ms would
        // run, be dropped and run, since 600 − 0 > 500. The comparison is strict, so a gap exactly
        // equal to the delay is also dropped.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            doOnClick(thisObject, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(aspect) == null
                || FastClickBlockAspect.getLastView(aspect) != proceedingJoinPoint.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(aspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect, (View) proceedingJoinPoint.getArgs()[0]);
            doOnClick(thisObject, v, proceedingJoinPoint);
        }
    }

    /**
     * Declared here but bound in initView like the other views. ivBigV is shown only when the
     * bean's verified value is non-empty.
     */
    private ImageView ivBigV;
    private ImageView ivUserAvatar;
    private TextView tvUserName;
    private TextView tvUserCompany;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvBussType;
    private TextView tvBussHy;

    /**
     * Static so the advice can call it with the activity passed as thisObject; all instance state
     * is reached through that parameter. Ids not listed fall through to default and do nothing.
     */
    private static final void doOnClick(PostDetailActivity thisObject, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.ivBack:
                thisObject.finish();
                break;
            case R.id.ivImgH:
            case R.id.ivImgW:
                // ivImgH and ivImgW are visible only when there is exactly one image, so the
                // preview opens that image at index 0.
                openPreviewPicActivity(thisObject, thisObject.mImages.get(0).getFileUrl(), 0);
                break;
            case R.id.ivTitleMore:
                thisObject.showPopWindow(thisObject, v, thisObject.bean);
                break;
            case R.id.ivShare:
                // Share, like the two share rows, does nothing for a shielded post.
                if (!thisObject.bean.getIsShield().equals("1")) {
                    thisObject.showShareNewDialog();
                }
                break;
            case R.id.ivUserAvatar:
                toUserCard(thisObject, thisObject.bean.getCreateUid(), thisObject.bean.getUserName());
                break;
            case R.id.ivVideoPlay:
                VideoUtil.playVideoUrl(thisObject, thisObject.mVideoBean.getFileUrl());
                break;
            // Either comment button or the comment tab title switches to the comments tab.
            // selectIndex doesn't reload the list.
            case R.id.llComment:
            case R.id.llComment1:
            case R.id.tvCommentTitle:
                thisObject.index = 0;
                thisObject.selectIndex();
                break;
            // The two like buttons and the empty-likes placeholder all toggle this user's like
            // through the server.
            case R.id.llFabulous:
            case R.id.llFabulous1:
            case R.id.tvFabulousNull:
                thisObject.updateThumbs();
                break;
            case R.id.llParent:
                // Members (isJoin == 1) go to the circle home page; others go to its preview page.
                if (thisObject.bean.getIsJoin() == 1) {
                    toCircleHomeActivity(thisObject, thisObject.bean.getOrgId());
                } else {
                    toCirclePreViewActivity(thisObject, thisObject.bean.getOrgId());
                }
                break;
            case R.id.llRewardRecode:
                toMessageRewardUserRecodeActivity(thisObject, thisObject.bean.getId(), thisObject.bean.getAvatarUrl(), thisObject.bean.getUserName(), thisObject.bean.getCompany());
                break;
            case R.id.llShareWx:
                if (!thisObject.bean.getIsShield().equals("1")) {
                    // The share link is the sharePostNew URL plus "?id=<post id>&isShare=1". The
                    // description is the author's name followed by a fixed invitation phrase.
                    shareWebPageWx(thisObject, thisObject.ivShareView, Url.INSTANCE.getSharePostNew() + "?id=" + thisObject.bean.getId() + "&isShare=1", thisObject.getShareTitle(), thisObject.bean.getUserName() + "发布了一条微帖，邀请你来看");
                }
                break;
            case R.id.llShareWxCircle:
                if (!thisObject.bean.getIsShield().equals("1")) {
                    // This channel receives the share title as both its title and its description.
                    shareWebPage(thisObject, thisObject.ivShareView, Url.INSTANCE.getSharePostNew() + "?id=" + thisObject.bean.getId() + "&isShare=1", thisObject.getShareTitle(), thisObject.getShareTitle());
                }
                break;
            case R.id.pileView:
                thisObject.startActivity(new Intent(thisObject, PostThumbsActivity.class).putExtra("messageId", thisObject.bean.getId()));
                break;
            case R.id.tvCommentNull:
            case R.id.tvHint1:
                // A muted user gets a toast and is not taken to add a comment. Otherwise the new
                // comment returns through onActivityResult.
                if (thisObject.bean.getIsEstoppel() == 1) {
                    showToast("您已被圈主禁言");
                    return;
                }
                toAddComment(thisObject);
                break;
            case R.id.tvFabulousTitle:
                thisObject.index = 1;
                thisObject.selectIndex();
                break;
            case R.id.tvReward:
                toRewardUserActivity(thisObject, thisObject.bean.getId(), thisObject.bean.getAvatarUrl(), thisObject.bean.getUserName(), thisObject.bean.getCompany());
                break;
            default:
                break;
        }
    }

    /**
     * Only switches visibility and title colours between the two tabs. Both lists were already
     * loaded by showData, so nothing is fetched here.
     */
    private void selectIndex() {
        // Clears any no-more-data state from the other tab so that load-more works again for the
        // newly shown list.
        srlMemberHome.resetNoMoreData();
        if (index == 1) {
            rlFabulous.setVisibility(View.VISIBLE);
            rlComment.setVisibility(View.GONE);
            tvFabulousTitleIn.setVisibility(View.VISIBLE);
            tvCommentTitleIn.setVisibility(View.INVISIBLE);
            tvFabulousTitle.setTextColor(getResources().getColor(R.color.black_111));
            tvCommentTitle.setTextColor(getResources().getColor(R.color.black_999));
        } else {
            rlComment.setVisibility(View.VISIBLE);
            rlFabulous.setVisibility(View.GONE);
            tvCommentTitleIn.setVisibility(View.VISIBLE);
            tvFabulousTitleIn.setVisibility(View.INVISIBLE);
            tvCommentTitle.setTextColor(getResources().getColor(R.color.black_111));
            tvFabulousTitle.setTextColor(getResources().getColor(R.color.black_999));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are distinguished by resultCode, not requestCode, and both branches need a
        // non-null data intent. The add-comment result carries the "content" text and the "imgUrl"
        // list.
        if (null != data && resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) {
            String content = data.getStringExtra("content");
            List<String> imgUrl = data.getStringArrayListExtra("imgUrl");
            sendComment(content, imgUrl);
        } else if (null != data && resultCode == 108) {
            showDialog();
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(this);
        }
        // Returns early while the dialog is already visible, so a repeated result doesn't stack
        // dialogs. Its texts and listeners are rebound each time it is shown.
        if (dialog.isShowing()) {
            return;
        }
        dialog.setTitle("您已成功支付订单");
        dialog.setMessage("请耐心等待商家发货");
        dialog.setYesOnclickListener("查看订单", () -> {
            dialog.dismiss();
            toMyOrderListActivity(this);
        });
        dialog.setNoOnclickListener("我已知晓", () -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Each cell's preview list keeps only non-empty URLs and opens at this cell's image.
     */
    private void showImgList(List<ImgCollection> serviceList, GridView gridView) {
        mImgAdapter = new CommonAdapter<ImgCollection>(this, R.layout.item_service_img_list, serviceList) {
            @Override
            protected void convert(ViewHolder viewHolder, ImgCollection item, int position) {
                ImageView ivServiceImg = viewHolder.getView(R.id.ivServiceImg);
                showImgDefault(item.getFileUrl(), ivServiceImg);
                // Each cell rebuilds the preview list from non-empty URLs. indexOf returns the
                // first match, so if two images share a URL, tapping either one opens at the
                // first.
                List<String> strings = new ArrayList<>();
                for (ImgCollection st : serviceList) {
                    if (!StringUtil.isEmpty(st.getFileUrl())) {
                        strings.add(st.getFileUrl());
                    }
                }
                ivServiceImg.setOnClickListener(v -> {
                    openPreviewPicActivity((Activity) mContext, strings, strings.indexOf(item.getFileUrl()));
                });
            }

        };
        gridView.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new menu on every tap. Share and report are always present. Edit is added only for
     * the post's creator, and delete for the creator or an admin (isAdmin == 1). A separator line
     * goes before each added item after the first.
     */
    private void showPopWindow(Context context, View view, PostBean bean) {
        MyCustomPopWindow popWindow = new MyCustomPopWindow(context, view);
        popWindow.addChildView(popWindow.getTextView("分享", v -> {
            if (!bean.getIsShield().equals("1")) {
                showShareNewDialog();
            }
            popWindow.dissmiss();
        }));
        popWindow.addChildView(popWindow.getLineView());
        // Report passes the post id with a fixed type value, the same value used when deleting the
        // post.
        popWindow.addChildView(popWindow.getTextView("举报", v -> {
            popWindow.dissmiss();
            ReportUserActivity.startActivity(this, bean.getId(), 13);
        }));

        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId())) {
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("编辑", v -> {
                popWindow.dissmiss();
                toCreatePostActivityById(this, bean.getId());
            }));
        }
        if (StringUtil.equals(bean.getCreateUid(), GlobalKt.getUserId()) || bean.getIsAdmin() == 1) {
            popWindow.addChildView(popWindow.getLineView());
            popWindow.addChildView(popWindow.getTextView("删除", v -> {
                popWindow.dissmiss();
                CustomDialog delPostDialog = new CustomDialog(this);
                delPostDialog.setMessage("是否删除该微帖");
                delPostDialog.setNoOnclickListener("取消", () -> {

                });
                // Confirming starts the deletion; the dialog itself isn't dismissed here, and the
                // activity finishes on success.
                delPostDialog.setYesOnclickListener("确认", () -> {
                    delData(bean);
                });
                delPostDialog.show();
            }));

        }
    }

    /**
     * Deletes the post, sending its id as relationId along with its circle id. On success,
     * REMOVE_POST_REFRESH is posted with the bean so other screens can drop it, and the activity
     * finishes. On failure, only a toast is shown and the screen stays open.
     */
    final void delData(PostBean bean) {
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getOrgDeleteAct());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("relationId", bean.getId());
            h.getParamsMap().put("orgId", bean.getOrgId());
            h.getParamsMap().put("type", 13);
            h.success(s -> {
                closeLoad();
                showToast("删除成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_POST_REFRESH, bean));
                finish();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 是否删除弹窗
     *
     * @param commentId 评论id
     */
    private void showDelDialog(String commentId, int position) {
        CustomDialog delDialog = new CustomDialog(this);
        delDialog.setMessage("是否删除该条评论");
        delDialog.setNoOnclickListener("取消", delDialog::dismiss);
        // Dismisses the confirmation before the request starts; the list changes only after the
        // server replies.
        delDialog.setYesOnclickListener("确认", () -> {
            delDialog.dismiss();
            delComment(commentId, position);
        });
        delDialog.show();
    }

    /**
     * Fetches one page of comments as form parameters. On success, the "rows" array is parsed from
     * "data". Page 1 replaces the list and updates both comment counters. Later pages are
     * appended. The no-more-data state comes from the page size.
     */
    private void loadCommentData() {
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getGetCommentList());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("messageId", messageId);
            h.getParamsMap().put("pageSize", getPageSize());
            h.getParamsMap().put("pageNumber", pageNumberComment);
            h.success(s -> {
                closeLoad();
                // Both refresh animations are closed, because this load can be triggered by either
                // a refresh or a load-more.
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                String rows = asJsonObject.getAsJsonArray("rows").toString();
                if (pageNumberComment == 1) {
                    listComment.clear();
                    // The count comes from the "total" value that GsonTools.getGsonInt reads from
                    // the response. It is capped for display: 37 shows as "37", and 1200 shows as
                    // "999+".
                    int total = GsonTools.getGsonInt(s, "total");
                    if (total > 0) {
                        tvComment1.setVisibility(View.VISIBLE);
                        tvComment.setVisibility(View.VISIBLE);
                        String total1 = "";
                        if (total > 999) {
                            total1 = "999+";
                        } else {
                            total1 = "" + total;
                        }
                        tvComment1.setText(total1);
                        tvComment.setText(total1);
                    } else {
                        tvComment1.setVisibility(View.GONE);
                        tvComment.setVisibility(View.GONE);
                    }
                }
                List<CommentBean> commentBeans = gson.fromJson(rows, new TypeToken<List<CommentBean>>() {
                }.getType());
                // Advances even when the page is empty, so the next load-more asks for the
                // following page number.
                ++pageNumberComment;
                if (null != commentBeans) {
                    listComment.addAll(commentBeans);
                }
                if (listComment.isEmpty()) {
                    tvCommentNull.setVisibility(View.VISIBLE);
                    rvComment.setVisibility(View.GONE);
                } else {
                    tvCommentNull.setVisibility(View.GONE);
                    rvComment.setVisibility(View.VISIBLE);
                }
                // A short page marks the end of the list. With a page size of 10, a page of 7 rows
                // stops load-more, while a page of 10 rows keeps it enabled.
                if (commentBeans.size() < getPageSize()) {
                    srlMemberHome.finishLoadmoreWithNoMoreData();
                } else {
                    srlMemberHome.resetNoMoreData();
                }
                // The adapter isn't notified when a page adds no rows. After an empty first page,
                // the list is hidden anyway by the check above.
                if (commentBeans.size() > 0 && null != commentAdapter) {
                    commentAdapter.notifyDataSetChanged();
                }
                // Called after the rows are applied, so a requested jump to comments lands on a
                // populated section.
                scrollToComment();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                showToast(s);
                return null;
            });
            return null;
        });
    }


    /**
     * Fetches one page of likes with a JSON body of thumbsId, an empty name, pageSize and
     * pageNumber. Page 1 replaces the list. The counter advances only when rows come back.
     */
    private void loadFabulousData() {
        JSONObject p = new JSONObject();
        try {
            p.put("thumbsId", messageId);
            p.put("name", "");
            p.put("pageSize", getPageSize());
            p.put("pageNumber", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getAppUserThumbsList());
            h.setParamsJson(p);
            h.success(s -> {
                closeLoad();
                srlMemberHome.finishRefresh();
                srlMemberHome.finishLoadmore();
                if (pageNumber == 1) {
                    list.clear();
                }
                List<ThumbsBean> l = GsonTools.parseJsonList(s, ThumbsBean.class, "rows", "data");
                if (l.size() > 0) {
                    list.addAll(l);
                    pageNumber++;
                    // A non-empty page shorter than the page size also ends load-more. For
                    // example, 3 rows with a page size of 10 means no further pages.
                    if (l.size() < getPageSize()) {
                        srlMemberHome.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    srlMemberHome.finishLoadmoreWithNoMoreData();
                }
                if (list.isEmpty()) {
                    tvFabulousNull.setVisibility(View.VISIBLE);
                    rvFabulous.setVisibility(View.GONE);
                } else {
                    tvFabulousNull.setVisibility(View.GONE);
                    rvFabulous.setVisibility(View.VISIBLE);
                }
                // showData sets the adapter before it first calls this method, so the adapter is
                // present when a reply arrives.
                Objects.requireNonNull(rvFabulous.getAdapter()).notifyDataSetChanged();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                srlMemberHome.finishRefresh();
                srlMemberHome.finishLoadmore();
                showToast(s);
                return null;
            });
            return null;
        });
    }


    /**
     * Runs only once, and only when the intent asked for it. The scroll is posted so it happens
     * after layout, when llContent has its final height. Scrolling to that height lands just past
     * the post body, at the comment section.
     */
    private void scrollToComment() {
        if (isScrollToCommentOne && isScrollToComment) {
            isScrollToCommentOne = false;
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // 滚动到评论区
                    scrollView.scrollTo(0, llContent.getHeight());
                }
            });
        }
    }

    /**
     * The comment is removed by its id when the server replies, since the list may have been
     * reloaded since the dialog opened.
     */
    private void delComment(String id, int position) {
        showLoad();
        http(h -> {
            h.setParamsMap(new HashMap<>());
            h.setUrl(Url.INSTANCE.getRemoveComment());
            h.getParamsMap().put("messageId", messageId);
            h.getParamsMap().put("id", id);
            h.success(s -> {
                closeLoad();
                showToast("删除成功");
                // Removes the first comment with a matching id and stops; if the list was reloaded
                // and no longer contains it, nothing is removed.
                for (int i = 0; i < listComment.size(); i++) {
                    if (StringUtil.equals(id, listComment.get(i).getId())) {
                        listComment.remove(i);
                        break;
                    }
                }
                if (listComment.isEmpty()) {
                    tvCommentNull.setVisibility(View.VISIBLE);
                } else {
                    tvCommentNull.setVisibility(View.GONE);
                }
                commentAdapter.notifyDataSetChanged();
                // Reloads comments from page 1 afterwards, so both the list and the total count
                // match the server.
                pageNumberComment = 1;
                loadCommentData();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 发表评论
     */
    private void sendComment(String content, List<String> imgUlrs) {
        // The body sends messageId, the text and an empty parentId. pictureList is added only when
        // at least one image URL was returned.
        JSONObject p = new JSONObject();
        try {
            p.put("messageId", messageId);
            p.put("content", content);
            p.put("parentId", "");
            if (imgUlrs.size() > 0) {
                JSONArray img = new JSONArray();
                for (String imgUrl : imgUlrs) {
                    img.put(imgUrl);
                }
                p.put("pictureList", img);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getSaveComment());
            h.setParamsJson(p);
            h.success(s -> {
                closeLoad();
                showToast("评论发布成功");
                // On success, the comment list is reloaded from page 1 so that it includes the new
                // comment.
                pageNumberComment = 1;
                loadCommentData();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                return null;
            });
            return null;
        });
    }

    private void del(String relationId, String orgId) {
        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getOrgDeleteAct());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("relationId", relationId);
            h.getParamsMap().put("orgId", orgId);
            h.getParamsMap().put("type", 10);
            h.success(s -> {
                closeLoad();
                showToast("删除成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MEMBER_HOME_LIST));
                finish();
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Records a point for opening goods payment, using fixed business-type and source-type values.
     * No loader is shown, and both callbacks ignore the reply, so the user never sees its outcome.
     */
    final void pointSave(String relationId, String goodsId) {
        http(h -> {
            h.setUrl(Url.INSTANCE.getPointSave());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("businessType", 13);
            h.getParamsMap().put("relationId", relationId);
            h.getParamsMap().put("goodsId", goodsId);
            h.getParamsMap().put("sourceType", 2);
            h.success(s -> {
                return null;
            });
            h.fail(s -> {
                return null;
            });
            return null;
        });
    }


    /**
     * Sends status as the current isThumbs value (1 if liked, else 0). The local flag is flipped
     * only after the server confirms. For example, with isThumbs 0, status 0 is sent; on success
     * isThumbs becomes 1, and refreshThumbs(2) adds the avatar and increments the count.
     */
    private void updateThumbs() {

        showLoad();
        http(h -> {
            h.setUrl(Url.INSTANCE.getAppUserThumbs());
            h.setParamsMap(new HashMap<>());
            h.getParamsMap().put("thumbsId", bean.getId());
            h.getParamsMap().put("type", 13);
            h.getParamsMap().put("status", bean.getIsThumbs() == 1 ? 1 : 0);
            h.success(s -> {
                closeLoad();
                showToast("操作成功");
                bean.setIsThumbs(bean.getIsThumbs() == 1 ? 0 : 1);
                refreshThumbs(2);
                return null;
            });
            h.fail(s -> {
                closeLoad();
                showToast(s);
                return null;
            });
            return null;
        });
    }


    private String getShareContent() {
        String shareContent = bean.getUserName() + "发布了一条微帖，邀请你来看";
        if (!StringUtil.isEmpty(bean.getContent())) {
            shareContent = bean.getContent().replace("\n", "").replace(" ", "");
        }
        return shareContent;
    }

    /**
     * Content with newlines and spaces removed comes first, followed by a "[文件]" marker and the
     * first file's name if there are files. Content "a b\nc" with file "x.pdf" gives
     * "abc[文件]x.pdf". Without content, a fixed default is used, or just the marker and file name
     * when files exist.
     */
    private String getShareTitle() {
        String shareTitle = "";
        if (!StringUtil.isEmpty(bean.getContent())) {
            shareTitle = bean.getContent().replace("\n", "").replace(" ", "");
            if (mFiles.size() > 0) {
                shareTitle = shareTitle + "[文件]" + mFiles.get(0).getFileName();
            }
        } else {
            shareTitle = "我在一起来往发布了有趣的图片微帖，来看看吧";
            if (mFiles.size() > 0) {
                shareTitle = "[文件]" + mFiles.get(0).getFileName();
            }
        }
        return shareTitle;
    }

    //接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        if (event.getWart() == MessageEvent.UPDATE_CIRCLE_POST) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every channel uses the same share link and thumbnail view (ivShareView). Titles are computed
     * when a channel is chosen, not when the dialog opens.
     */
    final void showShareNewDialog() {
        String shareUrl = Url.INSTANCE.getSharePostNew() + "?id=" + bean.getId() + "&isShare=1";
        SharePublishNewDialog shareDialog = new SharePublishNewDialog(this);
        shareDialog.setOnShareWxCallBack(() -> {
            shareWebPageWx(this, ivShareView, shareUrl, getShareTitle(), bean.getUserName() + "发布了一条微帖，邀请你来看");
        });
        shareDialog.setOnShareYqlwCallBack(() -> {
            // For the in-app channel, the thumbnail view is captured as a bitmap and written to a
            // file, and that file's path is passed to the friend-list screen.
            Bitmap imgPath = initScreenshot(ivShareView);
            String filePath = FileUtils.getFile(imgPath).getAbsolutePath();
            toOrgFriendListActivity(this, 21, bean.getId(), getShareTitle(), bean.getUserName() + "发布了一条微帖，邀请你来看", "", filePath);
        });
        shareDialog.setOnShareCircleCallBack(() -> {
            shareWebPage(this, ivShareView, shareUrl, getShareTitle(), bean.getUserName() + "发布了一条微帖，邀请你来看");
        });
        shareDialog.setOnShareWeWorkCallBack(new SharePublishNewDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                shareWWMediaLink(PostDetailActivity.this, ivShareView, shareUrl, getShareTitle(), bean.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        shareDialog.setOnShareDDCallBack(new SharePublishNewDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                shareWebPageDD(PostDetailActivity.this, ivShareView, shareUrl, getShareTitle(), bean.getUserName() + "发布了一条微帖，邀请你来看");
            }
        });
        shareDialog.setOnSharePicCallBack(new SharePublishNewDialog.OnSharePicCallBack() {
            @Override
            public void shareCallBack() {
                // The picture-share screen gets the whole bean as the "postBean" extra, which
                // requires PostBean to be Parcelable or Serializable.
                Intent intent = new Intent(PostDetailActivity.this, SharePostDialogActivity.class);
                intent.putExtra("postBean", bean);
                startActivity(intent);
            }
        });
        shareDialog.show();
    }
}
