/*
 * Provides static helpers that build explicit Intents for the app's screens, put each screen's
 * arguments into named extras, and start the screen. Some helpers use startActivity; others use
 * startActivityForResult with a fixed or caller-given request code, so the caller's
 * onActivityResult can tell which screen returned. Many helpers first reject an empty id with a
 * toast. Others send a user whose getIsRealUser is not 1 to AuthRealNameActivity instead.
 * Dispatchers such as ToMsgActivity, toHomeSystemPopActivity, toOpenService and the orgType
 * overloads of toOrgDetail map numeric message, service and organisation types onto these helpers.
 * The rest open external targets (web links, other installed apps by URI, system settings) or
 * reach into Activity internals by reflection; the class keeps no state of its own.
 */
package com.britetia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.Settings;

import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.activity.AddCommentActivity;
import com.britetia.activity.ApplyJoinOrgActivity;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.AtvExportActivity;
import com.britetia.activity.AtvReviewActivity;
import com.britetia.activity.AtvSetSignActivity;
import com.britetia.activity.AtvSignActivity;
import com.britetia.activity.AuthFirmActivity;
import com.britetia.activity.BanquetDetailActivity;
import com.britetia.activity.BanquetSignDetailActivity;
import com.britetia.activity.BanquetVerifyActivity;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.activity.BlessingSignInActivity;
import com.britetia.activity.CheckingOrgAdminActivity;
import com.britetia.activity.CommentDetailActivity;
import com.britetia.activity.CommonWishDetailActivity;
import com.britetia.activity.DailyAttendanceCardActivity;
import com.britetia.activity.DailyAttendanceCardDetailActivity;
import com.britetia.activity.DailyAttendanceCardExportActivity;
import com.britetia.activity.DailyAttendanceCardInfoReportActivity;
import com.britetia.activity.EditImageTextActivity;
import com.britetia.activity.EpidemicExportActivity;
import com.britetia.activity.HomeOrgListActivity;
import com.britetia.activity.InfoDataReportActivity;
import com.britetia.activity.MainActivity;
import com.britetia.activity.MemberHomeDetailActivity;
import com.britetia.activity.MerchantFullActivity;
import com.britetia.activity.OrgOpportunityDetailActivity;
import com.britetia.activity.MessageRewardUserRecodeActivity;
import com.britetia.activity.NoticeAddNewActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OrgAccountActivity;
import com.britetia.activity.OrgAccountCashOutActivity;
import com.britetia.activity.OrgAccountCashUserActivity;
import com.britetia.activity.OrgCashApplyListActivity;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.activity.OrgFriendListActivity;
import com.britetia.activity.OrgPhotographActivity;
import com.britetia.activity.OrgReportRtWorkListActivity;
import com.britetia.activity.OrgReviewActivity;
import com.britetia.activity.OrgSetRtWorkTimeActivity;
import com.britetia.activity.OrgStructureEditUserActivity;
import com.britetia.activity.PutOnRecord.OnlineFilingActivity;
import com.britetia.activity.PutOnRecord.PutOnRecordListActivity;
import com.britetia.activity.ReplaceMasterManager1Activity;
import com.britetia.activity.ReplaceMasterManager2Activity;
import com.britetia.activity.ReplaceMasterManager3Activity;
import com.britetia.activity.ReportEpidemicActivity;
import com.britetia.activity.ReportEpidemicDetailActivity;
import com.britetia.activity.RichText.RichTextActivity;
import com.britetia.activity.SearchCircleActivity;
import com.britetia.activity.SearchPostActivity;
import com.britetia.activity.SelectInviteeActivity;
import com.britetia.activity.SelectOrgActivity;
import com.britetia.activity.SelectStructureActivity;
import com.britetia.activity.SetApplyInfoActivity;
import com.britetia.activity.SettingCadOrgPrivacyActivity;
import com.britetia.activity.SettingStructureActivity;
import com.britetia.activity.SettlementOrgSelectTypeActivity;
import com.britetia.activity.StatisticalInfoReportActivity;
import com.britetia.activity.StructureAddBranchUserActivity;
import com.britetia.activity.StructureAddUserActivity;
import com.britetia.activity.TradingRecordActivity;
import com.britetia.activity.WalletActivity;
import com.britetia.activity.WebViewActivity;
import com.britetia.activity.address.PageFirendListActivity;
import com.britetia.activity.baiduFace.FaceLivenessExpActivity;
import com.britetia.activity.business.BusinessDetailActivity;
import com.britetia.activity.business.BusinessSelectOrgActivity;
import com.britetia.activity.business.CreateBusinessActivity;
import com.britetia.activity.business.SearchBusinessActivity;
import com.britetia.activity.circle.CircleHomeActivity;
import com.britetia.activity.circle.CircleHomeSetActivity;
import com.britetia.activity.circle.CircleHomeVisitorActivity;
import com.britetia.activity.circle.CircleInfoEditActivity;
import com.britetia.activity.circle.CircleInfoPreActivity;
import com.britetia.activity.circle.CircleInfoPreviewActivity;
import com.britetia.activity.circle.CircleInviteToJoinActivity;
import com.britetia.activity.circle.CircleInviteToJoinAddressSearchActivity;
import com.britetia.activity.circle.CircleInviteToJoinSearchActivity;
import com.britetia.activity.circle.CirclePostClassifyManagerActivity;
import com.britetia.activity.circle.CircleSelectInviteActivityActivity;
import com.britetia.activity.circle.CircleSetActivity;
import com.britetia.activity.circle.CircleSettingCostActivity;
import com.britetia.activity.circle.CreateCircleNewActivity;
import com.britetia.activity.circle.CreateCircleNewCostActivity;
import com.britetia.activity.circle.CreateCircleSelectTypeActivity;
import com.britetia.activity.circle.EditCircleUserInfoActivity;
import com.britetia.activity.circle.GoodsPaymentActivity;
import com.britetia.activity.circle.JoinCostCircleActivity;
import com.britetia.activity.circle.PostDetailActivity;
import com.britetia.activity.circle.ShareAtvActivity;
import com.britetia.activity.circle.ShareCircleUserActivity;
import com.britetia.activity.circle.ShareNewsActivity;
import com.britetia.activity.circle.ShareOrgActivity;
import com.britetia.activity.circle.SharePostActivity;
import com.britetia.activity.circle.ShareSelectGroupUserActivity;
import com.britetia.activity.circle.WelcomeUsersActivity;
import com.britetia.activity.dues.AddDuesActivity;
import com.britetia.activity.govservice.GovServiceListActivity;
import com.britetia.activity.league.AddLeagueIntroCouncilActivity;
import com.britetia.activity.league.AddLeagueIntroMemberActivity;
import com.britetia.activity.league.AddLeagueIntroSponsorActivity;
import com.britetia.activity.league.ApplyJoinLeagueActivity;
import com.britetia.activity.OrgAddActivity;
import com.britetia.activity.league.CreateLeagueIntroSponsorActivity;
import com.britetia.activity.league.LeagueDetailActivity;
import com.britetia.activity.league.LeagueIntroActivity;
import com.britetia.activity.league.LeagueReviewActivity;
import com.britetia.activity.league.LeagueServicesListActivity;
import com.britetia.activity.league.MoveLeagueIntroCouncilActivity;
import com.britetia.activity.league.MoveLeagueIntroMemberActivity;
import com.britetia.activity.league.MoveLeagueIntroSponsorActivity;
import com.britetia.activity.message.CheckMessageActivity;
import com.britetia.activity.message.ConversationListActivity;
import com.britetia.activity.message.MessageActivity;
import com.britetia.activity.message.SwapUserCardActivity;
import com.britetia.activity.message.SysMessageActivity;
import com.britetia.activity.mine.AuthBigVActivity;
import com.britetia.activity.mine.AuthInfoActivity;
import com.britetia.activity.mine.AuthInfoUpdateActivity;
import com.britetia.activity.mine.RealNameUpPicActivity;
import com.britetia.activity.org.DuesDetailActivity;
import com.britetia.activity.org.InquiryCouponDetailActivity;
import com.britetia.activity.org.RemOrgInfoActivity;
import com.britetia.activity.policy.PolicyDetailActivity;
import com.britetia.activity.policy.PolicyListActivity;
import com.britetia.activity.policy.PutInFundActivity;
import com.britetia.activity.reward.RewardUserActivity;
import com.britetia.activity.showroom.ShowroomListActivity;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.activity.user.CircleIncomeRecordActivity;
import com.britetia.activity.user.ComplaintOrderActivity;
import com.britetia.activity.user.CreateUserAddressLabelActivity;
import com.britetia.activity.user.GoodsOrderDeliveryActivity;
import com.britetia.activity.user.MyGoodsListActivity;
import com.britetia.activity.user.MyGoodsOrderDetailActivity;
import com.britetia.activity.user.MyGoodsOrderListActivity;
import com.britetia.activity.user.MyOrderDetailActivity;
import com.britetia.activity.user.MyOrderListActivity;
import com.britetia.activity.user.MyRewardRecordActivity;
import com.britetia.activity.user.SetUserCardOrgActivity;
import com.britetia.activity.user.ShippingAddressAddActivity;
import com.britetia.activity.user.ShippingAddressSettingActivity;
import com.britetia.activity.user.UserAddressListActivity;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.activity.video.WebViewH5Activity;
import com.britetia.activity.video.WebViewUrlActivity;
import com.britetia.activity.viphome.AddPostNewActivity;
import com.britetia.activity.viphome.PostImagesActivity;
import com.britetia.bean.ActivityDetailBean;
import com.britetia.bean.AttachmentsBean;
import com.britetia.bean.AtvSetSignBean;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.CircleHomeWelcomeUser;
import com.britetia.bean.CircleMemberBean;
import com.britetia.bean.CommentBean;
import com.britetia.activity.RecommendCommentDetailActivity;
import com.britetia.bean.CreateBusinessBean;
import com.britetia.bean.DuesDetailBean;
import com.britetia.bean.GoodsInfoBean;
import com.britetia.bean.ImageTextBean;
import com.britetia.bean.MyOrgBean;
import com.britetia.bean.MyServiceListBean;
import com.britetia.bean.NoticeBean;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.bean.PostBean;
import com.britetia.bean.SelectInviteeBean;
import com.britetia.bean.ShippingAddressBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.Http;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.ChatActivity;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each extra key written below is the contract with its target activity. The target must read the
 * same string key with the matching type; a mismatch gives the getter's default value instead of
 * an error, so a key has to be renamed on both sides together.
 */
public class ActivityUtil {

