/*
 * Read-only record of four bank card strings; with no setters or constructor, each stays null
 * unless filled from inside the class or reflectively.
 */
package com.britetia.bean;

public class BankCardBean {
    private String bankLogo;
    private String bankName;
    private String remark;
    private String bankAccount;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRemark() {
        return remark;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
