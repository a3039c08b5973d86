/*
 * Groups one home-list section: an int dataType plus an org list, a user list and a notice bean,
 * each behind a plain getter and setter.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class HomeOrgListBean implements Serializable {
    /**
     * Nothing in this class ties dataType to which of the three payload fields is filled, and any
     * payload left unset reads null.
     */
    private int dataType;
    private List<MyOrgListBean> orgList;
    private List<MyOrgUserListBean> userList;
    private HomeOrgNoticeListBean noticeBean;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<MyOrgListBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<MyOrgListBean> orgList) {
        this.orgList = orgList;
    }

    public List<MyOrgUserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<MyOrgUserListBean> userList) {
        this.userList = userList;
    }

    public HomeOrgNoticeListBean getNoticeBean() {
        return noticeBean;
    }

    public void setNoticeBean(HomeOrgNoticeListBean noticeBean) {
        this.noticeBean = noticeBean;
    }
}
