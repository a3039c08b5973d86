/*
 * Represents a node in an industry tree: each entry has an id, a name, a parent id and a nested
 * list of child entries of the same type, plus a checked flag for selection.
 */
package com.britetia.bean;

import java.util.List;

public class IndustryBean {
    private String id;
    private String industry;
    /**
     * Children use the same class, so the tree can be any depth; there is no setter, and the
     * getter returns the live list or null.
     */
    private List<IndustryBean> industryDtoList;
    private boolean isCheck;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public List<IndustryBean> getIndustryDtoList() {
        return industryDtoList;
    }

    /**
     * Follows the boolean bean naming, so the property is "check"; it defaults to false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
