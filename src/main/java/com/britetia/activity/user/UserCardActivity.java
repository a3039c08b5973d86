/*
 * Shows a user's card profile, either the signed-in user's own card or another user's, fetched
 * from the server by the user id passed in the launch Intent or a deep-link URI. Each onResume
 * re-reads the extras and reloads the card, then initData fills the views and builds the list of
 * optional detail rows that the expand toggle shows or hides. The card screen also handles
 * collecting the card, opening a chat, calling, exchanging cards, sharing through several
 * channels, and big-V verification. When opened in join-review mode, it returns the approve or
 * reject choice to the caller as the activity result.
 */
package com.britetia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.Aspect.FastClickBlock;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.hot.UserHotDetailActivity;
import com.britetia.bean.CardUserInfoBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.ToastUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.SharePublishDialog;
import com.britetia.utils.widgets.ShareUserCardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class UserCardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserCardActivity";
    /**
     * Intent extra keys. KEY_USER_ID and KEY_USER_NAME can also be filled from a deep-link URI's
     * "id" and "name" query parameters in initExtData.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    public static final String KEY_MSG_ID = "KEY_MSG_ID";
    /**
     * Read into checkStatus; the short startActivity overload always passes 3 for it.
     */
    public static final String CHECK_STATUS = "CHECK_STATUS";
    /**
     * An IS_JOIN value of 1 puts the screen into join-review mode, which shows the approve and
     * reject buttons and lets their click cases act.
     */
    public static final String IS_JOIN = "IS_JOIN";
    /**
     * orgJoinFinish reads this value back with the same literal string and copies it into the
     * result Intent.
     */
    public static final String IS_JOIN_POSITION = "IS_JOIN_POSITION";

    /**
     * userId is the viewed user and is sent as viewUid in the card, collection and exchange
     * requests.
     */
    private String userId, userName, msgId;
    private int userType;
    private int checkStatus;
    private int isJoin;
    /**
     * Read from the literal extra "isSocial". A value of 1 hides the card bottom bar before any
     * other flag is checked.
     */
    private int isSocial;
    /**
     * Null until loadSelfUserData's success callback sets it. initData and the click cases read it
     * without a null check, so they assume a load has completed.
     */
    private CardUserInfoBean userInfo;
    private ImageView ivPhoto, ivSetting, ivUserCardMore, ivCardCollect;
    private TextView tvUserName, tvHotVal, tvRmVal, tvPhone, tvSign, tvLevel, tvTmt, tvCardCompany, tvPost, tvAddress, tvEmail, tvBirthday,
            tvRealText, tvExchangeCards, tvCollect, tvBigV, tvUserOrgNum, tvUserCircleNum, tvUserCardNum, tvColleague;
    private ImageView ivSex, ivUserBigV, ivShareTopUrl;
    private LinearLayout llLevelHot, llBigV, llCardShare, llUserCity, llUserEmail, llUserBirthday,
            llUserDesc, llCardMsg, llRealText, llUserCall, llUserEdit, llCardBottom, llCardCollect, llUserCardBottom, llUserBottom, llShareTopUrl;

    /**
     * Counts the optional detail rows that initData filled. When it is more than one, the expand
     * toggle is shown. onResume resets it because initData only adds to it.
     */
    private int showNum = 0;
    /**
     * True whenever userId differs from the signed-in user's id, so it is false only on the user's
     * own card.
     */
    private boolean isFriend = false;

    /**
     * Makes the blocked-user dialog appear at most once per activity instance even though initData
     * runs on every resume. onResume never resets it.
     */
    private boolean isShowDiaLog = true;

    /**
     * True while every detail row is expanded. onResume resets it together with the arrow icon.
     */
    private boolean isShowInfo = false;

    /**
     * Holds the non-empty detail rows in a fixed order: verified, city, email, birthday,
     * introduction. Index 0 stays visible when collapsed.
     */
    private List<LinearLayout> layoutList = new ArrayList<>();

    /**
     * Filled from the verification-info response in loadDataInfo and used only to choose the next
     * screen.
     */
    private int mVStatus = 0;
    private String mVerified = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card);
        StatusBarUtil.setTranslucentStatus(this);
        // initView reads the extras itself, because the bottom-bar visibility it sets depends on
        // isFriend.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the extras on every resume, so a deep-link URI on the current Intent is copied
        // over the id and name again before the reload.
        initExtData();
        // Clears the list first because initData appends to layoutList and increments showNum.
        // Without this, two resumes with three filled rows would leave six list entries and a
        // showNum of 6.
        layoutList.clear();
        showNum = 0;
        isShowInfo = false;
        ivUserCardMore.setImageResource(R.drawable.icon_real_name_down);
        loadSelfUserData();
    }

    private void initExtData() {
        // Copies the URI query into the regular extras so the code below reads one source. For
        // example, "...?id=42&name=Li" yields a userId of "42".
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            getIntent().putExtra(UserCardActivity.KEY_USER_ID, uri.getQueryParameter("id"));
            getIntent().putExtra(UserCardActivity.KEY_USER_NAME, uri.getQueryParameter("name"));
        }
        userId = getIntent().getStringExtra(KEY_USER_ID);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        userType = getIntent().getIntExtra(KEY_USER_TYPE, 0);
        checkStatus = getIntent().getIntExtra(CHECK_STATUS, 0);
        isJoin = getIntent().getIntExtra(IS_JOIN, 0);
        isSocial = getIntent().getIntExtra("isSocial", 0);
        if (StringUtil.equals(userId, GlobalKt.getUserId())) {
            isFriend = false;
        } else {
            isFriend = true;
        }
    }

    /**
     * Binds the views and registers this activity as their click listener. The join-review buttons
     * are bound later, in initData, and only in join-review mode.
     */
    private void initView() {
        initExtData();
        findViewById(R.id.tvRightText).setOnClickListener(this);
        llShareTopUrl = findViewById(R.id.llShareTopUrl);
        ivShareTopUrl = findViewById(R.id.ivShareTopUrl);
        ivPhoto = findViewById(R.id.iv_card_photo);
        ivSetting = findViewById(R.id.ivSetting);
        ivUserBigV = findViewById(R.id.ivUserBigV);
        llUserCall = findViewById(R.id.llUserCall);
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
        llCardMsg = findViewById(R.id.llCardMsg);
        llRealText = findViewById(R.id.llRealText);
        llUserCity = findViewById(R.id.llUserCity);
        llUserEmail = findViewById(R.id.llUserEmail);
        llUserBirthday = findViewById(R.id.llUserBirthday);
        llUserDesc = findViewById(R.id.llUserDesc);
        llLevelHot = findViewById(R.id.llLevelHot);
        tvBirthday = findViewById(R.id.tv_card_birthday);
        tvRealText = findViewById(R.id.tvRealText);
        llCardShare = findViewById(R.id.llCardShare);
        tvCollect = findViewById(R.id.tv_collect_visiting);
        ivCardCollect = findViewById(R.id.ivCardCollect);
        llCardCollect = findViewById(R.id.llCardCollect);
        tvExchangeCards = findViewById(R.id.tvExchangeCards);
        llCardBottom = findViewById(R.id.llCardBottom);
        llUserCardBottom = findViewById(R.id.llUserCardBottom);
        llUserBottom = findViewById(R.id.llUserBottom);
        llBigV = findViewById(R.id.llBigV);
        tvBigV = findViewById(R.id.tvBigV);
        llUserEdit = findViewById(R.id.llUserEdit);
        tvUserOrgNum = findViewById(R.id.tvUserOrgNum);
        tvUserCircleNum = findViewById(R.id.tvUserCircleNum);
        tvUserCardNum = findViewById(R.id.tvUserCardNum);
        ivSetting.setOnClickListener(this);
        ivUserCardMore.setOnClickListener(this);
        llUserEdit.setOnClickListener(this);
        llCardMsg.setOnClickListener(this);
        llLevelHot.setOnClickListener(this);
        llBigV.setOnClickListener(this);
        llCardShare.setOnClickListener(this);
        llCardCollect.setOnClickListener(this);
        tvExchangeCards.setOnClickListener(this);
        llUserCall.setOnClickListener(this);
        // The own-card or other-user layout is decided once here. onResume changes isFriend but
        // does not redo these visibilities.
        if (isFriend) {
            llUserCardBottom.setVisibility(View.GONE);
            llUserBottom.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
        } else {
            llUserCardBottom.setVisibility(View.VISIBLE);
            llUserBottom.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared by both the add and remove collection calls. On success it flips the local
     * isCollection according to its value before the request, so the button matches the server
     * without reloading. fail leaves the UI unchanged.
     */
    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                // 取消收藏
                userInfo.setIsCollection("0");
                GlobalKt.showToast("已取消");
                tvCollect.setText("收藏");
                tvCollect.setTextColor(getResources().getColor(R.color.black_111));
                ivCardCollect.setImageResource(R.drawable.ic_user_card_big_un_collect);
            } else {
                // 收藏
                GlobalKt.showToast("收藏成功");
                userInfo.setIsCollection("1");
                tvCollect.setText("已收藏");
                tvCollect.setTextColor(getResources().getColor(R.color.yellow_e8));
                ivCardCollect.setImageResource(R.drawable.ic_user_card_big_collect);
            }
        }

        @Override
        public void fail() {

        }
    };

    /**
     * Requests the card for viewUid=userId and maps the response's "data" object onto
     * CardUserInfoBean before calling initData. On failure the screen closes and shows the server
     * message.
     */
    private void loadSelfUserData() {
        showLoad();
        HttpKt.http( (http) -> {
            http.url = Url.INSTANCE.getUserCardInfo();
            // A fresh parameter map is created for each request, so no parameters are carried over
            // from an earlier call.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("viewUid", userId);
            http.success((s) -> {
                Gson gson = new Gson();
                // The response must be a JSON object with an object under "data". Only that inner
                // object is mapped onto the bean.
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                userInfo = gson.fromJson(jsonObject.getAsJsonObject("data").toString(),
                        CardUserInfoBean.class);
                initData();
                closeLoad();
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                // finish runs before the toast. The toast goes through the global helper, so it
                // still shows after the activity closes.
                finish();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Renders userInfo into the views. Its row checks run in a fixed order, and that order sets
     * each row's index in layoutList and therefore which row stays visible when collapsed.
     */
    private void initData() {
        if (userInfo.getSex().equals("0")) { // 0 保密 1男 2女
            ivSex.setVisibility(View.GONE);
        } else if (userInfo.getSex().equals("1")) {
            ivSex.setVisibility(View.GONE);
            ivSex.setImageResource(R.drawable.icon_user_card_sex_men);
        } else if (userInfo.getSex().equals("2")) {
            ivSex.setVisibility(View.GONE);
            ivSex.setImageResource(R.drawable.icon_user_card_sex_women);
        }
        tvHotVal.setText("活跃度 " + userInfo.getCalorificValue());
        tvRmVal.setText("人脉 " + userInfo.getContactsNUmber());
        LinearLayout llOrgJoinNo = findViewById(R.id.llOrgJoinNo);
        LinearLayout llOrgJoinYes = findViewById(R.id.llOrgJoinYes);
        // Precedence is isSocial, then pending join, then another user's card, then the own card.
        // For example, with isSocial 1 and isJoin 1, only the bar is hidden, and the join buttons
        // are neither shown nor wired.
        if (isSocial == 1) {
            llCardBottom.setVisibility(View.GONE);
        } else if (isJoin == 1) { // 待加入
            llCardBottom.setVisibility(View.GONE);
            llOrgJoinNo.setVisibility(View.VISIBLE);
            llOrgJoinYes.setVisibility(View.VISIBLE);
            llOrgJoinNo.setOnClickListener(this);
            llOrgJoinYes.setOnClickListener(this);
        } else if (isFriend) {
            llCardBottom.setVisibility(View.VISIBLE);
            // The exchange button stays visible until the server reports the cards as exchanged
            // (1).
            if (userInfo.getIsExchangeCards() == 1) {// 0没交换  1交换
                tvExchangeCards.setVisibility(View.GONE);
            } else {
                tvExchangeCards.setVisibility(View.VISIBLE);
            }
        } else {
            llCardBottom.setVisibility(View.GONE);
        }
        GlobalKt.showImg(userInfo.getAvatarUrl(), ivPhoto);
        GlobalKt.showImg(userInfo.getAvatarUrl(), ivShareTopUrl);
        String userNameStr = userInfo.getRealName();
        tvUserName.setText(userNameStr);
        String phoneStr = userInfo.getTelphone();
        tvPhone.setText(phoneStr);
        tvLevel.setText("Lv" + userInfo.getMemberLevel());
        // The company and post are joined with a space. When both are empty, the view gets a
        // single " ".
        String companyStr = "";
        if (!StringUtil.isEmpty(userInfo.getCompany())) { // 公司名称
            companyStr += userInfo.getCompany();
        }
        String postStr = "";
        if (!StringUtil.isEmpty(userInfo.getPost())) { // 名片所在公司的职位
            postStr += userInfo.getPost();
        }
        tvCardCompany.setText(companyStr + " " + postStr);
        // 是否拉黑 /屏蔽 1是  被拉黑 0无拉黑
        if ((StringUtil.equals(userInfo.getIsShield(), "1") || StringUtil.equals(userInfo.getPullBlack(), "1")) && isShowDiaLog) {
            ToastUtils.showDiaLog(this, "你已被该用户拉黑，TA的相关信息将对你保密", "提示");
            isShowDiaLog = false;
        }
        // Concatenating with "" turns the number into text. Calling setText with a bare int would
        // treat it as a string resource id.
        tvUserOrgNum.setText("" + userInfo.getOrgNumber());
        tvUserCircleNum.setText("" + userInfo.getFriendNumber());
        tvUserCardNum.setText("" + userInfo.getCardNumber());
        // Each present field is written to its view, counted in showNum, and appended to
        // layoutList. An empty field hides its row. The verified text also controls the big-V
        // badge.
        if (StringUtil.isEmpty(userInfo.getVerified())) {
            llRealText.setVisibility(View.GONE);
            ivUserBigV.setVisibility(View.GONE);
        } else {
            tvRealText.setText(userInfo.getVerified());
            ivUserBigV.setVisibility(View.VISIBLE);
            showNum = showNum + 1;
            layoutList.add(llRealText);
        }
        if (StringUtil.isEmpty(userInfo.getAddress())) { // 所在地
            llUserCity.setVisibility(View.GONE);
        } else {
            tvAddress.setText(userInfo.getAddress());
            showNum = showNum + 1;
            layoutList.add(llUserCity);
        }
        if (StringUtil.isEmpty(userInfo.getMail())) { // 邮箱
            llUserEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText(userInfo.getMail());
            showNum = showNum + 1;
            layoutList.add(llUserEmail);
        }
        String birthdayStr = userInfo.getBirthday(); // 生日
        if (StringUtil.isEmpty(birthdayStr)) {
            llUserBirthday.setVisibility(View.GONE);
        } else {
            // Reformats the server timestamp for display. For example, "1990-05-01 00:00:00"
            // becomes "1990/05/01".
            tvBirthday.setText(DateUtils.str2Str(birthdayStr, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
            showNum = showNum + 1;
            layoutList.add(llUserBirthday);
        }

        if (StringUtil.isEmpty(userInfo.getSelfIntroduction())) { // 签名
            llUserDesc.setVisibility(View.GONE);
        } else {
            tvSign.setText(userInfo.getSelfIntroduction());
            showNum = showNum + 1;
            layoutList.add(llUserDesc);
        }

        // With two or more rows, only the first is left visible and the toggle appears. For
        // example, with only email and introduction present, showNum is 2: email shows and
        // introduction is hidden. A single row is never hidden here, and the toggle stays gone.
        if (showNum > 1) {
            ivUserCardMore.setVisibility(View.VISIBLE);
            for (int i = 0; i < layoutList.size(); i ++) {
                if (i == 0) {
                    layoutList.get(i).setVisibility(View.VISIBLE);
                } else {
                    layoutList.get(i).setVisibility(View.GONE);
                }
            }
        } else {
            ivUserCardMore.setVisibility(View.GONE);
        }
        // Sets the collect button from the loaded state. loadDataListener later flips the same
        // three views after each successful toggle.
        if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
            // 收藏
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.yellow_e8));
            ivCardCollect.setImageResource(R.drawable.ic_user_card_big_collect);
        } else {
            tvCollect.setText("收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.black_111));
            ivCardCollect.setImageResource(R.drawable.ic_user_card_big_un_collect);
        }
    }

    @Override
    @FastClickBlock
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRightText:
                finish();
                break;
            case R.id.ivSetting:
                showMyShareDialog();
                break;
            // The approve and reject buttons act only in join-review mode, and each first asks for
            // confirmation in orgJoin.
            case R.id.llOrgJoinNo: // 拒绝
                if (isJoin == 1) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_NO());
                }
                break;
            case R.id.llOrgJoinYes: // 同意
                if (isJoin == 1) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_YES());
                }
                break;
            case R.id.llCardCollect: // 名片收藏
                // A blacklisted viewer cannot collect. Otherwise the current isCollection value
                // chooses between removing and adding, both with type 9 and the shared listener.
                if (StringUtil.equals(userInfo.getPullBlack(), "1")) {
                    GlobalKt.showToast("你已被该用户拉黑!");
                    return;
                }
                if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                    // 取消收藏
                    HttpUtil.removeCollections(userId, 9, loadDataListener);
                } else {
                    // 收藏
                    HttpUtil.addCollections(userId, 9, loadDataListener);
                }
                break;
            case R.id.llCardMsg: // 私信
                // Calls equals on getPullBlack directly, so a non-null value is required here.
                if (userInfo.getPullBlack().equals("1")) {
                    GlobalKt.showToast("你已被对方拉黑");
                    return;
                }
                // 私信
                if (StringUtil.equals(userInfo.getId(), GlobalKt.getUserId())) {
                    GlobalKt.showToast("不能和自己聊天");
                } else {
                    Intent intent = new Intent(UserCardActivity.this, ChatActivity.class);
                    intent.putExtra("userId", userInfo.getId());
                    // The extension carries both users' ids, names and avatars to ChatActivity.
                    // The sender fields are set only when a local user bean exists, and in that
                    // branch the receiver id is set again, from the userId extra.
                    IMMessageExt messageExt = new IMMessageExt();
                    messageExt.setReceiveUserHeader(userInfo.getAvatarUrl());
                    messageExt.setReceiveUserId(userInfo.getId());
                    messageExt.setReceiveUserName(userInfo.getRealName());
                    messageExt.setSendUserId(GlobalKt.getUserId());
                    UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
                    if (userInfoBean != null) {
                        messageExt.setSendUserName(userInfoBean.getRealName());
                        messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
                        messageExt.setReceiveUserId(userId);
                    }
                    intent.putExtra("messageExt", messageExt);
                    startActivity(intent);
                }
                break;
            case R.id.llCardShare: // 分享名片
                showShareDialog();
                break;
            case R.id.llUserCall: // 点击拨打
                // The checks run in order: cards exchanged, not shielded, not blacklisted, phone
                // not hidden and not empty. The first check that fails shows a toast and returns,
                // and only a call that passes them all dials the number.
                if (userInfo.getIsExchangeCards() == 0) {
                    GlobalKt.showToast("请先交换名片");
                    return;
                }
                if (userInfo.getIsShield().equals("1")) {
                    GlobalKt.showToast("你已被对方屏蔽");
                    return;
                }
                if (userInfo.getPullBlack().equals("1")) {
                    GlobalKt.showToast("你已被对方拉黑");
                    return;
                }
                if (userInfo.getIsHideTel() == 1 || userInfo.getIsShowPhone() == 1
                        || StringUtil.isEmpty(userInfo.getTelphone())) {
                    GlobalKt.showToast("该用户已设置了隐藏手机");
                    return;
                }
                if (userInfo.getIsExchangeCards() == 0 && userInfo.getIsColleague() == 0) {
                    GlobalKt.showToast("你已被对方拉黑");
                    return;
                }
                GlobalKt.getCallPhone(this, userInfo.getTelphone());
                break;
            case R.id.llUserEdit: // 编辑资料
                startActivity(new Intent(this, AuthRealNameActivity.class));
                break;
            case R.id.llLevelHot: // 查看热度详情
                // The heat detail screen opens only on the user's own card, and the heat value is
                // passed to it as a string.
                if (!isFriend) {
                    startActivity(new Intent(this, UserHotDetailActivity.class).putExtra("hotValue", "" + userInfo.getCalorificValue()));
                }
                break;
            case R.id.ivUserCardMore:
                // Switches between the collapsed layout, which matches initData with only index 0
                // visible, and showing every row, flipping the arrow icon and isShowInfo together.
                if (isShowInfo) {
                    ivUserCardMore.setImageResource(R.drawable.icon_real_name_down);
                    for (int i = 0; i < layoutList.size(); i ++) {
                        if (i == 0) {
                            layoutList.get(i).setVisibility(View.VISIBLE);
                        } else {
                            layoutList.get(i).setVisibility(View.GONE);
                        }
                    }
                    isShowInfo = false;
                } else {
                    ivUserCardMore.setImageResource(R.drawable.icon_real_name_up);
                    for (int i = 0; i < layoutList.size(); i ++) {
                        layoutList.get(i).setVisibility(View.VISIBLE);
                    }
                    isShowInfo = true;
                }
                break;
            case R.id.llBigV:
                loadDataInfo();
                break;
            case R.id.tvExchangeCards:
                exchangeCards();
                break;
        }
    }

    /**
     * Shows a confirmation dialog. Only the confirm button reaches orgJoinFinish, and cancel just
     * dismisses the dialog.
     */
    private void orgJoin(int type) {
        CustomDialog customDialog = new CustomDialog(this);
        boolean yesOrNo = type == GlobalKt.getTYPE_REVIEW_RESULT_YES(); // 是否同意
        customDialog.setMessage(yesOrNo ? "是否确认通过审核？" : "是否确认拒绝审核？");
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            orgJoinFinish(type);
        });
        customDialog.setNoOnclickListener("取消", () -> customDialog.dismiss());
        customDialog.show();
    }

    /**
     * Returns the launching Intent itself, with joinType and the list position added, under result
     * code 820, then closes.
     */
    private void orgJoinFinish(int type) {
        Intent intent = getIntent();
        intent.putExtra("joinType", type);
        intent.putExtra("IS_JOIN_POSITION", getIntent().getIntExtra("IS_JOIN_POSITION", 0));
        setResult(820, intent);
        finish();
    }

    /**
     * Launch helper that puts every key this screen reads from the Intent except IS_JOIN,
     * IS_JOIN_POSITION and isSocial.
     */
    public static void startActivity(Activity activity, String userId, String userName, int userType,
                                     String msgId, int checkStatus) {
        Intent mIntent = new Intent(activity, UserCardActivity.class);
        mIntent.putExtra(KEY_USER_ID, userId);
        mIntent.putExtra(KEY_USER_NAME, userName);
        mIntent.putExtra(KEY_USER_TYPE, userType);
        mIntent.putExtra(KEY_MSG_ID, msgId);
        mIntent.putExtra(CHECK_STATUS, checkStatus);
        activity.startActivity(mIntent);
    }

    /**
     * Defaults msgId to "" and checkStatus to 3.
     */
    public static void startActivity(Activity activity, String userId, String userName, int userType) {
        startActivity(activity, userId, userName, userType, "", 3);
    }

    /**
     * These share texts are written by getH5url, so each share path calls it before reading them.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareContent2 = "";

    /**
     * Each channel callback calls getH5url first so the share text reflects the current userInfo
     * and whose card it is. Each channel receives llShareTopUrl, the view showing the user's
     * avatar.
     */
    private void showShareDialog() {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(UserCardActivity.this);
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = getH5url();
                GlobalKt.shareWebPageWx(UserCardActivity.this, llShareTopUrl, webUrl, shareTitle, shareContent);
            }
        });
        sharePublishDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = getH5url();
                GlobalKt.shareWebPage(UserCardActivity.this, llShareTopUrl, webUrl, shareContent2, "");
            }
        });
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // 生成分享标题与内容
                getH5url();
                // Screenshots llShareTopUrl to a file and passes that file's path with type 22 to
                // the friend-list screen. getH5url runs above only for its side effect of filling
                // the share texts.
                String filePath = FileUtils.getFile(AppCommonUtil.initScreenshot(llShareTopUrl)).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(UserCardActivity.this, 22, userId, shareTitle, shareContent, "", filePath);
            }
        });
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = getH5url();
                GlobalKt.shareWWMediaLink(UserCardActivity.this, llShareTopUrl, webUrl, shareTitle, shareContent);
            }
        });
        sharePublishDialog.setOnShareDDCallBack(new SharePublishDialog.OnShareDDCallBack() {
            @Override
            public void shareCallBack() {
                String webUrl = getH5url();
                GlobalKt.shareWebPageDD(UserCardActivity.this, llShareTopUrl, webUrl, shareTitle, shareContent);
            }
        });
        sharePublishDialog.show();
    }

    /**
     * Sets the share texts as a side effect and returns the card's page URL with id and isShare=1.
     * For another user's card with company "A" and no post, shareContent becomes "A,为方便交流，请惠存".
     * For the own card with the name "Li", shareTitle becomes "您好，我是Li".
     */
    private String getH5url() {
        if (isFriend) {
            shareTitle = "这是" + userInfo.getRealName() + "的名片，推荐给你";
            shareContent = (StringUtil.isEmpty(userInfo.getCompany()) ? "" : (userInfo.getCompany() + ",")) +
                    (StringUtil.isEmpty(userInfo.getPost()) ? "" : (userInfo.getPost() + ",")) +
                    "为方便交流，请惠存";
            shareContent2 = shareTitle;
        } else {
            shareTitle = "您好，我是" + userInfo.getRealName();
            shareContent = "这是我的名片，为方便交流，请惠存";
            shareContent2 = (shareTitle + "，" + "这是我的名片，为方便交流，请惠存");
        }
        return Url.INSTANCE.getUserInfoInfoUrl2() + "?id=" + userId + "&isShare=1";
    }

    /**
     * Sends the exchange request for viewUid. Success only shows a toast; the exchange button
     * changes only after the next resume reload.
     */
    private void exchangeCards() {
        showLoad();
        HttpKt.http( (http) -> {
            http.url = Url.INSTANCE.getUserExchangeCard();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("viewUid", userId);
            http.success((s) -> {
                closeLoad();
                GlobalKt.showToast("提交成功");
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * The own-card settings dialog. Its single callback opens the general share dialog.
     */
    private void showMyShareDialog() {
        ShareUserCardDialog shareUserCardDialog = new ShareUserCardDialog(UserCardActivity.this);
        shareUserCardDialog.setOnShareWxCallBack(new ShareUserCardDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                showShareDialog();
            }
        });
        shareUserCardDialog.show();
    }

    /**
     * Posts an empty JSON body. A status of 1 opens the verified-info screen. Otherwise, non-empty
     * verified text opens the update screen, and none opens the application screen with the loaded
     * avatar and name.
     */
    private void loadDataInfo() {
        showLoad();
        JSONObject param = new JSONObject();
        HttpKt.http( (http) -> {
            http.url = Url.INSTANCE.getApplyVAuthInfo();
            http.paramsJson = param;
            http.success((s) -> {
                closeLoad();
                mVStatus = GsonTools.getGsonInt(s, "status");
                mVerified = GsonTools.getGsonString(s, "verified");
                if (mVStatus == 1) {
                    ActivityUtil.toAuthInfoBigV(UserCardActivity.this);
                } else {
                    if (!StringUtil.isEmpty(mVerified)) {
                        ActivityUtil.toAuthUpdateInfoBigV(UserCardActivity.this);
                    } else {
                        ActivityUtil.toAuthBigV(UserCardActivity.this,
                                userInfo.getAvatarUrl(), userInfo.getRealName());
                    }
                }
                return null;
            });
            http.fail((s) -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }
}
