/*
 * Shows and edits the settings of one organization, named by the "orgId" intent extra. loadData
 * fetches the organization into orgBean, then refreshOrgInfo sets the switch flags and icons and
 * setManager builds the tool list that the "管理工具" dialog shows. Tapping a switch changes its local
 * flag (and, except for search, its icon) right away and then sends the new value; a failed
 * request puts the flag back. A picked picture comes back through onActivityResult, is uploaded,
 * and is saved as the organization picture by updateOrg. Leaving or disbanding posts EventBus
 * refresh messages and then closes the screen.
 */
package com.britetia.activity;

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

/**
 * Implements OnOrgManagerCallBack so that a tap in the tool dialog comes back to
 * onOrgManagerCallBack with a position in orgManageViewBeanList.
 */
public class OrgSetActivity extends BaseActivity implements View.OnClickListener, CustomOrgManagerDialog.OnOrgManagerCallBack {

    private final String TAG = OrgDetailActivity.class.getName();
    private ImageView ivBack;
    private TextView tvTitle, tvFunction;
    private Button btnOrgOut;
    private RelativeLayout rlOrgSetPic, rlOrgSetUpname, rlOrgSetTj, rlOrgSetBss;
    private RoundedImageView rivPhoto;
    private ImageView ivOrgSetCollect, ivOrgSetTj, ivOrgSetBss, ivOrgSetNomsg;
    private TextView tvShield,tvInform,tvOrgSetName,tvAppeal,tvOrgOutTip,tvSetApplyInfo;

    /**
     * True while the organization is in the user's collection: it starts from isCollection() == 1
     * and flips on each tap of the collect switch.
     */
    private boolean mIsCollect = false;
    /**
     * True while the recommendation switch shows on. refreshOrgInfo sets it when getOrgRecommend()
     * is 0, so this flag is the opposite of the server value, and a tap that turns it off sends 1.
     */
    private boolean mIsTj = false;
    /**
     * True while the organization can be searched, set from getOrgSearch() == 1. The
     * recommendation switch only works while this is true.
     */
    boolean mIsBss = true;
    /**
     * True when isDisturb() is 1. A tap sends 0 to turn it off and 1 to turn it back on.
     */
    private boolean mIsDisturb = true;


    /**
     * Request code passed to the camera and photo pickers and matched again in onActivityResult;
     * the two places must use the same value.
     */
    int requestCrop = 103;
    private String orgId;
    private OrgBean orgBean;
    private int isOrgInfoEdit = 0;
    /**
     * Rebuilt by showAdmin. The dialog reports taps by index, so this list must stay the same list
     * the dialog was built from.
     */
    private List<OrgManageViewBean> orgManageViewBeanList = new ArrayList<>();

