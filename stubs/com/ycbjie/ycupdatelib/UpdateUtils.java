// Stand-in for the YCUpdateLib library (com.ycbjie.ycupdatelib): where a downloaded update is saved,
// below the app's external files folder.
package com.ycbjie.ycupdatelib;

public final class UpdateUtils {
    public static String APP_UPDATE_DOWN_APK_PATH = "apk";

    private UpdateUtils() {
    }
}
