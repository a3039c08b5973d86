/*
 * Holds one business record with its organisation, contact, creator, time range, planned amount
 * and attached files, exposed through getters and, for most fields, setters. businessTypeStr,
 * endTimeStr, startTimeStr, isEditAuth, userCompany and userPost have getters only, so in Java
 * they can be filled only from inside the class or by reflection. It implements Serializable, and
 * its file list holds FileComBean, which is Serializable too. A record with its files can
 * therefore pass through Java serialization as long as the list object set in is serializable.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateBusinessBean implements Serializable {
    /**
     * Setting businessType leaves businessTypeStr as it was; the text form is never recalculated
     * from the code.
     */
    private int businessType;
    private String businessTypeStr;
    private String circleNum;
    private String companyName;
    private String content;
    private String createUid;
    /**
     * Two forms of the end time are kept: endTime can be set, while endTimeStr has only a getter.
     * Neither is derived from the other, and the same holds for startTime and startTimeStr.
     */
    private String endTime;
    private String endTimeStr;
    /**
     * Starts as an empty ArrayList, so getFileCollection on a new object returns a list that can
     * be added to rather than null.
     */
    private List<FileComBean> fileCollection = new ArrayList<>();
    private String followCount;
    private String id;
    /**
     * An int flag that starts at 0, like isEditAuth, siteType and sourceType, so an unset flag
     * reads as 0.
     */
    private int isCollection;
    private int isEditAuth;
    private String linkName;
    private String linkPhone;
    private String newsDigest;
    private String orgCircleNum;
    private String orgId;
    private String orgName;
    private int orgType;
    private String orgUrl;
    /**
     * A count kept as a string; parse it before comparing or summing.
     */
    private String peopleNumber;
    /**
     * A double, unlike the string amounts in sibling beans. Binary floating point cannot hold most
     * decimal fractions exactly: 0.1 plus 0.2 gives 0.30000000000000004, so round before showing
     * or comparing.
     */
    private double planAmount;
    private int siteType;
    private String siteWork;
    private String siteWorkId;
    private int sourceType;
    private String startTime;
    private String startTimeStr;
    private String userCompany;
    private String userName;
    private String userPost;
    private String userUrl;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getBusinessTypeStr() {
        return businessTypeStr;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public List<FileComBean> getFileCollection() {
        // Returns the live list, so adding to it adds to this record's files.
        return fileCollection;
    }

    /**
     * Stores the given reference without copying; passing null replaces the empty-list default,
     * and later getFileCollection calls then return null.
     */
    public void setFileCollection(List<FileComBean> fileCollection) {
        this.fileCollection = fileCollection;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsEditAuth() {
        return isEditAuth;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getNewsDigest() {
        return newsDigest;
    }

    public void setNewsDigest(String newsDigest) {
        this.newsDigest = newsDigest;
    }

    public String getOrgCircleNum() {
        return orgCircleNum;
    }

    public void setOrgCircleNum(String orgCircleNum) {
        this.orgCircleNum = orgCircleNum;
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

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public double getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(double planAmount) {
        this.planAmount = planAmount;
    }

    public int getSiteType() {
        return siteType;
    }

    public void setSiteType(int siteType) {
        this.siteType = siteType;
    }

    public String getSiteWork() {
        return siteWork;
    }

    public void setSiteWork(String siteWork) {
        this.siteWork = siteWork;
    }

    public String getSiteWorkId() {
        return siteWorkId;
    }

    public void setSiteWorkId(String siteWorkId) {
        this.siteWorkId = siteWorkId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPost() {
        return userPost;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }
}
