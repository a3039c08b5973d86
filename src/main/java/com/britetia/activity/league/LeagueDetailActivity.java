/*
 * Shows one league's detail screen: header info, a horizontal strip with one of three member
 * lists, five content tabs, and follow, share, post, review and cover-change actions. The org id
 * comes from the intent or from a deep-link URI, and onResume calls loadData, which shows the
 * cached org JSON at once and then the server reply. The path is loadData → ParseData →
 * refreshOrgInfo, which sets orgBean, isAdmin and the permission flags that later clicks and
 * popups read, and finally initBottomView, which builds the tabs only once. EventBus is registered
 * in onCreate and unregistered in onDestroy, and its events jump to tabs by fixed index.
 */
package com.britetia.activity.league;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AddBirthdayPartyActivity;
import com.britetia.activity.AddCommonWishActivity;
import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AppealActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.CertificationListActivity;
import com.britetia.activity.hot.HotDetailActivity;
import com.britetia.adapter.BaseRecyclerViewAdapter;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.adapter.news.LeagueUserAdapter;
import com.britetia.bean.LeagueIntroCouncilBean;
import com.britetia.bean.LeagueIntroMemberBean;
import com.britetia.bean.LeagueIntroSponsorBean;
import com.britetia.bean.LeagueUserListBean;
import com.britetia.bean.OrgBean;
import com.britetia.dialogfragment.ApplyJoinDialogFragment;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.OrgAtvFragment;
import com.britetia.fragment.OrgChanceFragment;
import com.britetia.fragment.league.LeagueCircleFragment;
import com.britetia.fragment.league.LeagueNewsFragment;
import com.britetia.fragment.league.LeagueNoticeFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.CommonPopWindow;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.LeagueMangerDialog;
import com.britetia.utils.widgets.SelectPicDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import io.alterac.blurkit.BlurLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Every view given `this` as listener is handled by the single switch in onClick; the apply-join
 * callback only shows a toast.
 */
public class LeagueDetailActivity extends BaseActivity implements View.OnClickListener, ApplyJoinDialogFragment.OnApplyJoinCallBack {

    private final String TAG = LeagueDetailActivity.class.getName();
    private Toolbar toolbar;
    private BlurLayout blurLayout;
    private LinearLayout llShare;
    private ImageView ivShareUserImg;
    private TextView tvShareOrgName;
    private LinearLayout llShareTopUrl;
    private ImageView ivShareTopUrl;
    private ImageView cpOrgLogo;
    private ImageView ivOrgBg;
    private TextView tvOrgName;
    private TextView tvHot;
    private ImageView ivCertification;
    private TextView tvAuthStatus;
    private LinearLayout llNoNetWork;
    private TextView tvNetRefresh;
    private ImageView ivNetBack;
    private SmartTabLayout smartTabLayout;
    private ViewPager customViewPager;
    private LinearLayout llNewBottom;
    private LinearLayout llLeagueAdd;
    private LinearLayout llLeagueGz;
    private ImageView ivLeagueGz;
    private TextView tvLeagueGz;
    private LinearLayout llLeagueShare;
    private TextView tvLeagueInfo;
    private TextView tvFqdw;
    private TextView tvLsh;
    private TextView tvLmcy;
    private RecyclerView rvLeagueUser;
    /**
     * Selects which member list the strip shows: 1, 2 and 3 match the setMyTabShow flags. It
     * starts at 3 to agree with the setMyTabShow(3) call at the end of initView. It also decides
     * item-click routing and whether a late network reply is still applied.
     */
    private int mType = 3;
    private LinearLayout llLmjs;
    private LinearLayout llLmfw;
    private LinearLayout llCpzt;
    private LeagueUserAdapter mLeagueUserAdapter;
    private ImageView ivNoUserView;
    private LinearLayout llCheckBottom;
    private ImageView ivInviteNo;
    private ImageView ivInviteOk;
    /**
     * mFqList, mLsList and mCyList hold the last non-empty reply of each list, so a tab switch can
     * show them at once. mUserList is the one list the adapter was built with, so it is cleared
     * and refilled in place and never reassigned.
     */
    private List<LeagueUserListBean> mFqList = new ArrayList<>();
    private List<LeagueUserListBean> mLsList = new ArrayList<>();
    private List<LeagueUserListBean> mCyList = new ArrayList<>();
    private List<LeagueUserListBean> mUserList = new ArrayList<>();
    private FragmentAdapter adapter;
    /**
     * The order of these five fragments matches titleList, and receiveEvent depends on it: index 2
     * is news, 3 is notices, 4 is business.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    String orgId = "";
    /**
     * An isCheck of 1 from the intent swaps the normal bottom bar for the approve/reject bar.
     */
    private int isCheck = 0;
    /**
     * Sent as the "id" parameter of both review requests; it is not the org id.
     */
    private String activityId = "";
    /**
     * Chooses the review endpoint in checkApplyJoin; only 100, 101 and 102 send anything.
     */
    private int msgType = 0;
    private int checkStatus = 0;
    /**
     * addAtv, addgg, addzx and addhfsz are set to 1 only in refreshOrgInfo and are passed to the
     * create and account screens. The non-admin branch there resets isAdmin and addCircle but not
     * these.
     */
    private int addAtv = 0;
    int addgg = 0;
    int addzx = 0;
    private int addhfsz = 0;
    boolean addCircle = false;
    /**
     * Request code that onActivityResult matches to spot a cropped cover picture.
     */
    int requestCrop = 103;
    /**
     * Holds the last cover URL that came back under request code 119.
     */
    String mTopImgUrl = "";
    /**
     * onResume reloads org info only while this is true and sets it back to true afterwards, so a
     * NO_REFRESH_ORG_DRTAIL event skips exactly one reload.
     */
    private boolean mIsRefresh = true;
    /**
     * Set in refreshOrgInfo. It is handed to the fragments when they are created, and because
     * initBottomView runs once they keep the value from the first successful load.
     */
    private boolean isAdmin = false;
    private int indexPage = 1;
    /**
     * Start tab index from the intent; refreshOrgInfo copies it into orgBean, and initBottomView
     * reads it back after 200 ms.
     */
    private int location = 0;
    /**
     * shareTitle and shareContent are filled by getH5url right before each share call reads them.
     */
    private String shareTitle = "";
    private String shareContent = "";

