/*
 * Carries six integer counters for home-screen message categories, each behind a plain getter and
 * setter. Unlike the neighbouring beans it is not Serializable, so it cannot be passed where a
 * Serializable is required.
 */
package com.britetia.bean;

public class HomeMsgBean {

    // 申请消息
    private int applyMessageCount;
    // 系统公告
    private int sysMessageCount;
    // 系统消息
    private int system;
    //日程提醒条数
    private int schedule;
    // 动态
    private int dynamic;
    // 审核结果
    private int check;


    /**
     * The accessors do not follow field order, but each one reads or writes its own int directly,
     * and a counter that was never set reads 0.
     */
    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getSysMessageCount() {
        return sysMessageCount;
    }

    public void setSysMessageCount(int sysMessageCount) {
        this.sysMessageCount = sysMessageCount;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public int getApplyMessageCount() {
        return applyMessageCount;
    }

    public void setApplyMessageCount(int applyMessageCount) {
        this.applyMessageCount = applyMessageCount;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }
}
