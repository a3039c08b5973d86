/*
 * Holds one device name, readable through its getter but with no setter.
 */
package com.britetia.bean;

public class DeviceBean {
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }
}