    /**
     * Null until the first ParseData and replaced on every later parse. Click handlers that read
     * it depend on at least one load having finished.
     */
    OrgBean orgBean;
    private RelativeLayout rlManger;
    private TextView tvRedNum;
    private ImageView ivSetting;
    ImageView ivOrgPost;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus is registered before initView. The member-list request that initView starts
        // does not need org info; the org info itself loads in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucentStatus(this);
        initView();
        showNoNetWork();
    }

    private void initView(){
        // Deep-link entry: the URI's "id" query value is copied into the "orgId" extra, so the
        // lines below read one source either way.
        if (getIntent().getData() != null){
            Uri data = getIntent().getData();
            getIntent().putExtra("orgId", data.getQueryParameter("id"));
        }
        orgId = getIntent().getStringExtra("orgId");
        // Missing extras read as 0, which selects the normal bottom bar, the first tab and no
        // review endpoint.
        isCheck = getIntent().getIntExtra("isCheck", 0);
        location = getIntent().getIntExtra("location", 0);
        activityId = getIntent().getStringExtra("activityId");
        msgType = getIntent().getIntExtra("msgType", 0);
        checkStatus = getIntent().getIntExtra("checkStatus", 0);

        findViewById(R.id.reset_back).setOnClickListener(this);
        findViewById(R.id.tv_fm).setOnClickListener(this);
        findViewById(R.id.headBack).setOnClickListener(this);
        blurLayout =  findViewById(R.id.blurLayout);
        llShare = findViewById(R.id.ll_share);
        ivShareUserImg = findViewById(R.id.iv_share_user_img);
        tvShareOrgName = findViewById(R.id.tv_share_user_name);
        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        ivShareTopUrl = findViewById(R.id.ivShareTopUrl);
        cpOrgLogo = findViewById(R.id.cp_org_logo);
        ivOrgBg = findViewById(R.id.ivOrgBg);
        tvOrgName = findViewById(R.id.tvOrgName);
        tvHot = findViewById(R.id.tvHot);
        ivCertification = findViewById(R.id.ivCertification);
        ivCertification.setOnClickListener(this);
        tvAuthStatus = findViewById(R.id.tvAuthStatus);
        llNoNetWork = findViewById(R.id.llNoNetWork);
        tvNetRefresh = findViewById(R.id.tvNetRefresh);
        ivNetBack = findViewById(R.id.ivNetBack);
        tvNetRefresh.setOnClickListener(this);
        ivNetBack.setOnClickListener(this);

        findViewById(R.id.llHot).setOnClickListener(this);

        smartTabLayout = findViewById(R.id.stl_org_detail);
        customViewPager = findViewById(R.id.nsvp_org_detail);


        llNewBottom = findViewById(R.id.llNewBottom);
        llLeagueAdd = findViewById(R.id.llLeagueAdd);
        llLeagueGz = findViewById(R.id.llLeagueGz);
        ivLeagueGz = findViewById(R.id.ivLeagueGz);
        tvLeagueGz = findViewById(R.id.tvLeagueGz);
        llLeagueShare = findViewById(R.id.llLeagueShare);
        tvLeagueInfo = findViewById(R.id.tvLeagueInfo);
        llLeagueGz.setOnClickListener(this);
        llLeagueShare.setOnClickListener(this);
        llLeagueAdd.setOnClickListener(this);
        tvLeagueInfo.setOnClickListener(this);

        tvFqdw = findViewById(R.id.tvFqdw);
        tvLsh = findViewById(R.id.tvLsh);
        tvLmcy = findViewById(R.id.tvLmcy);
        rvLeagueUser = findViewById(R.id.rvLeagueUser);
        tvFqdw.setOnClickListener(this);
        tvLsh.setOnClickListener(this);
        tvLmcy.setOnClickListener(this);

        llLmjs = findViewById(R.id.llLmjs);
        llLmfw = findViewById(R.id.llLmfw);
        llCpzt = findViewById(R.id.llCpzt);
        llLmjs.setOnClickListener(this);
        llLmfw.setOnClickListener(this);
        llCpzt.setOnClickListener(this);

        ivNoUserView = findViewById(R.id.ivNoUserView);
        llCheckBottom = findViewById(R.id.llCheckBottom);
        ivInviteNo = findViewById(R.id.ivInviteNo);
        ivInviteOk = findViewById(R.id.ivInviteOk);
        // Review mode. Only checkStatus 0 attaches listeners to both buttons. Status 1 hides the
        // reject button and status 2 hides the accept button, and in those cases the remaining
        // button gets no listener.
        if (isCheck == 1) {
            llCheckBottom.setVisibility(View.VISIBLE);
            llNewBottom.setVisibility(View.GONE);
            if (checkStatus == 0) {
                ivInviteNo.setOnClickListener(this);
                ivInviteOk.setOnClickListener(this);
            } else if (checkStatus == 1) {
                ivInviteNo.setVisibility(View.GONE);
            } else if (checkStatus == 2) {
                ivInviteOk.setVisibility(View.GONE);
            }
        } else {
            llCheckBottom.setVisibility(View.GONE);
            llNewBottom.setVisibility(View.VISIBLE);
        }

        tvRedNum = findViewById(R.id.tvRedNum);
        rlManger = findViewById(R.id.rlManger);
        rlManger.setOnClickListener(this);

        // Order matters: initViewNew hides blurLayout, which was found above, and initRecyclerView
        // must create mLeagueUserAdapter before setMyTabShow sets its type field.
        initViewNew();
        initToolbar();
        initRecyclerView();
        setMyTabShow(3);
    }

    private void initRecyclerView() {
        // Horizontal strip whose adapter shares mUserList, so each load method refills that list
        // and then calls notifyDataSetChanged.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLeagueUser.setLayoutManager(linearLayoutManager);
        mLeagueUserAdapter = new LeagueUserAdapter(LeagueDetailActivity.this, mUserList, R.layout.item_league_user_list);
        rvLeagueUser.setAdapter(mLeagueUserAdapter);
        mLeagueUserAdapter.setOnItemClickListner(new BaseRecyclerViewAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View view, int position) {
                // Routing depends on mType. In list 1, org types 4, 5, 6, 8 and 10 open the item's
                // H5 URL and the others open the org detail. An empty URL or id shows a toast
                // instead; for example, org type 5 with an empty H5 URL only shows the toast.
                LeagueUserListBean leagueUserListBean = mUserList.get(position);
                if (mType == 1) {
                    if (leagueUserListBean.getOrgType() == 4 || leagueUserListBean.getOrgType() == 5 || leagueUserListBean.getOrgType() == 6 || leagueUserListBean.getOrgType() == 8 || leagueUserListBean.getOrgType() == 10) {
                        if (StringUtil.isEmpty(leagueUserListBean.getH5URL())) {
                            GlobalKt.showToast("该组织尚未入驻");
                        } else {
                            ActivityUtil.toH5WebActivity(LeagueDetailActivity.this, leagueUserListBean.getH5URL());
                        }
                    } else {
                        if (StringUtil.isEmpty(leagueUserListBean.getOrgId())) {
                            GlobalKt.showToast("该组织尚未入驻");
                        } else {
                            ActivityUtil.toOrgDetail(LeagueDetailActivity.this, leagueUserListBean.getOrgId());
                        }
                    }
                } else if (mType == 2) {
                    // In list 2 the orgId field holds the council member's user id, because
                    // loadDataLsh puts getUserId into that constructor slot.
                    ActivityUtil.toUserCard(LeagueDetailActivity.this, leagueUserListBean.getOrgId(), leagueUserListBean.getOrgName());
                } else {
                    ActivityUtil.toOrgDetail(LeagueDetailActivity.this, leagueUserListBean.getOrgId());
                }
            }
        });
    }

    private void initViewNew() {
        ivSetting = findViewById(R.id.ivSetting);
        ivSetting.setOnClickListener(this);
        ivOrgPost = findViewById(R.id.ivOrgPost);
        ivOrgPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins get the multi-item create menu. Everyone else goes straight to the
                // activity form with ATYPE_HUODONG, which needs orgBean to be loaded already.
                boolean callLeagueBack = isAdmin;
                if (callLeagueBack) {
                    showPopWindow(LeagueDetailActivity.this, ivOrgPost, addCircle);
                } else {
                    Intent intent = new Intent(LeagueDetailActivity.this, AtvAddActivity.class);
                    intent.putExtra("actType", Url.ATYPE_HUODONG);
                    intent.putExtra("orgId", orgId);
                    intent.putExtra("orgName", orgBean.getOrgName());
                    intent.putExtra("orgUrl", orgBean.getOrgUrl());
                    intent.putExtra("orgSearch", orgBean.getOrgSearch());
                    intent.putExtra("userauth", addAtv);
                    startActivity(intent);
                }
            }
        });
        // The blur view is hidden here, but onStart and onStop still start and pause its blur.
        blurLayout.setVisibility(View.GONE);
    }

    private void initBottomView() {
        // Guard that makes this method run once per activity. Later loadData calls, after
        // following, a cover change or each resume, only refresh the header, and the fragments
        // keep the isAdmin they were built with.
        if (customViewPager.getAdapter() != null) return;
        fragments.clear();
        fragments.add(new LeagueCircleFragment(orgId, isAdmin));
        fragments.add(new OrgAtvFragment(orgId, isAdmin));
        fragments.add(new LeagueNewsFragment(orgId, isAdmin));
        fragments.add(new LeagueNoticeFragment(orgId, isAdmin));
        fragments.add(new OrgChanceFragment(orgId, isAdmin));
        titleList.clear();
        titleList.add("圈子");
        titleList.add("活动");
        titleList.add("文章");
        titleList.add("通知");
        titleList.add("商机");
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
        customViewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(customViewPager);
        // The page limit equals the fragment count (5), so every page stays alive, and the
        // refreshData calls on the fragments list reach fragments that exist.
        customViewPager.setOffscreenPageLimit(adapter.getCount());
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // A tab tap switches page without animation and always reloads that page; the
                // instanceof chain picks which refreshData to call.
                customViewPager.setCurrentItem(position, false);
                if (fragments.get(position) instanceof LeagueCircleFragment) {
                    ((LeagueCircleFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof OrgAtvFragment) {
                    ((OrgAtvFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof LeagueNewsFragment) {
                    ((LeagueNewsFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof LeagueNoticeFragment) {
                    ((LeagueNoticeFragment) fragments.get(position)).refreshData();
                } else if (fragments.get(position) instanceof OrgChanceFragment) {
                    ((OrgChanceFragment) fragments.get(position)).refreshData();
                }
            }
        });
        // Selects the intent's start tab after 200 ms. orgBean is read when the Runnable runs, not
        // when it is posted.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                customViewPager.setCurrentItem(orgBean.getLocation(), false);
            }
        }, 200);
    }

    private void refreshOrgInfo() {
        // Reaching this method means a parse succeeded, so the no-network banner is hidden.
        llNoNetWork.setVisibility(View.GONE);
        tvAuthStatus.setVisibility(View.GONE);
        if (orgBean == null) {
            GlobalKt.showToast("联盟信息获取失败！请稍后重试");
            finish();
            return;
        }
        // Written again on every refresh, so the delayed page selection in initBottomView always
        // uses the intent's value.
        orgBean.setLocation(location);
        // The red badge on the manage button shows when the count is above 0; showManger passes
        // the same count to its dialog.
        if (orgBean.getUnionMembershipNumber() > 0){
            tvRedNum.setVisibility(View.VISIBLE);
        }else{
            tvRedNum.setVisibility(View.GONE);
        }

        // Only the string "1" counts as followed. cancelAttention writes "-1", and that value,
        // like any other, shows the follow state.
        if (orgBean.getAttentionStatus().equals("1")) {
            ivLeagueGz.setImageResource(R.drawable.icon_org_ygz);
            tvLeagueGz.setText("已关注");
        } else {
            ivLeagueGz.setImageResource(R.drawable.icon_org_ungz);
            tvLeagueGz.setText("关注");
        }

        // isOrg values 1 and 5 get every create permission and the manage button, and 5 also shows
        // settings. Every other value clears admin rights and hides both.
        if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
            addAtv = 1;
            addgg = 1;
            addzx = 1;
            addhfsz = 1;
            addCircle = true;
            isAdmin = true;
            rlManger.setVisibility(View.VISIBLE);
            if (orgBean.isOrg() == 5) {
                ivSetting.setVisibility(View.VISIBLE);
            }
        } else {
            isAdmin = false;
            addCircle = false;
            rlManger.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
        }

        // Checked after the block above, so this can show settings even where that block hid them.
        if (orgBean.isUnionSetUp() == 1){
            ivSetting.setVisibility(View.VISIBLE);
        }

        // isOrg 0, 1 and 5 show the post button instead of join. For example, with 0 the button
        // shows but isAdmin is false, so a tap opens the activity form directly.
        if (orgBean.isOrg() == 0 || orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
            ivOrgPost.setVisibility(View.VISIBLE);
            llLeagueAdd.setVisibility(View.GONE);
        } else {
            ivOrgPost.setVisibility(View.GONE);
            llLeagueAdd.setVisibility(View.VISIBLE);
        }

        GlobalKt.showImg(orgBean.getOrgUrl(), cpOrgLogo);
        GlobalKt.showImg(orgBean.getOrgUrl(), ivShareTopUrl);
        tvOrgName.setText(orgBean.getOrgName());
        // Formatting through %s prints whatever getCalorificValue returns by its toString.
        tvHot.setText(String.format(Locale.CHINA, "%s", orgBean.getCalorificValue()));
        if (GlobalKt.getUserInfoBean() != null) {
            tvShareOrgName.setText(orgBean.getOrgName());
            GlobalKt.showImg(orgBean.getOrgUrl(), ivShareUserImg);
        }
        // A dissolved league returns before initBottomView, so its tabs are never built.
        // Confirming finishes the screen. Only isOrg 1 or 5 also gets the appeal button, which
        // passes the whole orgBean on.
        if (orgBean.isDissolution() == 1) {
            CustomDialog customDialog = new CustomDialog(LeagueDetailActivity.this, false, false);
            customDialog.setMessage("此联盟已解散");
            if (orgBean.isOrg() == 1 || orgBean.isOrg() == 5) {
                customDialog.setYesOnclickListener("申诉恢复", () -> {
                    customDialog.dismiss();
                    Intent appealIntent = new Intent(LeagueDetailActivity.this, AppealActivity.class);
                    appealIntent.putExtra("orgBean", orgBean);
                    startActivity(appealIntent);
                });
            }
            customDialog.setNoOnclickListener("确认", () -> {
                customDialog.dismiss();
                finish();
            });
            customDialog.show();
            return;
        } else {
            ivOrgBg.setBackgroundResource(R.drawable.ic_org_bg_sh);
        }
        // Runs last, so the tabs get the isAdmin value this refresh just computed, but only on the
        // first build.
        initBottomView();
    }

    @Override
    public void onClick(View v) {
        // The cases for hot value, follow, services and manage read orgBean as last parsed.
        switch (v.getId()) {
            case R.id.reset_back:
            case R.id.headBack:
                finish();
                break;
            case R.id.llHot:
                Intent hotIntent = new Intent(this, HotDetailActivity.class);
                hotIntent.putExtra("orgId", orgId);
                hotIntent.putExtra("hotValue", orgBean.getCalorificValue());
                startActivity(hotIntent);
                break;
            case R.id.tvNetRefresh:
                // Retry. If it succeeds, refreshOrgInfo hides the banner; if it fails, loadData
                // finishes the screen.
                loadData();
                break;
            case R.id.ivNetBack:
                finish();
                break;
            // The cover is chosen through SelectPicDialog: a system picture returns under 119, a
            // camera or album picture is cropped 16:9 and returns under requestCrop.
            case R.id.tv_fm:
                new SelectPicDialog(LeagueDetailActivity.this).show(new LeagueDetailActivityCoverPicDialogListener(LeagueDetailActivity.this));
                break;
            case R.id.llLeagueGz:
                // Chooses the follow or unfollow request from the cached status; both reload the
                // org info afterwards.
                if (orgBean.getAttentionStatus().equals("1")) {
                    cancelAttention(orgId);
                } else {
                    addAttention(orgId);
                }
                break;
            case R.id.llLeagueShare:
                // true builds the recommendation link (type=2). The manage dialog's invite path
                // passes false (type=1).
                showShareDialog(true);
                break;
            case R.id.llLeagueAdd:
                ActivityUtil.toApplyJoinLeagueActivity(LeagueDetailActivity.this, orgId);
                break;
            case R.id.tvFqdw:
                setMyTabShow(1);
                break;
            case R.id.tvLsh:
                setMyTabShow(2);
                break;
            case R.id.tvLmcy:
                setMyTabShow(3);
                break;
            case R.id.ivInviteNo:
                // Flag 1 means reject and 0 means approve, which matches the toasts in the review
                // callbacks.
                checkApplyJoin(1);
                break;
            case R.id.ivInviteOk:
                checkApplyJoin(0);
                break;
            case R.id.llLmjs:
            case R.id.tvLeagueInfo:
                ActivityUtil.toLeagueIntroActivity(LeagueDetailActivity.this, orgId, isAdmin);
                break;
            case R.id.llLmfw:
                ActivityUtil.toLeagueServicesListActivity(LeagueDetailActivity.this, orgId, orgBean.getOrgName(), isAdmin);
                break;
            case R.id.llCpzt:
                ActivityUtil.toShowroomList(LeagueDetailActivity.this, orgId, isAdmin);
                break;
            case R.id.rlManger:
                showManger();
                break;
            case R.id.ivSetting:
                Intent intentSetting = new Intent(this, LeagueSetActivity.class);
                intentSetting.putExtra("orgId", orgId);
                startActivity(intentSetting);
                break;
            case R.id.tvAuthStatus:
                MobclickAgent.onEvent(this, "app_org_auth_click");
                startActivity(new Intent(this, CertificationListActivity.class));
                break;
        }
    }

    private void checkApplyJoin(int flag) {
        // 100 and 101 share one request shape with different URLs. 102 also sends the org id as
        // unionMember. Any other msgType sends nothing and shows no loading.
        if (msgType == 100) {
            String url = Url.INSTANCE.getUnionUnitCheck();
            unionCouncilUpdate(url, flag);
        } else if (msgType == 101) {
            String url = Url.INSTANCE.getUnionCouncilUpdate();
            unionCouncilUpdate(url, flag);
        } else if (msgType == 102) {
            sendInvitationCheck(flag);
        }
    }

    /**
     * Posts id=activityId with the status. On success it shows a toast chosen by status and closes
     * the screen; on failure it keeps the screen and shows the server message. Both paths close
     * the loading indicator.
     */
    private void unionCouncilUpdate(String url, int status) {
        showLoad();
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = url;
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", activity.activityId);
            http.getParamsMap().put("status", status);
            http.success(msg -> {
                activity.closeLoad();
                GlobalKt.showToast(status == 1 ? "已拒绝" : "审核通过");
                activity.finish();
                return null;
            });
            http.fail(msg -> {
                activity.closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * Same flow as unionCouncilUpdate, with the extra unionMember parameter and a fixed endpoint.
     */
    private void sendInvitationCheck(int status) {
        showLoad();
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionSendInvitationCheck();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", activity.activityId);
            http.getParamsMap().put("unionMember", activity.orgId);
            http.getParamsMap().put("status", status);
            http.success(msg -> {
                activity.closeLoad();
                GlobalKt.showToast(status == 1 ? "已拒绝" : "审核通过");
                activity.finish();
                return null;
            });
            http.fail(msg -> {
                activity.closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    private void setMyTabShow(int flag) {
        // The shared list is emptied before mType changes. Each load method then refills it from
        // its cache and notifies, so the previous list's items never remain.
        if (mUserList.size() > 0) {
            mUserList.clear();
        }
        switch (flag) {
            case 1:
                // The selected label becomes 17sp and dark while the other two become 13sp and
                // grey, and the adapter type mirrors mType. A flag outside 1–3 only clears the
                // list.
                mType = 1;
                tvFqdw.setTextColor(getResources().getColor(R.color.black_333));
                tvFqdw.setTextSize(Dimension.SP, 17.f);
                tvLsh.setTextColor(getResources().getColor(R.color.black_9595));
                tvLsh.setTextSize(Dimension.SP, 13.f);
                tvLmcy.setTextColor(getResources().getColor(R.color.black_9595));
                tvLmcy.setTextSize(Dimension.SP, 13.f);
                mLeagueUserAdapter.type = 1;
                loadDataFqdw();
                break;
            case 2:
                mType = 2;
                tvLsh.setTextColor(getResources().getColor(R.color.black_333));
                tvLsh.setTextSize(Dimension.SP, 17.f);
                tvFqdw.setTextColor(getResources().getColor(R.color.black_9595));
                tvFqdw.setTextSize(Dimension.SP, 13.f);
                tvLmcy.setTextColor(getResources().getColor(R.color.black_9595));
                tvLmcy.setTextSize(Dimension.SP, 13.f);
                mLeagueUserAdapter.type = 2;
                loadDataLsh();
                break;
            case 3:
                mType = 3;
                tvLmcy.setTextColor(getResources().getColor(R.color.black_333));
                tvLmcy.setTextSize(Dimension.SP, 17.f);
                tvFqdw.setTextColor(getResources().getColor(R.color.black_9595));
                tvFqdw.setTextSize(Dimension.SP, 13.f);
                tvLsh.setTextColor(getResources().getColor(R.color.black_9595));
                tvLsh.setTextSize(Dimension.SP, 13.f);
                mLeagueUserAdapter.type = 3;
                loadDataLmcy();
                break;
        }
    }

    private void loadData() {
        // Cache-then-network: cached JSON for this org (table tag 36) is parsed at once with no
        // spinner, and without a cache the spinner shows until the reply arrives.
        LocalCacheBean cacheBean = DbUtils.checkDataBean(orgId, 36);
        if (cacheBean != null) {
            ParseData(cacheBean.getContent());
        } else {
            showLoad();
        }
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", activity.orgId);
            http.success(result -> {
                activity.closeLoad();
                // Only a reply that differs from the cache is stored and parsed. For example,
                // cache A and reply A only close the spinner, while reply B overwrites the cache
                // with B and re-renders.
                if (cacheBean == null || !StringUtil.equals(cacheBean.getContent(), result)) {
                    if (cacheBean == null) {
                        DbUtils.saveData(activity.orgId, result, 36);
                    } else {
                        cacheBean.setContent(result);
                        DbUtils.updateDataBean(cacheBean);
                    }
                    activity.ParseData(result);
                }
                return null;
            });
            // A failed request closes the screen even when cached content is already on it.
            http.fail(message -> {
                activity.closeLoad();
                GlobalKt.showToast(message);
                activity.finish();
                return null;
            });
            return null;
        });
    }

    private void ParseData(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Expects the org fields under a top-level "data" object. The try also covers
            // refreshOrgInfo, so an exception thrown there also ends in this toast and finish.
            object = object.getJSONObject("data");
            orgBean = new Gson().fromJson(object.toString(), OrgBean.class);
            refreshOrgInfo();
        } catch (Exception e) {
            GlobalKt.showToast("网络出错，请确认网络或稍后使用");
            finish();
            e.printStackTrace();
        }
    }

    private void loadDataFqdw() {
        // Shows the cached sponsor list at once, then replaces it with the server reply.
        mUserList.addAll(mFqList);
        mLeagueUserAdapter.notifyDataSetChanged();
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionUnitList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("unionId", activity.orgId);
            http.success(result -> {
                // mUserList is cleared inside the callback. A reply that arrives after the user
                // changed tabs is dropped, so it cannot replace the newer tab's list.
                if (activity.mType != 1) return null;
                activity.mUserList.clear();
                String[] strArr = {"data"};
                // Each sponsor keeps its orgType and H5 URL, which the item-click routing for list
                // 1 needs.
                List<LeagueIntroSponsorBean> msgList = GsonTools.parseJsonList(result, LeagueIntroSponsorBean.class, "rows", strArr);
                if (msgList.size() > 0) {
                    activity.ivNoUserView.setVisibility(View.GONE);
                    activity.rvLeagueUser.setVisibility(View.VISIBLE);
                    for (LeagueIntroSponsorBean leagueIntroSponsorBean : msgList) {
                        activity.mUserList.add(new LeagueUserListBean(leagueIntroSponsorBean.getOrgId(), leagueIntroSponsorBean.getInitiateUnits(), leagueIntroSponsorBean.getUnitLogo(), 2, leagueIntroSponsorBean.getOrgType(), leagueIntroSponsorBean.getH5URL()));
                    }
                    // The cache is replaced only by a non-empty reply. An empty reply shows the
                    // empty image and leaves the previous cache in place.
                    activity.mFqList.clear();
                    activity.mFqList.addAll(activity.mUserList);
                } else {
                    activity.rvLeagueUser.setVisibility(View.GONE);
                    activity.ivNoUserView.setVisibility(View.VISIBLE);
                    activity.ivNoUserView.setBackgroundResource(R.drawable.ic_league_no_fqdw_empty);
                }
                activity.mLeagueUserAdapter.notifyDataSetChanged();
                return null;
            });
            // A failure is ignored, so the cached items stay on screen.
            http.fail(message -> {
                return null;
            });
            return null;
        });
    }

    private void loadDataLsh() {
        // Council list: same cache-then-reply flow as the sponsor list, except that a failure
        // shows a toast.
        mUserList.addAll(mLsList);
        mLeagueUserAdapter.notifyDataSetChanged();
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionCouncilList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("unionId", activity.orgId);
            http.success(result -> {
                if (activity.mType != 2) return null;
                activity.mUserList.clear();
                String[] strArr = {"data"};
                List<LeagueIntroCouncilBean> msgList = GsonTools.parseJsonList(result, LeagueIntroCouncilBean.class, "rows", strArr);
                if (msgList.size() > 0) {
                    activity.ivNoUserView.setVisibility(View.GONE);
                    activity.rvLeagueUser.setVisibility(View.VISIBLE);
                    for (LeagueIntroCouncilBean leagueIntroCouncilBean : msgList) {
                        // The user id fills the first slot, which item clicks in list 2 pass to
                        // the user card.
                        activity.mUserList.add(new LeagueUserListBean(leagueIntroCouncilBean.getUserId(), leagueIntroCouncilBean.getApplyName(), leagueIntroCouncilBean.getAvatarUrl(), 2));
                    }
                    activity.mLsList.clear();
                    activity.mLsList.addAll(activity.mUserList);
                } else {
                    activity.rvLeagueUser.setVisibility(View.GONE);
                    activity.ivNoUserView.setVisibility(View.VISIBLE);
                    activity.ivNoUserView.setBackgroundResource(R.drawable.ic_league_no_lsh_empty);
                }
                activity.mLeagueUserAdapter.notifyDataSetChanged();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    private void loadDataLmcy() {
        // The member list is made visible before the reply arrives. An empty reply leaves it
        // visible and empty, with no empty image.
        mUserList.addAll(mCyList);
        mLeagueUserAdapter.notifyDataSetChanged();
        rvLeagueUser.setVisibility(View.VISIBLE);
        ivNoUserView.setVisibility(View.GONE);
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionMemberList();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", activity.orgId);
            http.success(result -> {
                if (activity.mType != 3) return null;
                activity.mUserList.clear();
                // Unlike the other two lists, the items are parsed straight from "data" with no
                // "rows" key.
                List<LeagueIntroMemberBean> msgList = GsonTools.parseJsonList(result, LeagueIntroMemberBean.class, "data");
                if (msgList.size() > 0) {
                    for (LeagueIntroMemberBean leagueIntroMemberBean : msgList) {
                        activity.mUserList.add(new LeagueUserListBean(leagueIntroMemberBean.getUnionMember(), leagueIntroMemberBean.getOrgName(), leagueIntroMemberBean.getOrgUrl(), 3));
                    }
                    activity.mCyList.clear();
                    activity.mCyList.addAll(activity.mUserList);
                }
                activity.mLeagueUserAdapter.notifyDataSetChanged();
                return null;
            });
            // A failure is ignored, so the cached members stay shown.
            http.fail(message -> {
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Each cropped picture's cut path is uploaded, and every upload runs its own updateOrg and
        // reload.
        if ((requestCode == requestCrop) && (resultCode == RESULT_OK)) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                upload(media.getCutPath());
            }
        } else if (requestCode == 119 && data != null) {
            String url = data.getStringExtra("top_url");
            if (!url.isEmpty()) {
                mTopImgUrl = url;
                updateOrg(url);
            }
        }
        // The superclass is called after handling so it can still process other request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(String path) {
        // The loading indicator stays on through updateOrg when the upload succeeds and is closed
        // there. A failed upload closes it here.
        showLoad();
        LeagueDetailActivity activity = this;
        uploadImage(path, (stat,string) -> {
            if (stat)
                activity.updateOrg(string);
            else
                activity.closeLoad();
            return null;
        });
    }

    /**
     * Saves the new cover URL on the org and then reloads org info. loadData re-renders only if
     * the reply changed.
     */
    private void updateOrg(String url) {
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", activity.orgId);
            http.getParamsMap().put("coverUrl", url);
            http.success(string -> {
                activity.closeLoad();
                activity.loadData();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                activity.closeLoad();
                return null;
            });
            return null;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        // Each event carries an org id in its message, and only events for this org act. The jumps
        // use the fixed fragment indexes from initBottomView, so fragments must already be built;
        // before that the list is empty.
        switch (event.getWart()) {
            case MessageEvent.CREATE_BUSINESS:
                if (StringUtil.equals(event.getMessage(), orgId)) {
                    customViewPager.setCurrentItem(4, false);
                    ((OrgChanceFragment) fragments.get(4)).refreshData();
                }
                break;
            case MessageEvent.REFRESH_ORG_NEWS_LIST:
                if (StringUtil.equals(event.getMessage(), orgId)) {
                    customViewPager.setCurrentItem(2, false);
                    ((LeagueNewsFragment) fragments.get(2)).refreshData();
                }
                break;
            case MessageEvent.REFRESH_ORG_NOTICE_LIST:
                if (StringUtil.equals(event.getMessage(), orgId)) {
                    customViewPager.setCurrentItem(3, false);
                    ((LeagueNoticeFragment) fragments.get(3)).refreshData();
                }
                break;
            case MessageEvent.NO_REFRESH_ORG_DRTAIL:
                // Makes the next onResume skip loadData once.
                mIsRefresh = false;
                break;
        }
    }

    final void showPopWindow(Context context, View view, boolean addCircle) {
        LeagueDetailActivity activity = this;
        // The count passed to the popup matches the entries added below: 5 with the circle entry,
        // 4 without. Divider lines are added between entries.
        int addViewNum = 4;
        if (addCircle) {
            addViewNum = 5;
        }
        CommonPopWindow commonPopWindow = new CommonPopWindow(context, view, addViewNum);
        if (addCircle) {
            commonPopWindow.addChildView(commonPopWindow.getTextImage("创建圈子", R.drawable.icon_create_circle, new LeagueDetailActivityCreateCircleClickListener(this, commonPopWindow)));
            commonPopWindow.addChildView(commonPopWindow.getLineView());
        }
        commonPopWindow.addChildView(commonPopWindow.getTextImage("创建活动", R.drawable.icon_create_atv, new LeagueDetailActivityCreateAtvClickListener(this, commonPopWindow)));
        commonPopWindow.addChildView(commonPopWindow.getLineView());
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布文章", R.drawable.icon_create_new, new LeagueDetailActivityAddNewsClickListener(this, commonPopWindow)));
        commonPopWindow.addChildView(commonPopWindow.getLineView());
        // The notice entry closes the popup itself before opening the add-notice screen with addgg
        // and the org's search key and type.
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布通知", R.drawable.icon_create_notice, v -> {
            commonPopWindow.getCustomPopWindow().dissmiss();
            ActivityUtil.toAddNoticeActivity(activity, orgId, addgg, orgBean.getOrgSearch(), GlobalKt.getTYPE_NOTICE(), false, orgBean.getOrgType());
        }));
        commonPopWindow.addChildView(commonPopWindow.getLineView());
        commonPopWindow.addChildView(commonPopWindow.getTextImage("发布商机", R.drawable.icon_org_add_sj, new LeagueDetailActivityCreateBusinessClickListener(this, commonPopWindow)));
    }

    final void startAddWish() {
        LeagueDetailActivity activity = this;
        ActivityTypeDialog activityTypeDialog = new ActivityTypeDialog(this, 0);
        // Two-level choice: type "13" opens a second dialog of wish kinds, and any other type
        // opens the activity form with that type. Only "14" starts its screen without orgBean.
        activityTypeDialog.show(type -> {
            if (type.equals("13")) {
                ActivityWishTypeDialog activityWishTypeDialog = new ActivityWishTypeDialog(activity);
                activityWishTypeDialog.show(wishType -> {
                    if (wishType.equals("14")) {
                        MobclickAgent.onEvent(activity, "app_org_act_birth");
                        Intent intent = new Intent(activity, AddCommonWishActivity.class);
                        activity.startActivity(intent);
                    } else if (wishType.equals("15")) {
                        MobclickAgent.onEvent(activity, "app_org_act_hundred_days");
                        Intent intent = new Intent(activity, AddHundredDayWishActivity.class);
                        intent.putExtra("orgBean", activity.orgBean);
                        activity.startActivity(intent);
                    } else {
                        MobclickAgent.onEvent(activity, "app_org_act_birthday_banquet");
                        Intent intent = new Intent(activity, AddBirthdayPartyActivity.class);
                        intent.putExtra("orgBean", activity.orgBean);
                        activity.startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(activity, AtvAddActivity.class);
                intent.putExtra("orgId", activity.orgId);
                intent.putExtra("actType", type);
                intent.putExtra("orgName", activity.orgBean.getOrgName());
                intent.putExtra("orgUrl", activity.orgBean.getOrgUrl());
                intent.putExtra("orgSearch", activity.orgBean.getOrgSearch());
                intent.putExtra("userauth", activity.addAtv);
                activity.startActivity(intent);
            }
        });
    }

    private void addAttention(String attOrgId) {
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", attOrgId);
            http.success(string -> {
                // The button is updated from the success reply, then loadData fetches the full
                // info, which re-renders the same fields from the server.
                activity.orgBean.setAttentionStatus("1");
                activity.ivLeagueGz.setImageResource(R.drawable.icon_org_ygz);
                activity.tvLeagueGz.setText("已关注");
                GlobalKt.showToast("您已成功关注此组织");
                activity.loadData();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    private void cancelAttention(String attOrgId) {
        LeagueDetailActivity activity = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", attOrgId);
            http.success(string -> {
                // Writes "-1", which refreshOrgInfo and onClick treat as not followed.
                activity.orgBean.setAttentionStatus("-1");
                activity.ivLeagueGz.setImageResource(R.drawable.icon_org_ungz);
                activity.tvLeagueGz.setText("关注");
                GlobalKt.showToast("成功取消关注");
                activity.loadData();
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    private void initToolbar() {
        CollapsingToolbarLayout ctl = findViewById(R.id.collapsingToolbarLayout);
        ctl.getNestedScrollAxes();
        toolbar = findViewById(R.id.toolbar);
        // Starts fully transparent, so the toolbar only appears once the app bar collapses.
        toolbar.setAlpha(0f);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Toolbar fades in over the first 400px of collapse and is hidden for the first half of that
                float i = -verticalOffset;
                // For example, an offset of -100 gives alpha 0.25 and a hidden toolbar. An offset
                // of -300 gives alpha 0.75 and a visible toolbar, and anything past -400 gives
                // full opacity.
                float j = 400f;
                if (i <= 400f) {
                    float alpha = i / j;
                    toolbar.setAlpha(alpha);
                } else {
                    toolbar.setAlpha(1);
                }
                if (i <= j / 2) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setTabXzTextSize(int index) {
        // The chosen tab gets 18sp in the default typeface, and the other tabs among the first
        // three get 15sp monospace. For index 1, tabs 0 and 2 shrink, and tabs 3 and 4 are left
        // untouched.
        TextView tabAt = (TextView) smartTabLayout.getTabAt(index);
        tabAt.setTypeface(Typeface.DEFAULT);
        tabAt.setTextSize(Dimension.SP, 18f);
        for (int i = 0; i < 3; i++) {
            if (index != i) {
                TextView otherTab = (TextView) smartTabLayout.getTabAt(i);
                otherTab.setTypeface(Typeface.MONOSPACE);
                otherTab.setTextSize(Dimension.SP, 15f);
            }
        }
    }

    private void showShareDialog(boolean isRecommend) {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(LeagueDetailActivity.this);
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                // Each callback calls getH5url at tap time, and that call also fills shareTitle
                // and shareContent, so it must run before they are read on the next line.
                String url = getH5url(isRecommend);
                GlobalKt.shareWebPageWx(LeagueDetailActivity.this, llShareTopUrl,
                        url, shareTitle, shareContent);
            }
        });
        sharePublishDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url(isRecommend);
                // This target receives the content text and an empty string, never shareTitle.
                GlobalKt.shareWebPage(LeagueDetailActivity.this, llShareTopUrl,
                        url, shareContent, "");
            }
        });
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url(isRecommend);
                GlobalKt.shareWWMediaLink(LeagueDetailActivity.this, llShareTopUrl,
                        url, shareTitle, shareContent);
            }
        });
        sharePublishDialog.show();
    }

    private String getH5url(boolean isRecommend) {
        // Sets the share fields as a side effect. For example, recommending org 42 of type 3 gives
        // base?orgId=42&orgType=3&type=2. Without user info the sender name in the text is empty.
        String url;
        if (isRecommend) {
            shareTitle = "联盟推荐";
            shareContent = (GlobalKt.getUserInfoBean() != null ? GlobalKt.getUserInfoBean().getRealName() : "") + "向您推荐了" + orgBean.getOrgName() + "，请查收";
            url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=2";
        } else {
            shareTitle = "登录邀请";
            shareContent = orgBean.getOrgName() + "邀请您入驻数字商协会平台";
            url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=1";
        }
        return url;
    }

    private void showNoNetWork() {
        // Checked once in onCreate; a later successful parse hides the banner again in
        // refreshOrgInfo.
        if (AppCommonUtil.isNetworkAvailable(this)) {
            llNoNetWork.setVisibility(View.GONE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first org load of the screen happens here, and every return to the screen reloads
        // unless an event cleared mIsRefresh.
        if (mIsRefresh) {
            loadData();
        }
        mIsRefresh = true;
    }

    private void showManger() {
        // The pending count shown in the dialog is the same number that drives the red badge.
        // Review opens with 0, the account screen gets addhfsz and 1, and invite shares the type=1
        // link.
        LeagueMangerDialog dialog = new LeagueMangerDialog(this, orgBean.getUnionMembershipNumber());
        dialog.setOnCheckListCallBack(new LeagueMangerDialog.OnCheckListCallBack() {
            @Override
            public void shareCallBack() {
                ActivityUtil.toLeagueReviewActivity(LeagueDetailActivity.this, orgId, orgBean.getOrgName(), 0);
            }
        });
        dialog.setOnAccountCallBack(new LeagueMangerDialog.OnAccountCallBack() {
            @Override
            public void shareCallBack() {
                ActivityUtil.toLeagueAccountActivity(LeagueDetailActivity.this, orgId, addhfsz, 1);
            }
        });
        dialog.setOnShareInviteCallBack(new LeagueMangerDialog.OnShareInviteCallBack() {
            @Override
            public void shareCallBack() {
                showShareDialog(false);
            }
        });
        dialog.show();
    }

    @Override
    public void onApplyJoinCallBack() {
        GlobalKt.showToast("已提交组织审核，请耐心等待");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Blur starts and pauses with the screen's visible lifetime, in pairs.
        blurLayout.startBlur();
    }

    @Override
    protected void onStop() {
        super.onStop();
        blurLayout.pauseBlur();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears down, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
