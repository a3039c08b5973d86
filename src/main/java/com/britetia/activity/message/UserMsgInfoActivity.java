/*
 * Shows chat details for a one-to-one conversation. The peer's id, avatar, name and conversation
 * id come from the launching intent. onCreate binds the views, shows the avatar and decoded name,
 * then asks the server for the do-not-disturb setting. The toggle switches the icon and flag at
 * once and sends the new value, reverting both if the request fails. Clearing history asks for
 * confirmation, then removes the conversation from the chat SDK and the local invite-message
 * table. The header row opens the peer's user card.
 */
package com.britetia.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.db.InviteMessgeDao;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 用户聊天详情
 */
public class UserMsgInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Conversation id from the "msgId" extra; clearMsg does nothing while it is null.
     */
    private String msgId;
    /**
     * Holds the "userId" extra; it is sent as memberId in both disturb requests and passed to the
     * user card.
     */
    private String orgId;
    private String mGroupHeader;
    private String mGroupName;
    private String mGroupType;
    private OrgBean orgBean;
    /**
     * True matches server value 1 and the ic_msg_set_open icon; it starts true until loadSetData
     * replaces it from the response.
     */
    private boolean mIsDisturb = true;

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivGroupUrl;
    private TextView tvGroupText;
    private LinearLayout llGroupInfo;
    private RelativeLayout rlClearMsg;
    private ImageView ivOrgSetNomsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏黑色字体
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_user_msg_info);
        // initView must run first because it reads the intent extras that initData and loadSetData
        // use.
        initView();
        initData();
        loadSetData();

    }

    private void initView() {
        msgId = getIntent().getStringExtra("msgId");
        orgId = getIntent().getStringExtra("userId");
        mGroupHeader = getIntent().getStringExtra("userHeader");
        mGroupName = getIntent().getStringExtra("userName");
        mGroupType = getIntent().getStringExtra("groupType");

        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("聊天详情");

        ivGroupUrl = findViewById(R.id.ivGroupUrl);
        tvGroupText = findViewById(R.id.tvGroupText);
        rlClearMsg = findViewById(R.id.rlClearMsg);
        ivOrgSetNomsg = findViewById(R.id.ivOrgSetNomsg);
        llGroupInfo = findViewById(R.id.llGroupInfo);

        ivBack.setOnClickListener(this);
        ivOrgSetNomsg.setOnClickListener(this);
        rlClearMsg.setOnClickListener(this);
        llGroupInfo.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivOrgSetNomsg:
                // The icon is chosen from the old flag: from true the view shows ic_msg_set_off
                // and sends 0, from false it shows ic_msg_set_open and sends 1. The flag flips
                // without waiting for the server.
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_msg_set_off : R.drawable.ic_msg_set_open);
                if (mIsDisturb) {
                    setUserSetMsg(0);
                    mIsDisturb = false;
                } else {
                    setUserSetMsg(1);
                    mIsDisturb = true;
                }
                break;
            case R.id.rlClearMsg:
                // History is deleted only when the user confirms; cancel just dismisses the
                // dialog.
                final CustomDialog dialog = new CustomDialog(this);

                dialog.setMessage("是否清空聊天记录？");

                dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        dialog.dismiss();
                        clearMsg();
                    }
                });
                dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.llGroupInfo:
                ActivityUtil.toUserCard(this, orgId);
                break;
        }
    }


    /**
     * 清空聊天记录
     */
    final void clearMsg() {
        // Without a conversation id there is nothing to delete, so the method returns silently.
        if (msgId == null)
            return;
        try {
            // The second argument true removes the stored messages along with the conversation;
            // the matching local record is deleted next.
            EMClient.getInstance().chatManager().deleteConversation(msgId, true);
            InviteMessgeDao dao = new InviteMessgeDao(this);
            dao.deleteMessage(msgId);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载数据
     */
    private void initData() {

        GlobalKt.showImg(mGroupHeader, ivGroupUrl);
        try {
            // The name is passed through EaseSmileUtils.convertPercent before UTF-8 URL decoding;
            // if decoding throws, mGroupName keeps the raw extra and that is what gets shown.
            mGroupName = URLDecoder.decode(EaseSmileUtils.convertPercent(mGroupName), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvGroupText.setText(mGroupName);

    }

    /**
     * 设置消息免打扰
     */
    private void setUserSetMsg(final int type) {
        // Runs after the UI already shows the new value; type 0 or 1 is sent as isDisturb with
        // orgId as memberId.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSetUpDisturb();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("isDisturb", type);
            http.getParamsMap().put("memberId", orgId);
            // The response body is ignored; a failure is shown as a toast and the previous setting
            // is restored.
            http.success(obj -> {
                return null;
            });
            http.fail(str -> {
                GlobalKt.showToast(str);
                // When type was 1 the previous flag was false, otherwise true. For example,
                // sending 0 after the flag was true sets it back to true with the open icon.
                mIsDisturb = type != 1;
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_msg_set_open : R.drawable.ic_msg_set_off);
                return null;
            });
            return null;
        });
    }

    /**
     * 加载消息免打扰设置
     */
    private void loadSetData() {
        // The loading indicator is closed in both callbacks, including after a parse failure.
        showLoad();
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getGetUpDisturb();
            http.setParamsMap(new HashMap<>());
            http.getParamsMap().put("memberId", orgId);
            // The current user's id is sent as callUid alongside the peer's memberId.
            http.getParamsMap().put("callUid", GlobalKt.getUserId());
            http.success(obj -> {
                try {
                    JsonObject jsonObject = new Gson().fromJson(obj, JsonObject.class);
                    // Only data equal to 1 counts as enabled; any other number sets the flag
                    // false. A missing or non-numeric data field throws, which shows a network
                    // toast and closes the screen.
                    if (jsonObject.get("data").getAsInt() == 1) {
                        mIsDisturb = true;
                        ivOrgSetNomsg.setImageResource(R.drawable.ic_msg_set_open);
                    } else {
                        mIsDisturb = false;
                        ivOrgSetNomsg.setImageResource(R.drawable.ic_msg_set_off);
                    }

                } catch (Exception e) {
                    GlobalKt.showToast("网络出错，请确认网络或稍后使用");
                    finish();
                    e.printStackTrace();
                }
                closeLoad();
                return null;
            });
            http.fail(str -> {
                closeLoad();
                return null;
            });
            return null;
        });
    }


}
