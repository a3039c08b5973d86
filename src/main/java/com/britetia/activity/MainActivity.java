/*
 * Runs the app's five-tab main screen and decides where the user goes at launch. Without a user id
 * it sends the user to login, a "/openDetail" URI opens a detail screen, and push extras open the
 * matching message target. Otherwise it builds the tabs and loads the profile. Once the view
 * exists, loadDataByNet is the shared reload path, reached from onResume, the retry link and the
 * network event. It fetches the profile, which leads to the live-room login and the real-name
 * flag, and then the version check. viewPager doubles as the "view already built" flag, so
 * initView runs once however many entry points reach it.
 */
package com.britetia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ycbjie.ycupdatelib.UpdateFragment;
import com.ycbjie.ycupdatelib.UpdateUtils;
import com.britetia.MyReceiver.NetWorkChangReceiver;
import com.britetia.R;
import com.britetia.activity.circle.CreatePostSelectJoinCircleActivity;
import com.britetia.activity.user.AuthRealNameActivity;
import com.britetia.bean.HomeSystemPopBean;
import com.britetia.bean.OrgListHomeBean;
import com.britetia.bean.UserInfoBean;
import com.britetia.bean.VersionBean;
import com.britetia.event.MessageEvent;
import com.britetia.fragment.BusinessFragment;
import com.britetia.fragment.CircleFragment;
import com.britetia.fragment.HomePageNewFragment;
import com.britetia.fragment.NewMineFragment;
import com.britetia.fragment.message.MessageFragment;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.live.liveroom.IMLVBLiveRoomListener;
import com.britetia.live.liveroom.MLVBLiveRoom;
import com.britetia.live.liveroom.roomutil.commondef.LoginInfo;
import com.britetia.live.zhibo.anchor.prepare.GenerateTestUserSig;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.SPUtil;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ActivityNewTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.CustomNotificationDialog;
import com.britetia.utils.widgets.HomeSystemPopCustomDialog;
import com.britetia.utils.widgets.NoScrollViewPagerV2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TabProvider so SmartTabLayout asks createTabView for each tab view. The same instance
 * also subscribes to EventBus MessageEvents and holds the chat message listener, the network
 * receiver and the dialogs for its whole lifetime.
 */
public class MainActivity extends BaseActivity implements SmartTabLayout.TabProvider {

    /**
     * 直播 SDK 的 SDKAppID
     */
    private static final long MLVB_SDK_APP_ID = 0L;

    /**
     * bradge is assigned only when the Messages tab (index 3) is built in createTabView, so it
     * stays null until the tabs exist. errorText is the tap target that opens the system settings.
     */
    private TextView bradge, errorText;
    private SmartTabLayout smartTabLayout;
    /**
     * The pop-up notice dialog currently or most recently shown; showSystemDialog checks it so two
     * notices never stack.
     */
    private HomeSystemPopCustomDialog homeSystemPopCustomDialog;
    /**
     * Looked up in initView.
     */
    private RelativeLayout rlBottom;
    private ImageView ivAddMessage;
    private LinearLayout llNoNetWork;
    /**
     * Null until initView runs; getIntentData and loadDataByNet test it to decide whether the UI
     * still has to be built.
     */
    private NoScrollViewPagerV2 viewPager;
    /**
     * The "+" creation sheet, built once by showCreateDialog and shown only when a HOME_CREATE
     * event arrives.
     */
    private Dialog mDialog;
    /**
     * True for 2000 ms after the first back press; a second press inside that window closes every
     * activity.
     */
    private boolean isExit = false;
    /**
     * Queue of server pop-up notices not yet dismissed; the head element is the one on screen, and
     * either dialog button removes it.
     */
    private List<HomeSystemPopBean> homeSystemPopBeanList = new ArrayList<>();
    private int msgAllNumber = 0;//推送的未读消息数量
    private TextView tvNetRefresh;
    /**
     * Kept so onDestroy can unregister the same receiver instance registered in
     * initNetWorkReceiver.
     */
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Set false in onResume and true in onPause.
     */
    private boolean isPaused = false;
    /**
     * Becomes true only after registerReceiver returns, so onDestroy never unregisters a receiver
     * that was not registered.
     */
    private boolean isRegistered = false;

    /**
     * 更新弹窗是否已显示
     */
    private int isShow = 0;

    /**
     * 隐藏键盘
     * @param context
     * @param view
     */
    private void hideInput(Context context, View view) {
        // Asks the input method manager to close the keyboard tied to the given view's window
        // token; the view has to be attached to a window for that token to exist.
        View  v = view;
        InputMethodManager imm = ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here: the status bar is styled first, and the no-network views are looked
        // up before showNoNetWork and onResume touch them. getIntentData then either redirects to
        // login, opens a target screen or builds the tabs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        // When setStatusBarDarkTheme reports failure, a semi-transparent black background (alpha
        // 0x55) is set instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        // Registering delivers any pending sticky MessageEvent at once through receiveEvent.
        EventBus.getDefault().register(this);//订阅事件源
        initNoNetView();
        // Writes a fixed number under the "app_version" preference key on every creation of this
        // activity.
        SPUtil.INSTANCE.saveint("app_version", 1599102110);

        // Only on Xiaomi devices, the current user id is set as the MiPush alias.
        if (StringUtil.isXiaoMi()) {
            MiPushClient.setAlias(this, GlobalKt.getUserId(), null);
        }
        // The receiver is registered before any network-dependent work so connectivity changes
        // during startup are also delivered.
        initNetWorkReceiver();
        getIntentData(getIntent());
        checkNotifySetting();
        // Sets the initial visibility of the no-network panel from the current connectivity; later
        // it is hidden by onResume or by a successful profile load.
        showNoNetWork();
    }

