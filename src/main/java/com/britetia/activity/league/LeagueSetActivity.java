/*
 * Shows the settings screen for one league, found by the "orgId" extra, and sends each change the
 * user makes back to the server. loadData fetches the org record into orgBean; refreshOrgInfo then
 * sets the switches, photo, name and exit button from it, and setManager builds the management
 * menu from the record's permission ids. The collect, search and recommend switches update their
 * flags before the request finishes, and the failure callbacks put the old value back. Leaving or
 * disbanding posts EventBus refresh events and closes the screen. The hidden llShare card is
 * filled from orgBean so it can be screenshotted when sharing.
 */
package com.britetia.activity.league;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.britetia.R;
import com.britetia.activity.AddBirthdayPartyActivity;
import com.britetia.activity.AddCommonWishActivity;
import com.britetia.activity.AddHundredDayWishActivity;
import com.britetia.activity.AppealActivity;
import com.britetia.activity.AtvAddActivity;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.BirthdayManageActivity;
import com.britetia.activity.BlockActivity;
import com.britetia.activity.OrgAccountActivity;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.activity.OrgManagerActivity;
import com.britetia.activity.OrgReviewActivity;
import com.britetia.activity.OrgStructureActivity;
import com.britetia.activity.ReportUserActivity;
import com.britetia.activity.UpdateOrgNameActivity;
import com.britetia.activity.dues.DuesListActivity;
import com.britetia.bean.OrgBean;
import com.britetia.bean.OrgManageViewBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.HttpUtil;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.FileUtils;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.ActivityTypeDialog;
import com.britetia.utils.widgets.ActivityWishTypeDialog;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomOrgManagerDialog;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LeagueSetActivity extends BaseActivity implements View.OnClickListener, CustomOrgManagerDialog.OnOrgManagerCallBack {
    private final String TAG = OrgDetailActivity.class.getName();
    private OrgBean orgBean;
    private ImageView ivBack;
    private TextView tvTitle, tvFunction;
    private RelativeLayout rlOrgSetPic, rlOrgSetUpname, rlOrgSetTj, rlOrgSetBss;
    private Button btnOrgOut;
    private RoundedImageView rivPhoto;
    private ImageView ivOrgSetCollect, ivOrgSetTj, ivOrgSetBss, ivOrgSetNomsg;
    private TextView tvShield, tvInform, tvOrgSetName, tvAppeal;
    private TextView tvOrgOutTip;
    /**
     * Each flag mirrors one switch icon, and the click handler reads it to decide which request to
     * send. refreshOrgInfo resets all of them after every load.
     */
    private boolean mIsCollect = false;
    private boolean mIsTj = false;
    /**
     * True means the org can be found by search (orgSearch 1). While it is false, the recommend
     * switch refuses to change.
     */
    boolean mIsBss = true;
    private String orgId;
    /**
     * Request code passed to camera and photo. onActivityResult handles a result only when it
     * carries this same code.
     */
    int requestCrop = 103;
    private int isOrgInfoEdit = 0;
    private TextView tvSetApplyInfo;

    /**
     * Menu entries shared with CustomOrgManagerDialog. onOrgManagerCallBack takes a tapped
     * position as an index into this list, so the list must not be rebuilt while the dialog is
     * open.
     */
    private List<OrgManageViewBean> orgManageViewBeanList = new ArrayList<>();
    private LinearLayout llShare;
    private ImageView ivShareUserImg;
    private TextView tvShareOrgName;
    private boolean isBirthdayManage = false;

    private int addAtv = 0; //活动
    private int addgg = 0; //公告
    private int addzy = 0; //专业
    private int addzx = 0; //资讯
    private int adddj = 0; //党建
    /**
     * Becomes 1 when isOrg() is 5 or when the permission list has id 15. Nothing here sets it back
     * to 0. Its value is passed as "isAdmin" to the dues and account screens.
     */
    private int addhfsz = 0;

    /**
     * Views are bound before loadData because the load callbacks write into them. onResume also
     * calls loadData, so a fresh start sends two requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_league_set);

        initView();
        initNewView();

        loadData();
    }


    /**
     * Reads the intent extras and binds views and click listeners. The recommend and search rows
     * themselves get no listener; only their icons do.
     */
    private void initView() {
        orgId = getIntent().getStringExtra("orgId");
        isOrgInfoEdit = getIntent().getIntExtra("isInfoEdit", 0);
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("联盟设置");

        tvFunction = findViewById(R.id.tvFunction);
        tvFunction.setText("管理工具");
        tvFunction.setOnClickListener(this);

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        rlOrgSetPic = findViewById(R.id.rl_org_set_pic);
        rlOrgSetUpname = findViewById(R.id.rl_org_set_upname);
        rlOrgSetTj = findViewById(R.id.rl_org_set_tj);
        rlOrgSetBss = findViewById(R.id.rl_org_set_bss);

        rivPhoto = findViewById(R.id.riv_edit_card_photo);
        ivOrgSetCollect = findViewById(R.id.iv_org_set_collect);
        ivOrgSetTj = findViewById(R.id.iv_org_set_tj);
        ivOrgSetBss = findViewById(R.id.iv_org_set_bss);
        ivOrgSetNomsg = findViewById(R.id.iv_org_set_nomsg);
        tvShield = findViewById(R.id.tvShield);
        tvInform = findViewById(R.id.tvInform);
        tvOrgSetName = findViewById(R.id.tv_org_set_name);
        tvAppeal = findViewById(R.id.tvAppeal);
        btnOrgOut = findViewById(R.id.btn_org_out);
        tvOrgOutTip = findViewById(R.id.tv_org_out_tip);
        tvSetApplyInfo = findViewById(R.id.tvSetApplyInfo);

        ivBack.setOnClickListener(this);
        tvShield.setOnClickListener(this);
        tvInform.setOnClickListener(this);
        tvAppeal.setOnClickListener(this);
        ivOrgSetCollect.setOnClickListener(this);
        rlOrgSetUpname.setOnClickListener(this);
        rlOrgSetPic.setOnClickListener(this);

        btnOrgOut.setOnClickListener(this);
        ivOrgSetTj.setOnClickListener(this);
        ivOrgSetBss.setOnClickListener(this);

        tvSetApplyInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_org_set_collect:
                // The icon and mIsCollect flip at tap time, before the server answers. A failed
                // request restores both.
                ivOrgSetCollect.setImageResource(mIsCollect ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                if (mIsCollect) {
                    showLoad();
                    HttpUtil.removeCollections(orgId, 6, new HttpUtil.OnLoadDataListener() {
                        @Override
                        public void success() {
                            GlobalKt.showToast("取消收藏成功");
                            closeLoad();
                        }

                        @Override
                        public void fail() {
                            mIsCollect = true;
                            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_open);
                            closeLoad();
                        }
                    });
                    // The flag is set right after the request is queued. A later fail callback
                    // reads the restored value, not this one.
                    mIsCollect = false;
                } else {
                    showLoad();
                    HttpUtil.addCollections(orgId, 6, new HttpUtil.OnLoadDataListener() {
                        @Override
                        public void success() {
                            closeLoad();
                            GlobalKt.showToast("收藏成功");
                        }

                        @Override
                        public void fail() {
                            mIsCollect = false;
                            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_off);
                            closeLoad();
                        }
                    });
                    mIsCollect = true;
                }
                break;
            // Turning search off asks for confirmation first, and the flag changes only after the
            // user confirms. Turning it back on sends at once with no dialog.
            case R.id.iv_org_set_bss:
                if (mIsBss) {
                    CustomDialog dialog = new CustomDialog(LeagueSetActivity.this);
                    dialog.setMessage("您关闭“组织被搜索”功能后\n1:发布的任何内容，不会被推荐到发现页\n2:已经发布在推荐页的内容将会被隐藏\n3:组织外人员不能报名您发起的活动\n4:您的组织将不会推荐到组织推荐页");
                    // The dialog's "yes" callback carries the cancel label and only dismisses. The
                    // "no" callback carries the confirm label and performs the change.
                    dialog.setYesOnclickListener("再想想", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener("确认", new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                            isOrgSearch(0);
                            // This runs after isOrgSearch has queued the request, so the success
                            // callback sees false and draws the off icon.
                            mIsBss = false;
                        }
                    });
                    dialog.show();
                } else {
                    //把组织对外开放
                    isOrgSearch(1);
                    mIsBss = true;
                }
                break;
            case R.id.iv_org_set_tj:
                // Recommending needs search turned on, so while mIsBss is false the tap only shows
                // a notice and changes nothing.
                if (!mIsBss) {
                    CustomDialog dialog = new CustomDialog(LeagueSetActivity.this);
                    dialog.setMessage("允许组织被搜索才能允许推荐组织");
                    dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // mIsTj true means orgRecommend is 0. For example, tapping while it is true draws
                // the off icon, sends 1 and sets the flag to false.
                ivOrgSetTj.setImageResource(mIsTj ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                if (mIsTj) {
                    isOrgRecommend(1);
                    mIsTj = false;
                } else {
                    isOrgRecommend(0);
                    mIsTj = true;
                }
                break;
            case R.id.btn_org_out:
                // When isOrg() is 5 this button disbands the league; any other value makes it
                // leave the league. Both paths ask for confirmation, and the confirm label sits on
                // the dialog's "no" callback.
                if (orgBean.isOrg() == 5) {
                    final CustomDialog dialog = new CustomDialog(LeagueSetActivity.this);
                    dialog.setMessage("联盟解散后，将为您保留24小时联盟申诉恢复期，超过时间后，联盟内相关内容会被彻底删除，所有成员将被移出联盟，是否确认要继续解散联盟");
                    dialog.setYesOnclickListener("再想想", () -> dialog.dismiss());
                    dialog.setNoOnclickListener("确定", () -> {
                        dialog.dismiss();
                        disbandedOrg();
                    });
                    dialog.show();
                } else {
                    final CustomDialog dialog = new CustomDialog(LeagueSetActivity.this);
                    dialog.setMessage("退出联盟后，您的组织成员也将退出联盟，是否确认退出");
                    dialog.setYesOnclickListener("再想想", () -> dialog.dismiss());
                    dialog.setNoOnclickListener("确定", () -> {
                        dialog.dismiss();
                        signOutOrg();
                    });
                    dialog.show();

                }
                break;
            // Camera and gallery both use requestCrop, so onActivityResult handles either choice
            // the same way.
            case R.id.rl_org_set_pic:
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        camera(requestCrop, 1, 1);
                    }

                    @Override
                    public void onBtnPhotoClick() {
                        photo(requestCrop, 1, 1);
                    }
                });
                break;
            case R.id.rl_org_set_upname:
                // No result is expected back from the rename screen. The onResume reload shows the
                // new name when the user returns.
                startActivity(new Intent(this, UpdateOrgNameActivity.class).putExtra("orgId", orgId).putExtra("orgName", orgBean.getOrgName()));
                break;
            case R.id.tvAppeal:
                Intent intent = new Intent(LeagueSetActivity.this, AppealActivity.class);
                intent.putExtra("orgBean", orgBean);
                startActivity(intent);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvShield:
                startActivity(new Intent(this, BlockActivity.class).putExtra("orgId", orgId).putExtra("flag", 0));
                break;
            case R.id.tvInform:
                ReportUserActivity.startActivity(this, orgId, 6);
                break;
            case R.id.tvSetApplyInfo:
                ActivityUtil.toSetApplyInfoActivity(LeagueSetActivity.this, orgId);
                break;
            // The dialog shows orgManageViewBeanList as the last showAdmin built it. Taps come
            // back through onOrgManagerCallBack.
            case R.id.tvFunction:
                CustomOrgManagerDialog customOrgManagerDialog = new CustomOrgManagerDialog(LeagueSetActivity.this,
                        orgManageViewBeanList);
                customOrgManagerDialog.setOnOrgManagerCallBack(LeagueSetActivity.this);
                customOrgManagerDialog.show();
                break;
        }
    }

    /**
     * Loads the org record and redraws the screen from it. A success callback whose JSON fails to
     * parse shows a toast and closes the screen. A fail callback only hides the loader and leaves
     * the screen as it was.
     */
    private void loadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(it -> {
                try {
                    JSONObject jsonObject = new JSONObject(it);
                    // Only the "data" object is mapped to OrgBean. A missing "data" key throws,
                    // which sends control to the catch block.
                    orgBean = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), OrgBean.class);
                    refreshOrgInfo();
                    setManager();
                } catch (Exception e) {
                    GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                    finish();
                    e.printStackTrace();
                }
                closeLoad();
                return null;
            });
            http.fail(it -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Redraws every switch from orgBean, which overwrites any local flag that was flipped before
     * the reload. A null orgBean closes the screen.
     */
    private void refreshOrgInfo() {
        if (orgBean == null) {
            GlobalKt.showToast("联盟信息获取失败！请稍后重试");
            finish();
            return;
        }
        // ll1 is made visible only here, so it stays hidden until a record loads.
        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
        if (orgBean.isCollection() == 1) {
            mIsCollect = true;
            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsCollect = false;
            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_off);
        }

        GlobalKt.showImg(orgBean.getOrgUrl(), rivPhoto);
        tvOrgSetName.setText(orgBean.getOrgName());

        // The recommend mapping is inverted: orgRecommend 0 turns the switch on, and any other
        // value turns it off.
        if (orgBean.getOrgRecommend() == 0) {
            mIsTj = true;
            ivOrgSetTj.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsTj = false;
            ivOrgSetTj.setImageResource(R.drawable.ic_org_set_off);
        }
        // Search uses a direct mapping: 1 is on, and any other value is off.
        if (orgBean.getOrgSearch() == 1) {
            mIsBss = true;
            ivOrgSetBss.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsBss = false;
            ivOrgSetBss.setImageResource(R.drawable.ic_org_set_off);
        }
        // isOrg() 5 shows the photo and name rows and the disband wording. For other values the
        // exit button appears only when isUnionSetUp() is 1.
        if (orgBean.isOrg() == 5) {
            rlOrgSetPic.setVisibility(View.VISIBLE);
            rlOrgSetUpname.setVisibility(View.VISIBLE);
            btnOrgOut.setVisibility(View.VISIBLE);
            tvOrgOutTip.setVisibility(View.VISIBLE);
            btnOrgOut.setText("我已了解风险，解散联盟");
            tvOrgOutTip.setText("联盟解散后，内容会被删除，成员单位会被移除组织，请谨慎操作");
        } else {
            if (orgBean.isUnionSetUp() == 1) {
                btnOrgOut.setVisibility(View.VISIBLE);
                tvOrgOutTip.setVisibility(View.VISIBLE);
                btnOrgOut.setText("退出联盟");
                tvOrgOutTip.setText("退出联盟后，您的组织成员也将退出联盟，请谨慎操作");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picked item is uploaded using its cropped path (getCutPath), not its original path.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                upload(media.getCutPath());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(String path) {
        // The local file is shown at once as a preview. updateOrg replaces it with the server URL
        // once the update succeeds.
        rivPhoto.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        // The callback gets a success flag and a string. On success the string is passed on as the
        // image URL. The loader opened here is closed either by updateOrg's callbacks or in the
        // else branch.
        uploadImage(path, (b, s) -> {
            if (b) {
                updateOrg(s);
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * Stores the uploaded image URL as the org's orgUrl, keyed by "id". A failure shows the server
     * message as a toast.
     */
    private void updateOrg(String url) {
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("orgUrl", url);
            http.success(it -> {
                GlobalKt.showImg(url, rivPhoto);
                Log.v(TAG, "[updateOrgUrl] success");
                closeLoad();
                return null;
            });
            http.fail(it -> {
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends orgId as "unionId" to leave the league. On success it posts the my-org reload and
     * home-list refresh events and then closes the screen.
     */
    private void signOutOrg() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionSignOutUnion();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("unionId", orgId);
            http.success(it -> {
                closeLoad();
                GlobalKt.showToast("退出联盟成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                finish();
                return null;
            });
            http.fail(it -> {
                closeLoad();
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }

    /**
     * Disbands the league. A success notifies the same two listeners as leaving does and then
     * closes the screen. A failure shows the server message in a dialog, using act as the dialog
     * context.
     */
    private void disbandedOrg() {
        showLoad();
        LeagueSetActivity act = this;
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUnionDissolutionUnion();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(it -> {
                GlobalKt.log("orgSetActivity", "success:" + it);
                closeLoad();
                GlobalKt.showToast("解散联盟成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                finish();
                GlobalKt.log("orgSetActivity", "关闭页面");
                return null;
            });
            http.fail(it -> {
                GlobalKt.log("orgSetActivity", "fail:" + it);
                closeLoad();
                CustomDialog dialog = new CustomDialog(act);
                dialog.setMessage(it);
                dialog.setYesOnclickListener("确定", () -> dialog.dismiss());
                dialog.show();
                return null;
            });
            return null;
        });
    }

    /**
     * The caller has already flipped mIsTj. On failure, mIsTj = isRecommend == 1 restores it: for
     * example, a failed send of 1 puts the flag back to true and redraws the on icon.
     */
    private void isOrgRecommend(int isRecommend) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getIsRecommend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("orgRecommend", isRecommend);
            http.success(it -> {
                closeLoad();
                return null;
            });
            http.fail(it -> {
                mIsTj = isRecommend == 1;
                ivOrgSetTj.setImageResource(mIsTj ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    /**
     * Sends the new orgSearch value. The icon is redrawn only in the success callback, from the
     * mIsBss flag the caller has already set.
     */
    final void isOrgSearch(int isOpen) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrgSearch();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("orgSearch", isOpen);
            http.success(it -> {
                // Turning search off also turns recommend off here, because the switch rule in
                // onClick ties recommend to search.
                ivOrgSetBss.setImageResource(mIsBss ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                if (!mIsBss) {
                    mIsTj = false;
                    ivOrgSetTj.setImageResource(R.drawable.ic_org_set_off);
                }
                closeLoad();
                return null;
            });
            http.fail(it -> {
                // Restores the flag to the opposite of what was sent. For example, a failed send
                // of 0 makes mIsBss true again. The icon was never changed, so it needs no reset.
                mIsBss = isOpen == 0;
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, so changes made in child screens (name,
        // admins, dues) appear here.
        loadData();
    }

    private void initNewView() {
        llShare = findViewById(R.id.ll_share);
        ivShareUserImg = findViewById(R.id.iv_share_userImg);
        tvShareOrgName = findViewById(R.id.tv_share_orgName);
    }

    /**
     * Fills the share card, then decides whether the management menu shows. Each load gives a
     * fresh orgBean, so the ids 1 and 53 added here do not build up across reloads.
     */
    private void setManager() {

        // The share card is filled only when user info is present. Both share paths screenshot
        // this card.
        if (GlobalKt.getUserInfoBean() != null) {
            tvShareOrgName.setText(orgBean.getOrgName());
            GlobalKt.showImg(orgBean.getOrgUrl(), ivShareUserImg);
        }

        // For isOrg() 0, showAdmin uses the server's list as it is. For 2, 3 and 4, the menu is
        // hidden and the list is not rebuilt.
        if (orgBean.isOrg() == 0) {
            tvFunction.setVisibility(View.GONE);
            showAdmin();
        } else if (orgBean.isOrg() == 1) {
            tvFunction.setVisibility(View.VISIBLE);
            // Adds id 1 (review list) at the front and 53 (account) at the end. showAdmin sorts
            // the list anyway, so the positions do not matter.
            orgBean.getManagerAuthList().add(0, 1);
            orgBean.getManagerAuthList().add(53);
            showAdmin();
        } else if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3 || orgBean.isOrg() == 4) {
            tvFunction.setVisibility(View.GONE);
        } else if (orgBean.isOrg() == 5) {
            tvFunction.setVisibility(View.VISIBLE);

            // For isOrg() 5, every add* flag becomes 1. addAtv later goes to AtvAddActivity as
            // "userauth", and addhfsz goes to the dues and account screens.
            addAtv = 1;
            addgg = 1;
            addzy = 1;
            addzx = 1;
            adddj = 1;

            addhfsz = 1;
            orgBean.getManagerAuthList().add(0, 1);
            orgBean.getManagerAuthList().add(53);
            showAdmin();
        }

    }


    /**
     * Sorts the ids and maps each one to a menu entry, dropping ids with no entry. For example,
     * [1,6,99,2,53] sorts to [1,2,6,53,99], giving four entries because 99 maps to null.
     */
    private void showAdmin() {
        orgManageViewBeanList.clear();
        // Sorting also orders the side effects: id 15 runs before 53, so when both are present,
        // the account entry gets isAdmin 1.
        Collections.sort(orgBean.getManagerAuthList());
        for (int id : orgBean.getManagerAuthList()) {
            OrgManageViewBean item = getOrgManageViewBean(id);
            if (item != null) {
                orgManageViewBeanList.add(item);
            }
        }

        // Visibility follows the built list, which overrides what setManager set before calling
        // this. An empty list hides the tool button.
        if (orgManageViewBeanList.size() < 1) {
            tvFunction.setVisibility(View.GONE);
        } else {
            tvFunction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a permission id to its menu entry with title, code string, icon and the Intent to
     * launch. Unknown ids return null. The analytics events fire while the menu is built, not when
     * an entry is tapped.
     */
    private OrgManageViewBean getOrgManageViewBean(int row) {
        OrgManageViewBean orgManageViewBean;
        Intent intent;
        switch (row) {
            case 1:
                intent = new Intent(LeagueSetActivity.this, OrgReviewActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgBean.getOrgName());
                // Only the review entry gets a badge count, taken from getUnaudited().
                orgManageViewBean = new OrgManageViewBean(row, "审核列表", "1", R.drawable.ic_zzgl0, intent, orgBean.getUnaudited());
                break;
            case 4:
                MobclickAgent.onEvent(this, "app_org_structure");
                intent = new Intent(LeagueSetActivity.this, OrgStructureActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                intent.putExtra("orgType", orgBean.getOrgType());
                orgManageViewBean = new OrgManageViewBean(row, "组织架构", "2", R.drawable.ic_zzgl5, intent);
                break;
            case 6:
                MobclickAgent.onEvent(this, "app_org_manager");
                intent = new Intent(LeagueSetActivity.this, OrgManagerActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                orgManageViewBean = new OrgManageViewBean(row, "管理员设置", "4", R.drawable.ic_zzgl8, intent);
                break;
            case 2:
                MobclickAgent.onEvent(this, "app_org_birth_manage");
                isBirthdayManage = true;
                intent = new Intent(LeagueSetActivity.this, BirthdayManageActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("type", 1);
                orgManageViewBean = new OrgManageViewBean(row, "生日管理", "5", R.drawable.ic_zzgl7, intent);

                break;
            case 3:
                MobclickAgent.onEvent(this, "app_org_join");
                // The invite entry has no Intent because onOrgManagerCallBack handles id 3 by
                // opening the share dialog.
                orgManageViewBean = new OrgManageViewBean(row, "邀请加入", "6", R.drawable.ic_zzgl1, null);
                break;
            case 15:
                // Sets the shared field, not a local variable, so the account entry (53), built
                // later, sees 1 as well.
                addhfsz = 1;
                intent = new Intent(LeagueSetActivity.this, DuesListActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("isAdmin", addhfsz);
                intent.putExtra("isManager", 1);
                orgManageViewBean = new OrgManageViewBean(row, "会费管理", "15", R.drawable.icon_org_hfsz, intent);
                break;
            case 53:
                intent = new Intent(LeagueSetActivity.this, OrgAccountActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("isAdmin", addhfsz);
                orgManageViewBean = new OrgManageViewBean(row, "组织账户", "53", R.drawable.ic_zzzh1, intent);
                break;
            default:
                orgManageViewBean = null;
                break;
        }
        return orgManageViewBean;
    }

    /**
     * Picks the entry by its position in orgManageViewBeanList. Id 3 opens sharing with the WeChat
     * option, id 7 opens the add-activity flow, and any other id starts its Intent if it has one.
     */
    @Override
    public void onOrgManagerCallBack(int position) {
        OrgManageViewBean orgManageViewBean = orgManageViewBeanList.get(position);
        if (orgManageViewBean.getId() == 3) {
            showShareDialog(true, false);
        } else if (orgManageViewBean.getId() == 7) {
            startAddWish();
        } else {
            if (orgManageViewBean.getIntent() != null) {
                startActivity(orgManageViewBean.getIntent());
            }
        }
    }

    /**
     * The first dialog returns a type code. "13" opens a second dialog: "14" opens the common wish
     * screen, "15" the hundred-day screen, and any other code the birthday party screen.
     */
    private void startAddWish() {
        LeagueSetActivity act = this;
        new ActivityTypeDialog(this, 0).show(it -> {
            if (it.equals("13")) {
                new ActivityWishTypeDialog(act).show(it1 -> {
                    if (it1.equals("14")) {
                        MobclickAgent.onEvent(act, "app_org_act_birth");
                        startActivity(new Intent(act, AddCommonWishActivity.class));
                    } else if (it1.equals("15")) {
                        MobclickAgent.onEvent(act, "app_org_act_hundred_days");
                        startActivity(new Intent(act, AddHundredDayWishActivity.class).putExtra("orgBean", orgBean));
                    } else {
                        MobclickAgent.onEvent(act, "app_org_act_birthday_banquet");
                        startActivity(new Intent(act, AddBirthdayPartyActivity.class).putExtra("orgBean", orgBean));
                    }
                });
            } else {
                // Any other code goes to AtvAddActivity as "actType", along with org data and
                // addAtv as "userauth".
                final Intent intent = new Intent(act, AtvAddActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("actType", it);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                intent.putExtra("orgSearch", orgBean.getOrgSearch());
                intent.putExtra("userauth", addAtv);
                startActivity(intent);
            }
        });
    }

    /**
     * Each share option builds its link when tapped, using getShareUrl(isBottom). The WeChat
     * friend option is added only when isShowWxShare is true.
     */
    private void showShareDialog(boolean isShowWxShare, boolean isBottom) {
        SharePublishDialog dialog = new SharePublishDialog(LeagueSetActivity.this);
        if (isShowWxShare) {
            dialog.setOnShareWxCallBack(() -> {
                String url = getShareUrl(isBottom);
                GlobalKt.shareWebPageWx(LeagueSetActivity.this, llShare, url, "登录邀请", orgBean.getOrgName() + "邀请您入驻数字商协会平台");
            });
        }
        dialog.setOnShareCircleCallBack(() -> {
            String url = getShareUrl(isBottom);
            GlobalKt.shareWebPage(LeagueSetActivity.this, llShare, url, orgBean.getOrgName() + "邀请您入驻数字商协会平台", orgBean.getOrgName() + "邀请您入驻数字商协会平台");

        });
        dialog.setOnShareWeWorkCallBack(() -> {
            String url = getShareUrl(isBottom);
            GlobalKt.shareWWMediaLink(LeagueSetActivity.this, llShare, url, "登录邀请", orgBean.getOrgName() + "邀请您入驻数字商协会平台");

        });
        dialog.setOnShareYqlwCallBack(() -> {
            // This option screenshots the llShare card into a file and passes the file path on to
            // the friend list screen.
            Bitmap screenshot = AppCommonUtil.initScreenshot(llShare);
            String filePath = FileUtils.getFile(screenshot).getAbsolutePath();
            ActivityUtil.toOrgFriendListActivity(LeagueSetActivity.this, 2, orgId, orgBean.getOrgName(),
                    "", orgId, filePath);
        });
        dialog.show();
    }

    /**
     * Builds the invite link for org types 1, 2, 3 and 7, and returns an empty string for any
     * other type. For example, type 3 with isBottom false gives the base URL plus
     * "?orgId=<id>&orgType=3&type=1"; isBottom true gives type=2.
     */
    @NotNull
    private String getShareUrl(boolean isBottom) {
        String url = "";
        if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2) {
            if (isBottom) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 2;
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 1;
            }
        } else if (orgBean.getOrgType() == 7) {
            if (isBottom) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 2;
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 1;
            }
        } else if (orgBean.getOrgType() == 3) {
            if (isBottom) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 2;
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=" + 1;
            }
        }
        return url;
    }

    /**
     * Sends a WeChat mini-program card that opens the org's home page. It returns early with a
     * toast when WeChat is not installed.
     */
    private void shareOrg() {
        //判断微信是否安装
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = GlobalKt.getOrgMiniprogramType();//正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = GlobalKt.getOrgUserName();     // 小程序原始id
        // The page path carries the org id, so the card opens this org's home page.
        miniProgramObj.path = String.format(Locale.CHINA, "/pages/orgHome/orgHome?id=%s", orgBean.getId());            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title needs getUserInfoBean() to be non-null, because it uses the user's real name.
        msg.title = String.format(Locale.CHINA, "%s邀请您加入%s", GlobalKt.getUserInfoBean().getRealName(), orgBean.getOrgName()); // 小程序消息title
        // The cover image is a screenshot of the same llShare card that setManager filled.
        Bitmap screenshot = AppCommonUtil.initScreenshot(llShare);
        msg.thumbData = bmpToByteArray(screenshot, true);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // WXSceneSession sends the card into a chat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
