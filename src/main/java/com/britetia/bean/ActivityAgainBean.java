/*
 * Makes an activity detail bean that copies a source ActivityDetailBean field by field and adds a
 * tag field of its own. Most fields are assigned directly. Poster URLs and extras are copied into
 * the collections this instance already holds, so the copy does not share those two lists with the
 * source.
 */
package com.britetia.bean;

public class ActivityAgainBean extends ActivityDetailBean {
    /**
     * The constructor never assigns this, so it starts as null.
     */
    private String tag;

    public ActivityAgainBean(ActivityDetailBean bean) {
        // The collection fields used below with clear and addAll must already be non-null once
        // this parent constructor returns.
        super();
        // Direct assignment copies primitive values but only references for object fields, so a
        // later change inside such an object made through bean is also seen through this copy.
        this.id = bean.id;
        this.actType = bean.actType;
        this.actPoster = bean.actPoster;
        this.actPoster2 = bean.actPoster2;
        this.topic = bean.topic;
        this.actStartTime = bean.actStartTime;
        this.actEndTime = bean.actEndTime;
        this.seat = bean.seat;
        this.actAddress = bean.actAddress;
        this.longitude = bean.longitude;
        this.latitude = bean.latitude;
        this.chooseConsume = bean.chooseConsume;
        this.perCapita = bean.perCapita;
        this.payer = bean.payer;
        this.perUpperLimit = bean.perUpperLimit;
        this.applyEndTime = bean.applyEndTime;
        this.isCheck = bean.isCheck;
        this.isName = bean.isName;
        this.isTelphone = bean.isTelphone;
        this.isSex = bean.isSex;
        this.isIdcard = bean.isIdcard;
        this.isAirpor = bean.isAirpor;
        this.isCompany = bean.isCompany;
        this.isEnrollment = bean.isEnrollment;
        this.isAddress = bean.isAddress;
        this.isEmail = bean.isEmail;
        this.isCustomize = bean.isCustomize;
        this.transportation = bean.transportation;
        this.signInWay = bean.signInWay;
        this.activityProcess = bean.activityProcess;
        this.status = bean.status;
        this.orUrl = bean.orUrl;
        this.pictureUrl = bean.pictureUrl;
        this.createUrl = bean.createUrl;
        this.createName = bean.createName;
        this.createTime = bean.createTime;
        this.number = bean.number;
        this.applyCount = bean.applyCount;
        this.check = bean.check;
        this.noCheck = bean.noCheck;
        this.noJoin = bean.noJoin;
        this.signInNum = bean.signInNum;
        this.browseNum = bean.browseNum;
        this.totalMoney = bean.totalMoney;
        this.refundMoney = bean.refundMoney;
        this.actId = bean.actId;
        this.sort = bean.sort;
        this.formId = bean.formId;
        // Clearing first means the copy ends up with exactly the source's posters; a source with 3
        // URLs gives 3 here, whatever the list held before.
        this.posterUrl.clear();
        this.posterUrl.addAll(bean.getPosterUrl());
        this.telphone = bean.telphone;
        this.company = bean.company;
        // No clear comes first here, so the source's extras are appended after any entries the
        // list already held after super().
        this.extras.addAll(bean.getExtras());
        this.sourceType = bean.sourceType;
        this.actClass = bean.actClass;
        this.isChoose = bean.isChoose;
        this.orgId = bean.orgId;
        this.orgName = bean.orgName;
        this.orgUrl = bean.orgUrl;
        this.createName = bean.createName;
        this.createUrl = bean.createUrl;
        this.status = bean.status;
        this.signIn = bean.signIn;
        this.joinType = bean.joinType;
        this.actStatus = bean.actStatus;
        this.createUid = bean.createUid;
        this.actSigns = bean.actSigns;
        this.isOrgShow = bean.isOrgShow;
        this.contents = bean.contents;
        this.orgActType = bean.orgActType;
        this.orgSearch = bean.orgSearch;

    }
}
