/*
 * Shows a user's card screen. Intent extras, or the id and name query parameters of a link that
 * opened it, pick the viewed user, and each resume fetches that user's card JSON, maps its data
 * object into userInfo with Gson, and fills the header, contact rows and bottom actions. Comparing
 * the viewed id with the signed-in user's id selects own-card controls (edit, organisation
 * settings, share) or other-user controls (chat, collect, exchange, call). A three-tab pager of
 * UserOrgFragment pages sits under a collapsing app bar whose scroll offset fades the toolbar in.
 * Several click handlers read userInfo, which is assigned only in the fetch's success callback.
 */
package com.britetia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.hot.UserHotDetailActivity;
import com.britetia.adapter.FragmentAdapter;
import com.britetia.bean.CardUserInfoBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.fragment.UserOrgFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ToastUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Registered as its own click listener for every wired view, so onClick dispatches on the view id.
 */
public class UserCardActivityOld extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserCardActivity";

    //成员用户Id
    public static final String KEY_USER_ID = "KEY_USER_ID";
    //成员用户名称
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    //成员用户名片加入类型
    public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    //消息id
    public static final String KEY_MSG_ID = "KEY_MSG_ID";
    //审核状态
    public static final String CHECK_STATUS = "CHECK_STATUS";
    //是否入驻
    public static final String IS_JOIN = "IS_JOIN";
    /**
     * Read from the starting intent and put back unchanged into the join review result, defaulting
     * to 0 when absent.
     */
    public static final String IS_JOIN_POSITION = "IS_JOIN_POSITION";
    /**
     * Refreshed from the intent on every onResume, and may come from a link's id query parameter.
     */
    private String userId;
    private String userName;
    private int userType;
    private String msgId;
    private int checkStatus;
    /**
     * A value of 1 puts the screen in join review mode, with reject and approve buttons in place
     * of the bottom bar.
     */
    private int isJoin;
    /**
     * False when userId equals the signed-in user's id (own card) and true otherwise, including
     * any viewed user who is not a contact.
     */
    private boolean isFriend = false;
    /**
     * Read from the extra keyed literally isSocial. A value of 1 hides the whole bottom action bar
     * and takes precedence over isJoin.
     */
    private int isSocial;

    private SmartTabLayout smartTabLayout;
    private ViewPager viewPager;
    private View proHeadView;
    private ImageView ivSex, ivPhoto;
    private RelativeLayout rlTitle;
    private LinearLayout llShareTopUrl, llOffMail, llLevelHot, llCardBottom;
    private ImageView ivUserCardMore, ivChitchat;
    private TextView tvUserName, tvHotVal, tvRmVal, tvPhone, tvSign, tvLevel, tvTmt, tvCardCompany, tvPost, tvAddress,
            tvEmail, tvColleague, tvShare, tvCollect, tvExchangeCards, tvUserCall, tvBirthday, tvUserEdit, tvUserEdit2, tvSetOrg;

    /**
     * Stays 0 until the user switches tabs, and is passed to the organisation privacy settings
     * screen.
     */
    private int selectPosition; //当前选中组织标签

    private CardUserInfoBean userInfo;
    /**
     * Limits the blocked-user dialog to one showing per activity instance, although initData runs
     * after every resume.
     */
    private boolean isShowDiaLog = true;
    /**
     * Holds the layout colours of five rows, captured before any greying, so initData can restore
     * them when a value becomes non-empty on a later refresh.
     */
    private final HashMap<TextView, ColorStateList> defaultTextColors = new HashMap<>();


    private Toolbar toolbar;


    /**
     * Short form that passes an empty message id and a check status of 3.
     */
    public static void startActivity(Activity activity, String userId, String userName, int userType) {
        startActivity(activity, userId, userName, userType, "", 3);

    }

    /**
     * IS_JOIN and isSocial are not set here, so both read as 0 and the screen opens in normal
     * mode.
     */
    public static void startActivity(Activity activity, String userId, String userName, int userType, String msgId, int checkStatus) {
        Intent intent = new Intent(activity, UserCardActivityOld.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_TYPE, userType);
        intent.putExtra(KEY_MSG_ID, msgId);
        intent.putExtra(CHECK_STATUS, checkStatus);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_old);
        StatusBarUtil.setTranslucentStatus(this);
        // initView reads the intent itself because isFriend must be known before titles and own or
        // other controls are set. onResume reads the intent again before each fetch.
        initView();
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are re-read before every fetch, so the card reloads on each return to the screen,
        // for example after editing in AuthRealNameActivity.
        initExtData();
        loadSelfUserData();
    }


    private void initExtData() {
        // For a link launch, the query parameters are copied into extras so the reads below treat
        // both entry paths the same. A missing parameter yields a null extra.
        if (null != getIntent().getData()) { //链接跳转
            Uri uri = getIntent().getData();
            getIntent().putExtra(KEY_USER_ID, uri.getQueryParameter("id"));
            getIntent().putExtra(KEY_USER_NAME, uri.getQueryParameter("name"));
        }
        userId = getIntent().getStringExtra(KEY_USER_ID);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        userType = getIntent().getIntExtra(KEY_USER_TYPE, 0);
        checkStatus = getIntent().getIntExtra(CHECK_STATUS, 0);
        isJoin = getIntent().getIntExtra(IS_JOIN, 0);

        isSocial = getIntent().getIntExtra("isSocial", 0);

        // Example: a viewed id equal to the signed-in id gives isFriend false, which selects the
        // own-card layout in initView and initData.
        if (StringUtil.equals(userId, GlobalKt.getUserId())) {
            isFriend = false;
        } else {
            isFriend = true;
        }
    }

    /**
     * Binds views, wires click listeners and applies the own-or-other layout. It also builds the
     * pager, so the fragments receive the userId read here.
     */
    private void initView() {
        initExtData();
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.ivBack2).setOnClickListener(this);

        smartTabLayout = (SmartTabLayout) findViewById(R.id.stl);
        viewPager = (ViewPager) findViewById(R.id.vpUserOrg);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvTitle2 = (TextView) findViewById(R.id.tvTitle2);

        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        rlTitle = findViewById(R.id.rlTitle);

        tvUserEdit = (TextView) findViewById(R.id.tvUserEdit);
        tvUserEdit2 = (TextView) findViewById(R.id.tvUserEdit2);
        ivPhoto = findViewById(R.id.iv_card_photo);
        tvUserCall = findViewById(R.id.tvUserCall);
        ivSex = findViewById(R.id.ivSex);
        tvUserName = findViewById(R.id.tv_card_username);
        tvHotVal = findViewById(R.id.tv_card_hot);
        tvRmVal = findViewById(R.id.tv_card_rm);

        tvPhone = findViewById(R.id.tv_card_phone);
        tvColleague = findViewById(R.id.tvColleague);
        tvSign = findViewById(R.id.tv_card_desc);
        tvLevel = findViewById(R.id.tv_card_level);
        tvTmt = findViewById(R.id.tv_card_tmt);
        tvCardCompany = findViewById(R.id.tv_card_company);

        tvPost = findViewById(R.id.tv_card_post);
        tvAddress = findViewById(R.id.tv_card_location);
        tvEmail = findViewById(R.id.tv_card_email);
        ivUserCardMore = findViewById(R.id.ivUserCardMore);
        llOffMail = findViewById(R.id.llOffMail);
        ivChitchat = findViewById(R.id.ivChitchat);

        tvSetOrg = findViewById(R.id.tvSetOrg);
        llLevelHot = findViewById(R.id.llLevelHot);
        tvBirthday = findViewById(R.id.tv_card_birthday);

        tvShare = findViewById(R.id.tv_share_visiting);
        tvCollect = findViewById(R.id.tv_collect_visiting);
        tvExchangeCards = findViewById(R.id.tvExchangeCards);

        llCardBottom = findViewById(R.id.llCardBottom);
        // Captured before initData ever greys a row, so these are the layout's original colour
        // lists.
        for (TextView tv : new TextView[]{tvPhone, tvAddress, tvEmail, tvBirthday, tvSign}) {
            defaultTextColors.put(tv, tv.getTextColors());
        }

        ivUserCardMore.setOnClickListener(this);
        tvUserEdit.setOnClickListener(this);
        tvUserEdit2.setOnClickListener(this);
        ivChitchat.setOnClickListener(this);
        llLevelHot.setOnClickListener(this);
        tvSetOrg.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvExchangeCards.setOnClickListener(this);
        tvUserCall.setOnClickListener(this);


        // Another user's card hides editing and organisation settings and shows the chat icon.
        // Your own card does the reverse.
        if (isFriend) {  //朋友
            tvTitle.setText("名片详情");
            tvTitle2.setText("名片详情");

            tvSetOrg.setVisibility(View.GONE);
            tvUserEdit.setVisibility(View.GONE);
            tvUserEdit2.setVisibility(View.GONE);
            ivChitchat.setVisibility(View.VISIBLE);
        } else {  //个人
            tvTitle.setText("我的名片");
            tvTitle2.setText("我的名片");

            tvSetOrg.setVisibility(View.VISIBLE);
            tvUserEdit.setVisibility(View.VISIBLE);
            tvUserEdit2.setVisibility(View.VISIBLE);
            ivChitchat.setVisibility(View.GONE);
        }

        initViewpage();
    }


    private void initToolbar() {
        CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        mCollapsingToolbarLayout.getNestedScrollAxes();


        proHeadView = findViewById(R.id.proHeadView);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);

        // Starts fully transparent, and the offset listener below raises the alpha as the bar
        // collapses.
        toolbar.setAlpha(0);

        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades over a fixed 400 pixels of collapse. An offset of -100 gives alpha 100/400
                // = 0.25, and anything beyond -400 is clamped to 1.
                int barHeight = 400;
                if (-verticalOffset <= barHeight) {
                    toolbar.setAlpha((-verticalOffset) / (float) barHeight);

                } else {
                    toolbar.setAlpha(1f);
                }

                // The expanded header title row disappears once the bar has moved more than 10
                // pixels: it is gone at offset -11 and shown at -10.
                if (-verticalOffset > 10) {
                    rlTitle.setVisibility(View.GONE);
                } else {
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void initViewpage() {
        List<Fragment> fragments = new ArrayList<>();
        // One page each for types 1, 2 and 3, in the same order as the titles below, so a tab
        // index equals its page index for setTabXzTextSize and selectPosition.
        fragments.add(new UserOrgFragment(userId, 1));
        fragments.add(new UserOrgFragment(userId, 2));
        fragments.add(new UserOrgFragment(userId, 3));

        List<String> titles = new ArrayList<String>();
        titles.add("企业号");
        titles.add("商协会号");
        titles.add("圈子");
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(pagerAdapter);
        // Keeps all three pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());

        smartTabLayout.setViewPager(viewPager);

        // Records the selected tab for the tvSetOrg handler and restyles the tab labels on each
        // selection.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectPosition = i;
                setTabXzTextSize(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // No selection event fires for the initial page, so tab 0 is styled explicitly here.
        setTabXzTextSize(0);

    }


    /**
     * Styles the selected tab at 18sp with the default typeface and the others at 17sp monospace.
     * The loop bound of 3 matches the three pages, and each tab view is cast to TextView.
     */
    private void setTabXzTextSize(int init) {
        TextView textView = (TextView) smartTabLayout.getTabAt(init);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        for (int i = 0; i < 3; i++) {
            if (init != i) {
                TextView textView2 = (TextView) smartTabLayout.getTabAt(i);
                textView2.setTypeface(Typeface.MONOSPACE);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            }
        }
    }


    /**
     * @Des 获取用户名片详情
     **/
    private void loadSelfUserData() {
        // Shows the loading indicator, which both callbacks close.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserCardInfo();
            http.setParamsMap(new HashMap<>());
            // Requests the card of the viewed userId under the viewUid parameter.
            http.getParamsMap().put("viewUid", userId);
            http.success(json -> {
                Gson g = new Gson();
                // The response is parsed as an object with a data member, and only that member is
                // mapped to CardUserInfoBean.
                JsonObject object = g.fromJson(json, JsonObject.class);
                userInfo = g.fromJson(object.getAsJsonObject("data").toString(), CardUserInfoBean.class);

                // initData runs before closeLoad, so the indicator stays up while the views are
                // filled.
                initData();
                closeLoad();
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                // A failed fetch closes the screen and then shows the returned message as a toast.
                finish();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }

    /**
     * @Des 设置页面数据
     **/
    private void initData() {
        // Runs after each successful fetch. These two review buttons are looked up here because
        // they are only used in join review mode.
        LinearLayout ll_card_reject = findViewById(R.id.ll_card_reject);
        LinearLayout ll_card_approve = findViewById(R.id.ll_card_approve);
        // Mode precedence: isSocial 1 wins over isJoin 1. Only when neither is 1 does the normal
        // bottom bar appear, split into own-card and other-user actions.
        if (1 == isSocial) {
            llCardBottom.setVisibility(View.GONE);
        } else if (1 == isJoin) {  //加入审核
            llCardBottom.setVisibility(View.GONE);
            ll_card_reject.setVisibility(View.VISIBLE);
            ll_card_approve.setVisibility(View.VISIBLE);
            ll_card_reject.setOnClickListener(this);
            ll_card_approve.setOnClickListener(this);
        } else {
            llCardBottom.setVisibility(View.VISIBLE);
            if (isFriend) {  //朋友
                tvCollect.setVisibility(View.VISIBLE);
                if (userInfo.getIsExchangeCards() == 1)  // 1已经互换名片
                    tvExchangeCards.setVisibility(View.GONE);
                else
                    tvExchangeCards.setVisibility(View.VISIBLE);

                tvShare.setVisibility(View.GONE);
            } else {  //个人
                tvCollect.setVisibility(View.GONE);
                tvShare.setVisibility(View.VISIBLE);
            }
        }


        GlobalKt.showImg(userInfo.getAvatarUrl(), ivPhoto);

        String userNameStr = userInfo.getRealName();

        tvUserName.setText(userNameStr);
        // Sex is compared as a string. 0 hides the icon, 1 and 2 choose an icon, and any other
        // value leaves the icon as it was.
        if (userInfo.getSex().equals("0")) {
            ivSex.setVisibility(View.GONE);
        } else if (userInfo.getSex().equals("1")) {
            ivSex.setImageResource(R.drawable.icon_user_card_sex_men);
        } else if (userInfo.getSex().equals("2")) {
            ivSex.setImageResource(R.drawable.icon_user_card_sex_women);
        }
        // Example: a calorific value of 25 shows as 活跃度 25.
        tvHotVal.setText("活跃度 " + userInfo.getCalorificValue());
        tvRmVal.setText("人脉 " + userInfo.getContactsNUmber());

        String userPhone = userInfo.getTelphone();
        // An empty phone shows a grey placeholder and hides the call and colleague actions. For
        // another user, the block below can show the colleague label again but shows call only
        // when a phone exists.
        if (StringUtil.isEmpty(userInfo.getTelphone())) { //手机号为空
            userPhone = "暂未设置";
            tvPhone.setTextColor(getResources().getColor(R.color.black_999));
            tvUserCall.setVisibility(View.GONE);
            tvColleague.setVisibility(View.GONE);
        } else {
            // Restores the captured colour, so a phone added since an earlier refresh no longer
            // appears grey.
            tvPhone.setTextColor(defaultTextColors.get(tvPhone));
        }
        if (isFriend) {
            // Call is hidden when any of the four flags checked here equals 1. Otherwise it is
            // shown only if the phone is non-empty.
            if (userInfo.getIsShield().equals("1") || userInfo.getIsHideTel() == 1 || userInfo.getIsShowPhone() == 1 || userInfo.getPullBlack().equals("1")) { //屏蔽手机号
                tvUserCall.setVisibility(View.GONE);
            } else if (!StringUtil.isEmpty(userInfo.getTelphone())) {
                tvUserCall.setVisibility(View.VISIBLE);
            }

            // The colleague label appears only when the exchange and colleague flags are both 0;
            // for example, exchange 0 with colleague 1 hides it. Own cards skip this block.
            if (userInfo.getIsExchangeCards() == 0 && userInfo.getIsColleague() == 0) {
                tvColleague.setVisibility(View.VISIBLE);
            } else {
                tvColleague.setVisibility(View.GONE);
            }
        }
        tvPhone.setText(userPhone);


        // Example: member level 3 is displayed as V3.
        tvLevel.setText("V" + userInfo.getMemberLevel());
        tvCardCompany.setText(userInfo.getCompany());
        tvTmt.setText(userInfo.getIndustry());
        tvPost.setText(userInfo.getPost());
        // A shield or block flag of 1 masks address, email, birthday and introduction in grey,
        // replacing any previously shown values.
        if (StringUtil.equals(userInfo.getIsShield(), "1") || StringUtil.equals(userInfo.getPullBlack(), "1")) {

            tvAddress.setText("保密");
            tvEmail.setText("保密");
            tvBirthday.setText("保密");
            tvSign.setText("保密");

            tvAddress.setTextColor(getResources().getColor(R.color.black_999));
            tvEmail.setTextColor(getResources().getColor(R.color.black_999));
            tvBirthday.setTextColor(getResources().getColor(R.color.black_999));
            tvSign.setTextColor(getResources().getColor(R.color.black_999));
            // Ensures the dialog appears only on the first refresh that finds the block.
            if (isShowDiaLog) {
                ToastUtils.showDiaLog(this, "您已被该用户拉黑，TA的相关信息将对您保密", "提示");
                isShowDiaLog = false;
            }
        } else {

            // Each row below follows one rule: an empty value gets a grey placeholder, otherwise
            // the value is shown in its captured colour.
            if (StringUtil.isEmpty(userInfo.getAddress())) {
                tvAddress.setText("暂未设置");
                tvAddress.setTextColor(getResources().getColor(R.color.black_999));
            } else {
                tvAddress.setText(userInfo.getAddress());
                tvAddress.setTextColor(defaultTextColors.get(tvAddress));
            }
            if (StringUtil.isEmpty(userInfo.getMail())) {
                tvEmail.setText("暂未设置");
                tvEmail.setTextColor(getResources().getColor(R.color.black_999));
            } else {
                tvEmail.setText(userInfo.getMail());
                tvEmail.setTextColor(defaultTextColors.get(tvEmail));
            }

            String birthday = userInfo.getBirthday();
            if (StringUtil.isEmpty(birthday)) {
                tvBirthday.setText("暂未设置");
                tvBirthday.setTextColor(getResources().getColor(R.color.black_999));
            } else {
                tvBirthday.setTextColor(defaultTextColors.get(tvBirthday));
                // The stored value is in yyyy-MM-dd HH:mm:ss form and is reformatted to date only
                // as yyyy-MM-dd.
                tvBirthday.setText(DateUtils.str2Str(birthday, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }


            if (StringUtil.isEmpty(userInfo.getSelfIntroduction())) {
                tvSign.setText("暂未设置");
                tvSign.setTextColor(getResources().getColor(R.color.black_999));
            } else {
                tvSign.setText(userInfo.getSelfIntroduction());
                tvSign.setTextColor(defaultTextColors.get(tvSign));
            }

        }


        // The collect handler and loadDataListener read this same field to choose between add and
        // remove.
        if (StringUtil.equals(userInfo.getIsCollection(), "1")) {  //0未收藏 1已收藏
            tvCollect.setText("取消收藏");
        } else {
            tvCollect.setText("收藏名片");
        }


    }


    @Override
    public void onClick(View view) {
        // View ids come from listeners set in initView and, in join review mode, in initData.
        switch (view.getId()) {
            case R.id.tvBack:
            case R.id.ivBack2:
                finish();
                break;
            case R.id.ivUserCardMore:
                // Toggles the extra contact rows in llOffMail and flips the arrow icon to match.
                if (llOffMail.getVisibility() == View.GONE) {
                    ivUserCardMore.setImageResource(R.drawable.icon_real_name_up);
                    llOffMail.setVisibility(View.VISIBLE);
                } else {
                    ivUserCardMore.setImageResource(R.drawable.icon_real_name_down);
                    llOffMail.setVisibility(View.GONE);
                }
                break;

            //编辑名片
            case R.id.tvUserEdit:
            case R.id.tvUserEdit2:
                // Returning from the editor triggers onResume, which reloads the card.
                startActivity(new Intent(this, AuthRealNameActivity.class));
                break;

            case R.id.ivChitchat: //私聊
                // Compares the fetched card id, not the intent id, with the signed-in user.
                if (StringUtil.equals(userInfo.getId(), GlobalKt.getUserId())) {
                    GlobalKt.showToast("不能和自己聊天");
                    break;
                }
                // The chat screen receives the peer id and a message extension with both parties'
                // names and avatars. Sender name and avatar stay unset when getUserInfoBean
                // returns null.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", userInfo.getId());
                IMMessageExt extra = new IMMessageExt();
                extra.setReceiveUserHeader(userInfo.getAvatarUrl());
                extra.setReceiveUserId(userInfo.getId());
                extra.setReceiveUserName(userInfo.getRealName());
                extra.setSendUserId(GlobalKt.getUserId());
                UserInfoBean selfInfo = GlobalKt.getUserInfoBean();
                if (null != selfInfo) {
                    extra.setSendUserName(selfInfo.getRealName());
                    extra.setSendUserHeader(selfInfo.getAvatarUrl());
                }
                intent.putExtra("messageExt", extra);
                startActivity(intent);

                break;

            case R.id.llLevelHot:  //查看热度
                // Only your own card opens the detail page, passing the activity value as a
                // string.
                if (!isFriend) {
                    Intent intent1 = new Intent(this, UserHotDetailActivity.class).putExtra("hotValue", "" + userInfo.getCalorificValue());
                    startActivity(intent1);
                }
                break;

            case R.id.ll_card_reject: //拒绝
                // isJoin is checked again, so these actions only proceed in join review mode.
                if (1 == isJoin) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_NO());
                }
                break;
            case R.id.ll_card_approve: //通过
                if (1 == isJoin) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_YES());
                }
                break;


            case R.id.tvExchangeCards: //名片互换
                exchangeCards();
                break;
            case R.id.tvSetOrg: //设置组织
                // Forwards the currently selected tab index to the settings screen.
                ActivityUtil.toSettingCadOrgPrivacyActivity(this, selectPosition);
                break;

            case R.id.tvUserCall:  //打电话
                // Passes the fetched phone, which may be empty only if the button was left
                // visible.
                GlobalKt.getCallPhone(this, userInfo.getTelphone());
                break;

            //分享名片
            case R.id.tv_share_visiting:
                showShareDialog();
                break;


            case R.id.tv_collect_visiting: //收藏
                if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                    // Toggles the collection of userId with type code 9. loadDataListener updates
                    // the local state and label on success.
                    HttpUtil.removeCollections(userId, 9, loadDataListener);
                } else {
                    HttpUtil.addCollections(userId, 9, loadDataListener);
                }
                break;
        }
    }

    /**
     * Asks for confirmation, choosing the wording by comparing type with the approve constant.
     * Only the confirm button continues to orgJoinFinish; cancel just dismisses.
     */
    private void orgJoin(int type) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(type == GlobalKt.getTYPE_REVIEW_RESULT_YES() ? "是否确认通过审核？" : "是否确认拒绝审核？");
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            orgJoinFinish(type);
        });
        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
        customDialog.show();
    }

    /**
     * Reuses the launching intent as the result, adding joinType and re-putting IS_JOIN_POSITION
     * (0 if absent). It then returns result code 820 and closes the screen.
     */
    private void orgJoinFinish(int type) {

        Intent intent = getIntent();
        intent.putExtra("joinType", type);
        intent.putExtra(IS_JOIN_POSITION, getIntent().getIntExtra(IS_JOIN_POSITION, 0));
        this.setResult(820, intent);
        finish();
    }


    /**
     * On success, flips the local collection flag and button label based on the state before the
     * request, so the button toggles without a refetch. Failure leaves the state and label
     * untouched.
     */
    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                userInfo.setIsCollection("0");
                GlobalKt.showToast("取消收藏成功");
                tvCollect.setText("收藏名片");
            } else {
                GlobalKt.showToast("添加收藏成功");
                userInfo.setIsCollection("1");
                tvCollect.setText("取消收藏");
            }

        }

        @Override
        public void fail() {
        }
    };


    /**
     * Filled in by getH5url, so both stay empty until a share action runs.
     */
    private String shareTitle = "";
    private String shareContent = "";

    /**
     * The share callbacks that use shareTitle and shareContent call getH5url first, so those
     * fields are set before being read.
     */
    private void showShareDialog() {
        SharePublishDialog shareDialog = new SharePublishDialog(this);

        shareDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url();
                GlobalKt.shareWebPageWx(UserCardActivityOld.this, llShareTopUrl, url, shareTitle, shareContent);
            }
        });
        shareDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url();
                // This channel builds its own single-string title from the real name instead of
                // using the shared fields.
                GlobalKt.shareWebPage(UserCardActivityOld.this, llShareTopUrl, url,
                        "您好，我是" + userInfo.getRealName() + "，这是我的名片，为方便交流，请惠存！", "");
            }
        });
        shareDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // fills shareTitle and shareContent
                getH5url();
                // A screenshot of llShareTopUrl is saved to a file, and its path goes with the
                // title, content and userId to the friend list screen with code 22.
                Bitmap screenBitmap = AppCommonUtil.initScreenshot(llShareTopUrl);
                File imgFileYqlw = FileUtils.getFile(screenBitmap);
                ActivityUtil.toOrgFriendListActivity(UserCardActivityOld.this, 22, userId, shareTitle, shareContent, "", imgFileYqlw.getAbsolutePath());
            }
        });
        shareDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url();
                GlobalKt.shareWWMediaLink(UserCardActivityOld.this, llShareTopUrl, url, shareTitle, shareContent);
            }
        });
        shareDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String url = getH5url();
                GlobalKt.shareWebPageDD(UserCardActivityOld.this, llShareTopUrl, url, shareTitle, shareContent);
            }
        });
        shareDialog.show();
    }

    /**
     * Builds the share link by appending the viewed userId as the id query parameter. As a side
     * effect, it sets shareTitle and shareContent from the card's real name.
     */
    private String getH5url() {
        String url = Url.INSTANCE.getUserInfoInfoUrl2() + "?id=" + userId;
        shareTitle = "您好，我是" + userInfo.getRealName();
        shareContent = "这是我的名片，为方便交流，请惠存！";
        return url;
    }

    /**
     * 名片交换
     */
    private void exchangeCards() {
        // Sends an exchange request for userId and reports the result only as a toast.
        // tvExchangeCards follows the server's exchange flag on the next reload in onResume.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUserExchangeCard();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("viewUid", userId);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("提交成功");
                return null;
            });
            http.fail(msg -> {
                closeLoad();
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }


}
