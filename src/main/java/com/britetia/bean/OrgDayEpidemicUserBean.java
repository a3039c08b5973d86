/*
 * Holds one daily report entry as five Strings, each with a getter and setter; date and time are
 * separate fields that nothing here joins, parses or checks.
 */
package com.britetia.bean;

public class OrgDayEpidemicUserBean {
    private String avatarUrl;
    private String date;
    private String id;
    private String reportName;
    private String time;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the stored text as is; it may be null and is not tied to time.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
