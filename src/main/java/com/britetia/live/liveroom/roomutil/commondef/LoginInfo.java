package com.britetia.live.liveroom.roomutil.commondef;

/**
 * Who logs in to the live room service: the service's app id, the user and the user's signature.
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
