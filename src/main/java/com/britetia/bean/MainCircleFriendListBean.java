/*
 * Describes one circle in a list: its cover, description, head image, id and name, who created it,
 * and counts of members and posts, plus two string lists. The five circle fields, createHeadUrl
 * and postNum have getters only, so they stay null or 0 unless written straight into the fields;
 * company, creator name and uid, both lists and memberNum can be set.
 */
package com.britetia.bean;

import java.util.List;

public class MainCircleFriendListBean {
    private String circleCoverUrl;
    private String circleDesc;
    private String circleHeadUrl;
    private String circleId;
    private String circleName;
    private String companyName;
    private String createHeadUrl;
    private String createName;
    private String createUid;
    /**
     * friendsLists and memberHeadImgs are stored and returned as the same List references passed
     * in, so changes a caller makes to such a list show up in the bean.
     */
    private List<String> friendsLists;
    private List<String> memberHeadImgs;
    private int memberNum;
    private int postNum;

    public String getCircleCoverUrl() {
        return circleCoverUrl;
    }

    public String getCircleDesc() {
        return circleDesc;
    }

    public String getCircleHeadUrl() {
        return circleHeadUrl;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateHeadUrl() {
        return createHeadUrl;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public List<String> getFriendsLists() {
        return friendsLists;
    }

    public void setFriendsLists(List<String> friendsLists) {
        this.friendsLists = friendsLists;
    }

    public List<String> getMemberHeadImgs() {
        return memberHeadImgs;
    }

    public void setMemberHeadImgs(List<String> memberHeadImgs) {
        this.memberHeadImgs = memberHeadImgs;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getPostNum() {
        return postNum;
    }
}
