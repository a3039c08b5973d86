/*
 * Shows the home screen of one circle: a header with the circle's picture, name, founder and tags,
 * a featured "welcome user" card, and three tabbed lists of members, posts and business items.
 * onCreate reads the circle id and options from the intent, builds the views and fragments, then
 * loadData paints any cached copy before fetching fresh data, and both results pass through
 * ParseData into the shared circleHomeBean field and layoutRefresh. Every click goes through
 * onClick, which checks FastClickBlockAspect's timing state in onClickAdvice before onClickBody
 * acts on the view id. EventBus events reload the header, refresh a fragment by its fixed
 * position, or close the screen; the bus registration made in onCreate is undone in onDestroy.
 */
package com.britetia.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CircleFriendsTopic;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleHomeWelcomeUser;
import com.britetia.bean.ThumbsBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.entity.LocalCacheBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.CircleBussFragment;
import com.britetia.fragment.CircleHomeMemberFragment;
import com.britetia.fragment.CirclePostFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DbUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CircleHomeInfoDialog;
import com.britetia.utils.widgets.CircleHomeOptimizeInfoDialog;
import com.britetia.utils.widgets.CircleRealNameDialog;
import com.britetia.utils.widgets.CircleRenewDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.PileAvertView;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 实名商脉首页
 */
