/*
 * Pairs an int type and a time with a MsgListBean and a chat-library EMConversation, storing each
 * reference exactly as given.
 */
package com.britetia.bean;

import com.hyphenate.chat.EMConversation;

public class ImMsgListBean {

    private int imMsgType;
    /**
     * imTime is a boxed Long that starts as null; unboxing it to long, for example when comparing
     * times, throws NullPointerException if it was never set.
     */
    private Long imTime;
    private MsgListBean msgListBean;
    private EMConversation conversation;

    public int getImMsgType() {
        return imMsgType;
    }

    public void setImMsgType(int imMsgType) {
        this.imMsgType = imMsgType;
    }

    public Long getImTime() {
        return imTime;
    }

    public void setImTime(Long imTime) {
        this.imTime = imTime;
    }

    public MsgListBean getMsgListBean() {
        return msgListBean;
    }

    public void setMsgListBean(MsgListBean msgListBean) {
        this.msgListBean = msgListBean;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }
}
