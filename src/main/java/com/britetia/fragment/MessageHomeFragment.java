/*
 * Message home screen with a message list in a child fragment and a top card of message
 * categories, each showing a count badge. The type passed to the constructor is kept in the
 * arguments, and only type 1 shows the card and refreshes the badge counts from two endpoints on
 * each resume. Clicks on the category rows and the settings text all go to onClick, which hands
 * them through a shared fast-click guard to handleClickBody; that method chooses the screen to
 * open from the clicked view's id. onCreateView also sets a white status bar with dark icons.
 */
package com.britetia.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.bean.HomeTopMsgBean;
import com.britetia.bean.MsgTypeBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.ui.MsgListFragment;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.LogKt;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.BradgeView;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("ValidFragment")
public class MessageHomeFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout auditMsg;
    private RelativeLayout systemMsg;
    private RelativeLayout reviewMsg;
    private BradgeView auditBradgeView;
    private BradgeView systemBradgeView;
    private BradgeView reviewBradgeView;

    private static final String TAG = "MessageHomeFragment";
    private MsgListFragment msgListFragment;
    private TextView tvMsgSysSetting;
    private View view;

    private CardView cvTopView;
    private RelativeLayout rlDt;
    private BradgeView dtBradgeView;
    /**
     * Set by the constructor, which also keeps it in the arguments so that a fragment the system
     * re-creates reads it back in onViewCreated.
     */
    private int type = 1;

    public MessageHomeFragment() {
    }

    /**
     * Putting type in the arguments is what lets it survive re-creation, since the system calls
     * the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public MessageHomeFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_home, container, false);
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(getActivity());
        //状态栏使用深色文字图标风格
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        StatusBarUtil.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the arguments exist, their value replaces the field; an arguments bundle without
        // the key gives 0, which hides the card and skips the badge loads.
        if (getArguments() != null) type = getArguments().getInt("type");
        auditMsg = (RelativeLayout) view.findViewById(R.id.rl_audit_msg_type);
        systemMsg = (RelativeLayout) view.findViewById(R.id.rl_system_msg_type);
        reviewMsg = (RelativeLayout) view.findViewById(R.id.rl_review_msg_type);
        rlDt = (RelativeLayout) view.findViewById(R.id.rl_dt_msg_type);
        cvTopView = (CardView) view.findViewById(R.id.cvTopView);

        auditBradgeView = (BradgeView) view.findViewById(R.id.bradge_audit_msg);
        systemBradgeView = (BradgeView) view.findViewById(R.id.bradge_system_msg);
        reviewBradgeView = (BradgeView) view.findViewById(R.id.bradge_review_msg);
        tvMsgSysSetting = view.findViewById(R.id.tvMsgSysSetting);
        dtBradgeView = (BradgeView) view.findViewById(R.id.bradge_dt_msg);

        rlDt.setOnClickListener(this);
        auditMsg.setOnClickListener(this);
        systemMsg.setOnClickListener(this);
        reviewMsg.setOnClickListener(this);
        tvMsgSysSetting.setOnClickListener(this);
        // Looks up an existing child first so that a restored child fragment is reused and not
        // added a second time into the same container.
        msgListFragment = (MsgListFragment) getChildFragmentManager().findFragmentById(R.id.conversation_fragment_container);
        if (msgListFragment == null) {
            msgListFragment = new MsgListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.conversation_fragment_container, msgListFragment).show(msgListFragment).commit();
        }

        if (type == 1) {
            cvTopView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both badge requests run on each resume, so the counts catch up after the user returns
        // from a message list.
        if (type == 1) {
            loadData();
            loadMsgData();
        }
    }

    /**
     * Shows the settings text only while notifications for the app are turned off.
     */
    private void checkNotifySetting() {
        boolean notifyEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        if (!notifyEnabled) {
            tvMsgSysSetting.setVisibility(View.VISIBLE);
        } else {
            tvMsgSysSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Pairs the shared static join point with this fragment and the clicked view, so the guard
        // can read the view back as the first argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        handleClick(this, v, joinPoint, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Built once in the static block and shared by all instances of the fragment.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        Factory factory = new Factory("MessageHomeFragment.java", MessageHomeFragment.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.britetia.fragment.MessageHomeFragment", "android.view.View", "v", "", "void"), 127);

    }

    // Woven fast-click guard: repeated clicks on the same view within the minimum delay are dropped
    private static final void handleClick(MessageHomeFragment messageHomeFragment,
                                          View v,
                                          JoinPoint joinPoint,
                                          FastClickBlockAspect fastClickBlockAspect,
                                          ProceedingJoinPoint proceedingJoinPoint
    ) {
        // Last click time and last view are kept in the aspect instance, so this limit is shared
        // with every other user of that instance.
        long time = System.currentTimeMillis();
        // The comparison is strict, so a click exactly at the minimum delay counts as too fast;
        // when the time has passed, the body runs first and the time and view are recorded after
        // it.
        if (time - FastClickBlockAspect.getLastClickTime(fastClickBlockAspect)
                > FastClickBlockAspect.getMinClickDelayTime(fastClickBlockAspect)) {
            handleClickBody(messageHomeFragment, v, proceedingJoinPoint);
            FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, time);
            FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
        } else {
            // A fast click is still let through when it lands on a different view: if the delay
            // were 500 ms, a second tap on the same row after 200 ms is dropped, while a tap on
            // another row after 200 ms runs and becomes the new last view.
            if (null == FastClickBlockAspect.getLastView(fastClickBlockAspect)
                    || FastClickBlockAspect.getLastView(fastClickBlockAspect) != proceedingJoinPoint.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(fastClickBlockAspect, time);
                FastClickBlockAspect.setLastView(fastClickBlockAspect, (View) proceedingJoinPoint.getArgs()[0]);
                handleClickBody(messageHomeFragment, v, proceedingJoinPoint);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    private static final void handleClickBody(MessageHomeFragment messageHomeFragment,
                                              View v,
                                              JoinPoint proceedingJoinPoint) {
        if (v.getId() == R.id.tvMsgSysSetting) {
            ActivityUtil.toSystemSetting(messageHomeFragment.getContext());
        } else if (v.getId() == R.id.rl_audit_msg_type) {   //审核消息
            // The audit and system rows open the same activity, told apart only by the value under
            // MSG_TYPE_KEY, which is 2 and 3 here.
            Intent intent = new Intent(messageHomeFragment.getContext(), com.britetia.activity.MsgListActivity.class);
            intent.putExtra("MSG_TYPE_KEY", 2);
            messageHomeFragment.startActivity(intent);
        } else if (v.getId() == R.id.rl_system_msg_type) {     //系统消息
            Intent intent = new Intent(messageHomeFragment.getContext(), com.britetia.activity.MsgListActivity.class);
            intent.putExtra("MSG_TYPE_KEY", 3);
            messageHomeFragment.startActivity(intent);
        } else if (v.getId() == R.id.rl_review_msg_type) {       //审查中消息
            ActivityUtil.toUserAddressListActivity(messageHomeFragment.getContext());
        } else if (v.getId() == R.id.rl_dt_msg_type) {

        }
    }

    /**
     * Fills the audit and system badges from the message-list endpoint; a failure shows the
     * message as a toast and leaves the badges as they are.
     */
    private void loadData() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getMessageList();
            it.success(str -> {
                Gson gson = new Gson();
                LogKt.log(TAG, str);
                // Only the "data" object is mapped to the bean. A missing or null data gives a null
                // result, which is replaced by a default bean, so the badges still get a value.
                JsonElement object = gson.fromJson(str, JsonObject.class).get("data");
                MsgTypeBean bean = gson.fromJson(object, MsgTypeBean.class);
                if (bean == null) {
                    bean = new MsgTypeBean();
                }
                int authCount = bean.getAuditMessagesNumber();
                int codeCount = bean.getSystemMessageNumber();
                auditBradgeView.setCountText(authCount);
                systemBradgeView.setCountText(codeCount);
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
     * Fills the badge on the row with id rl_dt_msg_type from the home-message endpoint, sending an
     * empty parameter map.
     */
    private void loadMsgData() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getHomeMessage();
            it.setParamsMap(new HashMap<>());
            it.success(str -> {
                Gson gson = new Gson();
                JsonElement object = gson.fromJson(str, JsonObject.class).get("data");
                HomeTopMsgBean bean = gson.fromJson(object, HomeTopMsgBean.class);
                // A reply without data leaves the badge unchanged, as a failed request does.
                if (bean == null) {
                    return null;
                }
                // The count arrives as a string on the bean and is turned into an int for the
                // badge.
                int dtCount = Integer.parseInt(bean.getDynamic());
                dtBradgeView.setCountText(dtCount);
                return null;
            });
            // A failed request shows nothing to the user, unlike loadData, and the badge keeps its
            // last count.
            it.fail(msg -> {
                return null;
            });
            return null;
        });
    }
}
