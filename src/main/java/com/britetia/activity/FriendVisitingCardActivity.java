/*
 * Shows another user's business card. The target user id and name come from intent extras or, for
 * a link launch, from its id and name query parameters. onCreate reads those values, binds views
 * and records a visit. Every onResume refetches the card over HTTP, parses its data object into
 * userInfo and calls initData, which first decides which action buttons to show from isJoin,
 * userType, checkStatus, friendship and shield flags, then fills the profile, organisation list
 * and review tags. Clicks lead to HTTP calls, confirmation dialogs or other screens, and several
 * of these handlers read userInfo, so they depend on at least one successful load.
 */
package com.britetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.adapter.ReviewPhotoAdapter;
import com.britetia.adapter.UserOrgAdapter;
import com.britetia.bean.CardUserInfoBean;
import com.britetia.bean.NumOfReview;
import com.britetia.bean.ReviewsBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.bean.UserOrgBean;
import com.britetia.dialogfragment.AddFriendCommentDialogFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomCardDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.dragview.TagsLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Acts as its own click listener: every view registered in initView and initData reaches onClick,
 * which dispatches on the view id.
 */
public class FriendVisitingCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivPhoto;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvHotVal;
    private TextView tvPhone;
    private TextView tvSign;

    /**
     * initData only ever sets these two buttons to VISIBLE and never hides them; their starting
     * visibility comes from the layout.
     */
    private TextView tvAddFriend, tvSendMessage;

    private TextView tvGender , tvLevel ;
    private TextView tv_company , tvIndustry , tvPost , tvCompanyAddress , tvMail;
    private LinearLayout llCardPhone ;
    private TextView tvBirthday;
    private LinearLayout llBirthday;

    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_USER_TYPE = "KEY_USER_TYPE";
    public static final String KEY_MSG_ID = "KEY_MSG_ID";
    public static final String CHECK_STATUS = "CHECK_STATUS";
    /**
     * An IS_JOIN value of 1 puts the screen in organisation join review mode, where pass and
     * refuse hand a result back to the caller instead of calling the friend apply API.
     */
    public static final String IS_JOIN = "IS_JOIN";
    /**
     * orgJoinFinish reads this key back by its literal string and copies it into the result, so
     * the caller can tell which entry was decided.
     */
    public static final String IS_JOIN_POSITION = "IS_JOIN_POSITION";

    private TagsLayout allFriendComment;
    //友圈数据
    private List<ReviewsBean> reviewsBeanList = new ArrayList<>();
    private TextView tvFriendCommentAdd;
    private ReviewPhotoAdapter friendCommentAdapter;
    private RecyclerView rvFriendComment, rvUserOrg;

    //初始传过来的用户Id
    private String userId;
    /**
     * userId is never reassigned after initExtData, so every request on this screen targets the
     * user from the launch intent, while userName is overwritten with the loaded real name after
     * each successful load.
     */
    private String userName;
    /**
     * Sent as id to the agree/refuse call; the four-argument startActivity fills it with an empty
     * string.
     */
    private String msgId;
    /**
     * A value of 1 makes initData choose buttons from checkStatus; any other value chooses them
     * from friendship and sameOrg.
     */
    private int userType;
    /**
     * Null until the first successful loaderData response, then replaced with a freshly parsed
     * object on every resume.
     */
    private CardUserInfoBean userInfo;
    private int checkStatus;
    private int isJoin;

    private TextView tvOpenShow , tvNullOrg;
    private UserOrgAdapter userOrgAdapter;
    /**
     * Rows shown by userOrgAdapter: the first five orgs when collapsed, all of them once showAll
     * expands the list. The item click handler indexes into this list, so it must always match
     * what the adapter displays.
     */
    private List<UserOrgBean> BusinessCardOrgList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(FriendVisitingCardActivity.this, true);
        StatusBarUtil.setStatusBarColor(FriendVisitingCardActivity.this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_friend_visiting_card);
        initExtData();
        initView();
        addUserVisitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the card after returning from chat, the block/report
        // screen or any other screen launched from here.
        loaderData();
    }

    private void initExtData() {
        // For a link launch, the id and name query parameters are copied into the same extras a
        // normal launch uses, so the reads below work for both. For example, a query of
        // id=42&name=Li yields KEY_USER_ID "42" and KEY_USER_NAME "Li".
        if (getIntent().getData() != null) {
            Uri intentData = getIntent().getData();
            getIntent().putExtra(FriendVisitingCardActivity.KEY_USER_ID, intentData.getQueryParameter("id"));
            getIntent().putExtra(FriendVisitingCardActivity.KEY_USER_NAME, intentData.getQueryParameter("name"));
        }
        userId = getIntent().getStringExtra(FriendVisitingCardActivity.KEY_USER_ID);
        userName = getIntent().getStringExtra(FriendVisitingCardActivity.KEY_USER_NAME);
        msgId = getIntent().getStringExtra(FriendVisitingCardActivity.KEY_MSG_ID);
        // A missing int extra reads as 0, so a link launch gets userType 0, checkStatus 0 and
        // isJoin 0.
        userType = getIntent().getIntExtra(KEY_USER_TYPE, 0);
        checkStatus = getIntent().getIntExtra(FriendVisitingCardActivity.CHECK_STATUS, 0);
        isJoin = getIntent().getIntExtra(FriendVisitingCardActivity.IS_JOIN, 0);
    }

    private void initView() {
        findViewById(R.id.vShare);
        ImageView ivSetting = findViewById(R.id.iv_setting);
        allFriendComment = findViewById(R.id.all_friend_comment);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_card_title);
        // Uses the name from the intent for now; initData rewrites the title with the real name
        // from the loaded card.
        tvTitle.setText(String.format(Locale.CHINA, "%s的名片", userName));
        ivPhoto = findViewById(R.id.iv_card_photo);
        tvUserName = findViewById(R.id.tv_card_username);
        tvHotVal = findViewById(R.id.tv_card_hot);
        tvPhone = findViewById(R.id.tv_card_phone);
        tvSign = findViewById(R.id.tv_card_desc);

        tvGender = findViewById(R.id.tv_card_sex);
        tvLevel = findViewById(R.id.tv_card_level);
        tv_company = findViewById(R.id.tv_company);
        tvIndustry = findViewById(R.id.tv_industry);
        tvPost = findViewById(R.id.tv_post);
        tvCompanyAddress = findViewById(R.id.tv_company_address);
        tvMail = findViewById(R.id.tv_mail);

        tvAddFriend = findViewById(R.id.tv_add_friend);
        tvSendMessage = findViewById(R.id.tv_send_message);
        tvFriendCommentAdd = findViewById(R.id.tv_friend_comment_add);

        tvOpenShow = findViewById(R.id.tv_open_show);
        tvNullOrg = findViewById(R.id.tv_null_org);
        tvOpenShow.setOnClickListener(this);

        ivSetting.setVisibility(View.VISIBLE);
        ivSetting.setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
        tvSendMessage.setOnClickListener(this);
        tvFriendCommentAdd.setOnClickListener(this);
        tvBirthday = findViewById(R.id.tv_card_birthday);
        llBirthday = findViewById(R.id.ll_card_birthday_layout);
        llCardPhone = findViewById(R.id.ll_card_phone);
        rvUserOrg = findViewById(R.id.rv_user_org);
        rvFriendComment = findViewById(R.id.rv_friend_comment);
        // Review avatars scroll sideways. The org list gets its own layout manager, with vertical
        // scrolling disabled, inside initData.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rvFriendComment.setLayoutManager(linearLayoutManager2);
    }

    /**
     * Runs after each successful load. Buttons are chosen first. The blacklist dialog and the two
     * shield checks can return early, which leaves the later profile fields unfilled.
     */
    private void initData() {
        tvTitle.setText(String.format(Locale.CHINA, "%s的名片", userName));
        LinearLayout llRefuse = findViewById(R.id.ll_refuse);
        LinearLayout llPass = findViewById(R.id.ll_pass);
        // Join review mode bypasses the blacklist, request and friendship checks and exposes only
        // the clickable pass and refuse areas.
        if (isJoin == 1) {
            llRefuse.setVisibility(View.VISIBLE);
            llPass.setVisibility(View.VISIBLE);
            llRefuse.setOnClickListener(this);
            llPass.setOnClickListener(this);
        } else {
            // A pullBlack of "1" shows a no-access dialog (无权访问) whose two buttons only dismiss
            // it, then returns before the avatar or any field is filled.
            if (StringUtil.equals(userInfo.getPullBlack(), "1")) {
                final CustomDialog customDialog = new CustomDialog(this);
                customDialog.setMessage("无权访问");
                customDialog.setNoOnclickListener("取消", customDialog::dismiss);
                customDialog.setYesOnclickListener("确定", customDialog::dismiss);
                customDialog.show();
                return;
            }
            if (userType == 1) {
                // checkStatus picks the controls: 0 makes both areas clickable; 1 shows only the
                // pass area with its tv_pass label and no listener; 2 does the same for refuse; 3
                // offers add friend instead. Other values show nothing.
                if (checkStatus == 0) {
                    llRefuse.setVisibility(View.VISIBLE);
                    llPass.setVisibility(View.VISIBLE);
                    llRefuse.setOnClickListener(this);
                    llPass.setOnClickListener(this);
                } else if (checkStatus == 1) {
                    llPass.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_pass).setVisibility(View.VISIBLE);
                } else if (checkStatus == 2) {
                    llRefuse.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_refuse).setVisibility(View.VISIBLE);
                } else if (checkStatus == 3) {
                    tvAddFriend.setVisibility(View.VISIBLE);
                }
            } else {
                // Friends whose card is shielded (isShield "1") return here with nothing filled;
                // other friends get the review and chat buttons. Non-friends always get add
                // friend, plus chat and review when sameOrg is 1.
                if (StringUtil.equals(userInfo.getFriendship(), "1")) {
                    //是否屏蔽
                    if(StringUtil.equals(userInfo.getIsShield(), "1")) {
                        return;
                    }
                    tvFriendCommentAdd.setVisibility(View.VISIBLE);
                    tvSendMessage.setVisibility(View.VISIBLE);
                } else {
                    tvAddFriend.setVisibility(View.VISIBLE);
                    if (userInfo.getSameOrg() == 1) {
                        tvSendMessage.setVisibility(View.VISIBLE);
                        tvFriendCommentAdd.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        GlobalKt.showImg(userInfo.getAvatarUrl(), ivPhoto);
        //姓名 + 性别
        String realName = userInfo.getRealName();
        String realNameAndSex;
        String realNameAndSexToStr = userInfo.getSexToStr();
        // Builds "name / gender", with 未设置性别 (gender not set) when the gender text is empty. The
        // span runs from realName.length() to the end, so 0.6f and black_888 apply only to the " /
        // gender" tail. For example, "Wang / 男" is 8 characters long and styles indices 4 to 8.
        if (StringUtil.isEmpty(userInfo.getSexToStr())){
            realNameAndSex = realName + " / " + "未设置性别";
        } else {
            realNameAndSex = realName + " / " + realNameAndSexToStr;
        }
        SpannableString spanMineString = StringUtil.getSpanMineString(this,realNameAndSex, realName.length(), realNameAndSex.length(), 0.6f, R.color.black_888);
        tvUserName.setText(spanMineString);
        tvHotVal.setText(String.valueOf(userInfo.getCalorificValue()));
        tvLevel.setText(String.valueOf(userInfo.getMemberLevel()));

        // This second shield check also covers join review, request and non-friend views, which
        // the earlier check never reaches. A shielded card stops here with only the avatar, name,
        // heat value and level filled.
        if (StringUtil.equals(userInfo.getIsShield(), "1")) {
            return;
        }else if (userInfo.getIsShowPhone() == 0 ){
            llCardPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(userInfo.getTelphone());
        }else {
            llCardPhone.setVisibility(View.INVISIBLE);
        }
        //个人简介
        if (StringUtil.isEmpty(userInfo.getSelfIntroduction())){
            tvSign.setText("这家伙很懒什么也没留下~");
        }else {
            tvSign.setText(userInfo.getSelfIntroduction());
        }
        // Once past the shield check, every card reveals the call icon, the phone row click, the
        // review heading, the org section and the intro rows without further conditions.
        findViewById(R.id.call).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_card_phone).setOnClickListener(this);
        findViewById(R.id.tv_friend_comment).setVisibility(View.VISIBLE);
        //是否有可见组织
        findViewById(R.id.ll_user_org).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_card_desc).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_card_phone).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_card_phone).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_card_desc_title).setVisibility(View.VISIBLE);
