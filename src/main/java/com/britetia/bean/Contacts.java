/*
 * A name and phone-number pair as plain strings with getters and setters and no validation.
 */
package com.britetia.bean;

public class Contacts {
    private String name;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
