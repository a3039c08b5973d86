/*
 * Holds one member's dues line as settable strings: amount, avatar URL and real name. The amount
 * is text, so it must be parsed before summing lines.
 */
package com.britetia.bean;

public class DuesDetailMemberBean {
    private String amount;
    private String avatarUrl;
    private String realName;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
