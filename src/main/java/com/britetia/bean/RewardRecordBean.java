/*
 * Holds one reward record: creator's uid, name, URL and company, a blessing word, show date,
 * estimated-time string, isAccount flag, a BigDecimal amount and a nested RewardMessage. Values
 * are only stored and returned; nothing is computed or validated.
 */
package com.britetia.bean;

import java.math.BigDecimal;

public class RewardRecordBean {
    private String blessWord;
    private String company;
    private String createName;
    private String createUid;
    private String createUrl;
    private String estimatedTimeStr;
    /**
     * Int flag with a getter only; it stays 0 unless filled by means other than this class's
     * setters.
     */
    private int isAccount;
    /**
     * BigDecimal keeps the amount exact; it is null until setMoney is called, so callers must
     * check before doing arithmetic.
     */
    private BigDecimal money;
    private String showDate;
    /**
     * Nested message returned by reference, with no setter here; null unless populated another
     * way.
     */
    private RewardMessage webOrgRewardMessageDto;

    public String getBlessWord() {
        return blessWord;
    }

    public void setBlessWord(String blessWord) {
        this.blessWord = blessWord;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateUid() {
        return createUid;
    }

    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    public String getCreateUrl() {
        return createUrl;
    }

    public void setCreateUrl(String createUrl) {
        this.createUrl = createUrl;
    }

    public String getEstimatedTimeStr() {
        return estimatedTimeStr;
    }

    public int getIsAccount() {
        return isAccount;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public RewardMessage getWebOrgRewardMessageDto() {
        return webOrgRewardMessageDto;
    }
}
