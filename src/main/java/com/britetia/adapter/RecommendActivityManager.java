/*
 * Binds a home-feed activity item to layout_home_activity_item and drives the small action popup
 * opened from its add button. onBindViewHolder picks one of two sub-layouts from the join status,
 * fills header, status tag, times and counters, and attaches one of four popup listeners chosen by
 * join status and orgActType. Those listeners call showPopTopWithDarkBg, which inflates the popup,
 * lets handleLogic choose its rows and attach a PopupItemClickListener, and keeps the window in
 * mCustomPopWindow for dismissal. Row taps end in applyFriend, addAttention or cancelAttention,
 * whose success callbacks update the same bean the card was bound from.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.bean.HomeRecommendActivityBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class RecommendActivityManager<T extends HomeRecommendActivityBean> extends BaseViewHolderManager<T> {

    /**
     * Used to inflate and build the popup and, through PopupItemClickListener, to open the join
     * screen; card navigation uses the bean's own getContext() instead.
     */
    Context mCxt;
    /**
     * Replaced on every showPopTopWithDarkBg call and null until the first popup opens, which is
     * why PopupItemClickListener checks it before dismissing.
     */
    CustomPopWindow mCustomPopWindow;

    public RecommendActivityManager(Context cxt) {
        mCxt = cxt;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_activity_item;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull final T data) {
        LinearLayout llActivityView = getView(holder, R.id.ll_activity_view);
        RelativeLayout rvSignActivityView = getView(holder, R.id.rv_sign_activity_view);
        // When true the header shows the creator's avatar and user name and the add button opens
        // the one-row user popup; otherwise it shows the organization and the two-row organization
        // popup.
        final boolean isOrgActivity = StringUtil.equals(data.getOrgActType(), "1");
        // Assigned in whichever branch runs below, so the shared code after the branch touches
        // only the views of the visible sub-layout.
        ImageView ivUser = null;
        ImageView ivImg = null;
        TextView tvOrgName = null;
        TextView tvTime = null;
        TextView tvTitle = null;
        TextView tvAtvTime = null;
        TextView tvAtvAddress = null;
        TextView tvAtvJoinedNum = null;
        TextView tvAtvCommentNum = null;
        TextView tvAtvSharedNum = null;
        LinearLayout llAddChatTab = null;
        ImageView iv2 = null;
        TextView tv2 = null;
        View vComeCertification = null;
        ImageView iv3 = null;
        // A join status of 0 shows ll_activity_view; any other value shows the sign layout with
        // its own view ids. Both visibilities are set on each bind because a recycled holder may
        // have shown the other kind.
        if (data.getJoinStatus() == 0) {
            rvSignActivityView.setVisibility(View.GONE);
            llActivityView.setVisibility(View.VISIBLE);
            ivUser = getView(holder, R.id.imgCover);
            ivImg = getView(holder, R.id.ivAtv);
            tvOrgName = getView(holder, R.id.tvOrgName);
            tvTime = getView(holder, R.id.tvTime);
            TextView tvStatus = getView(holder, R.id.tvStatus);
            tvTitle = getView(holder, R.id.tvTitle);
            tvAtvTime = getView(holder, R.id.tvAtvTime);
            tvAtvAddress = getView(holder, R.id.tvAtvAddress);
            tvAtvJoinedNum = getView(holder, R.id.tvAtvJoinedNum);
            tvAtvCommentNum = getView(holder, R.id.tvAtvCommentNum);
            tvAtvSharedNum = getView(holder, R.id.tvAtvSharedNum);
            View vCertification = getView(holder, R.id.vCertification);
            llAddChatTab = getView(holder, R.id.llMsgType);
            iv2 = getView(holder, R.id.ivComePhoto);
            tv2 = getView(holder, R.id.tvComeName);
            vComeCertification = getView(holder, R.id.vComeCertification);
            iv3 = getView(holder, R.id.ivAddUser);

            final ImageView ivAddUser = iv3;
            // Hidden first and only shown again in the organization branch for auth status 2; the
            // user branch leaves it hidden.
            vCertification.setVisibility(View.GONE);
            if (isOrgActivity) {
                // 个人发起的活动
                if (data.getActClass() == 1) {
                    llAddChatTab.setVisibility(View.GONE);
                } else {
                    llAddChatTab.setVisibility(View.VISIBLE);
                    llAddChatTab.setOnClickListener((v) -> {
                        // 跳转至 组织详情
                        ActivityUtil.toOrgDetail(data.getContext(), data.getOrgId(), data.getOrgType(), data.getH5URL());
                    });
                    GlobalKt.showImg(data.getOrgUrl(), iv2);
                    tv2.setText(data.getOrgName());
                    if(data.getAuthStatus()==2){
                        vComeCertification.setVisibility(View.VISIBLE);
                    }else{
                        vComeCertification.setVisibility(View.GONE);
                    }
                }
                GlobalKt.showImg(data.getUserUrl(), ivUser);
                tvOrgName.setText(data.getUserName());

                // Hidden for a friend ("1") and for the viewer's own activity; "0", stored by
                // applyFriend after a request, keeps it visible so the popup can report the
                // pending request.
                if(data.getIsFriend().equals("1")){
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    if(!StringUtil.equals(data.getCreateUid(), GlobalKt.getUserId())){
                        ivAddUser.setVisibility(View.VISIBLE);
                    }else {
                        ivAddUser.setVisibility(View.GONE);
                    }
                }
                // Reset on every bind so a recycled button never holds the previous item's bean.
                ivAddUser.setOnClickListener(new UserPopupClickListener(this, data));
            } else {
                llAddChatTab.setVisibility(View.GONE);
                if(data.getAuthStatus()==2){
                    vCertification.setVisibility(View.VISIBLE);
                }else{
                    vCertification.setVisibility(View.GONE);
                }
                GlobalKt.showImg(data.getOrgUrl(), ivUser);
                tvOrgName.setText(data.getOrgName());
                // In this layout only joinOrgStatus decides; the sign layout also hides the button
                // for the viewer's own activity.
                if(data.getJoinOrgStatus().equals("1")){
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    ivAddUser.setVisibility(View.VISIBLE);
                }
                ivAddUser.setOnClickListener(new OrgPopupClickListener(this, data));
            }

            // Codes 0 and 4 get the green tag, 1 blue, 2 and 3 the dark one; any other value
            // leaves the tag's text and background as they were.
            if (data.getStatus() == 0) {
                tvStatus.setText("报名中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            } else if (data.getStatus() == 4) {
                tvStatus.setText("报名截止");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            } else if (data.getStatus() == 1) {
                tvStatus.setText("已开始");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
            } else if (data.getStatus() == 2) {
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            } else if (data.getStatus() == 3) {
                tvStatus.setText("已取消");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }
        } else {
            llActivityView.setVisibility(View.GONE);
            rvSignActivityView.setVisibility(View.VISIBLE);
            ivUser = getView(holder, R.id.sign_cpLogo);
            ivImg = getView(holder, R.id.sign_ivAtv);
            tvOrgName = getView(holder, R.id.sign_tvOrgName);
            tvTime = getView(holder, R.id.sign_tvTime);
            tvTitle = getView(holder, R.id.sign_tvTitle);
            final TextView tvSignStatus = getView(holder, R.id.tvSignStatus);
            tvAtvTime = getView(holder, R.id.sign_tvAtvTime);
            tvAtvAddress = getView(holder, R.id.sign_tvAtvAddress);
            tvAtvJoinedNum = getView(holder, R.id.sign_tvAtvJoinedNum);
            tvAtvCommentNum = getView(holder, R.id.sign_tvAtvCommentNum);
            tvAtvSharedNum = getView(holder, R.id.sign_tvAtvSharedNum);
            final ImageView ivStatus = getView(holder, R.id.sign_ivStatus);
            View vCertification = getView(holder, R.id.sign_vCertification);
            llAddChatTab = getView(holder, R.id.llSignMsgType);
            iv2 = getView(holder, R.id.ivSignComePhoto);
            tv2 = getView(holder, R.id.tvSignComeName);
            vComeCertification = getView(holder, R.id.vSignComeCertification);
            iv3 = getView(holder, R.id.ivSignAddUser);
            final ImageView ivAddUser = iv3;
            vCertification.setVisibility(View.GONE);
            if (isOrgActivity) {
                // 个人发起的活动
                if (data.getActClass() == 1) {
                    llAddChatTab.setVisibility(View.GONE);
                } else {
                    llAddChatTab.setVisibility(View.VISIBLE);
                    llAddChatTab.setOnClickListener((v) -> {
                        // 跳转至 组织详情
                        ActivityUtil.toOrgDetail(data.getContext(), data.getOrgId(), data.getOrgType(), data.getH5URL());
                    });
                    GlobalKt.showImg(data.getOrgUrl(), iv2);
                    tv2.setText(data.getOrgName());
                    if(data.getAuthStatus()==2){
                        vComeCertification.setVisibility(View.VISIBLE);
                    }else{
                        vComeCertification.setVisibility(View.GONE);
                    }
                }
                GlobalKt.showImg(data.getUserUrl(), ivUser);
                tvOrgName.setText(data.getUserName());

                // Same outcome as the plain layout's user branch, with the creator test done
                // first.
                if(StringUtil.equals(data.getCreateUid(), GlobalKt.getUserId())) {
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    if (data.getIsFriend().equals("1")) {
                        ivAddUser.setVisibility(View.GONE);
                    } else {
                        ivAddUser.setVisibility(View.VISIBLE);
                    }
                }
                ivAddUser.setOnClickListener(new SignUserPopupClickListener(this, data));
            } else {
                llAddChatTab.setVisibility(View.GONE);
                if(data.getAuthStatus()==2){
                    vCertification.setVisibility(View.VISIBLE);
                }else{
                    vCertification.setVisibility(View.GONE);
                }
                GlobalKt.showImg(data.getOrgUrl(), ivUser);
                tvOrgName.setText(data.getOrgName());

                // The creator test runs before joinOrgStatus "1", so the viewer's own activity
                // never shows the button.
                if(StringUtil.equals(data.getCreateUid(), GlobalKt.getUserId())) {
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    if (data.getJoinOrgStatus().equals("1")) {
                        ivAddUser.setVisibility(View.GONE);
                    } else {
                        ivAddUser.setVisibility(View.VISIBLE);
                    }
                }
                ivAddUser.setOnClickListener(new SignOrgPopupClickListener(this, data));
            }
            // 设置状态标签
            if (StringUtil.equals(data.getOrgActType(), "1") && StringUtil.equals(data.getCreateUid(), GlobalKt.getUserId())) {
                ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_fqr);
            } else if (StringUtil.equals(data.getSignIn(), "1")) {
                ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_yqd);
            } else {
                ivStatus.setBackgroundResource(R.drawable.ic_sign_wish_ybm);
            }
            // Types 3, 4, 8 and 13 each pick a card background; any other type sets none and the
            // layout keeps its current one.
            if (StringUtil.equals(data.getMessageType(), "3")) {
                rvSignActivityView.setBackgroundDrawable(data.getContext().getResources().getDrawable(R.drawable.home_list_item_act_bg_yd));
            } else if (StringUtil.equals(data.getMessageType(), "4")) {
                rvSignActivityView.setBackgroundDrawable(data.getContext().getResources().getDrawable(R.drawable.home_list_item_act_bg_yq));
            } else if (StringUtil.equals(data.getMessageType(), "8")) {
                rvSignActivityView.setBackgroundDrawable(data.getContext().getResources().getDrawable(R.drawable.home_list_item_act_bg_hy));
            } else if (StringUtil.equals(data.getMessageType(), "13")) {
                rvSignActivityView.setBackgroundDrawable(data.getContext().getResources().getDrawable(R.drawable.home_list_item_act_bg_zf));
            }

            if (data.getStatus() == 0) {
                tvSignStatus.setText("报名中");
                tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            } else if (data.getStatus() == 4) {
                tvSignStatus.setText("报名截止");
                tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            } else if (data.getStatus() == 1) {
                tvSignStatus.setText("已开始");
                tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
            } else if (data.getStatus() == 2) {
                tvSignStatus.setText("已结束");
                tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            } else if (data.getStatus() == 3) {
                tvSignStatus.setText("已取消");
                tvSignStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }
        }

        // Set after the branch so both layouts get it; it tests orgActType again, giving the same
        // choice as isOrgActivity.
        ivUser.setOnClickListener(v -> {
            if (StringUtil.equals(data.getOrgActType(), "1")) {
                // 个人活动
                ActivityUtil.toUserCard(data.getContext(), data.getCreateUid(), data.getUserName());
            } else {
                // 跳转至 组织详情
                ActivityUtil.toOrgDetail(data.getContext(), data.getOrgId(), data.getOrgType(), data.getH5URL());
            }
        });

        // An empty URL skips loading and clears the recycled ImageView. A null
        // URL throws.
        if (!data.getImageUrl().isEmpty())
            GlobalKt.showImg(data.getImageUrl(), ivImg);
        else
            ivImg.setImageDrawable(null);

        tvTitle.setText(data.getNewsDigest());
        tvTime.setText(DateUtils.str2Str(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));

        // The time line is set only when both strings are longer than 5 characters. Otherwise
        // tvAtvTime is cleared.
        if (data.getActStartTime().length() > 5 && data.getActEndTime().length() > 5) {
            String actStartTimeHM = DateUtils.str2Str(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            String actEndTimeHM = DateUtils.str2Str(data.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
            String actStartTimeMD = DateUtils.str2Str(data.getActStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            String actEndTimeMD = DateUtils.str2Str(data.getActEndTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            // Days are compared as month-day text, so the year plays no part. Same day gives start
            // date-time then end clock time; different days give start date then end date with no
            // times.
            if (actStartTimeMD.equals(actEndTimeMD)) {
                tvAtvTime.setText(String.format(Locale.CHINA,"%s - %s", actStartTimeHM, actEndTimeHM));
            } else {
                tvAtvTime.setText(String.format(Locale.CHINA,"%s - %s", actStartTimeMD, actEndTimeMD));
            }
        } else {
            tvAtvTime.setText("");
        }

        tvAtvAddress.setText(data.getActAddress());
        tvAtvJoinedNum.setText(String.valueOf(data.getSeeNumber()));
        tvAtvCommentNum.setText(String.valueOf(data.getCommentsNumber()));
        // Only shares replace 0 with the word 分享; view and comment counts show 0 as a number.
        String sharesNum = data.getSharesNumber() == 0 ? "分享" : String.valueOf(data.getSharesNumber());
        tvAtvSharedNum.setText(sharesNum);
    }

    /**
     * Type 1 yields the add-friend row only, any other value the join and follow rows. The built
     * window is kept in mCustomPopWindow so a row tap can close it.
     */
    final void showPopTopWithDarkBg(View anchorView, HomeRecommendActivityBean data, int type) {
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        //处理popWindow 显示内容
        handleLogic(contentView, data, type);

        // Dimming is switched off, and the window drops from anchorView offset by 10 and 20.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(anchorView, 10, 20);

    }

    /**
     * A single PopupItemClickListener serves all three rows and tells them apart by id. Only
     * tv_3's label depends on attentionStatus: "1" reads 取消关注, anything else 关注.
     */
    private void handleLogic(View contentView, HomeRecommendActivityBean data, int type){
        TextView tv1 = contentView.findViewById(R.id.tv_1);
        TextView tv2 = contentView.findViewById(R.id.tv_2);
        TextView tv3 = contentView.findViewById(R.id.tv_3);
        TextView tlLine = contentView.findViewById(R.id.tv_line1);
        if(type == 1){
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tlLine.setVisibility(View.GONE);
        }else{
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tlLine.setVisibility(View.VISIBLE);
        }
        if(data.getAttentionStatus().equals("1")){
            tv3.setText("取消关注");
        }else{
            tv3.setText("关注");
        }
        PopupItemClickListener listener = new PopupItemClickListener(this, data);
        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
        tv3.setOnClickListener(listener);
    }

    /*
     * 申请添加好友
     * */
    final void applyFriend(HomeRecommendActivityBean data) {
        // Posts friendId, the creator's uid. Success stores isFriend "0", which makes a later tv_1
        // tap show the pending notice instead of sending again; failure shows the message handed
        // to the fail callback.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendApplyFriend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", data.getCreateUid());
            http.success(value -> {
                data.setIsFriend("0");
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            http.fail(value -> {
                GlobalKt.showToast(value);
                return null;
            });
            return null;
        });
    }

    /*
     * 关注组织
     * */
    final void addAttention(HomeRecommendActivityBean data) {
        // Success stores attentionStatus "1", so the next popup labels tv_3 取消关注 and a tap on it
        // cancels; two EventBus messages then ask listeners to reload the organization list and
        // the home list.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", data.getOrgId());
            http.success(value -> {
                data.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(value -> {
                GlobalKt.showToast(value);
                return null;
            });
            return null;
        });
    }

    /*
     * 取消关注组织
     * */
    final void cancelAttention(HomeRecommendActivityBean data) {
        // Success stores "-1"; since any value other than "1" counts as not following, the next
        // popup offers 关注 again.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", data.getOrgId());
            http.success(value -> {
                data.setAttentionStatus("-1");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(value -> {
                GlobalKt.showToast(value);
                return null;
            });
            return null;
        });
    }
}
