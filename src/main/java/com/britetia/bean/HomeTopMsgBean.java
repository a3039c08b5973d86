/*
 * Carries six values through plain getters and setters: schedule and dynamic as Strings that start
 * null, and check, system, socialMessageNumber and type as ints that start at 0.
 */
package com.britetia.bean;

/**
 * Unlike HomeRedListBean it does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
public class HomeTopMsgBean {

    private String schedule;
    private String dynamic;
    private int check;
    private int system;
    private int socialMessageNumber;
    private int type;

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getSocialMessageNumber() {
        return socialMessageNumber;
    }

    public void setSocialMessageNumber(int socialMessageNumber) {
        this.socialMessageNumber = socialMessageNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
