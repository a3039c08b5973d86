/*
 * Holds an id, two int statuses and eight time strings grouped as home and work, each group with a
 * first and a second start/end pair. Only id has a setter. Every other field is read-only here and
 * keeps its default unless filled outside these methods.
 */
package com.britetia.bean;

public class OrgRtWorkAdsDetailBean {
    /**
     * Times stay as strings. Nothing here checks that an end follows its start or that the first
     * pair precedes the second.
     */
    private String homeFirstEnd;
    private String homeFirstStart;
    private String homeSecondEnd;
    private String homeSecondStart;
    private int homeStatus;
    private String id;
    private String workFirstEnd;
    private String workFirstStart;
    private String workSecondEnd;
    private String workSecondStart;
    private int workStatus;

    public String getHomeFirstEnd() {
        return homeFirstEnd;
    }

    public String getHomeFirstStart() {
        return homeFirstStart;
    }

    public String getHomeSecondEnd() {
        return homeSecondEnd;
    }

    public String getHomeSecondStart() {
        return homeSecondStart;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkFirstEnd() {
        return workFirstEnd;
    }

    public String getWorkFirstStart() {
        return workFirstStart;
    }

    public String getWorkSecondEnd() {
        return workSecondEnd;
    }

    public String getWorkSecondStart() {
        return workSecondStart;
    }

    public int getWorkStatus() {
        return workStatus;
    }
}
