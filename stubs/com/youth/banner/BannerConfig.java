// Stand-in for the Banner library (com.youth.banner): the indicator styles that the app passes to setBannerStyle.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
