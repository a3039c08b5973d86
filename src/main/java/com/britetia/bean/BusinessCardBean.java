/*
 * Mutable holder for a card's display values: seven String fields read through getters, five of
 * which can also be replaced through setters.
 */
package com.britetia.bean;

public class BusinessCardBean {
    private String avatarUrl;
    private String calorificValue;
    /**
     * collectionId and orgNum have getters but no setter, and no constructor sets them, so no
     * method here assigns them and they read null unless filled from outside these methods.
     */
    private String collectionId;
    private String memberLevel;
    private String nickName;
    private String orgNum;
    private String realName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public void setCalorificValue(String calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgNum() {
        return orgNum;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
