/*
 * Serializable record of one message with sender and receiver ids, content, a gift url and
 * open-state fields.
 */
package com.britetia.bean;

import java.io.Serializable;

public class BlessingMessage implements Serializable {
    /**
     * OPenCount is a getter-only string, as are giftUrl, isOpenStr, sendAvatarUrl, sendName and
     * typeName, so these stay null unless assigned from inside the class or reflectively.
     */
    private String OPenCount;
    private String content;
    private String createTime;
    private String giftUrl;
    private String id;
    /**
     * isOpen is an int with a setter, while isOpenStr is separate text that nothing here keeps in
     * step with it.
     */
    private int isOpen;
    private String isOpenStr;
    /**
     * leftCount and type are primitive ints that read 0 until set.
     */
    private int leftCount;
    private String receiveId;
    private String sendAvatarUrl;
    private String sendId;
    private String sendName;
    private int type;
    private String typeName;

    public String getOPenCount() {
        return OPenCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsOpenStr() {
        return isOpenStr;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendAvatarUrl() {
        return sendAvatarUrl;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }
}
