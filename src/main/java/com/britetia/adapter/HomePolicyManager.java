/*
 * Binds one home-feed policy item, a `HomeAttentionPolicyBean`, into a recycled row and offers a
 * small popup menu for social actions on its author. `onBindViewHolder` branches on `orgActType`:
 * "1" shows a user as author with the organisation in a secondary strip, and anything else shows
 * the organisation itself. The add button's listener calls `showPopTopWithDarkBg`, which inflates
 * the menu, wires it through `handleLogic`, then builds the window and keeps it in
 * `mCustomPopWindow` so a menu tap can dismiss it. Menu actions send HTTP requests that update
 * flags on the bean and post `EventBus` refresh events.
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
import com.britetia.bean.HomeAttentionPolicyBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class HomePolicyManager<T extends HomeAttentionPolicyBean> extends BaseViewHolderManager<T> {

    /**
     * Context used to inflate the popup, build the window and start the join-organisation screen.
     */
    Context mCxt;

    /**
     * Most recently shown popup; each `showPopTopWithDarkBg` call overwrites it, and
     * `handleLogic`'s listener dismisses whatever it holds when a menu item is tapped.
     */
    CustomPopWindow mCustomPopWindow;

    public HomePolicyManager(Context context) {
        mCxt = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_policy_item;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull T bean) {
        ImageView img = (ImageView) getView(holder, R.id.iv_photo);
        ImageView contentImg = (ImageView) getView(holder, R.id.ivContent);
        TextView name = (TextView) getView(holder, R.id.tv_name);
        View certification = getView(holder, R.id.vCertification);
        TextView time = (TextView) getView(holder, R.id.tv_time);
        TextView des = (TextView) getView(holder, R.id.tvDes);
        TextView topic = (TextView) getView(holder, R.id.tv_topic);
        TextView content = (TextView) getView(holder, R.id.tv_content);
        TextView applyNumTv = (TextView) getView(holder, R.id.tv_apply_num);
        TextView commentNumTv = (TextView) getView(holder, R.id.tv_comment_num);
        TextView sharedTv = (TextView) getView(holder, R.id.tvShared);
        LinearLayout commentNumBtn = (LinearLayout) getView(holder, R.id.llCommentNum);
        LinearLayout msgType = (LinearLayout) getView(holder, R.id.llMsgType);
        ImageView comePhoto = (ImageView) getView(holder, R.id.ivComePhoto);
        TextView comeName = (TextView) getView(holder, R.id.tvComeName);
        View comeCertification = getView(holder, R.id.vComeCertification);
        TextView showLine = (TextView) getView(holder, R.id.tvShowLine);
        // Rows are recycled, so every view whose state differs between items is set explicitly on
        // each bind.
        showLine.setVisibility(View.VISIBLE);
        ImageView addUser = (ImageView) getView(holder, R.id.ivAddUser);
        // Both badges are reset first because each branch below sets only one of them; without
        // this an org row could keep the second badge left visible by an earlier user row.
        certification.setVisibility(View.GONE);
        comeCertification.setVisibility(View.GONE);
        // A user-authored item ("1") opens that user's card; any other value opens the
        // organisation detail page.
        img.setOnClickListener(v -> {
            if (StringUtil.equals(bean.getOrgActType(), "1")) {
                ActivityUtil.toUserCard(bean.getContext(), bean.getCreateUid(), bean.getUserName());
                return;
            }
            ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL());
        });
        // The secondary strip always leads to the organisation, even in the user-authored layout.
        msgType.setOnClickListener(v -> ActivityUtil.toOrgDetail(bean.getContext(), bean.getOrgId(), bean.getOrgType(), bean.getH5URL()));
        // A poster shorter than 10 characters is treated as absent, so an empty or 9-character
        // value hides the image.
        if (bean.getPoster() != null && bean.getPoster().length() >= 10) {
            contentImg.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(bean.getPoster(), contentImg);
        } else {
            contentImg.setVisibility(View.GONE);
        }
        // User-authored layout: the user's avatar and name go in the main slot, and the
        // organisation's go in the strip.
        if (StringUtil.equals(bean.getOrgActType(), "1")) {
            msgType.setVisibility(View.VISIBLE);
            if (bean.getAuthStatus() == 2) {
                comeCertification.setVisibility(View.VISIBLE);
            } else {
                comeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getUserUrl(), img);
            name.setText(bean.getUserName());
            GlobalKt.showImg(bean.getOrgUrl(), comePhoto);
            comeName.setText(bean.getOrgName());
            // `getIsFriend()` and `getCreateUid()` must be non-null here because `equals` is
            // called on them. The button is hidden for an existing friend ("1") or for the current
            // user's own post.
            if (bean.getIsFriend().equals("1")) {
                addUser.setVisibility(View.GONE);
            } else if (bean.getCreateUid().equals(GlobalKt.getUserId())) {
                addUser.setVisibility(View.GONE);
            } else {
                addUser.setVisibility(View.VISIBLE);
            }
            // Menu type 1 shows only the friend-request entry.
            addUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopTopWithDarkBg(v, bean, 1);
                }
            });

        } else {
            // Organisation-authored layout: the strip is hidden and the badge follows the
            // organisation's auth status.
            msgType.setVisibility(View.GONE);
            if (bean.getAuthStatus() == 2) {
                certification.setVisibility(View.VISIBLE);
            } else {
                certification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(bean.getOrgUrl(), img);
            name.setText(bean.getOrgName());
            // "1" is treated as already joined, so no join option is offered. `getJoinOrgStatus()`
            // must be non-null.
            if (bean.getJoinOrgStatus().equals("1")) {
                addUser.setVisibility(View.GONE);
            } else {
                addUser.setVisibility(View.VISIBLE);
            }
            // Menu type 2 shows the join and follow entries.
            addUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopTopWithDarkBg(v, bean, 2);
                }
            });

        }

        // This runs after both branches, so the add button ends up hidden for every item whatever
        // the branches chose.
        addUser.setVisibility(View.GONE);
        // Reformats the stored "yyyy-MM-dd HH:mm:ss" text into a month-day-time label, dropping
        // the year and seconds.
        time.setText(DateUtils.str2Str(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        applyNumTv.setText(String.valueOf(bean.getApplyNum()));
        commentNumTv.setText(String.valueOf(bean.getComments()));
        sharedTv.setText(String.valueOf(bean.getShare()));
        content.setText(bean.getContent());
        String type = "";
        // Restored to visible on each bind because a recycled type-8 row may have hidden it.
        commentNumBtn.setVisibility(View.VISIBLE);
        // Type 8 items get a fixed news-label prefix and no comment button.
        if (bean.getType() == 8) {
            type = "政府要闻•";
            commentNumBtn.setVisibility(View.GONE);
        }
        des.setVisibility(View.GONE);
        // Joins the prefix, which is empty unless the type is 8, with the topic, each wrapped by a
        // `StringUtil` helper, and renders the combined markup with `Html.fromHtml`.
        topic.setText(Html.fromHtml(StringUtil.get2168EBText(type) + StringUtil.getBlack333Text(bean.getTopic())));
    }

    /**
     * The menu must be inflated and wired before the window is built. The popup appears below the
     * anchor, offset by 10 px horizontally and 20 px vertically.
     */
    final void showPopTopWithDarkBg(View view, HomeAttentionPolicyBean bean, int type) {
        View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        //处理popWindow 显示内容
        handleLogic(contentView, bean, type);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mCxt)
                .setView(contentView)
                .enableBackgroundDark(false)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)// 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAsDropDown(view, 10, 20);
    }

    /**
     * Shows the entries for the given menu type and attaches one shared listener. Statuses are
     * read each time the menu is built, so changes made by earlier requests show on the next open.
     */
    private void handleLogic(View contentView, HomeAttentionPolicyBean bean, int type) {
        TextView tv_1 = (TextView) contentView.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) contentView.findViewById(R.id.tv_2);
        TextView tv_3 = (TextView) contentView.findViewById(R.id.tv_3);
        TextView tvLine1 = (TextView) contentView.findViewById(R.id.tv_line1);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the menu before acting, so the toast or next screen is not covered by
                // it.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_1:
                        // "0" means a request is already pending, which `applyFriend` sets on
                        // success, so a second tap shows a notice instead of resending.
                        if (bean.getIsFriend().equals("0")) {
                            GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                        } else {
                            applyFriend(bean);
                        }
                        break;
                    case R.id.tv_2:
                        // "0" means a join application is awaiting review. Any other value opens
                        // the application screen.
                        if (bean.getJoinOrgStatus().equals("0")) {
                            GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                        } else {
                            ActivityUtil.toApplyJoinOrgActivity(mCxt, bean.getOrgId());
                        }
                        break;
                    case R.id.tv_3:
                        // Toggles the follow state: "1" cancels and any other value follows.
                        if (bean.getAttentionStatus().equals("1")) {
                            cancelAttention(bean);
                        } else {
                            addAttention(bean);
                        }
                        break;
                }
            }
        };
        if (type == 1) {
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.GONE);
            tv_3.setVisibility(View.GONE);
            tvLine1.setVisibility(View.GONE);
        } else {
            tv_1.setVisibility(View.GONE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.VISIBLE);
            tvLine1.setVisibility(View.VISIBLE);
        }
        // The label mirrors the same "1" test the listener uses, so the text always names the
        // action a tap will perform.
        if (bean.getAttentionStatus().equals("1")) {
            tv_3.setText("取消关注");
        } else {
            tv_3.setText("关注");
        }
        tv_1.setOnClickListener(listener);
        tv_2.setOnClickListener(listener);
        tv_3.setOnClickListener(listener);

    }

    /**
     * Sends a friend request for the item's creator. On success the bean is marked pending ("0").
     * On failure the server message is shown as a toast.
     */
    final void applyFriend(HomeAttentionPolicyBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendApplyFriend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", bean.getCreateUid());
            //请求成功
            http.success(s -> {
                bean.setIsFriend("0");
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            //请求失败
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            // Each lambda returns `null` to satisfy the Kotlin function type the HTTP builder
            // expects.
            return null;
        });
    }

    /**
     * Follows the item's organisation. On success it marks the bean "1" and posts two events, so
     * the organisation list and home list reload rather than relying on this row being rebound.
     */
    final void addAttention(HomeAttentionPolicyBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", bean.getOrgId());
            //请求成功
            http.success(s -> {
                bean.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            //请求失败
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Unfollows the organisation. Success sets the status to "-1", which is not "1", so the next
     * tap follows again. It then posts the same two refresh events as `addAttention`.
     */
    final void cancelAttention(HomeAttentionPolicyBean bean) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", bean.getOrgId());
            //请求成功
            http.success(s -> {
                GlobalKt.showToast("成功取消关注");
                bean.setAttentionStatus("-1");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            //请求失败
            http.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

}
