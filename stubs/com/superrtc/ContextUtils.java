// Stand-in for com.superrtc.ContextUtils (part of the IM SDK's call library): the application
// context, taken from the running process.
package com.superrtc;

import android.content.Context;

public class ContextUtils {
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