    /**
     * Builds the live-room login from the global user. The ID defaults to a fixed literal and is
     * replaced by the first 25 characters when the user id is exactly 32 characters long. For
     * example, a 32-character id keeps characters 0–24. The signature is generated locally from
     * that ID, and name and avatar come from the profile bean. The bean must therefore be set,
     * which getUserInfo guarantees before calling this. Both login callbacks ignore their result.
     */
    private void loginMLVB() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = MLVB_SDK_APP_ID;
        loginInfo.userID = "123456789";
        if (GlobalKt.getUserId().length() == 32) {
            loginInfo.userID = GlobalKt.getUserId().substring(0, 25);
        }
        loginInfo.userSig = GenerateTestUserSig.genTestUserSig(loginInfo.userID);
        loginInfo.userName = GlobalKt.getUserInfoBean().getRealName();
        loginInfo.userAvatar = GlobalKt.getUserInfoBean().getAvatarUrl();

        MLVBLiveRoom.sharedInstance(this).login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Builds the pager and tab bar exactly once (callers check viewPager for null first) and
     * registers the chat listener. It also prepares the "+" dialog and may jump to the Messages
     * tab. setTabPic needs the tabs created here, so nothing may call it before this runs.
     */
    private void initView() {
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        ivAddMessage = (ImageView) findViewById(R.id.ivAddMessage);
        viewPager = (NoScrollViewPagerV2) findViewById(R.id.vp);
        smartTabLayout = (SmartTabLayout) findViewById(R.id.smartTabLayout);
        // Must precede setViewPager, because attaching the pager is what makes SmartTabLayout
        // build each tab through createTabView.
        smartTabLayout.setCustomTabView(this);

        // The page order here fixes the index used everywhere else: 0 Home, 1 Circle, 2 Business,
        // 3 Messages, 4 Mine.
        FragmentPagerItems fragmentPagerItem = new FragmentPagerItems(this);
        fragmentPagerItem.add(FragmentPagerItem.of("首页", HomePageNewFragment.class));
        fragmentPagerItem.add(FragmentPagerItem.of("圈子", CircleFragment.class));
        fragmentPagerItem.add(FragmentPagerItem.of("商机", BusinessFragment.class));
        fragmentPagerItem.add(FragmentPagerItem.of("消息", MessageFragment.class));
        fragmentPagerItem.add(FragmentPagerItem.of("我的", NewMineFragment.class));
        FragmentPagerItemAdapter fragmentPagerItemsAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItem);
        viewPager.setAdapter(fragmentPagerItemsAdapter);
        smartTabLayout.setViewPager(viewPager);
        // A limit of 6 exceeds the five pages, so once created no fragment is torn down when its
        // tab is left.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setScrollble(false);

