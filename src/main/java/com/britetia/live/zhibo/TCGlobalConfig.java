/*
 * Groups static constants used elsewhere: a server base URL, an expiry value, an application id
 * and a key.
 */
package com.britetia.live.zhibo;

public class TCGlobalConfig {
    public static final String APP_SVR_URL = "https://xzb.qcloud.com";
    public static final int EXPIRETIME = 604800;
    public static final int SDKAPPID = 0;
    public static final String SECRETKEY = "YOUR_SECRET_KEY";
}
