/*
 * Binds each recommended policy item of a multi-item list to its row layout and runs the add menu
 * that opens from the row. onBindViewHolder picks one of two layouts from the bean's orgActType.
 * For "1" it shows the creating user first, puts the organization in a secondary strip and wires
 * PersonAddClickListener. Otherwise it shows the organization and wires OrgAddClickListener.
 * Either listener, after a fast-click check, calls showPopTopWithDarkBg, whose handleLogic chooses
 * the menu entries and hooks them to MenuEntryClickListener. That listener dismisses the popup
 * held in mCustomPopWindow, then calls applyFriend, addAttention or cancelAttention, or opens the
 * join page, and the network callbacks update the same bean that later popups read.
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
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.HomeRecommendPolicyBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.StringUtil;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class RecommendPolicyManager<T extends HomeRecommendPolicyBean> extends BaseViewHolderManager<T> {

    /**
     * Context used to inflate and build the popup and to open the join-organization page; the
     * avatar and strip taps use the bean's own getContext instead.
     */
    Context mCxt;

    public RecommendPolicyManager(Context context) {
        mCxt = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_home_policy_item;
    }

    /**
     * Rows are recycled, so each visibility below is set on both sides of its branch and a row
     * does not keep what the previous bean showed.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, @NonNull final T t) {
        final ImageView ivOrg = getView(baseViewHolder, R.id.ivOrg);
        final ImageView ivContent = getView(baseViewHolder, R.id.ivContent);
        TextView tvName = getView(baseViewHolder, R.id.tvName);
        View vCertification = getView(baseViewHolder, R.id.vCertification);
        TextView tvTime = getView(baseViewHolder, R.id.tvTime);
        TextView tvDes = getView(baseViewHolder, R.id.tvDes);
        TextView tvTitle = getView(baseViewHolder, R.id.tvTitle);
        TextView tvSeeNumber = getView(baseViewHolder, R.id.tvSeeNumber);
        TextView tvCommentsNumber = getView(baseViewHolder, R.id.tvCommentsNumber);
        TextView tvSharesNumber = getView(baseViewHolder, R.id.tvSharesNumber);
        TextView tvShared = getView(baseViewHolder, R.id.tvShared);
        LinearLayout llCommentNum = getView(baseViewHolder, R.id.llCommentNum);
        LinearLayout llMsgType = getView(baseViewHolder, R.id.llMsgType);
        ImageView ivComePhoto = getView(baseViewHolder, R.id.ivComePhoto);
        TextView tvComeName = getView(baseViewHolder, R.id.tvComeName);
        View vComeCertification = getView(baseViewHolder, R.id.vComeCertification);
        final ImageView ivAddUser = getView(baseViewHolder, R.id.ivAddUser);

        // The avatar tap follows the row's mode: in mode "1" the avatar shows the creator, so it
        // opens that user's card with createUid and userName; otherwise it opens organization
        // detail.
        ivOrg.setOnClickListener(view -> {
            if (StringUtil.equals(t.getOrgActType(), "1")) {
                ActivityUtil.toUserCard(t.getContext(), t.getCreateUid(), t.getUserName());
            } else {
                ActivityUtil.toOrgDetail(t.getContext(), t.getOrgId(), t.getOrgType(), t.getH5URL());
            }
        });
        // The strip is visible only in mode "1", where it shows the organization, so this tap
        // opens organization detail.
        llMsgType.setOnClickListener(view -> ActivityUtil.toOrgDetail(t.getContext(), t.getOrgId(), t.getOrgType(), t.getH5URL()));

        // The image shows only when the URL is non-null and at least 10 characters long; a null or
        // shorter value hides the view.
        if (t.getImageUrl() != null && t.getImageUrl().length() >= 10) {
            ivContent.setVisibility(View.VISIBLE);
            GlobalKt.showImgDefault(t.getImageUrl(), ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
        }

        // Mode "1": the avatar and name come from the creating user, the organization's photo and
        // name move into llMsgType, and the top-level badge is hidden while authStatus 2 turns on
        // the badge beside the organization.
        if (StringUtil.equals(t.getOrgActType(), "1")) {
            llMsgType.setVisibility(View.VISIBLE);
            vCertification.setVisibility(View.GONE);
            if (t.getAuthStatus() == 2) {
                vComeCertification.setVisibility(View.VISIBLE);
            } else {
                vComeCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(t.getUserUrl(), ivOrg);
            tvName.setText(t.getUserName());
            GlobalKt.showImg(t.getOrgUrl(), ivComePhoto);
            tvComeName.setText(t.getOrgName());
            // The add button is hidden when the two users are already friends or when the creator
            // is the signed-in user; getIsFriend and getCreateUid must be non-null because equals
            // is called on them.
            if (t.getIsFriend().equals("1")) {
                ivAddUser.setVisibility(View.GONE);
            } else {
                if (t.getCreateUid().equals(GlobalKt.getUserId())) {
                    ivAddUser.setVisibility(View.GONE);
                } else {
                    ivAddUser.setVisibility(View.VISIBLE);
                }
            }
            // A new listener is made on each bind and captures this bean, so a recycled row's
            // button acts on the current item.
            ivAddUser.setOnClickListener(new PersonAddClickListener(this, t));
        } else {
            // Organization mode: the strip is hidden and the top-level badge shows when authStatus
            // is 2.
            llMsgType.setVisibility(View.GONE);
            if (t.getAuthStatus() == 2) {
                vCertification.setVisibility(View.VISIBLE);
            } else {
                vCertification.setVisibility(View.GONE);
            }
            GlobalKt.showImg(t.getOrgUrl(), ivOrg);
            tvName.setText(t.getOrgName());
            // The button ends up hidden only when joinOrgStatus is "1"; a pending "0" still shows
            // it, and the menu answers that case with a toast.
            ivAddUser.setVisibility(View.GONE);
            if (t.getJoinOrgStatus().equals("1")) {
                ivAddUser.setVisibility(View.GONE);
            } else {
                ivAddUser.setVisibility(View.VISIBLE);
            }
            ivAddUser.setOnClickListener(new OrgAddClickListener(this, t));
        }

        // Parses createTime with the full year-month-day time pattern and shows only month, day,
        // hour and minute.
        tvTime.setText(DateUtils.str2Str(t.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
        tvCommentsNumber.setText(String.valueOf(t.getSeeNumber()));
        tvSharesNumber.setText(String.valueOf(t.getCommentsNumber()));
        tvShared.setText(String.valueOf(t.getSharesNumber()));
        // Only type 4 gets a prefix; for any other type typStr stays empty and the title is only
        // the digest.
        String typStr = "";
        if (t.getType() == 4) {
            typStr = "政府要闻•";
        }
        // The description view is hidden on each bind and the digest is shown in the title
        // instead.
        tvDes.setVisibility(View.GONE);
        // Both helper results are joined and parsed as HTML, so the prefix and the digest render
        // as one line of text.
        tvTitle.setText(Html.fromHtml(StringUtil.get2168EBText(typStr) + StringUtil.getBlack333Text(t.getNewsDigest())));
    }

    /**
     * Holds the latest popup built by showPopTopWithDarkBg; each call replaces it, and
     * MenuEntryClickListener dismisses it before handling a choice. It stays null until the first
     * popup is shown.
     */
    CustomPopWindow mCustomPopWindow;

    /**
     * 显示指定pop
     */
    final void showPopTopWithDarkBg(final View view, final HomeRecommendPolicyBean t, final int type) { // type为1个人 type为2组织
        // The type argument only reaches handleLogic: 1 comes from PersonAddClickListener and 2
        // from OrgAddClickListener. The popup opens below the tapped button, offset by 10 and 20.
        final View contentView = LayoutInflater.from(mCxt).inflate(R.layout.layout_popup_add_user_more, null);
        handleLogic(contentView, t, type);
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
                .showAsDropDown(view, 10, 20);
    }

    /**
     * pop处理相应的业务逻辑
     */
    private void handleLogic(View contentView, final HomeRecommendPolicyBean t, final int type) {
        // Type 1 shows only tv_1, the friend request. Any other type shows tv_2 and tv_3 with the
        // separator, which MenuEntryClickListener maps to join and follow.
        TextView tv_1 = contentView.findViewById(R.id.tv_1);
        TextView tv_2 = contentView.findViewById(R.id.tv_2);
        TextView tv_3 = contentView.findViewById(R.id.tv_3);
        TextView tv_line1 = contentView.findViewById(R.id.tv_line1);
        if (type == 1) {
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.GONE);
            tv_3.setVisibility(View.GONE);
            tv_line1.setVisibility(View.GONE);
        } else {
            tv_1.setVisibility(View.GONE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.VISIBLE);
            tv_line1.setVisibility(View.VISIBLE);
        }

        // The label comes from the bean's current attentionStatus. addAttention sets it to "1" and
        // cancelAttention to "-1", so reopening the popup after a change offers the opposite
        // action.
        if (t.getAttentionStatus().equals("1")) {
            tv_3.setText("取消关注");
        } else {
            tv_3.setText("关注");
        }

        // One listener serves all three entries and tells them apart by view id.
        View.OnClickListener onClickListener = new MenuEntryClickListener(this, t);
        tv_1.setOnClickListener(onClickListener);
        tv_2.setOnClickListener(onClickListener);
        tv_3.setOnClickListener(onClickListener);
    }

    /**
     * 申请好友
     */
    final void applyFriend(HomeRecommendPolicyBean t) {
        // Sends the creator's id as friendId. On success only the in-memory bean changes: isFriend
        // becomes "0", so the next tap on tv_1 shows the pending toast instead of sending again,
        // and the row's button stays as it is until the row is rebound. On failure the message is
        // shown as a toast.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getMyfriendApplyFriend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("friendId", t.getCreateUid()); // 要请求好友的Id

            http.success(success -> {
                t.setIsFriend("0");//0等待审核，1已通过
                GlobalKt.showToast("您的好友申请已发送");
                return null;
            });
            http.fail(fail -> {
                GlobalKt.showToast(fail);
                return null;
            });

            // The callbacks are Kotlin functions returning Unit, so each Java lambda returns null.
            return null;
        });
    }

    /**
     * 关注组织
     */
    final void addAttention(HomeRecommendPolicyBean t) {
        // Follows the organization by orgId. On success it sets the bean's attentionStatus to "1"
        // and posts two events so that screens listening for the my-organizations and home-list
        // messages can reload.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getAddAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", t.getOrgId()); // 组织id

            http.success(success -> {
                t.setAttentionStatus("1");
                GlobalKt.showToast("您已成功关注此组织");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(fail -> {
                GlobalKt.showToast(fail);
                return null;
            });

            return null;
        });
    }

    /**
     * 取消关注组织
     */
    final void cancelAttention(HomeRecommendPolicyBean t) {
        // Works like addAttention but sets attentionStatus to "-1". handleLogic treats that like
        // any value other than "1" and labels tv_3 as follow again.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getCancelAttention();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", t.getOrgId()); // 组织id

            http.success(success -> {
                t.setAttentionStatus("-1");
                GlobalKt.showToast("成功取消关注");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                return null;
            });
            http.fail(fail -> {
                GlobalKt.showToast(fail);
                return null;
            });

            return null;
        });
    }

    /**
     * Listener for the add button in user mode; it keeps the manager and bean and, once the
     * fast-click check passes, opens the popup with type 1.
     */
    static class PersonAddClickListener implements View.OnClickListener {
        /**
         * Static description of onClick, built once in the static block and reused for each
         * click's join point.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final RecommendPolicyManager manager;
        final HomeRecommendPolicyBean bean;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("RecommendPolicyManager.java", PersonAddClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RecommendPolicyManager$PersonAddClickListener",
                            "android.view.View", "v", "", "void"), 108);
        }

        PersonAddClickListener(final RecommendPolicyManager manager, final HomeRecommendPolicyBean bean) {
            this.manager = manager;
            this.bean = bean;
        }

        @Override
        public void onClick(final View view) {
            // Builds a join point whose one argument is the clicked view; blockFastClick reads
            // that argument back to compare it with the last view.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            blockFastClick(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 同一视图在最小间隔内的重复点击被忽略，点击其他视图则立即响应
        private static void blockFastClick(PersonAddClickListener listener, View view, FastClickBlockAspect aspect,
                ProceedingJoinPoint joinPoint) {
            // Example: with a minimum delay of 500 ms and a last click at 1000, a click at 1600
            // passes (600 > 500) and runs. A click at 1300 fails that test. It still runs if no
            // last view is stored or it was on another view, and it is dropped if it was on the
            // same view. A gap exactly equal to the delay also fails, since the test is strict.
            // Both accepted paths store this time and view.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                // Here the action runs before the time and view are stored; in the else branch
                // they are stored first, and the stored values end up the same.
                performClick(listener, view);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                performClick(listener, view);
            }
        }

        private static void performClick(PersonAddClickListener listener, View view) {
            // Type 1 makes handleLogic show only the friend request entry.
            listener.manager.showPopTopWithDarkBg(view, listener.bean, 1);
        }
    }

    /**
     * Add-button listener for organization mode, with the same fast-click gate as
     * PersonAddClickListener; it opens the popup with type 2.
     */
    static class OrgAddClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final RecommendPolicyManager manager;
        final HomeRecommendPolicyBean bean;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("RecommendPolicyManager.java", OrgAddClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RecommendPolicyManager$OrgAddClickListener",
                            "android.view.View", "v", "", "void"), 131);
        }

        OrgAddClickListener(final RecommendPolicyManager manager, final HomeRecommendPolicyBean bean) {
            this.manager = manager;
            this.bean = bean;
        }

        @Override
        public void onClick(final View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            blockFastClick(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 同一视图在最小间隔内的重复点击被忽略，点击其他视图则立即响应
        private static void blockFastClick(OrgAddClickListener listener, View view, FastClickBlockAspect aspect,
                ProceedingJoinPoint joinPoint) {
            // Reads and writes the same last time and view through the aspect from aspectOf as the
            // other listeners do. A click here soon after one on another listener's view therefore
            // still runs, because the views differ.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                performClick(listener, view);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                performClick(listener, view);
            }
        }

        private static void performClick(OrgAddClickListener listener, View view) {
            // Type 2 makes handleLogic show the join and follow entries.
            listener.manager.showPopTopWithDarkBg(view, listener.bean, 2);
        }
    }

    /**
     * Handles taps on the three popup entries; bean is the item whose add button opened the popup.
     */
    static class MenuEntryClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final RecommendPolicyManager manager;
        final HomeRecommendPolicyBean bean;

        static {
            initStaticPart();
        }

        private static void initStaticPart() {
            Factory factory = new Factory("RecommendPolicyManager.java", MenuEntryClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.britetia.adapter.RecommendPolicyManager$MenuEntryClickListener",
                            "android.view.View", "v", "", "void"), 217);
        }

        MenuEntryClickListener(final RecommendPolicyManager manager, final HomeRecommendPolicyBean bean) {
            this.manager = manager;
            this.bean = bean;
        }

        @Override
        public void onClick(final View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            blockFastClick(this, view, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // 同一视图在最小间隔内的重复点击被忽略，点击其他视图则立即响应
        private static void blockFastClick(MenuEntryClickListener listener, View view, FastClickBlockAspect aspect,
                ProceedingJoinPoint joinPoint) {
            // Each entry is its own view, so tapping a second entry within the delay still runs,
            // while a quick second tap on the same entry is dropped.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis
                    - FastClickBlockAspect.getLastClickTime(aspect)
                    > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                performClick(listener, view);
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect)
                    == null
                    || FastClickBlockAspect.getLastView(aspect)
                    != joinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect,
                        currentTimeMillis);
                FastClickBlockAspect.setLastView(aspect,
                        (View) joinPoint.getArgs()[0]);
                performClick(listener, view);
            }
        }

        private static void performClick(MenuEntryClickListener listener, View view) {
            // The popup is dismissed first, so it closes for every choice, including those that
            // only show a toast.
            if (listener.manager.mCustomPopWindow != null) {
                listener.manager.mCustomPopWindow.dissmiss();
            }
            switch (view.getId()) {
                case R.id.tv_1: {
                    // isFriend "0" means a request is already pending, so only a toast is shown;
                    // any other value sends a new request.
                    if (listener.bean.getIsFriend().equals("0")) {
                        GlobalKt.showToast("您已申请添加对方好友，对方正在审核中");
                        break;
                    }
                    listener.manager.applyFriend(listener.bean);
                    break;
                }
                case R.id.tv_2: {
                    // joinOrgStatus "0" means an application is pending; otherwise the join form
                    // opens with the organization id.
                    if (listener.bean.getJoinOrgStatus().equals("0")) {
                        GlobalKt.showToast("您已提交加入申请，请耐心等待组织管理员审核");
                        break;
                    }
                    ActivityUtil.toApplyJoinOrgActivity(listener.manager.mCxt, listener.bean.getOrgId());
                    break;
                }
                case R.id.tv_3: {
                    // attentionStatus "1" means the organization is followed, so the tap unfollows
                    // it; any other value follows it.
                    if (listener.bean.getAttentionStatus().equals("1")) {
                        listener.manager.cancelAttention(listener.bean);
                        break;
                    }
                    listener.manager.addAttention(listener.bean);
                    break;
                }
            }
        }
    }
}
