/*
 * Binds one home-feed activity entry into a list row, picking a normal card or a sign-in card from
 * the bean's user status, then filling the header, status label, time range, address and counters
 * from the bean. The header's "+" icon opens a small popup whose entries depend on whether the row
 * is headed by a person or by an organization. Taps in the popup send friend-apply, follow or
 * unfollow requests, and on success they update flags on the same bean; follow changes also post
 * EventBus refresh messages. The popup is kept in a field that both the show method and the
 * popup's tap handler use.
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
import com.britetia.bean.HomeAttentionActivityBean;
import com.britetia.bean.HomeAttentionBean;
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

/**
 * Row manager for the multi-item adapter, bound once per row through onBindViewHolder; the popup
 * and request helpers below are reached from the click listeners it installs.
 */
public class ActivityManager<T extends HomeAttentionActivityBean> extends BaseViewHolderManager<T> {

    /**
     * Context given at construction; used to inflate and build the popup and passed to
     * toApplyJoinOrgActivity. Navigation from the row itself uses the bean's own context instead.
     */
    Context mCxt;
    /**
     * The popup most recently shown by showPopTopWithDarkBg; the popup's click listener reads it
     * at tap time to dismiss it, and it stays null until the first popup opens.
     */
    CustomPopWindow mCustomPopWindow;

    public ActivityManager(Context context) {
        this.mCxt = context;
    }

    @Override
    protected int getItemLayoutId() {
        // A single layout holds both the normal and sign-in variants, so binding toggles which
        // container is visible rather than using separate view types.
        return R.layout.layout_home_activity_item;
    }

