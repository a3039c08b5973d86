/*
 * Shows one organization's home page and the actions a viewer can take on it. onResume calls
 * loadData, which at once renders a cached copy of the org record (cache type 32, keyed by orgId)
 * and re-renders when the server's response differs. ParseData turns the JSON into orgBean, and
 * refreshOrgInfo rebuilds the header, top tab grid, management entries, birthday carousel and the
 * four-page content pager from it. Most branches test orgBean.isOrg(), where 2 and 3 lock member
 * features and 1 and 5 grant admin flags, and orgBean.getOrgType(). Permission flags set during a
 * refresh are later passed as extras to screens opened from clicks, dialogs and the publish
 * pop-up, and handlers that read orgBean assume at least one parse has finished.
 */
package com.britetia.activity;

import com.britetia.utils.adapterUtil.ViewHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.dues.DuesListActivity;
import com.britetia.activity.hot.HotDetailActivity;
import com.britetia.activity.policy.PolicyListActivity;
import com.britetia.activity.showroom.ShowroomListActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.adapter.OrgDetailHomeTopTabAdapter;
import com.britetia.bean.BaseBoolDataBean;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgDetailHomeTopTabBean;
import com.britetia.bean.OrgManageViewBean;
import com.britetia.bean.OrgSelectEnterpriseBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.dialogfragment.ApplyJoinDialogFragment;
import com.britetia.dialogfragment.EnterpriseDialogFragment;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.OrgAtvFragment;
import com.britetia.fragment.OrgChanceFragment;
import com.britetia.fragment.OrgCircleFragment;
import com.britetia.fragment.OrgTrendsFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.CommonPopWindow;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomOrgManagerDialog;
import com.britetia.utils.widgets.CustomOrgPubDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.SelectPicDialog;

import io.alterac.blurkit.BlurLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements four callbacks: the CustomOrgPubDialog publish choice (onCallBack), view clicks
 * (onClick), the ApplyJoinDialogFragment submit (onApplyJoinCallBack) and the
 * CustomOrgManagerDialog entry choice (onOrgManagerCallBack). When isNextClick is false, the
 * publish and manager callbacks finish the activity instead of acting.
 */
public class OrgDetailActivity extends BaseActivity implements CustomOrgPubDialog.OnOrgPublishCallBack, View.OnClickListener, ApplyJoinDialogFragment.OnApplyJoinCallBack, CustomOrgManagerDialog.OnOrgManagerCallBack {

    private final String TAG = OrgDetailActivity.class.getName();
    private LinearLayout llShareLeft;
    private LinearLayout llShareRight;
    private LinearLayout llAttentionRight;

    private LinearLayout llBackHome;

    private TextView tvGzOrg;
    private ImageView ivGzOrg;

    /**
     * Management entries that showAdmin builds from orgBean's manager auth ids. The same list is
     * handed to CustomOrgManagerDialog, and the position that dialog reports back is used as an
     * index into it. The list must therefore not be rebuilt between opening the dialog and
     * handling its callback.
     */
    private List<OrgManageViewBean> orgManageViewBeanList = new ArrayList<>();

    private Toolbar toolbar;
    private LinearLayout llSet;
    private BlurLayout blurLayout;
    private RelativeLayout rvOrgMember;
    private ImageView ivMember1;
    private ImageView ivMember2;
    private ImageView ivMember3;
    private TextView tvOrgMemberNum;
    private LinearLayout llShare;
    private LinearLayout llOrgAccount;
    private TextView tvOrgAccountSize;
    private SmartTabLayout smartTabLayout;
    private ViewPager customViewPager;
    private TextView tvjoinOrg;
    private TextView tvLookMore;
    private PileAvertView pileAvertView;
    private TextView tvUserNum;
    private ImageView ivOrgShareBtn;
    private LinearLayout llOldBottom;
    private LinearLayout llCheckBottom;
    private ImageView ivInviteNo;
    private ImageView ivInviteOk;
    private ImageView ivShareUserImg;
    private TextView tvShareOrgName;
    private LinearLayout llShareTopUrl;
    private ImageView ivShareTopUrl;
    private ImageView ivOrgMsg;
    /**
     * Comes from the "isCheck" extra. initViewNew reads it, so initView must run first. A value of
     * 1 swaps the normal bottom bar for the approve/reject bar that drives checkApplyJoin.
     */
    private int isCheck = 0;

    private LinearLayout llNoNetWork;
    private TextView tvNetRefresh;
    private ImageView ivNetBack;
    /*key值*/
    String orgId = "";
    String socialId = "";
    /**
     * Becomes 1 only when showAdmin meets auth id 12. It is forwarded as the "type" extra of the
     * member list screen.
     */
    private int management = 0;
    /**
     * These flags start at 0 and are only ever assigned 1. refreshOrgInfo sets the first five for
     * isOrg 1 and 5, and sets addhfsz only for isOrg 5. getOrgManageViewBean sets addAtv, addgg,
     * addzx, addzy and addhfsz for auth ids 7, 8, 9, 10 and 15. Nothing shown resets them, so once
     * granted they stay 1 for the life of the activity, across reloads. They travel as "addMsg",
     * "userauth" or fee-related extras to the screens opened from here.
     */
    private int addAtv = 0;//活动权限
    int addgg = 0;//通知权限
    private int addzy = 0;//商会资源
    int addzx = 0;//商会资讯
    private int adddj = 0;//党建引领
    private int addhfsz = 0;//会费管理权限

    /**
     * Red dot shown when orgBean.getUnaudited() is above 0. The management badge in showAdmin is
     * driven by the same count, copied into the review entry.
     */
    private TextView tvRedNum;

    private RelativeLayout rlOrgManager;
    private RelativeLayout rlManager;
    private TextView tvLiveList;

    private ImageView ivManager;

    /**
     * Adapter for today's birthday list inside the showBirthdayDialog dialog. getGovList recreates
     * it each time the dialog opens.
     */
    CommonAdapter mBirAdapter;

    private ImageView cpOrgLogo;
    private ImageView ivOrgBg;
    private TextView tvOrgName;
    private TextView tvHot;//活跃度活跃值
    private Button btnApplyJoin;
    private BradgeView bradge;
    private ImageView ivCertification;
    private TextView tvAuthStatus;

    private LinearLayout llBirthday;
    boolean addCircle = false;
    /**
     * Birthday carousel. initViewPage replaces its adapter on every refresh and enables
     * auto-scroll only when there is more than one page.
     */
    private CYRollPagerView<VPFatherBean<BirthdayUserBean>> vpBirthDayView;//轮播图

    private LinearLayout llBirthdayViewPage;
    private LinearLayout llBirthdayWish;
    private GridView mGvTab;

    /**
     * The parsed org record. Each ParseData call replaces it wholesale, and it is null until the
     * first parse. Every click handler and callback that dereferences it therefore depends on
     * loadData having succeeded at least once.
     */
    OrgBean orgBean;

    private int indexPage = 1;//0: 圈子  1:活动 2：动态 3：商机

    /**
     * Request code shared by the gallery and camera pickers in onClick. onActivityResult matches
     * on it together with RESULT_OK.
     */
    int requestCrop = 103;

    FragmentAdapter adapter;

    /**
     * Gate for member-only actions. refreshOrgInfo sets it true for isOrg 0, 1 and 5 and false for
     * 2 and 3, while isOrg 4 leaves the previous value. When false, onClick skips its final
     * switch, and the publish and manager callbacks finish the activity instead of acting.
     */
    private boolean isNextClick = true;
    /**
     * Reset to 0 at the start of each refreshOrgInfo and set to 1 only when auth id 51 is
     * processed. OrgSetActivity receives it as "isInfoEdit".
     */
    private int rlOrgInfoEdit = 0;
    /**
     * Set true by getOrgManageViewBean for auth id 2 and never reset. It picks type 1 rather than
     * 2 when the birthday row opens BirthdayManageActivity.
     */
    boolean isBirthdayManage = false; //是否有生日管理权限
    /**
     * True only for isOrg 1 or 5. It is recomputed on each refresh before showOrgAccount, the top
     * tabs and the page fragments read it. The fragments only receive the value present when
     * initBottomView first builds them.
     */
    boolean isAdmin = false;
    /**
     * Cover image address. It is taken from orgBean when longer than five characters, or from a
     * picked system image in onActivityResult.
     */
    String mTopImgUrl = "";
    private boolean mIsRefresh = true;

    /**
     * Pages for the birthday carousel. initViewPage assigns it a new list built from mBlist on
     * every call.
     */
    List<VPFatherBean<BirthdayUserBean>> mBirthdaylist = new ArrayList<>();
    /**
     * Copy of orgBean's birthday users. refreshOrgInfoNew refills it at the top of refreshOrgInfo,
     * so it is current by the time initBirthdayVp and initViewPage read it later in the same
     * refresh.
     */
    List<BirthdayUserBean> mBlist = new ArrayList<>();
    private CYLoopPagerAdapter<VPFatherBean<BirthdayUserBean>> cyLoopPagerAdapter;
    private ListView mListView;
    private CommonAdapter mTabAdapter;
    private Button btnOrgAddShow;
    private NoScrollRecyclerView rvOrgHomeTopTab;
    OrgDetailHomeTopTabAdapter orgDetailHomeTopTabAdapter;
    /**
     * Backing list of the top tab grid. It is cleared and refilled in place and never reassigned,
     * because the adapter keeps the reference it was built with. The click listener also indexes
     * it by adapter position.
     */
    List<OrgDetailHomeTopTabBean> orgDetailHomeTopTabBeanList = new ArrayList<>();
    private TextView tvOrgHomeTopZzzh;
    private ImageView ivOrgZfzc;
    /**
     * Filled asynchronously by myIsCreateLive. If the publish pop-up is opened before that
     * response arrives, the pop-up is built without the live entry and with the smaller height.
     */
    private boolean mIsCreateLive = false;
    /**
     * Both come from intent extras and only affect the page initBottomView selects. Business goes
     * to page 3 and news to page 2; business wins when both are set.
     */
    private boolean isCreateBusiness = false;
    private boolean isCreateNews = false;

    private int location = 0;

