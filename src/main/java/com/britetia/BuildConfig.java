package com.britetia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.britetia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "meizu_shop";
  public static final int VERSION_CODE = 1599102110;
  public static final String VERSION_NAME = "2.1.1";
  public static final String BLESSING_MINPROGRAM_ID = "YOUR_BLESSING_MINIPROGRAM_ID";
  public static final String ATV_MINPROGRAM_ID = "YOUR_ATV_MINIPROGRAM_ID";
  public static final int ORG_MINIPROGRAM_TYPE = 0;
  public static final String ORG_USER_NAME = "YOUR_ORG_MINIPROGRAM_USER_NAME";
  public static final String SERVER_H5_URL = "https://h5.app.example";
  public static final String SERVER_URL = "https://www.app.example";
}
