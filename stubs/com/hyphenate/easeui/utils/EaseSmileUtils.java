// Stand-in for EaseSmileUtils of the EaseUI chat kit: convertPercent makes a text safe for
// URLDecoder by escaping each "%" that does not start a two-digit hex escape.
package com.hyphenate.easeui.utils;

public class EaseSmileUtils {
    public static String convertPercent(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
    }
}
