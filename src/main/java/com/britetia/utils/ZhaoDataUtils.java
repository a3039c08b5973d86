package com.britetia.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import java.util.List;

/**
 * JSON to bean and back, lists out of a reply (as GsonTools reads them), and opening a link in the
 * browser.
 */
public class ZhaoDataUtils {

    private static final Gson GSON = new Gson();

    public static <T> List<T> parseJsonList(String json, Class<T> cls, String key, String... path) {
        return GsonTools.parseJsonList(json, cls, key, path);
    }

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String parseBeanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /** Opens the url in a browser (used to download files). */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
