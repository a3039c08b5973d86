/*
 * Carries one problem report and its handling as plain serializable state: the problem text and
 * time, a govId, state and status codes, who answered and when and with what result, delete
 * markers, the reporting user's avatar, name and company, a preformatted time string and a list of
 * attached file beans. Each field is read and written only through its own getter and setter.
 * There are no checks or derived values, and state is the only field given a starting value, so
 * callers must fill every field they later read.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

/*
参数说明
problemInfo 投诉的问题
problemTime 投诉的时间
feedbackTime 回复时间
 */
public class ServiceAnswerBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape;
     * adding, removing or retyping members changes it, and previously serialized instances can
     * then no longer be read.
     */
    private String id;
    private String userId;
    private String problemInfo;
    private String problemTime;
    private String govId;
    /**
     * state starts at -1 instead of Java's default 0, so -1 shows that setState has not been
     * called; status, by contrast, starts at 0.
     */
    private int state = - 1;
    private int status;
    private String feedbackUid;
    private String feedbackTime;
    private String feedbackResult;
    private int delFlag;
    private String deleteUid;
    private String deleteTime;
    private String avatarUrl;
    private String userName;
    private String company;
    /**
     * problemTimeStr is independent of problemTime: nothing here formats one from the other, so
     * both must be set separately.
     */
    private String problemTimeStr;
    /**
     * The list is stored and returned by reference and stays null until set; for Java
     * serialization to succeed, its elements must be serializable too.
     */
    private List<GovProblemFileEntityListBean> govProblemFileEntityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProblemInfo() {
        return problemInfo;
    }

    public void setProblemInfo(String problemInfo) {
        this.problemInfo = problemInfo;
    }

    public String getProblemTime() {
        return problemTime;
    }

    public void setProblemTime(String problemTime) {
        this.problemTime = problemTime;
    }

    public String getGovId() {
        return govId;
    }

    public void setGovId(String govId) {
        this.govId = govId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeedbackUid() {
        return feedbackUid;
    }

    public void setFeedbackUid(String feedbackUid) {
        this.feedbackUid = feedbackUid;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(String feedbackResult) {
        this.feedbackResult = feedbackResult;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getDeleteUid() {
        return deleteUid;
    }

    public void setDeleteUid(String deleteUid) {
        this.deleteUid = deleteUid;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProblemTimeStr() {
        return problemTimeStr;
    }

    public void setProblemTimeStr(String problemTimeStr) {
        this.problemTimeStr = problemTimeStr;
    }

    public List<GovProblemFileEntityListBean> getGovProblemFileEntityList() {
        return govProblemFileEntityList;
    }

    public void setGovProblemFileEntityList(List<GovProblemFileEntityListBean> govProblemFileEntityList) {
        this.govProblemFileEntityList = govProblemFileEntityList;
    }
}
