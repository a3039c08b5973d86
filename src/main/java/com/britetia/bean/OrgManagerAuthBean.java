/*
 * Wraps one text value that has a getter but no setter.
 */
package com.britetia.bean;

public class OrgManagerAuthBean {
    private String authVal;

    public String getAuthVal() {
        return authVal;
    }
}
