/*
 * Shows a circle's statistics and lets its manager edit the name, cover image and one-line
 * introduction, switch message notifications, open the member, fee, poster, tag and info screens,
 * or deregister the circle. onCreate registers with EventBus, binds the views, then loadData(1)
 * fetches the circle's home info into circleHomeBean and initDate copies it into the views. Name,
 * cover and introduction edits stay in the views and mCircleUrl until saveData sends them; on
 * success the bean is updated, an UPDATE_CIRCLE event is posted and the screen closes. A
 * CIRCLE_HOME_UPDATE event reloads the data but refreshes only the charge amount.
 */
package com.britetia.activity.circle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mingle.widget.ScaleLayout;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.CircleHomeBean;
import com.britetia.bean.FriendsLabelBean;
import com.britetia.event.MessageEvent;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.DialogUtil;
import com.britetia.utils.GsonTools;
import com.britetia.utils.StringUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.CustomEditTextLeftHintInfoDialog;
import com.britetia.utils.widgets.SelectTypeDialog;
import com.britetia.utils.widgets.textview.TextViewSystBold;
import com.britetia.utils.widgets.textview.TextViewSystRegular;
import com.britetia.utils.widgets.textview.TextViewUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextViewSystRegular tvTitle;
    private TextView tvFunction;
    private ScrollView scrollView;

    private TextViewSystBold tvCircleNumber;
    private TextViewSystBold tvCircleLl;
    private TextViewSystBold tvCirclePostNum;
    private TextViewSystBold tvPostCount;

    private EditText etTitle;
    private ImageView ivUpCircleUrl;
    private TextView tvOneInfo;
    private TextViewSystRegular tvTag;
    private RelativeLayout rlUserManager;
    private ScaleLayout slFySet;
    private ScaleLayout scHbSet;
    private ScaleLayout slInfoSet;

    private TextView tvZxCircle;
    private RelativeLayout rlOneInfo;
    private RelativeLayout rlTags;
    private RelativeLayout rlUpdateImg;

    private String orgId;
    /**
     * Request code passed to camera() and photo(); onActivityResult matches it to pick up the
     * cropped image.
     */
    private int requestCrop = 110;
    /**
     * Stays null until the first successful load; the back check treats null as nothing to save.
     */
    private CircleHomeBean circleHomeBean;
    /**
     * Cover URL to be saved; starts as the server's URL and is replaced only after an upload
     * succeeds.
     */
    private String mCircleUrl = ""; //图片
    private ImageView ivOrgSetNomsg;
    /**
     * True pairs with the open icon and with isDisturb == 1 from the server.
     */
    private boolean mIsDisturb = true;//是否接受消息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is balanced by the unregister in onDestroy; receiveEvent depends on it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_circle_set);
        initView();
        loadData(1);
    }

    private void initView() {
        // orgId drives the load, the disturb switch and the save request; deregistering and the
        // member screen use circleHomeBean.getId() instead.
        orgId = getIntent().getStringExtra("orgId");

        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("管理后台");

        tvFunction = findViewById(R.id.tv_function);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setOnClickListener(this);
        tvFunction.setText("保存");


        scrollView = findViewById(R.id.scrollView);

        tvCircleNumber = findViewById(R.id.tvCircleNumber);
        tvCircleLl = findViewById(R.id.tvCircleLl);
        tvCirclePostNum = findViewById(R.id.tvCirclePostNum);
        tvPostCount = findViewById(R.id.tvPostCount);

        etTitle = findViewById(R.id.etTitle);
        TextViewUtil.fontStyles(this, etTitle, TextViewUtil.SYST_REGULAR);

        ivUpCircleUrl = findViewById(R.id.ivUpCircleUrl);

        tvOneInfo = findViewById(R.id.tvOneInfo);
        tvTag = findViewById(R.id.tvTag);
        rlUserManager = findViewById(R.id.rlUserManager);
        rlUserManager.setOnClickListener(this);

        slFySet = findViewById(R.id.slFySet);
        slFySet.setOnClickListener(this);

        slInfoSet = findViewById(R.id.slInfoSet);
        slInfoSet.setOnClickListener(this);

        scHbSet = findViewById(R.id.scHbSet);
        scHbSet.setOnClickListener(this);

        tvZxCircle = findViewById(R.id.tvZxCircle);
        tvZxCircle.setOnClickListener(this);

        rlOneInfo = findViewById(R.id.rlOneInfo);
        rlOneInfo.setOnClickListener(this);
        rlTags = findViewById(R.id.rlTags);
        rlTags.setOnClickListener(this);

        rlUpdateImg = findViewById(R.id.rlUpdateImg);
        rlUpdateImg.setOnClickListener(this);

        ivOrgSetNomsg = findViewById(R.id.ivOrgSetNomsg);
        ivOrgSetNomsg.setOnClickListener(this);
    }

    /**
     * flag 1 fills every view; any other value updates only the charge amount, so in-progress
     * edits in the other fields are kept. A failed request shows a toast and closes the screen, on
     * a reload as well.
     */
    private void loadData(int flag) {
        showLoad();
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getFriendsHomeInfo();
            it.setParamsMap(new HashMap());
            it.getParamsMap().put("orgId", orgId);
            it.success(s -> {
                closeLoad();
                // A response without "data" in its text is ignored, leaving circleHomeBean and the
                // views as they were.
                if (s.contains("data")) {
                    // An empty welcomeUser string is rewritten to null before parsing, e.g.
                    // "welcomeUser":"" becomes "welcomeUser":null, so the field is read as absent
                    // rather than as an empty string.
                    if (s.contains("\"welcomeUser\":\"\"")) {
                        s = s.replace("\"welcomeUser\":\"\"", "\"welcomeUser\":null");
                    }
                    circleHomeBean = GsonTools.changeGsonToBean(s, "data", CircleHomeBean.class);
                    if (flag == 1) {
                        initDate();
                    } else {
                        tvPostCount.setText("¥" + StringUtil.formatMoney(circleHomeBean.getChargeAmount()));
                    }
                }
                return null;
            });
            it.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                finish();
                return null;
            });
            return null;
        });
    }

    private void initDate() {
        // Numbers are joined with "" so setText gets a String, not an int that would be taken as a
        // resource id.
        tvCircleNumber.setText("" + circleHomeBean.getPeopleNumber());
        tvCircleLl.setText("" + circleHomeBean.getBrowseCount());
        tvCirclePostNum.setText("" + circleHomeBean.getPostNumber());
        tvPostCount.setText("¥" + StringUtil.formatMoney(circleHomeBean.getChargeAmount()));

        etTitle.setText(circleHomeBean.getOrgName());

        // Taking the server URL as the baseline makes the back check see no cover change until a
        // new upload succeeds.
        mCircleUrl = circleHomeBean.getOrgUrl();
        GlobalKt.showImg(circleHomeBean.getOrgUrl(), ivUpCircleUrl);
        tvOneInfo.setText(circleHomeBean.getOrgIntroduce());

        // Labels are joined with a separator and the trailing one is cut off: [A, B] gives "A、B、"
        // and then "A、B". A null or empty list leaves the tag text empty.
        String tag = "";
        if (null != circleHomeBean.getFriendsLists() && circleHomeBean.getFriendsLists().size() > 0) {
            for (int i = 0; i < circleHomeBean.getFriendsLists().size(); i++) {
                tag += circleHomeBean.getFriendsLists().get(i) + "、";
            }
            tag = tag.substring(0, tag.length() - 1);
        }

        tvTag.setText(tag);

        // Only 1 means notifications are on; any other value shows the off icon.
        if (circleHomeBean.getIsDisturb() == 1) {
            mIsDisturb = true;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_open);
        } else {
            mIsDisturb = false;
            ivOrgSetNomsg.setImageResource(R.drawable.ic_org_set_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving goes straight through when nothing is loaded or when name, cover URL and
                // introduction all match the bean. Tags and the notification switch are not
                // compared.
                if (circleHomeBean == null || (etTitle.getText().toString().equals(circleHomeBean.getOrgName()) && TextUtils.equals(circleHomeBean.getOrgUrl(), mCircleUrl)
                        && tvOneInfo.getText().toString().equals(circleHomeBean.getOrgIntroduce()))) {
                    finish();
                } else {
                    showSaveDiaLog();
                }
                break;
            case R.id.ivOrgSetNomsg:
                // The icon and flag change before the server answers; a failed request shows a
                // toast and switches them back.
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_org_set_off : R.drawable.ic_org_set_open);
                // The value sent is the new state: currently on sends 0, currently off sends 1.
                if (mIsDisturb) {
                    setOrgSetMsg(0);
                    mIsDisturb = false;
                } else {
                    setOrgSetMsg(1);
                    mIsDisturb = true;
                }
                break;
            case R.id.rlUpdateImg:
                selectPhoto();
                break;
            case R.id.rlOneInfo:
                showOneInfoDialog();
                break;
            case R.id.tv_function: //保存
                saveData();
                break;
            case R.id.tvZxCircle:
                // The confirm label sits on the "no" listener, and that listener runs
                // cancelCircle; the "yes" listener only dismisses the dialog.
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage("请确认是否注销圈子，注销后圈子内所有内容均清空");
                dialog.setNoOnclickListener("确认", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                        cancelCircle();
                    }
                });
                dialog.setYesOnclickListener("再想想", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.rlUserManager:
                // These screens read circleHomeBean, so they depend on the first load having
                // finished.
                startActivity(new Intent(this, CircleSettingMemberActivity.class).putExtra("orgId", circleHomeBean.getId()));
                break;
            case R.id.slFySet:
                ActivityUtil.toCircleSettingCostActivity(this, circleHomeBean);
                break;
            case R.id.slInfoSet://编辑信息
                ActivityUtil.toCircleEditActivity(this, circleHomeBean.getId());
                break;
            case R.id.scHbSet:
                startActivity(new Intent(this, CirclePosterActivity.class).putExtra("circleHomeBean", circleHomeBean));
                break;
            case R.id.rlTags:
                Intent intent = new Intent(CircleSetActivity.this, CircleSetTagActivity.class);
                intent.putExtra("circleHomeBean", circleHomeBean);
                // Request code 115; onActivityResult also expects result code 115 before it reads
                // the returned tags.
                startActivityForResult(intent, 115);

                break;
        }
    }

    /**
     * 弹出选择图片来源弹出框
     */
    private void selectPhoto() {
        SelectTypeDialog dialog = new SelectTypeDialog(this);
        dialog.show(new SelectTypeDialog.OnDialogClickListener() {
            @Override
            public void onBtnCameraClick() {
                camera(requestCrop);
            }

            @Override
            public void onBtnPhotoClick() {
                photo(requestCrop);
            }
        });
    }

    /**
     * The local file is shown at once as a preview, but mCircleUrl changes only when the upload
     * reports success. On failure the preview stays and the old URL is the one that will be saved.
     */
    private void uploadImg(String imgUrl) {
        ivUpCircleUrl.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
        showLoad();
        uploadImage(imgUrl, (b, s) -> {
            if (b) {
                mCircleUrl = s;
                closeLoad();
            } else {
                closeLoad();
            }
            return null;
        });
    }

    /**
     * A successful response body is ignored. On failure the flag and icon are reset from the value
     * sent: sending 0 means the switch was on, so mIsDisturb goes back to true with the open icon.
     */
    private void setOrgSetMsg(int isDisturb) {
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getSetUpOrgDisturb();
            it.setParamsMap(new HashMap<String, Object>());
            it.getParamsMap().put("isDisturb", isDisturb);
            it.getParamsMap().put("orgId", orgId);
            it.success(s -> {
                return null;
            });
            it.fail(s -> {
                mIsDisturb = isDisturb == 0;
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_org_set_open : R.drawable.ic_org_set_off);
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * The dialog starts with the current introduction; saving only changes tvOneInfo, and the text
     * reaches the server through saveData.
     */
    private void showOneInfoDialog() {
        final CustomEditTextLeftHintInfoDialog dialog = new CustomEditTextLeftHintInfoDialog(this);
        dialog.setTitle("一句话介绍");
        dialog.setMessage(tvOneInfo.getText().toString());
        dialog.setYesOnclickListener("保存", s -> {
            dialog.dismiss();
            tvOneInfo.setText(s);
        });
        dialog.setNoOnclickListener(() -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each returned item uploads its cropped path; every successful upload overwrites
        // mCircleUrl, so the one that finishes last is saved.
        if (requestCode == requestCrop && resultCode == RESULT_OK) {
            List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : mList) {
                String imgUrl = localMedia.getCutPath();
                uploadImg(imgUrl);
            }
        } else if (requestCode == 115 && resultCode == 115) {
            // Tags from the tag screen are joined the same way as in initDate but only update the
            // displayed text; nothing is sent from here.
            List<FriendsLabelBean> selectTageList = (List<FriendsLabelBean>) data.getSerializableExtra("tagList");
            String tag = "";

            if (null != selectTageList && selectTageList.size() > 0) {
                for (int i = 0; i < selectTageList.size(); i++) {
                    tag += selectTageList.get(i).getLabel() + "、";
                }
                tag = tag.substring(0, tag.length() - 1);
            }
            tvTag.setText(tag);
        }
    }

    private void saveData() {
        // The name is checked after trimming, yet the untrimmed text is what gets sent.
        if (StringUtil.isEmpty(etTitle.getText().toString().trim())) {
            GlobalKt.showToast("圈子名称不能为空");
            return;
        }
        showLoad();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The circle is identified by orgId from the intent, not by the bean's id.
            jsonObject.put("id", orgId);
            jsonObject.put("orgName", etTitle.getText().toString());
            jsonObject.put("orgUrl", mCircleUrl);
            jsonObject.put("orgIntroduce", tvOneInfo.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            closeLoad();
        }
        final JSONObject finalJsonObject = jsonObject;
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getUpdateFriendsInfo();
            it.paramsJson = finalJsonObject;
            it.success(s -> {
                closeLoad();
                // The bean is updated with the values just sent before it is posted, so
                // subscribers receive the edited name, cover and introduction.
                circleHomeBean.setOrgName(etTitle.getText().toString());
                circleHomeBean.setOrgUrl(mCircleUrl);
                circleHomeBean.setOrgIntroduce(tvOneInfo.getText().toString());
                EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_CIRCLE, circleHomeBean));
                finish();
                return null;
            });
            // On failure the screen stays open with the edits intact so the user can retry.
            it.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * Runs only from the confirm action of the deregister dialog. Success posts CIRCLE_SIGN_OUT
     * and closes the screen; failure shows a toast and keeps it open.
     */
    final void cancelCircle() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Uses the loaded bean's id, so this requires circleHomeBean to be set.
            jsonObject.put("orgId", circleHomeBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoad();
        final JSONObject finalJsonObject = jsonObject;
        HttpKt.http(it -> {
            it.url = Url.INSTANCE.getCancelCircle();
            it.paramsJson = finalJsonObject;
            it.success(s -> {
                closeLoad();
                GlobalKt.showToast("注销成功");
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CIRCLE_SIGN_OUT));
                CircleSetActivity.this.finish();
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
     * Shown only when the back check finds changes. Cancel discards the edits and closes; save and
     * return saves them, unless orgId is empty, in which case it closes without saving.
     */
    private void showSaveDiaLog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("保存此次编辑？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("保存并返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With no orgId there is no circle to update, so the screen simply closes.
                        if (StringUtil.isEmpty(orgId)) {
                            finish();
                        } else {
                            saveData();
                        }
                    }
                });
        AlertDialog dialog = builder.show();
        DialogUtil.setButtonColor(dialog);
    }

    /**
     * Delivered on the main thread because loadData(2) ends up updating tvPostCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MessageEvent messageEvent) {
        // Only CIRCLE_HOME_UPDATE is handled, with flag 2 so only the charge amount is refreshed
        // and unsaved edits survive.
        if (messageEvent.getWart() == MessageEvent.CIRCLE_HOME_UPDATE) {
            loadData(2);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching an activity that has already been destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
