/*
 * Shows the detail screen of one organization. Each onResume calls loadData, which shows a cached
 * copy of the org JSON at once and then fetches a fresh one. ParseData turns either copy into
 * orgBean, and refreshOrgInfo sets the header, the top tabs, the manager rows, the birthday pager
 * and the bottom fragment pager from its isOrg and orgType fields. While showAdmin maps the
 * permission list, it also sets flags such as addAtv, addzx and management. The click handlers and
 * dialog callbacks read these flags and orgBean later, so they rely on a refresh having finished
 * first.
 */
package com.britetia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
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
import com.britetia.adapter.FragmentAdapter;
import com.britetia.adapter.OrgDetailHomeTopTabAdapter;
import com.britetia.bean.BirthdayUserBean;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgDetailHomeTopTabBean;
import com.britetia.bean.OrgManageViewBean;
import com.britetia.bean.VPFatherBean;
import com.britetia.dialogfragment.ApplyJoinDialogFragment;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.OrgAtvFragment;
import com.britetia.fragment.OrgCircleFragment;
import com.britetia.fragment.OrgNoticeFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.MyListUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.adapterUtil.CommonAdapter;
import com.britetia.utils.adapterUtil.ViewHolder;
import com.britetia.utils.NoDoubleClickListener;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.loopViewPage.CYLoopPagerAdapter;
import com.britetia.utils.loopViewPage.CYRollPagerView;
import com.britetia.minterface.OnDialogClickListener;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomOrgManagerDialog;
import com.britetia.utils.widgets.CustomOrgPublishDialog;
import com.britetia.utils.widgets.MyCustomPopWindow;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.PileAvertView;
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
 * The activity is its own click listener for most header views. It also receives the callbacks of
 * the publish dialog, the manager dialog and the apply-join dialog fragment. Every callback reads
 * orgBean, which stays null until the first ParseData succeeds.
 */
public class Old_OrgDetailActivity extends BaseActivity implements CustomOrgPublishDialog.OnOrgPublishCallBack, View.OnClickListener, ApplyJoinDialogFragment.OnApplyJoinCallBack, CustomOrgManagerDialog.OnOrgManagerCallBack {
    private final String TAG = Old_OrgDetailActivity.class.getName();
    private LinearLayout llNoNetWork;
    private ImageView ivNetBack;
    private TextView tvNetRefresh;
    private LinearLayout llShareLeft, llShareRight,llAttentionRight,llBackHomeRight,llBackHome;
    private BlurLayout blurLayout;
    private BradgeView bradge;
    private ImageView ivGzOrg,ivSetting;
    private TextView tvGzOrg;
    private LinearLayout llSet,llNewView,llOldView,llNewBottom,llOldBottom;
    private LinearLayout llOrgGz;
    private ImageView ivOrgGz,ivOrgShareBtn;
    ImageView ivOrgPost;
    private TextView tvOrgGz,tvjoinOrg,tvUserNum,tvLookMore;
    private Toolbar toolbar;
    private PileAvertView pileAvertView;
    private ImageView ivMember1, ivMember2, ivMember3;
    private TextView tvOrgMemberNum;

    private Button btnApplyJoin;
    private LinearLayout llShare, llOrgAccount;
    private ImageView ivShareUserImg, cpOrgLogo, ivOrgBg;
    private TextView tvShareOrgName,tvOrgName,tvHot;
    private ImageView ivCertification;
    private TextView tvAuthStatus;
    private LinearLayout llBirthday,llBirthdayWish;
    private Button btnOrgAddShow;

    /**
     * A looping pager of birthday users. Each page holds one VPFatherBean group, built from mBlist
     * by initViewPage.
     */
    private CYRollPagerView<VPFatherBean<BirthdayUserBean>> vpBirthDayView;
    private CYLoopPagerAdapter<VPFatherBean<BirthdayUserBean>> cyLoopPagerAdapter;
    /**
     * The paged groups that feed cyLoopPagerAdapter. initViewPage replaces this list on each
     * refresh rather than filling it in place.
     */
    List<VPFatherBean<BirthdayUserBean>> mBirthdaylist = new ArrayList<VPFatherBean<BirthdayUserBean>>();
    /**
     * A flat copy of orgBean's birthday users. refreshOrgInfoNew fills it before refreshOrgInfo
     * reaches initViewPage, which groups this list and not orgBean's.
     */
    List<BirthdayUserBean> mBlist = new ArrayList<BirthdayUserBean>();
    private LinearLayout llBirthdayViewPage;
    /**
     * Reassigned to the grid of whichever pager page was bound last. getloopUserList attaches its
     * adapter to this field, so the two calls must stay paired inside bindDataToView.
     */
    private GridView mGvTab;
    private CommonAdapter mTabAdapter;

    private NoScrollRecyclerView rvOrgHomeTopTab;
    OrgDetailHomeTopTabAdapter orgDetailHomeTopTabAdapter;

    private TextView tvOrgHomeTopZzzh;
    private ImageView ivOrgZfzc;
    private RelativeLayout rvOrgMember;
    private RelativeLayout rlOrgManager;
    private TextView tvOrgAccountSize;


    private SmartTabLayout smartTabLayout;
    private ViewPager customViewPager;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    /**
     * The rows of the manager dialog, rebuilt by showAdmin in ascending permission order.
     * onOrgManagerCallBack indexes this list by dialog position, so the dialog must be built from
     * this same list.
     */
    private List<OrgManageViewBean> orgManageViewBeanList = new ArrayList<>();

    /**
     * Replaced by a new Gson instance on every parse. Entries added to its manager permission list
     * during a refresh therefore do not pile up across reloads.
     */
    OrgBean orgBean;
    String orgId = "";
    /**
     * Set to 1 when permission 12 is seen, and passed as the "type" extra to the member list.
     * onResume resets it to 0 before each reload.
     */
    private int management = 0;
    /**
     * The flags below start at 0. getOrgManageViewBean sets each to 1 when the matching permission
     * (7, 8, 9, 10 or 11) is present. They go to the publish screens as the "userauth" or "addMsg"
     * extras.
     */
    private int addAtv = 0;
    int addgg = 0;
    private int addzy = 0;
    int addzx = 0;
    private int adddj = 0;
    /**
     * Records the page position reported by onPageScrolled in initBottomView.
     */
    private int indexPage = 1;
    /**
     * The request code that onActivityResult treats as a finished crop from the picture selector.
     */
    int requestCrop = 103;
    /**
     * Starts true. refreshOrgInfo sets it true for isOrg 0 and 1, and false for 2 and 3. isOrg 4
     * and 5 keep the earlier value. While false, onClick stops after its first block, and the
     * publish and manager callbacks finish the activity instead.
     */
    private boolean isNextClick = true;
    /**
     * Reset to 0 at the start of each refresh and set to 1 by permission 13. It reaches
     * OrgSetActivity as "isInfoEdit".
     */
    private int rlOrgInfoEdit = 0;
    private boolean isBirthdayManage = false;
    /**
     * True only for isOrg 1 or 5. It is computed before initOrgHomeTopTab because that method
     * copies it into the tab intents.
     */
    private boolean isAdmin = false;
    String mTopImgUrl = "";
    /**
     * Cleared by a NO_REFRESH_ORG_DRTAIL event so that the next onResume skips its reload.
     * onResume then sets it back to true, so only one resume is skipped.
     */
    private boolean mIsRefresh = true;

