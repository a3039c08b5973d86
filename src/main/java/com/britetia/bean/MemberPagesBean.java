/*
 * Holds one member entry grouped under a category, with the category name and id, company, post, a
 * dictValue int, an id and the member's id, name and url. memberId, memberName and memberUrl have
 * getters only, so they read null unless written straight into the fields; the rest have setter
 * pairs.
 */
package com.britetia.bean;

public class MemberPagesBean {
    private String category;
    private String categoryId;
    private String company;
    /**
     * dictValue is a plain int that defaults to 0; nothing here maps it to the category fields or
     * checks its range.
     */
    private int dictValue;
    private String id;
    private String memberId;
    private String memberName;
    private String memberUrl;
    private String post;
    private String verified;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getDictValue() {
        return dictValue;
    }

    public void setDictValue(int dictValue) {
        this.dictValue = dictValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberUrl() {
        return memberUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
