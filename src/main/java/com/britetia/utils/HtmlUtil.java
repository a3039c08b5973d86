package com.britetia.utils;

import android.text.Html;

import java.util.regex.Pattern;

/**
 * Plain text out of HTML content.
 */
public class HtmlUtil {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** The text with scripts, styles and tags removed, trimmed; "" for null. */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) return "";
        String text = SCRIPT.matcher(htmlStr).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }

    /** The text as shown, with entities such as &amp;nbsp; decoded, trimmed; "" for null. */
    public static String getTextFromHtml(String htmlStr) {
        if (htmlStr == null) return "";
        String text = delHTMLTag(htmlStr);
        return Html.fromHtml(text).toString().replace('\u00a0', ' ').trim();
    }
}
