// Stand-in for the Hyphenate IM SDK's EMMessage: one chat message with its body, addresses, state
// and extension attributes. Messages are kept on this device only (see EMChatManager).
package com.hyphenate.chat;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

/**
 * Implements Serializable, whereas the SDK's EMMessage is Parcelable.
 */
public class EMMessage implements Serializable {

    public enum Type { TXT, IMAGE, VIDEO, FILE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private final Direct direct;
    private final String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private long localTime = msgTime;
    private boolean acked;
    private EMMessageBody body;
    private final HashMap<String, Object> attributes = new HashMap<>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    private static EMMessage createSendMessage(Type type, String to, EMMessageBody body) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return createSendMessage(Type.TXT, username, new EMTextMessageBody(content));
    }

    /** Returns null when the image file does not exist. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        return createSendMessage(Type.IMAGE, username, new EMImageMessageBody(new File(filePath), sendOriginalImage));
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int duration, String username) {
        return createSendMessage(Type.VIDEO, username, new EMVideoMessageBody(videoPath, thumbPath, duration));
    }

    public static EMMessage createFileSendMessage(String filePath, String username) {
        return createSendMessage(Type.FILE, username, new EMNormalFileMessageBody(filePath));
    }

    public Type getType() { return type; }
    public Direct direct() { return direct; }
    public String getMsgId() { return msgId; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public ChatType getChatType() { return chatType; }
    public void setChatType(ChatType chatType) { this.chatType = chatType; }
    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public long getMsgTime() { return msgTime; }
    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }
    public long localTime() { return localTime; }
    public void setLocalTime(long localTime) { this.localTime = localTime; }
    public boolean isAcked() { return acked; }
    void setAcked(boolean acked) { this.acked = acked; }
    public EMMessageBody getBody() { return body; }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    /** The id of the conversation this message belongs to: the other user, or the group. */
    public String conversationId() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public void setAttribute(String key, String value) { attributes.put(key, value); }
    public void setAttribute(String key, boolean value) { attributes.put(key, value); }
    public void setAttribute(String key, int value) { attributes.put(key, value); }
    public void setAttribute(String key, long value) { attributes.put(key, value); }

    /** JSON attributes are kept as their text, so that the message stays serializable. */
    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value == null ? null : value.toString());
    }

    /**
     * There is no getJSONObjectAttribute here, unlike the SDK, so a JSON attribute can only be
     * read back as text through this method.
     */
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}
