/*
 * Holds one visitor record: its own id plus the visitor's date, id, name and URL, all as Strings.
 */
package com.britetia.bean;

public class VisitorBean {
    private String id;
    private String visitorDate;
    private String visitorId;
    private String visitorName;
    private String visitorUrl;

    public String getId() {
        return id;
    }

    /**
     * id is the only field with a setter. The four visitor fields can only be read through this
     * class's methods.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getVisitorDate() {
        return visitorDate;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorUrl() {
        return visitorUrl;
    }
}