    private boolean isBirthdayManage = false;
    /**
     * These flags start at 0 and are all set to 1 by setManager for isOrg 5. addAtv is passed as
     * "userauth" to AtvAddActivity, and addhfsz is passed as "isAdmin" to the dues and account
     * screens.
     */
    private int addAtv = 0;
    private int addgg = 0;
    private int addzy = 0;
    private int addzx = 0;
    private int adddj = 0;
    private int addhfsz = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups must come before loadData because its callbacks write into these views.
        super.onCreate(savedInstanceState);
        // Gives a white status bar with dark icons.
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        StatusBarUtil.setStatusBarColor(OrgSetActivity.this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_org_set);
        initView();
        initNewView();
        loadData();

    }

    private void initView() {
        // Every request below sends this id; it is null when the extra is missing.
        orgId = getIntent().getStringExtra("orgId");
        isOrgInfoEdit = getIntent().getIntExtra("isInfoEdit",0);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设置组织");
        tvFunction = (TextView) findViewById(R.id.tv_function);
        tvFunction.setText("管理工具");
        tvFunction.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);


        rlOrgSetPic = (RelativeLayout) findViewById(R.id.rl_org_set_pic);
        rlOrgSetUpname = (RelativeLayout) findViewById(R.id.rl_org_set_upname);
        rlOrgSetTj = (RelativeLayout) findViewById(R.id.rl_org_set_tj);
        rlOrgSetBss = (RelativeLayout) findViewById(R.id.rl_org_set_bss);
        rivPhoto = (RoundedImageView) findViewById(R.id.riv_edit_card_photo);
        ivOrgSetCollect = (ImageView) findViewById(R.id.iv_org_set_collect);
        ivOrgSetTj = (ImageView) findViewById(R.id.iv_org_set_tj);
        ivOrgSetBss = (ImageView) findViewById(R.id.iv_org_set_bss);
        ivOrgSetNomsg = (ImageView) findViewById(R.id.iv_org_set_nomsg);

        tvShield = (TextView) findViewById(R.id.tvShield);
        tvInform = (TextView) findViewById(R.id.tvInform);
        tvOrgSetName = (TextView) findViewById(R.id.tv_org_set_name);
        tvAppeal = (TextView) findViewById(R.id.tvAppeal);
        btnOrgOut = (Button) findViewById(R.id.btn_org_out);
        tvOrgOutTip = (TextView) findViewById(R.id.tv_org_out_tip);
        tvSetApplyInfo =  (TextView) findViewById(R.id.tvSetApplyInfo);
        // All clickable views share the onClick dispatcher of this activity.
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
        ivOrgSetNomsg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case is chosen by the id of the tapped view.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_org_set_collect:
                // The icon flips before the request is sent. Example: mIsCollect true shows the
                // off icon, calls removeCollections, and the flag becomes false.
                ivOrgSetCollect.setImageResource(mIsCollect ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                if (mIsCollect) {
                    showLoad();
                    // The same type code 6 is passed to ReportUserActivity below.
                    HttpUtil.removeCollections(orgId, 6, new HttpUtil.OnLoadDataListener() {
                        @Override
                        public void success() {
                            GlobalKt.showToast("取消收藏成功");
                            closeLoad();
                        }

                        @Override
                        public void fail() {
                            // On failure the flag and icon go back to the collected state.
                            mIsCollect = true;
                            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_open);
                            closeLoad();
                        }
                    });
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
                            // On failure the flag and icon go back to the not-collected state.
                            mIsCollect = false;
                            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_off);
                            closeLoad();
                        }
                    });
                    mIsCollect = true;
                }
                break;
            case R.id.iv_org_set_tj:
                // Recommendation can only change while search is on; otherwise a dialog only
                // explains that rule and changes nothing.
                if (mIsBss) {
                    // Example: mIsTj true shows the off icon, sends orgRecommend 1, and clears the
                    // flag.
                    ivOrgSetTj.setImageResource(mIsTj ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                    if (mIsTj) {
                        isOrgRecommend(1);
                        mIsTj = false;
                    } else {
                        isOrgRecommend(0);
                        mIsTj = true;
                    }
                } else {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("允许组织被搜索才能允许推荐组织");
                    dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.iv_org_set_bss:
                // Turning search off needs confirmation and turning it on does not. In the dialog
                // the yes button ("再想想") only dismisses, and the no button ("确认") makes the
                // change.
                if (mIsBss) {
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage("您关闭“组织被搜索”功能后\n1:发布的任何内容，不会被推荐到发现页\n2:已经发布在推荐页的内容将会被隐藏\n3:组织外人员不能报名您发起的活动\n4:您的组织将不会推荐到组织推荐页");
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
                            // isOrgSearch reads mIsBss in its success callback to pick the icon,
                            // so this flag is the value the icon will show.
                            isOrgSearch(0);
                            mIsBss = false;
                        }
                    });
                    dialog.show();
                } else {
                    isOrgSearch(1);
                    mIsBss = true;
                }
                break;
            case R.id.tvInform:
                ReportUserActivity.startActivity(this,orgId,6);
                break;
            case R.id.tvAppeal:
                // The whole loaded orgBean is passed to the appeal screen.
                Intent intentAppeal  = new Intent(this, AppealActivity.class);
                intentAppeal.putExtra("orgBean",orgBean);
                startActivity(intentAppeal);
                break;
            case R.id.rl_org_set_pic:
                // Either choice starts a picker under requestCrop; the cropped result returns to
                // onActivityResult.
                new SelectTypeDialog(this).show(new SelectTypeDialog.OnDialogClickListener() {
                    @Override
                    public void onBtnCameraClick() {
                        OrgSetActivity.this.camera(requestCrop, 1, 1);

                    }

                    @Override
                    public void onBtnPhotoClick() {
                        OrgSetActivity.this.photo(requestCrop, 1, 1);

                    }
                });
                break;
            case R.id.rl_org_set_upname:
                // authStatus 1 locks the name while certification is under review, and 0 allows a
                // plain rename. Any other value goes to a certification screen picked by org type:
                // 1 or 2, 7, or any other type. The first two also pass isUpdate true.
                if (orgBean.getAuthStatus() == 1) {
                    CustomDialog dialog = new CustomDialog(this, false, false);
                    dialog.setMessage("组织正在认证审核中，名称暂时无法修改");
                    dialog.setYesOnclickListener("确认", () -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                } else if (orgBean.getAuthStatus() == 0) {
                    startActivity(new Intent(OrgSetActivity.this, UpdateOrgNameActivity.class).putExtra("orgId", orgId).putExtra("orgName", orgBean.getOrgName()));
                } else {
                    if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2) {
                        Intent intentCert = new Intent(OrgSetActivity.this, OrgCertificationActivity.class);
                        intentCert.putExtra("orgId", orgBean.getId());
                        intentCert.putExtra("orgUrl", orgBean.getOrgUrl());
                        intentCert.putExtra("orgName", orgBean.getOrgName());
                        intentCert.putExtra("isUpdate", true);
                        startActivity(intentCert);
                    } else if (orgBean.getOrgType() == 7) {
                        Intent intentCert = new Intent(OrgSetActivity.this, OrgFirmCertificationActivity.class);
                        intentCert.putExtra("orgId", orgBean.getId());
                        intentCert.putExtra("orgName", orgBean.getOrgName());
                        intentCert.putExtra("orgUrl", orgBean.getOrgUrl());
                        intentCert.putExtra("isUpdate", true);
                        startActivity(intentCert);
                    } else {
                        Intent intentCert = new Intent(OrgSetActivity.this, OtherCertificationUpdateNameActivity.class);
                        intentCert.putExtra("orgId", orgBean.getId());
                        intentCert.putExtra("orgName", orgBean.getOrgName());
                        intentCert.putExtra("orgUrl", orgBean.getOrgUrl());
                        startActivity(intentCert);
                    }
                }
                break;
            case R.id.tv_function:
                // The dialog gets the list built by showAdmin, and its taps return through
                // onOrgManagerCallBack.
                CustomOrgManagerDialog dialog = new CustomOrgManagerDialog(OrgSetActivity.this, orgManageViewBeanList);
                dialog.setOnOrgManagerCallBack(OrgSetActivity.this);
                dialog.show();
                //组织工具
                break;
            case R.id.btn_org_out:
                // isOrg 5 is the same value that shows the owner rows in refreshOrgInfo. That
                // value disbands the organization, and any other value leaves it.
                if (orgBean.isOrg() == 5) {
                    CustomDialog dialog1 = new CustomDialog(this);
                    dialog1.setMessage("组织解散后，将为您保留24小时组织申诉恢复期，超过时间后，组织内相关内容会被彻底删除，所有成员将被移除出组织，是否确认要继续解散组织？");
                    // As in the other confirmations, the yes button only dismisses and the no
                    // button runs the action.
                    dialog1.setYesOnclickListener("再想想", () -> {
                        dialog1.dismiss();
                    });
                    dialog1.setNoOnclickListener("确定", () -> {
                        dialog1.dismiss();
                        disbandedOrg();
                    });
                    dialog1.show();
                } else {
                    CustomDialog dialog1 = new CustomDialog(this);
                    dialog1.setMessage("退出组织后，您将无法查看组织内任何内容，是否确认退出组织？");
                    dialog1.setYesOnclickListener("再想想", () -> {
                        dialog1.dismiss();
                    });
                    dialog1.setNoOnclickListener("确定", () -> {
                        dialog1.dismiss();
                        signOutOrg();
                    });
                    dialog1.show();
                }
                break;
            case R.id.tvShield:
                // Opens the block screen for this organization with flag 0.
                startActivity(new Intent(this, BlockActivity.class).putExtra("orgId", orgId).putExtra("flag", 0));
                break;
            case R.id.tvSetApplyInfo:
                ActivityUtil.toSetApplyInfoActivity(this, orgId);
                break;
            case R.id.iv_org_set_nomsg:
                // Example: mIsDisturb true shows the off icon, sends isDisturb 0, and clears the
                // flag.
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                if (mIsDisturb) {
                    setOrgSetMsg(0);
                    mIsDisturb = false;
                } else {
                    setOrgSetMsg(1);
                    mIsDisturb = true;
                }
                break;
        }
    }

    private void loadData() {
        // The loader closes after the parse attempt, on success and on failure alike. A network
        // failure only closes it, and the screen stays as it was.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getNewGetOrgInfo();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(result -> {
                try {
                    JSONObject data = new JSONObject(result);
                    // Only the "data" object of the response is mapped into OrgBean.
                    orgBean = new Gson().fromJson(data.getJSONObject("data").toString(),OrgBean.class);
                    // refreshOrgInfo runs before setManager because the latter needs orgBean, and
                    // the former finishes the screen when orgBean is null.
                    refreshOrgInfo();
                    setManager();
                } catch (Exception e) {
                    // Any exception while parsing or filling the views shows a toast and closes
                    // the screen.
                    GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                    finish();
                    e.printStackTrace();
                }
                closeLoad();
                return null;
            });
            http.fail(result -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }
    private void refreshOrgInfo() {
        // A null orgBean shows a toast and closes the screen before any view is touched.
        if(orgBean==null){
            GlobalKt.showToast("组织信息获取失败！请稍后重试");
            finish();
            return;
        }
        // This makes the settings content visible once data has loaded.
        findViewById(R.id.ll1).setVisibility(View.VISIBLE);
        if (orgBean.isCollection() == 1) {
            mIsCollect = true;
            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsCollect = false;
            ivOrgSetCollect.setImageResource(R.drawable.ic_org_set_off);
        }
        GlobalKt.showImg(orgBean.getOrgUrl(),rivPhoto);
        tvOrgSetName.setText(orgBean.getOrgName());
        // A server value of 0 means recommended, so the switch shows on.
        if (orgBean.getOrgRecommend() == 0) {
            mIsTj = true;
            ivOrgSetTj.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsTj = false;
            ivOrgSetTj.setImageResource(R.drawable.ic_org_set_off);
        }
        if (orgBean.getOrgSearch() == 1) {
            mIsBss = true;
            ivOrgSetBss.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsBss = false;
            ivOrgSetBss.setImageResource(R.drawable.ic_org_set_off);
        }
        if (orgBean.isDisturb() == 1) {
            mIsDisturb = true;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsDisturb = false;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_off);
        }
        // Only isOrg 5 sees the picture, name, recommendation, search and apply-info rows. The
        // bottom button disbands for that value and leaves for any other.
        if (orgBean.isOrg() == 5) {
            tvSetApplyInfo.setVisibility(View.VISIBLE);
            rlOrgSetPic.setVisibility(View.VISIBLE);
            rlOrgSetUpname.setVisibility(View.VISIBLE);
            rlOrgSetTj.setVisibility(View.VISIBLE);
            rlOrgSetBss.setVisibility(View.VISIBLE);
            btnOrgOut.setText("我已了解风险，解散组织");
            tvOrgOutTip.setText("组织解散后，内容会删除，成员会被移除组织，请谨慎操作");
        } else {
            tvSetApplyInfo.setVisibility(View.GONE);
            rlOrgSetPic.setVisibility(View.GONE);
            rlOrgSetUpname.setVisibility(View.GONE);
            rlOrgSetTj.setVisibility(View.GONE);
            rlOrgSetBss.setVisibility(View.GONE);
            btnOrgOut.setText("退出组织");
            tvOrgOutTip.setText("退出组织后，您将无法查看组织内任何内容，请谨慎操作");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the crop request is handled here; every other result goes straight to super.
        if (requestCode == requestCrop) {
            if (resultCode == RESULT_OK) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Each picked item is uploaded from its cropped path, so several picks start
                // several uploads in turn.
                for (LocalMedia media : result) {
                    upload(media.getCutPath());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void upload(String path) {
        // Shows the local file at once as a preview while the upload runs.
        rivPhoto.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(path)));
        showLoad();
        // The callback's boolean picks the branch, and its string is passed on as the image
        // address. The loader stays open on success until updateOrg finishes.
        uploadImage(path, (b, s) -> {
            if (b) {
                updateOrg(s);
            } else {
                closeLoad();
            }
            return null;
        });
    }

    private void updateOrg(String imgUrl) {
        HttpKt.http(http -> {
            // Saves the uploaded image address as the organization picture.
            http.url = Url.INSTANCE.getUpdateOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("orgUrl", imgUrl);
            http.success(it -> {
                // On success the preview is replaced by the stored remote image, and the loader
                // opened in upload closes.
                GlobalKt.showImg(imgUrl,rivPhoto);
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


    //退出组织
    private void signOutOrg() {
        showLoad();
        // Sends both the organization id and the current user id.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSignOutOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.getParamsMap().put("userId", GlobalKt.getUserId());
            http.success(it -> {
                closeLoad();
                GlobalKt.showToast("退出组织成功");
                // These two events ask other screens to reload their lists before this one closes.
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

    //设置组织消息免打扰
    private void setOrgSetMsg(int isDisturb) {
        // No loader is shown here, and success does nothing because the flag and icon were already
        // switched at tap time. Failure shows the message and switches the flag and icon back.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSetUpOrgDisturb();
            http.setParamsMap(new HashMap<>());
            // The value sent is the new state: 0 turns it off and 1 turns it on.
            http.getParamsMap().put("isDisturb", isDisturb);
            http.getParamsMap().put("orgId", orgId);
            http.success(it -> null);
            http.fail(it -> {
                // Example: sending 0 (turning off) fails, so the flag becomes true again and the
                // open icon comes back.
                mIsDisturb = isDisturb == 0;
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                GlobalKt.showToast(it);
                return null;
            });
            return null;
        });
    }


    //解散组织
    private void disbandedOrg() {
        showLoad();
        HttpKt.http(http -> {
            // Only the organization id is sent; there is no user id as in signOutOrg.
            http.url = Url.INSTANCE.getDisbandedOrg();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("orgId", orgId);
            http.success(it -> {
                GlobalKt.log("orgSetActivity", "success:" + it);
                closeLoad();
                GlobalKt.showToast("解散组织成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_ORG_MYORG));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.REFRESH_HOME_LIST));
                finish();
                GlobalKt.log("orgSetActivity", "关闭页面");
                return null;
            });
            http.fail(it -> {
                GlobalKt.log("orgSetActivity", "fail:" + it);
                closeLoad();
                // A failure shows the server message in a dialog instead of a toast, so the user
                // has to dismiss it.
                CustomDialog dialog2 = new CustomDialog(this);
                dialog2.setMessage(it);
                dialog2.setYesOnclickListener("确定", () -> {
                    dialog2.dismiss();
                });
                dialog2.show();
                return null;
            });
            return null;
        });
    }

    //修改组织推荐状态
    private void isOrgRecommend(int orgRecommend) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getIsRecommend();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            // The value sent is 1 to turn recommendation off and 0 to turn it on, as the onClick
            // case sets.
            http.getParamsMap().put("orgRecommend", orgRecommend);
            http.success(it -> {
                closeLoad();
                return null;
            });
            http.fail(it -> {
                // Example: sending 1 (turning off) fails, so mIsTj is true again and the open icon
                // returns.
                mIsTj = orgRecommend == 1;
                ivOrgSetTj.setImageResource(mIsTj ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                GlobalKt.showToast(it);
                closeLoad();
                return null;
            });
            return null;
        });
    }

    //修改组织搜索状态
    final void isOrgSearch(int orgSearch) {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getUpdateOrgSearch();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", orgId);
            http.getParamsMap().put("orgSearch", orgSearch);
            http.success(it -> {
                // The search icon changes only here, after success, and follows the mIsBss value
                // set at tap time.
                ivOrgSetBss.setImageResource(mIsBss ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                // When search goes off, the recommendation switch is shown off as well, with no
                // request of its own.
                if (!mIsBss) {
                    mIsTj = false;
                    ivOrgSetTj.setImageResource(R.drawable.ic_org_set_off);
                }
                closeLoad();
                return null;
            });
            http.fail(it -> {
                // The flag goes back to its previous value. The icon needs no undo because it only
                // changes on success.
                mIsBss = orgSearch == 0;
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
        // Reloads on each resume so that changes made in screens opened from here, such as a
        // rename, show up.
        loadData();
    }

    private LinearLayout llShare;
    private ImageView ivShareUserImg;
    private TextView tvShareOrgName;

    private void initNewView() {
        // These views form the share card that llShare holds; share thumbnails are screenshots of
        // it.
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        ivShareUserImg = (ImageView) findViewById(R.id.iv_share_orgimg);
        tvShareOrgName = (TextView) findViewById(R.id.tv_share_orgname);
    }

    private void setManager() {
        //设置分享的组织名称和头像
        if (GlobalKt.getUserInfoBean() != null) {
            tvShareOrgName.setText(orgBean.getOrgName());
            GlobalKt.showImg(orgBean.getOrgUrl(),ivShareUserImg);
        }
        // isOrg picks the tools. 0 lists managerAuthList as it is; 1 adds ids 1 and 53; 2, 3 and 4
        // hide the tools button and rebuild nothing; 5 sets every flag and adds the same two ids.
        // Any other value changes nothing.
        if (orgBean.isOrg() == 0) {
            tvFunction.setVisibility(View.GONE);
            showAdmin();
        } else if (orgBean.isOrg() == 1) {
            tvFunction.setVisibility(View.VISIBLE);
            // Id 1 goes in front and 53 at the end; showAdmin sorts anyway. Example: [6, 4]
            // becomes [1, 6, 4, 53] and is then sorted to [1, 4, 6, 53].
            orgBean.getManagerAuthList().add(0, 1);
            orgBean.getManagerAuthList().add(53);
            showAdmin();
        } else if (orgBean.isOrg() == 2 || orgBean.isOrg() == 3 || orgBean.isOrg() == 4) {
            tvFunction.setVisibility(View.GONE);
        } else if (orgBean.isOrg() == 5) {
            tvFunction.setVisibility(View.VISIBLE);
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

    private void showAdmin() {
        // Rebuilds the list from scratch. It sorts orgBean's own id list in place and skips ids
        // that getOrgManageViewBean does not map.
        orgManageViewBeanList.clear();
        Collections.sort(orgBean.getManagerAuthList());
        for (int i : orgBean.getManagerAuthList()) {
            OrgManageViewBean orgManageViewBean = getOrgManageViewBean(i);
            if (orgManageViewBean != null) {
                orgManageViewBeanList.add(orgManageViewBean);
            }
        }
        // The tools button shows only when at least one id was mapped, even if setManager showed
        // it before.
        if (orgManageViewBeanList.size() < 1) {
            tvFunction.setVisibility(View.GONE);
        } else {
            tvFunction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps ids 1, 2, 3, 4, 6, 15 and 53 to a tool entry, mostly with a ready Intent that carries
     * orgId, and returns null for any other id. The analytics events here fire when the list is
     * built, not when a tool is tapped.
     */
    private OrgManageViewBean getOrgManageViewBean(int id) {
        OrgManageViewBean orgManageViewBean;
        if (id == 1) {//审核管理
            Intent intent = new Intent(this, OrgReviewActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            // Only this entry also takes getUnaudited() as an extra constructor argument.
            orgManageViewBean = new OrgManageViewBean(id, "审核列表", "1", R.drawable.ic_zzgl0, intent, orgBean.getUnaudited());
        } else if (id == 4) {//组织架构
            MobclickAgent.onEvent(this, "app_org_structure");
            Intent intent = new Intent(this, OrgStructureActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            intent.putExtra("orgType", orgBean.getOrgType());
            orgManageViewBean = new OrgManageViewBean(id, "组织架构", "2", R.drawable.ic_zzgl5, intent);
        } else if (id == 6) {//管理员设置
            MobclickAgent.onEvent(this, "app_org_manager");
            Intent intent = new Intent(this, OrgManagerActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("orgName", orgBean.getOrgName());
            intent.putExtra("orgUrl", orgBean.getOrgUrl());
            orgManageViewBean = new OrgManageViewBean(id, "管理员设置", "4", R.drawable.ic_zzgl8, intent);
        } else if (id == 2) {//生日管理
            MobclickAgent.onEvent(this, "app_org_birth_manage");
            isBirthdayManage = true;
            Intent intent = new Intent(this, BirthdayManageActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("type", 1);
            orgManageViewBean = new OrgManageViewBean(id, "生日管理", "5", R.drawable.ic_zzgl7, intent);
        } else if (id == 3) {//邀请加入
            MobclickAgent.onEvent(this, "app_org_join");
            // This entry has no Intent; onOrgManagerCallBack handles id 3 by opening the share
            // dialog.
            orgManageViewBean = new OrgManageViewBean(id, "邀请加入", "6", R.drawable.ic_zzgl1, null);
        } else if (id == 15) {//会费设置
            // addhfsz is set before it is put in the Intent, so the dues screen always gets 1.
            // Because the ids are sorted, 15 is built before 53, and the account entry then also
            // gets 1.
            addhfsz = 1;
            Intent intent = new Intent(this, DuesListActivity.class);
            intent.putExtra("orgId", orgId);
            intent.putExtra("isAdmin", addhfsz);
            intent.putExtra("isManager", 1);
            orgManageViewBean = new OrgManageViewBean(id, "会费管理", "15", R.drawable.icon_org_hfsz, intent);
        } else if (id == 53) {
            Intent intent = new Intent(this, OrgAccountActivity.class);
            intent.putExtra("orgId", orgId);
            // This is 1 when isOrg is 5 or when id 15 appeared earlier in the sorted list, and
            // otherwise it is 0.
            intent.putExtra("isAdmin", addhfsz);
            orgManageViewBean = new OrgManageViewBean(id, "组织账户", "53", R.drawable.ic_zzzh1, intent);
        } else {
            return null;
        }
        return orgManageViewBean;
    }

    @Override
    public void onOrgManagerCallBack(int position) {
        // The position indexes the list built by showAdmin. Id 3 shares, id 7 starts the wish
        // flow, and any other entry starts its stored Intent if it has one.
        OrgManageViewBean orgManageViewBean = orgManageViewBeanList.get(position);
        if (orgManageViewBean.getId() == 3) {
            // Shares with the WeChat friend option turned on and weiMeng false, so getShareUrl
            // adds type=1.
            showShareDialog(true, false);
        } else if (orgManageViewBean.getId() == 7) {
            startAddWish();
        } else if (orgManageViewBean.getIntent() != null) {
            startActivity(orgManageViewBean.getIntent());
        }
    }

    private void startAddWish() {
        // The dialog returns a type string. "13" opens a second dialog for wish types, and any
        // other type opens AtvAddActivity with that type.
        new ActivityTypeDialog(this, 0).show(type -> {
            if (type.equals("13")) {//愿望集
                new ActivityWishTypeDialog(OrgSetActivity.this).show(type1 -> {
                    // "14" and "15" pick two wish screens, and any other value opens the birthday
                    // party screen.
                    if (type1.equals("14")) {//通用愿望
                        MobclickAgent.onEvent(OrgSetActivity.this, "app_org_act_birth");
                        startActivity(new Intent(OrgSetActivity.this, AddCommonWishActivity.class));
                    } else if (type1.equals("15")) {//百天心愿
                        MobclickAgent.onEvent(OrgSetActivity.this, "app_org_act_hundred_days");
                        startActivity(new Intent(OrgSetActivity.this, AddHundredDayWishActivity.class).putExtra("orgBean",orgBean));
                    } else {//周岁宴
                        MobclickAgent.onEvent(OrgSetActivity.this, "app_org_act_birthday_banquet");
                        startActivity(new Intent(OrgSetActivity.this, AddBirthdayPartyActivity.class).putExtra("orgBean",orgBean));
                    }
                });
            } else {
                Intent intent = new Intent(OrgSetActivity.this, AtvAddActivity.class);
                intent.putExtra("orgId", orgId);
                intent.putExtra("actType", type);
                intent.putExtra("orgName", orgBean.getOrgName());
                intent.putExtra("orgUrl", orgBean.getOrgUrl());
                intent.putExtra("orgSearch", orgBean.getOrgSearch());
                // addAtv is 1 only after setManager ran for isOrg 5.
                intent.putExtra("userauth", addAtv);
                startActivity(intent);
            }
        });
    }
    private void showShareDialog(boolean shareWx, boolean weiMeng) {
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        // The WeChat friend option is added only when shareWx is true. The moments, WeWork and
        // in-app friend options are always added.
        if (shareWx) {
            sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
                @Override
                public void shareCallBack() {
                    // Every share target builds its link from getShareUrl, so all of them share
                    // the same orgId and type rules.
                    String url = getShareUrl(weiMeng);
                    String typeName = "登录邀请";
                    String body = orgBean.getOrgName() + "邀请您入驻数字商协会平台";
                    GlobalKt.shareWebPageWx(OrgSetActivity.this,llShare,url,typeName,body);
                }
            });
        }
        sharePublishDialog.setOnShareCircleCallBack(new SharePublishDialog.OnShareCircleCallBack() {
            @Override
            public void shareCallBack() {
                String url = getShareUrl(weiMeng);
                String title = orgBean.getOrgName() + "邀请您入驻数字商协会平台";
                String des = orgBean.getOrgName() + "邀请您入驻数字商协会平台";
                GlobalKt.shareWebPage(OrgSetActivity.this,llShare,url,title,des);
            }
        });
        sharePublishDialog.setOnShareWeWorkCallBack(new SharePublishDialog.OnShareWeWorkCallBack() {
            @Override
            public void shareCallBack() {
                String url = getShareUrl(weiMeng);
                String typeName = "登录邀请";
                String body = orgBean.getOrgName() + "邀请您入驻数字商协会平台";
                GlobalKt.shareWWMediaLink(OrgSetActivity.this,llShare,url,typeName,body);
            }
        });
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                // The in-app friend option saves a screenshot of the share card to a file and
                // passes its path on. orgId is passed twice because the receiving method takes it
                // in two slots.
                String path = FileUtils.getFile(AppCommonUtil.initScreenshot(llShare)).getAbsolutePath();
                ActivityUtil.toOrgFriendListActivity(OrgSetActivity.this, 2, orgId, orgBean.getOrgName(), "", orgId, path);
            }
        });

        sharePublishDialog.show();
    }

    @NotNull
    private String getShareUrl(boolean weiMeng) {
        // For org types 1, 2, 3 and 7 the link is the same web page with orgId, orgType and type.
        // weiMeng picks type=2 and false picks type=1, and any other org type gets an empty
        // string. Example: orgType 7 with weiMeng false gives "?orgId=<id>&orgType=7&type=1" after
        // the base address.
        String url = "";
        if (orgBean.getOrgType() == 1 || orgBean.getOrgType() == 2) {
            if (weiMeng) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=2";
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=1";
            }
        } else if (orgBean.getOrgType() == 7) {
            if (weiMeng) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=2";
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=1";
            }
        } else if (orgBean.getOrgType() == 3) {
            if (weiMeng) {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=2";
            } else {
                url = Url.INSTANCE.getOrgShXhWebPageUrl() + "?orgId=" + orgBean.getId() + "&orgType=" + orgBean.getOrgType() + "&type=1";
            }
        }
        return url;
    }

    private void shareOrg() {
        // Sends nothing when WeChat is not installed, and tells the user why.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgram.miniprogramType = GlobalKt.getOrgMiniprogramType();// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = GlobalKt.getOrgUserName();     // 小程序原始id
        // The mini program page opens with the organization id as its "id" query value.
        miniProgram.path = String.format(Locale.CHINA, "/pages/orgHome/orgHome?id=%s", orgBean.getId());            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        // The title puts the current user's real name before the organization name.
        msg.title = String.format(Locale.CHINA, "%s邀请您加入%s", GlobalKt.getUserInfoBean().getRealName(), orgBean.getOrgName());//小程序消息title
        // The message thumbnail is a screenshot of the share card, turned into bytes by
        // bmpToByteArray.
        Bitmap bmp = AppCommonUtil.initScreenshot(llShare);
        msg.thumbData = bmpToByteArray(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Sends the built mini program message to WeChat as a request tagged with this transaction
        // string.
        req.transaction = "miniProgram";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);
    }
}
