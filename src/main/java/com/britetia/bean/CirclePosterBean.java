/*
 * Holds the values for a circle poster as a Serializable bean of strings and one string list, each
 * read and written only through its own getter and setter.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class CirclePosterBean implements Serializable {

    private String recommendMoney;
    /**
     * The count is kept as a String, unlike the int peopleNumber in CircleHomeBean, so callers
     * must parse it before doing arithmetic.
     */
    private String friendsNumber;
    private String orUrl;
    private String orgIntroduce;
    private String circleUrl;
    /**
     * No initializer, so getUserUrlList returns null until setUserUrlList is called; the setter
     * keeps the caller's list itself.
     */
    private List<String> userUrlList;

    public String getRecommendMoney() {
        return recommendMoney;
    }

    public void setRecommendMoney(String recommendMoney) {
        this.recommendMoney = recommendMoney;
    }

    public String getFriendsNumber() {
        return friendsNumber;
    }

    public void setFriendsNumber(String friendsNumber) {
        this.friendsNumber = friendsNumber;
    }

    public String getOrUrl() {
        return orUrl;
    }

    public void setOrUrl(String orUrl) {
        this.orUrl = orUrl;
    }

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public String getCircleUrl() {
        return circleUrl;
    }

    public void setCircleUrl(String circleUrl) {
        this.circleUrl = circleUrl;
    }

    public List<String> getUserUrlList() {
        return userUrlList;
    }

    public void setUserUrlList(List<String> userUrlList) {
        this.userUrlList = userUrlList;
    }
}
