/*
 * Shows the detail page of one birthday wish. It reads an id and a type from the launching intent
 * and fetches the wish from the server on every resume. From the parsed bean it fills the header,
 * a blessing barrage and a share card. The bean is null until the first successful load, so
 * rendering starts only from the success callback. The share icon goes through a nested listener
 * that drops rapid repeat taps before opening a dialog, which shares either as a WeChat
 * mini-program card or to an in-app friend list; both use a screenshot of the share card.
 */
package com.britetia.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.adapter.MyBarrageViewHolder;
import com.britetia.bean.BlessingBarrageBean;
import com.britetia.bean.CommonWishDetailBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.HashMap;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.Nullable;

public class CommonWishDetailActivity extends BaseBlessingActivity {
    /**
     * Wish id from the intent's "id" extra, sent as the "id" request parameter; on create the ""
     * default is replaced, by null when the extra is absent.
     */
    private String actId = "";
    /**
     * Activity type from the "type" extra (0 when absent); returned by getType and sent as
     * "actType".
     */
    private int type = 0;
    /**
     * Last parsed server response; null until the first successful load, then replaced by each
     * reload.
     */
    private CommonWishDetailBean commonWishDetailBean;
    /**
     * iv_share_user_image and the tvShare/tvd views make up the share card inside ll_share, which
     * is screenshotted when sharing.
     */
    private ImageView ivCommonWishAvatar, iv_share_user_image;
    private TextView tvTitle, tvCommonWishUserName, tvCommonWishUserBirthday, tvShareUserName, tvdWishNum, tvdHbNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_wish_detail;
    }

    @Override
    protected int getType() {
        return type;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so getType and getActId already return the intent
        // values if the base class calls them during its own setup.
        actId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, because findViewById in initView needs the content view to
        // be in place.
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        // The back button uses this activity's onClick, whose default branch hands the tap to the
        // base class.
        findViewById(R.id.ivToolBack).setOnClickListener(this);
        ivCommonWishAvatar = findViewById(R.id.ivCommonWishAvatar);
        ivCommonWishAvatar.setOnClickListener(this);
        tvCommonWishUserName = findViewById(R.id.tvCommonWishUserName);
        tvCommonWishUserBirthday = findViewById(R.id.tvCommonWishUserBirthday);
        initShareView();
        // The share icon gets the throttling ShareClickListener instead of this, so rapid repeated
        // taps do not open several dialogs.
        findViewById(R.id.ivShare).setOnClickListener(new ShareClickListener(this));
    }

    /**
     * 加载分享布局UI
     */
    private void initShareView() {
        iv_share_user_image = findViewById(R.id.iv_share_user_image);
        tvShareUserName = findViewById(R.id.tvShareUserName);
        tvdWishNum = findViewById(R.id.tvdWishNum);
        tvdHbNum = findViewById(R.id.tvdHbNum);
    }

    /**
     * Created fresh by each initBarrageView call; a non-null value tells initLayout that an
     * earlier barrage exists and must be destroyed first.
     */
    private BarrageAdapter<BlessingBarrageBean> mAdapter;
    private BarrageView barrageView;

    /**
     * This runs after each successful load, because it adds the bean's blessing list at once.
     * Calling it earlier would dereference a null bean.
     */
    private void initBarrageView() {
        barrageView = findViewById(R.id.barrage);
        // A new Options object and adapter are built on every call, so a change made here applies
        // from the next load on.
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setInterval(100)
                .setSpeed(200, 29)
                .setModel(1)
                .setRepeat(-1)
                .setClick(false);
        barrageView.setOptions(options);
        // Every item uses the same item_barrageview layout whatever the bean holds, and is bound
        // through MyBarrageViewHolder.
        mAdapter = new BarrageAdapter<BlessingBarrageBean>(null, this) {
            @Override
            public BarrageViewHolder<BlessingBarrageBean> onCreateViewHolder(View itemView, int position) {
                return new MyBarrageViewHolder(itemView);
            }

            @Override
            public int getItemLayout(BlessingBarrageBean blessingBarrageBean) {
                return R.layout.item_barrageview;
            }
        };
        barrageView.setAdapter(mAdapter);
        mAdapter.addList(commonWishDetailBean.getBlessingList());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCommonWishAvatar:
                // The avatar can be tapped before the first load finishes; the bean is null then
                // and the tap is ignored.
                if (commonWishDetailBean == null) break;
                ActivityUtil.toUserCard(CommonWishDetailActivity.this, commonWishDetailBean.getUserId(),
                        commonWishDetailBean.getName());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Fetches the wish detail. Called from onResume and refreshBarrage, so it runs each time the
     * screen comes back to the front, and the loader is closed on both success and failure.
     */
    private void LoadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessBirthdayDetails();
            // A fresh parameter map is built per request; for example, actId "42" with type 0
            // sends id=42 and actType=0.
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", actId);
            http.getParamsMap().put("actType", type + "");
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                // The response is parsed twice: first as a generic JsonObject, then its "data"
                // member is turned back into JSON text and mapped onto CommonWishDetailBean, so
                // only that member's fields matter.
                commonWishDetailBean = gson.fromJson(gson.fromJson(s,
                        JsonObject.class).get("data").toString(), CommonWishDetailBean.class);
                // Rendering starts only after the bean is assigned, since initLayout and
                // initBarrageView read it directly.
                initLayout();
                // The callbacks return null to satisfy the helper's function return type.
                return null;
            });
            http.fail(s -> {
                closeLoad();
                // On failure the previous bean and views stay as they were, and the server's
                // message is shown as a toast.
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Fills every view from commonWishDetailBean and rebuilds the barrage; it must not run while
     * the bean is null.
     */
    private void initLayout() {
        GlobalKt.showImg(commonWishDetailBean.getBirthdayPortrait(), ivCommonWishAvatar);
        tvCommonWishUserName.setText(commonWishDetailBean.getName());
        if (!StringUtil.isEmpty(commonWishDetailBean.getBirthday())) {
            // Converts the full date to month and day, so 2000-05-09 becomes 05月09日; with an empty
            // birthday the view keeps its previous text.
            tvCommonWishUserBirthday.setText(DateUtils.str2Str(commonWishDetailBean.getBirthday(),
                    "yyyy-MM-dd", "MM月dd日"));
        }
        tvTitle.setText("祝" + commonWishDetailBean.getName() + "生日快乐");

        // Each load builds the barrage from its own list. Later loads from onResume or
        // refreshBarrage clear the earlier barrage first, so no blessing flies twice.
        if (mAdapter != null) barrageView.destroy();
        initBarrageView();

        //分享布局
        GlobalKt.showImg(commonWishDetailBean.getBirthdayPortrait(), iv_share_user_image);
        // The share card copies the portrait and name and shows the blessing and red-envelope
        // counts; it must be filled before any share, because both share paths screenshot
        // ll_share.
        tvShareUserName.setText(commonWishDetailBean.getName());
        tvdWishNum.setText(String.valueOf(commonWishDetailBean.getBlessingNumber()));
        tvdHbNum.setText(String.valueOf(commonWishDetailBean.getRedEnvelopesNumber()));

        //如果是创建者本人，就设置为已读
        if (StringUtil.equals(commonWishDetailBean.getCreateUid(), GlobalKt.getUserId())) {
            allRead();
        }
    }

    @Override
    protected CommonWishDetailBean getCommonWishDetailBean() {
        // Returns null until the first load succeeds.
        return commonWishDetailBean;
    }

    @Override
    public String getActId() {
        return actId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // barrageView stays null when no load has succeeded, hence the check.
        if (barrageView != null) barrageView.destroy();
    }

    @Override
    protected void refreshBarrage() {
        LoadData();
    }

    /**
     * Reached through ShareClickListener after its tap filter; each call records an analytics
     * event and builds a new dialog with two share targets.
     */
    final void showShareDialog() {
        MobclickAgent.onEvent(this, "app_birth_share");
        SharePublishDialog sharePublishDialog = new SharePublishDialog(CommonWishDetailActivity.this);
        //监听微信分享
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                shareOrg();
            }
        });
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // In-app share: the share card is screenshotted and saved to a file, and that
                // file's path is passed with the wish id and name to the friend-list screen.
                String title = commonWishDetailBean.getName();
                Bitmap bitmap = AppCommonUtil.initScreenshot(findViewById(R.id.ll_share));
                String message = FileUtils.getFile(bitmap).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(CommonWishDetailActivity.this, 8, commonWishDetailBean.getId(), title,
                        "", "", message);
            }
        });
        sharePublishDialog.show();
    }


    /**
     * Shares the wish to a WeChat chat as a mini-program card; without WeChat installed it only
     * shows a toast and returns.
     */
    private void shareOrg() {
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.qq.com";
        miniProgram.miniprogramType = GlobalKt.getOrgMiniprogramType();
        miniProgram.userName = GlobalKt.getBlessingMinProgramId();     // 小程序原始id
        // The page path carries the wish id, so id 42 gives
        // pages/ordinaryDetails/ordinaryDetails?id=42&source=AndroidAPP.
        miniProgram.path = String.format(Locale.CHINA, "pages/ordinaryDetails/ordinaryDetails?id=%s&source=AndroidAPP", commonWishDetailBean.getId());            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = String.format(Locale.CHINA, "祝 %s 生日快乐", commonWishDetailBean.getName());                    // 小程序消息title
        // The cover image is a fresh screenshot of the share card filled in initLayout.
        msg.thumbData = bmpToByteArray(AppCommonUtil.initScreenshot(findViewById(R.id.ll_share)), true);                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        api.sendReq(req);
    }

    /**
     * Listener for the share icon that checks each tap against the click-time and view state of
     * the shared FastClickBlockAspect before calling showShareDialog.
     */
    static class ShareClickListener implements View.OnClickListener {
        /**
         * Describes this class's onClick; built once in the static initializer and reused for
         * every join point that onClick creates.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final CommonWishDetailActivity activity;

        ShareClickListener(CommonWishDetailActivity commonWishDetailActivity) {
            this.activity = commonWishDetailActivity;
        }

        /**
         * The actual click body; the view and join point passed in are not used.
         */
        private static final void doOnClick(ShareClickListener _this, View v, JoinPoint joinPoint) {
            _this.activity.showShareDialog();
        }

        static {
            initClickJoinPoint();
        }

        private static void initClickJoinPoint() {
            Factory factory = new Factory("CommonWishDetailActivity.java", ShareClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.britetia.activity.CommonWishDetailActivity$ShareClickListener", "android.view.View", "v", "", "void"), 82);
        }

        public void onClick(View view) {
            // The join point carries the tapped view as its only argument, and onClickAdvice reads
            // it back as the view to compare.
            JoinPoint makeJP = Factory.makeJP(clickJoinPoint, this, this, view);
            onClickAdvice(this, view, makeJP, FastClickBlockAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        // Blocks repeated clicks on the same view within the aspect's minimum delay
        private static final void onClickAdvice(ShareClickListener _this, View view, JoinPoint joinPoint, FastClickBlockAspect aspect, ProceedingJoinPoint pjp) {
            // If the minimum delay were 500 ms and this icon was last tapped 300 ms ago, neither
            // branch runs and the tap is dropped; a tap on a different view in that time still
            // goes through.
            long clickTime = System.currentTimeMillis();
            if (clickTime - FastClickBlockAspect.getLastClickTime(aspect) > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
                // In this branch the dialog opens before the time and view are recorded; in the
                // else branch the state is recorded first.
                doOnClick(_this, view, pjp);
                FastClickBlockAspect.setLastClickTime(aspect, clickTime);
                FastClickBlockAspect.setLastView(aspect, (View) pjp.getArgs()[0]);
            } else if (FastClickBlockAspect.getLastView(aspect) == null || FastClickBlockAspect.getLastView(aspect) != pjp.getArgs()[0]) {
                FastClickBlockAspect.setLastClickTime(aspect, clickTime);
                FastClickBlockAspect.setLastView(aspect, (View) pjp.getArgs()[0]);
                doOnClick(_this, view, pjp);
            }
        }
    }
}