    public static void toWebPage(Context context, String link) {
        String url;
        if (StringUtil.isEmpty(link) || !link.contains("http")) {
            url = "http://" + link;
        } else {
            url = link;
        }
        // Starting the implicit VIEW intent can fail, for example when no installed app handles
        // the URI. The exception is caught and dropped, so in that case the method returns without
        // any visible effect.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 地址列表
     */
    public static void toPageFirendList(Context context, String id, String pageName) {
        // Passes id and pageName straight through. Unlike the org and league helpers, an empty id
        // is not rejected here.
        context.startActivity(new Intent(context, PageFirendListActivity.class)
                .putExtra("id", id)
                .putExtra("pageName", pageName)
        );
    }

    /**
     * 实名认证 上传图片
     */
    public static void toRealNameUpPic(Context context) {
        // Starts the picture-upload step with no extras; the face step in toRealNameUserFace is a
        // separate screen that also takes no extras.
        context.startActivity(new Intent(context, RealNameUpPicActivity.class));
    }

    /**
     * 实名认证 人脸识别
     */
    public static void toRealNameUserFace(Context context) {
        context.startActivity(new Intent(context, FaceLivenessExpActivity.class));
    }

    /**
     * 机构品牌申请认证V
     */
    public static void toAuthBigV(Context context, String userUrl, String userName) {
        // userUrl and userName are stored under keys of the same names and are not checked or
        // changed here.
        context.startActivity(new Intent(context, AuthBigVActivity.class)
                .putExtra("userUrl", userUrl)
                .putExtra("userName", userName)
        );
    }

    /**
     * 机构品牌 认证信息
     */
    public static void toAuthInfoBigV(Context context) {
        context.startActivity(new Intent(context, AuthInfoActivity.class));
    }

    /**
     * 机构品牌 修改更新认证信息
     */
    public static void toAuthUpdateInfoBigV(Context context) {
        context.startActivity(new Intent(context, AuthInfoUpdateActivity.class));
    }

    /**
     * 跳转个人名片
     */
    public static void toUserCard(Activity activity, String userId, String mobileNumber) {
        // The receiver only gets the user id, under KEY_USER_ID. This Activity overload and the
        // Context overloads below start the same screen with the same extra.
        activity.startActivity(new Intent(activity, UserCardActivity.class)
                .putExtra("KEY_USER_ID", userId)
        );
    }

    /**
     * 跳转个人名片
     */
    public static void toUserCard(Context context, String userId, String mobileNumber) {
        context.startActivity(new Intent(context, UserCardActivity.class)
                .putExtra("KEY_USER_ID", userId)
        );
    }

    public static void toUserCard(Context context, String userId) {
        context.startActivity(new Intent(context, UserCardActivity.class)
                .putExtra("KEY_USER_ID", userId)
        );
    }

    /**
     * 跳转个人名片
     */
    public static void toUserCard(Context context, String userId, int isSocial) {
        // Adds isSocial as an int next to KEY_USER_ID. The other toUserCard overloads leave it
        // out, so for them the receiver gets its default value.
        context.startActivity(new Intent(context, UserCardActivity.class)
                .putExtra("KEY_USER_ID", userId)
                .putExtra("isSocial", isSocial)
        );
    }

    /**
     * 跳转交换名片列表
     */
    public static void toSwapUserCard(Context context) {
        context.startActivity(new Intent(context, SwapUserCardActivity.class));
    }

    /**
     * 会员审核列表
     */
    public static void toCheckMessageList(Context context) {
        context.startActivity(new Intent(context, CheckMessageActivity.class));
    }

    /**
     * 系统消息列表
     */
    public static void toSysMessageList(Context context) {
        context.startActivity(new Intent(context, SysMessageActivity.class));
    }

    /**
     * 跳转到机构页（跳转审核状态）
     */
    public static void toOrgDetailByCheck(Activity activity, String id, int checkStatus, String listId, String userId, String orgUserId) {
        // When StringUtil.isEmpty reports id as empty, a toast is shown and nothing starts. The
        // same guard opens each of the org and league detail helpers below.
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(activity, OrgDetailActivity.class);
        intent.putExtra("orgId", id);
        // isCheck is always 1 on this path, and the plain toOrgDetail overloads never set it.
        // orgUserId is stored under the unionId key, not under its own name.
        intent.putExtra("isCheck", 1);
        intent.putExtra("checkStatus", checkStatus);
        intent.putExtra("listId", listId);
        intent.putExtra("userId", userId);
        intent.putExtra("unionId", orgUserId);
        // Started for result with request code 820, so the calling activity sees 820 as
        // requestCode in onActivityResult when OrgDetailActivity returns.
        activity.startActivityForResult(intent, 820);
    }

    public static void toOrgDetail(Context context, String id) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        // Only orgId is set, so the optional flags that the other overloads add (isCreateBusiness,
        // isCreateNews, socialId) are absent from this intent.
        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 跳转到机构页
     */
    public static void toOrgDetailList(Context context, String id, boolean isCreateBusiness) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("orgId", id);
        // This variant stores its boolean under isCreateNews. The boolean toOrgDetail overload
        // below uses isCreateBusiness, so the two set different keys in OrgDetailActivity.
        intent.putExtra("isCreateNews", isCreateBusiness);
        context.startActivity(intent);
    }

