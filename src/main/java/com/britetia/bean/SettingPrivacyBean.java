/*
 * Holds one user's privacy settings as plain fields with getters and setters and no logic; every
 * switch-like setting is an int code rather than a boolean.
 */
package com.britetia.bean;

/**
 * 用户隐私设置信息
 */

public class SettingPrivacyBean {

    /**
     * id : 41
     * isPhoneSearch : 1
     * isStrangerSeeCard : 1
     * isRecommendFriend : 1
     * isRecommendMayKnow : 1
     * chatRecordDays : 999999999
     */

    private String id;
    /**
     * These four flags are ints, so callers compare numeric codes; an unset flag reads 0, while
     * the sample above shows 1.
     */
    private int isPhoneSearch;
    private int isStrangerSeeCard;
    private int isRecommendFriend;
    private int isRecommendMayKnow;
    /**
     * chatRecordDays is a plain int, so it holds at most 2147483647; the sample value 999999999
     * fits within that range.
     */
    private int chatRecordDays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPhoneSearch() {
        return isPhoneSearch;
    }

    public void setIsPhoneSearch(int isPhoneSearch) {
        this.isPhoneSearch = isPhoneSearch;
    }

    public int getIsStrangerSeeCard() {
        return isStrangerSeeCard;
    }

    public void setIsStrangerSeeCard(int isStrangerSeeCard) {
        this.isStrangerSeeCard = isStrangerSeeCard;
    }

    public int getIsRecommendFriend() {
        return isRecommendFriend;
    }

    public void setIsRecommendFriend(int isRecommendFriend) {
        this.isRecommendFriend = isRecommendFriend;
    }

    public int getIsRecommendMayKnow() {
        return isRecommendMayKnow;
    }

    public void setIsRecommendMayKnow(int isRecommendMayKnow) {
        this.isRecommendMayKnow = isRecommendMayKnow;
    }

    public int getChatRecordDays() {
        return chatRecordDays;
    }

    public void setChatRecordDays(int chatRecordDays) {
        this.chatRecordDays = chatRecordDays;
    }
}
