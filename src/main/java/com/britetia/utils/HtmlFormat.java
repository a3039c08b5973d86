package com.britetia.utils;

/**
 * Wraps an HTML fragment from the server into a page for a WebView, with images scaled to the
 * screen width.
 */
public class HtmlFormat {

    private static final String HEAD = "<head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>img{max-width:100% !important;height:auto !important;}"
            + "body{word-wrap:break-word;margin:0;padding:0;}</style>"
            + "</head>";

    public static String getNewContent(String htmltext) {
        return "<html>" + HEAD + "<body>" + (htmltext == null ? "" : htmltext) + "</body></html>";
    }

    /** As getNewContent, with the body kept to its content's height (no page margins or min height). */
    public static String getNewContentHeight(String htmltext) {
        return "<html>" + HEAD + "<body style=\"height:auto;min-height:0;\">"
                + (htmltext == null ? "" : htmltext) + "</body></html>";
    }
}
