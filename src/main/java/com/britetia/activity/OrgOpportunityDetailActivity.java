/*
 * Shows one opportunity post, identified by msgId, with its images, thumbs, a comment list and a
 * viewer ("looked") list, and lets the user thumb, comment, chat with the creator, collect, edit
 * or delete it. onCreate builds the views, then starts two requests at once: loadData fetches the
 * post into the shared field data and initData renders it, while refreshTabChange loads the first
 * comment page. The comment and viewer tabs share one SmartRefreshLayout; smartRefreshLoad and
 * tabIndex record the active tab, and pageNumberComment and pageNumberLooked hold the next page
 * each list will request. Handlers that read data depend on loadData having succeeded first. The
 * activity is registered on EventBus from onCreate until onDestroy, and an UPDATE_CIRCLE_CHANCE
 * event re-runs loadData.
 */
package com.britetia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.activity.circle.PostThumbsActivity;
import com.britetia.activity.viphome.PostChanceActivity;
import com.britetia.adapter.CommentAdapter;
import com.britetia.adapter.MessageDetailLookedAdapter;
import com.britetia.bean.AtvMemberBean;
import com.britetia.bean.CommentBean;
import com.britetia.bean.ImgCollection;
import com.britetia.bean.OrgBusinessBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.CommItemDecoration;
import com.britetia.utils.GsonTools;
import com.britetia.utils.OpenPreviewUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.PileView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses a single onClick for most views, switching on the view id; the chat button and the image
 * views get their own listeners in initData.
 */
