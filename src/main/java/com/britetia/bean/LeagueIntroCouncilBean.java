/*
 * Holds one person's entry with identifiers, name, posts, address, avatar, birthday, self
 * introduction and three int role markers, all set and read through plain accessors. Every String
 * starts null except birthday, and the int markers start at 0.
 */
package com.britetia.bean;

public class LeagueIntroCouncilBean {

    private String id;
    private String unionId;
    private String userId;
    private String applyName;
    private String post;
    private String address;
    private String avatarUrl;
    /**
     * Initialised to an empty string so getBirthday returns non-null on a fresh instance;
     * setBirthday(null) still stores null.
     */
    private String birthday = "";
    private String orgPost;
    private String selfIntroduction;
    /**
     * isChairman, isDirector and isSecretary are ints, not booleans, so their getters are
     * getIsChairman and so on rather than isChairman, and any int value is accepted without range
     * checks.
     */
    private int isChairman;
    private int isDirector;
    private int isSecretary;
    /**
     * directorUid is a separate String from userId; nothing here links or checks the two against
     * each other.
     */
    private String directorUid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getDirectorUid() {
        return directorUid;
    }

    public void setDirectorUid(String directorUid) {
        this.directorUid = directorUid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsChairman() {
        return isChairman;
    }

    public void setIsChairman(int isChairman) {
        this.isChairman = isChairman;
    }

    public int getIsDirector() {
        return isDirector;
    }

    public void setIsDirector(int isDirector) {
        this.isDirector = isDirector;
    }

    public int getIsSecretary() {
        return isSecretary;
    }

    public void setIsSecretary(int isSecretary) {
        this.isSecretary = isSecretary;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getOrgPost() {
        return orgPost;
    }

    public void setOrgPost(String orgPost) {
        this.orgPost = orgPost;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
