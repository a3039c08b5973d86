/*
 * Holds one journey record as three plain properties: a date and a transport, both kept as
 * unconverted strings, and an int type; no value is checked or converted on the way in or out.
 */
package com.britetia.bean;

public class JourneyEntity {
    private String journeyDate;
    private String journeyTransport;
    private int type;

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getJourneyTransport() {
        return journeyTransport;
    }

    public void setJourneyTransport(String journeyTransport) {
        this.journeyTransport = journeyTransport;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
