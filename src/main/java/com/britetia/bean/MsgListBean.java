package com.britetia.bean;

/**
 * Message-list entry that an ImMsgListBean carries beside its IM conversation.
 */
public class MsgListBean {
}
