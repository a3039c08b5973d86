/*
 * Builds a share card for an activity that arrives in the launching Intent and lets the user send
 * it out in several ways: as a mini-program card, as a web link, as a work-message link, to an
 * in-app group picker, or as a screenshot to an organisation friend list. onCreate reads the
 * "data" bean and the "isSingOne" and "invitationStatus" extras, then initView fills the card.
 * initView also chooses which layout becomes shareView. onClick uses shareView, ivAtvCardMsgPost
 * and the stored extras, so it depends on initView having run first. getShareUrl and getShareOrgId
 * build the link query strings from the same bean.
 */
package com.britetia.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.ActivityDetailBean;
import com.britetia.bean.ImgCollection;
import com.britetia.global.GlobalKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.PileAvertView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareAtvActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept as a field because the web-link and work-message shares pass this poster view as their
     * thumbnail source.
     */
    private ImageView ivAtvCardMsgPost;
    /**
     * Receives at most three avatar URLs; initView trims longer lists.
     */
    private PileAvertView pvUserlist;
    private ActivityDetailBean data;
    private List<ImgCollection> mImages = new ArrayList<>();
    /**
     * True selects the sign-up card (share_atv_apply_layout_bg). False selects the status card
     * (shareAtv2).
     */
    private boolean isSingOne;
    private RelativeLayout share_atv_apply_layout_bg;
    /**
     * The view that is rendered into an image for the mini-program share and for the ivShare3
     * screenshot. Exactly one initView branch assigns it.
     */
    private View shareView;
    private int invitationStatus;//是否是邀请进入

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        setContentView(R.layout.activity_share_atv);

        // A missing bean ends the screen before initView, since almost every line there reads from
        // data; the return stops initView from running after finish.
        data = (ActivityDetailBean) getIntent().getSerializableExtra("data");
        isSingOne = getIntent().getBooleanExtra("isSingOne", false);
        invitationStatus = getIntent().getIntExtra("invitationStatus", 0);
        if (data == null) {
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        ImageView ivCreateUrl = findViewById(R.id.ivCreateUrl);
        ImageView ivCircleUrl = findViewById(R.id.ivCircleUrl);
        ivAtvCardMsgPost = findViewById(R.id.ivAtvCardMsgPost);
        pvUserlist = findViewById(R.id.pvUserlist);
        ImageView ivCover = findViewById(R.id.ivCover);
        ImageView ivOrgUrl = findViewById(R.id.ivOrgUrl);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvCreateName = findViewById(R.id.tvCreateName);
        TextView tvAtvName = findViewById(R.id.tvAtvName);
        TextView tvCreateTime = findViewById(R.id.tvCreateTime);
        TextView tvAtvUserNum = findViewById(R.id.tvAtvUserNum);
        TextView tvOrgName = findViewById(R.id.tvOrgName);
        RelativeLayout rlUrl = findViewById(R.id.rlUrl);
        TextView tvAtvCardMsgTime = findViewById(R.id.tvAtvCardMsgTime);
        TextView tvAtvCardMsgAddress = findViewById(R.id.tvAtvCardMsgArs);

        LinearLayout llAtvForm = findViewById(R.id.llAtvForm);
        // Activity class "2" shows the extra form section; any other value, including null, hides
        // it.
        if (StringUtil.equals(data.getActClass(), "2")) {
            llAtvForm.setVisibility(View.VISIBLE);
        } else {
            llAtvForm.setVisibility(View.GONE);
        }

        if (GlobalKt.isShareWx()) {
            findViewById(R.id.ivShare1).setOnClickListener(this);
            findViewById(R.id.ivShare1).setVisibility(View.VISIBLE);
        }
        // The web-link and work-message buttons are offered unless the class is "2" and isOrgShow
        // is 1. For example, class "1" shows them whatever isOrgShow is, if the matching share
        // flag is on.
        if (!StringUtil.equals(data.getActClass(), "2") || data.getIsOrgShow() != 1) {
            if (GlobalKt.isShareWx()) {
                findViewById(R.id.ivShare2).setOnClickListener(this);
                findViewById(R.id.ivShare2).setVisibility(View.VISIBLE);
            }
            if (GlobalKt.isShareWW()) {
                findViewById(R.id.ivShare4).setOnClickListener(this);
                findViewById(R.id.ivShare4).setVisibility(View.VISIBLE);
            }
        }
        // ivShare3 gets a listener with no visibility change, so whether it shows is decided by
        // the layout alone.
        findViewById(R.id.ivShare3).setOnClickListener(this);

        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.tvShare).setOnClickListener(this);

        GlobalKt.showImg(data.getActPoster(), ivCover);
        GlobalKt.showImg(data.getActPoster(), ivAtvCardMsgPost);
        GlobalKt.showImg(data.getCreateUrl(), ivCreateUrl);
        GlobalKt.showImg(data.getOrgUrl(), ivOrgUrl);

        tvTitle.setText("分享活动");
        tvAtvName.setText(data.getTopic());
        tvAtvCardMsgTime.setText(data.getActStartTime());
        tvAtvCardMsgAddress.setText(data.getActAddress());
        tvCreateName.setText(data.getCreateName());
        tvCreateTime.setText(data.getCreateTime());
        tvOrgName.setText(data.getOrgName());

        // A count of "0" shows nothing; a count of "12" shows "成员12".
        if (StringUtil.equals(data.getApplyCount(), "0")) {
            tvAtvUserNum.setText("");
        } else {
            tvAtvUserNum.setText("成员" + data.getApplyCount());
        }
        // subList returns a view of the first three entries, so a list of five avatars shows
        // indices 0 to 2.
        if (data.getAvatarUrls().size() > 3) {
            pvUserlist.setAvertImages(data.getAvatarUrls().subList(0, 3));
        } else {
            pvUserlist.setAvertImages(data.getAvatarUrls());
        }

        if (isSingOne) {

            LinearLayout shareAtv1 = findViewById(R.id.shareAtv1);
            share_atv_apply_layout_bg = findViewById(R.id.share_atv_apply_layout_bg);
            // Only the three known activity types get a themed background; any other type keeps
            // the layout's default.
            if (data.getActType() == GlobalKt.getTYPE_ATV_FETE()) {
                share_atv_apply_layout_bg.setBackground(getResources().getDrawable(R.drawable.bg_atv_share3));
            } else if (data.getActType() == GlobalKt.getTYPE_ATV_SPORT()) {
                share_atv_apply_layout_bg.setBackground(getResources().getDrawable(R.drawable.bg_atv_share4));
            } else if (data.getActType() == GlobalKt.getTYPE_ATV_MEETING()) {
                share_atv_apply_layout_bg.setBackground(getResources().getDrawable(R.drawable.bg_atv_share2));
            }
            ImageView ivUserAvatar = findViewById(R.id.ivUserAvatar);
            TextView tvUserName = findViewById(R.id.tvUserName);

            TextView tvApplyInfo = findViewById(R.id.tvApplyInfo);

            GlobalKt.showImg(GlobalKt.getUserInfoBean().getAvatarUrl(), ivUserAvatar);
            tvUserName.setText(GlobalKt.getUserInfoBean().getRealName());

            // "size" defaults to 1. The shown number is the bean's number plus one: number "7"
            // with size 2 gives "8.已报名+2". parseInt throws NumberFormatException if the number is
            // null or not an integer string.
            int size = getIntent().getIntExtra("size", 1);
            int applyNum = Integer.parseInt(data.getNumber()) + 1;
            tvApplyInfo.setText(applyNum + ".已报名+" + size);
            // The whole background layout, including the current user's avatar and the sign-up
            // line, becomes the shared image.
            shareView = share_atv_apply_layout_bg;

        } else {

            shareView = findViewById(R.id.shareAtv2);

            ImageView ivActPoster = findViewById(R.id.ivActPoster);
            ImageView ivCreatorAvatar = findViewById(R.id.ivCreatorAvatar);
            TextView tvStatus = findViewById(R.id.tvStatus);
            TextView tvCreatorName = findViewById(R.id.tvCreatorName);
            TextView tvCreateDate = findViewById(R.id.tvCreateDate);

            GlobalKt.showImg(data.getActPoster(), ivActPoster);
            GlobalKt.showImg(data.getCreateUrl(), ivCreatorAvatar);
            tvCreatorName.setText(data.getCreateName());
            // Reformats the creation time from "yyyy-MM-dd HH:mm:ss" into a month-and-day label.
            tvCreateDate.setText(DateUtils.str2Str(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "M月d日"));
            // Status codes "0" to "4" map to labels and colours; any other code leaves the
            // layout's default text.
            if (StringUtil.equals(data.getStatus(), "0")) {
                tvStatus.setText("报名中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            } else if (StringUtil.equals(data.getStatus(), "1")) {
                tvStatus.setText("已开始");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
            } else if (StringUtil.equals(data.getStatus(), "2")) {
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            } else if (StringUtil.equals(data.getStatus(), "3")) {
                tvStatus.setText("已取消");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            } else if (StringUtil.equals(data.getStatus(), "4")) {
                tvStatus.setText("报名已截止");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            }
            // Runs after the status mapping, so actStatus 0 (under review) or 2 (rejected)
            // replaces whatever status label was set above.
            if (data.getActStatus() == 0) {
                tvStatus.setText("组织审核中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
            } else if (data.getActStatus() == 2) {
                tvStatus.setText("已拒绝");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
            } else if (data.getActStatus() == 0) {
                tvStatus.setText("平台审核中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
            } else if (data.getActStatus() == 2) {
                tvStatus.setText("已拒绝");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_orange);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClose:
                finish();
                break;
            case R.id.tvShare:
                // Opens the group-user picker for this activity id with mode 3.
                ActivityUtil.toShareSelectGroupUserActivity(this, data.getId(), 3);
                break;
            case R.id.ivShare1:

                // The mini-program path carries the activity id and a source tag; shareView is
                // rendered as the card image.
                GlobalKt.shareToWeiXinMin(this, shareView,
                        "pages/register/register?id=" + data.getId() + "&source=AndroidAPP",
                        "邀请你参加" + data.getTopic() + "活动",
                        "点击报名");
                break;
            case R.id.ivShare2:

                String orgId = getShareOrgId();
                String url = Url.INSTANCE.getActivityWebPageUrl() + "?id=" + data.getId() + "&orgid=" + orgId + "&type=0";
                // The link comes from getShareUrl, so invitationStatus decides which page opens;
                // the poster view supplies the thumbnail.
                GlobalKt.shareWebPage(this, ivAtvCardMsgPost, getShareUrl(), data.getTopic(), "更多精彩内容，尽在一起来往");

                break;
            case R.id.ivShare4:

                String orgId2 = getShareOrgId();
                String urlW2 = Url.INSTANCE.getActivityWebPageUrl() + "?id=" + data.getId() + "&orgid=" + orgId2 + "&type=0";
                // Same link rule as the web-page share, with a fixed recommendation title and the
                // topic as description.
                GlobalKt.shareWWMediaLink(this, ivAtvCardMsgPost, getShareUrl(), "向您推荐一个活动,请查收", data.getTopic());

                break;
            case R.id.ivShare3:
                // Renders shareView to a bitmap, writes it to a file and passes that absolute path
                // to the friend list together with the activity and org ids.
                String saveUrl1 = FileUtils.getFile(AppCommonUtil.initScreenshot(shareView)).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(this, 1, data.getId(), data.getTopic(), "", data.getOrgId(), saveUrl1);
                break;
        }
    }

    /**
     * Activity class "1" sends "0" as the org id; every other class sends the bean's own org id.
     */
    private String getShareOrgId() {
        return StringUtil.equals(data.getActClass(), "1") ? "0" : data.getOrgId();
    }

    @NotNull
    private String getShareUrl() {
        // invitationStatus 1 links to the invitation page with actId and type=1. Otherwise it
        // links to the activity page; for example, id "42" with class "1" gives
        // "?id=42&orgid=0&type=0".
        if (invitationStatus == 1) {
            return Url.INSTANCE.getInvitationTotal() + "?actId=" + data.getId() + "&type=1";
        } else {
            String orgId = getShareOrgId();
            return Url.INSTANCE.getActivityWebPageUrl() + "?id=" + data.getId() + "&orgid=" + orgId + "&type=0";
        }
    }

}