    /**
     * Order matters here. initView reads the intent (isCheck, orgId) before initViewNew uses
     * isCheck, and the views must exist before blurLayout is hidden. No org data is requested
     * here: the first load happens in onResume because mIsRefresh starts true. myIsCreateLive runs
     * once per instance.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentStatus(this);
        initView();
        initViewNew();
        initToolbar();
        blurLayout.setVisibility(View.GONE);
        showNoNetWork();
        myIsCreateLive();
    }

    /**
     * The four content pages, in the order the pager shows them. receiveEvent casts index 3 to
     * OrgChanceFragment and index 2 to OrgTrendsFragment, so any reordering here must be mirrored
     * there.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void initView() {

        // A link-launched intent carries the id only in its URI. Copying it into the "orgId" extra
        // lets the next lines read both launch styles the same way; for a URI whose query has
        // id=42, orgId becomes "42".
        if (getIntent().getData() != null) {//如果是外链进来的页面
            Uri uri = getIntent().getData();
            getIntent().putExtra("orgId", uri.getQueryParameter("id"));
        }

        orgId = getIntent().getStringExtra("orgId");
        socialId = getIntent().getStringExtra("socialId");
        isCheck = getIntent().getIntExtra("isCheck", 0);

        location = getIntent().getIntExtra("location", 0);

        isCreateBusiness = getIntent().getBooleanExtra("isCreateBusiness", false);
        isCreateNews = getIntent().getBooleanExtra("isCreateNews", false);

        // onClick treats this view's id exactly like headBack and finishes the activity.
        findViewById(2131231450).setOnClickListener(this);
        findViewById(R.id.ivHeadMore).setOnClickListener(this);
        findViewById(R.id.headBack).setOnClickListener(this);

        llShareLeft = findViewById(R.id.ll_org_share);
        llShareLeft.setOnClickListener(this);
        llShareRight = findViewById(R.id.ll_org_share_right);
        llShareRight.setOnClickListener(this);
        llAttentionRight = findViewById(R.id.ll_org_attention_right);
        llAttentionRight.setOnClickListener(this);

        tvGzOrg = findViewById(R.id.tv_gz_org);
        ivGzOrg = findViewById(R.id.iv_gz_org);

        llSet = findViewById(R.id.ll_org_set);
        llSet.setOnClickListener(this);
        llBackHome = findViewById(R.id.ll_back_home);
        llBackHome.setOnClickListener(this);
        llBackHomeRight = findViewById(R.id.ll_back_home_right);
        llBackHomeRight.setOnClickListener(this);
        blurLayout = findViewById(R.id.curBlurLayout);
        bradge = findViewById(R.id.bradge);

        btnOrgAddShow = findViewById(R.id.btn_org_add_show);
        btnOrgAddShow.setOnClickListener(this);

        ivMember1 = findViewById(R.id.ivMember1);
        ivMember2 = findViewById(R.id.ivMember2);
        ivMember3 = findViewById(R.id.ivMember3);
        tvOrgMemberNum = findViewById(R.id.tvOrgMemberNum);
        btnApplyJoin = findViewById(R.id.btnApplyJoin);
        btnApplyJoin.setOnClickListener(this);

        llShare = findViewById(R.id.ll_share);
        llOrgAccount = findViewById(R.id.llOrgAccount);

        ivShareUserImg = findViewById(R.id.ivShareUserImg);
        tvShareOrgName = findViewById(R.id.tvShareOrgName);
        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        ivShareTopUrl = findViewById(R.id.ivShareTopUrl);
        ivOrgMsg = findViewById(R.id.ivOrgMsg);
        ivOrgMsg.setOnClickListener(this);

        cpOrgLogo = findViewById(R.id.teamLogo);
        ivOrgBg = findViewById(R.id.ivOrgBg);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvHot = findViewById(R.id.tvHot);
        ivCertification = findViewById(R.id.ivCertification);
        ivCertification.setOnClickListener(this);
        tvAuthStatus = findViewById(R.id.tvAuthStatus);
        llBirthday = findViewById(R.id.ll_org_birthday);
        llBirthdayWish = findViewById(R.id.ll_birthday_wish);
        llBirthday.setOnClickListener(this);

        vpBirthDayView = findViewById(R.id.vpBirthday);
        llBirthdayViewPage = findViewById(R.id.ll_birthday_viewPage);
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

        smartTabLayout = findViewById(R.id.stl_org_detail);
        customViewPager = findViewById(R.id.nsvp_org_detail);


        rvOrgMember = findViewById(R.id.rvOrgMember);
        rvOrgMember.setOnClickListener(this);
        tvRedNum = findViewById(R.id.tvRedNum);

        ivManager = findViewById(R.id.ivManager);
        ivManager.setOnClickListener(this);
        rlManager = findViewById(R.id.rlManager);
        tvLiveList = findViewById(R.id.tvLiveList);//直播列表

        // The live-list click goes to a separate listener class constructed with this activity.
        tvLiveList.setOnClickListener(new OrgDetailActivityLiveListClickListener(this));

        // This replaces the listener attached to ivOrgMsg earlier in initView, since a view keeps
        // only its last click listener. Taps go to the router call, not to onClick.
        ivOrgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.setRouterGoTo(OrgDetailActivity.this);
            }
        });
    }

    /**
     * Builds the pager once per activity: the adapter check returns early on later refreshes, so
     * the fragments keep the orgId and isAdmin they were constructed with. Titles and fragments
     * are cleared before being refilled so the two lists stay the same length.
     */
    private void initBottomView() {

        if (customViewPager.getAdapter() != null) {
            return;
        }
        if (fragments.size() > 0) {
            fragments.clear();
        }

        fragments.add(new OrgCircleFragment(orgId, isAdmin));
        fragments.add(new OrgAtvFragment(orgId, isAdmin));
        fragments.add(new OrgTrendsFragment(orgId, isAdmin));
        fragments.add(new OrgChanceFragment(orgId, isAdmin));


        if (titleList.size() > 0) {
            titleList.clear();
        }

        titleList.add("圈子");
        titleList.add("活动");
        titleList.add("动态");
        titleList.add("商机");
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        customViewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(customViewPager);
        // With the limit equal to the page count (4), all pages stay attached once created. The
        // fragment objects in the list are therefore the live ones that refreshData is called on.
        customViewPager.setOffscreenPageLimit(adapter.getCount());

        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // indexPage receives onPageScrolled's first argument, which is the position of the
                // leftmost visible page. During a swipe toward a higher page it still holds the
                // old page.
                indexPage = i;
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // A tab tap jumps without animation and then asks the fragment at that position to
                // reload. The instanceof chain finds the type at that position rather than
                // assuming it from the index.
                customViewPager.setCurrentItem(position, false);

                if (fragments.get(position) instanceof OrgCircleFragment) {
                    ((OrgCircleFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof OrgAtvFragment) {
                    ((OrgAtvFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof OrgTrendsFragment) {
                    ((OrgTrendsFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof OrgChanceFragment) {
                    ((OrgChanceFragment) fragments.get(position)).refreshData();
                }
            }
        });

        // Posted with a 200 ms delay, so the jump happens after the current refresh returns. The
        // target is read when the runnable runs: 3 for isCreateBusiness, else 2 for isCreateNews,
        // else orgBean.getLocation() from whatever orgBean is current at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isCreateBusiness) {
                    customViewPager.setCurrentItem(3, false);
                } else if (isCreateNews) {
                    customViewPager.setCurrentItem(2, false);
                } else {
                    customViewPager.setCurrentItem(orgBean.getLocation(), false);
                }
            }
        }, 200);
    }


    /**
     * Opens the org's group chat. The sender fields come from the user info held by GlobalKt when
     * it is present. The receiver and group fields all come from the given orgBean. The IM group
     * id is passed both as "userId" with chatType 2 and inside the extension object.
     */
    final void sendMessage(OrgBean orgBean) {
        Intent intent = new Intent(this, ChatActivity.class);
        IMMessageExt messageExt = new IMMessageExt();

        messageExt.setSendUserId(GlobalKt.getUserId());

        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            messageExt.setSendUserName(userInfoBean.getRealName());
            messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }

        String teamName = orgBean.getOrgName();

        messageExt.setOrgId(orgBean.getId());
        messageExt.setSendForGroupId(orgBean.getImGroupId());
        messageExt.setSendForGroupHeader(orgBean.getOrgUrl());
        messageExt.setSendForGroupName(teamName);
        messageExt.setReceiveUserName(teamName);
        messageExt.setReceiveUserHeader(orgBean.getOrgUrl());
        messageExt.setGroupId(orgBean.getId());
        messageExt.setGroupType(orgBean.getOrgType() + "");
        messageExt.setYqlwAuthStatusIm(orgBean.getAuthStatus() + "");

        intent.putExtra("chatType", 2);
        intent.putExtra("userId", orgBean.getImGroupId());
        intent.putExtra("messageExt", messageExt);
        startActivity(intent);
    }


    /**
     * Rebuilds every org-derived part of the screen from orgBean. It runs after each ParseData, so
     * one loadData can call it twice: once for the cached body and again when the server body
     * differs. Order matters: isAdmin is computed before showOrgAccount, the tab grid and
     * initBottomView use it, and the isOrg branch runs before the share, cover, avatar and
     * birthday sections.
     */
    private void refreshOrgInfo() {
        llNoNetWork.setVisibility(View.GONE);
        rlOrgInfoEdit = 0;

        // A failed or empty parse leaves orgBean null. The user is told and the screen closes
        // instead of rendering.
        if (orgBean == null) {
            GlobalKt.showToast("组织信息获取失败！请稍后重试");
            finish();
            return;
        }
        refreshOrgInfoNew();
        // A frozen viewer gets the blurred cover and, 80 ms later, a non-cancelable dialog. "回首页"
        // opens MainActivity and finishes this screen; the other button is handled by
        // OrgDetailFrozenClickListener. blurLayout becomes VISIBLE and is only checked for GONE,
        // so a second refresh after that does not stack another dialog.
        if (orgBean.isFrozenState() == 1) { //被冻结显示模糊界面
            if (blurLayout.getVisibility() == View.GONE) {
                blurLayout.postDelayed(() -> {
                    blurLayout.setVisibility(View.VISIBLE);
                    CustomDialog customDialog = new CustomDialog(OrgDetailActivity.this, false, false);
                    customDialog.setMessage("您已被管理员冻结\n无法查看内容");
                    customDialog.setNoOnclickListener("回首页", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            startActivity(new Intent(OrgDetailActivity.this, MainActivity.class));
                            customDialog.dismiss();
                            OrgDetailActivity.this.finish();
                        }
                    });
                    customDialog.setYesOnclickListener("申请解冻", new OrgDetailFrozenClickListener(OrgDetailActivity.this, customDialog));
                    customDialog.show();
                }, 80);
            }


        }

        if (orgBean.getUnaudited() > 0) {
            tvRedNum.setVisibility(View.VISIBLE);
        } else {
            tvRedNum.setVisibility(View.GONE);
        }
        // isOrg 1 and 5 both count as admin. Every other value, including 0 and 4, does not.
        if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
            isAdmin = true;
            rlManager.setVisibility(View.VISIBLE);
        } else {
            isAdmin = false;
            rlManager.setVisibility(View.GONE);
        }
        showOrgAccount(isAdmin);

        initOrgHomeTopTab();

        GlobalKt.showImg(orgBean.getOrgUrl(), cpOrgLogo);
        GlobalKt.showImg(orgBean.getOrgUrl(), ivShareTopUrl);//分享显示图片

        tvOrgName.setText(orgBean.getOrgName());
        // The template inserts getPeopleNumber() as a whole number, so 12 gives "活跃会员12人".
        tvOrgMemberNum.setText(String.format(Locale.CHINA, "活跃会员%d人", orgBean.getPeopleNumber()));
        // A dissolved org stops the refresh here. The header and admin parts above have already
        // been updated, but the share row, cover, avatars, birthday section and pager are not set
        // up. A viewer with isOrg 3 only gets a confirm button that closes the screen; everyone
        // else can also open AppealActivity with orgBean.
        if (orgBean.isDissolution() == 1) {
            CustomDialog customDialog = new CustomDialog(this, true, true);
            customDialog.setMessage("此组织已解散");
            if (orgBean.isOrg() == 3) {
                customDialog.setYesOnclickListener("确认", () -> {
                    customDialog.dismiss();
                    OrgDetailActivity.this.finish();
                });
            } else {
                customDialog.setYesOnclickListener("申诉恢复", () -> {
                    customDialog.dismiss();
                    //申诉
                    Intent intent = new Intent(OrgDetailActivity.this, AppealActivity.class);
                    intent.putExtra("orgBean", orgBean);
                    startActivity(intent);
                });
                customDialog.setNoOnclickListener("确认", () -> {
                    customDialog.dismiss();
                    OrgDetailActivity.this.finish();
                });
            }

            customDialog.show();
            return;
        }
        tvHot.setText(String.format(Locale.CHINA, "%s", orgBean.getCalorificValue()));
        // authStatus 1 shows the pending label, 2 shows the certification badge, and any other
        // value shows the label inviting certification. Auth id 14 in getOrgManageViewBean may
        // override this later, when showAdmin runs.
        if (orgBean.getAuthStatus() == 1) {
            ivCertification.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("审核中");
        } else if (orgBean.getAuthStatus() == 2) {
            ivCertification.setVisibility(View.VISIBLE);
            tvAuthStatus.setVisibility(View.GONE);
        } else {
            ivCertification.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.VISIBLE);
            tvAuthStatus.setText("去认证");
        }
        if (GlobalKt.getUserInfoBean() != null) {
            tvShareOrgName.setText(orgBean.getOrgName());
            GlobalKt.showImg(orgBean.getOrgUrl(), ivShareUserImg);
        }

        // Each isOrg value sets its own mix of visible controls and isNextClick. Only 0, 1 and 5
        // call showAdmin. 2 and 3 hide the management row and show the join button, which is
        // disabled with a pending label for 2. 4 shows the settings and publish controls without
        // building management entries. Any value outside 0–5 gets none of these changes.
        if (orgBean.isOrg() == 0) {

            findViewById(R.id.rlOrgInfo).setOnClickListener(this);
            tvAuthStatus.setVisibility(View.GONE);

            btnOrgAddShow.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            rvOrgMember.setVisibility(View.VISIBLE);

            btnOrgAddShow.setVisibility(View.VISIBLE);
            isNextClick = true;
            showAdmin();
        } else if (orgBean.isOrg() == 1) {
            addAtv = 1;
            addgg = 1;
            addzy = 1;
            addzx = 1;
            adddj = 1;

            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            isNextClick = true;
            // For isOrg 1 (and 5 below), auth ids 1 and 53 are added to the parsed list so the
            // review and account entries appear. These additions do not pile up across reloads,
            // because each ParseData creates a fresh orgBean.
            orgBean.getManagerAuthList().add(0, 1);
            orgBean.getManagerAuthList().add(53);
            showAdmin();
        } else if (orgBean.isOrg() == 2) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.GONE);
            rlOrgManager.setVisibility(View.GONE);
            isNextClick = false;
            btnApplyJoin.setVisibility(View.VISIBLE);
            btnApplyJoin.setText("审核中");
            btnApplyJoin.setEnabled(false);
        } else if (orgBean.isOrg() == 3) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.GONE);
            tvAuthStatus.setVisibility(View.GONE);
            btnOrgAddShow.setVisibility(View.GONE);
            rlOrgManager.setVisibility(View.GONE);
            isNextClick = false;
            btnApplyJoin.setVisibility(View.VISIBLE);
        } else if (orgBean.isOrg() == 4) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
        } else {
            if (orgBean.isOrg() == 5) {
                addAtv = 1;
                addgg = 1;
                addzy = 1;
                addzx = 1;
                adddj = 1;
                addhfsz = 1;

                rvOrgMember.setVisibility(View.VISIBLE);
                llSet.setVisibility(View.VISIBLE);
                btnOrgAddShow.setVisibility(View.VISIBLE);
                // Only isOrg 5 reveals the change-photo control directly. Other roles get it
                // through auth id 51.
                findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);

                orgBean.getManagerAuthList().add(0, 1);
                orgBean.getManagerAuthList().add(53);

                showAdmin();
            }
        }
        // Non-members (isOrg 2 and 3) get share and follow on the right, plus the right-hand home
        // button. Other roles get the left-hand share and home buttons and no follow toggle here.
        // The follow state compares getAttentionStatus() with "1".
        if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
            llShareRight.setVisibility(View.VISIBLE);
            llShareLeft.setVisibility(View.GONE);
            llAttentionRight.setVisibility(View.VISIBLE);
            llBackHome.setVisibility(View.GONE);
            llBackHomeRight.setVisibility(View.VISIBLE);
            if (orgBean.getAttentionStatus().equals("1")) {
                ivGzOrg.setImageResource(R.drawable.icon_org_gz_ed);
                tvGzOrg.setText("已关注");
            } else {
                ivGzOrg.setImageResource(R.drawable.icon_org_no_gz);
                tvGzOrg.setText("关注");
            }
        } else {
            llShareRight.setVisibility(View.GONE);
            llShareLeft.setVisibility(View.VISIBLE);
            llAttentionRight.setVisibility(View.GONE);
            llBackHome.setVisibility(View.VISIBLE);
            llBackHomeRight.setVisibility(View.GONE);
        }

        // A cover address counts only when it is longer than five characters. Otherwise org types
        // 1, 2 and 3 get a built-in background, and any other type keeps whatever ivOrgBg already
        // shows.
        if (orgBean.getCoverUrl() != null && orgBean.getCoverUrl().length() > 5) {
            GlobalKt.showImg(orgBean.getCoverUrl(), ivOrgBg);
            mTopImgUrl = orgBean.getCoverUrl();
        } else if (orgBean.getOrgType() == 1)
            ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_sh);
        else if (orgBean.getOrgType() == 2)
            ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_xh);
        else if (orgBean.getOrgType() == 3)
            ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_qt);

        // Shows up to three member avatars. All three are hidden first and then shown per
        // available URL, so two URLs leave ivMember1 and ivMember2 visible and ivMember3 gone. A
        // null or empty list leaves the views as they were.
        if (orgBean.getUserUrlList() != null && orgBean.getUserUrlList().size() > 0) {
            ivMember1.setVisibility(View.GONE);
            ivMember2.setVisibility(View.GONE);
            ivMember3.setVisibility(View.GONE);
            if (orgBean.getUserUrlList().size() > 0) {
                ivMember1.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(0), ivMember1);
            }
            if (orgBean.getUserUrlList().size() > 1) {
                ivMember2.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(1), ivMember2);
            }
            if (orgBean.getUserUrlList().size() > 2) {
                ivMember3.setVisibility(View.VISIBLE);
                GlobalKt.showImg(orgBean.getUserUrlList().get(2), ivMember3);
            }
        }

        // The birthday row is hidden for org types 1, 2 and 7 and for non-members. Otherwise
        // initBirthdayVp decides based on the birthday list.
        if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 || orgBean.getOrgType() == 7) {
            //隐藏生日信息
            llBirthday.setVisibility(View.GONE);
        } else {
            //显示生日信息
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                llBirthday.setVisibility(View.GONE);
            } else {
                initBirthdayVp();
            }
        }

        // Called last, so new fragments receive the isAdmin just computed. The call does nothing
        // once the pager has an adapter.
        initBottomView();
    }

    /**
     * Throttles the enterprise guidance request with a counter stored under cache type 1001 for
     * this orgId. Trace: the first call saves "0" and requests; calls two to eleven raise it from
     * 0 to 10; call twelve sees 10, writes 0 and requests again. Requests therefore happen on
     * calls 1, 12, 23 and so on. isShoeBidOrg makes at most one call per activity instance.
     */
    private void checkInputNumber() {
        //存到本地 "0"第一次进入，"1,2,3,4,5,6,7,8,9"第几次进入，"10"恢复成0
        LocalCacheBean bean = DbUtils.checkDataBean(this.orgId, 1001);
        if (bean == null) {
            DbUtils.saveData(this.orgId, "0", 1001);

            this.getOrgListByType();
        } else {
            int inputTime = Integer.parseInt(bean.getContent());
            if (inputTime == 10) {
                inputTime = 0;

                this.getOrgListByType();
            } else {
                inputTime += 1;
            }
            bean.setContent(inputTime + "");
            DbUtils.updateDataBean(bean);
        }
    }

    /**
     * Asks for enterprises of this org's type. The dialog opens only if the activity is still in
     * the foreground and the list is non-empty. Failures are silent.
     */
    private void getOrgListByType() {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetOrgListByType();
            http.setParamsMap( new HashMap<>());
            http.getParamsMap().put("orgType", orgBean.getOrgType());
            http.success(body -> {
                if (ActivityUtil.isForeground(this)) {
                    List<OrgSelectEnterpriseBean> obj = GsonTools.parseJsonList(body, OrgSelectEnterpriseBean.class, "data");
                    if (obj.size() > 0) {
                        showEnterpriseDialog(obj);
                    }
                }
                return null;
            });
            http.fail(message -> {
                return null;
            });
            return null;
        });
    }


    //企业引导
    private void showEnterpriseDialog(List<OrgSelectEnterpriseBean> mOrgList) {
        // Uses the platform fragment manager, not the support one used by the pager.
        EnterpriseDialogFragment instance = EnterpriseDialogFragment.newInstance(orgId, orgBean, mOrgList);
        instance.show(getFragmentManager(), "EnterpriseDialogFragment");
    }

    List<String> titleList = new ArrayList<>();

    /**
     * Rebuilds the top tab grid for this org type. Types 1 and 2 each get four fixed tabs, plus a
     * party-building tab for members of certified orgs. Type 7 gets four tabs. All other types get
     * two tabs plus check-in and statistics tabs by role. Intents are prepared here with the
     * current isAdmin and permission flags, so a tab launched later carries the values from the
     * last refresh.
     */
    private void initOrgHomeTopTab() {
        orgDetailHomeTopTabBeanList.clear();

        int size = 0;

        if (orgBean.getOrgType() == 1) {

            Intent canIntent = new Intent(this, GovShIntroActivity.class);
            canIntent.putExtra("orgId", orgId);
            canIntent.putExtra("title", "商会介绍");
            canIntent.putExtra("isAdmin", isAdmin);

            ivOrgZfzc.setVisibility(View.VISIBLE);
            Intent canZxIntent = new Intent(this, NoticeListActivity.class);
            canZxIntent.putExtra("orgId", orgId);
            canZxIntent.putExtra("type", 6);
            canZxIntent.putExtra("addMsg", addzx);
            canZxIntent.putExtra("isAdmin", isAdmin);
            canZxIntent.putExtra("orgSearch", orgBean.getOrgSearch());

            Intent flIntent = new Intent(this, PolicyListActivity.class);
            flIntent.putExtra("orgId", orgId);
            flIntent.putExtra("type", 1600);
            Intent czzkIntent = new Intent(this, ShowroomListActivity.class);
            czzkIntent.putExtra("orgId", orgId);
            czzkIntent.putExtra("isAdmin", isAdmin);

            Intent djIntent = new Intent(this, NoticeListActivity.class);
            djIntent.putExtra("orgId", orgId);
            djIntent.putExtra("type", 4);

            boolean isVisibility = false;

            // isVisibility is true only for non-members (isOrg 2 or 3), and isHint is false only
            // for pending applicants (isOrg 2). Both are passed into the restricted tabs' beans
            // together with the message shown when a tab is refused.
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                isVisibility = true;
            }
            boolean isHint = true;
            if (orgBean.isOrg() == 2) {
                isHint = false;
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会介绍", R.drawable
                    .ic_org_top_tab_shjs, canIntent));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会服务", R.drawable
                    .ic_org_top_tab_shfw, canZxIntent, isVisibility, isHint, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策", R.drawable
                    .ic_org_top_tab_zfzc, flIntent, isVisibility, isHint, "你的申请加入请求暂未审核，待审核通过后才能查看该内容", orgBean.isPolicyRedDot()));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展厅", R.drawable
                    .ic_org_top_tab_cpzt, czzkIntent));
            // Party building appears only for members of a certified org (authStatus 2). For
            // example, a non-member of a certified type-1 org sees four tabs and a member sees
            // five.
            if (!isVisibility && orgBean.getAuthStatus() == 2) {
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建引领", R.drawable
                        .ic_org_top_tab_djzq, djIntent));
            }
            size = orgDetailHomeTopTabBeanList.size();
        } else if (orgBean.getOrgType() == 2) {
            ivOrgZfzc.setVisibility(View.VISIBLE);
            Intent canIntent = new Intent(this, GovShIntroActivity.class);
            canIntent.putExtra("orgId", orgId);
            canIntent.putExtra("title", "协会介绍");
            canIntent.putExtra("isAdmin", isAdmin);

            Intent canZxIntent = new Intent(this, NoticeListActivity.class);
            canZxIntent.putExtra("orgId", orgId);
            canZxIntent.putExtra("type", 7);
            canZxIntent.putExtra("addMsg", addzx);
            canZxIntent.putExtra("isAdmin", isAdmin);
            canZxIntent.putExtra("orgSearch", orgBean.getOrgSearch());

            Intent flIntent = new Intent(this, PolicyListActivity.class);
            flIntent.putExtra("orgId", orgId);
            flIntent.putExtra("type", 1600);
            Intent fzbzIntent = new Intent(this, NoticeListActivity.class);
            fzbzIntent.putExtra("orgId", orgId);
            fzbzIntent.putExtra("type", 8);
            fzbzIntent.putExtra("addMsg", addzx);
            fzbzIntent.putExtra("isAdmin", isAdmin);
            fzbzIntent.putExtra("orgSearch", orgBean.getOrgSearch());

            Intent djIntent = new Intent(this, NoticeListActivity.class);
            djIntent.putExtra("orgId", orgId);
            djIntent.putExtra("type", 4);

            boolean isVisibility = false;

            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                isVisibility = true;
            }
            boolean isHint = true;
            if (orgBean.isOrg() == 2) {
                isHint = false;
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会介绍", R.drawable
                    .ic_org_top_tab_shjs, canIntent));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会服务", R.drawable
                    .ic_org_top_tab_shfw, canZxIntent, isVisibility, isHint, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策", R.drawable
                    .ic_org_top_tab_zfzc, flIntent, isVisibility, isHint, "你的申请加入请求暂未审核，待审核通过后才能查看该内容", orgBean.isPolicyRedDot()));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("法律标准", R.drawable.ic_org_detail_tab_flbz, fzbzIntent, isVisibility, isHint, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            // Same party-building rule as type 1. For type 2, a pending applicant sees four tabs.
            if (!isVisibility && orgBean.getAuthStatus() == 2) {
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建引领", R.drawable
                        .ic_org_top_tab_djzq, djIntent));
            }

            size = orgDetailHomeTopTabBeanList.size();
        } else if (orgBean.getOrgType() == 7) {
            Intent qyjsIntent = new Intent(this, OrgBaseDetailActivity.class);
            qyjsIntent.putExtra("orgId", orgId);
            qyjsIntent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业介绍", R.drawable
                    .ic_org_detail_tab_qyjs, qyjsIntent));

            Intent promotionIntent = new Intent(this, OrgPhotographActivity.class);
            promotionIntent.putExtra("orgId", orgId);
            promotionIntent.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业风采", R.drawable
                    .ic_org_detail_tab_qyfc, promotionIntent));

            Intent czzkIntent = new Intent(this, ShowroomListActivity.class);
            czzkIntent.putExtra("orgId", orgId);
            czzkIntent.putExtra("isAdmin", isAdmin);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展厅", R.drawable
                    .ic_org_detail_tab_qycpzt, czzkIntent));

            Intent swhzIntent = new Intent(this, BusinessCooperationActivity.class);
            swhzIntent.putExtra("orgId", orgId);
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                swhzIntent.putExtra("type", 1);
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商务合作", R.drawable
                    .ic_org_detail_tab_swhz, swhzIntent));
            size = orgDetailHomeTopTabBeanList.size();
        } else {
            Intent zzjsIntent = new Intent(this, OrgBaseDetailActivity.class);
            zzjsIntent.putExtra("orgId", orgId);
            zzjsIntent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("组织介绍", R.drawable
                    .ic_head_tab_zzjs, zzjsIntent));
            Intent photograph = new Intent(this, OrgPhotographActivity.class);
            photograph.putExtra("orgId", orgId);
            photograph.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("风采展示", R.drawable
                    .ic_head_tab_fczs, photograph));

            if (!(orgBean.isOrg() == 2 || orgBean.isOrg() == 3)) {

                Intent dailyAttendanceCard = new Intent(this, DailyAttendanceCardActivity.class);
                dailyAttendanceCard.putExtra("relationId", orgId);
                dailyAttendanceCard.putExtra("orgName", orgBean.getOrgName());
                dailyAttendanceCard.putExtra("orgUrl", orgBean.getOrgUrl());

                boolean isHint = false;

                // The check-in tab is enabled for admins (type 1) and for members when isSetup()
                // is 1 (type 0). A member of an org without setup gets the bean with isHint false
                // and the configured message.
                if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                    isHint = true;
                    dailyAttendanceCard.putExtra("type", 1);
                } else {
                    if (orgBean.isSetup() == 1) {
                        dailyAttendanceCard.putExtra("type", 0);
                        isHint = true;
                    }
                }

                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工打卡",
                        R.drawable.icon_org_yqzc, dailyAttendanceCard, isHint, "温馨提示：管理员还未配置好打卡内容，请通知管理员或稍后再试"));
            }


            //统计
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {

                Intent dailyAttendanceInfoReportIntent = new Intent(this, DailyAttendanceCardInfoReportActivity.class);
                // Inside this branch isOrg is always 1, because the enclosing condition already
                // requires isOrg 1 or 5.
                int isOrg = 0;
                if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                    isOrg = 1;
                }
                dailyAttendanceInfoReportIntent.putExtra("orgId", orgId);
                dailyAttendanceInfoReportIntent.putExtra("orgName", orgBean.getOrgName());
                dailyAttendanceInfoReportIntent.putExtra("orgUrl", orgBean.getOrgUrl());
                dailyAttendanceInfoReportIntent.putExtra("isOrg", isOrg);
                dailyAttendanceInfoReportIntent.putExtra("isParentOrg", orgBean.isParentOrgRw());
                //竖版
                dailyAttendanceInfoReportIntent.putExtra("isShowType", false);
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工统计",
                        R.drawable.icon_org_yqtj,dailyAttendanceInfoReportIntent));
            }
            size = orgDetailHomeTopTabBeanList.size();
        }

        // The adapter and grid are created on the first call; later calls refill the same list
        // object and bring the span and rows up to it. For example, a member of org type 1 with
        // authStatus 2 gets 5 tabs and span 5.
        if (orgDetailHomeTopTabAdapter != null) {
            ((GridLayoutManager) rvOrgHomeTopTab.getLayoutManager()).setSpanCount(size);
            orgDetailHomeTopTabAdapter.notifyDataSetChanged();
        } else {
            orgDetailHomeTopTabAdapter = new OrgDetailHomeTopTabAdapter(this,
                    orgDetailHomeTopTabBeanList, R.layout.item_org_detail_home_top_tab);
            rvOrgHomeTopTab.setLayoutManager(new GridLayoutManager(this, size));
            rvOrgHomeTopTab.setAdapter(orgDetailHomeTopTabAdapter);
            // Checks run in order. A tab whose bean reports isOrg() prompts the viewer to apply
            // for membership. Otherwise an allowed tab opens its intent; without an intent it
            // opens its URL in a web screen, or calls ActivityUtil.toDjApp when there is no URL. A
            // disallowed tab shows its hint as a toast.
            orgDetailHomeTopTabAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    OrgDetailHomeTopTabBean org =
                            orgDetailHomeTopTabBeanList.get(position);
                    if (org.isOrg()) {
                        CustomDialog customDialog = new CustomDialog(OrgDetailActivity.this);
                        customDialog.setMessage("加入组织后才可查看");
                        customDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                customDialog.dismiss();
                                ActivityUtil.toApplyJoinOrgActivity(OrgDetailActivity.this, orgId, socialId);
                            }
                        });
                        customDialog.show();
                    } else {
                        if (org.isClick()) {
                            if (org.getIntent() == null) {
                                if(StringUtil.isEmpty(org.getUrl())){
                                    ActivityUtil.toDjApp(OrgDetailActivity.this);
                                }else{
                                    ActivityUtil.toH5WebActivity(OrgDetailActivity.this,org.getUrl());
                                }
                            } else {
                                // Opening the policy tab clears the red dot on the local orgBean
                                // and redraws before launching. The next reload takes the server's
                                // value again.
                                if (org.getTitle().equals("政府政策")) {
                                    orgBean.setPolicyRedDot(0);
                                    orgDetailHomeTopTabAdapter.notifyDataSetChanged();
                                }
                                startActivity(org.getIntent());
                            }
                        } else {
                            GlobalKt.showToast(org.getHint());
                        }
                    }
                }
            });
        }

    }

    /**
     * Formats the balance to two decimals with half-up rounding, so "12.345" becomes "¥ 12.35"; an
     * empty balance leaves the text unchanged. Admins always see the account row. Others see it
     * when isAccountSeeAdmin() is 0, or otherwise only when isSeeAccount() is 1.
     */
    private void showOrgAccount(boolean isAdmin) {
        //组织账户显示
        if (!StringUtil.isEmpty(orgBean.getOrgAccountBalance())) {
            BigDecimal bigDecimal = new BigDecimal(orgBean.getOrgAccountBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
            tvOrgAccountSize.setText("¥ " + bigDecimal.toString());
        }

        if (isAdmin) {
            llOrgAccount.setVisibility(View.VISIBLE);
            return;
        } else {
            if (orgBean.isAccountSeeAdmin() == 0) {//所有人都可见
                llOrgAccount.setVisibility(View.VISIBLE);
            } else {//仅管理员可见的时候
                if (orgBean.isSeeAccount() == 1) {
                    llOrgAccount.setVisibility(View.VISIBLE);
                } else {
                    llOrgAccount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 查询组织管理权限
     */
    private void showAdmin() {
        orgManageViewBeanList.clear();
        Collections.sort(orgBean.getManagerAuthList());
        for (Integer i : orgBean.getManagerAuthList()) {
            OrgManageViewBean orgManageViewBean = getOrgManageViewBean(i);
            if (orgManageViewBean != null) {
                orgManageViewBeanList.add(orgManageViewBean);
            }
        }

        if (orgManageViewBeanList.size() < 1) {
            rlOrgManager.setVisibility(View.GONE);
            return;
        }
        rlOrgManager.setVisibility(View.VISIBLE);
        for (OrgManageViewBean managerViewBean : orgManageViewBeanList) {
            if (managerViewBean != null) {
                // The badge reflects only the review entry (id 1), whose count was copied from
                // orgBean.getUnaudited() when the entry was built.
                if (managerViewBean.getId() == 1) { //审核

                    if (managerViewBean.getUnaudited() > 0) {
                        bradge.setVisibility(View.VISIBLE);
                        bradge.setCountText(managerViewBean.getUnaudited());
                    } else {
                        bradge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The row is hidden when there are no birthday users. Otherwise the wish area is shown and the
     * carousel rebuilt.
     */
    private void initBirthdayVp() {
        int size = orgBean.getBirthdayUerList().size();
        llBirthday.setVisibility(View.VISIBLE);
        if (size < 1) {
            llBirthday.setVisibility(View.GONE);
            return;
        }

        llBirthday.setVisibility(View.VISIBLE);
        llBirthdayWish.setVisibility(View.VISIBLE);

        initViewPage();


    }

    private void initViewPage() {
        if (mBirthdaylist.size() > 0)
            mBirthdaylist.clear();

        int size = orgBean.getBirthdayUerList().size();

        // num counts full groups of three and rnum the leftover users, so 5 users give num 1 and
        // rnum 2. Only with fewer than three users (num 0) does the binder shrink the row weight
        // and grid columns to the user count. With three or more, the layout defaults stand.
        int num = size / 3;//计算要显示的次数
        int rnum = size % 3;//整除3后，余下的个数


        // mBlist is passed together with 3, the same divisor used for num and rnum.
        // refreshOrgInfoNew has already refilled mBlist from the same birthday list those values
        // came from.
        mBirthdaylist = MyListUtil.getVPFatherList(mBlist, 3);
        cyLoopPagerAdapter =
                new CYLoopPagerAdapter<VPFatherBean<BirthdayUserBean>>(vpBirthDayView,
                        mBirthdaylist) {
                    @Override
                    public void bindDataToView(CYLoopPagerAdapter.ViewHolder holder,
                                               int pos, final VPFatherBean<BirthdayUserBean> item) {

                        // mGvTab is overwritten on every bind, and getloopUserList attaches its
                        // adapter to whatever mGvTab holds. The call must therefore stay after
                        // this assignment within the same bind.
                        mGvTab = holder.getView(R.id.gvUserView);
                        if (num == 0 && rnum > 0) {
                            if (rnum == 1) {
                                llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                                mGvTab.setNumColumns(1);
                            } else if (rnum == 2) {
                                llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 2));
                                mGvTab.setNumColumns(2);
                            } else {
                                llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT, 3));
                                mGvTab.setNumColumns(3);
                            }
                        }

                        List<BirthdayUserBean> info = item.getList();
                        getloopUserList(info);//显示生日用户
                    }

                    @Override
                    public int getItemLayoutID(int pos, final VPFatherBean<BirthdayUserBean> item) {
                        return R.layout.item_org_birthday_viewpage;
                    }

                    @Override
                    public void onItemClick(int pos, final VPFatherBean<BirthdayUserBean> item) {
                    }
                };
        // Auto-advances every 3000 ms only when there is more than one page. A single page gets 0
        // and stays still.
        if (mBirthdaylist.size() > 1) {
            vpBirthDayView.setAdapter(cyLoopPagerAdapter, 3000, null); //设置自动轮播
        } else {
            vpBirthDayView.setAdapter(cyLoopPagerAdapter, 0, null);
        }
        cyLoopPagerAdapter.notifyDataSetChanged();
    }


    /**
     * 单个viewPage item滚动生日用户头像和名字
     *
     * @param info 当前页的生日用户
     */
    private void getloopUserList(List<BirthdayUserBean> info) {
        mTabAdapter = new CommonAdapter<BirthdayUserBean>(this,
                R.layout.item_org_user_birhday, info) {
            @Override
            public void convert(ViewHolder holder, BirthdayUserBean item, int position) {

                ImageView imgUserIcon = holder.getView(R.id.ivUserImg);
                TextView tvUserName = holder.getView(R.id.tvUserName);

                imgUserIcon.setImageDrawable(null);
                tvUserName.setText("");

                GlobalKt.showImg(item.getImgUrl(), imgUserIcon);
                tvUserName.setText(item.getRealName());
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * Clicks are handled in three stages. The first block covers back, the view with the numeric
     * id and the policy icon, then returns. The second chain covers actions everyone has (join,
     * share, follow, review); its matches fall through. Finally, when isNextClick is true, the
     * switch handles member actions. rvOrgMember shows the split: for isOrg 2 or 3 it opens the
     * join screen and the switch is skipped, while for other roles the switch opens the member
     * list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.headBack || v.getId() == 2131231450 || v.getId() == R.id.ivOrgZfzc) {
            if (v.getId() == R.id.ivOrgZfzc) {
                // Non-members are asked to join before seeing the policy list. Members go straight
                // to it with type 1600, the same value the policy tabs use.
                if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                    CustomDialog customDialog = new CustomDialog(this);
                    customDialog.setMessage("加入组织后才可查看");
                    customDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setYesOnclickListener("申请加入", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            customDialog.dismiss();
                            ActivityUtil.toApplyJoinOrgActivity(OrgDetailActivity.this, orgId, socialId);
                        }
                    });
                    customDialog.show();
                } else {
                    ActivityUtil.toPolicyList(this, orgId, 1600);
                }
            } else {
                finish();
            }
            return;
        }

        if (v.getId() == R.id.btnApplyJoin) {
            ActivityUtil.toApplyJoinOrgActivity(this, orgId, socialId);
        } else if (v.getId() == R.id.ll_org_share) {
            showShareDialog(true, true);
        } else if (v.getId() == R.id.ll_org_share_right) {
            showShareDialog(true, true);
        } else if (v.getId() == R.id.ll_org_attention_right) {
            // Follow toggling compares the status with "1". The network callbacks update the label
            // and icon, so the UI changes only after the server responds.
            if (orgBean.getAttentionStatus().equals("1")) {
                //取消关注
                cancelAttention(orgId);
            } else {
                //关注
                addAttention(orgId);
            }
        } else if (v.getId() == R.id.ll_back_home_right) {
            startActivity(new Intent(OrgDetailActivity.this, MainActivity.class));
        } else if (v.getId() == R.id.rvOrgMember) {
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                ActivityUtil.toApplyJoinOrgActivity(this, orgBean.getId(), socialId);
            }
        } else if (v.getId() == R.id.ivInviteNo) {
            checkApplyJoin(1);
        } else if (v.getId() == R.id.ivInviteOk) {
            checkApplyJoin(0);
        }

        if (!isNextClick) return;

        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_org_add_show:
                // isBijin is true for org types 1, 2 and 7. isInfo additionally needs type 1 or 2
                // with authStatus 2. Both are handed to CustomOrgPubDialog, and its choice comes
                // back through onCallBack.
                boolean isBijin = (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 ||
                        orgBean.getOrgType() == 7);

                boolean isInfo = false;

                if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2) {
                    if (orgBean.getAuthStatus() == 2) {
                        isInfo = true;
                    }
                }
                CustomOrgPubDialog customOrgPubDialog = new CustomOrgPubDialog(OrgDetailActivity.this,
                        isBijin, isInfo);
                customOrgPubDialog.setOnOrgPublishCallBack(this);
                customOrgPubDialog.show();
                break;
            case R.id.ll_org_set:
            case R.id.ivSetting:
                intent = new Intent(OrgDetailActivity.this, OrgSetActivity.class);
                intent.putExtra("orgId", orgId)
                        .putExtra("isInfoEdit", rlOrgInfoEdit);
                break;
            case R.id.ll_org_birthday://生日祝福
                MobclickAgent.onEvent(OrgDetailActivity.this, "app_org_manage_party_building");
                intent = new Intent(this, BirthdayManageActivity.class);
                intent.putExtra("orgId", orgId);
                // Type 1 when showAdmin has seen auth id 2, otherwise 2.
                intent.putExtra("type", isBirthdayManage ? 1 : 2);
                break;
            case R.id.llHot://活跃度
                intent = new Intent(this, HotDetailActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("hotValue", orgBean.getCalorificValue());
                break;

            case R.id.llOrgAccount://组织账户
                // Passes addhfsz, which is 1 only after isOrg 5 or auth id 15.
                ActivityUtil.toOrgAccountActivity(this, this.orgId, this.addhfsz);
                break;
            case R.id.ivManager:
            case R.id.rlOrgManager:
                CustomOrgManagerDialog orgManagerDialog = new CustomOrgManagerDialog(OrgDetailActivity.this, orgManageViewBeanList);
                orgManagerDialog.setOnOrgManagerCallBack(this);
                orgManagerDialog.show();
                break;
            case R.id.rvOrgMember://会员列表
                intent = new Intent(this, OrgMemberListActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("type", management);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgType", orgBean.getOrgType());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                intent.putExtra("addhfsz", addhfsz);
                break;
            case R.id.ll_back_home:
                startActivity(new Intent(OrgDetailActivity.this, MainActivity.class));
                break;
            case R.id.tvAuthStatus:
                MobclickAgent.onEvent(this, "app_org_auth_click");
                startActivity(new Intent(this, CertificationListActivity.class));
                break;
            case R.id.ivHeadMore:
                // Gallery and camera results return under requestCrop with single selection. The
                // system-picture screen returns under 119 with a "top_url" extra. Both paths end
                // in updateOrg.
                new SelectPicDialog(OrgDetailActivity.this).show(new SelectPicDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnPhotoClick() {
                        PictureSelector.create(OrgDetailActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(requestCrop);
                    }

                    @Override
                    public void onBtnCameraClick() {
                        PictureSelector.create(OrgDetailActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(requestCrop);
                    }

                    @Override
                    public void onBtnSystemClick() {
                        Intent bgIntent = new Intent(OrgDetailActivity.this, SelectSystemPicActivity.class);
                        bgIntent.putExtra("orgId", orgId);
                        bgIntent.putExtra("orgType", orgBean.getOrgType());
                        startActivityForResult(bgIntent, 119);
                    }
                });
                break;

            // Both network-error buttons are inside the gated switch, so they respond only while
            // isNextClick is true.
            case R.id.tvNetRefresh:
                loadData();
                break;

            case R.id.ivNetBack:
                finish();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Reads the union membership identifiers from the launch extras and sends them, with this org
     * as the member and the decision as checkApply. On success the screen finishes with result
     * code 820 and its launch intent. On failure the spinner closes and the message is shown.
     */
    private void checkApplyJoin(int type) { //审核入组织 0.通过 1.拒绝
        String id = getIntent().getStringExtra("listId"); //联盟成员列表Id
        String userId = getIntent().getStringExtra("userId"); //申请人用户Id
        String unionId = getIntent().getStringExtra("unionId"); //联盟Id
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUpdateUnionMembership();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", id);
            http.getParamsMap().put("userId", userId);
            http.getParamsMap().put("unionId", unionId);
            http.getParamsMap().put("unionMember", orgId);
            http.getParamsMap().put("checkApply", type);
            http.success(body -> {
                closeLoad();
                GlobalKt.showToast((type == 1) ? "已拒绝" : "审核通过");
                setResult(820, getIntent());
                finish();
                return null;
            });
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });

    }

    /**
     * Sends orgId as a JSON body and stores the boolean answer in mIsCreateLive, which decides
     * whether showPopWindow adds the live entry. A failure shows a toast and leaves the flag
     * false.
     */
    private void myIsCreateLive() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orgId", orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCheckCreateLive();
            http.paramsJson = jsonObject;
            http.success(body -> {
                BaseBoolDataBean boolDataBean = new Gson().fromJson(body, BaseBoolDataBean.class);
                mIsCreateLive = boolDataBean.isData();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });

    }

    /**
     * Loads cache first, then network. A cached body is parsed and shown at once, without a
     * spinner; otherwise the spinner is shown. On success the body is cached or compared with the
     * cache, and the screen is re-parsed only when the body is new or differs, so an unchanged
     * second visit parses once, from cache. isShoeBidOrg runs in every success branch. A failure
     * finishes the activity even if cached content was showing.
     */
    private void loadData() {//加载组织内容

        LocalCacheBean dataBean = DbUtils.checkDataBean(orgId, 32);
        if (dataBean != null) {
            ParseData(dataBean.getContent());
        } else {
            showLoad();
        }

        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(body -> {
                closeLoad();
                if (dataBean != null) {
                    if (!StringUtil.equals(dataBean.getContent(), body)) {
                        dataBean.setContent(body);
                        DbUtils.updateDataBean(dataBean);
                        ParseData(body);
                        isShoeBidOrg();
                    } else {
                        isShoeBidOrg();
                    }
                } else {
                    DbUtils.saveData(orgId, body, 32);
                    ParseData(body);
                    isShoeBidOrg();
                }

                return null;
            });
            http.fail(message -> {
                closeLoad();
                GlobalKt.showToast(message);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Runs the enterprise-guidance check only for org types 1, 2 and 7 that are bound (isBindOrg
     * 1). It runs at most once per activity instance, because the flag is cleared before
     * checkInputNumber.
     */
    private void isShoeBidOrg() {
        if ((orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 || orgBean.getOrgType() == 7) && orgBean.isBindOrg() == 1) {
            if (isShowEnterpriseDialog) {
                isShowEnterpriseDialog = false;
                checkInputNumber();
            }
        }
    }

    /**
     * isShowBirthday runs before refreshOrgInfo, so the birthday dialog can open before the page
     * finishes rendering. Any exception thrown while parsing or refreshing, including from the
     * view updates, shows a network-error toast and closes the screen.
     */
    private void ParseData(String body) {
        try {
            GsonTools gsonTools = GsonTools.getInstance();
            orgBean = (OrgBean) gsonTools.changeGsonToBean(body, "data", OrgBean.class);
            isShowBirthday();
            refreshOrgInfo();
        } catch (Exception e) {
            GlobalKt.showToast("网络出错，请确认网络或稍后使用");
            finish();
            e.printStackTrace();
        }

    }


    /**
     * Request 103 (requestCrop) with RESULT_OK uploads the cropped file, or the original when there is none, of each selected item;
     * selection is single. Request 119 expects a "top_url" extra, and an empty value changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                upload(StringUtil.isEmpty(media.getCutPath()) ? media.getPath() : media.getCutPath());
            }
        } else if (requestCode == 119 && data != null) {
            String imgUrl = data.getStringExtra("top_url");
            if (!imgUrl.isEmpty()) {
                mTopImgUrl = imgUrl;
                updateOrg(imgUrl);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the spinner before uploading. On success the spinner stays up through updateOrg, which
     * closes it; on failure it closes here.
     */
    private void upload(String cutPath) {
        showLoad();
        uploadImage(cutPath, (success, path) -> {
            if (success) {
                updateOrg(path);
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Saves the new cover address for this org. Success reloads the whole page, so the cover comes
     * from the server record. Failure shows the message and leaves the page as it was.
     */
    private void updateOrg(String path) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap( new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("coverUrl", path);
            http.success(body -> {
                closeLoad();
                loadData();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                closeLoad();
                return null;
            });
            return null;
        });
    }


    /**
     * Delivered on the main thread. The page events act only when the message matches this orgId;
     * they switch the pager and reload that page. They rely on initBottomView having built the
     * fragment list in its fixed order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        switch (event.getWart()) {
            case MessageEvent.NO_REFRESH_ORG_DRTAIL:
                mIsRefresh = false;
                break;
            case MessageEvent.CREATE_BUSINESS:
                if (StringUtil.equals(orgId, event.getMessage())) {
                    customViewPager.setCurrentItem(3, false);
                    ((OrgChanceFragment) fragments.get(3)).refreshData();
                }
                break;
            case MessageEvent.REFRESH_ORG_NEWS_LIST:
            case MessageEvent.REFRESH_ORG_NOTICE_LIST:
                if (StringUtil.equals(event.getMessage(), orgId)) {
                    customViewPager.setCurrentItem(2, false);
                    ((OrgTrendsFragment) fragments.get(2)).refreshData();
                }
                break;
        }
    }


    /**
     * Asks for the activity style first. The returned type "13" opens a second dialog whose answer
     * picks one of three wish screens: "14", "15", or any other value. Every other type opens
     * AtvAddActivity with that type as "actType" and addAtv as "userauth".
     */
    final void startAddWish() {
        new ActivityTypeDialog(this, 0).show(type -> { //活动的不同样式
            if (type.equals("13")) {
                new ActivityWishTypeDialog(OrgDetailActivity.this).show(wishType -> {
                    if (wishType.equals("14")) {
                        MobclickAgent.onEvent(OrgDetailActivity.this,
                                "app_org_act_birth");
                        startActivity(new Intent(OrgDetailActivity.this,
                                AddCommonWishActivity.class));
                    } else if (wishType.equals("15")) { //发布用户的百日宴活动
                        MobclickAgent.onEvent(OrgDetailActivity.this,
                                "app_org_act_hundred_days");
                        startActivity(new Intent(OrgDetailActivity.this,
                                AddHundredDayWishActivity.class).putExtra("orgBean",
                                orgBean));
                    } else {
                        MobclickAgent.onEvent(OrgDetailActivity.this,
                                "app_org_act_birthday_banquet");
                        startActivity(new Intent(OrgDetailActivity.this,
                                AddBirthdayPartyActivity.class).putExtra("orgBean",
                                orgBean));
                    }
                });

            } else {
                //常规活动对组织发布活动
                Intent intent1 = new Intent(OrgDetailActivity.this, AtvAddActivity.class);
                intent1.putExtra("orgId", orgId);
                intent1.putExtra("actType", type);
                intent1.putExtra("orgName", orgBean.getOrgName());
                intent1.putExtra("orgUrl", orgBean.getOrgUrl());
                intent1.putExtra("orgSearch", orgBean.getOrgSearch());
                intent1.putExtra("userauth", addAtv);
                startActivity(intent1);
            }
        });
    }


    /**
     * Receives the CustomOrgPubDialog choice. 1 starts the activity flow. 2, 3 and 6 open
     * NoticeAddNewActivity with news, notice or party-building type and the matching flag addzx,
     * addgg or adddj. 4 opens business creation and 5 opens image posting. Any other value does
     * nothing. If isNextClick is false, the screen is closed instead.
     */
    @Override
    public void onCallBack(int type) {
        if (!isNextClick) {
            OrgDetailActivity.this.finish();
            return;
        }

        Intent intent = null;

        if (type == 1) {
            startAddWish();
        } else if (type == 2) { //发布资讯
            MobclickAgent.onEvent(OrgDetailActivity.this, "app_org_information");
            intent = new Intent(this, NoticeAddNewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addzx);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NEWS());
        } else if (type == 3) { //发布组织公告

            intent = new Intent(this, NoticeAddNewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addgg);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
        } else if (type == 5) {
            ActivityUtil.toPostImageActivity(this, orgId, orgBean.getOrgSearch());
        } else if (type == 4) { //发布商机
            ActivityUtil.toCreateBusinessActivity(this, orgId, orgBean.getOrgName(), false, orgBean.getOrgType());

        } else if (type == 6) { //党建
            intent = new Intent(this, NoticeAddNewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", adddj);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_PARTY_BUILDING());
        }

        if (intent != null) {
            startActivity(intent);
        }

    }


    /**
     * Maps one manager auth id to a menu entry, or applies a side effect and returns null. Ids 1,
     * 2, 3, 4, 6, 15 and 53 give entries; 7, 8, 9, 10, 12, 14 and 51 only set flags or UI; 11 and
     * unknown ids produce nothing. The analytics events for 2, 3, 4 and 6 fire each time showAdmin
     * maps those ids, not when the user taps.
     */
    private OrgManageViewBean getOrgManageViewBean(int location) {
        if (location == 1) { //审核列表
            Intent intentCheck = new Intent(this, OrgReviewActivity.class);
            intentCheck.putExtra("orgId", orgId);
            intentCheck.putExtra("orgName", orgBean.getOrgName());
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "审核列表", "1", R.drawable.ic_zzgl0, intentCheck, orgBean.getUnaudited());
            return orgManageViewBean;
        } else if (location == 4) { //组织架构
            MobclickAgent.onEvent(this, "app_org_structure");
            Intent intentAdd = new Intent(this, OrgStructureActivity.class);
            intentAdd.putExtra("orgId", orgId);
            intentAdd.putExtra("orgName", orgBean.getOrgName());
            intentAdd.putExtra("orgUrl", orgBean.getOrgUrl());
            intentAdd.putExtra("orgType", orgBean.getOrgType());
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "组织架构", "2", R.drawable.ic_zzgl5, intentAdd);
            return orgManageViewBean;
        } else if (location == 6) { //管理员设置
            MobclickAgent.onEvent(this, "app_org_manager");
            Intent intentAdd = new Intent(this, OrgManagerActivity.class);
            intentAdd.putExtra("orgId", orgId);
            intentAdd.putExtra("orgName", orgBean.getOrgName());
            intentAdd.putExtra("orgUrl", orgBean.getOrgUrl());
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "管理员设置", "4", R.drawable.ic_zzgl8, intentAdd);
            return orgManageViewBean;
        } else if (location == 2) {
            MobclickAgent.onEvent(this, "app_org_birth_manage");
            isBirthdayManage = true;
            Intent intentBirthday = new Intent(this, BirthdayManageActivity.class);
            intentBirthday.putExtra("orgId", orgId);
            intentBirthday.putExtra("type", 1);
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "生日管理", "5", R.drawable.ic_zzgl7, intentBirthday);
            return orgManageViewBean;
        } else if (location == 3) {
            MobclickAgent.onEvent(this, "app_org_join");

            // The invite entry has no intent. onOrgManagerCallBack recognises id 3 and opens
            // sharing instead.
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "邀请加入", "6", R.drawable.ic_zzgl1, null);
            return orgManageViewBean;
        } else if (location == 7) {
            addAtv = 1;
        } else if (location == 8) {
            addgg = 1;
        } else if (location == 9) {
            addzx = 1;
        } else if (location == 10) {
            addzy = 1;
        } else if (location == 11) {
            orgBean.getAuthStatus();
        } else if (location == 12) {
            management = 1;
        } else if (location == 15) { //会费管理
            addhfsz = 1;
            // addhfsz is set just before being passed, so this entry always carries 1.
            Intent hfszIntent = new Intent(this, DuesListActivity.class);
            hfszIntent.putExtra("orgId", orgId);
            hfszIntent.putExtra("isAdmin", addhfsz);
            hfszIntent.putExtra("isManager", 1);
            OrgManageViewBean orgManageViewBean = new OrgManageViewBean(location, "会费管理", "15", R.drawable.icon_org_hfsz, hfszIntent);
            return orgManageViewBean;
        } else if (location == 51) { //组织信息修改
            // Grants information editing: rlOrgInfo becomes clickable, the photo control appears,
            // and OrgSetActivity later receives isInfoEdit 1.
            findViewById(R.id.rlOrgInfo).setOnClickListener(this);
            findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);
            rlOrgInfoEdit = 1;
        } else if (location == 14) {
            // Makes the auth label clickable and redraws it for statuses 0, 1 and 2, overriding
            // what refreshOrgInfo showed. Other statuses are left alone.
            findViewById(R.id.tvAuthStatus).setOnClickListener(this);
            int authStatus = orgBean.getAuthStatus();
            if (authStatus == 0) { //0. 去认证 1.审核中
                tvAuthStatus.setText("去认证");
                tvAuthStatus.setVisibility(View.VISIBLE);
            } else if (authStatus == 1) {
                tvAuthStatus.setText("审核中");
                tvAuthStatus.setVisibility(View.VISIBLE);
            } else if (authStatus == 2) {
                tvAuthStatus.setVisibility(View.GONE);
                ivCertification.setVisibility(View.VISIBLE);
            }
        } else if (location == 53) { //组织账户
            // The addhfsz value here depends on order. showAdmin sorts ascending, so 15 is
            // processed before 53, and with ids [53, 15] the account entry still gets 1. Without
            // id 15, the value is 1 only for isOrg 5.
            Intent intentAccount = new Intent(this, OrgAccountActivity.class);
            intentAccount.putExtra("orgId", orgId);
            intentAccount.putExtra("isAdmin", addhfsz);
            OrgManageViewBean orgManageViewBean =
                    new OrgManageViewBean(location, "组织账户", "53", R.drawable.ic_zzzh1, intentAccount);
            return orgManageViewBean;
        }

        return null;
    }

    /**
     * position indexes orgManageViewBeanList as it was when the dialog was built. Invite (id 3)
     * opens sharing with isShareDialog false. Entries with an intent start it, and entries without
     * one, other than 3 and 7, do nothing.
     */
    @Override
    public void onOrgManagerCallBack(int position) {
        if (!isNextClick) {
            OrgDetailActivity.this.finish();
            return;
        }

        OrgManageViewBean orgManageViewBeanNew = orgManageViewBeanList.get(position);
        if (orgManageViewBeanNew.getId() == 3) { //邀请加入
            showShareDialog(true, false);
        } else if (orgManageViewBeanNew.getId() == 7) {
            startAddWish();
        } else {
            Intent intent = orgManageViewBeanNew.getIntent();
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * On success, updates orgBean's status and both follow widgets (header and bottom bar),
     * reloads the page, and posts LOAD_ORG_MYORG and REFRESH_HOME_LIST for other subscribers.
     * Failure only shows the message.
     */
    final void addAttention(String orgId) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId); //组织ID

            http.success(body -> {
                orgBean.setAttentionStatus("1");
                ivGzOrg.setImageResource(R.drawable.icon_org_gz_ed);
                tvGzOrg.setText("已关注");
                ivOrgGz.setImageResource(R.drawable.icon_org_ygz);
                tvOrgGz.setText("已关注");
                GlobalKt.showToast("您已成功关注此组织");
                loadData();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * Mirror of addAttention. The status becomes "-1", which every check here treats as not
     * followed, because only "1" counts.
     */
    final void cancelAttention(String orgId) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId); //组织ID
            http.success(body -> {
                orgBean.setAttentionStatus("-1");
                ivGzOrg.setImageResource(R.drawable.icon_org_no_gz);
                tvGzOrg.setText("关注");
                ivOrgGz.setImageResource(R.drawable.icon_org_ungz);
                tvOrgGz.setText("关注");
                GlobalKt.showToast("成功取消关注");
                loadData();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }


    /**
     * Checked once, in onCreate. A later refreshOrgInfo hides the banner, and tvNetRefresh retries
     * through loadData.
     */
    private void showNoNetWork() {
        if (AppCommonUtil.isNetworkAvailable(this)) {
            llNoNetWork.setVisibility(View.GONE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // management is cleared on every resume that reloads and becomes 1 again only when
        // showAdmin processes auth id 12.
        // Event 17 sets mIsRefresh to false, which skips the reload of exactly one resume. The
        // flag is re-armed right after.
        if (mIsRefresh) {
            management = 0;
            // The first data load of the activity also happens here, because mIsRefresh starts
            // true and onCreate does not load.
            loadData();
        }
        mIsRefresh = true;
    }

    /**
     * One-shot flag. isShoeBidOrg clears it on first use, so later reloads in this instance never
     * re-run the enterprise check.
     */
    private boolean isShowEnterpriseDialog = true;

    /**
     * Called by ApplyJoinDialogFragment after a request is submitted. The button is disabled
     * locally with the pending label.
     */
    @Override
    public void onApplyJoinCallBack() {
        btnApplyJoin.setText("审核中");
        btnApplyJoin.setEnabled(false);
        GlobalKt.showToast("已提交组织审核，请耐心等待");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The blur runs only while the activity is visible and pauses in onStop.
        blurLayout.startBlur();
    }

    @Override
    protected void onStop() {
        super.onStop();
        blurLayout.pauseBlur();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so events stop reaching this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fades the toolbar in as the app bar collapses. offset is the positive collapse distance:
     * alpha is offset/400 up to 400 px and 1 beyond that, and the toolbar stays hidden until
     * offset passes 200. For example, 100 gives alpha 0.25 and hidden, 300 gives 0.75 and visible,
     * and 500 gives 1.
     */
    private void initToolbar() {
        CollapsingToolbarLayout layout = findViewById(R.id.collapsingToolbarLayout);
        layout.getNestedScrollAxes();

        toolbar = findViewById(R.id.toolbar);
        toolbar.setAlpha(0);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int appBarHeight = 400;
                float offset = -verticalOffset;
                if (offset <= appBarHeight) {
                    float offPercent = offset / appBarHeight;
                    toolbar.setAlpha(offPercent);
                } else {
                    toolbar.setAlpha(1);
                }

                if (offset <= appBarHeight / 2) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * mIsOne limits the birthday check to one qualifying pass per instance, and isOneShow records
     * that the dialog was shown. mBirListBean is the data shared by the dialog's list and
     * sendWish.
     */
    private boolean mIsOne = true;
    private boolean isOneShow = false;
    List<BirthdayUserBean> mBirListBean = new ArrayList<>();
    String[] wishTxts = {"今天是TA的生日", "Happy Birthday", "为TA送上祝福吧"};

    /**
     * The dialog appears at most once per instance, and only when getToDayJoinOrgNumber() is 1,
     * the viewer is isOrg 0, 1, 4 or 5, and today's list is non-empty. mIsOne is cleared as soon
     * as the first two conditions hold, so an empty list at that point also ends further checks.
     */
    private void isShowBirthday() {
        if (mIsOne) {
            if (orgBean.getToDayJoinOrgNumber() == 1) {
                if (orgBean.isOrg() == 0 || orgBean.isOrg() == 1 || orgBean.isOrg() == 4 || orgBean.isOrg() == 5) {
                    if (mBirListBean.size() > 0)
                        mBirListBean.clear();

                    mIsOne = false;
                    List<BirthdayUserBean> todayUserBirthday1 =
                            orgBean.getTodayUserBirthday();
                    mBirListBean.addAll(todayUserBirthday1);
                    if (mBirListBean.size() > 0) {
                        if (!isOneShow)
                            showBirthdayDialog();
                    }
                }
            }

        }
    }

    /**
     * Non-cancelable, full-width dialog listing today's birthday users. The header date is the
     * first user's birthday, reformatted from "yyyy-MM-dd HH:mm:ss" to a month-day pattern.
     * getGovList must run after mListView is found, since it attaches the adapter there. The
     * dialog closes only through the close or send buttons.
     */
    private void showBirthdayDialog() {

        Dialog alert = new Dialog(this, R.style.noticeDialog);
        alert.setContentView(R.layout.alert_birthday_list);

        mListView = alert.findViewById(R.id.lvBirthDayList);
        ImageView ivClose = alert.findViewById(R.id.ivClose);
        ImageView ivSendWish = alert.findViewById(R.id.ivSendWish);
        TextView tvBirthdayTxt = alert.findViewById(R.id.tvBirthdayTxt);
        TextView tvDialogOrgName = alert.findViewById(R.id.tvOrgName);

        tvBirthdayTxt.setText(DateUtils.str2Str(orgBean.getTodayUserBirthday().get(0).getBirthday(),
                "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        tvDialogOrgName.setText(orgBean.getOrgName());

        getGovList();

        Window window = alert.getWindow();
        window.setGravity(Gravity.CENTER);

        // 设置弹出动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();

        isOneShow = true;

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mIsOne = false;

                // A tap opens the wish screen for that user's birthday id with type 1; the dialog
                // stays open.
                ActivityUtil.toWishActivity(OrgDetailActivity.this, mBirListBean.get(position).getBirthdayId(),
                        1);
            }
        });

        ivSendWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendWish();
                alert.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //今日生日用户列表
    private void getGovList() {
        // Binds today's users: avatar, name, and level plus title when a title exists. The
        // selection icon follows each bean's isSelect(). The send-wish label is always visible and
        // the already-wished mark always invisible.
        mBirAdapter = new CommonAdapter<BirthdayUserBean>(this,
                R.layout.item_new_bir_list, mBirListBean) {
            @Override
            public void convert(ViewHolder holder, BirthdayUserBean item, int position) {
                ImageView img = holder.getView(R.id.civUserImg);
                TextView tvName = holder.getView(R.id.tvBirthdayName);
                TextView tvCompany = holder.getView(R.id.tvCompanyName);
                TextView tvSendWish = holder.getView(R.id.tvSendWishClick);
                ImageView ivWish = holder.getView(R.id.ivAlreadyWish);
                ImageView ivSendWish = holder.getView(R.id.ivUserSendWish);

                GlobalKt.showImg(item.getImgUrl(), img);
                tvName.setText(item.getRealName());
                if (StringUtil.isEmpty(item.getTitle())) {
                    tvCompany.setText("");
                } else {
                    tvCompany.setText(item.getLevelStr() + item.getTitle());
                }
                ivWish.setVisibility(View.INVISIBLE);
                tvSendWish.setVisibility(View.VISIBLE);
                if (item.isSelect()) {
                    ivSendWish.setImageResource(R.drawable.ic_select_yes);
                } else {
                    ivSendWish.setImageResource(R.drawable.ic_select_no);
                }
            }
        };
        mListView.setAdapter(mBirAdapter);
        mBirAdapter.notifyDataSetChanged();
    }

    /**
     * Builds {"list": [...]} with one {blessActId, receiveId} object per selected user and posts
     * it. With nothing selected the list is empty, but the request is still sent. A JSON error is
     * reported to analytics and the partly filled object is sent.
     */
    final void sendWish() {
        JSONArray mArray = new JSONArray();
        JSONObject mObject = new JSONObject();
        try {
            for (BirthdayUserBean bean : mBirListBean) {
                if (bean.isSelect()) {
                    JSONObject object = new JSONObject();
                    object.put("blessActId", bean.getBirthdayId());
                    object.put("receiveId", bean.getUserId());
                    mArray.put(object);
                }
            }
            mObject.put("list", mArray);
        } catch (Exception e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSendWishs();
            http.paramsJson = mObject;
            http.success(body -> {
                GlobalKt.showToast("已为您送上对TA的生日祝福");
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * The ActivityUtil call takes isShareDialog before isOrg, the reverse of this method's
     * parameter order.
     */
    final void showShareDialog(boolean isOrg, boolean isShareDialog) {
        ActivityUtil.toShareOrgActivity(this, orgBean, isShareDialog, isOrg);
    }

    private LinearLayout llNewBottom;

    ImageView ivOrgPost;
    private ImageView ivSetting;
    private LinearLayout llOrgGz;
    private ImageView ivOrgGz;
    private TextView tvOrgGz;

    /**
     * Finds the new bottom bar and the review bar. With isCheck 1, the review bar replaces the
     * normal one and the checkStatus extra decides its buttons. -1 wires both approve and reject
     * to onClick; 0 hides reject and 1 hides approve, in both cases without listeners. Otherwise
     * the normal bar shows with publish, follow and share.
     */
    private void initViewNew() {
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setOnClickListener(this);

        ivOrgPost = findViewById(R.id.ivOrgPost);

        llNewBottom = findViewById(R.id.llNewBottom);
        llOrgGz = findViewById(R.id.llOrgGz);
        ivOrgGz = findViewById(R.id.ivOrgGz);
        tvOrgGz = findViewById(R.id.tvOrgGz);
        tvjoinOrg = findViewById(R.id.tvjoinOrg);
        tvLookMore = findViewById(R.id.tvLookMore);
        pileAvertView = findViewById(R.id.pileAvertView);
        tvUserNum = findViewById(R.id.tvUserNum);

        ivOrgShareBtn = findViewById(R.id.ivOrgShareBtn);

        llOldBottom = findViewById(R.id.llOldBottom);

        ivOrgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(OrgDetailActivity.this, view, true);
            }
        });

        llOrgGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orgBean.getAttentionStatus().equals("1")) {
                    //取消关注
                    cancelAttention(orgId);
                } else {
                    //关注
                    addAttention(orgId);
                }
            }
        });

        ivOrgShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(true, true);
            }
        });
        llOldBottom.setVisibility(View.GONE);

        llCheckBottom = findViewById(R.id.llCheckBottom);
        ivInviteNo = findViewById(R.id.ivInviteNo);
        ivInviteOk = findViewById(R.id.ivInviteOk);
        if (isCheck == 1) {
            llCheckBottom.setVisibility(View.VISIBLE);
            llNewBottom.setVisibility(View.GONE);

            int checkStatus = getIntent().getIntExtra("checkStatus", 0);
            if (checkStatus == -1) {
                ivInviteNo.setOnClickListener(this);
                ivInviteOk.setOnClickListener(this);
            } else if (checkStatus == 0) {
                ivInviteNo.setVisibility(View.GONE);
            } else if (checkStatus == 1) {
                ivInviteOk.setVisibility(View.GONE);
            }

        } else {
            llCheckBottom.setVisibility(View.GONE);
            llNewBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs first in refreshOrgInfo, so it updates even frozen or dissolved orgs. The fan count is
     * blank when zero. mBlist is refilled here for the birthday carousel built later in the same
     * refresh. Non-members lose the settings and publish buttons and see the join label instead of
     * "see more".
     */
    private void refreshOrgInfoNew() {

        if (orgBean.getAttentionStatus().equals("1")) {
            ivOrgGz.setImageResource(R.drawable.icon_org_ygz);
            tvOrgGz.setText("已关注");
        } else {
            ivOrgGz.setImageResource(R.drawable.icon_org_ungz);
            tvOrgGz.setText("关注");
        }
        pileAvertView.setAvertImages(orgBean.getFansUrlList());
        tvUserNum.setText((orgBean.getFansCount() > 0 ? "" + orgBean.getFansCount() :""));

        if (mBlist.size() > 0)
            mBlist.clear();
        mBlist.addAll(orgBean.getBirthdayUerList());

        if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
            tvLookMore.setVisibility(View.GONE);
            tvjoinOrg.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            ivOrgPost.setVisibility(View.GONE);
        } else {
            tvLookMore.setVisibility(View.VISIBLE);
            tvjoinOrg.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
            ivOrgPost.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout llBackHomeRight;

    /**
     * The height passed to CommonPopWindow starts at 3, or 4 with a circle entry. It adds one for
     * org types 1, 2 and 7 and one when mIsCreateLive is true; with a circle entry, type 1 and
     * live allowed, it is 6. Entries after the first are separated by line views, and each click
     * handler dismisses the pop-up after acting. The publish entries pass the same flags as
     * onCallBack.
     */
    final void showPopWindow(Context context, View anchorView, boolean isHaveCircle) {
        //填写内容构建PopWindow
        //设置popwindow的内容View,宽，高
        int height = 3;

        if (isHaveCircle) {
            height = 4;
        }

        if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 ||
                orgBean.getOrgType() == 7) {
            height += 1;
        }

        if (mIsCreateLive) {
            height += 1;
        }

        CommonPopWindow commonPopWindow = new CommonPopWindow(context, anchorView, height);

        if (isHaveCircle) {
            commonPopWindow.addChildView(commonPopWindow.getTextImage("创建圈子",
                    R.drawable.icon_create_circle, new OrgDetailActivityCreateCircleClickListener(OrgDetailActivity.this, commonPopWindow)));

            commonPopWindow.addChildView(commonPopWindow.getLineView());
        }

        commonPopWindow.addChildView(commonPopWindow.getTextImage("创建活动",
                R.drawable.icon_create_atv, new OrgDetailActivityCreateAtvClickListener(OrgDetailActivity.this, commonPopWindow)));
        commonPopWindow.addChildView(commonPopWindow.getLineView());
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布文章",
                R.drawable.icon_create_new, new View.OnClickListener() { //发布文章
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(OrgDetailActivity.this, NoticeAddNewActivity.class);
                        intent1.putExtra("orgId", orgId);
                        intent1.putExtra("addMsg", addzx);
                        intent1.putExtra("orgSearch", orgBean.getOrgSearch());

                        intent1.putExtra("type", GlobalKt.getTYPE_NEWS());
                        startActivity(intent1);
                        commonPopWindow.getCustomPopWindow().dissmiss();
                    }
                }));

        commonPopWindow.addChildView(commonPopWindow.getLineView());
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布通知",
                R.drawable.icon_create_notice, new View.OnClickListener() { //发布组织公告
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrgDetailActivity.this, NoticeAddNewActivity.class);
                        intent.putExtra("orgId", orgId);
                        intent.putExtra("addMsg", addgg);
                        intent.putExtra("orgSearch", orgBean.getOrgSearch());
                        intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
                        startActivity(intent);
                        commonPopWindow.getCustomPopWindow().dissmiss();
                    }
                }));

        commonPopWindow.addChildView(commonPopWindow.getLineView());
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布商机",
                R.drawable.icon_org_add_sj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.toCreateBusinessActivity(OrgDetailActivity.this, orgId, orgBean.getOrgName(), false, orgBean.getOrgType());
                        commonPopWindow.getCustomPopWindow().dissmiss();
                    }
                }));

        if (mIsCreateLive) {
            commonPopWindow.addChildView(commonPopWindow.getLineView());
            commonPopWindow.addChildView(commonPopWindow.getTextImage("发布直播",
                    R.drawable.icon_create_atv, new OrgDetailStartLiveClickListener(OrgDetailActivity.this, commonPopWindow)));
        }
    }

    /**
     * Enlarges tab pos to 18sp in the default typeface. Every other tab among positions 0 to 2 is
     * set to 15sp monospace; tab 3 is never touched by the loop.
     */
    private void setTabXzTextSize(int pos) {
        TextView textView = (TextView) smartTabLayout.getTabAt(pos);
        textView.setTypeface(Typeface.DEFAULT);// 正常字体
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        for (int i = 0; i < 3; i++) {
            if (pos != i) {
                TextView otherTab = (TextView) smartTabLayout.getTabAt(i);
                otherTab.setTypeface(Typeface.MONOSPACE);
                otherTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

}
