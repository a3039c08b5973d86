/*
 * Customizes the instant-messaging chat screen on top of the library's base chat fragment, which
 * calls back into this class through the helper interface registered during setUpView. It routes
 * taps on avatars, titles, group tips and shared-item image bubbles to the app's own detail
 * screens. Long presses open a context menu activity, and its result code is handled in
 * onActivityResult as copy, delete or recall. A private row provider maps call, recall, conference
 * and live-invite text messages to custom presenters. A small popup with background-dimming
 * animation shares the fields mPopupWindow, animUtil, bgAlpha and bright.
 */
package com.britetia.im.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.britetia.R;
import com.britetia.activity.AtvDetailActivity;
import com.britetia.activity.NoticeDetailActivity;
import com.britetia.activity.OrgDetailActivity;
import com.britetia.activity.OrgMemberListActivity;
import com.britetia.activity.ReportGroupUserActivity;
import com.britetia.activity.message.GroupInfoActivity;
import com.britetia.activity.message.UserMsgInfoActivity;
import com.britetia.activity.org.DuesDetailActivity;
import com.britetia.activity.user.UserCardActivity;
import com.britetia.global.GlobalKt;
import com.britetia.im.IMHelper;
import com.britetia.im.domain.EmojiconExampleGroupData;
import com.britetia.im.domain.RobotUser;
import com.britetia.im.widget.ChatRowConferenceInvitePresenter;
import com.britetia.im.widget.ChatRowLivePresenter;
import com.britetia.im.widget.EaseChatRecallPresenter;
import com.britetia.im.widget.EaseChatVoiceCallPresenter;
import com.britetia.utils.ActivityUtil;
import com.britetia.utils.AnimUtil;
import com.britetia.utils.MyMobclickAgent;
import com.britetia.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * chat fragment, use {@link EaseChatFragment}.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    //constant start
    private static final int REQUEST_CODE_SELECT_VIDEO = 11;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
     * must stay distinct from the others.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 12;
    private static final int REQUEST_CODE_GROUP_DETAIL = 13;
    private static final int REQUEST_CODE_CONTEXT_MENU = 14;
    private static final int REQUEST_CODE_SELECT_AT_USER = 15;


    /**
     * Custom row type ids returned by getCustomChatRowType; 0 is kept for messages with no custom
     * row, so these must stay non-zero and below the count of 23 that the provider reports.
     */
    private static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
    private static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
    private static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
    private static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;
    private static final int MESSAGE_TYPE_CONFERENCE_INVITE = 5;
    private static final int MESSAGE_TYPE_LIVE_INVITE = 6;
    private static final int MESSAGE_TYPE_RECALL = 9;

    /**
     * Ids of extend-menu items, compared only in onExtendMenuItemClick; they share numeric values
     * with the request codes but are never compared against them.
     */
    private static final int ITEM_VIDEO = 11;
    private static final int ITEM_FILE = 12;
    private static final int ITEM_VOICE_CALL = 13;
    private static final int ITEM_VIDEO_CALL = 14;
    private static final int ITEM_CONFERENCE_CALL = 15;
    private static final int ITEM_LIVE =16;
    //constant end


    //param global start
    private boolean isRobot;
    /**
     * Popup state built fresh by each showPop call; tv_1 and tv_2 are looked up from the popup
     * content after it is shown.
     */
    private PopupWindow mPopupWindow;
    private TextView tv_1,tv_2;
    private AnimUtil animUtil;
    /**
     * Current window alpha written by the toggleBright animation; 1 means fully opaque.
     */
    private float bgAlpha = 1;
    /**
     * Direction flag for toggleBright: false means the next run dims the window, true means it
     * restores it, and the flag flips when each run ends.
     */
    private boolean bright = false;
    /**
     * Animation length in milliseconds and the alpha range it sweeps; toggleBright mirrors
     * progress using START_ALPHA plus END_ALPHA, so both bounds must change together.
     */
    private static final long DURATION = 500;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private String mGroupId = "";
    private String mGroupType = "";
    //param global end



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Message roaming is requested only when the model enables it and the chat is not type 3,
        // the type this class reports to the context menu as a chat room.
        return super.onCreateView(inflater, container, savedInstanceState, IMHelper.getInstance().getModel().isMsgRoaming() && chatType != 3);
    }

    @Override
    protected boolean turnOnTyping() {
        // Typing indicators follow the user's setting from the IM model rather than a fixed value.
        return IMHelper.getInstance().getModel().isShowMsgTyping();
    }

    @Override
    protected void setUpView() {
        // The helper and the robot flag are set before super.setUpView so they are in place when
        // the base setup runs; onSetMessageAttributes later reads isRobot.
        setChatFragmentHelper(this);
        // Only one-to-one chats (type 1) are checked against the robot list; a null map simply
        // leaves isRobot false.
        if (chatType == 1) {
            Map<String, RobotUser> robotMap = IMHelper.getInstance().getRobotList();
            if(robotMap != null && robotMap.containsKey(toChatUsername)){
              isRobot = true;
            }
        }
        super.setUpView();
        // Back in the title bar goes through onBackPressed so it behaves like the system back key.
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconExampleGroupData.getData());

        // The "@" mention picker is only wired for group chats (type 2).
        if(chatType == 2){
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A count of 1 means exactly one character was inserted at start, so a pasted
                    // "@" inside longer text, or any deletion, does not open the picker.
                    if(count==1){
                        // typing "@" opens the member picker
                        if("@".equals(String.valueOf(s.charAt(start)))){
                            // The picker receives the group id and type from messageExt; its
                            // chosen user returns under REQUEST_CODE_SELECT_AT_USER.
                            startActivityForResult(new Intent(getActivity(), PickAtUserListActivity.class).putExtra("groupId", messageExt.getGroupId()).putExtra("groupType", messageExt.getGroupType()), REQUEST_CODE_SELECT_AT_USER);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Context menu results are checked before the RESULT_OK switch because the menu returns
        // its own codes 1, 2 and 4 instead of RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            switch (resultCode) {
                case 1: // copy
                    // Copy assumes the long-pressed message has a text body, since the body is
                    // cast to EMTextMessageBody.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case 2: // delete
                    // Delete removes the message from the local conversation, redraws the list,
                    // then drops its ding data through EaseDingMessageHelper.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    EaseDingMessageHelper.get().delete(contextMenuMessage);
                    break;
                case 4: // recall
                    // Recall runs on a worker thread because the recallMessage call can throw
                    // HyphenateException; failures are reported and shown as a toast on the UI
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The tip replaces the recalled message in place: it copies the
                                // original's time so it sorts at the same position, and it copies
                                // each sender, receiver and group attribute with "" as the
                                // default.
                                EMMessage msgTip = EMMessage.createTxtSendMessage(" ", contextMenuMessage.getTo());
                                msgTip.addBody(new EMTextMessageBody(getResources().getString(R.string.msg_recall_by_self)));
                                msgTip.setMsgTime(contextMenuMessage.getMsgTime());
                                msgTip.setLocalTime(contextMenuMessage.getMsgTime());
                                // The message_recall flag makes CustomChatRowProvider choose the
                                // recall row for this tip.
                                msgTip.setAttribute("message_recall", true);
                                msgTip.setAttribute("sendUserId",contextMenuMessage.getStringAttribute("sendUserId", ""));
                                msgTip.setAttribute("sendUserName",contextMenuMessage.getStringAttribute("sendUserName", ""));
                                msgTip.setAttribute("sendUserHeader",contextMenuMessage.getStringAttribute("sendUserHeader", ""));
                                msgTip.setAttribute("orgId",contextMenuMessage.getStringAttribute("orgId", ""));
                                msgTip.setAttribute("sendForGroupId",contextMenuMessage.getStringAttribute("sendForGroupId", ""));
                                msgTip.setAttribute("sendForGroupHeader",contextMenuMessage.getStringAttribute("sendForGroupHeader", ""));
                                msgTip.setAttribute("receiveUserId",contextMenuMessage.getStringAttribute("receiveUserId", ""));
                                msgTip.setAttribute("receiveUserName",contextMenuMessage.getStringAttribute("receiveUserName", ""));
                                msgTip.setAttribute("receiveUserHeader",contextMenuMessage.getStringAttribute("receiveUserHeader", ""));
                                msgTip.setAttribute("sendForGroupName",contextMenuMessage.getStringAttribute("sendForGroupName", ""));
                                // The tip is marked SUCCESS so it is shown as already delivered;
                                // it is saved only after recallMessage returns, so a failed recall
                                // leaves no tip behind.
                                msgTip.setStatus(EMMessage.Status.SUCCESS);
                                EMClient.getInstance().chatManager().recallMessage(contextMenuMessage);
                                EaseDingMessageHelper.get().delete(contextMenuMessage);
                                // keep a local tip in place of the recalled message
                                EMClient.getInstance().chatManager().saveMessage(msgTip);
                                messageList.refresh();
                            } catch (HyphenateException e) {
                                MyMobclickAgent.reportError(getActivity(), e);
                                e.printStackTrace();
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), "\u64a4\u56de\u5931\u8d25", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                    break;

                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_VIDEO:
                    if (data != null) {
                        // The picker returns the duration under "dur" and the file path under
                        // "path"; the duration defaults to 0 if absent.
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The thumbnail file gets a timestamped name in the SDK image directory so
                        // that repeated picks do not overwrite each other.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try (FileOutputStream fos = new FileOutputStream(file)) {
                            // If no thumbnail can be made, the bitmap is null and the resulting
                            // exception is caught, so no video message is sent.
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case REQUEST_CODE_SELECT_FILE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // A document picked through selectFileFromLocal comes back as a
                            // content Uri and is sent as a file message.
                            sendFileByUri(uri);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_AT_USER:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        String nickname = data.getStringExtra("nickname");
                        // Inserts the picked member as a mention; false here versus true in
                        // onAvatarLongClick is the only difference between the two insertion
                        // paths.
                        inputAtUsername(username, false, nickname);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Only robot conversations get the em_robot_message attribute; other messages are left
        // unchanged.
        if(isRobot){
            message.setAttribute("em_robot_message", isRobot);
        }
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 2) {
            return;
        } else if (chatType == 3) {
            return;
        }

    }

    @Override
    public void onAvatarClick(EMMessage message, IMMessageExt messageExt) {
        // The target id comes from the sendUserId attribute, not from the message's sender field,
        // so it stays valid for messages relayed by "admin".
        String toId = message.getStringAttribute("sendUserId", "");
        // The current user's own messages open the user card directly.
        if(StringUtil.equals(message.getFrom(), GlobalKt.getUserId())){
            ActivityUtil.toUserCard(getActivity(), toId);
        }else{
            // Messages sent as "admin" carry a sendUserType: "1" opens the organization, "2" a
            // user card, "4" the circle home; any other value does nothing.
            if(message.getFrom().equals("admin")){
                String sendUserType = message.getStringAttribute("sendUserType", "");
                if(sendUserType.equals("1")){
                    startActivity(new Intent(getActivity(), OrgDetailActivity.class).putExtra("orgId", toId));
                }else
                if(sendUserType.equals("2")){
                    UserCardActivity.startActivity(getActivity(), toId, "", 0);
                }else{
                    if(sendUserType.equals("4")){
                        ActivityUtil.toCircleHomeActivity(getActivity(), toId);
                    }
                }
            }else{
                UserCardActivity.startActivity(getActivity(), toId, "", 0);
            }
        }
    }


    @Override
    public void onUserRightLayoutClick(IMMessageExt messageExt, String chatId) {
        // The conversation id is passed as msgId, along with the chat peer id and the receiver
        // header and name from messageExt.
        startActivity(new Intent(getActivity(), UserMsgInfoActivity.class)
                .putExtra("msgId", conversation.conversationId())
                .putExtra("userId", chatId)
                .putExtra("userHeader", messageExt.getReceiveUserHeader())
                .putExtra("userName", messageExt.getReceiveUserName()));
    }




    @Override
    public void onTitleClick(IMMessageExt messageExt) {
        // Group type "4" goes to the circle home page, and every other type, or none, goes to
        // organization details.
        if("4".equals(messageExt.getGroupType())){
            ActivityUtil.toCircleHomeActivity(getActivity(), messageExt.getOrgId());
        }else{
            startActivity(new Intent(getActivity(), OrgDetailActivity.class)
                    .putExtra("orgId", messageExt.getOrgId()));
        }
    }

    @Override
    public void onGroupRightLayoutClick(IMMessageExt messageExt) {
        // Passes the conversation id plus the organization id, group type, header and name so the
        // group info screen can load without another lookup.
        startActivity(new Intent(getActivity(), GroupInfoActivity.class)
                .putExtra("msgId", conversation.conversationId())
                .putExtra("orgId", messageExt.getOrgId())
                .putExtra("groupType", messageExt.getGroupType())
                .putExtra("groupHeader", messageExt.getSendForGroupHeader())
                .putExtra("groupName", messageExt.getSendForGroupName()));
    }


    @Override
    public void onGroupTipGroupNameClick(EMMessage message, IMMessageExt messageExt) {
        // Uses the same routing as onTitleClick: group type "4" goes to the circle home,
        // everything else to organization details.
        if("4".equals(messageExt.getGroupType())){
            ActivityUtil.toCircleHomeActivity(getActivity(), messageExt.getOrgId());
        }else{
            startActivity(new Intent(getActivity(), OrgDetailActivity.class)
                    .putExtra("orgId", messageExt.getOrgId()));
        }
    }


    @Override
    public void onGroupTipUserNameClick(EMMessage message, IMMessageExt messageExt, int position) {
        // Join tips store names and ids as JSON-like array strings; getThString strips them to a
        // plain list, and position indexes the id list, so it must be within the number of ids.
        String userNames = message.getStringAttribute("joinUserNames", "");
        String userIds = message.getStringAttribute("joinUserIds", "");
        String nameString = getThString(userNames);
        String idString = getThString(userIds);
        List<String> nameList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        nameList.addAll(StringUtil.getListString(nameString));
        idList.addAll(StringUtil.getListString(idString));
        ActivityUtil.toUserCard(getContext(), idList.get(position), "");
    }


    private void showPop(IMMessageExt messageExt){
        // Each call builds a new popup and AnimUtil; the popup content is inflated without a
        // parent.
        mPopupWindow = new PopupWindow(getActivity());
        animUtil = new AnimUtil();
        mPopupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.pop_group_msg, null));
        mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable with a transparent background and outside touches enabled, so a tap outside
        // dismisses the popup and triggers the dismiss listener.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Anchored below the title bar's right layout, shifted 200 px left.
        mPopupWindow.showAsDropDown(titleBar.getRightLayout(), -200, 0);
        mPopupWindow.setOnDismissListener(() -> toggleBright());
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_1.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // The first item opens the organization member list only when the group id is null or
            // empty; with a group id, the tap just closes the popup.
            if(messageExt.getGroupId()==null || messageExt.getGroupId().isEmpty()){
                startActivity(new Intent(getActivity(), OrgMemberListActivity.class)
                        .putExtra("orgId", messageExt.getOrgId()));
            }
        });
        tv_2.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // The second item opens the report screen for this group id and type.
            ReportGroupUserActivity.startActivity(getActivity(), messageExt.getGroupId(), messageExt.getGroupType());
        });
    }


    private void toggleBright() {
        // Progress runs from 0.7 to 1.0 over 500 ms. When bright is false, alpha becomes 1.7 minus
        // progress, so it falls from 1.0 to 0.7; when true it follows progress, rising from 0.7 to
        // 1.0. For example, progress 0.75 gives 0.95 when dimming.
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(progress -> {
            bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA) - progress;
            backgroundAlpha(bgAlpha);
        });
        // Flipping bright at the end makes the next call run the opposite direction.
        animUtil.addEndListner(animation -> bright = !bright);
        animUtil.startAnimator();
    }


    private void backgroundAlpha(float bgAlpha) {
        // Window attributes are read, changed and set back; FLAG_DIM_BEHIND is added on every
        // step.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }



    @Override
    public void onAvatarLongClick(EMMessage message) {
        String name = message.getStringAttribute("sendUserName", "");
        // Long-pressing an avatar mentions the sender using the sendUserName attribute, or "" when
        // it is absent.
        inputAtUsername(message.getFrom(), true, name);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Only image bubbles are handled here; every other type returns false.
        boolean type = message.getType() == EMMessage.Type.IMAGE;
        if(type){
            // image messages may carry a shared item; shareType selects the target screen
            int shareType = message.getIntAttribute("shareType", 0);
            String shareId = message.getStringAttribute("shareMessageId", "");
            String shareOrgId = message.getStringAttribute("shareMessageOrgId", "");

            String businessId = message.getStringAttribute("shareMessageUserA", "");
            // Unacknowledged images received in one-to-one chats are acked as read before
            // navigating; ack failures are only logged so navigation still happens.
            if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each known shareType opens its screen and returns true. Types 1, 2 and 12 open
            // activity or organization details; 3, 4 and 5 open notice details typed as news,
            // requirement or notice. Any unlisted type, such as 0 or 7, returns false.
            if(shareType==1){
                startActivity(new Intent(getActivity(), AtvDetailActivity.class).putExtra("id", shareId));
                return true;
            }
            else
            if(shareType==2){
                startActivity(new Intent(getActivity(), OrgDetailActivity.class).putExtra("orgId", shareId));
                return true;
            }
            else
            if(shareType==3){
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class)
                        .putExtra("type", GlobalKt.getTYPE_NEWS())
                        .putExtra("id", shareId)
                        .putExtra("orgId", shareOrgId));
                return true;
            }
            else
            if(shareType==4){
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class)
                        .putExtra("type", GlobalKt.getTYPE_REQUIRE())
                        .putExtra("id", shareId)
                        .putExtra("orgId", shareOrgId));
                return true;
            }
            else
            if(shareType==5){
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class)
                        .putExtra("type", GlobalKt.getTYPE_NOTICE())
                        .putExtra("id", shareId)
                        .putExtra("orgId", shareOrgId));
                return true;
            }
            else
            if(shareType==6||
               shareType==15||
               shareType==16||
               shareType==17|
               shareType==19
            ){
                // Types 6, 15, 16, 17 and 19 open notice details with no type extra.
                startActivity(new Intent(getActivity(), NoticeDetailActivity.class).putExtra("id", shareId).putExtra("orgId", shareOrgId));
                return true;
            }
            else
            if(shareType==8){
                ActivityUtil.toWishActivity(getActivity(), shareId, 1);
                return true;
            }
            else
            if(shareType==9||shareType==10){
                // Type 10 opens the hundred-wish screen with mode 3, and type 9 with mode 2.
                ActivityUtil.toHundredWishActivity(getActivity(), shareId, shareType==10? 3 : 2);
                return true;
            }
            else
            if(shareType==11){
                ActivityUtil.toReportEpidemicActivity(getActivity(), shareId, 2);
                return true;
            }
            else
            if(shareType==12){
                startActivity(new Intent(getActivity(), OrgDetailActivity.class).putExtra("orgId", shareId));
                return true;
            }
            else
            if(shareType==13){
                ActivityUtil.toPolicyDetail(getActivity(), shareId, 1600);
                return true;
            }
            else
            if(shareType==14){
                ActivityUtil.toPolicyDetail(getActivity(), shareId, 0);
                return true;
            }else
            if(shareType==18){
                startActivity(new Intent(getActivity(), DuesDetailActivity.class).putExtra("id", shareId));
                return true;
            } else if (shareType == 20) {
                // Circle preview is the only target that also receives businessId, read from
                // shareMessageUserA.
                ActivityUtil.toCirclePreviewActivity(getActivity(), shareId, businessId);
                return true;
            } else if (shareType == 21) {
                ActivityUtil.toPostDetailActivity(getActivity(), shareId, false);
                return true;
            } else if (shareType == 22) {
                ActivityUtil.toUserCard(getActivity(), shareId);
                return true;
            } else if (shareType == 23) {
                ActivityUtil.toBusinessDetailActivity(getActivity(), shareId);
                return true;
            }else{
                return false;
            }

        }
        return false;
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // 1 when an own message is older than two minutes
        int isShow = (message.direct() == EMMessage.Direct.SEND && System.currentTimeMillis() - message.getMsgTime() > 120000) ? 1 : 0;
        // The menu gets the message, whether it is a chat room and the age flag, and replies
        // through onActivityResult under REQUEST_CODE_CONTEXT_MENU. For example, an own message
        // sent 150 s ago gives 150000 > 120000, so isShow is 1.
        startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class).putExtra("isShow",isShow).putExtra("message", message).putExtra("ischatroom", chatType == 3), REQUEST_CODE_CONTEXT_MENU);
    }

    /**
     * chat row provider
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // Reports 23 custom row types; every id that getCustomChatRowType returns (0 to 6 and
            // 9) stays below this count.
            return 23;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Attributes are checked in a fixed order, with voice call first, then video call,
            // recall, conferenceId and live invite. A message carrying several flags therefore
            // gets the first match, and getCustomChatRow must keep the same order.
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    // Call rows split by direction so sent and received calls get different type
                    // ids.
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE_CALL : MESSAGE_TYPE_SENT_VOICE_CALL;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO_CALL : MESSAGE_TYPE_SENT_VIDEO_CALL;
                } else if (message.getBooleanAttribute("message_recall", false)) {
                    return MESSAGE_TYPE_RECALL;
                } else if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
                    return MESSAGE_TYPE_CONFERENCE_INVITE;
                } else if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
                    return MESSAGE_TYPE_LIVE_INVITE;
                }
            }

            // Non-text messages and text messages without these attributes get 0, meaning no
            // custom row.
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (message.getType() == EMMessage.Type.TXT) {
                // Voice and video calls share one presenter even though their type ids differ.
                if (message.getBooleanAttribute("is_voice_call", false) || message.getBooleanAttribute("is_video_call", false)) {
                    return new EaseChatVoiceCallPresenter();
                } else if (message.getBooleanAttribute("message_recall", false)) {
                    return new EaseChatRecallPresenter();
                } else if (!"".equals(message.getStringAttribute("conferenceId", ""))) {
                    return new ChatRowConferenceInvitePresenter();
                } else if ("invite".equals(message.getStringAttribute("em_conference_op", ""))) {
                    return new ChatRowLivePresenter();
                }
            }
            // A null presenter pairs with type 0 from getCustomChatRowType.
            return null;
        }
    }

    /**
     * on extend menu item click, handle the event by yourself
     * @param itemId
     * @param view
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_VIDEO:
                break;
            case ITEM_FILE:
                // Only the file item starts an action here; the return value is always false.
                selectFileFromLocal();
                break;
            case ITEM_VOICE_CALL:
                startVoiceCall();
                break;
            case ITEM_VIDEO_CALL:
                startVideoCall();
                break;
        }
        return false;
    }

    /**
     * select file
     */
    protected void selectFileFromLocal() {
        // GET_CONTENT with the openable category and any MIME type lets the user pick any readable
        // document; the Uri returns under REQUEST_CODE_SELECT_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }
    /**
     * make a voice call
     */
    protected void startVoiceCall() {
    }

    /**
     * make a video call
     */
    protected void startVideoCall() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Converts a JSON-like array string to comma-separated text by removing "[", then the
     * quote-bracket pair, then the remaining quotes. For example, ["a","b"] becomes "a","b"] then
     * "a","b and finally a,b.
     */
    private String getThString(String s) {
        return s.replaceAll("\\[", "")
                .replaceAll("\"\\]", "")
                .replaceAll("\"", "");
    }

}
