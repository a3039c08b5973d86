/*
 * Pairs an int index with a list of NewOrgListBean records, both supplied to the only constructor.
 */
package com.britetia.bean;

import java.io.Serializable;
import java.util.List;

public class NewPrtOrgListBean implements Serializable {

    private int index;
    private List<NewOrgListBean> orgList;

    /**
     * The list reference itself is stored, so later changes to the caller's list show through
     * getOrgList.
     */
    public NewPrtOrgListBean(int index, List<NewOrgListBean> orgList) {
        this.index = index;
        this.orgList = orgList;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<NewOrgListBean> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<NewOrgListBean> orgList) {
        this.orgList = orgList;
    }
}
