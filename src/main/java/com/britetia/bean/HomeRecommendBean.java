/*
 * Models one recommended item that can stand for an organisation, a message or an activity,
 * depending on its codes. The int type and the String messageType are separate codes, and numeric
 * counters (commentsNumber, seeNumber, sharesNumber) are ints that default to 0. It also carries
 * the Context of the screen that built it, and code reading the item can use it. Only a subset of
 * fields can be written through setters.
 */
package com.britetia.bean;

import android.content.Context;

public class HomeRecommendBean {
    private int authStatus;
    private String content;
    private String createTime;
    private String id;
    private String imageUrl;
    /**
     * Read-only String code; it has no setter and is unrelated to the int type field, so the two
     * must be checked separately.
     */
    private String messageType;
    private String newsDigest;
    private String orgId;
    private String orgName;
    private String orgUrl;
    private int type;
    /**
     * This field and the fields after it up to userUrl have getters only, except attentionStatus
     * and isFriend, which also have setters.
     */
    private String actAddress;
    private int actClass;
    private String actEndTime;
    private String actStartTime;
    private String attentionStatus;
    private int commentsNumber;
    private String createUid;
    private String h5URL;
    private String isFriend;
    private String joinOrgStatus;
    private int joinStatus;
    private String orgActType;
    private int orgType;
    private int seeNumber;
    private int sharesNumber;
    private String signIn;
    /**
     * An int status, while attentionStatus, joinOrgStatus and signIn are Strings, so each needs
     * its own kind of comparison.
     */
    private int status;
    private String userName;
    private String userUrl;
    /**
     * transient keeps the screen reference out of serialization that honours the modifier; this
     * class is not Serializable itself.
     */
    private transient Context context;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActAddress() {
        return actAddress;
    }

    public int getActClass() {
        return actClass;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public String getCreateUid() {
        return createUid;
    }

    public String getH5URL() {
        return h5URL;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getJoinOrgStatus() {
        return joinOrgStatus;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public String getOrgActType() {
        return orgActType;
    }

    public int getOrgType() {
        return orgType;
    }

    public int getSeeNumber() {
        return seeNumber;
    }

    public int getSharesNumber() {
        return sharesNumber;
    }

    public String getSignIn() {
        return signIn;
    }

    public int getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    /**
     * Returns null until setContext has run, so readers need it set first.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
