// Stand-in for EaseChatMessageList of the EaseUI chat kit: the list of one conversation's messages,
// each drawn by the app's row provider where it gives a presenter, else by the plain row.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike EaseUI, whose message list is a RelativeLayout wrapping a pull-to-refresh ListView, this
 * stub is the ListView itself.
 */
public class EaseChatMessageList extends ListView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider rowProvider;
    private List<EMMessage> messages = new ArrayList<>();

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EaseUI's init takes the chat partner's name and the chat type and looks the conversation up
     * itself, while this stub is handed the conversation.
     */
    public void init(EMConversation conversation, EaseCustomChatRowProvider rowProvider) {
        this.conversation = conversation;
        this.rowProvider = rowProvider;
        messages = conversation.getAllMessages();
        setAdapter(adapter);
        scrollToLast();
    }

    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    /** Reloads the conversation's messages; may be called from any thread. */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (conversation != null) {
                    messages = conversation.getAllMessages();
                    adapter.notifyDataSetChanged();
                    scrollToLast();
                }
            }
        });
    }

    private void scrollToLast() {
        if (adapter.getCount() > 0) {
            setSelection(adapter.getCount() - 1);
        }
    }

    private class MessageAdapter extends BaseAdapter {
        private final EaseChatRowPresenter plainRow = new EaseChatRowPresenter();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (rowProvider == null ? 0 : rowProvider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return rowProvider == null ? 0 : Math.max(0, rowProvider.getCustomChatRowType(messages.get(position)));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            EaseChatRowPresenter presenter = rowProvider == null ? null : rowProvider.getCustomChatRow(message, position, this);
            return (presenter != null ? presenter : plainRow).onCreateChatRow(getContext(), message, position, this);
        }
    }
}
