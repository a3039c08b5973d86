/*
 * Holds a name, a phone and firstSpell text. The phone and firstSpell fields have no setters, so
 * only the three-argument constructor fills them, and the no-argument form leaves them null.
 */
package com.britetia.bean;

public class PhoneDto {
    private String firstSpell;
    private String name;
    private String telPhone;

    public PhoneDto() {
    }

    /**
     * The argument order is name, phone, firstSpell, which differs from the field order. All three
     * are Strings, so passing them in the wrong order still compiles and stores them in the wrong
     * fields.
     */
    public PhoneDto(String name, String telPhone, String firstSpell) {
        this.name = name;
        this.telPhone = telPhone;
        this.firstSpell = firstSpell;
    }

    public String getFirstSpell() {
        return firstSpell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }
}
