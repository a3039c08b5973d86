/*
 * Holds an org id, page number, user id, user URL and user name. pageNo and userId can be set but
 * have no getters here, while the other three fields have both.
 */
package com.britetia.bean;

public class UserBirthDayBean {
    private String orgId;
    /**
     * Defaults to 0 until setPageNo is called.
     */
    private int pageNo;
    private String userId;
    private String userUrl;
    private String userName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
