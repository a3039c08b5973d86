/*
 * Keeps a sorted copy of the IM client's conversations in mConversations and shows it through
 * ConversationAdapter in a ListView built in code. The fragment registers as a message listener in
 * onCreate and removes itself in onDestroy. Received and recalled messages trigger refresh on the
 * UI thread, and so does each onResume. A row's name and picture come from attributes of the
 * conversation's last message, not from a user lookup. A tap opens a one-to-one chat through
 * ActivityUtil; for any other conversation type it builds an IMMessageExt and starts ChatActivity
 * directly.
 */
package com.britetia.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.IMMessageExt;
import com.britetia.R;
import com.britetia.bean.UserInfoBean;
import com.britetia.fragment.BaseFragment;
import com.britetia.global.GlobalKt;
import com.britetia.utils.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The IM conversations on this device, the latest first: who (the other user, or the group), the
 * last message and its time. A tap opens the chat; the list follows new messages.
 */
public class MsgListFragment extends BaseFragment implements EMMessageListener {

    /**
     * The adapter and the click handler both read this list; refresh fills it again in place.
     */
    private final List<EMConversation> mConversations = new ArrayList<>();
    /**
     * Row times print as month-day hour:minute, e.g. 5 March at 14:07 shows as "03-05 14:07".
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * Stays null until onCreateView runs, which is why refresh checks it before notifying.
     */
    private ConversationAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        mAdapter = new ConversationAdapter();
        listView.setAdapter(mAdapter);
        // The position indexes mConversations directly; this matches the rows because getItem
        // reads the same list.
        listView.setOnItemClickListener((parent, view, position, id) -> openChat(mConversations.get(position)));
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so a callback can run while there is
        // no adapter; refresh guards against that.
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes that the listener callbacks here ignore, such
        // as read or deleted messages.
        refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    /** Reloads the conversations that hold a message, the latest first. */
    public void refresh() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no last message are skipped. The sort and the row binding both
            // dereference getLastMessage(), so this filter keeps them from a null.
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        // Comparing b to a sorts newest first: last-message times 200 and 100 order as 200, then
        // 100.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        // The list is cleared and refilled rather than replaced, because the adapter and click
        // handler hold on to this same field.
        mConversations.clear();
        mConversations.addAll(conversations);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the reload to the UI thread so the list and adapter change only there. When the
     * fragment has no activity, the update is dropped; the next onResume reloads anyway.
     */
    private void refreshOnUiThread() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::refresh);
        }
    }

    /** Name of the other side, from the last message's details. */
    static String nameOf(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        // Any type other than Chat, such as a group or a chat room, reads the group name
        // attribute. A missing attribute falls back to the conversation id.
        if (conversation.getType() != EMConversation.EMConversationType.Chat) {
            return last.getStringAttribute("sendForGroupName", conversation.conversationId());
        }
        // For a one-to-one chat, the direction picks the other side. If this user sent the last
        // message, the receiver fields apply; if it was received, the sender fields do.
        return last.direct() == EMMessage.Direct.SEND
                ? last.getStringAttribute("receiveUserName", conversation.conversationId())
                : last.getStringAttribute("sendUserName", conversation.conversationId());
    }

    /** Picture of the other side, from the last message's details. */
    static String avatarOf(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        if (conversation.getType() != EMConversation.EMConversationType.Chat) {
            // A missing picture attribute gives an empty string.
            return last.getStringAttribute("sendForGroupHeader", "");
        }
        return last.direct() == EMMessage.Direct.SEND
                ? last.getStringAttribute("receiveUserHeader", "")
                : last.getStringAttribute("sendUserHeader", "");
    }

    /** The text of a message, or what kind of message it is. */
    static String contentOf(EMMessage message) {
        // Every type other than TXT, IMAGE and VIDEO, voice and location included, shows the file
        // label.
        switch (message.getType()) {
            case TXT:
                // The cast relies on TXT messages carrying an EMTextMessageBody.
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            default:
                return "[文件]";
        }
    }

    private void openChat(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            // One-to-one chats need only the id, name and picture; the return skips the group path
            // below.
            ActivityUtil.toChatActivity(getActivity(), id, nameOf(conversation), avatarOf(conversation));
            return;
        }
        EMMessage last = conversation.getLastMessage();
        // For a group, the extension names this user as sender (with name and picture only when
        // user info is loaded) and the group as both target and receiver. The org, group id and
        // group type are copied from the last message, and are empty when absent.
        IMMessageExt messageExt = new IMMessageExt();
        messageExt.setSendUserId(GlobalKt.getUserId());
        UserInfoBean userInfoBean = GlobalKt.getUserInfoBean();
        if (userInfoBean != null) {
            messageExt.setSendUserName(userInfoBean.getRealName());
            messageExt.setSendUserHeader(userInfoBean.getAvatarUrl());
        }
        messageExt.setOrgId(last.getStringAttribute("orgId", ""));
        messageExt.setGroupId(last.getStringAttribute("groupId", ""));
        messageExt.setGroupType(last.getStringAttribute("groupType", ""));
        messageExt.setSendForGroupId(id);
        messageExt.setSendForGroupName(nameOf(conversation));
        messageExt.setSendForGroupHeader(avatarOf(conversation));
        messageExt.setReceiveUserName(nameOf(conversation));
        messageExt.setReceiveUserHeader(avatarOf(conversation));
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // GroupChat maps to chatType 2, and any other non-Chat type, such as a chat room, maps to
        // 3.
        intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 3);
        intent.putExtra("userId", id);
        intent.putExtra("messageExt", messageExt);
        startActivity(intent);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refreshOnUiThread();
    }

    /**
     * Only received and recalled messages refresh the list; the other callbacks do nothing.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        refreshOnUiThread();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView. Each bind overwrites the name, content, time and picture, so
            // no stale row content survives.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im_conversation, parent, false);
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.findViewById(R.id.tvConversationName)).setText(nameOf(conversation));
            ((TextView) row.findViewById(R.id.tvConversationContent)).setText(contentOf(last));
            ((TextView) row.findViewById(R.id.tvConversationTime)).setText(mTimeFormat.format(new Date(last.getMsgTime())));
            GlobalKt.showImg(avatarOf(conversation), (ImageView) row.findViewById(R.id.ivConversationAvatar));
            return row;
        }
    }
}