    /**
     * Fills one recycled row. Views that either branch may hide are set to VISIBLE or GONE in each
     * case, because the row may have shown another bean before; the shared tail after the branches
     * then writes title, times, address and counters into whichever variant's views were picked.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T bean) {

        LinearLayout normalLayout = getView(holder,R.id.ll_activity_view);
        RelativeLayout signLayout = getView(holder,R.id.rv_sign_activity_view);
        TextView tvShowLine = getView(holder, R.id.tvShowLine);
        tvShowLine.setVisibility(View.VISIBLE);
        // Declared up front and assigned in both branches so the common code after the if/else can
        // write to the chosen variant's views; ivSignStatus is only looked up in the sign-in
        // branch.
        ImageView ivCp = null;
        ImageView ivAtv = null;
        TextView tvOrgName  = null;
        TextView tvTitle = null;
        TextView tvStatus = null;
        TextView tvAddress = null;
        TextView tvAtvTime = null;
        TextView tvTime = null;
        TextView tvAtvJoinedNum = null;
        TextView tvAtvCommentNum = null;
        TextView tvAtvSharedNum = null;
        ImageView ivSignStatus = null;

        // equals is called on userStatus, so it must be non-null; any value other than "0" selects
        // the sign-in card.
        if (bean.getUserStatus().equals("0")){//  0(用户未报名)显示正常的列表项 1(用户已报名)签到条目
            signLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            ivCp = getView(holder, R.id.cpLogo);
            ivAtv = getView(holder, R.id.ivAtv);
            tvOrgName = getView(holder, R.id.tvOrgName);
            tvTime = getView(holder, R.id.tvTime);
            tvStatus = getView(holder, R.id.tvStatus);
            tvTitle = getView(holder, R.id.tvTitle);
            tvAtvTime = getView(holder, R.id.tvAtvTime);
            tvAddress = getView(holder, R.id.tvAtvAddress);
            tvAtvJoinedNum = getView(holder, R.id.tvAtvJoinedNum);
            tvAtvCommentNum = getView(holder, R.id.tvAtvCommentNum);
            tvAtvSharedNum = getView(holder, R.id.tvAtvSharedNum);

            View vCertification = getView(holder, R.id.vCertification);
            LinearLayout llMsgType = getView(holder, R.id.llMsgType);
            ImageView ivComePhoto = getView(holder,R.id.ivComePhoto);
            TextView tvComeName = getView(holder,R.id.tvComeName);
            View vComeCertification = getView(holder,R.id.vComeCertification);
            ImageView ivAddUser = getView(holder,R.id.ivAddUser);
            LinearLayout llShareNum = getView(holder,R.id.llShareNum);

            // Reset first so the organization certification mark stays hidden in the personal
            // branch, which never touches it again.
            vCertification.setVisibility(View.GONE);
            // For orgActType "1" the header shows the creating user's avatar and name and "+"
            // offers the friend action; for any other value it shows the organization and "+"
            // offers join and follow.
            if (StringUtil.equals(bean.getOrgActType(),"1")){
                // actClass 1 hides the source bar; for other classes the bar shows the
                // organization's image and name and opens its detail page when tapped.
                if (bean.getActClass() == 1){
                    llMsgType.setVisibility(View.GONE);
                } else {
                    llMsgType.setVisibility(View.VISIBLE);
                    llMsgType.setOnClickListener(v -> {
                        ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
                    });
                    GlobalKt.showImg(bean.getOrgUrl(),ivComePhoto);
                    tvComeName.setText(bean.getOrgName());

                    // authStatus 2 is the only value that shows the certification mark; anything
                    // else hides it.
                    if (bean.getAuthStatus() == 2){
                        vComeCertification.setVisibility(View.VISIBLE);
                    }else {
                        vComeCertification.setVisibility(View.GONE);
                    }
                }
                GlobalKt.showImg(bean.getUserUrl(),ivCp);
                tvOrgName.setText(bean.getUserName());
                // The friend flag is checked before ownership here: isFriend "1" hides "+" even on
                // the user's own activity, and otherwise "+" shows only when createUid differs
                // from GlobalKt.getUserId().
                if (bean.getIsFriend().equals("1")){
                    //已经是好友，隐藏 ‘+’号
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    //不是好友，如果不是自己，显示 ‘+’号
                    if (!StringUtil.equals(bean.getCreateUid(),GlobalKt.getUserId())){
                        ivAddUser.setVisibility(View.VISIBLE);
                    }else {
                        ivAddUser.setVisibility(View.GONE);
                    }
                }
                // type 1 makes the popup show only the friend entry.
                ivAddUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopTopWithDarkBg(view,bean,1);
                    }
                });
            } else {
                // Organization-headed row: the source bar stays hidden because the header itself
                // already shows the organization.
                llMsgType.setVisibility(View.GONE);
                if (bean.getAuthStatus() == 2){
                    vCertification.setVisibility(View.VISIBLE);
                }else {
                    vCertification.setVisibility(View.GONE);
                }
                GlobalKt.showImg(bean.getOrgUrl(),ivCp);
                tvOrgName.setText(bean.getOrgName());
                //判断是否已加入组织
                if (bean.getJoinOrgStatus().equals("1")){
                    //已经加入过
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    // Any joinOrgStatus other than "1", including the pending "0", keeps "+"
                    // visible; this card does not compare createUid with the current user id.
                    ivAddUser.setVisibility(View.VISIBLE);
                }

                // type 2 makes the popup show the join and follow entries together with their
                // divider.
                ivAddUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopTopWithDarkBg(view,bean,2);
                    }
                });
            }
            // Status codes map to a label and background: "0" and "4" share the green background,
            // "1" uses blue, "2" and "3" share the dark one. A code outside these five leaves the
            // label's previous text and background in place.
            if (bean.getStatus().equals("0")){
                tvStatus.setText("报名中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            }else if (bean.getStatus().equals("4")){
                tvStatus.setText("报名截止");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            }else if (bean.getStatus().equals("1")){
                tvStatus.setText("已开始");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
            }else if (bean.getStatus().equals("2")){
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }else if (bean.getStatus().equals("3")){
                tvStatus.setText("已取消");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }
            // actType 10 hides the share counter block; every other type shows it.
            if (bean.getActType() == 10){
                llShareNum.setVisibility(View.GONE);
            } else {
                llShareNum.setVisibility(View.VISIBLE);
            }

        } else {
            // Sign-in card: the same fields are looked up under the sign-specific ids, plus the
            // sign status image.
            normalLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            ivCp = getView(holder, R.id.sign_cpLogo);
            ivAtv = getView(holder, R.id.sign_ivAtv);
            tvOrgName = getView(holder, R.id.sign_tvOrgName);
            tvTitle = getView(holder, R.id.sign_tvTitle);
            tvTime = getView(holder, R.id.sign_tvTime);
            tvStatus = getView(holder, R.id.tvSignStatus);
            tvAtvTime = getView(holder, R.id.sign_tvAtvTime);
            tvAddress = getView(holder, R.id.sign_tvAtvAddress);
            tvAtvJoinedNum = getView(holder, R.id.sign_tvAtvJoinedNum);
            tvAtvCommentNum = getView(holder, R.id.sign_tvAtvCommentNum);
            tvAtvSharedNum = getView(holder, R.id.sign_tvAtvSharedNum);
            ivSignStatus = getView(holder, R.id.sign_ivStatus);


            View vCertification = getView(holder, R.id.sign_vCertification);
            LinearLayout llMsgType = getView(holder, R.id.llSignMsgType);
            ImageView ivComePhoto = getView(holder,R.id.ivSignComePhoto);
            TextView tvComeName = getView(holder,R.id.tvSignComeName);
            View vComeCertification = getView(holder,R.id.vSignComeCertification);
            ImageView ivAddUser = getView(holder,R.id.ivSignAddUser);
            LinearLayout llShareNum = getView(holder,R.id.sign_llShareNum);

            // As in the normal card, the organization certification mark starts hidden and only
            // the organization branch may show it.
            vCertification.setVisibility(View.GONE);
            if (StringUtil.equals(bean.getOrgActType(),"1")){
                if (bean.getActClass() == 1){
                    llMsgType.setVisibility(View.GONE);
                } else {
                    llMsgType.setVisibility(View.VISIBLE);
                    llMsgType.setOnClickListener(v -> {
                        ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
                    });
                    GlobalKt.showImg(bean.getOrgUrl(),ivComePhoto);
                    tvComeName.setText(bean.getOrgName());

                    if (bean.getAuthStatus() == 2){
                        vComeCertification.setVisibility(View.VISIBLE);
                    }else {
                        vComeCertification.setVisibility(View.GONE);
                    }
                }

                // This runs after the actClass check above, so in the sign-in layout the source
                // bar is visible for orgActType "1" unless actClass is 1.
                llMsgType.setVisibility(bean.getActClass() == 1 ? View.GONE : View.VISIBLE);
                // Attached whatever actClass is; the listener only has an effect while the bar is
                // visible.
                llMsgType.setOnClickListener(v -> {
                    ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
                });
                GlobalKt.showImg(bean.getUserUrl(),ivCp);
                tvOrgName.setText(bean.getUserName());
                // Unlike the normal card, ownership is checked first: the user's own activity
                // never shows "+", and for others isFriend "1" hides it.
                if (StringUtil.equals(bean.getCreateUid(),GlobalKt.getUserId())){
                    ivAddUser.setVisibility(View.GONE);
                }else {
                    //isFriend 为 1 表示已是好友
                    if (bean.getIsFriend().equals("1")){
                        //已经是好友，隐藏 ‘+’号
                        ivAddUser.setVisibility(View.GONE);
                    }else {
                        //不是好友，显示 ‘+’号
                        ivAddUser.setVisibility(View.VISIBLE);
                    }
                }

                ivAddUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopTopWithDarkBg(view,bean,1);
                    }
                });
            } else {
                llMsgType.setVisibility(View.GONE);
                if (bean.getAuthStatus() == 2){
                    vCertification.setVisibility(View.VISIBLE);
                }else {
                    vCertification.setVisibility(View.GONE);
                }
                GlobalKt.showImg(bean.getOrgUrl(),ivCp);
                tvOrgName.setText(bean.getOrgName());
                // The organization "+" is hidden for the user's own activity and for joinOrgStatus
                // "1"; every other case shows it.
                if (StringUtil.equals(bean.getCreateUid(),GlobalKt.getUserId())){
                    ivAddUser.setVisibility(View.GONE);
                }else{
                    //判断是否已加入组织
                    if (bean.getJoinOrgStatus().equals("1")){
                        //已经加入过
                        ivAddUser.setVisibility(View.GONE);
                    }else {
                        ivAddUser.setVisibility(View.VISIBLE);
                    }
                }

                ivAddUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopTopWithDarkBg(view,bean,2);
                    }
                });
            }

            // Three badge images: a personal activity created by the current user gets the first;
            // otherwise signType "0" picks the second and any other signType the third. signType
            // must be non-null whenever the first condition fails.
            if (StringUtil.equals(bean.getOrgActType(),"1")&&
                    StringUtil.equals(bean.getCreateUid(),GlobalKt.getUserId())){
                ivSignStatus.setBackgroundResource(R.drawable.ic_sign_wish_fqr);
            }else if (bean.getSignType().equals("0")){
                ivSignStatus.setBackgroundResource(R.drawable.ic_sign_wish_ybm);
            }else {
                ivSignStatus.setBackgroundResource(R.drawable.ic_sign_wish_yqd);
            }
            // Only actType 3, 4, 8, 13 and 10 set a card background; other values leave whatever
            // background the row already had.
            switch (bean.getActType()){
                case 3:
                    signLayout.setBackgroundDrawable(bean.getContext().getResources().getDrawable(
                            R.drawable.home_list_item_act_bg_yd
                    ));
                    break;
                case 4:
                    signLayout.setBackgroundDrawable(bean.getContext().getResources().getDrawable(
                            R.drawable.home_list_item_act_bg_yq
                    ));
                    break;
                case 8:
                    signLayout.setBackgroundDrawable(bean.getContext().getResources().getDrawable(
                            R.drawable.home_list_item_act_bg_hy
                    ));
                    break;
                case 13:
                    signLayout.setBackgroundDrawable(bean.getContext().getResources().getDrawable(
                            R.drawable.home_list_item_act_bg_zf
                    ));
                    break;
                case 10:
                    signLayout.setBackgroundDrawable(bean.getContext().getResources().getDrawable(
                            R.drawable.home_list_item_act_bg_zfh
                    ));
                    break;
                default:
                    break;
            }

            // Same status mapping as the normal card, applied to the sign-in card's status label.
            if (bean.getStatus().equals("0")){
                tvStatus.setText("报名中");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            }else if (bean.getStatus().equals("4")){
                tvStatus.setText("报名截止");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_green);
            }else if (bean.getStatus().equals("1")){
                tvStatus.setText("已开始");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_blue);
            }else if (bean.getStatus().equals("2")){
                tvStatus.setText("已结束");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }else if (bean.getStatus().equals("3")){
                tvStatus.setText("已取消");
                tvStatus.setBackgroundResource(R.drawable.bg_activity_right_black6);
            }
            if (bean.getActType() == 10){
                llShareNum.setVisibility(View.GONE);
            } else {
                llShareNum.setVisibility(View.VISIBLE);
            }
        }

        // Copied into a local that is never reassigned so the lambda can capture it; ivCp is
        // assigned in both branches and so is not effectively final.
        ImageView finalIvCp = ivCp;
        // An avatar tap opens the creator's user card for orgActType "1" and the organization
        // detail otherwise, matching what the header shows.
        finalIvCp.setOnClickListener(v -> {
            if (StringUtil.equals(bean.getOrgActType(),"1")){
                //跳转到个人主页
                ActivityUtil.toUserCard(bean.getContext(), bean.getCreateUid(), bean.getUserName());
            } else {
                ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
            }
        });
        // isEmpty is called on the poster, so it must be non-null; an empty poster skips loading
        // and the image view keeps whatever it showed before.
        if (!bean.getPoster().isEmpty()){
            GlobalKt.showImg(bean.getPoster(),ivAtv);
        }
        // createTime below is reformatted from the full date-time pattern to month, day and clock
        // time.
        tvTitle.setText(bean.getTopic());


        //给定格式的时间转换为想要的格式，例如 --> 06月23日 12：00
        tvTime.setText(DateUtils.str2Str(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm"));


        //--- 活动的起始时间
        String realStartTIme = "";
        String realEndTIme = "";
        // Both times must be longer than 5 characters, which rules out empty strings; otherwise
        // the activity time view is not written at all.
        if (bean.getActStartTime().length() > 5 && bean.getActEndTime().length() > 5){
            //活动开始的实际时间 获取方式与上方类似
            realStartTIme = DateUtils.str2Str(bean.getActStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日 HH:mm");
            //活动结束只显示时分
            realEndTIme = DateUtils.str2Str(bean.getActEndTime(),"yyyy-MM-dd HH:mm:ss","HH:mm");

            // These day-only strings choose the layout. The same day gives start date-time and end
            // clock time; different days give only the two days, "MM月dd日 - MM月dd日", dropping the
            // clock times.
            String startDay = DateUtils.str2Str(bean.getActStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日");
            String endDay = DateUtils.str2Str(bean.getActEndTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日");
            //开始与结束时间日期相同
            if (startDay.equals(endDay)){
                // --> MM月dd日 HH:mm - HH:mm
                tvAtvTime.setText(String.format(
                        Locale.CHINA,
                        "%s - %s",
                        realStartTIme,
                        realEndTIme
                ));
            } else {
                //开始与结束时间日期不相同
                tvAtvTime.setText(String.format(
                        Locale.CHINA,
                        "%s - %s",
                        startDay,
                        endDay
                ));
            }
        }

        //活动地址
        tvAddress.setText(bean.getAddress());
        //当前活动参与的人数
        tvAtvJoinedNum.setText(String.valueOf(bean.getApplyNum()));
        // Counts go through String.valueOf because TextView.setText with an int argument is read
        // as a string resource id.
        tvAtvCommentNum.setText(String.valueOf(bean.getComments()));
        // A share count of 0 shows the share label instead of "0"; a count of 3 shows "3".
        tvAtvSharedNum.setText(bean.getShare() == 0 ? "分享" : String.valueOf(bean.getShare()));

    }

    /**
     * Builds and shows a new popup under the tapped "+" on every call; type 1 gives the friend
     * menu, and any other value gives the join and follow menu.
     */
    final void showPopTopWithDarkBg(View parent, HomeAttentionBean bean,int type) {
        //设置contentView
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        // Listeners are wired before the popup exists; they read mCustomPopWindow only when
        // tapped, and by then the assignment below has run.
        handleLogic(contentView,bean,type);
        // Shown as a drop-down from parent with offsets of 10 and 20; the dismiss listener only
        // writes a log line.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG","onDismiss");
                    }
                })
                .create()
                .showAsDropDown(parent, 10, 20);
    }

    /**
     * Sets up the popup's three entries for the given menu type and installs one shared click
     * listener that switches on the tapped view's id.
     */
    private void handleLogic(View contentView, HomeAttentionBean model,int type) {

        TextView tv1 = contentView.findViewById(R.id.tv_1);
        TextView tv2 = contentView.findViewById(R.id.tv_2);
        TextView tv3 = contentView.findViewById(R.id.tv_3);
        TextView viewLine = contentView.findViewById(R.id.tv_line1);

        // type 1 shows only tv_1; any other type shows tv_2, tv_3 and the divider.
        if (type == 1){
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

        // Only attentionStatus "1" counts as followed; any other value, including the "-1" written
        // by cancelAttention, labels tv_3 as follow.
        if (model.getAttentionStatus().equals("1")){
            tv3.setText("取消关注");

        } else {
            tv3.setText("关注");
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the current popup before acting, so the menu closes on every tap even
                // when only a toast follows.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()){
                    case R.id.tv_1:
                        // isFriend "0" is treated as a pending request, and it is the value
                        // applyFriend writes on success, so a second tap after a sent request
                        // shows the waiting toast instead of sending again. Any other value sends
                        // a request.
                        if (model.getIsFriend().equals("0")){
                            GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                        }else {
                            applyFriend(model);
                        }

                        break;
                    case R.id.tv_2:
                        // joinOrgStatus "0" counts as a pending join and only shows a toast; any
                        // other value opens the join application with the organization id.
                        if (model.getJoinOrgStatus().equals("0")){
                            GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                        }else {
                            ActivityUtil.toApplyJoinOrgActivity(mCxt,model.getOrgId());
                        }
                        break;
                    case R.id.tv_3:
                        // Toggles follow state from the bean's current flag: "1" unfollows,
                        // anything else follows.
                        if (model.getAttentionStatus().equals("1")){
                            cancelAttention(model);
                        }else {
                            addAttention(model);
                        }
                        break;
                }
            }
        };

        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
        tv3.setOnClickListener(listener);
    }

    /**
     * Sends a friend request for the activity's creator through the shared HTTP helper, which
     * takes a lambda that configures the request.
     */
    final void applyFriend(HomeAttentionBean model) {
        // The helper's callbacks are Kotlin function types, so each Java lambda returns null to
        // stand for Unit.
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMyfriendApplyFriend();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("friendId",model.getCreateUid());
            it.success(obj -> {
                // Marks the bean as pending so the popup's friend entry then shows the waiting
                // toast; the row's "+" visibility is not redrawn here.
                model.setIsFriend("0");
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            // On failure the helper's message is shown as a toast and the bean is left unchanged.
            it.fail(msg-> {
                GlobalKt.showToast(msg);
                return null;
            });

            return null;
        });
    }

    /**
     * Follows the activity's organization, sending its orgId as the only parameter.
     */
    final void addAttention(HomeAttentionBean model) {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getAddAttention();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId",model.getOrgId());
            it.success(obj -> {
                // Updating the bean in place makes the next popup for this row offer unfollow.
                model.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                // Two events are posted so that subscribers can reload the user's organizations
                // and the home list; nothing in this class subscribes to them.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            it.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });

            return null;
        });
    }

    /**
     * Unfollows the organization with the same request shape, callbacks and events as
     * addAttention, but using the cancel URL.
     */
    final void cancelAttention(HomeAttentionBean model) {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getCancelAttention();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("orgId",model.getOrgId());
            it.success(obj-> {
                // "-1" is written here; handleLogic only tests for "1", so this value reads as not
                // followed.
                model.setAttentionStatus("-1");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            it.fail(msg -> {
                GlobalKt.showToast(msg);
                return null;
            });

            return null;
        });
    }
}