    private int mOldViewTop = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setAlpha(0.0f);
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // Fades the toolbar in as the app bar collapses. The offset i is zero or negative, so -i
        // is the distance scrolled, and alpha rises linearly over the first 400 px. Example: i =
        // -100 gives alpha 0.25, and any i below -400 gives 1.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private float distance = 400.0f;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // This local shadows the field, so the comparison uses this.distance (400) as the
                // limit.
                float distance = i * -1;
                if (distance <= this.distance) {
                    toolbar.setAlpha(distance / this.distance);
                } else {
                    toolbar.setAlpha(1);
                }
            }
        });
        // Registers for receiveEvent, the MAIN-thread subscriber that can suppress the next
        // reload.
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentStatus(this);
        // Overwrites the "" default. The value is null when the caller passed no "orgId" extra,
        // and it is used as the cache key and as the request parameter.
        orgId = getIntent().getStringExtra("orgId");
        // Both view binders run before any data arrives. Data is loaded only in onResume, which
        // follows onCreate.
        initView();
        initViewNew();
        // Starts hidden so that refreshOrgInfo shows the frozen-state dialog only once. It checks
        // that the blur is still GONE before posting the dialog.
        blurLayout.setVisibility(View.GONE);
        // Checks connectivity only here, at creation. refreshOrgInfo hides the banner again after
        // any successful parse.
        showNoNetWork();
    }

    /**
     * Binds the header views and registers the activity as the click listener. The rlOrgInfo and
     * tvAuthStatus listeners are not set here; refreshOrgInfo and getOrgManageViewBean attach them
     * later, depending on role and permissions.
     */
    private void initView() {
        llNewView = findViewById(R.id.ll_new_view);
        llOldView = findViewById(R.id.ll_old_view);
        findViewById(R.id.ivBcak).setOnClickListener(this);
        findViewById(R.id.ivChangePhoto).setOnClickListener(this);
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
        blurLayout = findViewById(R.id.blurLayout);
        bradge = findViewById(R.id.bradge);
        btnOrgAddShow = (Button) findViewById(R.id.btn_org_add_show); // 组织内容挂件添加入口
        btnOrgAddShow.setOnClickListener(this);
        ivMember1 = (ImageView) findViewById(R.id.ivMember1);
        ivMember2 = (ImageView) findViewById(R.id.ivMember2);
        ivMember3 = (ImageView) findViewById(R.id.ivMember3);
        tvOrgMemberNum = (TextView) findViewById(R.id.tvOrgMemberNum);
        btnApplyJoin = (Button) findViewById(R.id.btnApplyJoin); // 申请加入组织
        btnApplyJoin.setOnClickListener(this);
        llShare = (LinearLayout) findViewById(R.id.ll_share); // 组织分享_for_image
        llOrgAccount = (LinearLayout) findViewById(R.id.llOrgAccount);
        ivShareUserImg = (ImageView) findViewById(R.id.ivShareUserImg);
        tvShareOrgName = (TextView) findViewById(R.id.tvShareOrgName);
        cpOrgLogo = (ImageView) findViewById(R.id.cpOrgLogo);
        ivOrgBg = (ImageView) findViewById(R.id.ivOrgBg);
        tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvHot = (TextView) findViewById(R.id.tvHot);
        ivCertification = (ImageView) findViewById(R.id.ivCertification);
        ivCertification.setOnClickListener(this); // 认证图片
        tvAuthStatus = (TextView) findViewById(R.id.tvAuthStatus);
        llBirthday = (LinearLayout) findViewById(R.id.llBirthday);
        llBirthdayWish = (LinearLayout) findViewById(R.id.ll_birthday_wish);
        llBirthday.setOnClickListener(this); // 生日管理（更多）
        vpBirthDayView = (CYRollPagerView<VPFatherBean<BirthdayUserBean>>) findViewById(R.id.vpBirthday);
        llBirthdayViewPage = (LinearLayout) findViewById(R.id.ll_birthday_viewPage);
        llNoNetWork = (LinearLayout) findViewById(R.id.llNoNetWork);
        tvNetRefresh = (TextView) findViewById(R.id.tvNetRefresh);
        ivNetBack = (ImageView) findViewById(R.id.ivNetBack);
        tvNetRefresh.setOnClickListener(this);
        ivNetBack.setOnClickListener(this);

        rvOrgHomeTopTab = findViewById(R.id.rvOrgHomeTopTab);
        tvOrgHomeTopZzzh = findViewById(R.id.tvOrgHomeTopZzzh);
        ivOrgZfzc = findViewById(R.id.ivOrgZfzc);
        ivOrgZfzc.setOnClickListener(this);

        findViewById(R.id.llHot).setOnClickListener(this);
        findViewById(R.id.llOrgAccount).setOnClickListener(this);
        rlOrgManager = findViewById(R.id.rlOrgManager); // 组织后台管理
        rlOrgManager.setOnClickListener(this);
        tvOrgAccountSize = findViewById(R.id.tvOrgAccountSize);

        smartTabLayout = findViewById(R.id.stl_org_detail);
        customViewPager = findViewById(R.id.nsvp_org_detail);

        rvOrgMember = findViewById(R.id.rvOrgMember);
        rvOrgMember.setOnClickListener(this);
    }

    /**
     * Builds the three bottom tabs only once per activity. The early return means that later
     * refreshes keep the fragments created with the isAdmin and isNextClick values of the first
     * load.
     */
    private void initBottomView() {
        // 设置适配器
        if (customViewPager.getAdapter() != null) {
            return;
        }
        fragments.clear();
        fragments.add(new OrgCircleFragment(orgId, isAdmin));
        fragments.add(new OrgAtvFragment(orgId, isAdmin));   // 活动
        fragments.add(new OrgNoticeFragment(orgId, isNextClick, isAdmin));// 动态
        titleList.clear();
        titleList.add("圈子");
        titleList.add("活动");
        titleList.add("动态");
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        customViewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(customViewPager);

        //  ViewPage滑动条数量
        customViewPager.setOffscreenPageLimit(adapter.getCount());
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indexPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 导航栏控件的点击监听事件
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // Jumps without animation when a tab title is tapped.
                customViewPager.setCurrentItem(position, false);
            }
        });
        // Steps the pager from page 0 up to orgBean.getLocation(), one page every 2 ms. Example:
        // location 2 posts page 0 at 2 ms, page 1 at 4 ms and page 2 at 6 ms, and ends on page 2.
        // ViewPager clamps any index beyond the last tab.
        int delay = 0;
        for (int i = 0; i <= orgBean.getLocation(); i++) {
            delay += 2;
            int finalI = i;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    customViewPager.setCurrentItem(finalI, false);
                }
            }, delay);
        }
    }

    // 刷新组织详情信息
    private void refreshOrgInfo() {
        llNoNetWork.setVisibility(View.GONE);
        rlOrgInfoEdit = 0;
        if (orgBean == null) {
            GlobalKt.showToast("组织信息获取失败！请稍后重试");
            finish();
            return;
        }
        // Sets the follow state and the fan row, and fills mBlist. initBirthdayVp, further down,
        // needs mBlist to be filled by this point.
        refreshOrgInfoNew();
        // 解冻组织
        if (orgBean.isFrozenState() == 1) {
            if (blurLayout.getVisibility() == View.GONE) {
                blurLayout.postDelayed(() -> {
                    blurLayout.setVisibility(View.VISIBLE);
                    CustomDialog dialog = new CustomDialog(Old_OrgDetailActivity.this, false, false);
                    dialog.setMessage("您已被管理员冻结\n无法查看内容");
                    dialog.setNoOnclickListener("回首页", () -> {
                        dialog.dismiss();
                        finish();
                    });
                    dialog.setYesOnclickListener("申请解冻", () -> {
                        dialog.dismiss();
                        Intent intent = new Intent(Old_OrgDetailActivity.this, AppealActivity.class);
                        intent.putExtra("orgBean", orgBean);
                        startActivity(intent);
                    });
                    dialog.show();
                }, 80);
            }
        }
        // Must come before initOrgHomeTopTab, which copies isAdmin into its intents.
        if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
            isAdmin = true;
        } else {
            isAdmin = false;
        }
        initOrgHomeTopTab();
        GlobalKt.showImg(orgBean.getOrgUrl(), cpOrgLogo);
        tvOrgName.setText(orgBean.getOrgName());
        tvOrgMemberNum.setText(String.format(Locale.CHINA, "活跃会员%d人", orgBean.getPeopleNumber()));
        // A dissolved org shows only a modal dialog and skips everything below. isOrg 3 gets a
        // single confirm button that finishes the activity. Other roles also get an appeal button
        // that opens AppealActivity with the org.
        if (orgBean.isDissolution() == 1) {
            CustomDialog dialog1 = new CustomDialog(this, true, true);
            dialog1.setMessage("此组织已解散");
            if (orgBean.isOrg() == 3) {
                dialog1.setYesOnclickListener("确认", () -> {
                    dialog1.dismiss();
                    finish();
                });
            } else {
                dialog1.setYesOnclickListener("申诉恢复", () -> {
                    dialog1.dismiss();
                    Intent intent = new Intent(Old_OrgDetailActivity.this, AppealActivity.class);
                    intent.putExtra("orgBean", orgBean);
                    startActivity(intent);
                });
                dialog1.setNoOnclickListener("确认", () -> {
                    dialog1.dismiss();
                    finish();
                });
            }
            dialog1.show();
            return;
        }
        tvHot.setText(String.format(Locale.CHINA, "%s", orgBean.getCalorificValue()));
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

        // Each isOrg value from 0 to 5 sets the visibility of the member, settings and publish
        // entries. Values 0, 1 and 5 also fill the manager rows through showAdmin. Values 2 and 3
        // show the join button and set isNextClick to false; for 2 the button is disabled with the
        // "under review" label.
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
        } else if (orgBean.isOrg() == 1) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            isNextClick = true;
            // Prepends permission 1 so that these users get the review-list row. showAdmin
            // re-sorts the list, so the insertion position does not decide row order.
            orgBean.getManagerAuthList().add(0, 1);
            showOrgAccount(true);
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
            showOrgAccount(false);
        } else if (orgBean.isOrg() == 5) {
            rvOrgMember.setVisibility(View.VISIBLE);
            llSet.setVisibility(View.VISIBLE);
            btnOrgAddShow.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);
            // Grants the manager permissions directly in the parsed bean. This changes only this
            // copy of orgBean, which the next parse replaces.
            orgBean.getManagerAuthList().add(1);
            orgBean.getManagerAuthList().add(2);
            orgBean.getManagerAuthList().add(3);
            orgBean.getManagerAuthList().add(4);
            orgBean.getManagerAuthList().add(5);
            orgBean.getManagerAuthList().add(6);
            orgBean.getManagerAuthList().add(7);
            orgBean.getManagerAuthList().add(8);
            orgBean.getManagerAuthList().add(9);
            orgBean.getManagerAuthList().add(10);
            orgBean.getManagerAuthList().add(11);
            orgBean.getManagerAuthList().add(12);
            orgBean.getManagerAuthList().add(12);
            orgBean.getManagerAuthList().add(13);
            orgBean.getManagerAuthList().add(14);
            orgBean.getManagerAuthList().add(15);
            showAdmin();
            showOrgAccount(true);
        }
        // For isOrg 2 and 3, the share, follow and home buttons sit on the right. The follow label
        // reflects attentionStatus, where "1" means followed. Other roles use the left share and
        // home buttons and no follow button.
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


        // 设置背景
        if (orgBean.getCoverUrl() != null && orgBean.getCoverUrl().length() > 5) {
            GlobalKt.showImg(orgBean.getCoverUrl(), ivOrgBg);
            mTopImgUrl = orgBean.getCoverUrl();
        } else {
            if (orgBean.getOrgType() == 1) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_sh);
            } else if (orgBean.getOrgType() == 2) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_xh);
            } else if (orgBean.getOrgType() == 3) {
                ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_qt);
            }
        }

        // 设置底部人物头像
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
        // The birthday strip is hidden for orgType 1, 2 and 7, and for the non-member roles 2 and
        // 3. Otherwise initBirthdayVp decides by whether the list is empty.
        if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 || orgBean.getOrgType() == 7) {
            llBirthday.setVisibility(View.GONE);
        } else {
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                llBirthday.setVisibility(View.GONE);
            } else {
                initBirthdayVp();
            }
        }

        // 初始化底部切换相关的内容
        initBottomView();
    }

    List<OrgDetailHomeTopTabBean> orgDetailHomeTopTabBeanList = new ArrayList<>();

    // 初始化组织首页主模块功能相关
    private void initOrgHomeTopTab() {
        orgDetailHomeTopTabBeanList.clear();
        int size;
        if (orgBean.getOrgType() == 1) {
            Intent honor = new Intent(this, GovShIntroActivity.class);
            honor.putExtra("orgId", orgId);
            honor.putExtra("title", "商会介绍");
            honor.putExtra("isAdmin", isAdmin);
            ivOrgZfzc.setVisibility(View.VISIBLE);
            // 商会服务
            Intent shfw = new Intent(this, NoticeListActivity.class);
            shfw.putExtra("orgId", orgId);
            shfw.putExtra("type", 6);
            shfw.putExtra("addMsg", addzx);
            shfw.putExtra("isAdmin", isAdmin);
            shfw.putExtra("orgSearch", orgBean.getOrgSearch());
            // 政府政策
            Intent zfzc = new Intent(this, PolicyListActivity.class);
            zfzc.putExtra("orgId", orgId);
            zfzc.putExtra("type", 1600);
            // 产品整厅
            Intent cpzt = new Intent(this, ShowroomListActivity.class);
            cpzt.putExtra("orgId", orgId);
            cpzt.putExtra("isAdmin", isAdmin);
            // orgJoin is true for the non-member roles 2 and 3. unAudited is false only for role
            // 2. Both go with the hint text into the service and policy tabs, which the click
            // handler checks before opening them.
            boolean orgJoin = orgBean.isOrg() == 2 || orgBean.isOrg() == 3;
            boolean unAudited = !(orgBean.isOrg() == 2);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会介绍", R.drawable.ic_org_top_tab_shjs, honor));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商会服务", R.drawable.ic_org_top_tab_shfw, shfw, orgJoin, unAudited, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策", R.drawable.ic_org_top_tab_zfzc, zfzc, orgJoin, unAudited, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展厅", R.drawable.ic_org_top_tab_cpzt, cpzt));
            if (!orgJoin) {
                // Added only for members. This tab carries an empty string instead of an Intent;
                // the click handler routes an item with no intent by its URL.
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建专区", R.drawable.ic_org_top_tab_djzq, ""));
            }
            size = orgDetailHomeTopTabBeanList.size();
        } else if (orgBean.getOrgType() == 2) {
            ivOrgZfzc.setVisibility(View.VISIBLE);
            // 协会介绍
            Intent honor = new Intent(this, GovShIntroActivity.class);
            honor.putExtra("orgId", orgId);
            honor.putExtra("title", "协会介绍");
            honor.putExtra("isAdmin", isAdmin);
            // 协会服务
            Intent shfw = new Intent(this, NoticeListActivity.class);
            shfw.putExtra("orgId", orgId);
            shfw.putExtra("type", 7);
            shfw.putExtra("addMsg", addzx);
            shfw.putExtra("isAdmin", isAdmin);
            shfw.putExtra("orgSearch", orgBean.getOrgSearch());
            // 政府政策
            Intent zfzc = new Intent(this, PolicyListActivity.class);
            zfzc.putExtra("orgId", orgId);
            zfzc.putExtra("type", 1600);
            // 法律标准
            Intent flbz = new Intent(this, NoticeListActivity.class);
            flbz.putExtra("orgId", orgId);
            flbz.putExtra("type", 8);
            flbz.putExtra("addMsg", addzx);
            flbz.putExtra("isAdmin", isAdmin);
            flbz.putExtra("orgSearch", orgBean.getOrgSearch());
            boolean orgJoin = orgBean.isOrg() == 2 || orgBean.isOrg() == 3;
            boolean unAudited = !(orgBean.isOrg() == 2);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会介绍", R.drawable.ic_org_top_tab_shjs, honor));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("协会服务", R.drawable.ic_org_top_tab_shfw, shfw, orgJoin, unAudited, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("政府政策", R.drawable.ic_org_top_tab_zfzc, zfzc, orgJoin, unAudited, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("法律标准", R.drawable.ic_org_detail_tab_flbz, flbz, orgJoin, unAudited, "你的申请加入请求暂未审核，待审核通过后才能查看该内容"));
            if (!orgJoin) {
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("党建专区", R.drawable.ic_org_top_tab_djzq, ""));
            }
            size = orgDetailHomeTopTabBeanList.size();
        } else if (orgBean.getOrgType() == 7) {
            Intent jsIntent = new Intent(this, OrgBaseDetailActivity.class);
            jsIntent.putExtra("orgId", orgId);
            // The introduction screen gets type 1 for admins and 0 for everyone else.
            jsIntent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业介绍", R.drawable.ic_org_detail_tab_qyjs, jsIntent));

            Intent phIntent = new Intent(this, OrgPhotographActivity.class);
            phIntent.putExtra("orgId", orgId);
            phIntent.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("企业风采", R.drawable.ic_org_detail_tab_qyfc, phIntent));

            Intent cpIntent = new Intent(this, ShowroomListActivity.class);
            cpIntent.putExtra("orgId", orgId);
            cpIntent.putExtra("isAdmin", isAdmin);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("产品展厅", R.drawable.ic_org_detail_tab_qycpzt, cpIntent));

            Intent swIntent = new Intent(this, BusinessCooperationActivity.class);
            swIntent.putExtra("orgId", orgId);
            // Only admins get type 1. For other roles the extra is absent and the receiver sees
            // its default.
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                swIntent.putExtra("type", 1);
            }
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("商务合作", R.drawable.ic_org_detail_tab_swhz, swIntent));
            size = orgDetailHomeTopTabBeanList.size();
        } else {
            Intent jsIntent = new Intent(this, OrgBaseDetailActivity.class);
            jsIntent.putExtra("orgId", orgId);
            jsIntent.putExtra("type", isAdmin ? 1 : 0);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("组织介绍", R.drawable.ic_head_tab_zzjs, jsIntent));

            Intent fcIntent = new Intent(this, OrgPhotographActivity.class);
            fcIntent.putExtra("orgId", orgId);
            fcIntent.putExtra("orgBean", orgBean);
            orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("风采展示", R.drawable.ic_head_tab_fczs, fcIntent));

            // The check-in tab is left out for roles 2 and 3. For other roles it becomes clickable
            // when the user is an admin, or when isSetup == 1. Otherwise the tab is built with the
            // hint that check-in content is not configured yet.
            if (!(orgBean.isOrg() == 2 || orgBean.isOrg() == 3)) {
                Intent dailyIntent = new Intent(this, DailyAttendanceCardActivity.class);
                dailyIntent.putExtra("relationId", orgId);
                dailyIntent.putExtra("orgName", orgBean.getOrgName());
                dailyIntent.putExtra("orgUrl", orgBean.getOrgUrl());
                boolean isDClick = false;
                if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                    isDClick = true;
                    dailyIntent.putExtra("type", 1);
                } else {
                    if (orgBean.isSetup() == 1) {
                        isDClick = true;
                        dailyIntent.putExtra("type", 0);
                    }
                }
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工打卡", R.drawable.icon_org_yqzc, dailyIntent, isDClick, "温馨提示：管理员还未配置好打卡内容，请通知管理员或稍后再试"));
            }
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                Intent todayIntent = new Intent(this, DailyAttendanceCardInfoReportActivity.class);
                // isORg is 1 on this path, because the enclosing condition already requires isOrg
                // 1 or 5.
                int isORg = 0;
                if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                    isORg = 1;
                }
                todayIntent.putExtra("orgId", orgId);
                todayIntent.putExtra("orgName", orgBean.getOrgName());
                todayIntent.putExtra("orgUrl", orgBean.getOrgUrl());
                todayIntent.putExtra("isOrg",isORg);// 是否是组织
                todayIntent.putExtra("isParentOrg",orgBean.isParentOrgRw()); // 是否是上级
                todayIntent.putExtra("isShowType",false);
                orgDetailHomeTopTabBeanList.add(new OrgDetailHomeTopTabBean("复工统计", R.drawable.icon_org_yqtj, todayIntent));
            }
            size = orgDetailHomeTopTabBeanList.size();
        }
        // The adapter and its click listener are created once, over the same list object. Clearing
        // and refilling orgDetailHomeTopTabBeanList is therefore enough for the listener to see
        // the new tabs.
        if (orgDetailHomeTopTabAdapter == null) {
            orgDetailHomeTopTabAdapter = new OrgDetailHomeTopTabAdapter(this, orgDetailHomeTopTabBeanList, R.layout.item_org_detail_home_top_tab);
            rvOrgHomeTopTab.setLayoutManager(new GridLayoutManager(this, size));
            rvOrgHomeTopTab.setAdapter(orgDetailHomeTopTabAdapter);
            orgDetailHomeTopTabAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(View view, int position) {
                    // The item's flags decide what happens. isOrg() opens a dialog that leads to
                    // the join screen. isClick() opens the intent, or, when there is no intent,
                    // the URL (an empty URL opens toDjApp). Otherwise the item's hint is shown as
                    // a toast.
                    OrgDetailHomeTopTabBean item = orgDetailHomeTopTabBeanList.get(position);
                    if (item.isOrg()) {
                        CustomDialog dialog = new CustomDialog(Old_OrgDetailActivity.this);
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
                                ActivityUtil.toApplyJoinOrgActivity(Old_OrgDetailActivity.this, orgId);
                            }
                        });
                        dialog.show();

                    } else {
                        if (item.isClick()) {
                            if (item.getIntent() == null) {
                                if (StringUtil.isEmpty(item.getUrl())) {
                                    ActivityUtil.toDjApp(Old_OrgDetailActivity.this);
                                } else {
                                    ActivityUtil.toH5WebActivity(Old_OrgDetailActivity.this, item.getUrl());
                                }
                            } else {
                                startActivity(item.getIntent());
                            }
                        } else {
                            GlobalKt.showToast(item.getHint());
                        }
                    }
                }
            });
        } else {
            orgDetailHomeTopTabAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Writes the formatted balance whenever the server sends one. When isOrg is true, it also
     * appends permission 15 so that showAdmin can produce the org-account manager row.
     * llOrgAccount ends GONE on each branch.
     */
    private void showOrgAccount(boolean isOrg) {
        if (!StringUtil.isEmpty(orgBean.getOrgAccountBalance())) {
            // The balance is rounded half up to two decimals; a non-numeric string throws
            // NumberFormatException. Example: "12.5" shows as "¥ 12.50".
            BigDecimal bigDecimal = new BigDecimal(orgBean.getOrgAccountBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
            tvOrgAccountSize.setText("¥ " + bigDecimal.toString());
        }
        if (isOrg) {
            // 是组织
            orgBean.getManagerAuthList().add(15);
            llOrgAccount.setVisibility(View.GONE);
        } else {
            if (orgBean.isAccountSeeAdmin() == 1) {  // 能够看到账户的权限
                if (orgBean.isSeeAccount() == 1) {  // 管理员展示账户权限
                    llOrgAccount.setVisibility(View.GONE);
                } else {
                    llOrgAccount.setVisibility(View.GONE);
                }
            } else {
                llOrgAccount.setVisibility(View.GONE);
            }
        }
    }

    // 设置管理员选项
    private void showAdmin() {
        orgManageViewBeanList.clear();
        Collections.sort(orgBean.getManagerAuthList());
        for (Integer item : orgBean.getManagerAuthList()) {
            OrgManageViewBean bean = getOrgManageViewBean(item);
            if (bean != null) {
                orgManageViewBeanList.add(bean);
            }
        }
        // The manager entry appears only if at least one permission produced a row.
        if (orgManageViewBeanList.size() < 1) {
            rlOrgManager.setVisibility(View.GONE);
        } else {
            rlOrgManager.setVisibility(View.VISIBLE);
        }
        // Only the review row (id 1) drives the badge. A positive unaudited count shows the
        // number, and zero hides the badge.
        for (OrgManageViewBean item : orgManageViewBeanList) {
            if (item != null) {
                if (item.getId() == 1) {
                    if (item.getUnaudited() > 0) {
                        bradge.setVisibility(View.VISIBLE);
                        bradge.setCountText(item.getUnaudited());
                    } else {
                        bradge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 初始化生日veiwPage
     */
    private void initBirthdayVp() {
        int userCount = orgBean.getBirthdayUerList().size();
        llBirthday.setVisibility(View.VISIBLE);
        if (userCount < 1) {
            llBirthday.setVisibility(View.GONE);
            return;
        }
        llBirthday.setVisibility(View.VISIBLE);
        llBirthdayWish.setVisibility(View.VISIBLE);
        initViewPage();
    }

    // V辅助容器
    private void initViewPage() {
        if (mBirthdaylist.size() > 0) {
            mBirthdaylist.clear();
        }
        int userCount = orgBean.getBirthdayUerList().size();
        int num = userCount / 3;
        int rnum = userCount % 3;
        mBirthdaylist = MyListUtil.getVPFatherList(mBlist, 3);
        cyLoopPagerAdapter = new CYLoopPagerAdapter<VPFatherBean<BirthdayUserBean>>(vpBirthDayView, mBirthdaylist) {
            @Override
            public int getItemLayoutID(int position, VPFatherBean<BirthdayUserBean> vpFatherBean) {
                return R.layout.item_org_birthday_viewpage;
            }

            @Override
            public void bindDataToView(ViewHolder viewHolder, int position, VPFatherBean<BirthdayUserBean> vpFatherBean) {
                mGvTab = (GridView) viewHolder.getView(R.id.gvUserView);
                // Fewer than three users narrows the strip and its grid to the user count.
                // Example: 2 users give num = 0 and rnum = 2, so the strip gets layout weight 2
                // and the grid gets 2 columns. With three or more users, the layout is left as it
                // is.
                if (num == 0 && rnum > 0) {
                    if (rnum == 1) {
                        llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                        mGvTab.setNumColumns(1);
                    } else if (rnum == 2) {
                        llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                        mGvTab.setNumColumns(2);
                    } else {
                        llBirthdayViewPage.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
                        mGvTab.setNumColumns(3);
                    }
                }
                getloopUserList(vpFatherBean.getList());
            }

            @Override
            public void onItemClick(int position, VPFatherBean<BirthdayUserBean> vpFatherBean) {

            }
        };
        // Auto-scrolls every 3000 ms only when there is more than one page. A value of 0 keeps a
        // single page still.
        int autoTime = 0;
        if (mBirthdaylist.size() > 1) {
            autoTime = 3000;
        }
        vpBirthDayView.setAdapter(cyLoopPagerAdapter, autoTime, null);
        cyLoopPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one page's users into the grid found in bindDataToView. Each convert call replaces
     * llBirthdayWish's click listener, so the status of the last user bound decides what the wish
     * button does.
     */
    private void getloopUserList(List<BirthdayUserBean> userlist) {
        mTabAdapter = new CommonAdapter<BirthdayUserBean>(this, R.layout.item_org_user_birhday, userlist) {
            @Override
            public void convert(ViewHolder holder, BirthdayUserBean birthdayUserBean, int position) {
                llBirthdayWish.setVisibility(View.VISIBLE);
                GlobalKt.showImg(birthdayUserBean.getUrl(), (ImageView) holder.getView(R.id.ivUserHeader));
                if (birthdayUserBean.getIdentify() == 1) {
                    holder.setVisible(R.id.ivClock, true);
                } else {
                    holder.setVisible(R.id.ivClock, false);
                }
                // Status 0 makes the wish button start a new activity through startAddWish. Any
                // other status makes it open that user's existing event by eventId.
                if (birthdayUserBean.getStatus() == 0) {// 是否生日
                    holder.setVisible(R.id.ivWishStatue, false);
                    holder.setVisiblity(R.id.ivunWishStatue, View.VISIBLE);
                    llBirthdayWish.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            startAddWish();
                        }
                    });
                } else {
                    holder.setVisible(R.id.ivunWishStatue, false);
                    holder.setVisiblity(R.id.ivWishStatue, View.VISIBLE);// 送祝福
                    llBirthdayWish.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            ActivityUtil.toAtvDetailActivity(Old_OrgDetailActivity.this, birthdayUserBean.getEventId());
                        }
                    });
                }
                holder.getView(R.id.ivUserHeader).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        ActivityUtil.toUserCard(Old_OrgDetailActivity.this, birthdayUserBean.getUserId());
                    }
                });
            }
        };
        mGvTab.setAdapter(mTabAdapter);
        mTabAdapter.notifyDataSetChanged();
    }

    /**
     * Works in three steps. The policy icon is handled first, for any role. Then come the actions
     * open to everyone: back, join, share, follow and home. Non-members stop there. Members then
     * reach the switch, which either starts screens directly or sets intent, which is started at
     * the end.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivOrgZfzc) {
            // Non-members get a join prompt instead of the policy list.
            if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("加入组织后才可查看");
                dialog.setNoOnclickListener("取消", () -> {
                    dialog.dismiss();
                });
                dialog.setYesOnclickListener("申请加入", () -> {
                    dialog.dismiss();
                    ActivityUtil.toApplyJoinOrgActivity(this, orgId);
                });
                dialog.show();
            } else {
                ActivityUtil.toPolicyList(this, orgId, 1600);
            }
            return;
        }
        if (v.getId() == R.id.ivBcak) {
            finish();
            return;
        } else if (v.getId() == R.id.btnApplyJoin) {
            ActivityUtil.toApplyJoinOrgActivity(this, orgId);
        } else if (v.getId() == R.id.ll_org_share) {
            showShareDialog(false);
        } else if (v.getId() == R.id.ll_org_share_right) {
            showShareDialog(false);
        } else if (v.getId() == R.id.ll_org_attention_right) {
            if (orgBean.getAttentionStatus().equals("1")) {
                cancelAttention(orgId);
            } else {
                addAttention(orgId);
            }
        } else if (v.getId() == R.id.ll_back_home_right) {
            startActivity(new Intent(this,MainActivity.class));
        }
        else if (v.getId() == R.id.rvOrgMember && !isNextClick) {
            ActivityUtil.toApplyJoinOrgActivity(this, orgBean.getId());
        }
        if (!isNextClick) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_org_add_show:
                // 是否是政府或者商会
                boolean isGs = orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2 || orgBean.getOrgType() == 7;
                CustomOrgPublishDialog pdialog = new CustomOrgPublishDialog(this, isGs ? 2 : 0);
                pdialog.setOnOrgPublishCallBack(Old_OrgDetailActivity.this);
                pdialog.show();
                break;
            case R.id.ivSetting:
            case R.id.ll_org_set:
                intent = new Intent(this, OrgSetActivity.class);
                intent.putExtra("orgId", orgId).putExtra("isInfoEdit", rlOrgInfoEdit);
                break;
            case R.id.llBirthday:
                MobclickAgent.onEvent(this, "app_org_manage_party_building");
                intent = new Intent(this, BirthdayManageActivity.class);
                intent.putExtra("orgId", orgId);
                // Type 1 when permission 2 was seen during showAdmin, and 2 otherwise.
                intent.putExtra("type", isBirthdayManage ? 1 : 2);
                break;
            case R.id.llHot:
                intent = new Intent(this, HotDetailActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("hotValue", orgBean.getCalorificValue());
                break;
            case R.id.llOrgAccount:
                ActivityUtil.toOrgAccountActivity(this, orgId);
                break;

            case R.id.rlOrgManager:
                // Lists the rows built by showAdmin. The dialog reports a position, which
                // onOrgManagerCallBack looks up in the same list.
                CustomOrgManagerDialog customOrgManagerDialog = new CustomOrgManagerDialog(this, orgManageViewBeanList);
                customOrgManagerDialog.setOnOrgManagerCallBack(this);
                customOrgManagerDialog.show();
                break;
            case R.id.rvOrgMember:
                intent = new Intent(this, OrgMemberListActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("type", management);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgType", orgBean.getOrgType());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                break;
            case R.id.ll_back_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tvAuthStatus:
                MobclickAgent.onEvent(this, "app_org_auth_click");
                startActivity(new Intent(this, CertificationListActivity.class));
                break;
            case R.id.ivChangePhoto:
                SelectPicDialog dialog = new SelectPicDialog(this);
                dialog.show(new Old_OrgDetailActivityChangePhotoDialogListener(this));
                break;
            case R.id.tvNetRefresh:
                loadData();
                break;
            case R.id.ivNetBack:
                finish();
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Shows the cached response at once, keyed by orgId with cache type 1. Without a cache it
     * shows a spinner. A network response identical to the cached one stops there. A different
     * response updates or creates the cache and is parsed again, so the screen refreshes twice.
     */
    private void loadData() {
        LocalCacheBean getOrgInfoCb = DbUtils.checkDataBean(orgId, 1);
        if (getOrgInfoCb != null) {
            ParseData(getOrgInfoCb.getContent());
        } else {
            showLoad();
        }
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success((response) -> {
                closeLoad();
                if (getOrgInfoCb != null) {
                    if (StringUtil.equals(getOrgInfoCb.getContent(), response)) {
                        return null;
                    }
                }
                // 更新
                if (getOrgInfoCb != null) {
                    getOrgInfoCb.setContent(response);
                    DbUtils.updateDataBean(getOrgInfoCb);
                } else {
                    DbUtils.saveData(orgId, response, 1);
                }
                ParseData(response);
                return null;
            });
            // A network failure finishes the activity even when cached content is already on
            // screen.
            http.fail((message) -> {
                closeLoad();
                GlobalKt.showToast(message);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Reads only the "data" object. Any JSON or Gson error shows a network toast and finishes the
     * activity. A successful parse replaces orgBean and runs the full refresh.
     */
    private void ParseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String dataStr = jsonObject.getJSONObject("data").toString();
            Gson gson = new Gson();
            orgBean = gson.fromJson(dataStr, OrgBean.class);
            refreshOrgInfo();
        } catch (Exception e) {
            GlobalKt.showToast("网络出错，请确认网络或稍后使用");
            finish();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For a crop result, each selected file's cropped image is uploaded. Each successful
        // upload triggers an updateOrg, and each update triggers a reload. Request 119 instead
        // supplies a ready cover URL in "top_url", which is saved directly.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia item : selectList) {
                upload(item.getCutPath());
            }
        } else if (requestCode == 119 && data != null) {
            String topImgUrl = data.getStringExtra("top_url");
            if (!topImgUrl.isEmpty()) {
                mTopImgUrl = topImgUrl;
                updateOrg(topImgUrl);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The spinner stays up through the following updateOrg. It is closed here only when the upload
     * fails.
     */
    private void upload(String path) {
        showLoad();
        uploadImage(path, (result, url) -> {
            if (result) {
                updateOrg(url);
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Sends the org id with the new cover URL. On success it reloads the whole org, so the
     * background shows the stored value.
     */
    private void updateOrg(String path) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("coverUrl", path);
            http.success((response) -> {
                closeLoad();
                loadData();
                return null;
            });
            http.fail((message) -> {
                GlobalKt.showToast(message);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // ORG_DETAIL_LOADER_STOP is accepted but has no effect. NO_REFRESH_ORG_DRTAIL suppresses
        // the reload on the next resume.
        switch (event.getWart()) {
            case MessageEvent.ORG_DETAIL_LOADER_STOP:
                break;
            case MessageEvent.NO_REFRESH_ORG_DRTAIL:
                mIsRefresh = false;
                break;
        }
    }

    /**
     * Opens the activity-type picker. Picking "13" opens a second picker: "14" and "15" lead to
     * their own wish screens, and any other value leads to the party screen. Any other first
     * choice opens AtvAddActivity with the chosen type and addAtv as "userauth".
     */
    final void startAddWish() {
        ActivityTypeDialog typeDialog = new ActivityTypeDialog(this, 0);
        typeDialog.show(new OnDialogClickListener() {
            @Override
            public void onClick(String actType) {
                if (actType.equals("13")) {
                    ActivityWishTypeDialog wishTypeDialog = new ActivityWishTypeDialog(Old_OrgDetailActivity.this);
                    wishTypeDialog.show(new OnDialogClickListener() {
                        @Override
                        public void onClick(String actType) {
                            if (actType.equals("14")) {
                                MobclickAgent.onEvent(Old_OrgDetailActivity.this, "app_org_act_birth");
                                startActivity(new Intent(Old_OrgDetailActivity.this, AddCommonWishActivity.class));
                            } else if (actType.equals("15")) {
                                MobclickAgent.onEvent(Old_OrgDetailActivity.this, "app_org_act_hundred_days");
                                startActivity(new Intent(Old_OrgDetailActivity.this, AddHundredDayWishActivity.class).putExtra("orgBean", orgBean));
                            } else {
                                MobclickAgent.onEvent(Old_OrgDetailActivity.this, "app_org_act_birthday_banquet");
                                startActivity(new Intent(Old_OrgDetailActivity.this, AddBirthdayPartyActivity.class).putExtra("orgBean", orgBean));

                            }
                        }
                    });
                } else {
                    Intent aIntent = new Intent(Old_OrgDetailActivity.this, AtvAddActivity.class);
                    aIntent.putExtra("orgId", orgId);
                    aIntent.putExtra("actType", actType);
                    aIntent.putExtra("orgName", orgBean.getOrgName());
                    aIntent.putExtra("orgUrl", orgBean.getOrgUrl());
                    aIntent.putExtra("orgSearch", orgBean.getOrgSearch());
                    aIntent.putExtra("userauth", addAtv);
                    startActivity(aIntent);
                }
            }
        });
    }

    @Override
    public void onCallBack(int type) {
        if (!isNextClick) {
            finish();
            return;
        }
        Intent intent = null;
        if (type == 1) {
            startAddWish();
        } else if (type == 2) { // 资讯/文章
            MobclickAgent.onEvent(Old_OrgDetailActivity.this, "app_org_information");
            intent = new Intent(this, NoticeAddActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addzx);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NEWS());
        } else if (type == 3) {
            intent = new Intent(this, NoticeAddActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("addMsg", addgg);
            intent.putExtra("orgSearch", orgBean.getOrgSearch());
            intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
        } else if (type == 4) { // 帖子
            ActivityUtil.toPostImageActivity(this, orgId, orgBean.getOrgSearch());
        } else if (type == 5) { // 商机
            if (StringUtil.isEmpty(orgBean.getDigitalCommerce())) {
                GlobalKt.showToast("您的组织还未认证，请先进行认证");
            } else {
                ActivityUtil.toCreateBusinessActivity(this, orgId, orgBean.getOrgName(), false, orgBean.getOrgType());
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Returns a manager row only for codes 1 to 6 and 15. Every other code returns null and only
     * sets a flag or adjusts views. Because showAdmin calls this on each refresh, the analytics
     * events here are logged on each load.
     */
    private OrgManageViewBean getOrgManageViewBean(int type) {
        OrgManageViewBean mv = null;
        if (type == 1) {  // 1审核管理权限
            Intent intent = new Intent(this, OrgReviewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            // The review row carries the unaudited count, which showAdmin shows on the badge.
            mv = new OrgManageViewBean(type, "审核列表", "1", R.drawable.ic_zzgl0, intent, orgBean.getUnaudited());
        } else if (type == 4) {
            MobclickAgent.onEvent(this, "app_org_structure");
            // 组织架构
            Intent intent = new Intent(this, OrgStructureActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            intent.putExtra("orgType", orgBean.getOrgType());
            mv = new OrgManageViewBean(type, "组织架构", "2", R.drawable.ic_zzgl5, intent);
        } else if (type == 5) {
            MobclickAgent.onEvent(this, "app_org_group_manage");
            // 小组管理
            Intent intent = new Intent(this, OrgGroupListActivity.class);
            intent.putExtra("orgId", orgId);
            mv = new OrgManageViewBean(type, "小组管理", "3", R.drawable.ic_zzgl9, intent);
        } else if (type == 6) {
            MobclickAgent.onEvent(this, "app_org_manager");
            // 组织管理员
            Intent intent = new Intent(this, OrgManagerActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            mv = new OrgManageViewBean(type, "管理员设置", "4", R.drawable.ic_zzgl8, intent);
        } else if (type == 2) {  // 生日彩蛋管理
            MobclickAgent.onEvent(this, "app_org_birth_manage");
            isBirthdayManage = true;
            Intent intent = new Intent(this, BirthdayManageActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("type", 1);
            mv = new OrgManageViewBean(type, "生日管理", "5", R.drawable.ic_zzgl7, intent);
        } else if (type == 3) {
            MobclickAgent.onEvent(this, "app_org_join");
            // 成员加入
            mv = new OrgManageViewBean(type, "邀请加入", "6", R.drawable.ic_zzgl1, null);
        } else if (type == 15) {
            // 组织账户
            Intent intent = new Intent(this, OrgAccountActivity.class);
            intent.putExtra("orgId", orgId);
            mv = new OrgManageViewBean(type, "组织账户", "15", R.drawable.ic_zzzh1, intent);
        } else if (type == 7) {  // 活动
            addAtv = 1;
        } else if (type == 8) {
            addgg = 1;
        } else if (type == 9) {  // 资讯
            addzx = 1;
        } else if (type == 10) {
            addzy = 1;
        } else if (type == 11) {  // 权限11党建专区
            // The party-area flag needs both permission 11 and auth status 2.
            if (orgBean.getAuthStatus() == 2) {
                adddj = 1;
            }
        } else if (type == 12) {  // 12 成员权限
            management = 1;
        } else if (type == 14) { // 申请认证权限
            // Runs after refreshOrgInfo's own auth label code, so these settings override it. This
            // is also the only place where tvAuthStatus becomes clickable.
            findViewById(R.id.tvAuthStatus).setOnClickListener(this);
            if (orgBean.getAuthStatus() == 0) {
                tvAuthStatus.setText("去认证");
                tvAuthStatus.setVisibility(View.VISIBLE);
            } else if (orgBean.getAuthStatus() == 1) {
                tvAuthStatus.setText("审核中");
                tvAuthStatus.setVisibility(View.VISIBLE);
            } else if (orgBean.getAuthStatus() == 2) {
                tvAuthStatus.setVisibility(View.GONE);
                ivCertification.setVisibility(View.VISIBLE);
            }
        } else if (type == 13) {  // 更换组织头像
            // Enables editing of the org info, shows the change-photo row and marks rlOrgInfoEdit
            // for OrgSetActivity.
            findViewById(R.id.rlOrgInfo).setOnClickListener(this);
            findViewById(R.id.ll_ChangePhoto).setVisibility(View.VISIBLE);
            rlOrgInfoEdit = 1;
        }
        return mv;
    }

    @Override
    public void onOrgManagerCallBack(int position) {
        if (!isNextClick) {
            finish();
            return;
        }
        // position must index orgManageViewBeanList as shown in the dialog. Row id 3 opens
        // sharing; rows with an intent start it.
        OrgManageViewBean item = orgManageViewBeanList.get(position);
        if (item.getId() == 3) {
            showShareDialog(true);
            return;
        } else if (item.getId() == 7) {
            // 创建活动
            startAddWish();
            return;
        } else if (item.getIntent() != null) {
            startActivity(item.getIntent());
        }
    }

    // 添加关注
    final void addAttention(String gzOrgId) {
        // On success, it stores "1" as the follow status that the click handlers compare against.
        // It then updates both the header button and the bottom button, and posts events so that
        // other screens reload their org lists.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", gzOrgId);
            http.success((response) -> {
                orgBean.setAttentionStatus("1");
                ivGzOrg.setImageResource(R.drawable.icon_org_gz_ed);
                tvGzOrg.setText("已关注");

                ivOrgGz.setImageResource(R.drawable.icon_org_ygz);
                tvOrgGz.setText("已关注");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail((message) -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    // 取消关注
    final void cancelAttention(String gzOrgId) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", gzOrgId);
            http.success((response) -> {
                // Stores "-1". Any value other than "1" is treated as not followed.
                orgBean.setAttentionStatus("-1");
                ivGzOrg.setImageResource(R.drawable.icon_org_no_gz);
                tvGzOrg.setText("关注");

                ivOrgGz.setImageResource(R.drawable.icon_org_ungz);
                tvOrgGz.setText("关注");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail((message) -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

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
        // Reset before loadData. The cached or fresh parse sets it back to 1 through permission
        // 12. If mIsRefresh is false, it keeps its value.
        if (mIsRefresh) {
            management = 0;
            loadData();
        }
        mIsRefresh = true;
    }

    @Override
    public void onApplyJoinCallBack() {
        btnApplyJoin.setText("审核中");
        btnApplyJoin.setEnabled(false);
        GlobalKt.showToast("已提交组织审核，请耐心等待");
    }

    // 分享组织
    final void showShareDialog(boolean isOrgWx) {
        SharePublishDialog cpDialog = new SharePublishDialog(this);
        if (isOrgWx) {
            cpDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
                @Override
                public void shareCallBack() {
                    shareOrg();
                }
            });
        }
        cpDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                Bitmap screenshot = AppCommonUtil.initScreenshot(llShare);
                String path = FileUtils.getFile(screenshot).getAbsolutePath(); // 图片保存地址
                ActivityUtil.toOrgFriendListActivity(Old_OrgDetailActivity.this, 2, orgId, orgBean.getOrgName(), "", orgId, path);
            }
        });
        cpDialog.show();
    }

    // 组织分享
    private void shareOrg() {
        // Stops with a toast when WeChat is not installed, since sendReq needs the app.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";// 兼容低版本的网页链接
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = GlobalKt.getOrgUserName();     // 小程序原始id
        // The mini-program opens the org home page for this org's id. The title combines the
        // current user's real name with the org name.
        miniProgramObj.path = String.format(Locale.CHINA, "/pages/orgHome/orgHome?id=%s", orgBean.getId());            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = String.format(Locale.CHINA, "%s邀请您加入%s", GlobalKt.getUserInfoBean().getRealName(), orgBean.getOrgName()); // 小程序消息title
        Bitmap screenshot = AppCommonUtil.initScreenshot(llShare);
        // The thumbnail is a screenshot of the share card. The inline note gives the platform's
        // 128 KB limit.
        msg.thumbData = bmpToByteArray(screenshot, true);  // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // Sends to a chat session, the only scene the inline note says is supported.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
        api.sendReq(req);
    }

    /**
     * Binds the newer bottom bar and hides the old one. The follow handler reads orgBean when
     * tapped, so taps before the first parse have no bean to read.
     */
    private void initViewNew() {
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setOnClickListener(this);
        ivOrgPost = findViewById(R.id.ivOrgPost);
        llNewBottom=findViewById(R.id.llNewBottom);
        llOrgGz = findViewById(R.id.llOrgGz);
        ivOrgGz = findViewById(R.id.ivOrgGz);
        tvOrgGz = findViewById(R.id.tvOrgGz);
        tvjoinOrg = findViewById(R.id.tvjoinOrg);
        tvLookMore = findViewById(R.id.tvLookMore);
        pileAvertView = findViewById(R.id.pileAvertView);
        tvUserNum = findViewById(R.id.tvUserNum);
        ivOrgShareBtn = findViewById(R.id.ivOrgShareBtn);
        llOldBottom = findViewById(R.id.llOldBottom);
        ivOrgPost.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPopWindow(Old_OrgDetailActivity.this, ivOrgPost,false);
            }
        });
        llOrgGz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (orgBean.getAttentionStatus().equals("1")) {
                    cancelAttention(orgId);
                } else {
                    addAttention(orgId);
                }
            }
        });
        ivOrgShareBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showShareDialog(false);
            }
        });
        llOldBottom.setVisibility(View.GONE);
    }

    /**
     * Must run before the birthday setup in refreshOrgInfo, because it refills mBlist. For
     * non-members it also hides settings and the post button and shows the join prompt.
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
        tvUserNum.setText(""+orgBean.getFansCount());
        // mBlist is cleared and refilled in place rather than replaced, so any holder of this list
        // sees the new users.
        if (mBlist.size() > 0) {
            mBlist.clear();
        }
        mBlist.addAll(orgBean.getBirthdayUerList());
        if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3) {
            tvLookMore.setVisibility(View.GONE);
            tvjoinOrg.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            ivOrgPost.setVisibility(View.GONE);
        }else{
            tvLookMore.setVisibility(View.VISIBLE);
            tvjoinOrg.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
            ivOrgPost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a popup anchored at v. With showbmt true, a "create circle" entry and a divider come
     * first. The remaining entries create an activity through startAddWish, or open
     * NoticeAddActivity for news with addzx or for a notice with addgg.
     */
    final void showPopWindow(Context activity,View v,boolean showbmt) {
        MyCustomPopWindow popWindow= new MyCustomPopWindow(activity, v, 1);
        if (showbmt){
            popWindow.addChildView(popWindow.getTextImage("创建圈子", R.drawable.icon_create_circle, new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    popWindow.dismissPopupWindow();
                    ActivityUtil.toCreateCircleSelectTypeActivity(Old_OrgDetailActivity.this, orgBean.getId(), orgBean.getOrgName());
                }
            }));
            popWindow.addChildView(popWindow.getLineView());
        }
        popWindow.addChildView(popWindow.getTextImage("创建活动", R.drawable.icon_create_atv, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popWindow.dismissPopupWindow();
                startAddWish();
            }
        }));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextImage("发布资讯", R.drawable.icon_create_new, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popWindow.dismissPopupWindow();
                Intent intent = new Intent(Old_OrgDetailActivity.this, NoticeAddActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("addMsg", addzx);
                intent.putExtra("orgSearch", orgBean.getOrgSearch());
                intent.putExtra("type", GlobalKt.getTYPE_NEWS());
                startActivity(intent);
            }
        }));
        popWindow.addChildView(popWindow.getLineView());
        popWindow.addChildView(popWindow.getTextImage("发布通知", R.drawable.icon_create_notice, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                popWindow.dismissPopupWindow();
                Intent intent = new Intent(Old_OrgDetailActivity.this, NoticeAddActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("addMsg", addgg);
                intent.putExtra("orgSearch", orgBean.getOrgSearch());
                intent.putExtra("type", GlobalKt.getTYPE_NOTICE());
                startActivity(intent);
            }
        }));
    }

}
