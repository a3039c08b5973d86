/*
 * Shows the detail screen of a hundred-day or birthday banquet, identified by the "id" and "type"
 * intent extras, and lets the user act on it. Each onResume calls LoadData, which fetches the
 * detail, parses its "data" object into commonWishDetailBean and hands off to initLayout.
 * initLayout fills the views and decides which buttons are shown and clickable, based on whether
 * the current user is the creator, on the review and sign-in status, and on the activity status.
 * Click handling, the cancel and sign-in requests and sharing all read that bean, so they depend
 * on a load having finished first.
 */
package com.britetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.britetia.Aspect.SingleClick;
import com.britetia.R;
import com.britetia.adapter.ImageTextAdapter;
import com.britetia.bean.CommonWishDetailBean;
import com.britetia.bean.Contacts;
import com.britetia.bean.ImageTextBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AppCommonUtil;
import com.britetia.utils.DateUtils;
import com.britetia.utils.FileUtils;
import com.britetia.utils.StringUtil;
import com.britetia.utils.widgets.BradgeView;
import com.britetia.utils.widgets.CustomDialog;
import com.britetia.utils.widgets.NoScrollRecyclerView;
import com.britetia.utils.widgets.SharePublishDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

/**
 * Banquet detail screen built on BaseBlessingActivity; click handling, getType and getActId are
 * shared with the base class through the overrides below.
 */
