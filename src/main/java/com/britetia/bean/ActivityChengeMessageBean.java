/*
 * Read-only holder of three strings; without setters or constructors, each stays null unless
 * filled reflectively.
 */
package com.britetia.bean;

public class ActivityChengeMessageBean {
    private String key0;
    private String key1;
    private String key2;

    public String getKey0() {
        return key0;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }
}
