/*
 * Mutable holder for three strings, name, tag and tel, each with a plain getter and setter and no
 * validation, so null passes through unchanged.
 */
package com.britetia.bean;

public class AddUserBean {
    private String name;
    private String tag;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