@Deprecated
public class OrgOpportunityDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Outer scroller; the rlComment click moves it between the top and the comment section.
     */
    NestedScrollView nestedScrollView;
    private ImageView cpLogo;
    private LinearLayout llOrgInfo;
    private ImageView ivfromOrgUrl;
    private TextView tvfromOrgName;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvCommunication;
    private NoScrollRecyclerView rv;
    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivFabulous1;
    /**
     * Its measured height is used as the scroll offset when jumping to the comments.
     */
    LinearLayout llContent;
    private TextView tvPileAvertView;
    /**
     * Badge for the comment total; it is set to 0 when the comment list is empty.
     */
    private BradgeView tvRedPoint;
    private RecyclerView rvComment;
    private RecyclerView rvLooked;
    private PileView pileView;
    private TextView tvFabulousSize;
    private TextView tvFabulous1;
    private ImageView llFabulousIv;
    private TextView tvLooked;
    private TextView tvComment;
    /**
     * One refresh layout serves both tabs; smartRefreshLoad decides which list a load-more request
     * extends.
     */
    private SmartRefreshLayout srlMemberHome;
    private CommentAdapter commentAdapter;
    private MessageDetailLookedAdapter lookedAdapter;
    /**
     * Stored so the menu's click listener can dismiss the window that is currently showing.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Kept so initData can remove the previous listener before adding a new one when the details
     * are reloaded; otherwise each reload would add another listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener imageLayoutListener1;
    private ViewTreeObserver.OnGlobalLayoutListener imageLayoutListener2;
    /**
     * The synthetic visitor row last appended to lookedList, remembered so the next page can
     * remove it before new rows are added.
     */
    private AtvMemberBean touristBean;

    /**
     * Null until the first successful loadData; each reload replaces it.
     */
    OrgBusinessBean data;

    private String msgId; //消息Id

    /**
     * Next page to request for each list. A value of 1 means the next successful load replaces the
     * list instead of appending to it.
     */
    private int pageNumberComment = 1; //评论分页
    private int pageNumberLooked = 1; //浏览分页
    /**
     * Set together with tabIndex: 1 pairs with tabIndex 0 (comments) and 2 pairs with tabIndex 1
     * (viewers).
     */
    private int smartRefreshLoad = 1; //smartRefresh控制请求的接口 1-评论 2-浏览

    int llContentY = 0;
    /**
     * True when the last rlComment click scrolled down to the comments, so the next click scrolls
     * back to the top.
     */
    private boolean isScrollView = false;

    /**
     * Passed to the adapters when they are created; both lists are changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<CommentBean> listComment = new ArrayList<>();
    private List<AtvMemberBean> lookedList = new ArrayList<>();

    private int tabIndex = 0;

    /**
     * Dispatches every view that initView registers with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llFabulous:
            case R.id.llFabulous1:
                // updateThumbs reads data's id and thumbs state, so clicks before the details load
                // are ignored.
                if (data != null) {
                    updateThumbs();
                }
                break;
            case R.id.rlComment: //在内容与评论之间切换滚动位置
                // If the viewer tab is active, switches to the comment tab first, so the jump
                // lands on comments.
                if (smartRefreshLoad == 2) {
                    smartRefreshLoad = 1;
                    tabIndex = 0;
                    refreshTabChange(tabIndex);
                }
                if (isScrollView) {
                    isScrollView = false;
                    // Posted to the view's queue so the scroll runs after the current click has
                    // been handled.
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            nestedScrollView.scrollTo(0, 0);
                        }
                    });
                } else {
                    isScrollView = true;
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The offset is the content block's height, read fresh each time
                            // because initData changes it. For example, a 1200px block gives
                            // scrollTo(0, 1200).
                            llContentY = llContent.getHeight();
                            nestedScrollView.scrollTo(0, llContentY);
                        }
                    });
                }
                break;
            case R.id.tvComment:
                // Both tab fields change together so the refresh layout's load-more follows the
                // visible tab.
                smartRefreshLoad = 1;
                tabIndex = 0;
                refreshTabChange(tabIndex);
                break;
            case R.id.tvLooked:
                smartRefreshLoad = 2;
                tabIndex = 1;
                refreshTabChange(tabIndex);
                break;
            case R.id.ll_org_info:
                // Reads data without a null check, so it relies on the details having loaded.
                ActivityUtil.toUserCard(this, data.getCreator(), data.getCreatorName());
                break;
            case R.id.tvBack:
                finish();
                break;
            case R.id.cpLogo:
                ActivityUtil.toOrgDetail(this, data.getOrgId(), data.getOrgType());
                break;
            case R.id.tvMore:
                if (data != null) {
                    // The menu is built from data, so it only opens after the details load.
                    showPopTopWithDarkBg(view);
                }
                break;
            case R.id.tvComplete: //评论
                // onActivityResult sends the comment when a result arrives with
                // ADD_COMMENT_RESULT_CODE.
                ActivityUtil.toAddComment(this);
                break;
            case R.id.pileView:
                // Opens the thumbs list for this post's id.
                startActivity(new Intent(this, PostThumbsActivity.class).putExtra("messageId", data.getId()));
                break;
        }

        tvLooked.setOnClickListener(this);
        tvComment.setOnClickListener(this);
    }

    /**
     * Shared callback for adding to favourites. On success it sets the local flag to 1, so the
     * next time the menu opens it offers removal; a failure leaves the flag unchanged.
     */
    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            data.setIsCollection(1);
            GlobalKt.showToast("添加收藏成功");
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Order matters: initView must come before loadData, because loadData's success calls
     * initData, which uses the views. The first comment page is requested at the same time as the
     * details, since it only needs msgId.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_org_opportunity_detail);

        // A deep-link launch copies the URI's "id" query parameter into the "msgId" extra, so both
        // launch paths read the same extra. For example, a URI ending in ?id=42 gives msgId "42".
        if(getIntent().getData() != null){
            Uri mUri = getIntent().getData();
            getIntent().putExtra("msgId", mUri.getQueryParameter("id"));
        }

        // Null when the intent has neither the extra nor a deep link; every request then sends a
        // null id.
        msgId = getIntent().getStringExtra("msgId");

        initView();

        loadData(msgId);

        refreshTabChange(tabIndex);
    }

    /**
     * Looks up the views, registers click handlers, sets up both lists and their adapters, and
     * then sets up the refresh layout.
     */
    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("商机详情");
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvMore).setOnClickListener(this);
        findViewById(R.id.llFabulous).setOnClickListener(this);
        findViewById(R.id.llFabulous1).setOnClickListener(this);
        findViewById(R.id.tvComplete).setOnClickListener(this);
        findViewById(R.id.rlComment).setOnClickListener(this);
        findViewById(R.id.tvMore).setVisibility(View.VISIBLE);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        llContent = (LinearLayout) findViewById(R.id.llContent);

        tvRedPoint = (BradgeView) findViewById(R.id.tvRedPoint);

        tvPileAvertView = (TextView) findViewById(R.id.tvPileAvertView);
        pileView = (PileView) findViewById(R.id.pileView);
        tvFabulousSize = (TextView) findViewById(R.id.tvFabulousSize);
        tvFabulous1 = (TextView) findViewById(R.id.tvFabulous1);
        llFabulousIv = (ImageView) findViewById(R.id.llFabulousIv);
        ivFabulous1 = (ImageView) findViewById(R.id.ivFabulous1);

        cpLogo = (ImageView) findViewById(R.id.cpLogo);
        cpLogo.setOnClickListener(this);
        ivImage1 = (ImageView) findViewById(R.id.ivImage1);
        ivImage2 = (ImageView) findViewById(R.id.ivImage2);
        llOrgInfo = (LinearLayout) findViewById(R.id.ll_org_info);
        llOrgInfo.setOnClickListener(this);

        ivfromOrgUrl = (ImageView) findViewById(R.id.ivfromOrgUrl);
        tvfromOrgName = (TextView) findViewById(R.id.tvfromOrgName);
        tvName = (TextView) findViewById(R.id.tvName);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvCommunication = (TextView) findViewById(R.id.tvCommunication);

        rv = (NoScrollRecyclerView) findViewById(R.id.rv);

        tvLooked = (TextView) findViewById(R.id.tvLooked);
        tvComment = (TextView) findViewById(R.id.tvComment);
        srlMemberHome = (SmartRefreshLayout) findViewById(R.id.srlMemberHome);

        rvComment = (RecyclerView) findViewById(R.id.rvComment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setNestedScrollingEnabled(false);
        rvComment.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 2));

        rvLooked = (RecyclerView) findViewById(R.id.rvLooked);
        rvLooked.setLayoutManager(new LinearLayoutManager(this));
        rvLooked.setNestedScrollingEnabled(false);
        rvLooked.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.split), 2));

        tvLooked.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        pileView.setOnClickListener(this);

        lookedAdapter = new MessageDetailLookedAdapter(this, lookedList, R.layout.layout_message_detail_looked_item);
        rvLooked.setAdapter(lookedAdapter);

        // The comment adapter is only created once; listComment stays the list it was created
        // with.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, listComment, R.layout.layout_comment_item);
            // Tapping the delete icon opens a confirmation dialog; tapping anywhere else on the
            // row opens the comment detail with this post's id and the row position.
            commentAdapter.setOnItemClickListner((view, position) -> {
                if (view.getId() == R.id.ivCommentDel) { //删除评论
                    showDelDialog(listComment.get(position).getId(), position);
                } else {
                    CommentBean comment = listComment.get(position);
                    ActivityUtil.toCommentDetail(this, msgId, comment, position);
                }
            });
            rvComment.setAdapter(commentAdapter);
        }

        initRefresh();
    }

    //初始化下拉刷新上拉加载更多
    private void initRefresh() {
        // On pull-to-refresh, both page counters go back to 1 and comments always reload; the
        // viewer list reloads only if its tab is showing. Because its counter is still reset,
        // switching to that tab later also triggers a fresh load.
        srlMemberHome.setEnableRefresh(true);
        srlMemberHome.setEnableLoadmore(true);
        srlMemberHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNumberComment = 1;
                pageNumberLooked = 1;
                loadCommentData();
                if (smartRefreshLoad == 2) {
                    loadLookedData();
                }
            }
        });
        // Load-more asks for the next page of the visible tab, using the counter advanced by that
        // list's last successful load.
        srlMemberHome.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (smartRefreshLoad == 1) {
                    loadCommentData();
                } else {
                    loadLookedData();
                }
            }
        });
    }

    /**
     * Renders data into the header, thumbs, chat button and image area. It runs after every
     * successful loadData, so it removes old layout listeners and replaces rv's layout manager and
     * adapter each time.
     */
    private void initData() {
        GlobalKt.showImg(data.getOrgUrl(), cpLogo);
        tvName.setText(data.getOrgName());

        GlobalKt.showImg(data.getAvatarUrl(), ivfromOrgUrl);
        tvfromOrgName.setText(data.getCreatorName());
        if (StringUtil.isEmpty(data.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(data.getContent());
        }
        // Action 1 only redraws the thumbs; it does not change the count or the list.
        refreshThumbs(1);

        // The chat button is hidden on the user's own post; the click handler checks again before
        // opening a chat.
        if (StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
            tvCommunication.setVisibility(View.GONE);
        } else {
            tvCommunication.setVisibility(View.VISIBLE);
        }
        tvTime.setText(data.getCreatedDateStr());

        //与发布人聊天
        tvCommunication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
                    GlobalKt.showToast("不能和自己聊天");
                    return;
                }
                Intent intent = new Intent(OrgOpportunityDetailActivity.this, ChatActivity.class);
                intent.putExtra("userId", data.getCreator());
                IMMessageExt ext = new IMMessageExt();
                ext.setReceiveUserHeader(data.getAvatarUrl());
                ext.setReceiveUserId(data.getCreator());
                ext.setReceiveUserName(data.getCreatorName());
                ext.setSendUserId(GlobalKt.getUserId());
                UserInfoBean bean = GlobalKt.getUserInfoBean();
                if (bean != null) {
                    ext.setSendUserName(bean.getRealName());
                    ext.setSendUserHeader(bean.getAvatarUrl());
                }
                intent.putExtra("messageExt", ext);
                startActivity(intent);
            }
        });

        // An empty image list falls into the multi-image branch: rv is shown with a 3-column grid
        // and an empty adapter.
        List<String> imgJsons = new ArrayList<>();
        for (ImgCollection str : data.getImgEntities()) {
            imgJsons.add(str.getFileUrl());
        }
        // With exactly one image, it is loaded into both image views, and the layout listeners
        // then keep only the view that suits its shape.
        if (imgJsons.size() == 1) { //单张多尺寸
            rv.setVisibility(View.GONE);
            ivImage1.setVisibility(View.VISIBLE);
            ivImage2.setVisibility(View.VISIBLE);
            // A fixed processing query is appended, and the same URL is used for both views and
            // for neither preview.
            String url = imgJsons.get(0) + "?imageView2/1/q/10/ignore-error/1";
            Picasso.get().load(url).into(ivImage1);
            if (imageLayoutListener1 != null) {
                ivImage1.getViewTreeObserver().removeOnGlobalLayoutListener(imageLayoutListener1);
            }
            // Integer division makes width / height < 1 true only when width < height. For
            // example, 300x400 gives 0, so ivImage2 (portrait) stays; 400x300 gives 1 and 300x300
            // gives 1, so ivImage1 stays. Sizes of zero before layout are skipped.
            imageLayoutListener1 = () -> {
                int width = ivImage1.getWidth();
                int height = ivImage1.getHeight();
                if (!(width <= 0 || height <= 0)) {
                    if (width / height < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
            };
            // The listener stays registered, so the choice is re-checked on every global layout
            // pass.
            ivImage1.getViewTreeObserver().addOnGlobalLayoutListener(imageLayoutListener1);
            Picasso.get().load(url).into(ivImage2);
            if (imageLayoutListener2 != null) {
                ivImage2.getViewTreeObserver().removeOnGlobalLayoutListener(imageLayoutListener2);
            }
            // Applies the same rule to ivImage2's size, so either listener reaches the same choice
            // for the same aspect ratio.
            imageLayoutListener2 = () -> {
                int width = ivImage2.getWidth();
                int height = ivImage2.getHeight();
                if (!(width <= 0 || height <= 0)) {
                    if (width / height < 1) {
                        ivImage1.setVisibility(View.GONE);
                        ivImage2.setVisibility(View.VISIBLE);
                    } else {
                        ivImage1.setVisibility(View.VISIBLE);
                        ivImage2.setVisibility(View.GONE);
                    }
                }
            };
            ivImage2.getViewTreeObserver().addOnGlobalLayoutListener(imageLayoutListener2);
            // Each image tap posts NO_REFRESH_ORG_DRTAIL before opening the preview at index 0;
            // this activity's own receiveEvent ignores that event type.
            ivImage1.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(OrgOpportunityDetailActivity.this, imgJsons, 0);
            });
            ivImage2.setOnClickListener(v -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(OrgOpportunityDetailActivity.this, imgJsons, 0);
            });
        } else { //多张多尺寸
            ivImage1.setVisibility(View.GONE);
            ivImage2.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            // Two or four images use 2 columns (2x1 or 2x2). Any other count uses 3 columns; for
            // example, 5 images lay out as 3 plus 2.
            if (imgJsons.size() == 2 || imgJsons.size() == 4) {
                rv.setLayoutManager(new GridLayoutManager(this, 2));
            } else {
                rv.setLayoutManager(new GridLayoutManager(this, 3));
            }
            // A new adapter is created on each render; a tap opens the preview at the tapped
            // index.
            HeadListAdapter adapter = new HeadListAdapter(this, imgJsons, R.layout.layout_org_member_home_item_image);
            adapter.setOnItemClickListner((view, position) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.NO_REFRESH_ORG_DRTAIL));
                OpenPreviewUtil.openPreviewPicActivity(OrgOpportunityDetailActivity.this, imgJsons, position);
            });
            rv.setAdapter(adapter);
        }
        // The server total from loadLookedData later overwrites this label.
        tvLooked.setText("阅读" + data.getBrowseCount());
    }

    /**
     * Swaps text colours and list visibility. It requests the first page only while that tab's
     * counter is still 1. For example, after comments page 1 loads the counter is 2, so going back
     * to the comment tab keeps the rows without a new request.
     */
    private void refreshTabChange(int index) {
        switch (index) {
            case 0:
                tvComment.setTextColor(getResources().getColor(R.color.black_333));
                tvLooked.setTextColor(getResources().getColor(R.color.black_999));
                rvComment.setVisibility(View.VISIBLE);
                rvLooked.setVisibility(View.GONE);
                if (pageNumberComment == 1) {
                    loadCommentData();
                }
                break;
            case 1:
                tvLooked.setTextColor(getResources().getColor(R.color.black_333));
                tvComment.setTextColor(getResources().getColor(R.color.black_999));
                rvComment.setVisibility(View.GONE);
                rvLooked.setVisibility(View.VISIBLE);
                if (pageNumberLooked == 1) {
                    loadLookedData();
                }
                break;
        }
    }

    //请求点赞接口
    private void updateThumbs() {
        showLoad();
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getAppUserThumbs();
            p.setParamsMap(new HashMap<>());
            p.getParamsMap().put("thumbsId", data.getId());
            p.getParamsMap().put("type", 11);
            p.getParamsMap().put("status", data.getIsThumbs() != 1 ? 0 : 1);
            p.success((success) -> {
                closeLoad();
                data.setIsThumbs(data.getIsThumbs() == 1 ? 0 : 1);
                refreshThumbs(2);
                return null;
            });
            p.fail((f) -> {
                closeLoad();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    /**
     * Action 2 applies the toggle that just succeeded to the avatar list and the count; any other
     * action only redraws. Both branches require the user info bean, because requireNonNull throws
     * when it is null.
     */
    private void refreshThumbs(int action) {
        if (action == 2) { //点赞
            if (data.getIsThumbs() == 0) { //取消点赞
                // Removes the first avatar URL equal to the current user's, and decrements the
                // count.
                data.getThumbs().remove(Objects.requireNonNull(GlobalKt.getUserInfoBean()).getAvatarUrl());
                data.setThumbsCount(data.getThumbsCount() - 1);
            } else if (data.getIsThumbs() == 1) {
                data.getThumbs().add(Objects.requireNonNull(GlobalKt.getUserInfoBean()).getAvatarUrl());
                data.setThumbsCount(data.getThumbsCount() + 1);
            }
        }
        // Both thumb counters show the same number.
        tvFabulousSize.setText(data.getThumbsCount() + "");
        tvFabulous1.setText(data.getThumbsCount() + "");
        //商机-点赞
        if (data.getIsThumbs() == 1) {
            tvFabulous1.setTextColor(getResources().getColor(R.color.text_homne_blue));
            llFabulousIv.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_blue));

            tvFabulousSize.setTextColor(getResources().getColor(R.color.text_homne_blue));
            ivFabulous1.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_blue));
        } else {
            tvFabulous1.setTextColor(getResources().getColor(R.color.black_333));
            llFabulousIv.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_back));

            tvFabulousSize.setTextColor(getResources().getColor(R.color.black_333));
            ivFabulous1.setBackground(getResources().getDrawable(R.drawable.ic_item_fabulous_back));
        }
        // The placeholder becomes INVISIBLE, keeping its space, when at least one avatar exists.
        if (data.getThumbs().size() > 0) {
            tvPileAvertView.setVisibility(View.INVISIBLE);
        } else {
            tvPileAvertView.setVisibility(View.VISIBLE);
        }
        if (data.getThumbs().size() > 0) {
            pileView.removeAllViews();
            // At most 10 avatars are drawn. For example, 14 thumbs show the first 10 avatars,
            // while the labels still read 14.
            if (data.getThumbs().size() > 10) {
                List<String> a = data.getThumbs().subList(0, 10);
                for (int i = 0; i < a.size(); i++) {
                    RoundedImageView viewPile = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.item_group_round_avert, pileView, false);
                    GlobalKt.showImg(a.get(i), viewPile);
                    pileView.addView(viewPile);
                }
            } else {
                for (int i = 0; i < data.getThumbs().size(); i++) {
                    RoundedImageView viewPile = (RoundedImageView) LayoutInflater.from(this).inflate(R.layout.item_group_round_avert, pileView, false);
                    GlobalKt.showImg(data.getThumbs().get(i), viewPile);
                    pileView.addView(viewPile);
                }
            }
        } else {
            pileView.removeAllViews();
        }
    }

    //请求网络数据
    private void loadData(String opportunityId) {
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getOrgChanceListDetail();
            p.setParamsMap(new HashMap<>());
            p.getParamsMap().put("id", opportunityId);
            p.success((success) -> {
                // The response must be an object containing a "data" object; Gson throws
                // otherwise.
                String json = new Gson().fromJson(success, JsonObject.class).getAsJsonObject("data").toString();
                data = new Gson().fromJson(json, OrgBusinessBean.class);
                initData();
                return null;
            });
            p.fail((f) -> {
                GlobalKt.showToast(f);
                finish();
                return null;
            });
            return null;
        });
    }

    //删除商机
    final void delData(String opportunityId) {
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getDeleteChance();
            p.setParamsMap(new HashMap<>());
            p.getParamsMap().put("id", opportunityId);
            p.success((success) -> {
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REMOVE_ORG_OPPORTUNITY_FRAGMENT_LIST, opportunityId));
                finish();
                return null;
            });
            p.fail((f) -> {
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    //显示右上角弹窗
    private void showPopTopWithDarkBg(View anchorView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popup_org_opportunity_detail_more, null);
        //处理popWindow 显示内容
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> Log.e("TAG", "onDismiss")).create()
                .showAsDropDown(anchorView, 10, -20);
    }

    //处理弹出显示内容、点击事件等逻辑
    private void handleLogic(View contentView) {
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_2); //删除
        TextView tv3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) contentView.findViewById(R.id.tv_4);
        View line1 = contentView.findViewById(R.id.line_pop1);
        View line2 = contentView.findViewById(R.id.line_pop2);
        contentView.findViewById(R.id.line_pop3);

        if (StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) {
            tv1.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            tv1.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
        if (data.getIsAdmin() == 1 || StringUtil.equals(data.getCreator(), GlobalKt.getUserId())) { //是否是管理员
            tv2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            tv2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        if (data.getIsCollection() == 1) {
            tv3.setText("取消收藏");
        } else {
            tv3.setText("收藏");
        }
        // Every menu click first dismisses the window, then acts on the view id.
        View.OnClickListener listener = v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()) {
                case R.id.tv_1: //编辑
                    // Passes the current bean and an isUpdata flag of 1 to the posting screen.
                    startActivity(new Intent(this, PostChanceActivity.class)
                            .putExtra("orgBusinessBean", data).putExtra("isUpdata", 1));
                    break;
                case R.id.tv_2: //删除
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("是否删除？");
                    // After confirmation, the post is deleted by its current id.
                    dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                            delData(data.getId());
                        }
                    });
                    dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_3: //收藏
                    // Toggles the favourite: removes it when it is already collected, otherwise
                    // adds it through loadDataListener. Both calls pass type 11, the same value
                    // updateThumbs sends.
                    if (data.getIsCollection() == 1) {
                        HttpUtil.removeCollections(data.getId(), 11, new HttpUtil.OnLoadDataListener() {
                            @Override
                            public void success() {
                                data.setIsCollection(0);
                                GlobalKt.showToast("取消收藏成功");
                            }

                            @Override
                            public void fail() {

                            }
                        });
                        // Returns early so the add call below does not run after a removal.
                        return;
                    }
                    HttpUtil.addCollections(data.getId(), 11, loadDataListener);
                    break;
                case R.id.tv_4: //分享
                    GlobalKt.showToast("暂不支持分享");
                    break;
            }
        };
        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
        tv3.setOnClickListener(listener);
        tv4.setOnClickListener(listener);
    }

    /**
     * Inside this method, data is the result Intent, which hides the OrgBusinessBean field of the
     * same name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == AddCommentActivity.ADD_COMMENT_RESULT_CODE) { //发布评论页返回的内容
                String content = data.getStringExtra("content");
                List<String> urls = data.getStringArrayListExtra("imgUrl");
                // Forwards the text and image URLs returned by the add-comment screen.
                sendComment(content, urls);
            }
        }
    }

    //评论相关接口
    private void sendComment(String content, List<String> imgUrl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", msgId);
            jsonObject.put("content", content);
            jsonObject.put("parentId", "");
            if (imgUrl.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (String s : imgUrl) {
                    jsonArray.put(s);
                }
                jsonObject.put("pictureList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getSaveComment();
            p.paramsJson = jsonObject;
            p.success((success) -> {
                closeLoad();
                GlobalKt.showToast("评论发布成功");
                pageNumberComment = 1;
                loadCommentData();
                return null;
            });
            p.fail((f) -> {
                closeLoad();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    //获取评论集合
    private void loadCommentData() {
        showLoad();
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getGetCommentList();
            p.setParamsMap(new HashMap<>());
            p.getParamsMap().put("messageId", msgId);
            p.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            p.getParamsMap().put("pageNumber", pageNumberComment);
            p.success((success) -> {
                closeLoad();
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                Gson gson = new Gson();
                // The response must contain data.rows as an array.
                String json = gson.fromJson(success, JsonObject.class).getAsJsonObject("data").getAsJsonArray("rows").toString();
                if (pageNumberComment == 1) {
                    listComment.clear();
                }
                List<CommentBean> list = gson.fromJson(json, new TypeToken<List<CommentBean>>() {
                }.getType());
                // The counter advances after every successful response, even an empty one. For
                // example, page 1 succeeding makes the next load-more ask for page 2.
                pageNumberComment++;
                if (list != null) {
                    listComment.addAll(list);
                }
                // An empty list shows badge 0 and the bare label. Otherwise both show the server's
                // data.total, not the loaded row count: a total of 23 with 10 rows loaded shows
                // 23.
                if (listComment.size() < 1) {
                    tvRedPoint.setCountText(0);
                    tvComment.setText("评论");
                } else {
                    try {
                        JSONObject object = new JSONObject(success);
                        int count = object.getJSONObject("data").getInt("total");
                        tvComment.setText("评论" + count);
                        tvRedPoint.setCountText(count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                return null;
            });
            // A failure leaves the counter unchanged, so the next attempt asks for the same page.
            p.fail((f) -> {
                closeLoad();
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    /**
     * Works like loadCommentData but shows no loading dialog and no failure toast. It also keeps a
     * visitor-count row at the end of the list.
     */
    private void loadLookedData() {
        HttpKt.http((p) -> {
            p.url = Url.INSTANCE.getGetLookedList();
            p.setParamsMap(new HashMap<>());
            p.getParamsMap().put("messageId", msgId);
            p.getParamsMap().put("pageSize", GlobalKt.getPageSize());
            p.getParamsMap().put("pageNumber", pageNumberLooked);
            p.success((success) -> {
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                List<AtvMemberBean> list = GsonTools.parseJsonList(
                        success,
                        AtvMemberBean.class,
                        "rows",
                        new String[]{"data"}
                );
                // Same rule as the comment list: page 1 replaces the rows and later pages append.
                if (pageNumberLooked == 1) {
                    lookedList.clear();
                }
                pageNumberLooked++;
                // The previous visitor row is removed before this page's rows are added, so only
                // one such row exists and it stays last. For example, after page 2 there are 20
                // members followed by one visitor row.
                if (touristBean != null) {
                    lookedList.remove(touristBean);
                    touristBean = null;
                }
                lookedList.addAll(list);
                try {
                    JSONObject object = new JSONObject(success);
                    int count = object.getJSONObject("data").getInt("total");
                    // data.total sets the tab label. A positive countActivityNum appends a
                    // synthetic row with that count as a string and isTourist "1".
                    int countActivityNum = object.getJSONObject("data").getInt("countActivityNum");
                    tvLooked.setText("阅读" + count);
                    if (countActivityNum > 0) {
                        AtvMemberBean bean = new AtvMemberBean();
                        bean.setTouristNum(countActivityNum + "");
                        bean.setIsTourist("1");
                        lookedList.add(lookedList.size(), bean);
                        touristBean = bean;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lookedAdapter.notifyDataSetChanged();
                return null;
            });
            // A failure only ends the refresh states; the counter is not advanced.
            p.fail((f) -> {
                srlMemberHome.finishLoadmore();
                srlMemberHome.finishRefresh();
                return null;
            });
            return null;
        });
    }

    //删除回复
    private void showDelDialog(String commentId, int position) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("是否删除该条评论");
        dialog.setNoOnclickListener("取消", () -> dialog.dismiss());
        dialog.setYesOnclickListener("确认", () -> {
            dialog.dismiss();
            delComment(commentId, position);
        });
        dialog.show();
    }

    //删除评论
    private void delComment(String commentId, int position) {
        // Sends the post id and the comment id. The loading dialog closes on both success and
        // failure.
        showLoad();
        HttpKt.http((p) -> {
            p.setParamsMap(new HashMap<>());
            p.url = Url.INSTANCE.getRemoveComment();
            p.getParamsMap().put("messageId", msgId);
            p.getParamsMap().put("id", commentId);
            p.success((success) -> {
                closeLoad();
                GlobalKt.showToast("删除成功");
                // Removes the row with the deleted comment's id, once the server confirms. Nothing
                // is removed if the request fails.
                for (int i = 0; i < listComment.size(); i++) {
                    if (StringUtil.equals(commentId, listComment.get(i).getId())) {
                        listComment.remove(i);
                        break;
                    }
                }
                // The tab label and badge keep their previous total until the next comment load.
                commentAdapter.notifyDataSetChanged();
                return null;
            });
            p.fail((f) -> {
                closeLoad();
                GlobalKt.showToast(f);
                return null;
            });
            return null;
        });
    }

    /**
     * Runs on the main thread. Only UPDATE_CIRCLE_CHANCE is handled, and it reloads the post
     * detail without reloading the comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        if (event.getWart() == MessageEvent.UPDATE_CIRCLE_CHANCE) {
            loadData(msgId);
        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
