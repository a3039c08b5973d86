// Stand-in for the WeCom (WeWork) SDK's WWMediaLink: a web page link to share.
package com.tencent.wework.api.model;

public class WWMediaLink {
    public byte[] thumbData;
    public String webpageUrl;
    public String title;
    public String description;
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
