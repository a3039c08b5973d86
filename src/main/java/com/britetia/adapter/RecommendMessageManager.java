/*
 * Binds one home-feed recommendation item to its row and offers friend, join and follow actions
 * from a dropdown popup. onBindViewHolder picks a person-posted or an organization-posted layout
 * from the bean's org-act type and wires the add button to showPopTopWithDarkBg. That method has
 * handleLogic fill and wire the popup before showing it, and keeps the popup in a field so the
 * option handler can dismiss it. Each option shows a toast, opens a screen, or sends a request
 * whose success callback changes the bean's status string, and the follow calls also post EventBus
 * events.
 */
package com.britetia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.freelib.multiitem.adapter.holder.BaseViewHolder;
import com.freelib.multiitem.adapter.holder.BaseViewHolderManager;
import com.tencent.mm.opensdk.utils.Log;
import com.britetia.R;
import com.britetia.bean.HomeRecommendMessageBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * T is bounded by HomeRecommendMessageBean, so every bean getter used below is available for any
 * item type this manager is registered for.
 */
public class RecommendMessageManager<T extends HomeRecommendMessageBean> extends BaseViewHolderManager<T> {

    /**
     * Used to inflate and build the popup and to open the join screen; the row's own click
     * listeners navigate with bean.getContext() instead.
     */
    Context mCxt;

    //定义浮动窗口布局
    CustomPopWindow mCustomPopWindow;

