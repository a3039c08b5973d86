/*
 * Holds one organization row for a home list: string ids, names, URLs, introduction and cover
 * image, plus several integer counts. Each getter and setter returns or stores its value exactly
 * as given, with no checks or conversion. The class is Serializable with no serialVersionUID
 * declared, so the JVM derives one from the class shape, and any field change alters it.
 */
package com.britetia.bean;

import java.io.Serializable;

public class HomeFirmListBean implements Serializable {
    // 社团ID
    private String id;
    // 社团名称
    private String orgName;
    // 社团url
    private String orgUrl;
    // 官方介绍
    private String orgIntroduce;
    // 封面图
    private String coverUrl;
    /**
     * Fields without a comment of their own follow the same rule as the rest: Strings stay null
     * and ints stay 0 until a setter runs, so an unset count reads the same as a real zero.
     */
    private String boss;
    private String bossHeadImg;
    private String secretary;
    private int memberNum;
    // 粉丝数量
    private int fanNum;
    // 用户参与社团
    private int circleNum;
    // 社团参与社团
    private int orgCircleNum;
    /**
     * This is the last of the int counts, and like the others it has no range check, so a negative
     * value passes through the setter unchanged.
     */
    private int unionOrgMember;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOrgIntroduce() {
        return orgIntroduce;
    }

    public void setOrgIntroduce(String orgIntroduce) {
        this.orgIntroduce = orgIntroduce;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBoss() {
        return boss;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public String getBossHeadImg() {
        return bossHeadImg;
    }

    public void setBossHeadImg(String bossHeadImg) {
        this.bossHeadImg = bossHeadImg;
    }

    public String getSecretary() {
        return secretary;
    }

    public void setSecretary(String secretary) {
        this.secretary = secretary;
    }

    public int getMemberNum() {
        return memberNum;
    }

    /**
     * Stores the count as given, and nothing here ties memberNum to fanNum or to the circle
     * counts.
     */
    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public int getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(int circleNum) {
        this.circleNum = circleNum;
    }

    public int getOrgCircleNum() {
        return orgCircleNum;
    }

    public void setOrgCircleNum(int orgCircleNum) {
        this.orgCircleNum = orgCircleNum;
    }

    public int getUnionOrgMember() {
        return unionOrgMember;
    }

    public void setUnionOrgMember(int unionOrgMember) {
        this.unionOrgMember = unionOrgMember;
    }
}
