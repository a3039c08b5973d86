/*
 * Holds one picture record with an id, a URL, an int flag that has only a getter, and a boolean
 * selection mark.
 */
package com.britetia.bean;

public class OrgPhotographBean {
    private String id;
    private boolean isCheck;
    private int isDelFlag;
    private String pictureUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Under JavaBeans naming, the property these two methods form is called check, while the field
     * itself is named isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsDelFlag() {
        return isDelFlag;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