    /**
     * 跳转到机构页(是否创建业务)
     */
    public static void toOrgDetail(Context context, String id, boolean isCreateBusiness) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("orgId", id);
        // Identical to toOrgDetailList except for the key: here the flag lands under
        // isCreateBusiness.
        intent.putExtra("isCreateBusiness", isCreateBusiness);
        context.startActivity(intent);
    }

    /**
     * 跳转到机构页(扫码入会)
     */
    public static void toOrgDetail(Context context, String id, String socialId) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, OrgDetailActivity.class);
        intent.putExtra("orgId", id);
        // socialId is forwarded unchanged next to orgId; no check is made on it.
        intent.putExtra("socialId", socialId);
        context.startActivity(intent);
    }

    /**
     * 跳转到机构页
     */
    public static void toOrgDetail(Context context, String id, int orgType) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        // orgType 9 goes to the league screen through toLeagueDetail, which repeats the empty-id
        // check. Any other value opens OrgDetailActivity, so for example orgType 10 opens
        // OrgDetailActivity here, unlike the four-argument overload.
        if (orgType == 9) {
            toLeagueDetail(context, id);
        } else {
            Intent intent = new Intent(context, OrgDetailActivity.class);
            intent.putExtra("orgId", id);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到机构页
     */
    public static void toOrgDetail(Context context, String id, int orgType, String headUrl) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        // orgType 4, 5, 6 or 8 opens headUrl in WebViewH5Activity and drops id, although id must
        // still be non-empty to pass the guard above. orgType 9 and 10 go to toLeagueDetail, and
        // every other value opens OrgDetailActivity with orgId.
        if (orgType == 4 || orgType == 5 || orgType == 6 || orgType == 8) {
            Intent intent = new Intent(context, WebViewH5Activity.class);
            intent.putExtra("url", headUrl);
            context.startActivity(intent);
        } else if (orgType == 9 || orgType == 10) {
            toLeagueDetail(context, id);
        } else {
            Intent intent = new Intent(context, OrgDetailActivity.class);
            intent.putExtra("orgId", id);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到机构介绍页(机构名片)
     */
    public static void toOrgInfo(Context context, String id) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        // RemOrgInfoActivity takes the org id under the key id rather than orgId.
        Intent intent = new Intent(context, RemOrgInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 跳转，各种机构，圈子
     */
    public static void toDetail(Context context, String id, int orgType, String headUrl) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        // Same routing as the four-argument toOrgDetail, plus orgType 12, which opens the circle
        // home page through toCircleHomeActivity with id as its orgId.
        if (orgType == 4 || orgType == 5 || orgType == 6 || orgType == 8) {
            Intent intent = new Intent(context, WebViewH5Activity.class);
            intent.putExtra("url", headUrl);
            context.startActivity(intent);
        } else if (orgType == 9 || orgType == 10) {
            toLeagueDetail(context, id);
        } else if (orgType == 12) {
            toCircleHomeActivity(context, id);
        } else {
            Intent intent = new Intent(context, OrgDetailActivity.class);
            intent.putExtra("orgId", id);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转商会详情页(审核跳转)
     */
    public static void toLeagueDetailByCheck(Context context, String actId, String id, int msgType, int checkStatus) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, LeagueDetailActivity.class);
        // id is both the value checked above and the orgId extra. actId goes under activityId;
        // when called from ToMsgActivity, msgType and checkStatus carry that method's type and
        // actCheckStatus.
        intent.putExtra("orgId", id);
        intent.putExtra("isCheck", 1);
        intent.putExtra("activityId", actId);
        intent.putExtra("msgType", msgType);
        intent.putExtra("checkStatus", checkStatus);
        context.startActivity(intent);
    }

    /**
     * 跳转到商会详情页
     */
    public static void toLeagueDetail(Context context, String id) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, LeagueDetailActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 跳转到商会详情页滚动到指定位置
     */
    public static void toLeagueDetail(Context context, String id, int location) {
        if (StringUtil.isEmpty(id)) {
            GlobalKt.showToast("打开页面失败");
            return;
        }
        Intent intent = new Intent(context, LeagueDetailActivity.class);
        intent.putExtra("orgId", id);
        // location is forwarded as an int. The two-argument overload omits it, leaving the
        // receiver's default.
        intent.putExtra("location", location);
        context.startActivity(intent);
    }

    /**
     * 展厅列表
     */
    public static void toShowroomList(Context activity, String orgId, boolean isAdmin) {
        Intent intent = new Intent(activity, ShowroomListActivity.class);
        intent.putExtra("orgId", orgId);
        // isAdmin is a boolean extra here, whereas toOrgAccountActivity stores isAdmin as an int.
        // Each receiver must read it with the matching getter, or it gets the default value.
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivity(intent);
    }

    /**
     * 添加评论
     */
    public static void toAddComment(Activity activity) {
        // AddCommentActivity.ADD_COMMENT_RESULT_CODE is used as the request code, so the caller's
        // onActivityResult must compare requestCode with that constant.
        activity.startActivityForResult(new Intent(activity, AddCommentActivity.class), AddCommentActivity.ADD_COMMENT_RESULT_CODE);
    }

    /**
     * 评论详情
     */
    public static void toCommentDetail(Activity context, String messageId, CommentBean commentBean, int position) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        // commentBean is stored as an object extra, so CommentBean must be Serializable or
        // Parcelable for this call to compile. messageId and position are sent alongside as a
        // String and an int.
        intent.putExtra("comment", commentBean);
        intent.putExtra("messageId", messageId);
        intent.putExtra("position", position);
        // CommentDetailActivity.COMMENT_DETAIL is the request code. The recommend-comment helper
        // near the end uses RecommendCommentDetailActivity's own constant instead.
        context.startActivityForResult(intent, CommentDetailActivity.COMMENT_DETAIL);
    }

    /**
     * 评论详情
     */
    public static void toCommentDetail(Activity context, String messageId, CommentBean commentBean, int position, boolean isEstoppel) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment", commentBean);
        intent.putExtra("messageId", messageId);
        intent.putExtra("position", position);
        // The only difference from the overload above is the isEstoppel boolean, which that
        // overload never sets.
        intent.putExtra("isEstoppel", isEstoppel);
        context.startActivityForResult(intent, CommentDetailActivity.COMMENT_DETAIL);
    }

    /**
     * 政策详情
     */
    public static void toPolicyDetail(Context context, String id, int whereType) {
        Intent intent = new Intent(context, PolicyDetailActivity.class);
        intent.putExtra("id", id);
        // whereType is stored under type. The policy list below also stores it under type, but
        // puts the id under orgId instead of id.
        intent.putExtra("type", whereType);
        context.startActivity(intent);
    }

    /**
     * 政策列表
     */
    public static void toPolicyList(Context context, String id, int whereType) {
        Intent intent = new Intent(context, PolicyListActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("type", whereType);
        context.startActivity(intent);
    }

    /**
     * 发出资金详情
     */
    public static void toPutInFundDetail(Context context, String id, String orgId) {
        Intent intent = new Intent(context, PutInFundActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orgId", orgId);
        // flag 0 goes with this short form, which carries only id and orgId. The overload below
        // sets flag 1 and adds projectType, isRenew and files.
        intent.putExtra("flag", 0);
        context.startActivity(intent);
    }

    /**
     * 发出资金详情
     */
    public static void toPutInFundDetail(Context context, String id, String orgId, int whereType, List<AttachmentsBean> file, int status) {
        Intent intent = new Intent(context, PutInFundActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orgId", orgId);
        intent.putExtra("flag", 1);
        intent.putExtra("projectType", whereType);
        intent.putExtra("isRenew", status);
        // file is cast to Serializable. A List that is not Serializable throws ClassCastException
        // here, an ArrayList passes, and null is stored as a null extra.
        intent.putExtra("files", (Serializable) file);
        context.startActivity(intent);
    }

    /**
     * 判断Activity是否Translucent或Floating
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // Starts as false, so any failure below leaves the answer false.
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the int array behind the static field Window of
            // com.android.internal.R$styleable by reflection; get(null) works because the field is
            // static. If the class or field cannot be reached, control jumps to the catch and the
            // method returns false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            // Resolves those window attributes against the activity's own theme, which is where
            // translucency and floating are declared.
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            try {
                // ActivityInfo.isTranslucentOrFloating(TypedArray) is looked up reflectively and
                // called as a static method, hence the null receiver and the cast of its boxed
                // Boolean result to boolean.
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // recycle runs in finally, so the TypedArray is released even when the reflective
                // call throws; the outer catch still receives that exception.
                ta.recycle();
            }
        } catch (Exception e) {
            // Every exception is reported through MyMobclickAgent and printed, and the method
            // returns false instead of throwing.
            MyMobclickAgent.reportError(activity, e);
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 将Activity的屏幕方向重置为未指定
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Reaches the private mActivityInfo field of Activity by reflection and sets its
            // screenOrientation to unspecified. The change is made on the object read from this
            // activity's field. The method returns true only when every step ran; any exception is
            // reported, printed and turned into false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(activity);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            MyMobclickAgent.reportError(activity, e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 活动详情
     */
    public static void toAtvDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AtvDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 活动详情
     */
    public static void toAtvDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, AtvDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 活动详情 扫码入会
     */
    public static void toAtvDetailActivity(Context context, String id, String socialId, int type) {
        Intent intent = new Intent(context, AtvDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("socialId", socialId);
        // type is stored under apply, together with socialId. The three-argument int overload
        // below sets apply without socialId, and the two-argument overloads set neither.
        intent.putExtra("apply", type);
        context.startActivity(intent);
    }

    /**
     * 活动详情
     */
    public static void toAtvDetailActivity(Context context, String id, int type) {
        Intent intent = new Intent(context, AtvDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("apply", type);
        context.startActivity(intent);
    }

    /**
     * 去钱包
     */
    public static void toWalletActivity(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 活动审核列表
     */
    public static void toAtvReviewActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, AtvReviewActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 机构动态 资讯详情
     */
    public static void toNoticeDetailActivity(Activity activity, String id, String orgId) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        // orgId is sent next to the notice id. toHomeSystemPopActivity calls the Context overload
        // with an empty string for it.
        intent.putExtra("id", id);
        intent.putExtra("orgId", orgId);
        activity.startActivity(intent);
    }

    /**
     * 机构动态 资讯详情
     */
    public static void toNoticeDetailActivity(Context context, String id, String orgId) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 交易记录
     */
    public static void toTradingRecordActivity(Activity activity) {
        Intent intent = new Intent(activity, TradingRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 赏金记录列表
     */
    public static void toMyRewardRecordActivity(Context context) {
        Intent intent = new Intent(context, MyRewardRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 朋友圈
     */
    public static void toOrgFriendListActivity(Activity context, int type, String id, String title, String con, String orgId, String imgPath) {
        // con is converted from HTML to plain text with HtmlUtil.getTextFromHtml before being
        // stored as share_con. The other share values go through exactly as given.
        String conStr = HtmlUtil.getTextFromHtml(con);
        Intent intent = new Intent(context, OrgFriendListActivity.class);
        intent.putExtra("share_type", type);
        intent.putExtra("share_id", id);
        intent.putExtra("share_title", title);
        intent.putExtra("share_con", conStr);
        intent.putExtra("share_orgId", orgId);
        intent.putExtra("file_path", imgPath);
        context.startActivity(intent);
    }

    /**
     * 朋友圈
     */
    public static void toOrgFriendListActivity(Context context, int type, String id, String title, String con, String orgId, String imgPath) {
        String conStr = HtmlUtil.getTextFromHtml(con);
        Intent intent = new Intent(context, OrgFriendListActivity.class);
        intent.putExtra("share_type", type);
        intent.putExtra("share_id", id);
        intent.putExtra("share_title", title);
        intent.putExtra("share_con", conStr);
        intent.putExtra("share_orgId", orgId);
        intent.putExtra("file_path", imgPath);
        context.startActivity(intent);
    }

    /**
     * 朋友圈
     */
    public static void toOrgFriendListActivity(Activity context, int type, String id, String title, String con, String orgId, String imgPath, String userA) {
        String conStr = HtmlUtil.getTextFromHtml(con);
        Intent intent = new Intent(context, OrgFriendListActivity.class);
        intent.putExtra("share_type", type);
        intent.putExtra("share_id", id);
        intent.putExtra("share_title", title);
        intent.putExtra("share_con", conStr);
        intent.putExtra("share_orgId", orgId);
        intent.putExtra("file_path", imgPath);
        // Same as the other two overloads, plus share_userA, which is stored as given.
        intent.putExtra("share_userA", userA);
        context.startActivity(intent);
    }

    /**
     * 选择机构人员
     */
    public static void toSelectInviteeActivity(Activity activity, int code, String orgId, List<SelectInviteeBean> selectInviteeBeans, String searchFlag) {
        // code is the caller's own request code and comes back in onActivityResult. searchFlag is
        // stored under title, and the existing selection under oldList. That list is cast to
        // Serializable, so it must be a Serializable implementation such as ArrayList, or the cast
        // throws ClassCastException.
        Intent intent = new Intent(activity, SelectInviteeActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("title", searchFlag);
        intent.putExtra("oldList", (Serializable) selectInviteeBeans);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 结构下添加成员
     */
    public static void toStructureAddUserActivity(Activity activity, String orgId, String structId, String structName, String orgName, String url, List<String> ids) {
        Intent intent = new Intent(activity, StructureAddUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("structureId", structId);
        intent.putExtra("structureName", structName);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", url);
        // ids is cast to ArrayList<String>. Any other List implementation throws
        // ClassCastException here, and null is stored as a null extra.
        intent.putStringArrayListExtra("ids", (ArrayList<String>) ids);
        activity.startActivity(intent);
    }

    /**
     * 组织架构设置
     */
    public static void toSettingStructureActivity(Activity activity, String orgId, String orgUserId, String orgName, String orgUrl) {
        Intent intent = new Intent(activity, SettingStructureActivity.class);
        intent.putExtra("orgId", orgId);
        // Two parameters are stored under keys that differ from their names: orgUserId as
        // structureId and orgUrl as structureName. The receiving screen reads these keys.
        intent.putExtra("structureId", orgUserId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("structureName", orgUrl);
        activity.startActivity(intent);
    }

    /**
     * 结构下添加成员
     */
    public static void toStructureAddBranchUserActivity(Activity activity, String orgId, String structId, String structName, String orgName, String orgUrl, int type) {
        Intent intent = new Intent(activity, StructureAddBranchUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("structureId", structId);
        intent.putExtra("structureName", structName);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        intent.putExtra("type", type);
        // Started for result with request code 10024, which the caller's onActivityResult
        // receives. type is forwarded as an int.
        activity.startActivityForResult(intent, 10024);
    }

    /**
     * 选择组织架构
     */
    public static void toSelectStructureActivity(Activity activity, String orgId, String orgUserId, String orgName, String orgUrl, List<String> list, String structureIds) {
        Intent intent = new Intent(activity, SelectStructureActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("structureId", orgUserId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        // structureIds is stored under title and the selection under list. list is cast to
        // ArrayList<String>, so another List type throws ClassCastException. The result comes back
        // with request code 10010.
        intent.putExtra("title", structureIds);
        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
        activity.startActivityForResult(intent, 10010);
    }

    /**
     * 编辑组织架构成员
     */
    public static void toOrgStructureEditUserActivity(Activity activity, String orgId, String orgName, String orgUrl, String structId, String structName, String title, String userId, String orgUserId, int type, String name, String companyPositions) {
        // Some arguments are stored under other key names: type as orgType and name as company.
        // The rest use their own names.
        Intent intent = new Intent(activity, OrgStructureEditUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("structureId", structId);
        intent.putExtra("structureName", structName);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        intent.putExtra("title", title);
        intent.putExtra("userId", userId);
        intent.putExtra("orgUserId", orgUserId);
        intent.putExtra("orgType", type);
        intent.putExtra("company", name);
        intent.putExtra("companyPositions", companyPositions);
        activity.startActivity(intent);
    }

    /**
     * web
     */
    public static void toWebViewActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        // title and url are passed as given. Unlike toWebPage, url is not prefixed with a scheme
        // here.
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * 转让机构第一步
     */
    public static void toReplaceMasterManager1Activity(Activity activity, String orgId, String enrollId, String orgName, String orgUrl) {
        Intent intent = new Intent(activity, ReplaceMasterManager1Activity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        // Steps one and two store enrollId under supervisorId. Step three instead carries userId
        // and orgUserId.
        intent.putExtra("supervisorId", enrollId);
        activity.startActivity(intent);
    }

    /**
     * 转让机构第二步
     */
    public static void toReplaceMasterManager2Activity(Activity activity, String orgId, String enrollId, String orgName, String orgUrl) {
        Intent intent = new Intent(activity, ReplaceMasterManager2Activity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        intent.putExtra("supervisorId", enrollId);
        activity.startActivity(intent);
    }

    /**
     * 转让机构第三步
     */
    public static void toReplaceMasterManager3Activity(Activity activity, String orgId, String userId, String orgName, String orgUrl, String orgUserId) {
        Intent intent = new Intent(activity, ReplaceMasterManager3Activity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("userId", userId);
        intent.putExtra("orgName", orgName);
        intent.putExtra("orgUrl", orgUrl);
        intent.putExtra("orgUserId", orgUserId);
        activity.startActivity(intent);
    }

    /**
     * 活动设置签到
     */
    public static void toAtvSetSignActivity(Activity activity, Double lat, Double lon, String city, List<AtvSetSignBean> signInBeans, double actlon, double actlat, String actadderss) {
        Intent intent = new Intent(activity, AtvSetSignActivity.class);
        // lat and lon are boxed Double, so Java binds these calls to putExtra(String,
        // Serializable) rather than the double overload. A null lat or lon is therefore stored as
        // a null extra instead of throwing during unboxing. actlon and actlat are primitive
        // doubles and use the double overload.
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("city", city);
        intent.putExtra("actlon", actlon);
        intent.putExtra("actlat", actlat);
        intent.putExtra("actadderss", actadderss);
        intent.putExtra("atvSignList", (Serializable) signInBeans);
        // Returns with request code 109. signInBeans is cast to Serializable and stored as
        // atvSignList.
        activity.startActivityForResult(intent, 109);
    }

    /**
     * 活动签到
     */
    public static void toAtvSignActivity(Activity activity, ActivityDetailBean detailBean) {
        Intent intent = new Intent(activity, AtvSignActivity.class);
        // detailBean must be non-null, because its getters are called directly. The list from
        // getActSigns is cast to Serializable, so it must be a Serializable list implementation.
        intent.putExtra("AtvSetSignList", (Serializable) detailBean.getActSigns());
        intent.putExtra("actType", detailBean.getActType());
        intent.putExtra("actName", detailBean.getTopic());
        intent.putExtra("orgId", detailBean.getOrgId());
        intent.putExtra("actClass", detailBean.getActClass());
        activity.startActivity(intent);
    }

    /**
     * 跳转喊话-通知、喊话-请柬详情
     */
    public static void toWishActivity(Context context, String wishId, int type) {
        // wishId and type are stored under id and type. ToMsgActivity calls this with messageType
        // 1.
        context.startActivity(new Intent(context, CommonWishDetailActivity.class)
                .putExtra("id", wishId)
                .putExtra("type", type)
        );
    }

    /**
     * 跳转到祝福签到页
     */
    public static void toBlessingSignInActivity(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, BlessingSignInActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 跳转到现场签到详情
     */
    public static void toBanquetSignDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, BanquetSignDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 跳转到现场签到页
     */
    public static void toBanquetVerifyActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, BanquetVerifyActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 活动各类名单
     */
    public static void toAtvExportActivity(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, AtvExportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 疫情各类名单
     */
    public static void toEpidemicExportActivity(Activity activity, String id, int type, int isParent) {
        Intent intent = new Intent(activity, EpidemicExportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        // isParent is stored as an int under isParentOrg, the same key the attendance export and
        // statistics helpers below use.
        intent.putExtra("isParentOrg", isParent);
        activity.startActivity(intent);
    }

    /**
     * 考勤各类名单
     */
    public static void toDailyAttendanceCardExportActivity(Activity activity, String id, int taskType, int isParent) {
        Intent intent = new Intent(activity, DailyAttendanceCardExportActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", taskType);
        intent.putExtra("isParentOrg", isParent);
        activity.startActivity(intent);
    }

    /**
     * 百日宴
     */
    public static void toHundredWishActivity(Context context, String wishId, int type) {
        // ToMsgActivity sends messageType 2 or 3 here. The value is stored under type, like
        // toWishActivity does.
        context.startActivity(new Intent(context, BanquetDetailActivity.class)
                .putExtra("id", wishId)
                .putExtra("type", type)
        );
    }

    /**
     * 选择机构（我加入的）
     */
    public static void toSelectOrgActivity(Activity activity, int position, List<MyOrgBean> myOrgBeans) {
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        intent.putExtra("oldList", (Serializable) myOrgBeans);
        // position is used as the request code, so the caller's onActivityResult receives it as
        // requestCode. A negative value starts the screen without any result being delivered.
        // myOrgBeans is cast to Serializable for oldList.
        activity.startActivityForResult(intent, position);
    }

    /**
     * 设置申请信息
     */
    public static void toSetApplyInfoActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SetApplyInfoActivity.class);
        intent.putExtra("orgId", id);
        activity.startActivity(intent);
    }

    /**
     * 申请加入组织
     */
    public static void toApplyJoinOrgActivity(Activity activity, String id) {
        // The global user info is read directly, so it has to be available when this runs. Any
        // getIsRealUser value other than 1 opens real-name verification instead of the join
        // screen, and the org id is then not passed anywhere.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {//未实名认证
            activity.startActivity(new Intent(activity, AuthRealNameActivity.class));
        } else {
            Intent intent = new Intent(activity, ApplyJoinOrgActivity.class);
            intent.putExtra("orgId", id);
            activity.startActivity(intent);
        }
    }

    public static void toApplyJoinOrgActivity(Context context, String id, String socialId) {
        // Unlike the two-argument overloads, this one goes straight to ApplyJoinOrgActivity
        // without the getIsRealUser check, and adds socialId.
        Intent intent = new Intent(context, ApplyJoinOrgActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("socialId", socialId);
        context.startActivity(intent);
    }

    public static void toApplyJoinOrgActivity(Context context, String id) {
        // Same real-name gate as the Activity overload. A non-verified user lands on
        // AuthRealNameActivity and the org id is dropped.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {//未实名认证
            context.startActivity(new Intent(context, AuthRealNameActivity.class));
        } else {
            Intent intent = new Intent(context, ApplyJoinOrgActivity.class);
            intent.putExtra("orgId", id);
            context.startActivity(intent);
        }
    }

    /**
     * 编辑首页内的图片文字
     */
    public static void toEditImageTextActivity(Activity activity, List<ImageTextBean> imageTextBeans) {
        Intent intent = new Intent(activity, EditImageTextActivity.class);
        intent.putExtra("beanList", (Serializable) imageTextBeans);
        // Both overloads return with request code 113. This one leaves isVideo unset, so the
        // receiver falls back to its default.
        activity.startActivityForResult(intent, 113);
    }

    /**
     * 编辑首页内的图片文字
     */
    public static void toEditImageTextActivity(Activity activity, List<ImageTextBean> imageTextBeans, int isVideo) {
        Intent intent = new Intent(activity, EditImageTextActivity.class);
        intent.putExtra("beanList", (Serializable) imageTextBeans);
        intent.putExtra("isVideo", isVideo);
        activity.startActivityForResult(intent, 113);
    }

    /**
     * 地址列表
     */
    public static void toUserAddressListActivity(Context context) {
        context.startActivity(new Intent(context, UserAddressListActivity.class));
    }

    /**
     * 创建地址标签
     */
    public static void toCreateUserAddressLabelActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CreateUserAddressLabelActivity.class));
    }

    /**
     * 消息列表
     */
    public static void toMsgListActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MessageActivity.class);
        // type 2 selects index 1 and type 3 selects index 2. Any other type sets no index extra at
        // all, so MessageActivity uses its own default; for example, type 1 adds nothing.
        if (type == 2) {
            intent.putExtra("index", 1);
        } else if (type == 3) {
            intent.putExtra("index", 2);
        }
        activity.startActivity(intent);
    }

    /**
     * 会费账户
     */
    public static void toOrgAccountActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, OrgAccountActivity.class);
        intent.putExtra("orgId", id);
        activity.startActivity(intent);
    }

    /**
     * 会费账户
     */
    public static void toOrgAccountActivity(Activity activity, String id, int isAdmin) {
        Intent intent = new Intent(activity, OrgAccountActivity.class);
        intent.putExtra("orgId", id);
        // isAdmin is an int here. toLeagueAccountActivity below opens the same OrgAccountActivity
        // and also adds type.
        intent.putExtra("isAdmin", isAdmin);
        activity.startActivity(intent);
    }

    /**
     * 商会账户
     */
    public static void toLeagueAccountActivity(Activity activity, String id, int isAdmin, int type) {
        // This is the same screen as toOrgAccountActivity; only the extra type differs.
        // ToMsgActivity passes isAdmin 1 and type 1 when orgType is 9.
        Intent intent = new Intent(activity, OrgAccountActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 申请提现
     */
    public static void toOrgAccountCashOutActivity(Activity activity, String orgId, String orgAccountBalance) {
        Intent intent = new Intent(activity, OrgAccountCashOutActivity.class);
        intent.putExtra("orgId", orgId);
        // The balance is handed over as the String the caller holds; nothing here parses or
        // formats it.
        intent.putExtra("orgAccountBalance", orgAccountBalance);
        activity.startActivity(intent);
    }

    /**
     * 指定收款人
     */
    public static void toOrgAccountCashUserActivity(Activity activity, String orgId, int changeType) {
        Intent intent = new Intent(activity, OrgAccountCashUserActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("type", changeType);
        activity.startActivity(intent);
    }

    /**
     * 审核机构成员
     */
    public static void toCheckingOrgAdminActivity(Activity activity, String orgId, int index) {
        Intent intent = new Intent(activity, CheckingOrgAdminActivity.class);
        intent.putExtra("orgId", orgId);
        // index is stored under the key type.
        intent.putExtra("type", index);
        activity.startActivity(intent);
    }

    /**
     * 疫情上报
     */
    public static void toReportEpidemicActivity(Activity activity, String id, int type) {
        Intent intent = new Intent(activity, ReportEpidemicActivity.class);
        // The id goes under relationId rather than orgId. The attendance screen below uses the
        // same key.
        intent.putExtra("relationId", id);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 疫情上报详情
     */
    public static void toReportEpidemicDetailActivity(Activity activity, String reportId) {
        Intent intent = new Intent(activity, ReportEpidemicDetailActivity.class);
        intent.putExtra("reportId", reportId);
        activity.startActivity(intent);
    }

    /**
     * 考勤详情
     */
    public static void toDailyAttendanceCardDetailActivity(Activity activity, String reportId) {
        Intent intent = new Intent(activity, DailyAttendanceCardDetailActivity.class);
        intent.putExtra("reportId", reportId);
        activity.startActivity(intent);
    }

    /**
     * 跳转到机构拍照
     */
    public static void toOrgPhotographActivity(Activity activity, String id, OrgBean bean) {
        Intent intent = new Intent(activity, OrgPhotographActivity.class);
        intent.putExtra("orgId", id);
        // OrgBean is stored as an object extra, so it must be Serializable or Parcelable for this
        // to compile.
        intent.putExtra("orgBean", bean);
        activity.startActivity(intent);
    }

    /**
     * 下级信息统计
     */
    public static void toStatisticalInfoReportActivity(Activity activity, String id, String name, String urlLogo, int parentOrg, boolean isShow) {
        Intent intent = new Intent(activity, StatisticalInfoReportActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", name);
        intent.putExtra("orgUrl", urlLogo);
        intent.putExtra("isParentOrg", parentOrg);
        // parentOrg is an int under isParentOrg, while isShow is a boolean under isShowType. Each
        // must be read with the matching getter.
        intent.putExtra("isShowType", isShow);
        activity.startActivity(intent);
    }

    /**
     * 公司考勤
     */
    public static void toDailyAttendanceCardActivity(Activity activity, String id, int index, String name, String urlLogo) {
        Intent intent = new Intent(activity, DailyAttendanceCardActivity.class);
        intent.putExtra("relationId", id);
        intent.putExtra("type", index);
        intent.putExtra("orgName", name);
        intent.putExtra("orgUrl", urlLogo);
        activity.startActivity(intent);
    }

    /**
     * 下级考勤数据统计
     */
    public static void toDailyAttendanceCardInfoReportActivity(Activity activity, String id, String name, String urlLogo, int parentOrg, boolean isShow, int isOrg) {
        Intent intent = new Intent(activity, DailyAttendanceCardInfoReportActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", name);
        intent.putExtra("orgUrl", urlLogo);
        // isOrg is the only extra this has beyond the statistics screen above; the other keys
        // match that helper.
        intent.putExtra("isOrg", isOrg);
        intent.putExtra("isParentOrg", parentOrg);
        intent.putExtra("isShowType", isShow);
        activity.startActivity(intent);
    }

    /**
     * 下级信息数据统计
     */
    public static void toInfoDataReportActivity(Activity activity, String id, int incomeOrg) {
        Intent intent = new Intent(activity, InfoDataReportActivity.class);
        intent.putExtra("orgId", id);
        // incomeOrg is stored under the key type.
        intent.putExtra("type", incomeOrg);
        activity.startActivity(intent);
    }

    /**
     * 考勤设置
     */
    public static void toOrgSetRtWorkActivity(Activity activity, String id, String name, String logUrl) {
        Intent intent = new Intent(activity, OrgSetRtWorkTimeActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", name);
        intent.putExtra("orgUrl", logUrl);
        activity.startActivity(intent);
    }

    /**
     * 考勤详情
     */
    public static void toOrgReportRtWorkListActivity(Activity activity, String id, String name, String logUrl, String tjTime, String tjTimeStr, int flag, int tab) {
        // tjTime and tjTimeStr are both forwarded as strings; flag and tab are ints. The
        // builder-style putExtra calls all return the same Intent.
        activity.startActivity(new Intent(activity, OrgReportRtWorkListActivity.class)
                .putExtra("orgId", id)
                .putExtra("orgName", name)
                .putExtra("orgUrl", logUrl)
                .putExtra("tjTime", tjTime)
                .putExtra("tjTimeStr", tjTimeStr)
                .putExtra("flag", flag)
                .putExtra("tab", tab)
        );
    }

    /**
     * 审核机构
     */
    public static void toOrgReviewActivity(Activity activity, String id, String name, int readMsg) {
        Intent intent = new Intent(activity, OrgReviewActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", name);
        // readMsg is stored under index. ToMsgActivity passes 0, 1 or 2 here depending on its
        // messageType.
        intent.putExtra("index", readMsg);
        activity.startActivity(intent);
    }

    /**
     * 发布动态
     */
    public static void toPostImageActivity(Context context, String orgId, int orgSearch) {
        Intent intent = new Intent(context, PostImagesActivity.class);
        intent.putExtra("orgId", orgId);
        // orgSearch is an int. toHomeAddInfo derives it from OrgListHomeBean.isOrgSearch as 1 or
        // 0.
        intent.putExtra("orgSearch", orgSearch);
        context.startActivity(intent);
    }

    /**
     * 名片机构隐私设置
     */
    public static void toSettingCadOrgPrivacyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingCadOrgPrivacyActivity.class));
    }

    /**
     * 设置用户名片默认展示的机构
     */
    public static void toSettingCadOrgPrivacyActivity(Activity activity, int index) {
        // Despite sharing a name with the overload above, this opens SetUserCardOrgActivity, a
        // different screen, and stores index under type.
        activity.startActivity(new Intent(activity, SetUserCardOrgActivity.class).putExtra("type", index));
    }

    /**
     * 首页底部机构列表
     */
    public static void toHomeOrgListActivity(Context context, List<OrgListHomeBean> list, int type) {
        Intent intent = new Intent(context, HomeOrgListActivity.class);
        // list is cast to Serializable for orgList, so it must be a Serializable list
        // implementation such as ArrayList.
        intent.putExtra("orgList", (Serializable) list);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 添加信息
     */
    public static void toAddNoticeActivity(Context context, String orgId, int repeatLength,
                                           int orgSearch, int type, boolean isFresh, int orgType) {
        // Several keys differ from the parameter names: repeatLength goes under addMsg and isFresh
        // under isToOrgDetail.
        Intent intent = new Intent(context, NoticeAddNewActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("addMsg", repeatLength);
        intent.putExtra("orgSearch", orgSearch);
        intent.putExtra("type", type);
        intent.putExtra("isToOrgDetail", isFresh);
        intent.putExtra("orgType", orgType);
        context.startActivity(intent);
    }

    /**
     * 首页添加信息
     */
    public static void toHomeAddInfo(Context context, OrgListHomeBean bean, int type) {
        // Booleans become ints: isAuth true gives repeatLength 1, and isOrgSearch false gives
        // orgSearch 0.
        int repeatLength = bean.isAuth() ? 1 : 0;
        int orgSearch = bean.isOrgSearch() ? 1 : 0;
        // type 2 opens the notice editor with type 1, and type 3 opens it with type 3; both set
        // isToOrgDetail true. Any other type opens the image post screen. For example, an auth
        // bean with orgSearch false and type 2 gives addMsg 1, orgSearch 0, type 1.
        if (type == 2) {
            toAddNoticeActivity(context, bean.getId(), repeatLength, orgSearch, 1, true, bean.getOrgType());
        } else if (type == 3) {
            toAddNoticeActivity(context, bean.getId(), repeatLength, orgSearch, 3, true, bean.getOrgType());
        } else {//动态
            toPostImageActivity(context, bean.getId(), orgSearch);
        }
    }

    /**
     * webView
     */
    public static void toH5WebActivity(Context context, String url, String orgId) {
        Intent intent = new Intent(context, WebViewH5Activity.class);
        intent.putExtra("url", url);
        // orgId is the only addition over the one-argument form; url is passed as given, with no
        // scheme added.
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * webView
     */
    public static void toH5WebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * webView
     */
    public static void toH5WebActivityForResult(Activity context, String url) {
        Intent intent = new Intent(context, WebViewH5Activity.class);
        intent.putExtra("url", url);
        // Returns with request code 133. Only url is passed.
        context.startActivityForResult(intent, 133);
    }

    /**
     * 输入html页面
     */
    public static void toWebActivity(Context context, String title, String htmlStr) {
        Intent intent = new Intent(context, WebViewUrlActivity.class);
        intent.putExtra("title", title);
        // htmlStr carries HTML content itself rather than an address, under the key htmlStr,
        // alongside title.
        intent.putExtra("htmlStr", htmlStr);
        context.startActivity(intent);
    }

    /**
     * 备案列表
     */
    public static void toPutOnRecordListActivity(Context context, String name, int type, String orgId) {
        Intent intent = new Intent(context, PutOnRecordListActivity.class);
        intent.putExtra("orgId", orgId);
        // name is stored under title.
        intent.putExtra("title", name);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 在线备案
     */
    public static void toOnlineFilingActivity(Context context, int type, String orgId) {
        Intent intent = new Intent(context, OnlineFilingActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 会费详情页
     */
    public static void toDuesDetailActivity(Context context, String url) {
        Intent intent = new Intent(context, DuesDetailActivity.class);
        // The argument named url is stored under the key id. ToMsgActivity opens the same screen
        // directly with an id under that key.
        intent.putExtra("id", url);
        context.startActivity(intent);
    }

    /**
     * 添加缴费
     */
    public static void toAddDuesActivity(Context context, DuesDetailBean detailBean) {
        Intent intent = new Intent(context, AddDuesActivity.class);
        // flag 1 is always set here, and the dues bean must be Serializable or Parcelable to be
        // stored as duesDetailBean.
        intent.putExtra("flag", 1);
        intent.putExtra("duesDetailBean", detailBean);
        context.startActivity(intent);
    }
    /**
     * 商会押金详情
     */
    public static void toInquiryCouponDetailActivity(Context context, String id, String orgId) {
        Intent intent = new Intent(context, InquiryCouponDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 会议详情
     */
    public static void toMemberHomeDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, MemberHomeDetailActivity.class);
        // The id is stored under msgId, not id.
        intent.putExtra("msgId", id);
        activity.startActivity(intent);
    }

    /**
     * 圈子编辑
     */
    public static void toCircleEditActivity(Context context, String id) {
        // The circle id goes under orgId, the key that every circle helper in this class uses.
        Intent intent = new Intent(context, CircleInfoEditActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 圈子预览
     */
    public static void toCirclePreViewActivity(Context context, String id) {
        Intent intent = new Intent(context, CircleInfoPreviewActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 圈子
     */
    public static void toCirclePreViewActivity(Context context, String orgId, String socialId, String userA) {
        // userA is stored under shareUserA exactly as given. The overload with a type argument
        // first passes it through EncryptUtil.aesEncryptFx.
        Intent intent = new Intent(context, CircleInfoPreviewActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("socialId", socialId);
        intent.putExtra("shareUserA", userA);
        context.startActivity(intent);
    }

    public static void toCirclePreviewActivity(Context context, String orgId, String socialId, int type, String userA) {
        Intent intent = new Intent(context, CircleInfoPreviewActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("socialId", socialId);
        // Here shareUserA holds EncryptUtil.aesEncryptFx(userA) rather than userA itself, so
        // callers pass the plain value; type is added as an int.
        intent.putExtra("shareUserA", EncryptUtil.aesEncryptFx(userA));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 圈子预览
     */
    public static void toCirclePreActivity(Context context, String id) {
        // Opens CircleInfoPreActivity, a different screen from the CircleInfoPreviewActivity used
        // by toCirclePreViewActivity.
        Intent intent = new Intent(context, CircleInfoPreActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 圈子预览
     */
    public static void toCirclePreviewActivity(Context context, String id, String userA) {
        // Stores userA unencrypted under shareUserA, like the four-argument
        // toCirclePreViewActivity.
        Intent intent = new Intent(context, CircleInfoPreviewActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("shareUserA", userA);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toCircleHomeActivity(Context context, String id) {
        // Plain circle home entry with only orgId. toDetail, toOpenService and
        // toHomeSystemPopActivity route their circle cases here.
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toMsgCircleHomeActivity(Context context, String id) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        // msg is set to 1 on this path only; the other circle home overloads never set it.
        intent.putExtra("msg", 1);
        context.startActivity(intent);
    }

    /**
     * 圈子主页   是否欢迎页
     */
    public static void toCircleHomeActivity(Context context, String id, boolean showFirst) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        // showFirst is stored as a boolean under isOne.
        intent.putExtra("isOne", showFirst);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toCircleHomeActivity(Context context, String id, String userA) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        // shareUserA is stored as given, without the encryption that the five-argument overload
        // applies.
        intent.putExtra("shareUserA", userA);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toCircleHomeActivity(Context context, String id, int type) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toCircleHomeActivity(Context context, String orgId, String socialId, int type, String shareUserA) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("socialId", socialId);
        // shareUserA is encrypted with EncryptUtil.aesEncryptFx before storing, as in
        // toCirclePreviewActivity with a type.
        intent.putExtra("shareUserA", EncryptUtil.aesEncryptFx(shareUserA));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 圈子主页
     */
    public static void toCircleHomeActivity(Context context, String id, int type, int index) {
        Intent intent = new Intent(context, CircleHomeActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("type", type);
        // type and index are both ints. The three-argument int overload sets type but leaves index
        // unset.
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /*
     * 圈子设置
     * */
    public static void toCircleSettingActivity(Context context, String orgId, String name, String logoUrl, int joinType) {
        Intent intent = new Intent(context, CircleSetActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("name", name);
        intent.putExtra("url", logoUrl);
        // joinType is stored under isDefaultFriends, and logoUrl under url.
        intent.putExtra("isDefaultFriends", joinType);
        context.startActivity(intent);
    }

    /*
     * 圈子设置
     * */
    public static void toCircleSetActivity(Context context, String orgId) {
        Intent intent = new Intent(context, CircleSetActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /*
     * 圈子设置
     * */
    public static void toUserCircleSetActivity(Context context, String orgId) {
        // Opens CircleHomeSetActivity, not the CircleSetActivity used by the two helpers above.
        Intent intent = new Intent(context, CircleHomeSetActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 访客主页预览
     */
    public static void toCircleHomeVisitorActivity(Context context, CircleHomeBean bean, String socialId, int type) {
        Intent intent = new Intent(context, CircleHomeVisitorActivity.class);
        // The bean is stored under circleHomeBean, so CircleHomeBean must be Serializable or
        // Parcelable.
        intent.putExtra("circleHomeBean", bean);
        intent.putExtra("socialId", socialId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 动态详情
     */
    public static void toPostDetailActivity(Context context, String id, boolean scrollToCommentFlag) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // The post id is stored under the orgId key. ToMsgActivity and toHomeSystemPopActivity
        // always pass false for isScrollToComment.
        intent.putExtra("orgId", id);
        intent.putExtra("isScrollToComment", scrollToCommentFlag);
        context.startActivity(intent);
    }

    /**
     * 分享动态
     */
    public static void toSharePostActivity(Context context, PostBean data) {
        Intent intent = new Intent(context, SharePostActivity.class);
        // data must be Serializable or Parcelable for putExtra to accept it. The share screens
        // below pass their beans under data the same way.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 分享资讯
     */
    public static void toShareNewsActivity(Context context, NoticeBean data) {
        Intent intent = new Intent(context, ShareNewsActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 分享机构
     */
    public static void toShareOrgActivity(Context context, OrgBean data, boolean isTopUI, boolean isWeLike) {
        Intent intent = new Intent(context, ShareOrgActivity.class);
        intent.putExtra("data", data);
        // isTopUI is stored under isBottom and isWeLike under isShowWX.
        intent.putExtra("isBottom", isTopUI);
        intent.putExtra("isShowWX", isWeLike);
        context.startActivity(intent);
    }

    /**
     * 分享机构
     */
    public static void toShareOrgActivity(Context context, String data) {
        Intent intent = new Intent(context, ShareOrgActivity.class);
        // This overload passes only an id under orgId, so ShareOrgActivity gets no data bean.
        intent.putExtra("orgId", data);
        context.startActivity(intent);
    }

    /**
     * 创建动态
     */
    public static void toCreatePostActivity(Context context, String id) {
        Intent intent = new Intent(context, AddPostNewActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 创建圈子动态
     */
    public static void toCreatePostActivity(Context context, String id, boolean isOrg) {
        Intent intent = new Intent(context, AddPostNewActivity.class);
        intent.putExtra("orgId", id);
        // isOrg is stored under isOpenCircle.
        intent.putExtra("isOpenCircle", isOrg);
        context.startActivity(intent);
    }

    /**
     * 编辑动态
     */
    public static void toCreatePostActivityById(Context context, String id) {
        Intent intent = new Intent(context, AddPostNewActivity.class);
        intent.putExtra("id", id);
        // Editing passes the post id under id with isUpdate true and no orgId, while the two
        // create overloads pass orgId and never set isUpdate.
        intent.putExtra("isUpdate", true);
        context.startActivity(intent);
    }


    /**
     * 邀请加入
     */
    public static void toCircleInviteToJoinActivity(Context context, String id) {
        Intent intent = new Intent(context, CircleInviteToJoinActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }

    /**
     * 圈子搜索
     */
    public static void toSearchCircleActivity(Context context) {
        Intent intent = new Intent(context, SearchCircleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 动态搜索
     */
    public static void toSearchPostActivity(Context context, String id) {
        Intent intent = new Intent(context, SearchPostActivity.class);
        intent.putExtra("orgId", id);
        context.startActivity(intent);
    }


    /**
     * 业务搜索
     */
    public static void toSearchBusinessActivity(Context context) {
        Intent intent = new Intent(context, SearchBusinessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 邀请加入搜索
     */
    public static void toCircleInviteToJoinSearchActivity(Activity activity, String keyword, String id, int orgType, List<String> returnUserList) {
        String title;
        // keyword must be non-null. Only the text before the first space is sent: "abc def" gives
        // "abc", and " abc" gives an empty title. A keyword made only of spaces also gives an
        // empty title.
        if (keyword.contains(" ")) {
            String[] parts = keyword.split(" ");
            title = parts.length > 0 ? parts[0] : "";
        } else {
            title = keyword;
        }
        // Both invite searches return with request code 201, so the caller cannot tell them apart
        // by request code alone. returnUserList is cast to Serializable for selectItem.
        Intent intent = new Intent(activity, CircleInviteToJoinSearchActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("orgId", id);
        intent.putExtra("type", orgType);
        intent.putExtra("selectItem", (Serializable) returnUserList);
        activity.startActivityForResult(intent, 201);
    }

    /**
     * 邀请加入搜索(地址)
     */
    public static void toCircleInviteToJoinAddressSearchActivity(Activity activity, String orgId, int orgType, List<String> returnUserList) {
        Intent intent = new Intent(activity, CircleInviteToJoinAddressSearchActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("type", orgType);
        // Same request code 201 and selectItem key as the keyword search, but no title.
        intent.putExtra("selectItem", (Serializable) returnUserList);
        activity.startActivityForResult(intent, 201);
    }

    /**
     * 分享到群聊
     */
    public static void toShareSelectGroupUserActivity(Context context, String msgId, int shareType) {
        Intent intent = new Intent(context, ShareSelectGroupUserActivity.class);
        intent.putExtra("msgId", msgId);
        // shareType is stored under type next to msgId.
        intent.putExtra("type", shareType);
        context.startActivity(intent);
    }

    /**
     * 创建圈子（选择圈子类型）
     */
    public static void toCreateCircleSelectTypeActivity(Context context) {
        // Real-name gate: when getIsRealUser is not 1, AuthRealNameActivity opens instead of the
        // type chooser.
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {//未实名认证
            context.startActivity(new Intent(context, AuthRealNameActivity.class));
        } else {
            Intent intent = new Intent(context, CreateCircleSelectTypeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 创建圈子（选择圈子类型）  从服务跳进来
     */
    public static void toCreateCircleSelectTypeActivity(Context context, String orgId, String name) {
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {//未实名认证
            context.startActivity(new Intent(context, AuthRealNameActivity.class));
        } else {
            Intent intent = new Intent(context, CreateCircleSelectTypeActivity.class);
            // Same real-name gate as above; orgId and orgName are added when the user passes it.
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", name);
            context.startActivity(intent);
        }
    }

    /**
     * 创建圈子（选择圈子类型）
     */
    public static void toCreateServicesCircleSelectTypeActivity(Context context, String orgId, String name) {
        if (GlobalKt.getUserInfoBean().getIsRealUser() != 1) {//未实名认证
            context.startActivity(new Intent(context, AuthRealNameActivity.class));
        } else {
            Intent intent = new Intent(context, CreateCircleSelectTypeActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", name);
            // Identical to the overload above except that type is fixed at 2.
            intent.putExtra("type", 2);
            context.startActivity(intent);
        }
    }

    /**
     * 新的创建圈子流程
     */
    public static void toCreateCircleNewActivity(Context context) {
        Intent intent = new Intent(context, CreateCircleNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 新的创建圈子流程
     */
    public static void toCreateCircleNewCostActivity(Context context, String name) {
        Intent intent = new Intent(context, CreateCircleNewCostActivity.class);
        // name is stored under circleName.
        intent.putExtra("circleName", name);
        context.startActivity(intent);
    }

    /**
     * 圈子收费切换
     */
    public static void toCircleSettingCostActivity(Context context, CircleHomeBean circleBean) {
        Intent intent = new Intent(context, CircleSettingCostActivity.class);
        intent.putExtra("data", circleBean);
        context.startActivity(intent);
    }

    /**
     * 消息列表
     */
    public static void toMessageActivity(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * 消息列表
     */
    public static void toMessageActivity(Context context, int type) {
        Intent intent = new Intent(context, MessageActivity.class);
        // type is stored under index directly. toMsgListActivity instead maps its own type to
        // index 1 or 2 before starting the same screen.
        intent.putExtra("index", type);
        context.startActivity(intent);
    }

    /**
     * 会话列表
     */
    public static void toConversationListActivity(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 选择邀请用户
     */
    public static void toCircleSelectInviteActivityActivity(Context context, String userId) {
        Intent intent = new Intent(context, CircleSelectInviteActivityActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 创建商会
     */
    public static void toCreateLeagueActivity(Context context) {
        // Reuses OrgAddActivity with type fixed at 9 rather than a separate league creation
        // screen.
        Intent intent = new Intent(context, OrgAddActivity.class).putExtra("type", 9);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介
     */
    public static void toLeagueIntroActivity(Context context, String orgId, boolean isAdmin) {
        Intent intent = new Intent(context, LeagueIntroActivity.class);
        intent.putExtra("orgId", orgId);
        // isAdmin is a boolean here, as in toShowroomList and toLeagueServicesListActivity.
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介编辑主席单位列表
     */
    public static void toMoveLeagueIntroSponsorActivity(Context context, String orgId) {
        Intent intent = new Intent(context, MoveLeagueIntroSponsorActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介编辑常务
     */
    public static void toMoveLeagueIntroMemberActivity(Context context, String orgId) {
        Intent intent = new Intent(context, MoveLeagueIntroMemberActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介编辑理事
     */
    public static void toMoveLeagueIntroCouncilActivity(Context context, String orgId) {
        Intent intent = new Intent(context, MoveLeagueIntroCouncilActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介添加主席单位
     */
    public static void toAddLeagueIntroSponsorActivity(Context context, String orgId) {
        Intent intent = new Intent(context, AddLeagueIntroSponsorActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介添加常务
     */
    public static void toAddLeagueIntroMemberActivity(Context context, String orgId) {
        Intent intent = new Intent(context, AddLeagueIntroMemberActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 商会机构简介添加理事
     */
    public static void toAddLeagueIntroCouncilActivity(Context context, String orgId) {
        Intent intent = new Intent(context, AddLeagueIntroCouncilActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 添加赞助商
     */
    public static void toCreateLeagueIntroSponsorActivity(Context context, String orgId) {
        Intent intent = new Intent(context, CreateLeagueIntroSponsorActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 申请加入商会
     */
    public static void toApplyJoinLeagueActivity(Context context, String orgId) {
        Intent intent = new Intent(context, ApplyJoinLeagueActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    /**
     * 圈子动态分类管理
     */
    public static void toCirclePostClassifyManagerActivity(Activity activity, String orgId) {
        // Returns with request code 200, carrying only orgId.
        activity.startActivityForResult(
                new Intent(activity, CirclePostClassifyManagerActivity.class)
                        .putExtra("orgId", orgId),
                200);
    }

    /**
     * 商会审核
     */
    public static void toLeagueReviewActivity(Context context, String orgId, String name, int index) {
        Intent intent = new Intent(context, LeagueReviewActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", name);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 商会服务列表
     */
    public static void toLeagueServicesListActivity(Context context, String orgId, String name, boolean admin) {
        Intent intent = new Intent(context, LeagueServicesListActivity.class);
        intent.putExtra("orgId", orgId);
        intent.putExtra("orgName", name);
        // admin is a boolean stored under isAdmin.
        intent.putExtra("isAdmin", admin);
        context.startActivity(intent);
    }

    /**
     * 商户信息填充
     */
    public static void toMerchantFullActivity(Context context, int type) {
        Intent intent = new Intent(context, MerchantFullActivity.class);
        // type is the only extra passed.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 入驻机构选择类型
     */
    public static void toSettlementOrgSelectTypeActivity(Context context) {
        Intent intent = new Intent(context, SettlementOrgSelectTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 赏金用户
     */
    public static void toRewardUserActivity(Context context, String messageId, String url, String name, String company) {
        Intent intent = new Intent(context, RewardUserActivity.class);
        intent.putExtra("messageId", messageId);
        intent.putExtra("userUrl", url);
        intent.putExtra("userName", name);
        intent.putExtra("userCompany", company);
        context.startActivity(intent);
    }

    /**
     * 消息赏金用户
     */
    public static void toMessageRewardUserRecodeActivity(Context context, String messageId, String url, String name, String company) {
        Intent intent = new Intent(context, MessageRewardUserRecodeActivity.class);
        // Same four extras as toRewardUserActivity, sent to MessageRewardUserRecodeActivity
        // instead.
        intent.putExtra("messageId", messageId);
        intent.putExtra("userUrl", url);
        intent.putExtra("userName", name);
        intent.putExtra("userCompany", company);
        context.startActivity(intent);
    }

    /**
     * 加入圈子收费
     */
    public static void toJoinCostCircleActivity(Context context, CircleHomeBean data) {
        Intent intent = new Intent(context, JoinCostCircleActivity.class);
        // Passes the whole circle bean under data. The String overload below passes only an id
        // under circleId, so the receiver must handle either key.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    /**
     * 加入圈子收费
     */
    public static void toJoinCostCircleActivity(Context context, String circleId) {
        Intent intent = new Intent(context, JoinCostCircleActivity.class);
        // isJudgeJump reaches this overload with orgId, which lands under circleId.
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * 分享活动
     */
    public static void toShareAtvActivity(Context context, ActivityDetailBean data, int moreAtv, boolean signFlag, int orgType) {
        Intent intent = new Intent(context, ShareAtvActivity.class);
        // Three values go under other names: moreAtv as size, signFlag as isSingOne and orgType as
        // invitationStatus.
        intent.putExtra("data", data);
        intent.putExtra("size", moreAtv);
        intent.putExtra("isSingOne", signFlag);
        intent.putExtra("invitationStatus", orgType);
        context.startActivity(intent);
    }

    /**
     * 聊天
     */
    public static void toChatActivity(Context context, String userId, String username, String avatarUrl) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        // The message extension records the receiver from the arguments and the sender id from
        // GlobalKt.getUserId.
        IMMessageExt messageExt = new IMMessageExt();
        messageExt.setReceiveUserHeader(avatarUrl);
        messageExt.setReceiveUserId(userId);
        messageExt.setReceiveUserName(username);
        messageExt.setSendUserId(GlobalKt.getUserId());
        final UserInfoBean infoBean = GlobalKt.getUserInfoBean();
        // Sender name and avatar are filled only when user info is available; otherwise they stay
        // at IMMessageExt's defaults.
        if (infoBean != null) {
            messageExt.setSendUserName(infoBean.getRealName());
            messageExt.setSendUserHeader(infoBean.getAvatarUrl());
        }
        // IMMessageExt is stored as an object extra, so it must be Serializable or Parcelable.
        intent.putExtra("messageExt", messageExt);
        context.startActivity(intent);
    }

    /**
     * 富文本编辑
     */
    public static void toRichText(Activity activity, String strInfo) {
        Intent intent = new Intent(activity, RichTextActivity.class);
        intent.putExtra("strInfo", strInfo);
        // Both rich text overloads return with request code 115; this one leaves orgId unset.
        activity.startActivityForResult(intent, 115);
    }

    /**
     * 富文本编辑
     */
    public static void toRichText(Activity activity, String strInfo, String orgId) {
        Intent intent = new Intent(activity, RichTextActivity.class);
        intent.putExtra("strInfo", strInfo);
        intent.putExtra("orgId", orgId);
        activity.startActivityForResult(intent, 115);
    }

    /**
     * 收货地址
     * type 为2时等待返回结果
     */
    public static void toShippingAddressSettingActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, ShippingAddressSettingActivity.class);
        intent.putExtra("type", type);
        // type is always stored. Only type 2 waits for a result, with request code 101; any other
        // type starts the screen plainly.
        if (type == 2) {
            activity.startActivityForResult(intent, 101);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 收货地址
     */
    public static void toShippingAddressAddActivity(Activity activity) {
        // Starts with no addressBean extra; the overload below passes one under addressBean to
        // edit.
        activity.startActivity(new Intent(activity, ShippingAddressAddActivity.class));
    }

    /**
     * 收货地址（编辑地址）
     */
    public static void toShippingAddressAddActivity(Context activity, ShippingAddressBean item) {
        Intent intent = new Intent(activity, ShippingAddressAddActivity.class);
        intent.putExtra("addressBean", item);
        activity.startActivity(intent);
    }

    /**
     * 我的订单列表
     */
    public static void toMyOrderListActivity(Activity activity) {
        Intent intent = new Intent(activity, MyOrderListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的订单详情
     */
    public static void toMyOrderDetailActivity(Context activity, String orderId) {
        Intent intent = new Intent(activity, MyOrderDetailActivity.class);
        // orderId is stored under id.
        intent.putExtra("id", orderId);
        activity.startActivity(intent);
    }

    /**
     * 我的商品列表
     */
    public static void toMyGoodsListActivity(Context activity) {
        Intent intent = new Intent(activity, MyGoodsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 我的商品订单列表
     */
    public static void toMyGoodsOrderListActivity(Context activity, String id) {
        Intent intent = new Intent(activity, MyGoodsOrderListActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 我的商品订单详情
     */
    public static void toMyGoodsOrderDetailActivity(Context activity, String id, int state) {
        Intent intent = new Intent(activity, MyGoodsOrderDetailActivity.class);
        intent.putExtra("id", id);
        // state is stored under type.
        intent.putExtra("type", state);
        activity.startActivity(intent);
    }

    /**
     * 物品发货页面
     */
    public static void toGoodsOrderDeliveryActivity(Context activity, String id, String deliveryExpress, String expressCode) {
        Intent intent = new Intent(activity, GoodsOrderDeliveryActivity.class);
        intent.putExtra("id", id);
        // The two delivery overloads differ only in deliveryExpress and expressCode; the
        // one-argument form leaves both unset.
        intent.putExtra("deliveryExpress", deliveryExpress);
        intent.putExtra("expressCode", expressCode);
        activity.startActivity(intent);
    }

    /**
     * 物品发货页面
     */
    public static void toGoodsOrderDeliveryActivity(Context activity, String id) {
        Intent intent = new Intent(activity, GoodsOrderDeliveryActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 物品购买确认页
     */
    public static void toGoodsPaymentActivity(Activity activity, GoodsInfoBean infoBean) {
        Intent intent = new Intent(activity, GoodsPaymentActivity.class);
        intent.putExtra("goodsInfoBean", infoBean);
        // Returns with request code 108. The Context overload below starts plainly with num and
        // goodsId instead of a bean.
        activity.startActivityForResult(intent, 108);
    }

    /**
     * 物品购买确认页
     */
    public static void toGoodsPaymentActivity(Context context, int num, String goodsId) {
        Intent intent = new Intent(context, GoodsPaymentActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * 物品售后申诉信息
     */
    public static void toComplaintOrderActivity(Context activity, String id, String userId, String orderNum, String orderSku, String url, GoodsInfoBean bean) {
        Intent intent = new Intent(activity, ComplaintOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("userId", userId);
        // Three values go under other names: orderNum under url, orderSku under name and url under
        // gs. The receiving screen reads these keys.
        intent.putExtra("url", orderNum);
        intent.putExtra("name", orderSku);
        intent.putExtra("gs", url);
        intent.putExtra("goodsInfoBean", bean);
        activity.startActivity(intent);
    }

    /**
     * 圈收益记录
     */
    public static void toCircleIncomeRecordActivity(Context activity) {
        Intent intent = new Intent(activity, CircleIncomeRecordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 选择业务机构
     */
    public static void toBusinessSelectOrgActivity(Context activity) {
        activity.startActivity(new Intent(activity, BusinessSelectOrgActivity.class));
    }

    /**
     * 选择业务机构
     * isUpDate 是否修改
     */
    public static void toBusinessSelectOrgActivity(Activity activity, String id, String orderNum, boolean finish) {
        Intent intent = new Intent(activity, BusinessSelectOrgActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", orderNum);
        intent.putExtra("isUpdate", finish);
        // finish true waits for a result with request code 205; false starts plainly. In both
        // cases it is also stored under isUpdate.
        if (finish) {
            activity.startActivityForResult(intent, 205);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 业务创建
     */
    public static void toCreateBusinessActivity(Context activity, CreateBusinessBean businessBean) {
        Intent intent = new Intent(activity, CreateBusinessActivity.class);
        // isUpdate is always true here, and the existing businessBean is passed. The other
        // overload passes orgId and orgName without isUpdate.
        intent.putExtra("isUpdate", true);
        intent.putExtra("businessBean", businessBean);
        activity.startActivity(intent);
    }

    /**
     * 业务创建
     */
    public static void toCreateBusinessActivity(Context activity, String id, String orderNum, boolean toOrgDetail, int OrgTying) {
        Intent intent = new Intent(activity, CreateBusinessActivity.class);
        intent.putExtra("orgId", id);
        intent.putExtra("orgName", orderNum);
        intent.putExtra("isToOrgDetail", toOrgDetail);
        // OrgTying is stored under orgType and toOrgDetail under isToOrgDetail.
        intent.putExtra("orgType", OrgTying);
        activity.startActivity(intent);
    }

    /**
     * 业务详情
     */
    public static void toBusinessDetailActivity(Context activity, String id) {
        Intent intent = new Intent(activity, BusinessDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * 收到的赞（圈子欢迎页）
     */
    public static void toWelcomeUsersActivity(Context activity, CircleHomeBean bean) {
        Intent intent = new Intent(activity, WelcomeUsersActivity.class);
        // The circle bean is passed under data, as in the other circle screens.
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    /**
     * 编辑圈子个人信息
     */
    public static void toEditCircleUserInfoActivity(Context activity, CircleMemberBean bean) {
        Intent intent = new Intent(activity, EditCircleUserInfoActivity.class);
        intent.putExtra("data", bean);
        activity.startActivity(intent);
    }

    /**
     * 编辑圈子个人信息
     */
    public static void toEditCircleUserInfoActivity(Context activity, CircleMemberBean bean, int type) {
        Intent intent = new Intent(activity, EditCircleUserInfoActivity.class);
        intent.putExtra("data", bean);
        // type is the only addition over the two-argument form.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * 分享圈友
     */
    public static void toShareCircleUserActivity(Context activity, CircleHomeWelcomeUser bean, int type) {
        Intent intent = new Intent(activity, ShareCircleUserActivity.class);
        // CircleHomeWelcomeUser is passed under data, so it must be Serializable or Parcelable.
        intent.putExtra("data", bean);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /* **************************************************
     * 跳转到第三方APP
     * **************************************************
     */
    public static void toDjApp(Context context) {
        // If any installed activity resolves the fixed custom-scheme URI, that app is opened.
        // Otherwise a fixed download page is opened in whatever app handles VIEW.
        if (isPbpsdAvaliable(context)) {
            startPbpsd(context);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // This start is not wrapped in try, unlike toWebPage, so a missing VIEW handler throws
            // ActivityNotFoundException to the caller.
            Uri content_url = Uri.parse("https://fuxing1.boc.cn/pbpsdhtml/share/download.html");
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    /**
     * 打开党建APP
     */
    private static void startPbpsd(Context context) {
        // Opens the same fixed URI that isPbpsdAvaliable probes, so the check and the launch stay
        // in step only while both literals match.
        Uri url = Uri.parse("pbpsmad://com.tyrbl.wjtr");
        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * 判断党建app是否安装
     */
    private static boolean isPbpsdAvaliable(Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        Uri uri = Uri.parse("pbpsmad://com.tyrbl.wjtr");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Counts the activities that can handle VIEW on the custom URI; one or more matches counts
        // as installed.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list.size() > 0;
    }

    public static void toThreeApp(Context context, String appUrl, String downLoadUrl) {
        // Generalises toDjApp: appUrl is probed and opened when it resolves, otherwise downLoadUrl
        // is viewed. Neither start is guarded by try.
        if (isPbpsdAvaliable(context, appUrl)) {
            startPbpsd(context, appUrl);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(downLoadUrl);
            intent.setData(content_url);
            context.startActivity(intent);
        }
    }

    /**
     * 打开app
     */
    private static void startPbpsd(Context context, String appUrl) {
        Uri url = Uri.parse(appUrl);
        context.startActivity(new Intent(Intent.ACTION_VIEW, url));
    }

    /**
     * 判断app是否安装
     */
    private static boolean isPbpsdAvaliable(Context context, String appUrl) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        Uri uri = Uri.parse(appUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        // Same check as the fixed-URI version, for a URI given by the caller.
        return list.size() > 0;
    }

    /**
     * 跳转系统通知设置页面，失败时跳转应用详情页
     */
    public static void toSystemSetting(Context context) {
        try {
            Intent intent = new Intent();
            // Tries the per-app notification settings screen first, with no flags added.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            // The package and uid are also stored under the plain keys app_package and app_uid, in
            // addition to the Settings constants, so the screen finds them whichever keys it
            // reads.
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to the app's details page, addressed by a package: URI. This second start
            // is not caught, so a failure here reaches the caller.
            Intent intent2 = new Intent();
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent2.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent2);
        }
    }

    /**
     * 跳转到服务
     */
    public static void toOpenService(Context context, MyServiceListBean item) {
        // type 1 opens a screen inside the app chosen by businessType: 0 activity, 6 org, 1001
        // brand, 1002 government list, 1003 circle. Any other businessType does nothing. For
        // example, type 1 with businessType 6 opens OrgDetailActivity with serviceUrl as the org
        // id.
        if (item.getType() == 1) {
            switch (item.getBusinessType()) {
                case 0://活动
                    toAtvDetailActivity(context, item.getServiceUrl());
                    break;
                case 6://机构
                    toOrgDetail(context, item.getServiceUrl());
                    break;
                case 1001://机构品牌
                    context.startActivity(new Intent(context, AuthFirmActivity.class).putExtra("type", 0));
                    break;
                case 1002://政务
                    context.startActivity(new Intent(context, GovServiceListActivity.class));
                    break;
                case 1003://圈子
                    toCircleHomeActivity(context, item.getServiceUrl());
                    break;
            }
        } else if (item.getType() == 2) {//H5
            if (!StringUtil.isEmpty(item.getServiceUrl())) {
                toH5WebActivity(context, item.getServiceUrl());
            }
        } else if (item.getType() == 3) {//跳转第三方
            if (!StringUtil.isEmpty(item.getAndroidLink())) {
                toThreeApp(context, item.getAndroidLink(), item.getAndroidDownloadUrl());
            }
        } else if (item.getType() == 4) {//外部链接
            if (!StringUtil.isEmpty(item.getServiceUrl())) {
                toWebPage(context, item.getServiceUrl());
            }
        }
    }

    /**
     * 各种消息跳转
     */
    public static void ToMsgActivity(Activity activity, int type, int messageType, String actId, String
            orgId, String orgName, int actCheckStatus, int orgType) {
        // Dispatches a message by its numeric type. actId is usually the target id, while orgId,
        // orgName and messageType refine some cases. Unknown types end in a toast at the default
        // branch.
        switch (type) {
            case 34:
            case 36:
            case 37:
            case 39:
            case 40:
            case 44:
            case 45:
            case 46:
            case 47:
            case 55:
            case 56:
            case 84:
            case 95:
                // These types open an org through the three-argument toOrgDetail with actId, so
                // orgType 9 leads to the league page instead.
                toOrgDetail(activity, actId, orgType);
                break;
            case 35://会员审核
                // messageType 1, 2 and 3 select tab index 0, 1 and 2, and any other value falls
                // back to 0. orgType 9 opens the league review with orgId; otherwise the org
                // review opens with actId. For example, messageType 3 with orgType 5 calls
                // toOrgReviewActivity(activity, actId, orgName, 2).
                if (messageType == 1) {
                    if (orgType == 9) {
                        toLeagueReviewActivity(activity, orgId, orgName, 0);
                    } else {
                        toOrgReviewActivity(activity, actId, orgName, 0);
                    }
                } else if (messageType == 2) {
                    if (orgType == 9) {
                        toLeagueReviewActivity(activity, orgId, orgName, 1);
                    } else {
                        toOrgReviewActivity(activity, actId, orgName, 1);
                    }
                } else if (messageType == 3) {
                    if (orgType == 9) {
                        toLeagueReviewActivity(activity, orgId, orgName, 2);
                    } else {
                        toOrgReviewActivity(activity, actId, orgName, 2);
                    }
                } else {
                    if (orgType == 9) {
                        toLeagueReviewActivity(activity, orgId, orgName, 0);
                    } else {
                        toOrgReviewActivity(activity, actId, orgName, 0);
                    }
                }
                break;
            case 7:
            case 38://活动审核
                // Both types open the activity review list for actId.
                toAtvReviewActivity(activity, actId);
                break;
            case 42:
            case 106:
                // messageType is reused as the popup type, so its values follow the switch in
                // toHomeSystemPopActivity.
                toHomeSystemPopActivity(activity, messageType, actId);
                break;
            case 43:
            case 48:
            case 51:
            case 53:
            case 54:
            case 60:
            case 61:
            case 62:
            case 63:
            case 92:
            case 94:
                // messageType 为2时是会费详情，其余为资讯详情
                if (messageType == 2) {
                    activity.startActivity(new Intent(activity, DuesDetailActivity.class).putExtra("id", actId));
                } else {
                    toNoticeDetailActivity(activity, actId, orgId);
                }
                break;
            case 50:
                // Opens the signed-in user's own card, using GlobalKt.getUserId and an empty
                // mobile number.
                toUserCard(activity, GlobalKt.getUserId(), "");
                break;
            case 52:
                toTradingRecordActivity(activity);//交易记录
                break;
            case 28:
            case 30:
            case 57:
            case 59:
            case 64:
            case 65:
            case 66:
            case 67:
            case 77:
                // All these types open the activity detail for actId without extra flags.
                toAtvDetailActivity(activity, actId);
                break;
            case 68:
            case 69:
                // Both types open the on-site sign-in detail for actId.
                toBanquetSignDetailActivity(activity, actId);
                break;
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 83:
                // messageType 1 opens the wish detail and 2 or 3 the banquet detail, both with
                // messageType as type. Any other messageType does nothing for these types.
                if (messageType == 1) {
                    toWishActivity(activity, actId, messageType);
                } else if (messageType == 2 || messageType == 3) {
                    toHundredWishActivity(activity, actId, messageType);
                }
                break;
            case 78:
                toSysMessageList(activity);
                break;
            case 85:
                // The cash apply list is opened directly with actId under orgId.
                activity.startActivity(new Intent(activity, OrgCashApplyListActivity.class).putExtra("orgId", actId));
                break;
            case 25:
            case 86:
            case 112:
                // Types 25, 86 and 112 all open the wallet.
                toWalletActivity(activity);
                break;
            case 87:
                // orgType 9 opens the account as league with isAdmin 1 and type 1; every other
                // orgType opens the plain org account for actId.
                if (orgType == 9) {
                    toLeagueAccountActivity(activity, actId, 1, 1);
                } else {
                    toOrgAccountActivity(activity, actId);
                }
                break;
            case 88:
                // The birthday screen is started through its own static helper, with actId,
                // orgName and a literal 1.
                BirthdayManageActivity.startActivity(activity, actId, orgName, 1);
                break;
            case 89:
            case 90:
                // Both types open the circle preview for actId with no share user.
                toCirclePreViewActivity(activity, actId);
                break;
            case 93:
                // Passes both actId and orgId to the deposit detail.
                toInquiryCouponDetailActivity(activity, actId, orgId);
                break;
            case 100:
            case 101:
            case 102:
                // actCheckStatus -1 opens the message list at index 1 through
                // toMsgListActivity(activity, 2). Any other status opens the league detail in
                // review mode, with actId as activityId, orgId as the league id, and this type as
                // msgType.
                if (actCheckStatus == -1) {
                    toMsgListActivity(activity, 2);
                } else {
                    toLeagueDetailByCheck(activity, actId, orgId, type, actCheckStatus);
                }
                break;
            case 104:
                toLeagueDetail(activity, actId);
                break;
            case 105:
                // The navigation for this type waits on a network check, so nothing happens until
                // isJudgeJump's request succeeds.
                isJudgeJump(activity, actId, orgId);
                break;
            case 108:
            case 109:
            case 110:
            case 8002:
            case 8003:
            case 8008:
            case 8009:
            case 8011:
            case 8012:
            case 8014:
            case 8015:
                // These types open a user card for actId through the two-argument toUserCard.
                toUserCard(activity, actId);
                break;
            case 1001:
                toMsgListActivity(activity, 2);
                break;
            case 1002:
                toUserAddressListActivity(activity);
                break;
            case 8001:
                // Starts two screens back to back: the swap-card list, then the message list at
                // index 3. With default launch modes the message list ends up on top and back
                // returns to the swap-card list.
                toSwapUserCard(activity);
                toMessageActivity(activity, 3);
                break;
            case 8007:
            case 8010:
            case 8013:
                // These types only open the message list at index 3.
                toMessageActivity(activity, 3);
                break;
            case 8016:
                //推送动态内容
                toPostDetailActivity(activity, actId, false);
                break;
            case 8017:
            case 8018:
                // Both types open the notice detail with actId and orgId.
                toNoticeDetailActivity(activity, actId, orgId);
                break;
            case 18:
            case 22:
            case 91:
            case 103:
            case 107:
                // 不做跳转
                break;
            default:
                // Any type not listed, including a new server-side type, only shows this toast.
                GlobalKt.showToast("当前版本暂不支持此类型消息！");
                break;
        }
    }


    /**
     * 首页弹窗跳转类型
     */
    public static void toHomeSystemPopActivity(Activity activity, int type_push, String actId) {
        // type_push picks the target: 0 activity, 1 and 2 notice, 6 org, 11 business, 12 circle,
        // 13 post, 19 league. Everything else shows the unsupported toast.
        switch (type_push) {
            case 0://活动
                toAtvDetailActivity(activity, actId);
                break;
            case 1:
            case 2:
                // No org id is available on this path, so an empty string is passed as orgId.
                toNoticeDetailActivity(activity, actId, "");
                break;
            case 6://机构
                toOrgDetail(activity, actId);
                break;
            case 11://业务
                toBusinessDetailActivity(activity, actId);
                break;
            case 12://圈子
                toCircleHomeActivity(activity, actId);
                break;
            case 13://动态
                toPostDetailActivity(activity, actId, false);
                break;
            case 19:
                toLeagueDetail(activity, actId);
                break;
            default:
                GlobalKt.showToast("当前版本暂不支持此类型消息！");
                break;
        }
    }

    private static void isJudgeJump(Activity activity, String actId, String orgId) {
        // Runs asynchronously: the request to Url.getMessageJudgeJump carries actId as id.
        // Navigation happens only later, in the success callback.
        HttpKt.http(new Function1<Http, Unit>() {
            @Override
            public Unit invoke(Http http) {
                http.url = Url.INSTANCE.getMessageJudgeJump();
                http.setParamsMap(new HashMap<>());
                http.getParamsMap().put("id", actId);
                http.success(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // An isJump of 1 only shows a toast. Any other value opens
                        // JoinCostCircleActivity with orgId under circleId.
                        int judge = GsonTools.getGsonInt(s, "isJump");
                        if (judge == 1) {
                            GlobalKt.showToast("您已续费成功，无需再次缴费");
                        } else {
                            toJoinCostCircleActivity(activity, orgId);
                        }
                        // Returning null satisfies the Kotlin Unit return type when implementing
                        // Function1 from Java; the same holds for the other callbacks here.
                        return null;
                    }
                });
                http.fail(new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // A failed request is ignored: no toast and no navigation.
                        return null;
                    }
                });
                return null;
            }
        });
    }


    /**
     * 获取程序是否在前台运行
     */
    public static boolean isForeground(Activity activity) {
        // Uses activity.getClass().getName(), the fully qualified name, so the two-argument form
        // must be given names in that same form.
        return isForeground(activity, activity.getClass().getName());
    }

    /**
     * 获取程序是否在前台运行
     *
     * @param activity        Activity
     * @param className 需要进行判断的页面名称
     */
    public static boolean isForeground(Activity activity, String className) {
        // A null activity or an empty className returns false without querying the system.
        if (activity == null || StringUtil.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        // Asks ActivityManager for at most one running task and compares the class name of that
        // task's top activity with className. An empty or null list gives false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        return list != null && list.size() > 0 && className.equals(list.get(0).topActivity.getClassName());
    }

    /**
     * 推荐评论详情
     */
    public static void toRecommendCommentDetail(Activity context, String messageId, CommentBean commentBean, int position) {
        // Started for result with RecommendCommentDetailActivity.COMMENT_DETAIL; the extras match
        // toCommentDetail's four-argument form.
        Intent intent = new Intent(context, RecommendCommentDetailActivity.class);
        intent.putExtra("comment", commentBean);
        intent.putExtra("messageId", messageId);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, RecommendCommentDetailActivity.COMMENT_DETAIL);
    }

    /**
     * 商机详情
     */
    public static void toOrgOpportunityDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, OrgOpportunityDetailActivity.class);
        // The id is stored under msgId, like toMemberHomeDetailActivity.
        intent.putExtra("msgId", id);
        context.startActivity(intent);
    }

    /**
     * 消息：首页的消息页
     */
    public static void setRouterGoTo(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // MainActivity receives the literal string message under the key message, which tells it
        // to show its message page rather than its default page.
        intent.putExtra("message", "message");
        activity.startActivity(intent);
    }
}
