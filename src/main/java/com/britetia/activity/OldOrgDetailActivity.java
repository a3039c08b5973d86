/*
 * Displays one organization's home page and routes the user to its sub-pages. onResume calls
 * loadData, which shows any cached response for orgId at once and then fetches the record; the
 * response's data object is parsed into orgBean, and refreshOrgInfo redraws the header, top tiles,
 * manager dialog, birthday carousel and bottom tab pager from it. The membership code
 * orgBean.isOrg() decides which controls appear and sets isNextClick, which gates most clicks. The
 * authority list both builds the manager dialog and sets the publish flags. Pager fragments are
 * asked for more pages through EventBus events.
 */
package com.britetia.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.hot.HotDetailActivity;
import com.britetia.activity.policy.PolicyListActivity;
import com.britetia.activity.showroom.ShowroomListActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.OrgDetailHomeTopTabAdapter;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.bean.BirthdayUserListBean;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgDetailHomeTopTabBean;
import com.britetia.bean.OrgManageViewBean;
import com.britetia.dialogfragment.ApplyJoinDialogFragment;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.OrgActivityFragment;
import com.britetia.fragment.OrgNewsFragment;
import com.britetia.fragment.OrgNoticeFragment;
import com.britetia.fragment.OrgOpportunityFragment;
import com.britetia.fragment.OrgRequireFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomOrgManagerDialog;
import com.britetia.utils.widgets.CustomOrgPublishDialog;
import com.britetia.utils.widgets.CustomViewPager;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SelectPicDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import io.alterac.blurkit.BlurLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Serves as the callback target for the publish dialog (onCallBack), the apply-to-join dialog
 * (onApplyJoinCallBack) and the manager dialog (onOrgManagerCallBack). It is also the click
 * listener for every view registered in initView, refreshOrgInfo or getOrgManageViewBean.
 */