        // Highlights the icon of the page shown at start, normally page 0.
        setTabPic(viewPager.getCurrentItem());

        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                setTabPic(position);
                // Tapping Home while page 0 is already showing sends the local "home_page"
                // broadcast, as a signal to the home page rather than a page switch.
                if (position == 0 && viewPager.getCurrentItem() == 0){
                    Intent intent = new Intent("home_page");
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                }
            }
        });

        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every one of the five pages gets the same white status bar with dark icons. It
                // is re-applied on each scroll callback, not just once per page.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        StatusBarUtil.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.white));
                        StatusBarUtil.setStatusBarDarkTheme(MainActivity.this, true);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted icon in step with page changes made by tab taps or by
                // setCurrentItem calls.
                setTabPic(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //新消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);


        // 创建界面
        showCreateDialog();

        // A launch intent whose "message" extra equals "message" opens the Messages tab (index 3)
        // directly. getIntent() still returns the first launch intent even when onNewIntent later
        // delivers a new one.
        String message = getIntent().getStringExtra("message");
        if (!StringUtil.isEmpty(message) && message.equals("message")) {
            setTabPic(3);
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Every tab inflates the same layout and sets its icon and title. Only tab 3 keeps its
        // badge visible and stores it in bradge for receiveEvent. Any position past 4 throws, so
        // the adapter must keep exactly these five pages.
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        Resources resources = container.getContext().getResources();
        switch (position) {
            case 0: {
                View view = inflater.inflate(R.layout.custom_main_tab_tv, container, false);
                ImageView icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
                view.findViewById(R.id.bradge).setVisibility(View.GONE);
                icon.setImageDrawable(resources.getDrawable(R.drawable.ic_new_home));
                TextView tabText = (TextView) view.findViewById(R.id.custom_tab_main_text);
                tabText.setText("首页");
                return view;
            }
            case 1: {
                View view = inflater.inflate(R.layout.custom_main_tab_tv, container, false);
                ImageView icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
                view.findViewById(R.id.bradge).setVisibility(View.GONE);
                icon.setImageDrawable(resources.getDrawable(R.drawable.ic_new_circle));
                TextView tabText = (TextView) view.findViewById(R.id.custom_tab_main_text);
                tabText.setText("圈子");
                return view;
            }
            case 2: {
                View view = inflater.inflate(R.layout.custom_main_tab_tv, container, false);
                ImageView icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
                view.findViewById(R.id.bradge).setVisibility(View.GONE);
                icon.setImageDrawable(resources.getDrawable(R.drawable.ic_new_bus));
                TextView tabText = (TextView) view.findViewById(R.id.custom_tab_main_text);
                tabText.setText("商机");
                return view;
            }
            case 3: {
                View view = inflater.inflate(R.layout.custom_main_tab_tv, container, false);
                bradge = (TextView) view.findViewById(R.id.bradge);
                ImageView icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
                icon.setImageDrawable(resources.getDrawable(R.drawable.ic_new_msg));
                TextView tabText = (TextView) view.findViewById(R.id.custom_tab_main_text);
                tabText.setText("消息");
                return view;
            }
            case 4: {
                View view = inflater.inflate(R.layout.custom_main_tab_tv, container, false);
                view.findViewById(R.id.bradge).setVisibility(View.GONE);
                ImageView icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
                icon.setImageDrawable(resources.getDrawable(R.drawable.ic_new_mine));
                TextView tabText = (TextView) view.findViewById(R.id.custom_tab_main_text);
                tabText.setText("我的");
                return view;
            }
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
    }

    /**
     * Looks up all five icons on every call and sets exactly one to its highlighted "_ed"
     * drawable, the others to the plain one. For example, position 2 highlights only the Business
     * icon. A position outside 0–4 leaves all icons unchanged.
     */
    private void setTabPic(int position) {
        ImageView icon1 = (ImageView) smartTabLayout.getTabAt(0).findViewById(R.id.custom_tab_icon);
        ImageView icon2 = (ImageView) smartTabLayout.getTabAt(1).findViewById(R.id.custom_tab_icon);
        ImageView icon3 = (ImageView) smartTabLayout.getTabAt(2).findViewById(R.id.custom_tab_icon);
        ImageView icon4 = (ImageView) smartTabLayout.getTabAt(3).findViewById(R.id.custom_tab_icon);
        ImageView icon5 = (ImageView) smartTabLayout.getTabAt(4).findViewById(R.id.custom_tab_icon);
        switch (position) {
            case 0: {
                icon1.setImageResource(R.drawable.ic_new_home_ed);
                icon2.setImageResource(R.drawable.ic_new_circle);
                icon3.setImageResource(R.drawable.ic_new_bus);
                icon4.setImageResource(R.drawable.ic_new_msg);
                icon5.setImageResource(R.drawable.ic_new_mine);
            }
            break;
            case 1: {
                icon1.setImageResource(R.drawable.ic_new_home);
                icon2.setImageResource(R.drawable.ic_new_circle_ed);
                icon3.setImageResource(R.drawable.ic_new_bus);
                icon4.setImageResource(R.drawable.ic_new_msg);
                icon5.setImageResource(R.drawable.ic_new_mine);
            }
            break;
            case 2: {
                icon1.setImageResource(R.drawable.ic_new_home);
                icon2.setImageResource(R.drawable.ic_new_circle);
                icon3.setImageResource(R.drawable.ic_new_bus_ed);
                icon4.setImageResource(R.drawable.ic_new_msg);
                icon5.setImageResource(R.drawable.ic_new_mine);
            }
            break;
            case 3: {
                icon1.setImageResource(R.drawable.ic_new_home);
                icon2.setImageResource(R.drawable.ic_new_circle);
                icon3.setImageResource(R.drawable.ic_new_bus);
                icon4.setImageResource(R.drawable.ic_new_msg_ed);
                icon5.setImageResource(R.drawable.ic_new_mine);
            }
            break;
            case 4: {
                icon1.setImageResource(R.drawable.ic_new_home);
                icon2.setImageResource(R.drawable.ic_new_circle);
                icon3.setImageResource(R.drawable.ic_new_bus);
                icon4.setImageResource(R.drawable.ic_new_msg);
                icon5.setImageResource(R.drawable.ic_new_mine_ed);
            }
            break;
        }
    }

    private void getUserInfo() {
        // Fetches the profile with empty parameters. On success it hides the no-network panel,
        // parses the "data" object into a UserInfoBean and stores it globally. A null bean or
        // invalid JSON sends the user to login. Otherwise the push alias, the live-room login and
        // the real-name flag follow in that order. A failed request only shows the server message.
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getGetUserInformation();
            it.setParamsMap(new HashMap<>());
            it.success(s -> {
                try {
                    llNoNetWork.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    JsonObject obj = gson.fromJson(s, JsonObject.class);
                    UserInfoBean bean = gson.fromJson(obj.getAsJsonObject("data").toString(), UserInfoBean.class);
                    GlobalKt.setUserInfoBean(bean);

                    if (GlobalKt.getUserInfoBean() == null) {
                        goToLogin();
                    } else {
                        JPushInterface.getRegistrationID(this);
                        // Sets the JPush alias to the user id with sequence number 1.
                        JPushInterface.setAlias(this, 1, GlobalKt.getUserId());
                        loginMLVB();

                        // Must come after setUserInfoBean, because getIsRealUser writes its result
                        // into that stored bean.
                        getIsRealUser();
                    }
                } catch (JsonSyntaxException e) {
                    MyMobclickAgent.reportError(this, e);
                    e.printStackTrace();
                    goToLogin();
                }
                return null;
            });
            it.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Reads the integer "data" field and writes it into the global bean's real-name flag, which
     * popnClickListener checks before the activity-creation flow. A failed request is ignored, so
     * the flag keeps whatever the profile response carried.
     */
    private void getIsRealUser() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getPersonalSpaceIsRealUser();
            it.setParamsMap(new HashMap<>());
            it.success(s -> {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                int data = obj.get("data").getAsInt();
                GlobalKt.getUserInfoBean().setIsRealUser(data);
                return null;
            });
            it.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Posts SYSTEM_EXIT first so every subscriber, including this activity through receiveEvent,
     * finishes. It then clears the global user id and bean before opening login, so the login
     * screen starts with no stale session.
     */
    private void goToLogin() {
        closeLoad();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SYSTEM_EXIT));
        GlobalKt.setUserId("");
        GlobalKt.setUserInfoBean(null);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Shared by onCreate and onNewIntent. The priority is: an empty user id goes to login, a URI
     * whose encoded path is "/openDetail" goes to goToActivity, and otherwise the extras are read
     * as a push payload. An intent with neither a matching URI nor extras builds nothing here;
     * onResume then builds the view through loadDataByNet.
     */
    private void getIntentData(Intent intent) {
        if (StringUtil.isEmpty(GlobalKt.getUserId())) {
            goToLogin();
            return;
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Uri uri = intent.getData();
            if (uri != null && StringUtil.equals("/openDetail", uri.getEncodedPath())) {
                goToActivity(uri);
            } else if (bundle != null) {
                String map = "";
                // Huawei, Xiaomi and vivo deliver the payload as one JSON string under a single
                // key; other devices read the JPush extra. OPPO delivers separate extras, which
                // are stitched into the same JSON shape. For example, msgType "5" and sendType "1"
                // become {"msgType":5,"sendType":1,...}. msgType and sendType are inserted
                // unquoted, so a missing one becomes a bare null and the later getInt throws.
                if (StringUtil.isHuaWei() || StringUtil.isXiaoMi() || StringUtil.isVivo()) {
                    map = bundle.getString("COM_YQLW_HMSPUSH_MSG");//华为、小米、vivo
                } else if (StringUtil.isOPPO()) {
                    map = "{\"msgType\":" + bundle.getString("msgType") + ",\"sendType\":" + bundle.getString("sendType") +
                            ",\"activityId\":\"" + bundle.getString("activityId") + "\",\"orgId\":\"" + bundle.getString("orgId") +
                            "\",\"orgType\":\"" + bundle.getString("orgType") + "\"" + "}";
                } else {
                    map = bundle.getString(JPushInterface.EXTRA_EXTRA);
                }
                // An empty payload is treated as a normal launch: build the view and load the
                // profile, but only if the view is not built yet.
                if (StringUtil.isEmpty(map)) {
                    if (viewPager == null) {
                        initView();
                        getUserInfo();
                    }
                } else {
                    // activityId, orgId, msgType, sendType and orgType are required; any missing
                    // or non-numeric one throws JSONException. The exception is reported and
                    // logged and no navigation happens. orgName is optional and stays "" when
                    // absent.
                    try {
                        JSONObject jsonObject = new JSONObject(map);
                        String activityId = jsonObject.getString("activityId");
                        String orgId = jsonObject.getString("orgId");
                        String orgName = "";
                        try {
                            orgName = jsonObject.getString("orgName");
                        } catch (Exception e) {
                        }
                        int msgType = jsonObject.getInt("msgType");
                        int sendType = jsonObject.getInt("sendType");
                        int orgType = jsonObject.getInt("orgType");
                        // msgType 8002 switches to the Messages tab, building the view first if
                        // needed. Any other type opens its target through ToMsgActivity and logs
                        // an analytics event named by the msgType number.
                        if (msgType == 8002){
                            if (viewPager == null) initView();
                            setTabPic(3);
                            viewPager.setCurrentItem(3);
                        } else {
                            ActivityUtil.ToMsgActivity(this, msgType, sendType, activityId, orgId, orgName, -1, orgType);
                            MobclickAgent.onEvent(this, msgType + "");
                        }
                    } catch (JSONException e) {
                        MyMobclickAgent.reportError(this, e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the query parameters of the deep link. A missing or non-numeric jumpType or type
     * becomes -1, which matches no case, so nothing opens. getQueryParameter returns null for an
     * absent key, and the "" fallbacks apply only when it throws, as it does on a non-hierarchical
     * URI. For example, ?jumpType=6&type=9&serviceId=abc opens the league detail for abc.
     */
    private void goToActivity(Uri uri) {
        int jumpType, type;
        String serviceId, orgId, content;
        try {
            String jumpTypeString = uri.getQueryParameter("jumpType");
            if (!StringUtil.isEmpty(jumpTypeString)) {
                jumpType = Integer.parseInt(jumpTypeString);
            } else {
                jumpType = -1;
            }
        } catch (Exception e) {
            jumpType = -1;
        }

        try {
            String jumpTypeString = uri.getQueryParameter("type");
            if (!StringUtil.isEmpty(jumpTypeString)) {
                type = Integer.parseInt(jumpTypeString);
            } else {
                type = -1;
            }
        } catch (Exception e) {
            type = -1;
        }
        try {
            serviceId = uri.getQueryParameter("serviceId");
        } catch (Exception e) {
            serviceId = "";
        }
        try {
            orgId = uri.getQueryParameter("orgId");
        } catch (Exception e) {
            orgId = "";
        }
        try {
            content = uri.getQueryParameter("content");
        } catch (Exception e) {
            content = "";
        }
        // jumpTypes 3, 4, 1 and 15 share the notice detail screen with an empty second argument;
        // unlisted values do nothing.
        switch (jumpType) {
            case 0://活动
                ActivityUtil.toAtvDetailActivity(this, serviceId, orgId, 1);
                break;
            case 3://正文新闻
            case 4://正文通知
            case 1://富文本动态
            case 15://投票文章
                ActivityUtil.toNoticeDetailActivity(this, serviceId, "");
                break;
            case 6://主页
                // Under jumpType 6, type picks the organisation page (1, 2, 3, 7), the league page
                // (9, 10) or the circle preview (12); other types do nothing.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 7:
                        ActivityUtil.toOrgDetail(this, serviceId, orgId);
                        break;
                    case 9:
                    case 10:
                        ActivityUtil.toLeagueDetail(this, serviceId);
                        break;
                    case 12:
                        ActivityUtil.toCirclePreViewActivity(this, serviceId);
                        break;
                }
                break;
            case 9:
                ActivityUtil.toUserCard(this, serviceId, content);
                break;
            case 10:
                // The parsed type is passed through as is, so it may be -1 when the link omits it.
                ActivityUtil.toPolicyDetail(this, serviceId, type);
                break;
            case 11:
                ActivityUtil.toBusinessDetailActivity(this, serviceId);
                break;
            case 12:
                ActivityUtil.toCircleIncomeRecordActivity(this);
                break;
            case 13:
                ActivityUtil.toPostDetailActivity(this, serviceId, false);
                break;
            case 16:
                ActivityUtil.toInquiryCouponDetailActivity(this, serviceId, orgId);
                break;
            case 18://我的商品
                ActivityUtil.toMyGoodsListActivity(this);
                break;
            case 19://人脸识别
                // The face-recognition link first asks the server for the user's auth status
                // before choosing a screen.
                loadAuthStatus();
                break;
        }
    }

    /**
     * 获取认证状态
     */
    private void loadAuthStatus() {
        // Posts an empty JSON body and reads "myUserAuthStatus" from the reply. Status 0 opens the
        // picture-upload step and 1 opens the face step; any other value opens nothing.
        JSONObject jsonObject = new JSONObject();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getFaceAuthFlag();
            it.paramsJson = jsonObject;
            it.success(s -> {
                int myUserAuthStatus = GsonTools.getGsonInt(s, "myUserAuthStatus");
                if (myUserAuthStatus == 0) {
                    ActivityUtil.toRealNameUpPic(MainActivity.this);
                } else if (myUserAuthStatus == 1) {
                    ActivityUtil.toRealNameUserFace(MainActivity.this);
                }
                return null;
            });
            it.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * 检测版本更新
     */
    private void loadVersionInfo() {
        // Sends platType "2". It prompts only when the server version number exceeds the installed
        // versionCode and isHalfForceUpdate is non-zero. A non-forced update prompts once per
        // server version, remembered under "versionNum". For example, with 40 installed and 42 on
        // the server, a stored 42 returns silently, while a stored 41 saves 42 and prompts. Forced
        // updates bypass that memory.
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getVersionInfo();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("platType", "2");
            it.success(s -> {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                VersionBean bean = gson.fromJson(obj.getAsJsonObject("data").toString(), VersionBean.class);
                int versionCode = packageCode(MainActivity.this);
                if (bean.getVersionNum() > versionCode && bean.getIsHalfForceUpdate() != 0) {
                    if (bean.getIsForceUpdate() == 0) {
                        if (SPUtil.INSTANCE.readint("versionNum") == bean.getVersionNum()) {
                            return null;
                        }
                        SPUtil.INSTANCE.saveint("versionNum", bean.getVersionNum());
                    }
                    // Version "2.3.1" gives the download file name "britetia2.3.1.apk".
                    String customFileName = String.format(Locale.CHINA, "britetia%s.apk", bean.getVersion());
                    // The update library's download directory is a static setting, so it is
                    // assigned before showFragment starts the download.
                    UpdateUtils.APP_UPDATE_DOWN_APK_PATH = "apk" + File.separator + "downApk";
                    // loadVersionInfo runs on every resume, so this counter limits the prompt to
                    // once per activity instance, forced or not.
                    if (isShow == 0) {
                        isShow++;
                        UpdateFragment.showFragment(MainActivity.this,
                                bean.getIsForceUpdate() == 1,
                                String.format(Locale.CHINA, "最新版本：%s", bean.getVersion()),
                                bean.getUploadFile(),
                                customFileName, bean.getRemake(), "com.britetia");
                    }
                }
                return null;
            });
            it.fail(s -> {
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Returns the installed versionCode, or 1 when the package lookup throws. The lookup error is
     * reported to analytics.
     */
    public int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 1;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            MyMobclickAgent.reportError(this, e);
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 监听网络变化
     * 添加监听
     */
    private void initNetWorkReceiver() {
        // Listens for Wi-Fi state, network state and connectivity broadcasts through one receiver.
        // It stays registered until onDestroy.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter f = new IntentFilter();
        f.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        f.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        f.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, f);
        isRegistered = true;
    }

    private void showNoNetWork() {
        // Only decides visibility from the current connectivity; it does not reload anything.
        boolean isNetworkAvailable = AppCommonUtil.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            llNoNetWork.setVisibility(View.GONE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    //当手机无网络,需要加载的布局文件
    private void initNoNetView() {
        // errorText and llNoNetWork are used without null checks in showNoNetWork, onResume and
        // receiveEvent, so the layout must contain them. tvNetRefresh is optional.
        errorText = (TextView) findViewById(R.id.errorText);
        llNoNetWork = (LinearLayout) findViewById(R.id.llNoNetWork);
        tvNetRefresh = (TextView) findViewById(R.id.tvNetRefresh);
        if (tvNetRefresh != null) {
            tvNetRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reuses the normal reload path: build the view if needed, then fetch
                    // the profile and version info.
                    loadDataByNet();//重新联网，加载数据
                }
            });
        }
        //点击set network设置网络监听事件
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API 18 the general settings screen opens; on older versions it is the
                // wireless settings screen.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    startActivity(new Intent(
                            Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(
                            Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
    }

    /**
     * Sticky subscriber on the main thread. The event is removed at once so a sticky event is
     * handled once and not redelivered on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        switch (event.getWart()) {
            case MessageEvent.SYSTEM_EXIT:
                this.finish();
                break;
            case MessageEvent.IS_NETWORK://关闭无网络提示弹窗
                String message = event.getMessage();
                // Message "2" shows the settings link; any other value hides it and reloads data.
                if (message.equals("2")) {
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.GONE);
                    loadDataByNet();//重新联网，加载数据
                }
                break;
            case MessageEvent.CIRCLE_HOME_MSG_NUM://通知小红点
                if (event.getMessage() != null && !StringUtil.isEmpty(event.getMessage())) {
                    // Counts above 99 show three dots in a tiny font and 1–99 show the number.
                    // Zero or negative hides the badge. For example, 150 shows "●●●" and 7 shows
                    // "7". bradge must already exist, which means the tabs have been built.
                    int number = Integer.parseInt(event.getMessage());
                    if (number > 0) {
                        bradge.setVisibility(View.VISIBLE);
                        if (number > 0) {
                            if (number > 99) {
                                bradge.setText("●●●");
                                bradge.setTextSize(3);
                            } else {
                                bradge.setText(String.valueOf(number));
                                bradge.setTextSize(9);
                            }
                            bradge.setVisibility(View.VISIBLE);
                        } else {
                            bradge.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        bradge.setVisibility(View.GONE);
                    }
                }
                break;
            case MessageEvent.HOME_CREATE:
                // Shows the "+" sheet only if showCreateDialog has already built it and it is not
                // already on screen.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            case MessageEvent.SELECT_HOME_CIRCLE:
                // Switches to the Circle tab (index 1) and highlights its icon.
                viewPager.setCurrentItem(1);
                setTabPic(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        // With network, both no-network views are hidden and data reloads on every resume. The
        // pop-up queue is fetched when empty, or else its head is shown again. Without network,
        // only the settings link is shown and nothing is fetched.
        super.onResume();
        isPaused = false;
        boolean isNetworkAvailable = AppCommonUtil.isNetworkAvailable(this);
        if (!isNetworkAvailable) {//无网络
            errorText.setVisibility(View.VISIBLE);
        } else {//有网络
            errorText.setVisibility(View.GONE);
            llNoNetWork.setVisibility(View.GONE);
            loadDataByNet();//重新联网，加载数据

            if (homeSystemPopBeanList.size() < 1) {
                loadSystemDialog();
            } else if (homeSystemPopBeanList.size() > 0) {
                showSystemDialog(homeSystemPopBeanList.get(0));
            }
        }
    }

    /**
     * Builds the UI once, then fetches the profile and the version info; reached from onResume,
     * the retry link and IS_NETWORK events.
     */
    final void loadDataByNet() {
        if (viewPager == null) {
            initView();
        }
        getUserInfo();
        loadVersionInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Routes a new intent into this existing instance the same way onCreate does. getIntent()
        // still returns the original intent because setIntent is not called.
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the EventBus subscription, the chat listener and, if registered, the network
        // receiver that this instance set up.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        if (isRegistered){
            unregisterReceiver(netWorkChangReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 引导用户开启通知
     */
    private void checkNotifySetting() {
        // Prompts at most once per install. The flag is saved before the dialog shows, so even
        // choosing "later" counts. If notifications are already enabled, no flag is saved and the
        // check repeats on the next creation.
        int isShowNotificationDialog = SPUtil.INSTANCE.readint("isShowNotificationDialog");
        if (isShowNotificationDialog > 0) return;
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            SPUtil.INSTANCE.saveint("isShowNotificationDialog", 1);
            CustomNotificationDialog dialog = new CustomNotificationDialog(this);
            dialog.setNoOnclickListener("稍后开启", () -> dialog.dismiss());
            dialog.setYesOnclickListener("立即开启", () -> {
                dialog.dismiss();
                toSystemSetting();
            });
            dialog.show();
        }
    }

    /**
     * 跳转到系统的应用通知设置页面，失败时跳转到应用详情页
     */
    private void toSystemSetting() {
        // Tries the app-notification settings screen with several package and uid extras. If
        // startActivity throws, for example because no activity handles that action, it falls back
        // to the app's details page.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent arg1) {
        // On the first back press a toast is shown and isExit is armed, then cleared after 2000
        // ms. A second press within that window finishes all activities through ActivityManager.
        // super is never called, and every key returns false.
        Handler mMainHandler = new Handler();
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                GlobalKt.showToast("再按一次退出应用");
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            } else {
                ActivityManager.Companion.getManager().finishAllActivity();
            }
        }
        return false;
    }

    /**
     * “+”按钮弹窗
     */
    private void showCreateDialog() {
        // Builds the sheet only once: a full-width dialog anchored at the bottom with the
        // AnimBottom animation, cancellable by back or by touching outside.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.noticeDialog);
            mDialog.setContentView(R.layout.home_page_popup_window);
            initCreateDialog(mDialog);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.AnimBottom);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
        }
    }

    private void initCreateDialog(Dialog v) {
        // Wires twelve views to popnClickListener: v1–v4 are tab shortcuts and the other eight are
        // creation entries.
        v.findViewById(R.id.v1).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.v2).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.v3).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.v4).setOnClickListener(view -> popnClickListener(view));

        v.findViewById(R.id.llHomeCreateLeague).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreateOrg).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreateCircle).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreateAct).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeBus).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreateNews).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreateNotice).setOnClickListener(view -> popnClickListener(view));
        v.findViewById(R.id.llHomeCreatePost).setOnClickListener(view -> popnClickListener(view));
    }

    private void popnClickListener(View view) {
        // Dismisses the sheet before any action so it is never left open behind the next screen.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (view.getId()) {
            case R.id.llHomeCreateLeague:
                ActivityUtil.toCreateLeagueActivity(this);
                break;
            case R.id.llHomeCreateOrg:
                startActivity(new Intent(this, OrgAddActivity.class));
                break;
            case R.id.llHomeCreateCircle:
                ActivityUtil.toCreateCircleNewActivity(this);
                break;
            case R.id.llHomeCreateAct:
                // Creating an activity is allowed when the profile is not loaded yet or the
                // real-name flag is 1; otherwise the real-name screen opens instead.
                if (GlobalKt.getUserInfoBean() == null || GlobalKt.getUserInfoBean().getIsRealUser() == 1) {
                    startAddWish();
                } else {
                    startActivity(new Intent(this, AuthRealNameActivity.class));
                }
                break;
            case R.id.llHomeBus:
                ActivityUtil.toBusinessSelectOrgActivity(this);
                break;
            case R.id.llHomeCreateNews:
                // News uses org-list type 2 and notices use type 3; loadOrgList picks the next
                // screen from the result.
                loadOrgList(2);
                break;
            case R.id.llHomeCreateNotice:
                loadOrgList(3);
                break;
            case R.id.llHomeCreatePost:
                startActivity(new Intent(this, CreatePostSelectJoinCircleActivity.class));
                break;

            // The shortcuts map v1→0, v2→1, v3→3 and v4→4, switching both the page and the
            // highlighted icon.
            case R.id.v1:
                viewPager.setCurrentItem(0);
                setTabPic(0);
                break;
            case R.id.v2:
                viewPager.setCurrentItem(1);
                setTabPic(1);
                break;
            case R.id.v3:
                viewPager.setCurrentItem(3);
                setTabPic(3);
                break;
            case R.id.v4:
                viewPager.setCurrentItem(4);
                setTabPic(4);
                break;
        }
    }

    private void startAddWish() {
        // A two-level choice. Type "13" opens the wish sub-dialog, where "14" is a common wish,
        // "15" a hundred-day banquet and anything else a birthday party. Any other type opens
        // AtvAddActivity with that type. The user's name, avatar and userauth 1 are added only
        // when a profile is loaded.
        MobclickAgent.onEvent(this, "app_act_create");
        ActivityNewTypeDialog dialog = new ActivityNewTypeDialog(this, 1);
        dialog.show(actType -> {
            if (actType.equals("13")) {//心愿
                ActivityWishTypeDialog wishTypeDialog = new ActivityWishTypeDialog(MainActivity.this);
                wishTypeDialog.show(actType1 -> {
                    if (actType1.equals("14")) {//心愿
                        startActivity(new Intent(MainActivity.this, AddCommonWishActivity.class));
                        MobclickAgent.onEvent(MainActivity.this, "app_act_birth");
                    } else if (actType1.equals("15")) {//百日宴
                        startActivity(new Intent(MainActivity.this, AddHundredDayWishActivity.class));
                        MobclickAgent.onEvent(MainActivity.this, "app_act_hundred_days");
                    } else {//生日会
                        startActivity(new Intent(MainActivity.this, AddBirthdayPartyActivity.class));
                        MobclickAgent.onEvent(MainActivity.this, "app_act_birthday_banquet");
                    }
                });
            } else {
                Intent intent = new Intent(this, AtvAddActivity.class);
                intent.putExtra("actType", actType);
                if (GlobalKt.getUserInfoBean() != null) {
                    intent.putExtra("userName", GlobalKt.getUserInfoBean().getRealName());
                    intent.putExtra("avatarUrl", GlobalKt.getUserInfoBean().getAvatarUrl());
                    intent.putExtra("userauth", 1);
                }
                this.startActivity(intent);
            }
        });
    }

    /**
     * 通过网络加载列表数据
     */
    private void loadOrgList(int type) {
        // Sends the type in a JSON body and keeps the loading indicator up until either callback
        // closes it. The number of organisations returned decides the next screen. More than one
        // opens the picker. Exactly one skips the picker and opens the add screen for it. None
        // opens the picker with a null list.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getOrgListByHome();
            it.paramsJson = jsonObject;
            it.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonArray arr = gson.fromJson(s, JsonObject.class).getAsJsonArray("data");
                List<OrgListHomeBean> list = gson.fromJson(arr.toString(), new TypeToken<List<OrgListHomeBean>>() {
                }.getType());
                if (list.size() > 1) {
                    ActivityUtil.toHomeOrgListActivity(this, list, type);
                } else if (list.size() == 1) {
                    ActivityUtil.toHomeAddInfo(this, list.get(0), type);
                } else {
                    ActivityUtil.toHomeOrgListActivity(this, null, type);
                }
                return null;
            });
            it.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });

    }

    /**
     * Fetches pop-up notices without parameters, appends them to the queue and shows the head. A
     * failure is silent; because the queue stays empty, the next onResume fetches again.
     */
    private void loadSystemDialog() {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getHomeV2GetPopUpMessageList();
            it.success(s -> {
                Gson gson = new Gson();
                JsonArray arr = gson.fromJson(s, JsonObject.class).getAsJsonArray("data");
                List<HomeSystemPopBean> list = gson.fromJson(arr.toString(), new TypeToken<List<HomeSystemPopBean>>() {
                }.getType());
                homeSystemPopBeanList.addAll(list);
                if (homeSystemPopBeanList.size() > 0) {
                    showSystemDialog(homeSystemPopBeanList.get(0));
                }
                return null;
            });
            it.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Reports the notice id as read; the reply is ignored either way.
     */
    private void homeV2ReadPopUpMessage(HomeSystemPopBean data) {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getHomeV2ReadPopUpMessage();
            it.setParamsMap(new HashMap<>());
            it.getParamsMap().put("id", data.getId());
            it.success(s -> {
                return null;
            });
            it.fail(s -> {
                return null;
            });
            return null;
        });
    }

    /**
     * Returns early while a notice is on screen, so at most one is ever shown. Both buttons
     * dismiss the dialog, mark the notice read and drop it from the queue. "Yes" opens its target
     * through ToMsgActivity with msgType 106 and the notice's jump type and parameter, and the
     * next notice waits for a later resume. "No" shows the next queued notice right away.
     */
    private void showSystemDialog(HomeSystemPopBean data) {
        if (homeSystemPopCustomDialog != null && homeSystemPopCustomDialog.isShowing()) {
            return;
        }
        homeSystemPopCustomDialog = new HomeSystemPopCustomDialog(this, false, false);
        homeSystemPopCustomDialog.setData(data);
        homeSystemPopCustomDialog.setYesOnclickListener(new HomeSystemPopCustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                homeSystemPopCustomDialog.dismiss();
                homeV2ReadPopUpMessage(homeSystemPopCustomDialog.getData());
                homeSystemPopBeanList.remove(homeSystemPopCustomDialog.getData());
                ActivityUtil.ToMsgActivity(MainActivity.this, 106, homeSystemPopCustomDialog.getData().getJumpType(), homeSystemPopCustomDialog.getData().getJumpParameter(), "", "", 0, 0);
            }
        });
        homeSystemPopCustomDialog.setNoOnclickListener(new HomeSystemPopCustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                homeSystemPopCustomDialog.dismiss();
                homeV2ReadPopUpMessage(homeSystemPopCustomDialog.getData());
                homeSystemPopBeanList.remove(homeSystemPopCustomDialog.getData());
                if (homeSystemPopBeanList.size() > 0) {
                    showSystemDialog(homeSystemPopBeanList.get(0));
                }
            }
        });
        homeSystemPopCustomDialog.show();
    }

    /**
     * Every chat callback calls refresh; the listener is added in initView and removed in
     * onDestroy.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            refresh();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            refresh();
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            refresh();
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            refresh();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            refresh();
        }
    };

    private void refresh() {

    }
}
