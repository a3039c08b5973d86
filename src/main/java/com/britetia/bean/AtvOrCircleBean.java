/*
 * Mutable record combining an id, a title, a creator name and avatar, two string counts and an int
 * joinFlag.
 */
package com.britetia.bean;

public class AtvOrCircleBean {
    private String createAvatarUrl;
    private String createName;
    /**
     * dynamicCount and memberCount are strings, so callers must parse them before any arithmetic
     * and handle null or non-numeric values.
     */
    private String dynamicCount;
    private String id;
    /**
     * joinFlag is a primitive int and reads 0 when never set.
     */
    private int joinFlag;
    private String memberCount;
    private String title;
    /**
     * unionDataType has only a getter, so outside code cannot set it and it stays null unless
     * assigned from inside the class or reflectively.
     */
    private String unionDataType;

    public String getCreateAvatarUrl() {
        return createAvatarUrl;
    }

    public void setCreateAvatarUrl(String createAvatarUrl) {
        this.createAvatarUrl = createAvatarUrl;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnionDataType() {
        return unionDataType;
    }
}
