/*
 * Binds one home-feed news item to the notice layout and runs the small pop-up menu for friend
 * requests, joining an organization, and following or unfollowing it. onBindViewHolder chooses
 * between a person-posted layout (orgActType "1") and an organization-posted layout, fills in
 * text, images and counters, and wires the add button to showPopTopWithDarkBg in menu mode 1 or 2.
 * handleLogic sets up the menu for that mode and sends taps to applyFriend, addAttention,
 * cancelAttention or the join-application screen. On success, the network calls update the bean's
 * status strings, so later binds and menu taps see the new state.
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
import com.britetia.bean.HomeAttentionNewsBean;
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
 * Item manager for the news item type; the caller's Context is kept for inflating and showing the
 * pop-up menu.
 */
public class NewsManager<T extends HomeAttentionNewsBean> extends BaseViewHolderManager<T> {

    Context mCxt;
    /**
     * Holds the most recently shown menu so a tap inside it can dismiss it; each call to
     * showPopTopWithDarkBg replaces it.
     */
    CustomPopWindow mCustomPopWindow;

    public NewsManager(Context context) {
        this.mCxt = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_notice_item;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull final T bean) {
        ImageView ivComePic = getView(holder, R.id.ivComePic);
        ImageView ivContent = getView(holder, R.id.ivContent);
        TextView tvName = getView(holder, R.id.tvName);
        View vCertification = getView(holder, R.id.vCertification);
        TextView tvTime = getView(holder, R.id.tvTime);
        TextView tvDes = getView(holder, R.id.tvDes);
        TextView tvShowmore = getView(holder, R.id.tvShowmore);
        TextView tvMessage = getView(holder, R.id.tvMessage);
        TextView tvLike = getView(holder, R.id.tvLike);
        TextView tvContent = getView(holder, R.id.tvContent);
        TextView tvShared = getView(holder, R.id.tvShared);
        LinearLayout llCommentNum = getView(holder, R.id.llCommentNum);
        LinearLayout llMsgType = getView(holder, R.id.llMsgType);
        ImageView ivComePhoto = getView(holder, R.id.ivComePhoto);
        TextView tvComeName = getView(holder, R.id.tvComeName);
        View vComeCertification = getView(holder, R.id.vComeCertification);
        TextView tvShowLine = getView(holder, R.id.tvShowLine);
        tvShowLine.setVisibility(View.VISIBLE);
        ImageView ivAddUser = getView(holder, R.id.ivAddUser);
        // Both certification badges start hidden, so only the matching branch below can show one.
        vCertification.setVisibility(View.GONE);
        vComeCertification.setVisibility(View.GONE);
        // The avatar opens the poster's user card for person-posted items (orgActType "1") and the
        // organization detail page otherwise; the bean is captured per bind.
        ivComePic.setOnClickListener(view -> {
            if (StringUtil.equals(bean.getOrgActType(), "1")) {
                ActivityUtil.toUserCard(bean.getContext(), bean.getCreateUid(), bean.getUserName());
            } else {
                ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
            }
        });
        llMsgType.setOnClickListener(view -> {
            ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
        });
        // The poster image is shown only when the string is non-null and at least 10 characters
        // long; an empty or short value hides the image view.
        if (bean.getPoster() != null && bean.getPoster().length() >= 10) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(bean.getPoster(), ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
        }
        // Person-posted item: the avatar and name are the user's, and the llMsgType row shows the
        // organization, with its badge when authStatus is 2.
        if (StringUtil.equals(bean.getOrgActType(), "1")) {
            llMsgType.setVisibility(View.VISIBLE);
            if (bean.getAuthStatus() == 2) {
                vComeCertification.setVisibility(View.VISIBLE);
            } else {
                vComeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getUserUrl(), ivComePic);
            tvName.setText(bean.getUserName());
            GlobalKt.showImg(bean.getOrgUrl(), ivComePhoto);
            tvComeName.setText(bean.getOrgName());
            // The add button is hidden when isFriend is "1" or when the poster is the signed-in
            // user. Otherwise it is shown, including the pending value "0" that applyFriend sets.
            if (bean.getIsFriend().equals("1")) {
                ivAddUser.setVisibility(View.GONE);
            } else {
                if (bean.getCreateUid().equals(GlobalKt.getUserId())) {
                    ivAddUser.setVisibility(View.GONE);
                } else {
                    ivAddUser.setVisibility(View.VISIBLE);
                }
            }
            ivAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopTopWithDarkBg(v, bean, 1);
                }
            });
        } else {
            llMsgType.setVisibility(View.GONE);
            if (bean.getAuthStatus() == 2) {
                vCertification.setVisibility(View.VISIBLE);
            } else {
                vCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getOrgUrl(), ivComePic);
            tvName.setText(bean.getOrgName());
            if (bean.getJoinOrgStatus().equals("1")) {
                ivAddUser.setVisibility(View.GONE);
            } else {
                ivAddUser.setVisibility(View.VISIBLE);
            }
            ivAddUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopTopWithDarkBg(v, bean, 2);
                }
            });

        }
        // Reformats the stored timestamp from full date-time into a month/day hour:minute label.
        tvTime.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        tvMessage.setText(String.valueOf(bean.getApplyNum()));
        // tvLike shows the comment count and tvMessage the apply count, as assigned here.
        tvLike.setText(String.valueOf(bean.getComments()));
        tvShared.setText(String.valueOf(bean.getShare()));
        tvContent.setText(bean.getContent());
        // The prefix comes from actType. Notices hide the comment-count row, and the other listed
        // types show it. An unmatched type leaves the prefix empty and does not change the row's
        // visibility.
        String type = "";
        if (bean.getActType() == GlobalKt.getTYPE_NEWS()) {
            type = "资讯•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (bean.getActType() == GlobalKt.getTYPE_NOTICE()) {
            type = "通知•";
            llCommentNum.setVisibility(View.GONE);
        } else if (bean.getActType() == GlobalKt.getTYPE_REQUIRE()) {
            type = "资源•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (bean.getActType() == GlobalKt.getTYPE_PARTY_BUILDING()) {
            type = "党建•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (bean.getActType() == GlobalKt.getTYPE_SH_SERVICE()) {
            type = "商会服务•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (bean.getActType() == GlobalKt.getTYPE_XH_SERVICE()) {
            type = "协会服务•";
            llCommentNum.setVisibility(View.VISIBLE);
        } else if (bean.getActType() == GlobalKt.getTYPE_XH_lAW()) {
            type = "法律标准•";
            llCommentNum.setVisibility(View.VISIBLE);
        }
        tvDes.setVisibility(View.GONE);
        // The prefix and topic are each wrapped by StringUtil helpers into HTML and rendered
        // together with Html.fromHtml, so the two parts can be styled separately.
        tvShowmore.setText(Html.fromHtml(StringUtil.get2168EBText(type) + StringUtil.getBlack333Text(bean.getTopic())));
    }

    /**
     * Inflates a new menu view, configures it for the given mode, then builds the pop-up and shows
     * it 10 px right of and 20 px below the tapped view's bottom-left corner.
     */
    final void showPopTopWithDarkBg(View v, HomeAttentionNewsBean bean, int type) {
        View inflate = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        handleLogic(inflate, bean, type);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(inflate)
                .enableBackgroundDark(false)
                .setBgDarkAlpha(0.7f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(v, 10, 20);
    }

    /**
     * Mode 1 shows only the friend-request entry. Any other mode shows the join and follow entries
     * with a divider. The follow entry's label reflects whether attentionStatus is "1".
     */
    private void handleLogic(View contentView, HomeAttentionNewsBean bean, int type) {
        TextView tv1 = contentView.findViewById(R.id.tv_1);
        TextView tv2 = contentView.findViewById(R.id.tv_2);
        TextView tv3 = contentView.findViewById(R.id.tv_3);
        TextView tv_line1 = contentView.findViewById(R.id.tv_line1);
        if (type == 1) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv_line1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.VISIBLE);
        }
        if (bean.getAttentionStatus().equals("1"))
            tv3.setText("取消关注");
        else
            tv3.setText("关注");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before dispatching, so every entry closes it even if it
                // only shows a toast.
                if (mCustomPopWindow != null)
                    mCustomPopWindow.dissmiss();
                switch (v.getId()) {
                    case R.id.tv_1://申请好友
                        // "0" is the pending state that applyFriend sets, so a second request only
                        // shows a waiting message.
                        if (bean.getIsFriend().equals("0")) {
                            GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                        } else {
                            applyFriend(bean);
                        }
                        break;
                    case R.id.tv_2://申请加入
                        // A joinOrgStatus of "0" is treated as an application awaiting review; any
                        // other value opens the application screen for this organization.
                        if (bean.getJoinOrgStatus().equals("0"))
                            GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                        else
                            ActivityUtil.toApplyJoinOrgActivity(mCxt, bean.getOrgId());
                        break;
                    case R.id.tv_3://关注
                        // The label and the action both use attentionStatus, so a tap on "取消关注"
                        // unfollows and a tap on "关注" follows.
                        if (bean.getAttentionStatus().equals("1"))
                            cancelAttention(bean);
                        else
                            addAttention(bean);
                        break;
                }
            }
        };
        tv1.setOnClickListener(onClickListener);
        tv2.setOnClickListener(onClickListener);
        tv3.setOnClickListener(onClickListener);
    }

    /**
     * Sends the poster's createUid as friendId. On success the bean is marked pending ("0"), and
     * on failure the server message is shown as a toast. The lambdas return null to satisfy the
     * Unit-returning function types of the HTTP helper.
     */
    final void applyFriend(HomeAttentionNewsBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendApplyFriend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", bean.getCreateUid());
            http.success(data -> {
                bean.setIsFriend("0");
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    /**
     * Follows the organization by orgId. On success it marks the bean as followed and posts two
     * events so other screens reload the user's organization list and the home list.
     */
    final void addAttention(HomeAttentionNewsBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", bean.getOrgId());
            http.success(data -> {
                bean.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }

    final void cancelAttention(HomeAttentionNewsBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", bean.getOrgId());
            http.success(data -> {
                GlobalKt.showToast("成功取消关注");
                // "-1" is any value other than "1", which makes the menu offer following again on
                // the next tap.
                bean.setAttentionStatus("-1");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(message -> {
                GlobalKt.showToast(message);
                return null;
            });
            return null;
        });
    }
}
