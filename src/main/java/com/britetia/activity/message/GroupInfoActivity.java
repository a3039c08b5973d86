/*
 * Reads the group's ids, header, name and type from the launching intent, shows them, and sends
 * every tap through one onClick filtered by runUnlessFastClick. A tap either finishes, opens the
 * circle or organisation page, confirms and then clears the local conversation, or flips the
 * do-not-disturb flag and posts it with setOrgSetMsg, whose failure callback rolls the flag and
 * icon back. The fast-click filter keeps its last click time and view on the FastClickBlockAspect
 * instance, not on this activity.
 */
package com.britetia.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.britetia.Aspect.FastClickBlockAspect;
import com.britetia.R;
import com.britetia.activity.BaseActivity;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.bean.OrgBean;
import com.britetia.global.GlobalKt;
import com.britetia.http.HttpKt;
import com.britetia.http.Url;
import com.britetia.im.db.InviteMessgeDao;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.immersestatusbar.StatusBarUtil;
import com.britetia.utils.widgets.CustomDialog;

import java.util.HashMap;

/**
 * Group chat info screen. It shows the group header and name passed in the intent, opens the
 * group's detail page, clears local chat history after confirmation and toggles do-not-disturb.
 */
public class GroupInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private RelativeLayout rlClearMsg;
    private ImageView ivBack, ivGroupUrl, ivOrgSetNomsg;
    private TextView tvGroupText;
    private LinearLayout llGroupInfo;
    private OrgBean orgBean;
    /**
     * Flipped by the ivOrgSetNomsg tap, which sends the new setting through setOrgSetMsg.
     */
    private boolean mIsDisturb = true;
    /**
     * All five come from intent extras in initView and stay null when an extra is absent; msgId
     * names the conversation that clearMsg deletes, and orgId is sent with the disturb setting and
     * used to open detail pages.
     */
    private String orgId, mGroupHeader, mGroupName, mGroupType, msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_group_info);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        msgId = getIntent().getStringExtra("msgId");
        orgId = getIntent().getStringExtra("orgId");
        mGroupHeader = getIntent().getStringExtra("groupHeader");
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupType = getIntent().getStringExtra("groupType");
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_txt_title);
        tvTitle.setText("群聊消息");
        ivGroupUrl = findViewById(R.id.ivGroupUrl);
        tvGroupText = findViewById(R.id.tvGroupText);
        rlClearMsg = findViewById(R.id.rlClearMsg);
        ivOrgSetNomsg = findViewById(R.id.ivOrgSetNomsg);
        llGroupInfo = findViewById(R.id.llGroupInfo);

        // All four clickable views share this activity's onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        ivOrgSetNomsg.setOnClickListener(this);
        rlClearMsg.setOnClickListener(this);
        llGroupInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The whole switch is wrapped, so a quick repeat tap on the same view is ignored while a
        // tap on a different view still goes through.
        runUnlessFastClick(view, () -> {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.llGroupInfo:
                    // Putting the literal first keeps a missing groupType from throwing; any other
                    // type, null included, opens OrgDetailActivity with the orgId extra.
                    if ("4".equals(mGroupType)) {
                        ActivityUtil.toCircleHomeActivity(this, orgId);
                    } else {
                        startActivity(new Intent(this, OrgDetailActivity.class).putExtra("orgId", orgId));
                    }
                    break;
                case R.id.rlClearMsg:
                    // Clearing happens only from the confirm button; cancel just dismisses, so
                    // nothing is deleted until the user agrees.
                    final CustomDialog dialog = new CustomDialog(GroupInfoActivity.this);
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
                case R.id.ivOrgSetNomsg:
                    // The icon is chosen from the value before the flip: true shows the off icon,
                    // then the flag becomes false. Turning it off sends 0 and on sends 1.
                    ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_msg_set_off : R.drawable.ic_msg_set_open);
                    if (mIsDisturb) {
                        setOrgSetMsg(0);
                        mIsDisturb = false;
                    } else {
                        setOrgSetMsg(1);
                        mIsDisturb = true;
                    }
                    break;
            }
        });
    }

    /**
     * Runs the click action unless the same view was clicked again within the
     * minimum delay kept by the shared FastClickBlockAspect.
     */
    private static void runUnlessFastClick(View view, Runnable action) {
        // Same filter as in ConversationListActivity: past the minimum delay the action runs and
        // then records time and view; inside it, a tap runs only when the recorded view is null or
        // is another view.
        FastClickBlockAspect aspect = FastClickBlockAspect.aspectOf();
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis
                - FastClickBlockAspect.getLastClickTime(aspect)
                > FastClickBlockAspect.getMinClickDelayTime(aspect)) {
            action.run();
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
        } else if (FastClickBlockAspect.getLastView(aspect)
                == null
                || FastClickBlockAspect.getLastView(aspect)
                != view) {
            FastClickBlockAspect.setLastClickTime(aspect,
                    currentTimeMillis);
            FastClickBlockAspect.setLastView(aspect,
                    view);
            action.run();
        }
    }

    final void clearMsg() {
        // Without a conversation id there is nothing to delete, so the SDK and database calls are
        // skipped.
        if (msgId == null) {
            return;
        }
        // The at-me marker is removed outside the try block, so it is cleared even when deleting
        // the conversation or the invite record throws.
        EaseAtMessageHelper.get().removeAtMeGroup(msgId);
        try {
            // Passing true asks the SDK to drop the stored messages along with the conversation;
            // if this throws, the invite-message row below is left in place and the error is only
            // printed.
            EMClient.getInstance().chatManager().deleteConversation(msgId, true);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(GroupInfoActivity.this);
            inviteMessgeDao.deleteMessage(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Fills the header image and name from the values initView read, so initView has to run
        // first.
        GlobalKt.showImg(mGroupHeader, ivGroupUrl);
        tvGroupText.setText(mGroupName);
    }

    private void setOrgSetMsg(final int isDisturb) {
        // The request carries isDisturb (0 or 1) and orgId; success needs no further work because
        // the icon and flag were already updated on tap.
        HttpKt.http(http -> {
            http.url = Url.INSTANCE.getSetUpOrgDisturb();
            http.setParamsMap(new HashMap<String, Object>());
            http.getParamsMap().put("isDisturb", isDisturb);
            http.getParamsMap().put("orgId", orgId);
            http.success(object -> null);
            http.fail(msg -> {
                // Failure restores the state before the tap: sending 0 means the flag had been
                // true, so it becomes true again with the open icon, while sending 1 restores
                // false with the off icon. The server message is then shown as a toast.
                mIsDisturb = isDisturb == 0;
                ivOrgSetNomsg.setImageResource(mIsDisturb ? R.drawable.ic_msg_set_open : R.drawable.ic_msg_set_off);
                GlobalKt.showToast(msg);
                return null;
            });
            return null;
        });
    }
}