public class BanquetDetailActivity extends BaseBlessingActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvManagerMsg, tvDesTitle;
    private LinearLayout llSignIn, llAtvJoinedNum, llAtvRefuse, llAtvPass, llOperateCancel;
    private View vSingIn;

    private TextView tvAtvEndTime, tvAtvAddress, tvAddress, tvAtvRoom, tvAtvJoinedNum, tvOrgName, tvLaunchTime, tvAtvStatus, tvTheme, tvInitiatorTel1, tvInitiatorTel2, tvInitiatorTel3;
    private ImageView ivLogo, ivPage, ivMemberRight;
    private RecyclerView rvMember;
    private TextView tvSubmit;
    private BradgeView bvVerifyNum;
    private NoScrollRecyclerView rvDes;

    /**
     * Both lists are handed by reference to their adapters, so initLayout clears and refills them
     * in place rather than replacing them.
     */
    List<String> userUrlList = new ArrayList<>();
    List<ImageTextBean> listContent = new ArrayList<>();
    /**
     * Adapter for the horizontal strip of member avatars, bound to userUrlList.
     */
    private HeadListAdapter adapter;

    /**
     * Null until the first successful LoadData; every handler that reads it relies on a load
     * having completed.
     */
    private CommonWishDetailBean commonWishDetailBean;
    private String actId = "";
    /**
     * Activity kind from the "type" extra. The code treats 3 as the hundred-day banquet and 2 as
     * the birthday party; it defaults to 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so actId and type already hold their values
        // if the base class calls the getActId or getType overrides while it is being created.
        actId = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, because its findViewById lookups need the content view to
        // exist.
        initView();
    }

    @Override
    protected int getType() {
        // Returns the type taken from the intent, not the type in the loaded bean.
        return type;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The base class gets the click first; ids missing from this switch, such as ivClose, fall
        // to the default and are left to it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvSubmit:
                // Opens the sign-up screen, passing the type reported by the server.
                ActivityUtil.toBlessingSignInActivity(this, actId, commonWishDetailBean.getType());
                break;
            case R.id.vMember:
            case R.id.llAtvJoinedNum:
            case R.id.ivMember:
                ActivityUtil.toBanquetSignDetailActivity(this, actId);
                break;
            case R.id.tvInitiatorTel3:
            case R.id.tvInitiatorTel2:
            case R.id.tvInitiatorTel1:
                // The tag holds the contact's phone number, which initLayout set from the matching
                // Contacts entry.
                String tel = (String) v.getTag();
                if (StringUtil.isEmpty(tel)) {
                    GlobalKt.showToast("手机号为空，不可拨打");
                    return;
                }
                GlobalKt.getCallPhone(this, tel);
                break;
            case R.id.llAtvPass:
                // Pass and refuse are only wired up when the screen was opened with isType == 1;
                // they return the review decision to the caller.
                sendType(GlobalKt.getTYPE_REVIEW_RESULT_YES());
                break;
            case R.id.llAtvRefuse:
                sendType(GlobalKt.getTYPE_REVIEW_RESULT_NO());
                break;

            case R.id.ivShare:
                showShareDialog();
                break;

            case R.id.llVerify:
                ActivityUtil.toBanquetVerifyActivity(this, actId);
                break;

            case R.id.llSignIn:
                signInAct();
                break;

            case R.id.ivAdd:
                ActivityUtil.toAtvExportActivity(this, actId, getType());
                break;

            case R.id.ivManagerEdit:
                Class cls = null;
                // Chooses the edit screen by kind: type 3 opens the hundred-day form and type 2
                // opens the birthday form. Flag 1 together with actId opens that form for the
                // existing activity.
                if (type == 3) {
                    cls = AddHundredDayWishActivity.class;
                } else if (type == 2) {
                    cls = AddBirthdayPartyActivity.class;
                }
                startActivity(new Intent(this, cls).putExtra("actId", actId).putExtra("flag", 1));
                break;

            case R.id.ivManagerCancel:
                showCancelActDialog();
                break;

            case R.id.llOperateCancel:
                showOperateCancelDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the launching intent and overwrites its "type" extra with the review result. The
     * screen then finishes with result code 2, so the caller reads the decision from "type".
     */
    private void sendType(int type) {
        Intent intent = getIntent();
        intent.putExtra("type", type);
        setResult(2, intent);
        finish();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        tvManagerMsg = (TextView) findViewById(R.id.tvManagerMsg);
        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
        llAtvJoinedNum = (LinearLayout) findViewById(R.id.llAtvJoinedNum);
        llAtvRefuse = (LinearLayout) findViewById(R.id.llAtvRefuse);
        llAtvPass = (LinearLayout) findViewById(R.id.llAtvPass);
        llOperateCancel = findViewById(R.id.llOperateCancel);
        vSingIn = findViewById(R.id.vSingIn);
        tvDesTitle = findViewById(R.id.tvDesTitle);
        tvAtvEndTime = (TextView) findViewById(R.id.tvAtvEndTime);
        tvAtvAddress = (TextView) findViewById(R.id.tvAtvAddress);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAtvRoom = (TextView) findViewById(R.id.tvAtvRoom);
        tvAtvJoinedNum = (TextView) findViewById(R.id.tvAtvJoinedNum);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvOrgName = (TextView) findViewById(R.id.tvOrgName);
        tvLaunchTime = (TextView) findViewById(R.id.tvLaunchTime);
        tvAtvStatus = (TextView) findViewById(R.id.tvAtvStatus);
        tvTheme = (TextView) findViewById(R.id.tvTheme);

        ivPage = (ImageView) findViewById(R.id.ivPage);
        ivMemberRight = (ImageView) findViewById(R.id.ivMemberRight);
        rvMember = (RecyclerView) findViewById(R.id.rvMember);
        tvSubmit = findViewById(R.id.tvSubmit);

        bvVerifyNum = findViewById(R.id.bvVerifyNum);

        rvDes = (NoScrollRecyclerView) findViewById(R.id.rvDes);

        tvInitiatorTel3 = (TextView) findViewById(R.id.tvInitiatorTel3);
        tvInitiatorTel2 = (TextView) findViewById(R.id.tvInitiatorTel2);
        tvInitiatorTel1 = (TextView) findViewById(R.id.tvInitiatorTel1);
        tvInitiatorTel1.setOnClickListener(this);
        tvInitiatorTel2.setOnClickListener(this);
        tvInitiatorTel3.setOnClickListener(this);

        // Heading for the description list: type 3 shows a baby introduction, and any other type
        // shows birthday greetings.
        if (type == 3) {
            tvDesTitle.setText("宝贝介绍");
        } else {
            tvDesTitle.setText("寿宴祝福语");
        }

        tvManagerMsg.setText("(仅发起者可见)");

        findViewById(R.id.llVerify).setOnClickListener(this);
        findViewById(R.id.ivMember).setOnClickListener(this);
        findViewById(R.id.ivAdd).setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMember.setLayoutManager(linearLayoutManager);
        // The adapter is created over the still-empty userUrlList and fills in later when the list
        // is refilled and notified.
        adapter = new HeadListAdapter(this, userUrlList, R.layout.layout_head_icon_item);
        rvMember.setAdapter(adapter);

        initShareView();

        // isType == 1 turns this screen into a review view by showing the pass and refuse buttons.
        if (getIntent().getIntExtra("isType", 0) == 1) {
            llAtvRefuse.setVisibility(View.VISIBLE);
            llAtvPass.setVisibility(View.VISIBLE);
            llAtvRefuse.setOnClickListener(this);
            llAtvPass.setOnClickListener(this);
        }

    }

    /**
     * Views of the share card. initShareData fills them, and the clOrg screenshot is what gets
     * shared.
     */
    private ImageView ivShareUrl, rivShareOrgUrl;
    private TextView tvShareOrgName, tvShareTime;

    private void initShareView() {
        ivShareUrl = (ImageView) findViewById(R.id.ivShareUrl);
        rivShareOrgUrl = (ImageView) findViewById(R.id.rivShareOrgUrl);
        tvShareOrgName = (TextView) findViewById(R.id.tvShareOrgName);
        tvShareTime = (TextView) findViewById(R.id.tvShareTime);
    }

    @Override
    protected CommonWishDetailBean getCommonWishDetailBean() {
        return commonWishDetailBean;
    }

    @Override
    public String getActId() {
        return actId;
    }

    /**
     * Posts the activity id and actType, parses the "data" member of the JSON response into the
     * bean and rebuilds the layout. On failure the server message is shown and the previous bean
     * is kept.
     */
    private void LoadData() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessBirthdayDetails();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", actId);
            http.getParamsMap().put("actType", type);
            http.success(s -> {
                closeLoad();
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                commonWishDetailBean = gson.fromJson(jsonObject.get("data").toString(), CommonWishDetailBean.class);
                initLayout();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on screens opened from here, such as
        // edit, verify or sign-up.
        LoadData();
    }

    @Override
    protected void refreshBarrage() {
        // Called by the base class when it wants fresh data; it performs the same full reload.
        LoadData();
    }

    private void initLayout() {
        // A response without an id is treated as a failed fetch, so the screen closes instead of
        // showing empty data.
        if (StringUtil.isEmpty(commonWishDetailBean.getId())) {
            GlobalKt.showToast("信息获取失败，请稍后重试");
            finish();
            return;
        }

        // Copies the creator id into userId, where other code that reads the bean can find it.
        commonWishDetailBean.setUserId(commonWishDetailBean.getCreateUid());
        if (commonWishDetailBean.getType() == 2) {
            tvTheme.setText(commonWishDetailBean.getActName());
        }
        if (commonWishDetailBean.getType() == 3) {
            tvTitle.setText("百日宴");
        } else {
            tvTitle.setText("寿宴");
            // For types other than 3, name and description are copied into babyName and hobby.
            // Code that reads those fields, such as the theme text and the share title, then works
            // for both kinds.
            commonWishDetailBean.setBabyName(commonWishDetailBean.getName());
            commonWishDetailBean.setHobby(commonWishDetailBean.getDescription());
        }
        //发起人头像
        GlobalKt.showImg(commonWishDetailBean.getOrganizerUrl(), ivLogo);
        //封面
        if (commonWishDetailBean.getTopPictureList().size() > 0) {
            GlobalKt.showImg((String) commonWishDetailBean.getTopPictureList().get(0), ivPage);
        }

        tvOrgName.setText(commonWishDetailBean.getOrganizerName());
        // Reformats the server's "yyyy-MM-dd HH:mm:ss" creation time to month and day, then
        // appends the "started the activity" text.
        tvLaunchTime.setText(DateUtils.str2Str(commonWishDetailBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日") + "发起了活动");

        // Overrides any theme set above, so birthday activities end up showing the name that was
        // copied into babyName.
        tvTheme.setText(commonWishDetailBean.getBabyName());
        tvAtvEndTime.setText(DateUtils.str2Str(commonWishDetailBean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm"));
        // An empty address shows "to be decided", and an empty room shows "none".
        if (StringUtil.isEmpty(commonWishDetailBean.getAdress())) {
            tvAtvAddress.setText("待定");
        } else {
            tvAtvAddress.setText(commonWishDetailBean.getAdress());
        }
        if (StringUtil.isEmpty(commonWishDetailBean.getRoom())) {
            tvAtvRoom.setText("无");
        } else {
            tvAtvRoom.setText(commonWishDetailBean.getRoom());
        }
        tvAtvJoinedNum.setText(commonWishDetailBean.getSignUpNumber() + "人");

        // Shows at most three contacts, each named on its view with the phone number stored as the
        // tag. For example, two contacts make Tel1 and Tel2 visible and hide Tel3; an empty list
        // hides all three.
        if (commonWishDetailBean.getContactsList().size() > 0) {
            if (commonWishDetailBean.getContactsList().size() > 0) {
                tvInitiatorTel1.setVisibility(View.VISIBLE);
                Contacts contacts1 = commonWishDetailBean.getContactsList().get(0);
                tvInitiatorTel1.setText(contacts1.getName());
                tvInitiatorTel1.setTag(contacts1.getTel());
            }
            if (commonWishDetailBean.getContactsList().size() > 1) {
                tvInitiatorTel2.setVisibility(View.VISIBLE);
                Contacts contacts2 = commonWishDetailBean.getContactsList().get(1);
                tvInitiatorTel2.setText(contacts2.getName());
                tvInitiatorTel2.setTag(contacts2.getTel());
            } else {
                tvInitiatorTel2.setVisibility(View.GONE);
            }
            if (commonWishDetailBean.getContactsList().size() > 2) {
                tvInitiatorTel3.setVisibility(View.VISIBLE);
                Contacts contacts3 = commonWishDetailBean.getContactsList().get(2);
                tvInitiatorTel3.setText(contacts3.getName());
                tvInitiatorTel3.setTag(contacts3.getTel());
            } else {
                tvInitiatorTel3.setVisibility(View.GONE);
            }
        } else {
            tvInitiatorTel1.setVisibility(View.GONE);
            tvInitiatorTel2.setVisibility(View.GONE);
            tvInitiatorTel3.setVisibility(View.GONE);

        }

        //简介
        listContent.clear();
        listContent.addAll(commonWishDetailBean.getContents());
        // The adapter is created on the first load only; later reloads just notify it, because
        // listContent was refilled in place.
        if (rvDes.getAdapter() == null) {
            rvDes.setLayoutManager(new LinearLayoutManager(this));
            rvDes.setAdapter(new ImageTextAdapter(this, listContent, R.layout.item_image_text_view));
        } else {
            rvDes.getAdapter().notifyDataSetChanged();
        }

        //成员列表

        userUrlList.clear();
        userUrlList.addAll(commonWishDetailBean.getUserUrlList());
        adapter.notifyDataSetChanged();
        // The right arrow appears only when there are more than 10 avatars; exactly 10 keeps it
        // INVISIBLE, so its space is still reserved.
        if (commonWishDetailBean.getUserUrlList().size() > 10) {
            ivMemberRight.setVisibility(View.VISIBLE);
        } else {
            ivMemberRight.setVisibility(View.INVISIBLE);
        }

        //发起人进行审核
        if (StringUtil.equals(commonWishDetailBean.getCreateUid(), GlobalKt.getUserId())) {
            findViewById(R.id.llManager3).setVisibility(View.GONE);
            findViewById(R.id.llManager2).setVisibility(View.GONE);
            findViewById(R.id.llManager1).setVisibility(View.VISIBLE);
            if (commonWishDetailBean.getNoCheckNumber() > 0) {
                bvVerifyNum.setCountText(commonWishDetailBean.getNoCheckNumber());
                bvVerifyNum.setVisibility(View.VISIBLE);
            } else {
                bvVerifyNum.setVisibility(View.INVISIBLE);
            }
            findViewById(R.id.llAtvJoinedNum).setOnClickListener(this);
            findViewById(R.id.vMember).setOnClickListener(this);
        } else {
            //非发起人按审核状态显示
            if (commonWishDetailBean.getCheckStatus() == 0) {
                findViewById(R.id.ivShare).setVisibility(View.GONE);
                findViewById(R.id.tvSubmit).setVisibility(View.VISIBLE);
            } else if (commonWishDetailBean.getCheckStatus() == 1) {
                findViewById(R.id.ivShare).setVisibility(View.GONE);
                findViewById(R.id.tvSubmit).setVisibility(View.GONE);
            } else if (commonWishDetailBean.getCheckStatus() == 2) {
                findViewById(R.id.ivShare).setVisibility(View.VISIBLE);
                findViewById(R.id.llManager2).setVisibility(View.VISIBLE);
                findViewById(R.id.tvSubmit).setVisibility(View.GONE);
                vSingIn.setVisibility(View.VISIBLE);
                // Only signStatus 1 makes llSignIn clickable; statuses 2 and 3 just show their
                // icon, and any other value hides the sign-in view.
                if (commonWishDetailBean.getSignStatus() == 1) {
                    vSingIn.setBackground(getResources().getDrawable(R.drawable.ic_enroll));
                    llSignIn.setOnClickListener(this);
                } else if (commonWishDetailBean.getSignStatus() == 2) {
                    vSingIn.setBackground(getResources().getDrawable(R.drawable.ic_signin));
                } else if (commonWishDetailBean.getSignStatus() == 3) {
                    vSingIn.setBackground(getResources().getDrawable(R.drawable.ic_sign_cancel));
                } else {
                    vSingIn.setVisibility(View.GONE);
                }
                // Trip cancellation is wired only for reviewed participants;
                // showOperateCancelDialog then checks the activity status again.
                llOperateCancel.setOnClickListener(this);
            } else if (commonWishDetailBean.getCheckStatus() == 3) {
                findViewById(R.id.ivShare).setVisibility(View.GONE);
                findViewById(R.id.tvSubmit).setVisibility(View.VISIBLE);
            }
        }

        //宿主操作按钮判断
        if (commonWishDetailBean.getStatus() == 0) {
            findViewById(R.id.ivManagerEdit).setOnClickListener(this);
            findViewById(R.id.ivManagerCancel).setOnClickListener(this);
        } else if (commonWishDetailBean.getStatus() == 1) {
            findViewById(R.id.ivManagerEdit).setOnClickListener(this);
            findViewById(R.id.ivCancel).setBackground(getResources().getDrawable(R.drawable.ic_cancel_grey));
            llOperateCancel.setClickable(false);
        } else if (commonWishDetailBean.getStatus() == 2) {
            findViewById(R.id.ivEdit).setBackground(getResources().getDrawable(R.drawable.ic_edit_grey));
            findViewById(R.id.ivCancel).setBackground(getResources().getDrawable(R.drawable.ic_cancel_grey));
            tvAtvStatus.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_grey1_solid));
            llOperateCancel.setClickable(false);
            findViewById(R.id.tvSubmit).setVisibility(View.GONE);
        } else if (commonWishDetailBean.getStatus() == 3) {
            findViewById(R.id.ivEdit).setBackground(getResources().getDrawable(R.drawable.ic_edit_grey));
            findViewById(R.id.ivCancel).setBackground(getResources().getDrawable(R.drawable.ic_cancel_grey));
            tvAtvStatus.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_grey1_solid));
            llOperateCancel.setClickable(false);
            findViewById(R.id.tvSubmit).setVisibility(View.GONE);
        } else if (commonWishDetailBean.getStatus() == 4) {
            findViewById(R.id.ivManagerEdit).setOnClickListener(this);
            findViewById(R.id.ivManagerCancel).setOnClickListener(this);
            tvAtvStatus.setBackground(getResources().getDrawable(R.drawable.bg_btn_corner_grey1_solid));
        }
        // The badge text comes directly from the server's status string.
        tvAtvStatus.setText(commonWishDetailBean.getStatusStr());

        initShareData();

        // allRead is called only when the current user is the creator.
        if (StringUtil.equals(commonWishDetailBean.getCreateUid(), GlobalKt.getUserId())) {
            allRead();
        }

    }

    /**
     * Fills the share card with the same cover, organizer avatar, name and launch text as the
     * header, so a screenshot of clOrg can serve as the share image.
     */
    private void initShareData() {
        if (commonWishDetailBean.getTopPictureList().size() > 0) {
            GlobalKt.showImg((String) commonWishDetailBean.getTopPictureList().get(0), ivShareUrl);
        }
        GlobalKt.showImg(commonWishDetailBean.getOrganizerUrl(), rivShareOrgUrl);
        tvShareOrgName.setText(commonWishDetailBean.getOrganizerName());
        tvShareTime.setText(DateUtils.str2Str(commonWishDetailBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日") + "发起了活动");

        rivShareOrgUrl = (ImageView) findViewById(R.id.rivShareOrgUrl);

    }

    //宿主取消活动弹出窗口
    private void showCancelActDialog() {

        CustomDialog dialog = new CustomDialog(this);
        // The message tells the host that cancelling refunds collected gift money to everyone who
        // signed up; only Confirm calls cancelAct.
        dialog.setMessage("是否取消活动，取消后收取的礼金会自动退回给报名参加活动者");
        dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                dialog.dismiss();
                cancelAct();
            }
        });

        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 取消行程弹出窗口
     */
    private void showOperateCancelDialog() {
        // Trip cancellation is allowed only while the activity status is 0; any other status only
        // shows a toast.
        if (commonWishDetailBean.getStatus() != 0) {
            GlobalKt.showToast("当前活动状态不可取消行程");
            return;
        }
        String ads = "是否取消行程";
        // Unless moneyWay is 2, the message adds that refunding gift money must be arranged with
        // the organizer.
        if (commonWishDetailBean.getMoneyWay() != 2) {
            ads += "\n如需退还礼金，需自行联系活动发起人";
        }
        CustomDialog dialog = new CustomDialog(BanquetDetailActivity.this);
        dialog.setMessage(ads);
        dialog.setNoOnclickListener("取消", () -> {
            dialog.dismiss();
        });
        dialog.setYesOnclickListener("确定", () -> {
            dialog.dismiss();
            operateCancel();
        });
        dialog.show();
    }

    /**
     * Cancels the current user's trip for this activity and closes the screen on success. The
     * parameter keys are actId and actType.
     */
    private void operateCancel() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessCancelTrip();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", actId);
            http.getParamsMap().put("actType", type);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("取消行程成功");
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    //宿主取消活动
    private void cancelAct() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessCancelAct();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("actId", actId);
            http.getParamsMap().put("actType", type);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("取消活动成功");
                llSignIn.setClickable(false);
                finish();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    /**
     * This request uses the keys blessActId and blessActType rather than actId and actType.
     */
    private void signInAct() {
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessSign();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("blessActId", actId);
            http.getParamsMap().put("blessActType", type);
            http.success(s -> {
                closeLoad();
                GlobalKt.showToast("签到成功");
                // Blocks repeat taps while the reload runs. The reload then redraws the sign-in
                // state from the new signStatus.
                llSignIn.setClickable(false);
                LoadData();
                return null;
            });
            http.fail(s -> {
                closeLoad();
                GlobalKt.showToast(s);
                return null;
            });
            return null;
        });
    }

    private void showShareDialog() {
        // Reports the share as soon as the dialog opens, before the user picks a target or
        // dismisses it.
        shareReport();
        SharePublishDialog sharePublishDialog = new SharePublishDialog(this);
        sharePublishDialog.setOnShareWxCallBack(new SharePublishDialog.OnShareWxCallBack() {
            @Override
            public void shareCallBack() {
                shareOrg();
            }
        });
        sharePublishDialog.setOnShareYqlwCallBack(new SharePublishDialog.OnShareYqlwCallBack() {
            @Override
            public void shareCallBack() {
                String title = tvTheme.getText().toString();
                // The clOrg screenshot is saved to a file, and its path is passed as the picture
                // of an in-app share.
                Bitmap bitmap = AppCommonUtil.initScreenshot(findViewById(R.id.clOrg));
                String picUrl = FileUtils.getFile(bitmap).getAbsolutePath();
                // Share kind for the friend list: 9 for birthday activities, changed to 10 when
                // the server type is 3.
                int shareType = 9;
                if (commonWishDetailBean.getType() == 3) {
                    shareType = 10;
                }
                ActivityUtil.toOrgFriendListActivity(BanquetDetailActivity.this, shareType, commonWishDetailBean.getId(), title, "", "", picUrl);
            }
        });
        sharePublishDialog.show();
    }

    private void shareOrg() {
        // Stops with a toast when the WeChat app is not installed, so no request is sent.
        if (!GlobalKt.isWeixinAvilible(this)) {
            GlobalKt.showToast("您没有安装微信，暂不支持分享");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, GlobalKt.getAppId());
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "https://www.app.example"; // 兼容低版本的网页链接
        miniProgramObject.miniprogramType = GlobalKt.getOrgMiniprogramType();// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = GlobalKt.getBlessingMinProgramId();     // 小程序原始id

        String path = "pages/hundredDetailed/hundredDetailed?id=%s&type=%d&source=AndroidAPP";
        // Fills the mini-program path with the bean id and the intent type. For example, id "abc"
        // with type 3 gives "...?id=abc&type=3&source=AndroidAPP". Locale.CHINA keeps %d
        // formatting fixed whatever the device locale is.
        miniProgramObject.path = String.format(Locale.CHINA, path, commonWishDetailBean.getId(), getType());
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // The title reads "<organizer> invites you to <babyName>", which for birthday activities
        // is the copied name.
        msg.title = String.format(Locale.CHINA, "%s邀请您参加%s", commonWishDetailBean.getOrganizerName(), commonWishDetailBean.getBabyName());
        Bitmap bitmap2 = AppCommonUtil.initScreenshot(findViewById(R.id.clOrg));
        // The clOrg screenshot, converted by bmpToByteArray, becomes the card thumbnail.
        msg.thumbData = bmpToByteArray(bitmap2, true);  // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // WXSceneSession sends the card to a chat rather than to the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
        api.sendReq(req);
    }

    private void shareReport() {
        // A request with no success or fail handler, so its outcome is never shown or acted on.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getBlessBlessAddShare();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("id", getActId());
            http.getParamsMap().put("type", getType());
            return null;
        });
    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this screen. Every view id looked up above must exist in it.
        return R.layout.activity_banquet_detail;
    }

}
