// Stand-in for EaseChatFragment of the EaseUI chat kit: the chat screen of one conversation. It
// reads its arguments "userId" (the other user or the group), "chatType" (1 one-to-one, 2 group,
// 3 chat room) and "messageExt" (IMMessageExt), shows the title bar, the conversation's messages
// and the input menu, and sends text typed there. Sent messages carry the IMMessageExt details as
// attributes and go through EMClient's chat manager, which keeps them on this device.
package com.hyphenate.easeui.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.List;

public class EaseChatFragment extends Fragment implements EMMessageListener {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    protected int chatType = CHATTYPE_SINGLE;
    protected String toChatUsername;
    protected IMMessageExt messageExt;
    protected boolean isRoaming;

    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EMMessage contextMenuMessage;
    protected ClipboardManager clipboard;
    protected EaseChatFragmentHelper chatFragmentHelper;

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(EMMessage message, IMMessageExt messageExt);

        void onAvatarLongClick(EMMessage message);

        void onUserRightLayoutClick(IMMessageExt messageExt, String chatId);

        void onTitleClick(IMMessageExt messageExt);

        void onGroupRightLayoutClick(IMMessageExt messageExt);

        void onGroupTipGroupNameClick(EMMessage message, IMMessageExt messageExt);

        void onGroupTipUserNameClick(EMMessage message, IMMessageExt messageExt, int position);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, false);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        isRoaming = roaming;
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt("chatType", CHATTYPE_SINGLE);
            toChatUsername = args.getString("userId");
            Object ext = args.getSerializable("messageExt");
            if (ext instanceof IMMessageExt) {
                messageExt = (IMMessageExt) ext;
            }
        }
        if (messageExt == null) {
            messageExt = new IMMessageExt();
        }
        // The title bar, message list and input menu are built in code here, whereas EaseUI's chat
        // fragment inflates them from its chat layout resource.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        messageList = new EaseChatMessageList(context);
        inputMenu = new EaseChatInputMenu(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    /** Whether the other side is told that this user is typing; off unless a subclass turns it on. */
    protected boolean turnOnTyping() {
        return false;
    }

    protected void setUpView() {
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        EMConversation.EMConversationType type = chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom
                : EMConversation.EMConversationType.Chat;
        // EaseUI marks all of the conversation's messages as read once it has the conversation,
        // but nothing here marks them read.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);

        String title = chatType == CHATTYPE_SINGLE ? messageExt.getReceiveUserName() : messageExt.getSendForGroupName();
        titleBar.setTitle(TextUtils.isEmpty(title) ? toChatUsername : title);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper == null) {
                    return;
                }
                if (chatType == CHATTYPE_SINGLE) {
                    chatFragmentHelper.onUserRightLayoutClick(messageExt, toChatUsername);
                } else {
                    chatFragmentHelper.onGroupRightLayoutClick(messageExt);
                }
            }
        });
        titleBar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null && chatType != CHATTYPE_SINGLE) {
                    chatFragmentHelper.onTitleClick(messageExt);
                }
            }
        });

        messageList.init(conversation, chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider());
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messageList.getItem(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                contextMenuMessage = messageList.getItem(position);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(contextMenuMessage);
                }
                return true;
            }
        });

        inputMenu.getPrimaryMenu().getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = inputMenu.getPrimaryMenu().getEditText();
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    sendTextMessage(content);
                    editText.setText("");
                }
            }
        });
        registerExtendMenuItem();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    /** The input menu here has no extend menu (camera, pictures, location), so nothing is registered. */
    protected void registerExtendMenuItem() {
    }

    protected void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Puts the name of a mentioned user into the text box at the cursor. When autoAddAtSymbol is
     * false the "@" has already been typed.
     */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol, String nickname) {
        // Unlike EaseUI, this does not record the mentioned user with EaseAtMessageHelper and does
        // not skip a mention of the signed-in user; it only inserts the text.
        if (chatType != CHATTYPE_GROUP) {
            return;
        }
        String name = TextUtils.isEmpty(nickname) ? username : nickname;
        EditText editText = inputMenu.getPrimaryMenu().getEditText();
        int start = Math.max(editText.getSelectionStart(), 0);
        editText.getText().insert(start, (autoAddAtSymbol ? "@" : "") + name + " ");
    }

    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    protected void sendFileByUri(Uri uri) {
        // Neither the path nor the file is checked here, so a content Uri is passed on as its
        // text. EaseUI resolves the Uri to a file path, and when the file does not exist it shows
        // a toast and sends nothing.
        String path = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : uri.toString();
        sendMessage(EMMessage.createFileSendMessage(path, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        setAttribute(message, "sendUserId", messageExt.getSendUserId());
        setAttribute(message, "sendUserName", messageExt.getSendUserName());
        setAttribute(message, "sendUserHeader", messageExt.getSendUserHeader());
        setAttribute(message, "receiveUserId", messageExt.getReceiveUserId());
        setAttribute(message, "receiveUserName", messageExt.getReceiveUserName());
        setAttribute(message, "receiveUserHeader", messageExt.getReceiveUserHeader());
        setAttribute(message, "orgId", messageExt.getOrgId());
        setAttribute(message, "groupId", messageExt.getGroupId());
        setAttribute(message, "groupType", messageExt.getGroupType());
        setAttribute(message, "sendForGroupId", messageExt.getSendForGroupId());
        setAttribute(message, "sendForGroupName", messageExt.getSendForGroupName());
        setAttribute(message, "sendForGroupHeader", messageExt.getSendForGroupHeader());
        setAttribute(message, "yqlwAuthStatusIm", messageExt.getYqlwAuthStatusIm());
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // EaseUI refreshes the list and selects the newest row after sending, but here only
        // refresh() is called.
        messageList.refresh();
    }

    private static void setAttribute(EMMessage message, String key, String value) {
        if (value != null) {
            message.setAttribute(key, value);
        }
    }

    private boolean isForThisChat(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.conversationId() != null && message.conversationId().equals(toChatUsername)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // EaseUI also marks each received message of this chat as read and selects the newest row,
        // but here the list is only refreshed.
        if (isForThisChat(messages)) {
            messageList.refresh();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        messageList.refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        messageList.refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }
}
