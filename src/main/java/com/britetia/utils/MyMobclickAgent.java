/*
 * Turns a Throwable into text and sends it to Umeng analytics as an error report. The Throwable
 * overloads build the string and then pass it to the String overload, which calls MobclickAgent.
 */
package com.britetia.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class MyMobclickAgent {
    /**
     * 错误信息统计
     */
    public static void reportError(Context context, Throwable e) {
        // Nothing is reported when either the throwable or the context is null.
        if (e == null) { return; }
        if (context == null) return;

        StackTraceElement[] stackTrace = e.getStackTrace();

        StringBuffer buffer = new StringBuffer();
        // toString gives the class name and message. No newline follows it, so the first stack
        // frame starts on the same line, and each frame after that ends with a newline.
        buffer.append(e.toString());
        for (StackTraceElement stackTraceElement: stackTrace) {
            buffer.append(stackTraceElement.toString() + "\n");
        }
        reportError(context, buffer.toString());
    }

    public static void reportError(Context context, String pageName, Throwable e) {
        if (e == null) { return; }
        if (context == null) return;

        StackTraceElement[] stackTrace = e.getStackTrace();

        StringBuffer buffer = new StringBuffer();
        // The page name is prepended with no separator before the exception text.
        buffer.append(pageName);
        buffer.append(e.toString());
        for (StackTraceElement stackTraceElement: stackTrace) {
            buffer.append(stackTraceElement.toString() + "\n");
        }
        reportError(context, buffer.toString());
    }

    public static void reportError(Context context, String pageName) {
        MobclickAgent.reportError(context, pageName);
    }
}