    public RecommendMessageManager(Context mCxt) {
        this.mCxt = mCxt;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_notice_item;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T bean) {
        // Views are looked up on every bind, and every listener is set again, so a recycled row's
        // handlers always capture the bean currently bound to it.
        final ImageView ivComeHead = (ImageView) getView(holder, R.id.ivComeHead);
        final ImageView ivContent = (ImageView) getView(holder, R.id.ivContent);

        final TextView tvUserName = (TextView) getView(holder, R.id.tvUserName);
        final View vOrgCertification = getView(holder, R.id.vCertification);
        final TextView tvContentTime = (TextView) getView(holder, R.id.tvContentTime);
        final TextView tvDes = (TextView) getView(holder, R.id.tvDes);
        final TextView tvContent = (TextView) getView(holder, R.id.tvContent);
        final TextView tvSeeNum = (TextView) getView(holder, R.id.tvSeeNum);
        final TextView tvSeeNums = (TextView) getView(holder, R.id.tvSeeNums);
        final TextView tvCommentNum = (TextView) getView(holder, R.id.tvCommentNum);
        final TextView tvShared = (TextView) getView(holder, R.id.tvShared);
        final LinearLayout llCommentNum = (LinearLayout) getView(holder, R.id.llCommentNum);

        final LinearLayout llMsgType = (LinearLayout) getView(holder, R.id.llMsgType);
        final ImageView ivComePhoto = (ImageView) getView(holder, R.id.ivComePhoto);
        final TextView tvComeName = (TextView) getView(holder, R.id.tvComeName);
        final View vComeCertification = (View) getView(holder, R.id.vComeCertification);

        final ImageView ivAddUser = (ImageView) getView(holder, R.id.ivAddUser);

        // The avatar follows the same org-act type test as the layout below: for "1" it holds the
        // poster's photo and opens their user card, otherwise it holds the organization's logo and
        // opens its detail page.
        ivComeHead.setOnClickListener(v -> {
            if (StringUtil.equals(bean.getOrgActType(),"1")){
                ActivityUtil.toUserCard(bean.getContext(),bean.getCreateUid(),bean.getUserName());
            }else{
                ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
            }
        });

        llMsgType.setOnClickListener(v -> {
            ActivityUtil.toOrgDetail(bean.getContext(),bean.getOrgId(),bean.getOrgType(),bean.getH5URL());
        });

        // A URL shorter than 10 characters is treated as no image, so "" or "abc" hides the view;
        // GONE also removes the space it would take.
        if (bean.getImageUrl() != null && bean.getImageUrl().length() >= 10) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(bean.getImageUrl(), ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
        }

        // Org-act type "1" means a person posted on behalf of an organization: the person fills
        // the header and the organization appears in the llMsgType strip, whose certification mark
        // shows only when authStatus is 2.
        if (StringUtil.equals(bean.getOrgActType(),"1")){
            llMsgType.setVisibility(View.VISIBLE);
            vOrgCertification.setVisibility(View.GONE);

            if (bean.getAuthStatus() == 2) {
                vComeCertification.setVisibility(View.VISIBLE);
            } else {
                vComeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getUserUrl(), ivComeHead);
            tvUserName.setText(bean.getUserName());

            GlobalKt.showImg(bean.getOrgUrl(), ivComePhoto);
            tvComeName.setText(bean.getOrgName());

            // The friend check comes first, so an existing friend never sees the button; it is
            // also hidden on the current user's own posts, and shown for any other isFriend value,
            // including a pending "0".
            if (bean.getIsFriend().equals("1")){
                ivAddUser.setVisibility(View.GONE);
            }
            else if (bean.getCreateUid().equals(GlobalKt.getUserId())){
                ivAddUser.setVisibility(View.GONE);
            }
            else{
                ivAddUser.setVisibility(View.VISIBLE);
            }

            // Repeated fast clicks on these listeners are filtered by FastClickBlockAspect
            ivAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 makes handleLogic show only the add-friend option.
                    showPopTopWithDarkBg(v,bean,1);
                }
            });
        }
        else{
            // Any other org-act type means the organization itself posted, so its logo and name
            // fill the header and the llMsgType strip is hidden.
            llMsgType.setVisibility(View.GONE);
            if (bean.getAuthStatus() == 2) {
                vOrgCertification.setVisibility(View.VISIBLE);
            } else {
                vOrgCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getOrgUrl(), ivComeHead);
            tvUserName.setText(bean.getOrgName());
            ivAddUser.setVisibility(View.GONE);

            // Only "1" (already a member) hides the button; any other value, including a pending
            // "0", shows it, and the popup then reports the pending state.
            if (bean.getJoinOrgStatus().equals("1")){
                ivAddUser.setVisibility(View.GONE);
            }
            else{
                ivAddUser.setVisibility(View.VISIBLE);
            }

            ivAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 makes handleLogic show the join and follow options.
                    showPopTopWithDarkBg(v,bean,2);
                }
            });
        }



        // The server time is expected as "yyyy-MM-dd HH:mm:ss" and is redisplayed as month and day
        // with Chinese unit characters plus hour and minute.
        tvContentTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        tvSeeNums.setText(String.valueOf(bean.getSeeNumber()));
        tvCommentNum.setText(String.valueOf(bean.getCommentsNumber()));
        tvShared.setText(String.valueOf(bean.getSharesNumber()));

        // Each known message type adds a label prefix; only type "3" hides the comment count, and
        // an unmatched type leaves the prefix empty and does not change llCommentNum's visibility.
        String type = "";
        if (StringUtil.equals(bean.getMessageType(), "1")) {
            type = "资讯•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(bean.getMessageType(), "3")) {
            type = "通知•";
            llCommentNum.setVisibility(View.GONE);
        } else if (StringUtil.equals(bean.getMessageType(), "2")) {
            type = "资源•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(bean.getMessageType(), "4")) {
            type = "党建•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(bean.getMessageType(), "6")) {
            type = "商会服务•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(bean.getMessageType(), "7")) {
            type = "协会服务•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (StringUtil.equals(bean.getMessageType(), "8")) {
            type = "法律标准•";
            llCommentNum.setVisibility(View.VISIBLE);
        }
        tvDes.setVisibility(View.GONE);
        // The prefix and the digest are each wrapped by their StringUtil helper, and the joined
        // markup is parsed by Html.fromHtml so each part keeps its own styling.
        tvContent.setText(Html.fromHtml(StringUtil.get2168EBText(type) + StringUtil.getBlack333Text(bean.getNewsDigest())));
    }


    /**
     * handleLogic runs before the popup is built so its options are labelled and wired when shown;
     * the popup drops below the anchor at offsets 10 and 20, and the field is overwritten on each
     * call, so only the latest popup is dismissed by the option handler.
     */
    final void showPopTopWithDarkBg(View view,HomeRecommendMessageBean bean,int type) {
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        //处理popWindow 显示内容
        handleLogic(contentView,bean,type);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissal only logs; no row state depends on it.
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(view, 10, 20);



    }

        /**
         * Type 1 shows only tv_1; any other type shows tv_2, tv_3 and the tv_line1 divider between
         * them.
         */
        private void handleLogic(View contentView,HomeRecommendMessageBean bean,int type){
            TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
            TextView tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
            TextView tv_l1 = (TextView) contentView.findViewById(R.id.tv_line1);
            if (type==1){
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.GONE);
                tv_3.setVisibility(View.GONE);
                tv_l1.setVisibility(View.GONE);
            }
            else{
                tv_1.setVisibility(View.GONE);
                tv_2.setVisibility(View.VISIBLE);
                tv_3.setVisibility(View.VISIBLE);
                tv_l1.setVisibility(View.VISIBLE);
            }

            // Attention status "1" means followed, so the third option offers to unfollow; any
            // other value, such as the "-1" set by cancelAttention, offers to follow.
            if (bean.getAttentionStatus().equals("1")){
                tv_3.setText("取消关注");
            }else{
                tv_3.setText("关注");
            }


            // One listener serves all three options; it closes the popup first so the popup is
            // gone whichever branch runs.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mCustomPopWindow != null) {
                        mCustomPopWindow.dissmiss();
                    }

                    switch(v.getId()) {
                        case R.id.tv_1:
                            // "0" marks a request already sent, which applyFriend sets on success,
                            // so a second tap shows this toast instead of sending again.
                            if (bean.getIsFriend().equals("0")){
                                GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                            }else{
                                applyFriend(bean);
                            }
                            break;
                        case R.id.tv_2:
                            // "0" marks a pending join application; any other value opens the
                            // application screen for this organization.
                            if (bean.getJoinOrgStatus().equals("0")){
                                GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                            }else{
                                ActivityUtil.toApplyJoinOrgActivity(mCxt,bean.getOrgId());
                            }
                            break;
                        case R.id.tv_3:
                            // The status is read when the option is tapped, so a follow or
                            // unfollow that succeeded earlier picks the opposite call next time.
                            if (bean.getAttentionStatus().equals("1")){
                                cancelAttention(bean);
                            }
                            else{
                                addAttention(bean);
                            }
                            break;
                    }
                }
            };
            tv_1.setOnClickListener(listener);
            tv_2.setOnClickListener(listener);
            tv_3.setOnClickListener(listener);

        }


    /**
     * The request is configured inside the builder lambda with a fresh parameter map; each lambda
     * returns null to satisfy the Kotlin function type it implements.
     */
    final void applyFriend(HomeRecommendMessageBean bean){
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendApplyFriend();
            http.setParamsMap(new HashMap());
            http.getParamsMap().put("friendId", bean.getCreateUid());
            http.success(s -> {
                // Only the bean changes; the row's button stays as drawn until the row is bound
                // again, but the next popup tap already sees "0".
                bean.setIsFriend("0");
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            // The failure callback's string is shown to the user unchanged.
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * On success the bean is marked followed and two events are posted, one to reload the user's
     * organizations and one to refresh the home list.
     */
    final void addAttention(HomeRecommendMessageBean bean){
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap());
            http.getParamsMap().put("orgId", bean.getOrgId());
            http.success(s -> {
                bean.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Mirrors addAttention with the cancel URL; success stores "-1", which handleLogic treats as
     * not followed.
     */
    final void cancelAttention(HomeRecommendMessageBean bean){
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap());
            http.getParamsMap().put("orgId", bean.getOrgId());
            http.success(s -> {
                bean.setAttentionStatus("-1");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }


}