public class CircleHomeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llCircleHomeBar,llSetting,llDemandSpecialty;
    private LinearLayout llThumbs;
    private LinearLayout llWelcomeUser;
    private LinearLayout llCreateMsg;
    private ImageView ivCircleImage,ivCircleImage1,ivWelcomeUserAvatar,ivBigV,ivBigV2,ivShareUser,ivCircleSearch,ivThumbs;
    private TagsLayout tlTabsContent;
    private TextView tvCircleName,tvCircleName1,tvAppleName,tvAppleName1,tvWelcomeUserName,tvWelcomeUserPhone,tvSpecialty,tvDemand,tvWelcomeUserInfo,tvThumbsCount,tvWelcomeUserAll;
    private PileAvertView pileAvertView;
    private SmartRefreshLayout smartRefresh;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Starts as the "index" extra (default 2) and then follows the selected pager page, but the
     * pager itself always opens on page 1.
     */
    private int index = 2;
    /**
     * Read from the "isOne" extra and passed on to each CircleHomeOptimizeInfoDialog.
     */
    private boolean isOne;
    private String orgId;//圈子id
    /**
     * Created on first use in showApplyJoinDialog and reused after that, so only one join prompt
     * can be on screen.
     */
    private CustomDialog JoinDialog;
    private int type;
    /**
     * Stays null until the first parse succeeds and is replaced by every later parse, so click
     * branches that need it check for null first.
     */
    private CircleHomeBean circleHomeBean;
    /**
     * Sent with the join request in applyJoinFriends.
     */
    private String socialId;
    private String shareUserA;
    /**
     * One-shot guard shared by layoutRefresh and the real-name dialog's cancel button, so the
     * optimize-info dialog appears at most once for each activity instance.
     */
    private boolean isCircleHomeBean = true;
    /**
     * Read from the "msg" extra and sent as clearUnreadFlag with every home-info request.
     */
    private int mMsg = 0;
    /**
     * Holds 1 until the real-name dialog has been shown once, then 0, so later refreshes do not
     * show it again.
     */
    private int isShowRealDialog = 1;
    /**
     * Holds the latest renewal dialog, so a refresh that arrives while it is showing does not
     * stack a second one.
     */
    private CircleRenewDialog renewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        // Registered before any request starts, so events posted during loading can already reach
        // receiveEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_circle_home);
        // A deep link carries the circle id as the URI's "id" query parameter. It is copied into
        // the "orgId" extra so the read below handles both ways of launching, and it replaces any
        // orgId extra that was already set.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            getIntent().putExtra("orgId", uri.getQueryParameter("id"));
        }
        isOne = getIntent().getBooleanExtra("isOne",false);
        orgId = getIntent().getStringExtra("orgId");
        socialId = getIntent().getStringExtra("socialId");
        type = getIntent().getIntExtra("type",0);
        index = getIntent().getIntExtra("index",2);
        shareUserA = getIntent().getStringExtra("shareUserA");
        mMsg = getIntent().getIntExtra("msg",0);
        // Must run after the extras are read, because the fragments are built with orgId and
        // loadData sends orgId and mMsg.
        initView();
    }

    private void initView() {
        llWelcomeUser = findViewById(R.id.llWelcomeUser);
        ivWelcomeUserAvatar = findViewById(R.id.ivWelcomeUserAvatar);
        tvWelcomeUserName = findViewById(R.id.tvWelcomeUserName);
        tvWelcomeUserPhone = findViewById(R.id.tvWelcomeUserPhone);
        tvWelcomeUserInfo = findViewById(R.id.tvWelcomeUserInfo);
        llDemandSpecialty = findViewById(R.id.llDemandSpecialty);
        ivBigV = findViewById(R.id.ivBigV);
        ivBigV2 = findViewById(R.id.ivBigV2);
        tvSpecialty = findViewById(R.id.tvSpecialty);
        tvDemand = findViewById(R.id.tvDemand);
        pileAvertView = findViewById(R.id.pileAvertView);
        llThumbs = findViewById(R.id.llThumbs);
        ivThumbs = findViewById(R.id.ivThumbs);
        ivShareUser = findViewById(R.id.ivShareUser);
        tvThumbsCount = findViewById(R.id.tvThumbsCount);
        tvWelcomeUserAll = findViewById(R.id.tvWelcomeUserAll);


        tvCircleName = findViewById(R.id.tvCircleName);
        tvCircleName1 = findViewById(R.id.tvCircleName1);
        tvAppleName = findViewById(R.id.tvAppleName);
        tvAppleName1 = findViewById(R.id.tvAppleName1);
        ivCircleImage = findViewById(R.id.ivCircleImage);
        ivCircleImage1 = findViewById(R.id.ivCircleImage1);
        llSetting = findViewById(R.id.llSetting);
        llCircleHomeBar = findViewById(R.id.llCircleHomeBar);
        tlTabsContent = findViewById(R.id.tlTabsContent);
        ivCircleSearch = findViewById(R.id.ivCircleSearch);
        // Each listener here routes to onClick. The tag strip and the circle picture only become
        // clickable later, in layoutRefresh, when the user owns the circle.
        ivCircleSearch.setOnClickListener(this);
        llCreateMsg = findViewById(R.id.llCreateMsg);
        llCreateMsg.setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.llCreatePost).setOnClickListener(this);
        findViewById(R.id.tvCreatePoster).setOnClickListener(this);
        findViewById(R.id.llCircleHomeName).setOnClickListener(this);
        findViewById(R.id.llWelcomeUserInfo).setOnClickListener(this);
        llThumbs.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        ivShareUser.setOnClickListener(this);
        tvWelcomeUserAll.setOnClickListener(this);
        smartTabLayout = findViewById(R.id.stl);
        viewPager = findViewById(R.id.vp_circle);
        // The bar starts invisible, and the offset listener below sets its alpha from how far the
        // app bar has collapsed.
        llCircleHomeBar.setAlpha(0);
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Fade the top bar in and the settings button out over the first 400px of scrolling
                        if (((float)(verticalOffset*-1)) > 400) {
                            llCircleHomeBar.setAlpha(1);
                            llSetting.setAlpha(0);
                        } else {
                            if (verticalOffset == 0) {
                                llSetting.setAlpha(1);
                            } else {
                                // verticalOffset is zero or negative. At -100 the settings button
                                // gets alpha 0.75 and the bar gets 0.25; at -300 they get 0.25 and
                                // 0.75; past -400 the first branch fixes them at 0 and 1.
                                float offset = 1-(float)(verticalOffset*-1)/400;
                                llSetting.setAlpha(offset);
                            }
                            llCircleHomeBar.setAlpha((float)(verticalOffset*-1)/400);
                        }
                    }
        });
        // Fragments have to be in the list before a pull-to-refresh or a bus event can look them
        // up by position.
        initSmartRefresh();
        initSmartTabLayout();
        loadData();
    }

    private void initSmartRefresh() {
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the header and asks the post and business fragments (positions 1 and 2)
                // to reload. The member fragment at position 0 is not refreshed here.
                loadData();
                if (fragments.get(1) instanceof CirclePostFragment)
                    ((CirclePostFragment)fragments.get(1)).refreshData();
                if (fragments.get(2) instanceof CircleBussFragment)
                    ((CircleBussFragment)fragments.get(2)).refreshData();
                // Called straight away rather than when the requests finish, so the refresh
                // indicator closes before new data arrives.
                smartRefresh.finishRefresh();
            }
        });
    }

    private void initSmartTabLayout() {
        // The order of these adds fixes the positions (0 members, 1 posts, 2 business) that every
        // instanceof check in this class relies on. The titles are added in the same order so each
        // tab lines up with its page.
        fragments.add(new CircleHomeMemberFragment(orgId));
        fragments.add(new CirclePostFragment(orgId));
        fragments.add(new CircleBussFragment(orgId));
        titleList.add("人脉");
        titleList.add("微帖");
        titleList.add("商机");
        // On the first call this builds the adapter, tracks page changes into index, and opens the
        // posts page. Otherwise the existing adapter is cleared and attached again.
        if (adapter == null) {
            adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titleList);
            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    index = i;
                }
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            viewPager.setCurrentItem(1);
        } else {
            adapter.clear(viewPager);
            viewPager.setAdapter(adapter);
            smartTabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Paints the header from circleHomeBean and decides which gate dialogs to show. isShowDialog
     * is false for cached data and true for server data, so the optimize-info and blocked dialogs
     * only respond to a fresh load.
     */
    @SuppressLint("SetTextI18n")
    private void layoutRefresh(boolean isShowDialog) {
        // The optimize-info prompt needs all of these: the user owns the circle (isOrg 1), the
        // promotion text is empty, the guard is still set, the data is fresh, and the auth status
        // is 2. The guard is cleared before the dialog is shown, so later loads skip it.
        if (circleHomeBean.getIsOrg() == 1 && StringUtil.isEmpty(circleHomeBean.getCirclePromotion()) && isCircleHomeBean && isShowDialog && circleHomeBean.getMyUserAuthStatus() == 2) {
            isCircleHomeBean = false;
            CircleHomeOptimizeInfoDialog dialogOne = new CircleHomeOptimizeInfoDialog(this);
            dialogOne.setOne(isOne);
            dialogOne.setOnCallBack(new CircleHomeOptimizeInfoDialog.OnCallBack() {
                @Override
                public void onCallBack() {
                    dialogOne.dismiss();
                    ActivityUtil.toCircleSetActivity(CircleHomeActivity.this,orgId);
                }
            });
            dialogOne.show();
        }
        // Being blocked leaves a single way out: confirming closes the screen.
        if (circleHomeBean.getIsBlock() == 1 && isShowDialog) {
            final CustomDialog dialog = new CustomDialog(this,false,false);
            dialog.setMessage("你已被该圈子拉黑，暂无法查看任何内容！");
            dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
        //圈子过期获取套餐后，提醒续费之后才可进入
        if (circleHomeBean.getIsOrg() == 0 && circleHomeBean.getIsUserFriendsPay() == 1 && (renewDialog == null || !renewDialog.isShowing())) {
            // Unlike the dialogs above, this one does not check isShowDialog, so cached data can
            // show it too; one already showing is not shown again. Both buttons finish this
            // activity.
            CircleRenewDialog customDialog = new CircleRenewDialog(this,false,false);
            renewDialog = customDialog;
            customDialog.setYesOnclickListener(new CircleRenewDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    customDialog.dismiss();
                    ActivityUtil.toJoinCostCircleActivity(CircleHomeActivity.this, circleHomeBean);
                    finish();
                }
            });
            customDialog.setNoOnclickListener(new CircleRenewDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    customDialog.dismiss();
                    finish();
                }
            });
            customDialog.show();
        }
        // The welcome card is drawn first, then the header fields, which are reset from the bean
        // on every load.
        showWelcomeUser();
        GlobalKt.showImg(circleHomeBean.getOrgUrl(),ivCircleImage);
        GlobalKt.showImg(circleHomeBean.getOrgUrl(),ivCircleImage1);
        tvCircleName.setText(circleHomeBean.getOrgName());
        tvCircleName1.setText(circleHomeBean.getOrgName());
        tvAppleName.setText("发起人：" + circleHomeBean.getApplyName());
        tvAppleName1.setText("发起人：" + circleHomeBean.getApplyName());
        tlTabsContent.setMaxLine(1);
        // Clearing first keeps repeated loads from adding the same tags again.
        tlTabsContent.removeAllViews();
        ViewGroup.LayoutParams params = tlTabsContent.getLayoutParams();
        // An empty friends list gets one placeholder tag, so the strip is never blank.
        if (circleHomeBean.getFriendsLists().size() < 1) {
            TextView tvContent = new TextView(this);
            tvContent.setLayoutParams(params);
            tvContent.setText("其他");
            tvContent.setTextColor(getResources().getColor(R.color.white));
            tvContent.setTextSize(12);
            tvContent.setBackground(getResources().getDrawable(R.drawable.bg_circle_home_tabs));
            tlTabsContent.addView(tvContent);
        }
        // No more than three tags are added. With five entries, indices 0 to 2 are added and the
        // loop stops at 3. Every tag shares the strip's own LayoutParams object.
        for (int i=0;i<circleHomeBean.getFriendsLists().size();i++) {
            if (i == 3)
                break;
            TextView tvContent = new TextView(this);
            tvContent.setLayoutParams(params);
            tvContent.setText(circleHomeBean.getFriendsLists().get(i));
            tvContent.setTextColor(getResources().getColor(R.color.white));
            tvContent.setTextSize(12);
            tvContent.setBackground(getResources().getDrawable(R.drawable.bg_circle_home_tabs));
            tlTabsContent.addView(tvContent);
        }
        // These listeners are only attached for an owner and are never removed, so they stay
        // active even if a later load reports another isOrg value.
        if (circleHomeBean.getIsOrg() == 1) {
            tlTabsContent.setOnClickListener(this);
            ivCircleImage.setOnClickListener(this);
        }
        if (StringUtil.isEmpty(circleHomeBean.getVerified())) {
            ivBigV2.setVisibility(View.GONE);
        } else {
            ivBigV2.setVisibility(View.VISIBLE);
        }
        // A paid circle (chargeType not 0) whose owner is not at auth status 2 gets the real-name
        // prompt once. This also runs for cached data. Because the optimize-info check above needs
        // auth status 2, for such an owner that prompt can only come from the real-name dialog's
        // cancel path.
        if (circleHomeBean.getIsOrg() == 1 && circleHomeBean.getChargeType() != 0
                && circleHomeBean.getMyUserAuthStatus() != 2
                && isShowRealDialog == 1) {
            isShowRealDialog = 0;
            showRealNameDialog(isShowDialog);
        }
    }

    /**
     * Fills the welcome card from circleHomeBean.getWelcomeUser(). loadData turns an empty-string
     * welcomeUser into null so that the hidden-card branch below is reached.
     */
    private void showWelcomeUser() {
        CircleHomeWelcomeUser welcomeUser = circleHomeBean.getWelcomeUser();
        if (welcomeUser == null) {
            llWelcomeUser.setVisibility(View.GONE);
            return;
        }
        llWelcomeUser.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(welcomeUser.getVerified())) {
            ivBigV.setVisibility(View.GONE);
        } else {
            ivBigV.setVisibility(View.VISIBLE);
        }
        GlobalKt.showImg(welcomeUser.getAvatarUrl(),ivWelcomeUserAvatar);
        tvWelcomeUserName.setText(welcomeUser.getApplyName());
        tvWelcomeUserPhone.setText(welcomeUser.getTelphone() + "");
        tvWelcomeUserInfo.setText(welcomeUser.getCompany() + " " + welcomeUser.getPost() + " " +welcomeUser.getCityName());
        // The whole demand/specialty block is hidden only when both lists are empty, and each line
        // is hidden on its own when its list is empty. Items are joined with a trailing space:
        // ["A","B"] gives "需求：A B ".
        if ((welcomeUser.getDemandList().size() + welcomeUser.getSpecialtyList().size()) < 1) {
            llDemandSpecialty.setVisibility(View.GONE);
        } else {
            llDemandSpecialty.setVisibility(View.VISIBLE);
            if (welcomeUser.getDemandList().size() < 1) {
                tvDemand.setVisibility(View.GONE);
            } else {
                tvDemand.setVisibility(View.VISIBLE);
                StringBuffer demand = new StringBuffer();
                for (String str : welcomeUser.getDemandList()) {
                    demand.append(str).append(" ");
                }
                tvDemand.setText("需求：" + demand.toString());
            }
            if (welcomeUser.getSpecialtyList().size() < 1) {
                tvSpecialty.setVisibility(View.GONE);
            } else {
                tvSpecialty.setVisibility(View.VISIBLE);
                StringBuffer specialty = new StringBuffer();
                for (String str : welcomeUser.getSpecialtyList()) {
                    specialty.append(str).append(" ");
                }
                tvSpecialty.setText("特长：" + specialty.toString());
            }
        }
        // Up to three liker avatars are shown, taken from the front of the list. With five likers
        // the first three URLs are used. refreshThumbs puts the current user's own like at the
        // front.
        if (welcomeUser.getThumbsList().size() > 0) {
            pileAvertView.setVisibility(View.VISIBLE);
            List<String> sList = new ArrayList<>();
            if (welcomeUser.getThumbsList().size() > 3) {
                for (ThumbsBean bean : welcomeUser.getThumbsList().subList(0, 3)) {
                    sList.add(bean.getAvatarUrl());
                }
            } else {
                for (ThumbsBean bean : welcomeUser.getThumbsList()) {
                    sList.add(bean.getAvatarUrl());
                }
            }
            pileAvertView.setAvertImages(sList);
        } else {
            pileAvertView.setVisibility(View.GONE);
        }
        // isThumbs 1 means the current user has already welcomed this person, which gives the
        // orange text and icon. The count is left blank when it is zero: 0 gives "欢迎 " and 7 gives
        // "欢迎 7".
        tvThumbsCount.setTextColor(welcomeUser.getIsThumbs() == 1 ? getResources().getColor(R.color.orange_e8950d) : getResources().getColor(R.color.black_111));
        ivThumbs.setImageResource(welcomeUser.getIsThumbs() == 1 ? R.drawable.ic_welcome_orange : R.drawable.ic_welcome_black);
        tvThumbsCount.setText("欢迎 " + (welcomeUser.getThumbsCount() > 0 ? welcomeUser.getThumbsCount() : ""));
    }

    /**
     * Opens a group chat for the circle. The IMMessageExt names the current user as sender and the
     * circle as receiving group, and the circle's IM group id is passed as "userId" with chatType
     * 2. Sender name and avatar are left unset when no user info bean is available.
     */
    private void sendMessage(CircleHomeBean circleHomeBean) {
        Intent intent = new Intent(this, ChatActivity.class);
        IMMessageExt messageExt = new IMMessageExt();
        messageExt.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            messageExt.setSendUserName(userInfoBean.getRealName());
            messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }
        String nameCircle = circleHomeBean.getOrgName();
        messageExt.setOrgId(circleHomeBean.getId());
        messageExt.setSendForGroupId(circleHomeBean.getImGroupId());
        messageExt.setSendForGroupHeader(circleHomeBean.getOrgUrl());
        messageExt.setSendForGroupName(nameCircle);
        messageExt.setReceiveUserName(nameCircle);
        messageExt.setReceiveUserHeader(circleHomeBean.getOrgUrl());
        messageExt.setGroupId(circleHomeBean.getId());
        messageExt.setGroupType("4");
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", circleHomeBean.getImGroupId());
        intent.putExtra("messageExt", messageExt);
        startActivity(intent);
    }

    /**
     * Shows the circle name and its introduction, falling back to a fixed welcome text when the
     * introduction is empty. Both buttons only close the dialog.
     */
    private void showOrgIntroduceDialog() {
        final CircleHomeInfoDialog dialog = new CircleHomeInfoDialog(CircleHomeActivity.this, false,false);
        dialog.setTitle(circleHomeBean.getOrgName());
        dialog.setMessage(StringUtil.isEmpty(circleHomeBean.getOrgIntroduce()) ? "欢迎加入实名商脉圈子，抢先知晓商界精英智慧，大量结交商界精英人脉" : circleHomeBean.getOrgIntroduce());
        dialog.setYesOnclickListener("确定", new CircleHomeInfoDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener(new CircleHomeInfoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Requests the circle's topic list for orgId and parses the "data" array into
     * CircleFriendsTopic objects. As with loadData, a failure shows the server message and closes
     * the screen.
     */
    private void loaderTopicList(int position) {
        HttpKt.http($ -> {
            $.url = Url.INSTANCE.getFriendsTopicTopicList();
            $.setParamsMap(new HashMap<>());
            $.getParamsMap().put("orgId", orgId);
            $.success(ret -> {
                closeLoad();
                GsonTools.parseJsonList(ret,CircleFriendsTopic.class,"data");
                return null;
            });
            $.fail(ret -> {
                closeLoad();
                GlobalKt.showToast(ret);
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Built once when the class loads. It describes onClick's signature, and each click combines
     * it with the receiver and the clicked view.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("CircleHomeActivity.java", CircleHomeActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.circle.CircleHomeActivity", "android.view.View", "v", "", "void"), 433);
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The clicked view becomes args[0] of the join point, which onClickAdvice reads to
        // remember the last view clicked.
        JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }
    // Ignores repeated clicks on the same view within the minimum click delay
    private static final void onClickAdvice(CircleHomeActivity mContext, View v, JoinPoint joinPoint, FastClickBlockAspect fastClickBlockAspect, ProceedingJoinPoint makeJP) {
        // Say the minimum delay is longer than 250 ms. Tapping view A at t=0 runs it, a second tap
        // on A at 200 ms is dropped, and a tap on view B at 250 ms still runs because it is a
        // different view. Each click that runs resets the timer to its own time.
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = FastClickBlockAspect.getLastClickTime(fastClickBlockAspect);
        if (currentTimeMillis - lastClickTime > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            onClickBody(mContext,v,makeJP);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) makeJP.getArgs()[0]);
        } else if (FastClickBlockAspect.getLastView(fastClickBlockAspect) == null || FastClickBlockAspect.getLastView(fastClickBlockAspect) != makeJP.getArgs()[0]) {
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, currentTimeMillis);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) makeJP.getArgs()[0]);
            onClickBody(mContext,v,makeJP);
        }
    }
    /**
     * Static, so all activity state is reached through mContext. Views that do not match a case do
     * nothing.
     */
    private static final void onClickBody(CircleHomeActivity mContext, View v, JoinPoint joinPoint) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llBack:
                mContext.finish();
                break;
            case R.id.ivCircleSearch:
                ActivityUtil.toSearchPostActivity(mContext,mContext.orgId);
                break;
            case R.id.llCreateMsg:
                // Ignored until data has loaded. A circle with an empty IM group id shows a toast
                // instead of opening the chat.
                if (mContext.circleHomeBean == null)
                    return;
                if (mContext.circleHomeBean.getImGroupId().isEmpty()) {
                    GlobalKt.showToast("群聊异常，请联系客服人员");
                    return;
                }
                mContext.sendMessage(mContext.circleHomeBean);
                break;
            case R.id.llCreatePost:
                if (mContext.circleHomeBean == null)
                    return;
                // Posting is refused when the user is muted (isEstoppel 1) or when isOrg is 3,
                // which gets the join-first toast.
                if (mContext.circleHomeBean.getIsEstoppel() == 1) {
                    GlobalKt.showToast("您已被圈主禁言");
                    return;
                }
                if (mContext.circleHomeBean.getIsOrg() == 3) {
                    GlobalKt.showToast("请先加入圈子才能使用此功能");
                    return;
                }
                ActivityUtil.toCreatePostActivity(mContext, mContext.orgId);
                break;
            case R.id.tvCreatePoster:
                if (mContext.circleHomeBean != null)
                    mContext.startActivity(new Intent(mContext, CirclePosterActivity.class).putExtra("circleHomeBean", mContext.circleHomeBean));
                break;
            case R.id.ivAdd:
                ActivityUtil.toCirclePostClassifyManagerActivity(mContext, mContext.orgId);
                break;
            case R.id.ivShareUser:
                // Circle name, picture and id are copied onto the welcome-user object, so the
                // share screen gets the circle details with it. This changes the bean held by this
                // screen.
                mContext.circleHomeBean.getWelcomeUser().setOrgName(mContext.circleHomeBean.getOrgName());
                mContext.circleHomeBean.getWelcomeUser().setOrgUrl(mContext.circleHomeBean.getOrgUrl());
                mContext.circleHomeBean.getWelcomeUser().setOrgId(mContext.circleHomeBean.getId());
                ActivityUtil.toShareCircleUserActivity(mContext, mContext.circleHomeBean.getWelcomeUser(), 0);
                break;
            case R.id.llApplyJoinFriends:
                mContext.applyJoinFriends();
                break;
            case R.id.llThumbs:
                mContext.updateThumbs();
                break;
            case R.id.tvWelcomeUserAll:
                ActivityUtil.toWelcomeUsersActivity(mContext, mContext.circleHomeBean);
                break;
            case R.id.llWelcomeUserInfo:
                if (mContext.circleHomeBean.getWelcomeUser() != null)
                    ActivityUtil.toUserCard(mContext, mContext.circleHomeBean.getWelcomeUser().getUserId());
                break;
            case R.id.tlTabsContent:
                // Opens tag editing for the circle with request code 115.
                intent = new Intent(mContext, CircleSetTagActivity.class);
                intent.putExtra("circleHomeBean", mContext.circleHomeBean);
                mContext.startActivityForResult(intent, 115);
                break;
            case R.id.llCircleHomeName:
                mContext.showOrgIntroduceDialog();
                break;
            // The picture and the settings button share this branch: an owner (isOrg 1) goes to
            // the owner settings screen and anyone else to the user settings screen.
            case R.id.ivCircleImage:
            case R.id.llSetting:
                if (mContext.circleHomeBean == null)
                    return;
                if (mContext.circleHomeBean.getIsOrg() == 1)
                    ActivityUtil.toCircleSetActivity(mContext, mContext.orgId);
                else
                    ActivityUtil.toUserCircleSetActivity(mContext, mContext.orgId);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 triggers a topic load; other results go no further than the
        // superclass.
        if (requestCode == 200) {
            loaderTopicList(2);
        }
    }

    /**
     * Runs on the main thread, so it can change views and fragments directly. Each case looks
     * fragments up by the positions fixed in initSmartTabLayout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        switch (messageEvent.getWart()) {
            case MessageEvent.CIRCLE_HOME_UPDATE_LIST_MEMBER:
                if (fragments.get(0) instanceof CircleHomeMemberFragment) {
                    ((CircleHomeMemberFragment)fragments.get(0)).refreshData();
                }
                break;
            // Both events reload the header data, and the cache too.
            case MessageEvent.UPDATE_CIRCLE:
            case MessageEvent.CIRCLE_HOME_UPDATE:
                loadData();
                break;
            case MessageEvent.UPDATE_CIRCLE_POST:
                if (fragments.get(1) instanceof CirclePostFragment) {
                    ((CirclePostFragment)fragments.get(1)).refreshData();
                }
                if (fragments.get(2) instanceof CircleBussFragment) {
                    ((CircleBussFragment)fragments.get(2)).refreshData();
                }
                break;
            case MessageEvent.CREATE_POST:
                // Messages "1" and "3" switch to the business page and pass the message to that
                // fragment, and the post list is refreshed as well. Any other message switches to
                // the posts page and passes the message there.
                if (StringUtil.equals(messageEvent.getMessage(),"1")
                        || StringUtil.equals(messageEvent.getMessage(),"3")) {
                    viewPager.setCurrentItem(2);
                    if (fragments.get(2) instanceof CircleBussFragment) {
                        ((CircleBussFragment)fragments.get(2)).refreshDataShowTab(messageEvent.getMessage());
                    }
                    if (fragments.get(1) instanceof CirclePostFragment) {
                        ((CirclePostFragment)fragments.get(1)).refreshData();
                    }
                } else {
                    viewPager.setCurrentItem(1);
                    if (fragments.get(1) instanceof CirclePostFragment) {
                        ((CirclePostFragment)fragments.get(1)).refreshDataShowTab(messageEvent.getMessage());
                    }
                }
                break;
            case MessageEvent.CIRCLE_SIGN_OUT:
                finish();
                break;
        }
    }

    /**
     * Paints cached content only while circleHomeBean is still null, so only the first load shows
     * the cache, and with dialogs turned off. Every call then requests fresh data for orgId.
     */
    private void loadData() {
        LocalCacheBean bean = DbUtils.checkDataBean(orgId, 26);
        if (bean != null && circleHomeBean == null) {
            ParseData(bean.getContent(), false);
        }
        HttpKt.http($ -> {
            $.url = Url.INSTANCE.getFriendsHomeInfo();
            $.setParamsMap(new HashMap<>());
            $.getParamsMap().put("orgId", orgId);
            $.getParamsMap().put("clearUnreadFlag", mMsg);
            $.success(ret -> {
                // An empty string under welcomeUser is rewritten as null before caching and
                // parsing, so the field is read as absent rather than as a string.
                if (ret.contains("\"welcomeUser\":\"\""))
                    ret = ret.replace("\"welcomeUser\":\"\"","\"welcomeUser\":null");
                // The cached row found at the start is updated if it existed; otherwise a new row
                // is saved under the same key and type 26 used for the lookup.
                if (bean != null) {
                    bean.setContent(ret);
                    DbUtils.updateDataBean(bean);
                } else {
                    DbUtils.saveData(orgId, ret, 26);
                }
                // Posted before parsing. receiveEvent here has no case for CREATE_CIRCLE.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                ParseData(ret,true);
                return null;
            });
            // Closes the screen even when cached content is already showing.
            $.fail(ret -> {
                closeLoad();
                GlobalKt.showToast(ret);
                finish();
                return null;
            });
            return null;
        });
    }
    /**
     * The raw text only has to contain "data" somewhere. If it does not, the previous bean and
     * views are left as they were.
     */
    private void ParseData(String ret,boolean isShowDialog) {
        if (ret.contains("data")) {
            circleHomeBean = GsonTools.changeGsonToBean(ret, "data", CircleHomeBean.class);
            layoutRefresh(isShowDialog);
        }
    }

    /**
     * Sends the join request with orgId and socialId. On success it shows a toast and posts
     * CREATE_CIRCLE, but does not reload the header itself.
     */
    private void applyJoinFriends() {
        showLoad();
        HttpKt.http($ -> {
            $.url = Url.INSTANCE.getOrgCircleApplyJoinFriends();
            $.setParamsMap(new HashMap<>());
            $.getParamsMap().put("orgId", orgId);
            $.getParamsMap().put("socialId", socialId);
            $.success(ret -> {
                closeLoad();
                GlobalKt.showToast("加入成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_CIRCLE));
                return null;
            });
            $.fail(ret -> {
                closeLoad();
                GlobalKt.showToast(ret);
                return null;
            });
            return null;
        });
    }

    /**
     * Sends the current state as status (1 when already liked, otherwise 0). After success it
     * flips isThumbs locally and redraws without fetching again. For example, isThumbs 0 sends
     * status 0, then becomes 1, and refreshThumbs adds the user's avatar.
     */
    private void updateThumbs() {
        showLoad();
        HttpKt.http($ -> {
            $.url = Url.INSTANCE.getAppUserThumbs();
            $.setParamsMap(new HashMap<>());
            $.getParamsMap().put("thumbsId", circleHomeBean.getWelcomeUser().getId());
            $.getParamsMap().put("type", 20);
            $.getParamsMap().put("status", circleHomeBean.getWelcomeUser().getIsThumbs() == 1 ? 1 : 0);
            $.success(ret -> {
                closeLoad();
                circleHomeBean.getWelcomeUser().setIsThumbs(circleHomeBean.getWelcomeUser().getIsThumbs() == 1 ? 0 : 1);
                refreshThumbs();
                return null;
            });
            $.fail(ret -> {
                closeLoad();
                GlobalKt.showToast(ret);
                return null;
            });
            return null;
        });
    }

    /**
     * An unlike lowers the count and removes the first entry that has the current user's id; a
     * like puts the user's avatar at the front and raises the count. The break after remove is
     * needed, because continuing a for-each after removing from its list throws
     * ConcurrentModificationException.
     */
    private void refreshThumbs() {
        if (circleHomeBean.getWelcomeUser().getIsThumbs() != 1) {
            circleHomeBean.getWelcomeUser().setThumbsCount(circleHomeBean.getWelcomeUser().getThumbsCount() - 1);
            for (ThumbsBean bean : circleHomeBean.getWelcomeUser().getThumbsList()) {
                if (StringUtil.equals(bean.getUserId(),GlobalKt.getUserId())) {
                    circleHomeBean.getWelcomeUser().getThumbsList().remove(bean);
                    break;
                }
            }
        } else {
            circleHomeBean.getWelcomeUser().getThumbsList().add(0, new ThumbsBean(GlobalKt.getUserId(),GlobalKt.getUserInfoBean().getAvatarUrl()));
            circleHomeBean.getWelcomeUser().setThumbsCount(circleHomeBean.getWelcomeUser().getThumbsCount() + 1);
        }
        showWelcomeUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Matches the register call in onCreate, so the bus no longer holds this activity once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing when the user is blocked or the prompt is already showing. The one dialog is
     * reused, and its listeners are set again on each call. Confirming sends the join request.
     */
    private void showApplyJoinDialog() {
        if (circleHomeBean.getIsBlock() == 1) {
            return;
        }
        if (JoinDialog == null)
            JoinDialog = new CustomDialog(this);
        if (JoinDialog.isShowing())
            return;
        JoinDialog.setMessage("确认是否加入圈子");
        JoinDialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                JoinDialog.dismiss();
                applyJoinFriends();
            }
        });
        JoinDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                JoinDialog.dismiss();
            }
        });
        JoinDialog.show();
    }

    /**
     * "Go verify" sends users at auth status 0 to the photo upload screen and every other status
     * to the face check. isShowDialog is carried into the cancel button so the follow-up prompt
     * respects whether the data was fresh.
     */
    private void showRealNameDialog(final boolean isShowDialog) {
        final CircleRealNameDialog dialog = new CircleRealNameDialog(CircleHomeActivity.this, false,false);
        dialog.setMessage("根据规定， 付费圈子需先在一起来往APP完成实名认证");
        dialog.setYesOnclickListener("去认证", new CircleRealNameDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                if (circleHomeBean.getMyUserAuthStatus() == 0) {
                    ActivityUtil.toRealNameUpPic(CircleHomeActivity.this);
                } else {
                    ActivityUtil.toRealNameUserFace(CircleHomeActivity.this);
                }
            }
        });
        dialog.setNoOnclickListener(new CircleRealNameDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
                // The same checks as the optimize-info prompt in layoutRefresh except the auth
                // status, so an unverified owner who dismisses this dialog can still be offered
                // the prompt, once.
                if (circleHomeBean.getIsOrg() == 1 && StringUtil.isEmpty(circleHomeBean.getCirclePromotion()) && isCircleHomeBean && isShowDialog) {
                    isCircleHomeBean = false;
                    CircleHomeOptimizeInfoDialog dialogOne = new CircleHomeOptimizeInfoDialog(CircleHomeActivity.this);
                    dialogOne.setOne(isOne);
                    dialogOne.setOnCallBack(new CircleHomeOptimizeInfoDialog.OnCallBack() {
                        @Override
                        public void onCallBack() {
                            dialogOne.dismiss();
                            ActivityUtil.toCircleSetActivity(CircleHomeActivity.this,orgId);
                        }
                    });
                    dialogOne.show();
                }
            }
        });
        dialog.show();
    }
}