//        公司名称
        if (!StringUtil.isEmpty(userInfo.getCompany())){
            findViewById(R.id.ll_card_company_layout).setVisibility(View.VISIBLE);
            tv_company.setText(userInfo.getCompany());
        }
    //用户生日
        if (userInfo.getIsShowBirthday().equals("1")){
            String birthday = userInfo.getBirthday();
            if (!StringUtil.isEmpty(birthday)){
                try {
                    tvBirthday.setText(DateUtils.getTimeByStr2(birthday));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            llBirthday.setVisibility(View.VISIBLE);
        }else {
            llBirthday.setVisibility(View.GONE);
        }
//        所属行业
        if (!StringUtil.isEmpty(userInfo.getIndustry())){
            findViewById(R.id.ll_card_tmt_layout).setVisibility(View.VISIBLE);
            tvIndustry.setText(userInfo.getIndustry());
        }
//        职位
        if (!StringUtil.isEmpty(userInfo.getPost())){
            findViewById(R.id.ll_card_post_layout).setVisibility(View.VISIBLE);
            tvPost.setText(userInfo.getPost());
        }
//        公司地址
        if (!StringUtil.isEmpty(userInfo.getCompanyAddress())){
            findViewById(R.id.ll_card_addr_layout).setVisibility(View.VISIBLE);
            tvCompanyAddress.setText(userInfo.getCompanyAddress());
        }
//        电子邮箱
        if (!StringUtil.isEmpty(userInfo.getMail())){
            findViewById(R.id.ll_card_email_layout).setVisibility(View.VISIBLE);
            tvMail.setText(userInfo.getMail());
        }
        // The first five orgs are listed. Any sixth or later org only reveals the 展开全部 (expand
        // all) toggle. For example, seven orgs give five rows and a visible toggle, while exactly
        // five give five rows and no toggle. The label is reset here because showAll reads it to
        // know its state.
        if (userInfo.getUserOrgList().size() > 0) {
            findViewById(R.id.ll_user_org).setVisibility(View.VISIBLE);
            // With vertical scrolling disabled, the org list does not scroll on its own.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FriendVisitingCardActivity.this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvUserOrg.setLayoutManager(linearLayoutManager);
            BusinessCardOrgList.clear();
            tvOpenShow.setText("展开全部");
            tvOpenShow.setVisibility(View.GONE);
            for (UserOrgBean user : userInfo.getUserOrgList())
                if (BusinessCardOrgList.size() < 5) {
                    BusinessCardOrgList.add(user);
                } else {
                    tvOpenShow.setVisibility(View.VISIBLE);
                }
            userOrgAdapter = new UserOrgAdapter(this, BusinessCardOrgList, R.layout.layout_user_org_item);
            rvUserOrg.setAdapter(userOrgAdapter);
            // position indexes BusinessCardOrgList, which showAll edits in place, so clicks after
            // expanding map to the full list.
            userOrgAdapter.setOnItemClickListner((view, position) -> {
                UserOrgBean dto = BusinessCardOrgList.get(position);
                ActivityUtil.toOrgDetail(FriendVisitingCardActivity.this, dto.getOrgId(), dto.getOrgType());
            });
        } else {
            tvNullOrg.setVisibility(View.VISIBLE);
        }
        // Review tags and avatars are rebuilt on every load. The list is cleared first so that
        // repeated resumes do not duplicate entries, and a null comment list simply leaves it
        // empty.
        setTagsViewData(userInfo.getNumOfReviews());
        reviewsBeanList.clear();
        List<ReviewsBean> reviewsBeans = userInfo.getUserCommentList();
        if (reviewsBeans != null) {
            reviewsBeanList.addAll(reviewsBeans);
        }
        initFriendPhotoData();
    }

    /**
     * Adds one tag per NumOfReview, reading "comment +count"; for example, a comment "Helpful"
     * with 3 reviews reads "Helpful +3". A null or empty list returns before removeAllViews, so
     * tags from an earlier load stay. All tags share one layoutParams with a 20 px left margin.
     */
    private void setTagsViewData(final List<NumOfReview> data) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        if (data != null && data.size() > 0) {
            int childCount = data.size();
            allFriendComment.removeAllViews();
            for (int i = 0; i < childCount; i++) {
                final TextView itemLable = new TextView(FriendVisitingCardActivity.this);
                itemLable.setPadding(30, 2, 30, 2);
                itemLable.setBackgroundResource(R.drawable.shape_tagview_bg);
                itemLable.setGravity(Gravity.CENTER);
                itemLable.setTextSize(14);
                itemLable.setTextColor(getResources().getColor(R.color.black_333));
                itemLable.setText(data.get(i).getComment() + " +" + data.get(i).getNumOfReviews());
                layoutParams.leftMargin = 20;
                allFriendComment.addView(itemLable, layoutParams);
            }
        }
    }

    // 快速重复点击由 FastClickBlockAspect 切面拦截
    @Override
    public void onClick(View v) {
        // Pass and refuse branch on isJoin. In join review they return a result through orgJoin;
        // otherwise they call agreeFriendApply with 1 for pass or 2 for refuse, matching its
        // documented codes.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_setting:
                showSetting(v);
                break;
            case R.id.ll_card_phone:
                GlobalKt.getCallPhone(this,userInfo.getTelphone());
                break;
            case R.id.ll_refuse:
                if (isJoin == 1) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_NO());
                } else {
                    agreeFriendApply(2);
                }
                break;
            case R.id.ll_pass:
                if (isJoin == 1) {
                    orgJoin(GlobalKt.getTYPE_REVIEW_RESULT_YES());
                } else {
                    agreeFriendApply(1);
                }
                break;
            case R.id.tv_add_friend:
                applyFriend();
                break;
            case R.id.tv_friend_comment_add:
                // Logs the app_friend_comment event, then fetches review state; the comment dialog
                // opens only after that request succeeds.
                MobclickAgent.onEvent(this, "app_friend_comment");
                loadReviewCheckData();
                break;
            case R.id.tv_send_message:
                sendMessage();
                break;
            case R.id.tv_open_show:
                showAll();
                break;
        }
    }

    /**
     * No request is made here. After confirmation, orgJoinFinish passes the decision back as the
     * activity result, and cancel only closes the dialog.
     */
    private void orgJoin(int joinType) {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(joinType == GlobalKt.getTYPE_REVIEW_RESULT_YES() ? "是否确认通过审核？" : "是否确认拒绝审核？");
        customDialog.setYesOnclickListener("确认", () -> {
            customDialog.dismiss();
            orgJoinFinish(joinType);
        });
        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
        customDialog.show();
    }

    /**
     * Reuses the launch intent as the result data, so the original extras travel back too. It adds
     * joinType and the launch IS_JOIN_POSITION (0 if absent), then returns result code 820 and
     * closes.
     */
    private void orgJoinFinish(int joinType) {
        Intent intent = getIntent();
        intent.putExtra("joinType", joinType);
        intent.putExtra("IS_JOIN_POSITION", getIntent().getIntExtra("IS_JOIN_POSITION", 0));
        setResult(820, intent);
        finish();
    }

    /**
     * Opens ChatActivity with the card owner's id and an IMMessageExt holding both sides' ids,
     * names and avatars. The sender's name and avatar are set only when GlobalKt has a local
     * UserInfoBean.
     */
    private void sendMessage() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", userInfo.getId());
        IMMessageExt messageExt = new IMMessageExt();
        messageExt.setReceiveUserHeader(userInfo.getAvatarUrl());
        messageExt.setReceiveUserId(userInfo.getId());
        messageExt.setReceiveUserName(userInfo.getRealName());
        messageExt.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            messageExt.setSendUserName(userInfoBean.getRealName());
            messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }
        intent.putExtra("messageExt", messageExt);
        startActivity(intent);
    }

    /**
     * Friends see 屏蔽/举报/拉黑 (shield/report/block) and a visible remove-friend entry that asks for
     * confirmation. Others see 屏蔽/举报, and that entry is GONE. The collection label follows
     * isCollection, which is read again at click time.
     */
    private void showSetting(View parent) {
        final CustomCardDialog customDialog = new CustomCardDialog(parent, this);
        String pullBlackDel = "屏蔽/举报";
        if (StringUtil.equals(userInfo.getFriendship(),"1")) {
            //已成为好友，则显示 "屏蔽/举报/拉黑 + 解除好友关系"
            pullBlackDel = "屏蔽/举报/拉黑";
            customDialog.setRemoveFriendsOnclickListener(View.VISIBLE, new CustomCardDialog.onremoveFriendsOnclickListener() {
                @Override
                public void onClick() {
                    customDialog.dismiss();
                    isDeleteFriendDialog();
                }
            });
        } else {
            customDialog.setRemoveFriendsOnclickListener(View.GONE, new CustomCardDialog.onremoveFriendsOnclickListener() {
                @Override
                public void onClick() {
                    customDialog.dismiss();
                }
            });
        }
        customDialog.setpullBlackOnclickListener(pullBlackDel, new CustomCardDialog.onpullBlackOnclickListener() {
            @Override
            public void onClick() {
                customDialog.dismiss();
                BlackMaskedStateActivity.startActivity(FriendVisitingCardActivity.this, userId, userInfo.getFriendship());
            }
        });
        customDialog.setCollectionOnclickListener(StringUtil.equals(userInfo.getIsCollection(), "1") ? "移除收藏" : "收藏名片",new CustomCardDialog.onCollectionOnclickListener() {
            @Override
            public void onClick() {
                customDialog.dismiss();
                if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                    // Both collection calls send userId with the constant 9. The shared
                    // loadDataListener flips the local flag on success, so the next dialog shows
                    // the opposite label.
                    HttpUtil.removeCollections(userId, 9, loadDataListener);
                } else {
                    HttpUtil.addCollections(userId, 9, loadDataListener);
                }

            }
        });
        customDialog.show();
    }

    /**
     * Confirmation step before removeFriend; cancel only dismisses the dialog.
     */
    private void isDeleteFriendDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle("确定解除好友关系？");
        customDialog.setMessage("解除好友关系后不能发送消息，同时清楚历史聊天记录");
        customDialog.setYesOnclickListener("确定", () -> {
            customDialog.dismiss();
            removeFriend();
        });
        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
        customDialog.show();
    }

    /**
     * 处理好友申请
     * @param type 1=通过 2=拒绝
     */
    private void agreeFriendApply(final int type) {
        // Posts the decision with msgId, userId and a fixed type "2". On pass it opens a new card
        // for the same user through the four-argument startActivity (userType 0, checkStatus 3)
        // and closes this one. Refusal and failure both just close this one.
        showLoad();
        HttpKt.http(httpBuilder -> {
            httpBuilder.url = Url.INSTANCE.getAgreeFriendApply();
            httpBuilder.setParamsMap(new HashMap<>());
            httpBuilder.getParamsMap().put("checkStatus", type);
            httpBuilder.getParamsMap().put("id", msgId);
            httpBuilder.getParamsMap().put("userId", userId);
            httpBuilder.getParamsMap().put("type", "2");
            httpBuilder.success(result -> {
                closeLoad();
                if (type == 1) {
                    GlobalKt.showToast(String.format(Locale.CHINA, "您已通过%s的好友申请", userName));
                    FriendVisitingCardActivity.startActivity(FriendVisitingCardActivity.this, userId, userName, 0);
                } else {
                    GlobalKt.showToast(String.format(Locale.CHINA, "您已拒绝%s的好友申请", userName));
                }
                finish();
                return null;
            });
            httpBuilder.fail(result -> {
                GlobalKt.showToast(result);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends only friendId. Success and failure both close the screen, so a later visit reloads the
     * card from the server.
     */
    private void removeFriend() {
        showLoad();
        HttpKt.http(httpBuilder -> {
            httpBuilder.url = Url.INSTANCE.getRemoveFriends();
            httpBuilder.setParamsMap(new HashMap<>());
            httpBuilder.getParamsMap().put("friendId", userId);
            httpBuilder.success(result -> {
                GlobalKt.showToast("解除好友关系成功");
                userInfo.setIsCollection("1");
                finish();
                closeLoad();
                return null;
            });
            httpBuilder.fail(error -> {
                GlobalKt.showToast(error);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }


    /**
     * Sets the alpha of the whole window through its attributes: 1f is fully opaque, and lower
     * values make it more see-through.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    //设置收藏按钮事件

    HttpUtil.OnLoadDataListener loadDataListener = new HttpUtil.OnLoadDataListener() {
        @Override
        public void success() {
            if (StringUtil.equals(userInfo.getIsCollection(), "1")) {
                userInfo.setIsCollection("0");
                GlobalKt.showToast("取消收藏成功");
            } else {
                GlobalKt.showToast("添加收藏成功");
                userInfo.setIsCollection("1");
            }

        }

        @Override
        public void fail() {

        }

    };

    /**
     * viewUid is appended with "&", so the URL from getOtherBusinessCard must already contain a
     * query string. On success, the response's data object is parsed into userInfo, its real name
     * replaces userName, and initData redraws. Any failure shows a toast and closes the screen.
     */
    private void loaderData() {
        showLoad();
        HttpKt.http(httpBuilder -> {
            httpBuilder.url = String.format(Locale.CHINA, "%s&viewUid=%s", Url.INSTANCE.getOtherBusinessCard(), userId);
            httpBuilder.success(response -> {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(response, JsonObject.class);
                userInfo = gson.fromJson(obj.getAsJsonObject("data").toString(), CardUserInfoBean.class);
                userName = userInfo.getRealName();
                initData();
                closeLoad();
                return null;
            });
            httpBuilder.fail(error -> {
                GlobalKt.showToast(error);
                closeLoad();
                finish();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends a friend request with only friendId and stays on the screen; the add button stays
     * visible whether it succeeds or fails.
     */
    private void applyFriend() {
        showLoad();
        HttpKt.http(httpBuilder -> {
            httpBuilder.url = Url.INSTANCE.getMyfriendApplyFriend();
            httpBuilder.setParamsMap(new HashMap<>());
            httpBuilder.getParamsMap().put("friendId", userId);
            httpBuilder.success(result -> {
                GlobalKt.showToast("您的好友申请已发送");
                closeLoad();
                return null;
            });
            httpBuilder.fail(errorStr -> {
                GlobalKt.showToast(errorStr);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Both callbacks return null without touching the UI. It is called only from onCreate, so a
     * visit is recorded once per launch, not on every resume.
     */
    private void addUserVisitor() {
        HttpKt.http(httpBuilder -> {
            httpBuilder.url = Url.INSTANCE.getAddUserVisitor();
            httpBuilder.setParamsMap(new HashMap<>());
            httpBuilder.getParamsMap().put("userId", userId);
            httpBuilder.success(result -> null);
            httpBuilder.fail(error -> null);
            return null;
        });
    }

    /**
     * The first call creates the adapter over reviewsBeanList, and tapping a reviewer opens that
     * reviewer's card. Later calls only notify, relying on initData having refilled the same list.
     */
    private void initFriendPhotoData() {
        if (friendCommentAdapter == null) {
            friendCommentAdapter = new ReviewPhotoAdapter(FriendVisitingCardActivity.this, reviewsBeanList, R.layout.layout_photo_item);
            rvFriendComment.setAdapter(friendCommentAdapter);
            friendCommentAdapter.setOnPhotoItemClick(data -> ActivityUtil.toUserCard(FriendVisitingCardActivity.this, data.getCommentId(),data.getCommentRealName()));
        } else {
            friendCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches review state for viewId before opening the dialog. The bean is null when the
     * response text contains no "data" anywhere. The dialog also receives the current review tags
     * and calls loaderData through its callback to reload the card.
     */
    private void loadReviewCheckData() {
        HttpKt.http(httpInfo -> {
            httpInfo.url = Url.INSTANCE.getReviewCheck();
            httpInfo.setParamsMap(new HashMap<>());
            httpInfo.getParamsMap().put("viewId", userId);
            httpInfo.success(str -> {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(str, JsonObject.class);
                NumOfReview bean = str.contains("data") ? gson.fromJson(obj.getAsJsonObject("data"), NumOfReview.class) : null;
                AddFriendCommentDialogFragment addFriendCommentDialogFragment = AddFriendCommentDialogFragment.newInstance(userId, userInfo.getNumOfReviews(), bean);
                addFriendCommentDialogFragment.setOnMethodPaymentCallBack(FriendVisitingCardActivity.this::loaderData);
                addFriendCommentDialogFragment.show(getFragmentManager(), "addFriendCommentDialog");
                return null;
            });
            httpInfo.fail(str -> {
                GlobalKt.showToast(str);
                return null;
            });
            return null;
        });
    }

    /**
     * Full launcher that sets userType, msgId and checkStatus for request handling; useId and
     * userName fill the same extras a link launch writes.
     */
    public static void startActivity(Activity activity, String useId, String userName, int type, String msgId, int checkStatus) {
        Intent intent = new Intent(activity, FriendVisitingCardActivity.class);
        intent.putExtra(KEY_USER_ID, useId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_TYPE, type);
        intent.putExtra(KEY_MSG_ID, msgId);
        intent.putExtra(CHECK_STATUS, checkStatus);
        activity.startActivity(intent);
    }

    /**
     * Plain card launch with an empty msgId and checkStatus 3, which shows only add friend if
     * userType is 1.
     */
    public static void startActivity(Activity activity, String useId, String userName, int type) {
        startActivity(activity, useId, userName, type, "", 3);
    }


    /**
     * Toggles on the button's own text. When it reads 收起 (collapse), the list is cut back to the
     * first five and the label becomes 展开全部; otherwise every org is listed and the label becomes
     * 收起. For example, eight orgs go from 5 rows to 8 and back to 5. This uses the userOrgAdapter
     * built in initData.
     */
    public void showAll() {
        BusinessCardOrgList.clear();
        if (tvOpenShow.getText().equals("收起")) {
            tvOpenShow.setText("展开全部");
            for (UserOrgBean user : userInfo.getUserOrgList())
                if (BusinessCardOrgList.size() < 5) {
                    BusinessCardOrgList.add(user);
                }
        } else {
            tvOpenShow.setText("收起");
            for (UserOrgBean user : userInfo.getUserOrgList())
                BusinessCardOrgList.add(user);
        }

        userOrgAdapter.notifyDataSetChanged();
    }
}