public class OldOrgDetailActivity extends BaseActivity
        implements CustomOrgPublishDialog.OnOrgPublishCallBack
        , View.OnClickListener
        , ApplyJoinDialogFragment.OnApplyJoinCallBack
        , CustomOrgManagerDialog.OnOrgManagerCallBack {

    private final String TAG = OldOrgDetailActivity.class.getName();

    /**
     * Entries shown in the manager dialog. showAdmin rebuilds them from the sorted authority list,
     * and onOrgManagerCallBack reads them by position, so both depend on the same order.
     */
    private List<OrgManageViewBean> orgManageViewBeanList = new ArrayList<>();
    /**
     * Read from the launching Intent's orgId extra in onCreate. It is the key for the local cache,
     * every request and every sub-page Intent.
     */
    String orgId = "";

    private View orgHeadView;
    private NestedScrollView scrollView;
    private LinearLayout ll_old_view,ll_new_view;
    private LinearLayout llAttentionRight,llBackHomeRight,llShareRight,llShareLeft, llBackHome, llSet;
    private ImageView cpOrgLogo, ivOrgBg, ivCertification, ivMember1, ivMember2, ivMember3,ivGzOrg;
    private TextView tvOrgName, tvHot, tvShareOrgName, tvOrgMemberNum, tvAuthStatus,tvGzOrg;
    private GridView mGvTab;
    private CommonAdapter mTabAdapter;

    private Button btnOrgAddShow, btnApplyJoin;
    private SmartRefreshLayout srlOrgDetail;

    private LinearLayout llBirthday;
    private LinearLayout llBirthdayViewPage;
    private TextView tvOrgAccountSize;
    private LinearLayout llBirthdayWish;
    private LinearLayout llShare,llOrgAccount;

    /**
     * Top of ll_old_view, captured when the window gains focus. The scroll listener compares
     * scrollY against it to decide which container holds the tab strip, and it stays 0 until focus
     * is first gained.
     */
    private int mOldViewTop;
    //无网络
    private TextView tvNetRefresh;
    private ImageView ivNetBack, ivShareUserImg;
    private LinearLayout llNoNetWork;

    private RelativeLayout rvOrgMember,rlOrgManager;
    /**
     * Replaced by ParseData on each successful parse. refreshOrgInfo closes the page when the
     * parse left it null.
     */
    OrgBean orgBean;

    private BlurLayout blurLayout;
    private BradgeView bradge;

    private SmartTabLayout smartTabLayout;
    private CustomViewPager customViewPager;
    /**
     * Built once by initBottomView. Its page count, 4 or 5, tells the load-more listener whether
     * index 3 is the circle tab or the opportunity tab.
     */
    FragmentPagerItemAdapter adapter;
    /**
     * Tiles of the top grid. initOrgHomeTopTab clears and refills this list in place, and the
     * grid's click listener reads it by position.
     */
    List<OrgDetailHomeTopTabBean> orgDetailHomeTopTabBeanList=new ArrayList<>();

    private NoScrollRecyclerView rvOrgHomeTopTab;
    OrgDetailHomeTopTabAdapter orgDetailHomeTopTabAdapter;
    private TextView tvOrgHomeTopZzzh;
    private ImageView ivOrgZfzc;

    /**
     * Handles clicks in two passes. The first switch covers controls a non-member may use; cases
     * that end in return stop there, and the others fall through. While isNextClick is false the
     * method then stops. Otherwise the second switch handles member-only controls, and any Intent
     * it prepared is started at the end.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivOrgZfzc:
                // Codes 2 (application pending) and 3 both mean the user is not a member. For them
                // the policy list is replaced by a join prompt whose confirm button opens the
                // apply-to-join page.
                if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                    final CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("加入组织后才可查看");
                    dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                            ActivityUtil.toApplyJoinOrgActivity(OldOrgDetailActivity.this, orgId);
                        }
                    });
                    dialog.show();
                } else {
                    // Type 1600 matches the type that initOrgHomeTopTab puts on the policy tile
                    // Intent.
                    ActivityUtil.toPolicyList(this, orgId, 1600);
                }
                // Returns instead of breaking, so the member-only switch below never runs for this
                // view.
                return;
            case 2131231258:
                finish();
                return;
            case R.id.btnApplyJoin:
                ActivityUtil.toApplyJoinOrgActivity(this, orgId);
                break;
            case R.id.ll_org_share:
                showShareDialog(false);
                break;
            case R.id.ll_org_share_right:
                showShareDialog(false);
                break;
            case R.id.ll_org_attention_right:
                // An attention status of "1" means the org is already followed. The click toggles:
                // it unfollows on "1" and follows on any other value.
                if (orgBean.getAttentionStatus().equals("1")) {
                    cancelAttention(orgId);
                }else{
                    addAttention(orgId);
                }
                break;
            case R.id.ll_back_home_right:
                this.startActivity(new Intent(this, MainActivity.class));
                break;
        }
        // Views shown to non-members still reach this point, but their member-only actions are
        // dropped while isNextClick is false.
        if (!isNextClick) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvNetRefresh:
                loadData();
                break;
            case R.id.ivNetBack:
                finish();
                break;
            case R.id.ll_back_home:
                this.startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.btn_org_add_show:
                // Org types 1, 2 and 7 get publish dialog type 2, and every other type gets 0. The
                // same three types get the five-tab pager in initBottomView.
                int type = orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 || orgBean.getOrgType() == 7 ? 2 : 0;
                CustomOrgPublishDialog dialog = new CustomOrgPublishDialog(this, type);
                dialog.setOnOrgPublishCallBack(this);
                dialog.show();
                break;
            case R.id.ll_org_set:
                intent = new Intent(this, OrgSetActivity.class);
                // rlOrgInfoEdit is 1 only when authority 13 was handled in the latest refresh,
                // because refreshOrgInfo resets it to 0 before the authorities are applied.
                intent.putExtra("orgId", orgId).putExtra("isInfoEdit", rlOrgInfoEdit);
                break;
            case R.id.rvOrgMember:
                intent = new Intent(this, OrgMemberListActivity.class);
                intent.putExtra("orgId", orgId);
                // management becomes 1 only when authority 12 is present, and onResume clears it
                // before each reload.
                intent.putExtra("type", management);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgType", orgBean.getOrgType());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                break;
            case R.id.llHot:
                intent = new Intent(this, HotDetailActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("hotValue", orgBean.getCalorificValue());
                break;

            case 2131231596:
                MobclickAgent.onEvent(this, "app_org_manage_party_building");
                intent = new Intent(this, BirthdayManageActivity.class);
                intent.putExtra("orgId", orgId);
                // isBirthdayManage turns true once getOrgManageViewBean handles authority 2 and is
                // never set back to false, so this row then opens the birthday manager with type 1
                // instead of 2. An analytics event is logged first.
                intent.putExtra("type", isBirthdayManage ? 1 : 2);
                break;

            case R.id.llOrgAccount:
                ActivityUtil.toOrgAccountActivity(this, orgId);
                break;

            case R.id.rlOrgManager:
                // The dialog receives the list built by the last showAdmin call. The chosen
                // position comes back through onOrgManagerCallBack.
                CustomOrgManagerDialog orgManagerDialog = new CustomOrgManagerDialog(this, orgManageViewBeanList);
                orgManagerDialog.setOnOrgManagerCallBack(this);
                orgManagerDialog.show();
                break;
            case 2131232689:
                MobclickAgent.onEvent(this, "app_org_auth_click");
                startActivity(new Intent(this, CertificationListActivity.class));
                break;
            case 2131232717:
                //更换封面图
                new SelectPicDialog(this).show(which -> {
                    // Option 0 opens the camera and any other option opens the gallery limited to
                    // one picture. Both crop and return under requestCrop, which onActivityResult
                    // handles.
                    if (which == 0) {
                        PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).enableCrop(true).forResult(requestCrop);
                    } else {
                        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).maxSelectNum(1).enableCrop(true).forResult(requestCrop);
                    }
                });
                break;
        }
        // Only branches that build an Intent reach here with a non-null value; branches that start
        // pages themselves leave it null.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Registers for EventBus before any event can arrive. It also hides the blur overlay, so that
     * refreshOrgInfo's frozen check, which only fires while the overlay is GONE, can show it. No
     * data is requested here; the first loadData call comes from onResume.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_org_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentStatus(this);
        orgId = getIntent().getStringExtra("orgId");
        initView();
        blurLayout.setVisibility(View.GONE);
        // Only toggles the no-network panel from the current connectivity. The request is still
        // attempted in onResume either way.
        showNoNetWork();
    }

    /**
     * Looks up views and registers this activity as their click listener. Some controls, such as
     * the org info row and the auth status label, get their listener later, depending on
     * membership and authorities.
     */
    private void initView() {
        ll_old_view=findViewById(R.id.ll_old_view);
        ll_new_view=findViewById(R.id.ll_new_view);

        findViewById(2131231258).setOnClickListener(this);
        findViewById(2131232717).setOnClickListener(this);
        findViewById(R.id.rvOrgMember).setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);
        orgHeadView = findViewById(R.id.orgHeadView);
        // The floating header starts fully transparent and fades in as the page scrolls.
        orgHeadView.setAlpha(0f);
        llShareLeft=findViewById(R.id.ll_org_share);
        llShareLeft.setOnClickListener(this);
        llShareRight=findViewById(R.id.ll_org_share_right);
        llShareRight.setOnClickListener(this);
        llAttentionRight=findViewById(R.id.ll_org_attention_right);
        llAttentionRight.setOnClickListener(this);
        tvGzOrg=findViewById(R.id.tv_gz_org);
        ivGzOrg=findViewById(R.id.iv_gz_org);
        llSet = findViewById(R.id.ll_org_set);
        //设置
        llSet.setOnClickListener(this);
        llBackHome=findViewById(R.id.ll_back_home);
        llBackHome.setOnClickListener(this);
        llBackHomeRight=findViewById(R.id.ll_back_home_right);
        llBackHomeRight.setOnClickListener(this);
        //模糊效果
        blurLayout = findViewById(R.id.blurLayout);
        bradge = findViewById(R.id.bradge);
        //添加活动按钮
        btnOrgAddShow = findViewById(R.id.btn_org_add_show);
        btnOrgAddShow.setOnClickListener(this);
        //会员
        ivMember1 = findViewById(R.id.ivMember1);
        ivMember2 = findViewById(R.id.ivMember2);
        ivMember3 = findViewById(R.id.ivMember3);
        //会员数
        tvOrgMemberNum = findViewById(R.id.tvOrgMemberNum);
        //刷新控件
        srlOrgDetail = findViewById(R.id.srl_org_detail);
        //申请加入
        btnApplyJoin = findViewById(R.id.btnApplyJoin);
        btnApplyJoin.setOnClickListener(this);
        //分享
        llShare = findViewById(2131231971);
        llOrgAccount = findViewById(R.id.llOrgAccount);
        ivShareUserImg = findViewById(2131231510);
        tvShareOrgName = findViewById(2131233407);
        //信息
        cpOrgLogo = findViewById(2131230933);
        ivOrgBg = findViewById(R.id.ivOrgBg);
        tvOrgName = findViewById(2131232951);
        tvHot = findViewById(2131232847);
        ivCertification = findViewById(2131231267);
        ivCertification.setOnClickListener(this);
        tvAuthStatus = findViewById(2131232689);
        //生日
        llBirthday = findViewById(2131231596);
        llBirthdayWish = findViewById(R.id.ll_birthday_wish);
        llBirthday.setOnClickListener(this);
        // vpBirthDayView is declared further down, next to the other birthday carousel fields.
        vpBirthDayView = findViewById(R.id.vpBirthday);
        llBirthdayViewPage = findViewById(R.id.ll_birthday_viewPage);
        //无网络
        llNoNetWork = findViewById(R.id.llNoNetWork);
        tvNetRefresh = findViewById(R.id.tvNetRefresh);
        ivNetBack = findViewById(R.id.ivNetBack);
        tvNetRefresh.setOnClickListener(this);
        ivNetBack.setOnClickListener(this);

        rvOrgHomeTopTab = findViewById(R.id.rvOrgHomeTopTab);
        tvOrgHomeTopZzzh = findViewById(R.id.tvOrgHomeTopZzzh);
        ivOrgZfzc = findViewById(R.id.ivOrgZfzc);
        ivOrgZfzc.setOnClickListener(this);
        findViewById(R.id.llHot).setOnClickListener(this);
        findViewById(R.id.llOrgAccount).setOnClickListener(this);
        rlOrgManager = findViewById(R.id.rlOrgManager);
        rlOrgManager.setOnClickListener(this);
        tvOrgAccountSize = findViewById(R.id.tvOrgAccountSize);
        //tabLayout
        smartTabLayout = findViewById(R.id.stl_org_detail);
        //ViewPager
        customViewPager = findViewById(R.id.nsvp_org_detail);
        rvOrgMember = findViewById(R.id.rvOrgMember);
        // View.setOnScrollChangeListener exists only from API 23. On older devices the header
        // stays transparent and the tab strip never moves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly over the first 100 pixels of scroll: scrollY 40 gives
                    // 0.4 and scrollY 100 gives 1.0. Anything beyond that stays at 1.0.
                    if (scrollY <= 100) {
                        orgHeadView.setAlpha((float) scrollY * 0.01f);
                    } else {
                        orgHeadView.setAlpha(1.0f);
                    }
                    // Sticky tab strip: once scrollY reaches mOldViewTop minus twice the strip
                    // height plus 25, the strip moves into ll_new_view, and below that it moves
                    // back. With mOldViewTop 1200 and a 120-pixel strip, the switch happens at
                    // scrollY 985. The parent checks stop the view from being removed and re-added
                    // on every scroll event.
                    if (scrollY >= (mOldViewTop - smartTabLayout.getHeight() * 2) + 25) {
                        if (smartTabLayout.getParent() != ll_new_view) {
                            ll_old_view.removeView(smartTabLayout);
                            ll_new_view.addView(smartTabLayout);
                        }
                    } else {
                        if (smartTabLayout.getParent() != ll_old_view) {
                            ll_new_view.removeView(smartTabLayout);
                            ll_old_view.addView(smartTabLayout);
                        }
                    }
                }
            });
        }
    }
    /**
     * Disables pull-to-refresh and turns load-more into an EventBus request for the page shown.
     * receiveEvent ends the spinner when ORG_DETAIL_LOADER_STOP arrives. This runs on every
     * refresh and sets the listener again each time.
     */
    private void initRefreshLayout(){
        srlOrgDetail.setEnableRefresh(false);
        srlOrgDetail.setEnableLoadmore(true);
        srlOrgDetail.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // indexPage is written in onPageScrolled and starts at 1. A load-more before any
                // paging therefore goes to the notice tab.
                switch (indexPage){
                    case 0:
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_ATV_NEXT));
                        break;
                    case 1:
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_NOTICE_NEXT));
                        break;
                    case 2:
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_NEWS_NEXT));
                        break;
                    case 3:
                        // Index 3 depends on the tab set. With four tabs it is the circle tab;
                        // with five (org types 1, 2 and 7) it is the opportunity tab, and the
                        // circle tab moves to index 4.
                        if (adapter.getCount()==4){
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_REQUIRE_NEXT));
                        }else{
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_OPPORTUNITY_NEXT));
                        }
                        break;
                    case 4:
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_REQUIRE_NEXT));
                        break;
                }
            }
        });
    }

    /**
     * Builds the bottom tab pager once. Later refreshes return early because the pager already has
     * an adapter, so the isNextClick and isAdmin values in the fragment arguments are those of the
     * first build.
     */
    private void initBottomView() {
        if(customViewPager.getAdapter()!=null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putBoolean("isNextClick", isNextClick);
        bundle.putBoolean("isAdmin", isAdmin);
        // Org types 1, 2 and 7 add the opportunity tab between news and circle, giving five pages;
        // every other type gets four.
        if(orgBean.getOrgType()==1||orgBean.getOrgType()==2||orgBean.getOrgType()==7){
            adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("活动", OrgActivityFragment.class,bundle)
                    .add("通知", OrgNoticeFragment.class,bundle)
                    .add("资讯", OrgNewsFragment.class,bundle)
                    .add("商机", OrgOpportunityFragment.class,bundle)
                    .add("圈子", OrgRequireFragment.class,bundle)
                    .create());
        }else{
            adapter = new FragmentPagerItemAdapter(
                    getSupportFragmentManager(), FragmentPagerItems.with(this)
                    .add("活动", OrgActivityFragment.class,bundle)
                    .add("通知", OrgNoticeFragment.class,bundle)
                    .add("资讯", OrgNewsFragment.class,bundle)
                    .add("圈子", OrgRequireFragment.class,bundle)
                    .create());
        }
        //设置viewpager
        customViewPager.setAdapter(adapter);
        customViewPager.setScrollble(true);
        //设置与tablelayout
        smartTabLayout.setViewPager(customViewPager);
        // The offscreen limit equals the page count, so no page is destroyed when switching tabs.
        customViewPager.setOffscreenPageLimit(adapter.getCount());
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indexPage=position;
                customViewPager.requestLayout();
                customViewPager.setObjectForPosition(customViewPager.getChildAt(position), position);
                customViewPager.resetHeight(position);
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Tab clicks jump straight to the page, without the scroll animation.
                customViewPager.setCurrentItem(position,false);
            }
        });
        // Steps the pager through pages 0 to orgBean.getLocation() one at a time, posted 2, 4, 6
        // ms and so on, so it finally rests on that page. For location 2 the posts are page 0 at 2
        // ms, page 1 at 4 ms and page 2 at 6 ms. A location below 0 posts nothing.
        Handler handler = new Handler();
        int jg=0;
        for (int i = 0; i <=orgBean.getLocation(); i++) {
            final int position = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    customViewPager.setCurrentItem(position,false);
                }
            }, 2+jg);
            jg+=2;
        }
    }

    /**
     * Redraws the screen from orgBean after each parse. It first handles the blocking states (null
     * bean, frozen, dissolved) and sets isAdmin before building the top tiles. Then it applies the
     * membership controls and authorities, fills the cover, avatars and birthday wall, and finally
     * sets up the bottom pager and load-more. A dissolved organization returns before all of the
     * later steps.
     */
    private void refreshOrgInfo() {
        // 加载网络，刷新界面
        llNoNetWork.setVisibility(View.GONE);
        // Reset so that only authority 13, applied later in this pass, can grant info editing.
        rlOrgInfoEdit = 0;
        if (orgBean == null) {
            GlobalKt.showToast("组织信息获取失败！请稍后重试");
            finish();
            return;
        }
        // The GONE check keeps the frozen dialog from reappearing on later reloads once the
        // overlay is visible. The dialog is posted 80 ms later on the blur layout's queue, with
        // buttons to go home or to open the appeal page with the bean.
        if (orgBean.isFrozenState() == 1 && blurLayout.getVisibility() == View.GONE) {
            blurLayout.postDelayed(() -> {
                blurLayout.setVisibility(View.VISIBLE);
                CustomDialog customDialog1 = new CustomDialog(OldOrgDetailActivity.this, false, false);
                customDialog1.setMessage("您已被管理员冻结\n无法查看内容");
                customDialog1.setNoOnclickListener("回首页", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        customDialog1.dismiss();
                        ActivityUtil.toMainActivity(OldOrgDetailActivity.this);
                    }
                });
                customDialog1.setYesOnclickListener("申请解冻", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        customDialog1.dismiss();
                        Intent intent = new Intent(OldOrgDetailActivity.this, AppealActivity.class);
                        intent.putExtra("orgBean", orgBean);
                        startActivity(intent);
                    }
                });
                customDialog1.show();
            }, 80);
        }
        // isAdmin must be set before initOrgHomeTopTab, which copies it into the tile Intents.
        // Codes 1 and 5 count as admin.
        if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5){
            isAdmin=true;
        }else{
            isAdmin=false;
        }
        initOrgHomeTopTab();
        GlobalKt.showImg(orgBean.getOrgUrl(), cpOrgLogo);
        tvOrgName.setText(orgBean.getOrgName());
        // Formats the active member count; for example, 25 becomes 活跃会员25人.
        tvOrgMemberNum.setText(String.format(Locale.CHINA,"活跃会员%d人", orgBean.getPeopleNumber()));
        // 组织已解散
        if(orgBean.isDissolution() == 1){
            // A dissolved organization only gets this dialog. Code 3 (not a member) can only close
            // the page, while other codes can also open the appeal page with the bean. The return
            // below skips authorities, the pager and load-more setup.
            CustomDialog customDialog = new CustomDialog(OldOrgDetailActivity.this, true, true);
            customDialog.setMessage("此组织已解散");
            if(orgBean.isOrg() == 3){
                customDialog.setYesOnclickListener("确认", () -> {
                    customDialog.dismiss();
                    OldOrgDetailActivity.this.finish();
                });
            }else{
                customDialog.setYesOnclickListener("申诉恢复", () -> {
                    customDialog.dismiss();
                    Intent intent = new Intent(OldOrgDetailActivity.this, AppealActivity.class);
                    intent.putExtra("orgBean", orgBean);
                    startActivity(intent);
                });
                customDialog.setNoOnclickListener("确认", () -> {
                    customDialog.dismiss();
                    OldOrgDetailActivity.this.finish();
                });
            }
            customDialog.show();
            return;
        }

        tvHot.setText(String.format(Locale.CHINA, "%s", orgBean.getCalorificValue()));
        // Auth status 1 shows the in-review label, 2 shows the certified badge, and any other
        // value shows the get-certified prompt. Authority 14 later applies the same mapping for 0,
        // 1 and 2.
        if (orgBean.getAuthStatus() == 1) {
            ivCertification.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("审核中");
        }else if(orgBean.getAuthStatus() == 2){
            ivCertification.setVisibility(View.VISIBLE);
            tvAuthStatus.setVisibility(View.GONE);
        }else {
            ivCertification.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("去认证");
        }

        // The share card is filled only when user info is present. Both share paths in
        // showShareDialog use a screenshot of that card.
        if (GlobalKt.getUserInfoBean() != null) {
            tvShareOrgName.setText(orgBean.getOrgName());
            GlobalKt.showImg(orgBean.getOrgUrl(), ivShareUserImg);
        }

        // Code 0 shows the member controls, makes the info row clickable and applies the server's
        // authority list as it is, with the account handled as for a non-admin.
        if (orgBean.isOrg() == 0) {
            findViewById(R.id.rlOrgInfo).setOnClickListener(this);
            tvAuthStatus.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            rvOrgMember.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            isNextClick = true;
            showOrgAccount(false);
            showAdmin();
        }else if(orgBean.isOrg() == 1) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            isNextClick = true;
            orgBean.getManagerAuthList().add(0,1);
            showOrgAccount(true);
            showAdmin();
        } else if (orgBean.isOrg() == 2) {//申请审核中
            rvOrgMember.setVisibility(View.GONE);
            llSet.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.GONE);
            rlOrgManager.setVisibility(View.GONE);
            // Codes 2 and 3 disable member-only clicks and show the apply button. Code 2 also
            // disables that button with the in-review text, the same state onApplyJoinCallBack
            // sets after applying.
            isNextClick = false;
            btnApplyJoin.setVisibility(View.VISIBLE);
            btnApplyJoin.setText("审核中");
            btnApplyJoin.setEnabled(false);
        }else if(orgBean.isOrg() == 3){
            rvOrgMember.setVisibility(View.GONE);
            llSet.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.GONE);
            rlOrgManager.setVisibility(View.GONE);
            isNextClick = false;
            btnApplyJoin.setVisibility(View.VISIBLE);
        }else if(orgBean.isOrg() == 4){
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            showOrgAccount(false);
        }else if(orgBean.isOrg() == 5){
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);//修改logo显示
            orgBean.getManagerAuthList().add(1);//审核列表
            orgBean.getManagerAuthList().add(2);//生日管理
            orgBean.getManagerAuthList().add(3);//邀请加入
            orgBean.getManagerAuthList().add(4);//组织架构
            orgBean.getManagerAuthList().add(5);//小组管理
            orgBean.getManagerAuthList().add(6);//管理员设置
            orgBean.getManagerAuthList().add(7);//添加活动
            orgBean.getManagerAuthList().add(8);//添加公告
            orgBean.getManagerAuthList().add(9);//添加资讯
            orgBean.getManagerAuthList().add(10);//添加通知
            orgBean.getManagerAuthList().add(11);//党建专区
            orgBean.getManagerAuthList().add(12);//成员管理
            orgBean.getManagerAuthList().add(12);//成员管理
            orgBean.getManagerAuthList().add(13);//组织信息编辑
            orgBean.getManagerAuthList().add(14);//组织认证
            orgBean.getManagerAuthList().add(15);//账户

            showAdmin();
            //显示账户内容
            showOrgAccount(true);
        }

        // Non-members get the right-hand share, follow and home buttons, and the follow icon and
        // text reflect the attention status. Members get the left-hand share and home buttons and
        // no follow button.
        if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
            llShareRight.setVisibility(View.VISIBLE);
            llShareLeft.setVisibility(View.GONE);
            llAttentionRight.setVisibility(View.VISIBLE);
            llBackHome.setVisibility(View.GONE);
            llBackHomeRight.setVisibility(View.VISIBLE);
            //设置组织关注状态
            if(orgBean.getAttentionStatus().equals("1")){
                ivGzOrg.setImageResource(R.drawable.icon_org_gz_ed);
                tvGzOrg.setText("已关注");
            }else{
                ivGzOrg.setImageResource(R.drawable.icon_org_no_gz);
                tvGzOrg.setText("关注");
            }
        }else{
            llShareRight.setVisibility(View.GONE);
            llShareLeft.setVisibility(View.VISIBLE);
            llAttentionRight.setVisibility(View.GONE);
            llBackHome.setVisibility(View.VISIBLE);
            llBackHomeRight.setVisibility(View.GONE);
        }

        // A cover URL longer than 5 characters is shown and remembered in mTopImgUrl. Otherwise
        // org types 1, 2 and 3 get a built-in background, and any other type keeps what the layout
        // shows.
        if(orgBean.getCoverUrl()!=null && orgBean.getCoverUrl().length()>5){
            GlobalKt.showImg(orgBean.getCoverUrl(), ivOrgBg);
            mTopImgUrl=orgBean.getCoverUrl();
        }else{
            if (orgBean.getOrgType() == 1) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_sh);
            }else if (orgBean.getOrgType() == 2) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_xh);
            } else if (orgBean.getOrgType() == 3) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_qt);
            }
        }
        //设置会员列表
        if (orgBean.getUserUrlList() != null && orgBean.getUserUrlList().size() > 0) {
            // Shows up to three avatars. All are hidden first, then one is shown per available
            // URL, so a list of 2 shows the first two and hides the third. With a null or empty
            // list, the avatars keep their previous state.
            ivMember1.setVisibility(View.GONE);
            ivMember2.setVisibility(View.GONE);
            ivMember3.setVisibility(View.GONE);

            if(orgBean.getUserUrlList().size()>0){
                ivMember1.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(0), ivMember1);
            }
            if(orgBean.getUserUrlList().size()>1){
                ivMember2.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(1), ivMember2);
            }
            if(orgBean.getUserUrlList().size()>2){
                ivMember3.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(2), ivMember3);
            }
        }

        // The birthday wall is hidden for org types 1, 2 and 7 and for non-members; for the rest,
        // initBirthdayVp decides by list size.
        if(orgBean.getOrgType()==1 || orgBean.getOrgType()==2 || orgBean.getOrgType() == 7) {
            llBirthday.setVisibility(View.GONE);
        }else {
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                llBirthday.setVisibility(View.GONE);
            } else {
                initBirthdayVp();
            }
        }
        // Both run on every refresh. initBottomView returns early after its first run, while
        // initRefreshLayout sets its listener again.
        initBottomView();
        initRefreshLayout();
    }

    /**
     * Rebuilds the top tile grid for the org type. Types 1 and 2 get introduction, service, policy
     * and a showroom or legal tile, plus a party-building tile for members. Type 7 gets four
     * company tiles. Other types get introduction and photos, plus check-in and statistics tiles
     * depending on membership. Some tiles carry the non-member or pending-review hint that the
     * click listener shows instead of opening them.
     */
    private void initOrgHomeTopTab() {
        orgDetailHomeTopTabBeanList.clear();
        if (orgBean.getOrgType() == 1) {
            Intent intent = new Intent(this, GovShIntroActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("title", "商会介绍");
            intent.putExtra("isAdmin", isAdmin);
            ivOrgZfzc.setVisibility(View.VISIBLE);

            Intent intent11 = new Intent(this, NoticeListActivity.class);
            intent11.putExtra("orgId", orgId);
            intent11.putExtra("type", 6);
            intent11.putExtra("addMsg", addzx);
            intent11.putExtra("isAdmin", isAdmin);
            intent11.putExtra("orgSearch",orgBean.getOrgSearch());

            Intent intent1 = new Intent(this, PolicyListActivity.class);
            intent1.putExtra("orgId", orgId);
            intent1.putExtra("type", 1600);

            Intent intent2 = new Intent(this, ShowroomListActivity.class);
            intent2.putExtra("orgId", orgId);
            intent2.putExtra("isAdmin", isAdmin);

            // isJoin marks a non-member (codes 2 and 3), and isAudit is false only for a pending
            // application (code 2). Both are passed into the restricted tiles together with the
            // pending-review message.
            boolean isJoin = false;
            boolean isAudit = true;
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                isJoin = true;
            }
            if (orgBean.isOrg() == 2) {
                isAudit = false;
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会介绍",R.drawable.ic_org_top_tab_shjs,intent));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会服务",R.drawable.ic_org_top_tab_shfw,intent11,isJoin,isAudit,"你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策",R.drawable.ic_org_top_tab_zfzc,intent1,isJoin,isAudit,"你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展馆",R.drawable.ic_org_top_tab_cpzt,intent2));
            // The party-building tile is added only for members and is built with an empty string
            // instead of an Intent. The click handler sends a tile with no Intent and an empty URL
            // to ActivityUtil.toDjApp.
            if(!isJoin) {
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建专区",R.drawable.ic_org_top_tab_djzq,""));
            }

        } else if (orgBean.getOrgType() == 2) {
            ivOrgZfzc.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, GovShIntroActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("title", "协会介绍");
            intent.putExtra("isAdmin", isAdmin);

            Intent intent11 = new Intent(this, NoticeListActivity.class);
            intent11.putExtra("orgId", orgId);
            intent11.putExtra("type", 7);
            intent11.putExtra("addMsg", addzx);
            intent11.putExtra("isAdmin", isAdmin);
            intent11.putExtra("orgSearch",orgBean.getOrgSearch());

            Intent intent1 = new Intent(this, PolicyListActivity.class);
            intent1.putExtra("orgId", orgId);
            intent1.putExtra("type", 1600);

            Intent intent2 = new Intent(this, NoticeListActivity.class);
            intent2.putExtra("orgId", orgId);
            intent2.putExtra("type", 8);
            intent2.putExtra("addMsg", addzx);
            intent2.putExtra("isAdmin", isAdmin);
            intent2.putExtra("orgSearch",orgBean.getOrgSearch());

            boolean isJoin = false;
            boolean isAudit = true;
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                isJoin = true;
            }
            if (orgBean.isOrg() == 2) {
                isAudit = false;
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会介绍",R.drawable.ic_org_top_tab_shjs,intent));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会服务",R.drawable.ic_org_top_tab_shfw,intent11,isJoin,isAudit,"你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策",R.drawable.ic_org_top_tab_zfzc,intent1,isJoin,isAudit,"你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("法律标准",R.drawable.ic_org_detail_tab_flbz,intent2,isJoin,isAudit,"你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            if(!isJoin) {
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建专区",R.drawable.ic_org_top_tab_djzq,""));
            }
        }else if(orgBean.getOrgType()==7){//企业
            Intent intent = new Intent(this, OrgBaseDetailActivity.class);
            intent.putExtra("orgId", orgId);
            // Admins (codes 1 and 5) open the detail page with type 1, and everyone else with type
            // 0.
            intent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业介绍",R.drawable.ic_org_detail_tab_qyjs,intent));

            Intent intent2 = new Intent(this, OrgPhotographActivity.class);
            intent2.putExtra("orgId", orgId);
            intent2.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业风采",R.drawable.ic_org_detail_tab_qyfc,intent2));

            Intent intent3 = new Intent(this, ShowroomListActivity.class);
            intent3.putExtra("orgId", orgId);
            intent3.putExtra("isAdmin", isAdmin);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展馆",R.drawable.ic_org_detail_tab_qycpzt,intent3));

            Intent intent4 = new Intent(this, BusinessCooperationActivity.class);
            intent4.putExtra("orgId", orgId);
            // Only admins get type 1 on the business cooperation Intent; everyone else launches it
            // without a type extra.
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                intent4.putExtra("type", 1);
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商务合作",R.drawable.ic_org_detail_tab_swhz,intent4));
        } else {
            Intent intent = new Intent(this, OrgBaseDetailActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("组织介绍",R.drawable.ic_head_tab_zzjs,intent));
            Intent intent1 = new Intent(this, OrgPhotographActivity.class);
            intent1.putExtra("orgId", orgId);
            intent1.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("风采展示",R.drawable.ic_head_tab_fczs,intent1));
            // The check-in tile is only for members. Admins open it with type 1, and members get
            // type 0 when isSetup is 1; in both cases isHint is true. Otherwise no type is set,
            // isHint stays false, and the tile carries the message that the admin has not
            // configured check-in yet.
            if (orgBean.isOrg() != 2 && orgBean.isOrg() != 3) {
                Intent intent2 = new Intent(this, DailyAttendanceCardActivity.class);
                intent2.putExtra("relationId", orgId);
                intent2.putExtra("orgName", orgBean.getOrgName());
                intent2.putExtra("orgUrl", orgBean.getOrgUrl());
                boolean isHint = false;
                if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                    intent2.putExtra("type", 1);
                    isHint=true;
                } else if (orgBean.isSetup() == 1) {
                    intent2.putExtra("type", 0);
                    isHint=true;
                }
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工打卡",R.drawable.icon_org_yqzc,intent2,isHint,"温馨提示：管理员还未配置好打卡内容，请通知管理员或稍后再试"));
            }
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5){
                Intent intent3 = new Intent(this, DailyAttendanceCardInfoReportActivity.class);
                // Inside this branch the condition always holds, so isOrg is 1 here.
                int isOrg = orgBean.isOrg() == 1 || orgBean.isOrg() == 5 ? 1 : 0;
                intent3.putExtra("orgId", orgId);
                intent3.putExtra("orgName", orgBean.getOrgName());
                intent3.putExtra("orgUrl", orgBean.getOrgUrl());
                intent3.putExtra("isOrg", isOrg);
                intent3.putExtra("isParentOrg",orgBean.isParentOrgRw());
                intent3.putExtra("isShowType",false);
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工统计",R.drawable.icon_org_yqtj,intent3));

            }
        }
        // The grid gets one column per tile, so all tiles sit in one row. The adapter and layout
        // manager are created only on the first call, so the span count stays that of the first
        // tile list.
        int spanCount = orgDetailHomeTopTabBeanList.size();
        if (orgDetailHomeTopTabAdapter == null) {
            orgDetailHomeTopTabAdapter = new OrgDetailHomeTopTabAdapter(this, orgDetailHomeTopTabBeanList, R.layout.item_org_detail_home_top_tab);
            rvOrgHomeTopTab.setLayoutManager(new GridLayoutManager(this, spanCount));
            rvOrgHomeTopTab.setAdapter(orgDetailHomeTopTabAdapter);
            // Click order: a tile flagged isOrg prompts the user to join. Otherwise a clickable
            // tile starts its Intent, or, if it has none, opens the party app when the URL is
            // empty and the H5 page for a non-empty URL. A non-clickable tile shows its hint as a
            // toast.
            orgDetailHomeTopTabAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View item, int pos) {
                    final OrgDetailHomeTopTabBean bean = orgDetailHomeTopTabBeanList.get(pos);
                    if (bean.isOrg()){
                        final CustomDialog dialog = new CustomDialog(OldOrgDetailActivity.this);
                        dialog.setMessage("加入组织后才可查看");
                        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                dialog.dismiss();
                                ActivityUtil.toApplyJoinOrgActivity(OldOrgDetailActivity.this, orgId);
                            }
                        });
                        dialog.show();
                    }else{
                        if (bean.isClick()){
                            if (bean.getIntent()==null){
                                if(StringUtil.isEmpty(bean.getUrl())) {
                                    ActivityUtil.toDjApp(OldOrgDetailActivity.this);
                                }else {
                                    ActivityUtil.toH5WebActivity(OldOrgDetailActivity.this,bean.getUrl());
                                }
                                return;
                            }
                            startActivity(bean.getIntent());
                        }else{
                            GlobalKt.showToast(bean.getHint());
                        }
                    }
                }
            });
        }
    }

    /**
     * Formats the account balance when present. For admins it appends authority 15 to the list, so
     * a later showAdmin offers the org account entry. The account row itself ends up hidden in
     * every branch, so admins reach the account through the manager dialog.
     */
    private void showOrgAccount(boolean isOrgAdmin) {
        if (!StringUtil.isEmpty(orgBean.getOrgAccountBalance())) {
            // The balance is rounded half up to two decimals, so 12.5 becomes 12.50.
            BigDecimal bigDecimal=new BigDecimal(orgBean.getOrgAccountBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
            tvOrgAccountSize.setText("¥ "+bigDecimal.toString());
        }
        //组织管理员或超级管理员
        if (isOrgAdmin) {
            orgBean.getManagerAuthList().add(15);
            llOrgAccount.setVisibility(View.GONE);
        } else {
            if (orgBean.isAccountSeeAdmin() == 1) {//管理员是否开启了账户查看
                if (orgBean.isSeeAccount() == 1) {//会员是否可以查看
                    llOrgAccount.setVisibility(View.GONE);
                } else {
                    llOrgAccount.setVisibility(View.GONE);
                }
            } else {
                llOrgAccount.setVisibility(View.GONE);
            }
        }
    }

    //显示设置管理员
    private void showAdmin() {
        // Sorts orgBean's authority list ascending in place, then maps each id through
        // getOrgManageViewBean. Ids 1 to 6 and 15 become dialog entries in that order; the rest
        // only set flags or views. With no entries the manager row is hidden. Otherwise entry 1's
        // unaudited count shows the badge when above 0 and hides it at 0, and without entry 1 the
        // badge keeps its state.
        orgManageViewBeanList.clear();
        Collections.sort(orgBean.getManagerAuthList());
        for (Integer authId : orgBean.getManagerAuthList()) {
            OrgManageViewBean orgManageViewBean = getOrgManageViewBean(authId);
            if (orgManageViewBean != null) {
                orgManageViewBeanList.add(orgManageViewBean);
            }
        }
        if (orgManageViewBeanList.size() < 1) {
            rlOrgManager.setVisibility(View.GONE);
        } else {
            rlOrgManager.setVisibility(View.VISIBLE);
            for (OrgManageViewBean orgManageViewBean : orgManageViewBeanList) {
                if (orgManageViewBean != null && orgManageViewBean.getId() == 1) {
                    if (orgManageViewBean.getUnaudited() > 0) {
                        bradge.setVisibility(View.VISIBLE);
                        bradge.setCountText(orgManageViewBean.getUnaudited());
                    } else {
                        bradge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    //生日墙
    private void initBirthdayVp() {
        // Shows the birthday wall only when the list holds at least one user, and then splits the
        // users into carousel pages.
        int birthdayUserListSize = orgBean.getBirthdayUerList().size();
        llBirthday.setVisibility(View.VISIBLE);
        if (birthdayUserListSize < 1) {
            llBirthday.setVisibility(View.GONE);
        } else {
            llBirthday.setVisibility(View.VISIBLE);
            llBirthdayWish.setVisibility(View.VISIBLE);
            initViewPage(orgBean.getBirthdayUerList());
        }
    }

    /**
     * Pages of up to three users. The carousel adapter holds this list, so initViewPage refills it
     * in place instead of replacing it.
     */
    List<BirthdayUserListBean> mBirthdaylist = new ArrayList<>();
    private CYLoopPagerAdapter<BirthdayUserListBean> cyLoopPagerAdapter;
    private CYRollPagerView<BirthdayUserListBean> vpBirthDayView;

    //第一步，初始化Viewpage
    private void initViewPage(List<BirthdayUserBean> birthdayUserBeanList) {
        // Splits users into pages of three, with a final partial page. For example, 7 users give
        // maxPage 2 and modPage 1: page 0 holds users 0 to 2, page 1 holds users 3 to 5, and page
        // 2 holds user 6. An empty list produces no pages.
        if (mBirthdaylist.size() > 0) {
            mBirthdaylist.clear();
        }
        int birthSize = birthdayUserBeanList.size();
        int maxPage = birthSize / 3;
        int modPage = birthSize % 3;
        //分页组装，每页3个
        if (maxPage > 0) {
            for (int i = 0; i < maxPage; i++) {
                //有多少页
                List<BirthdayUserBean> list = new ArrayList<>();
                for (int j = i * 3; j < ((i + 1) * 3); j++) {
                    list.add(birthdayUserBeanList.get(j));
                }
                BirthdayUserListBean birthdayUserListBean = new BirthdayUserListBean(i, list);
                mBirthdaylist.add(birthdayUserListBean);
            }
        }
        if (modPage > 0) {
            List<BirthdayUserBean> list = new ArrayList<>();
            for (int i = birthSize - modPage; i < birthSize; i++) {
                list.add(birthdayUserBeanList.get(i));
            }
            BirthdayUserListBean birthdayUserListBean = new BirthdayUserListBean(maxPage, list);
            mBirthdaylist.add(birthdayUserListBean);
        }
        // The adapter is created on the first call only; later calls just refill mBirthdaylist and
        // notify. The maxPage and modPage values seen inside bindDataToView are those of that
        // first call.
        if (cyLoopPagerAdapter == null) {
            //渲染Viewpage
            cyLoopPagerAdapter = new CYLoopPagerAdapter<BirthdayUserListBean>(vpBirthDayView, mBirthdaylist) {
                @Override
                public void bindDataToView(CYLoopPagerAdapter.ViewHolder viewHolder, int i, BirthdayUserListBean birthdayUserListBean) {
                    mGvTab = viewHolder.getView(R.id.gvUserView);
                    // With fewer than three users in total there is a single page, and its
                    // container weight and grid column count equal the user count. For example, 2
                    // users give weight 2 and two columns.
                    if (maxPage == 0 && modPage > 0) {
                        if (modPage == 1) {
                            llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                            mGvTab.setNumColumns(1);
                        } else if (modPage == 2) {
                            llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                            mGvTab.setNumColumns(2);
                        } else {
                            llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                            mGvTab.setNumColumns(3);
                        }
                    }
                    List<BirthdayUserBean> birthdayUserBeanList = birthdayUserListBean.getBirthdayUserList();
                    // bindDataToView stores the page's grid in mGvTab just before this call, and
                    // getloopUserList attaches its adapter to that field, so the two must run in
                    // this order.
                    getloopUserList(birthdayUserBeanList);
                }

                @Override
                public void onItemClick(int i, BirthdayUserListBean birthdayUserListBean) {

                }

                @Override
                public int getItemLayoutID(int i, BirthdayUserListBean birthdayUserListBean) {
                    return R.layout.item_org_birthday_viewpage;
                }
            };
            //设置轮播
            vpBirthDayView.setAdapter(cyLoopPagerAdapter, 3000, null);
        }
        cyLoopPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh adapter for one page's users and attaches it to the grid last stored in
     * mGvTab.
     */
    private void getloopUserList(List<BirthdayUserBean> tabList) {
        mTabAdapter = new CommonAdapter<BirthdayUserBean>(this, R.layout.item_org_user_birhday, tabList) {
            @Override
            protected void convert(ViewHolder holder, final BirthdayUserBean bean, int position) {
                holder.setImageRes(R.id.ivUserPhoto, bean.getPhoto());
                holder.setText(R.id.tvUserName, bean.getRealName());
                TextView tvBirthdaySay = holder.getView(R.id.tvBirthdaySay);
                CardView cardView = holder.getView(R.id.wishContent);
                // The wish card shows only for non-empty content, with text tinted by the user's
                // font color.
                if (bean.getContent() == null || bean.getContent().length() < 1) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    tvBirthdaySay.setText(bean.getContent());
                    tvBirthdaySay.setTextColor(StringUtil.getColor(bean.getFontColor()));
                }
                // Sex 1 gets the 过N岁 age label and any other value the 幸福N周年 label. Sex also picks
                // the boy or girl icon below.
                if (bean.getSex() == 1) {
                    holder.setText(R.id.tvBirthdayUserDisplayAge, "过" + bean.getAge() + "岁");
                } else {
                    holder.setText(R.id.tvBirthdayUserDisplayAge, "幸福" + bean.getAge() + "周年");
                }
                ImageView ivCover = holder.getView(R.id.ivGift);
                if (bean.getCover() == null || bean.getCover().isEmpty()) {
                    ivCover.setVisibility(View.GONE);
                } else {
                    // The gift image width scales dimension x100 by the cover ratio, so 100 px
                    // times 1.5 gives 150 px. Its height matches the parent.
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (getResources().getDimension(R.dimen.x100) * bean.getCoverRatio()), LinearLayout.LayoutParams.MATCH_PARENT);
                    ivCover.setLayoutParams(llp);
                    ivCover.setVisibility(View.VISIBLE);
                    GlobalKt.showImg(bean.getCover(), ivCover);
                }
                ImageView tvSex = holder.getView(R.id.tvUserSex);
                tvSex.setImageResource(bean.getSex() == 1 ? R.drawable.ic_birthday_boy : R.drawable.ic_birthday_girl);
                ImageView ivBirthdayLeo = holder.getView(R.id.ivBirthdayLeo);
                ivBirthdayLeo.setImageResource(StringUtil.getConstellation(bean.getBirthday()));
                TextView tvBirthdayUserDisplayTime = holder.getView(R.id.tvBirthdayUserDisplayTime);
                holder.getView(R.id.relBirthdayWishSend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-members get the join prompt. Members are routed by entry type: 1
                        // opens the gift list with isAdmin as 1 or 0, 2 opens the party with its
                        // id, and any other type opens the wish page with the bean.
                        if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                            final CustomDialog dialog = new CustomDialog(OldOrgDetailActivity.this);
                            dialog.setMessage("加入组织后才可查看");
                            dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesOnclick() {
                                    dialog.dismiss();
                                    ActivityUtil.toApplyJoinOrgActivity(OldOrgDetailActivity.this, orgId);
                                }
                            });
                            dialog.show();
                        } else {
                            switch (bean.getType()) {
                                case 1: //组织礼物
                                    int isAdminUser = isAdmin ? 1 : 0;
                                    startActivity(new Intent(OldOrgDetailActivity.this, GiftListActivity.class)
                                            .putExtra("isAdmin", isAdminUser)
                                            .putExtra("orgId", orgId));
                                    break;
                                case 2: //派对
                                    startActivity(new Intent(mContext, BirthdayPartyActivity.class)
                                            .putExtra("actId", bean.getPartyId()));
                                    break;
                                default:
                                    startActivity(new Intent(mContext, BirthdayWishActivity.class)
                                            .putExtra("bean", bean));
                                    break;
                            }
                        }
                    }
                });
                tvBirthdayUserDisplayTime.setTextColor(StringUtil.getTitleColor(bean.getFontColor()));
                tvBirthdayUserDisplayTime.setText(bean.getDayTime());
            }
        };
        this.mGvTab.setAdapter(this.mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * A selection by a non-member closes the page. Otherwise the position indexes
     * orgManageViewBeanList in showAdmin's sorted order. Invite (id 3) opens the share dialog with
     * the mini-program option, id 7 opens the add-activity flow, and other entries start their
     * Intent when they have one.
     */
    @Override
    public void onOrgManagerCallBack(int position) {
        if (!isNextClick) {
            finish();
            return;
        }
        OrgManageViewBean orgManageViewBean = orgManageViewBeanList.get(position);
        if (orgManageViewBean.getId() == 3) {
            showShareDialog(true);
        } else if (orgManageViewBean.getId() == 7) {
            startAddWish();
        } else if (orgManageViewBean.getIntent() != null) {
            startActivity(orgManageViewBean.getIntent());
        }
    }
    //加关注
    private void addAttention(String orgId) {
        // Posts the follow request. On success the local status becomes "1", so the next click
        // unfollows, the button is redrawn, and the org and home lists are told through EventBus
        // to reload. A failure only shows the server message.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(v -> {
                orgBean.setAttentionStatus("1");
                ivGzOrg.setImageResource(R.drawable.icon_org_gz_ed);
                tvGzOrg.setText("已关注");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
    //取消关注
    private void cancelAttention(String orgId) {
        // Mirrors addAttention: on success the status becomes "-1", which onClick treats as not
        // followed.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(v -> {
                orgBean.setAttentionStatus("-1");
                ivGzOrg.setImageResource(R.drawable.icon_org_no_gz);
                tvGzOrg.setText("关注");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
    private boolean isNextClick = true;//未加入组织时禁止后续点击事件
    private int rlOrgInfoEdit = 0;//组织信息编辑
    /**
     * Set by authority 2 in getOrgManageViewBean and read by the birthday row click to choose the
     * manager type.
     */
    private boolean isBirthdayManage = false;
    /**
     * True for codes 1 and 5. refreshOrgInfo sets it before the tiles are built, and it is passed
     * to tiles, fragments and the gift list.
     */
    private boolean isAdmin = false;
    private int management = 0;//查询成员管理 0：不显示 1：显示
    private int addAtv = 0; //添加活动 0：不显示 1：显示
    private int addgg = 0; //添加公告 0：不显示 1：显示
    private int addzy = 0; //添加通知 0：不显示 1：显示
    private int addzx = 0; //添加资讯 0：不显示 1：显示
    /**
     * Set to 1 by authority 11, but only when the org is certified (auth status 2).
     */
    private int adddj = 0; //党建专区
    /**
     * Index of the bottom page being shown. onPageScrolled writes it and the load-more listener
     * reads it; it starts at 1.
     */
    private int indexPage = 1;
    /**
     * Turns one authority id into either a manager dialog entry or a side effect. Ids 1 to 6 and
     * 15 return an entry with label, order string, icon and Intent; invite has no Intent and is
     * handled in onOrgManagerCallBack. Ids 7 to 14 set publish flags or enable editing and
     * certification, then return null, as any unknown id does. The analytics events for ids 2 to 6
     * fire on every showAdmin pass, not on click.
     */
    private OrgManageViewBean getOrgManageViewBean(int id) {
        // 审核列表
        if (id == 1) {
            Intent intent = new Intent(this, OrgReviewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            // The review entry also carries the unaudited count, which showAdmin uses for the
            // badge.
            return new OrgManageViewBean(id, "审核列表", "1", R.drawable.ic_zzgl0, intent, orgBean.getUnaudited());
        } else if (id == 4) { // 组织管理架构权限
            MobclickAgent.onEvent(this, "app_org_structure");
            Intent intent = new Intent(this, OrgStructureActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            intent.putExtra("orgType", orgBean.getOrgType());
            return new OrgManageViewBean(id, "组织架构", "2", R.drawable.ic_zzgl5, intent);
        } else if(id == 5){ // 小组管理权限
            MobclickAgent.onEvent(this, "app_org_group_manage");
            Intent intent = new Intent(this, OrgGroupListActivity.class);
            intent.putExtra("orgId", orgId);
            return new OrgManageViewBean(id, "小组管理", "3", R.drawable.ic_zzgl9, intent);
        } else if(id == 6){ // 管理员设置权限
            MobclickAgent.onEvent(this, "app_org_manager");
            Intent intent = new Intent(this, OrgManagerActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            return new OrgManageViewBean(id, "管理员设置", "4", R.drawable.ic_zzgl8, intent);
        } else if(id == 2){ // 生日管理
            MobclickAgent.onEvent(this, "app_org_birth_manage");
            isBirthdayManage = true;
            Intent intent = new Intent(this, BirthdayManageActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("type", 1);
            return new OrgManageViewBean(id, "生日管理", "5", R.drawable.ic_zzgl7, intent);
        } else if (id == 3) { // 邀请加入
            MobclickAgent.onEvent(this, "app_org_join");
            return new OrgManageViewBean(id, "邀请加入", "6", R.drawable.ic_zzgl1, null);
        } else if (id == 15) { // 组织账户
            Intent intent = new Intent(this, OrgAccountActivity.class);
            intent.putExtra("orgId", orgId);
            return new OrgManageViewBean(id, "组织账户", "15", R.drawable.ic_zzzh1, intent);
        }
        if (id == 7) addAtv = 1;
        if (id == 8) addgg = 1;
        if (id == 9) addzx = 1;
        if (id == 10) addzy = 1;
        if (id == 11) {
            if (orgBean.getAuthStatus() == 2) {
                adddj = 1;
            }
        }
        if (id == 12) management = 1;
        if(id == 14){
            // Registers the click on the view looked up as tvAuthStatus; onClick opens the
            // certification list for it.
            findViewById(2131232689).setOnClickListener(this); // 认证点击
            if(orgBean.getAuthStatus() == 0){
                tvAuthStatus.setText("去认证");
                tvAuthStatus.setVisibility(View.VISIBLE);
            }else if(orgBean.getAuthStatus() == 1){
                tvAuthStatus.setText("审核中");
                tvAuthStatus.setVisibility(View.VISIBLE);
            }else if(orgBean.getAuthStatus() == 2){
                tvAuthStatus.setVisibility(View.GONE);
                ivCertification.setVisibility(View.VISIBLE);
            }
        }
        if(id == 13){
            // Authority 13 makes the info row clickable and shows the change-photo control. The
            // resulting rlOrgInfoEdit of 1 is sent to the settings page.
            findViewById(R.id.rlOrgInfo).setOnClickListener(this);
            findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);
            rlOrgInfoEdit = 1;
        }
        return null;
    }
    /**
     * Only shows or hides the offline panel from current connectivity. The panel's refresh button
     * calls loadData again.
     */
    private void showNoNetWork() {
        if (AppCommonUtil.isNetworkAvailable(this)) {
            llNoNetWork.setVisibility(View.GONE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a cached response for orgId (cache type 1) at once when one exists, and otherwise
     * shows the loading indicator. The network response is stored and parsed only when it differs
     * from the cache, so an unchanged response does not redraw twice. A request failure shows the
     * message and closes the page, even when cached data is already on screen.
     */
    private void loadData() {
        LocalCacheBean localCacheBean = DbUtils.checkDataBean(orgId, 1);
        if (localCacheBean != null) {
            ParseData(localCacheBean.getContent());
        } else {
            showLoad();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(v -> {
                closeLoad();
                if (localCacheBean == null || !StringUtil.equals(localCacheBean.getContent(), v)) {
                    if (localCacheBean != null) {
                        localCacheBean.setContent(v);
                        DbUtils.updateDataBean(localCacheBean);
                    } else {
                        DbUtils.saveData(orgId, v, 1);
                    }
                    ParseData(v);
                }
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Reads the response's data object into orgBean. Malformed JSON or a missing data object
     * throws, and so can refreshOrgInfo itself. Any such exception shows a network-error toast and
     * closes the page.
     */
    private void ParseData(String response) {
        try {
            orgBean = new Gson().fromJson(new JSONObject(response).getJSONObject("data").toString(), OrgBean.class);
            refreshOrgInfo();
        } catch (Exception e) {
            GlobalKt.showToast("网络出错，请确认网络或稍后使用");
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Request code passed to PictureSelector.forResult for cropped cover pictures and matched in
     * onActivityResult.
     */
    int requestCrop = 0x67;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each cropped result is uploaded separately. Request code 0x77 instead returns a ready
        // image URL in the top_url extra, which is saved as the cover without an upload.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                String path = media.getCutPath();
                upload(path);
            }
        } else if (requestCode == 0x77 && data != null) {
            String url = data.getStringExtra("top_url");
            if (!url.isEmpty()) {
                mTopImgUrl = url;
                updateOrg(url);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the loading indicator up across both the image upload and the cover update. An upload
     * failure closes it here, and updateOrg closes it on either of its outcomes.
     */
    private void upload(String path) {
        showLoad();
        uploadImage(path,(b,s)->{
            if (b){
                updateOrg(s);
            }else{
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Cover URL last shown by refreshOrgInfo or chosen through the 0x77 result.
     */
    String mTopImgUrl = "";

    /**
     * Saves the new cover URL on the org, sending orgId as id. On success it reloads the page so
     * the new cover comes from the server response.
     */
    private void updateOrg(String topUrl){
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("coverUrl", topUrl);
            http.success(v -> {
                closeLoad();
                loadData();
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * One-shot flag: NO_REFRESH_ORG_DRTAIL clears it so that the next onResume skips reloading,
     * and onResume sets it back to true every time.
     */
    private boolean mIsRefresh = true;
    /**
     * Runs on the main thread, so it may touch srlOrgDetail directly. The load-more spinner is
     * ended only while it is loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        switch (event.getWart()) {
            case MessageEvent.ORG_DETAIL_LOADER_STOP:
                if(srlOrgDetail.isLoading()) {
                    srlOrgDetail.finishLoadmore();
                }
                break;
            case MessageEvent.NO_REFRESH_ORG_DRTAIL:
                mIsRefresh = false;
                break;
        }
    }

    /**
     * Activity type "13" opens the wish sub-type dialog, where "14" starts a birthday wish, "15" a
     * hundred-day banquet with the bean, and anything else a birthday party. Any other activity
     * type opens the add-activity page with the org details and addAtv as userauth.
     */
    private void startAddWish() {
        new ActivityTypeDialog(this, 0).show(atvType -> {
            if (atvType.equals("13")) {
                new ActivityWishTypeDialog(this).show(wishType -> {
                    if (wishType.equals("14")) {//生日愿望
                        MobclickAgent.onEvent(this, "app_org_act_birth");
                        startActivity(new Intent(this, AddCommonWishActivity.class));
                    } else if (wishType.equals("15")) {//百日宴
                        MobclickAgent.onEvent(this, "app_org_act_hundred_days");
                        startActivity(new Intent(this, AddHundredDayWishActivity.class).putExtra("orgBean", orgBean));
                    } else {//生日派对
                        MobclickAgent.onEvent(this, "app_org_act_birthday_banquet");
                        startActivity(new Intent(this, AddBirthdayPartyActivity.class).putExtra("orgBean", orgBean));
                    }
                });
            } else {
                Intent intent = new Intent(this, AtvAddActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("actType", atvType);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                intent.putExtra("orgSearch", orgBean.getOrgSearch());
                intent.putExtra("userauth", addAtv);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the publish dialog: 1 adds an activity or wish, 2 news with addzx, 3 a notice with
     * addgg, 4 an image post, and 5 an opportunity. Option 5 needs a non-empty digital commerce
     * value and otherwise asks the user to get certified. A callback from a non-member closes the
     * page.
     */
    @Override
    public void onCallBack(int id) {
        if (!isNextClick) {
            finish();
            return;
        }
        Intent intent = null;
        if (id == 1) {
            startAddWish();
        } else if (id == 2) {
            MobclickAgent.onEvent(this, "app_org_information");
            intent = new Intent(this, NoticeAddActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addzx);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NEWS());
        } else if (id == 3) {
            intent = new Intent(this, NoticeAddActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addgg);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
        } else if (id == 4) {
            ActivityUtil.toPostImageActivity(this, orgId, orgBean.getOrgSearch());
        } else if (id == 5) {
            if (StringUtil.isEmpty(orgBean.getDigitalCommerce())) {
                GlobalKt.showToast("您的组织还未认证，请先进行认证");
                return;
            } else {
                ActivityUtil.toPostChanceActivity(this, orgId, orgBean.getOrgSearch());
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is cleared before reloading. Only authority 12, replayed during the reload, sets it
        // back to 1.
        // onResume does the initial load as well as reloads after returning from other pages.
        if (mIsRefresh) {
            management = 0;
            loadData();
        }
        mIsRefresh = true;
    }

    /**
     * Shows the same pending state that refreshOrgInfo shows for code 2, which holds until the
     * next reload.
     */
    @Override
    public void onApplyJoinCallBack() {
        btnApplyJoin.setText("审核中");
        btnApplyJoin.setEnabled(false);
        GlobalKt.showToast("已提交组织审核，请耐心等待");
    }

    /**
     * The blur runs only while the activity is visible; onStop pauses it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        blurLayout.startBlur();
    }

    @Override
    protected void onStop() {
        super.onStop();
        blurLayout.pauseBlur();
    }

    /**
     * Unregisters the EventBus subscription made in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Layout is done by the time the window gains focus, so the top of ll_old_view is read here
     * rather than in onCreate. It is re-read on every focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            mOldViewTop = ll_old_view.getTop();
        };
    }

    /**
     * The mini-program option is added only when isShowWx is true, which is the case for the
     * manager invite entry. The share-to-friends option is always set: it saves a screenshot of
     * the share card to a file and passes the file path along with the org id and name.
     */
    private void showShareDialog(boolean isShowWx) {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        if (isShowWx) {
            sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
                @Override
                public void shareCallBack() {
                    shareOrg();
                }
            });
        }
            sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
                @Override
                public void shareCallBack() {
                    String path = FileUtils.getFile(AppCommonUtil.initScreenshot(llShare)).getAbsolutePath();
                    ActivityUtil.toOrgFriendListActivity(OldOrgDetailActivity.this,
                            2,
                            orgId,
                            orgBean.getOrgName(),
                            "",
                            orgId,
                            path);
                }
            });

        sharePublishDialog.show();
    }

    /**
     * Sends a mini-program card to a chat session. The path opens the org home with orgBean's id,
     * the title reads as the user inviting the recipient to join the org, and the thumbnail is the
     * share card screenshot. Without the app installed it only shows a toast.
     */
    private void shareOrg() {
        if(!GlobalKt.isWeixinAvilible(this)){
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();
        miniProgramObj.userName = GlobalKt.getOrgUserName();
        miniProgramObj.path = String.format(Locale.CHINA,"/pages/orgHome/orgHome?id=%s",orgBean.getId());
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = String.format(Locale.CHINA,"%s邀请您加入%s",
                GlobalKt.getUserInfoBean().getRealName(),
                orgBean.getOrgName());
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(llShare), true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxapi.sendReq(req);
    }

}
