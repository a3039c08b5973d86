/*
 * Holds a circle's id, name, description, head image URL, creator name and member count text; only
 * createName and memberNum have setters.
 */
package com.britetia.bean;

public class CircleRemBean {
    /**
     * circleDesc, circleHeadUrl, circleId and circleName are never assigned by any method here, so
     * they read null unless filled from outside.
     */
    private String circleDesc;
    private String circleHeadUrl;
    private String circleId;
    private String circleName;
    private String createName;
    private String memberNum;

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

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }
}
