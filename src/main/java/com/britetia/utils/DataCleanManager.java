package com.britetia.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    /** The size of both caches, as text such as "1.25MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /** Deletes the content of both caches; true when all of it went. */
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ok &= deleteDirContent(context.getExternalCacheDir());
        }
        return ok;
    }

    private static boolean deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) return true;
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children == null) return true;
        for (File child : children) {
            if (child.isDirectory()) {
                ok &= deleteDirContent(child);
            }
            ok &= child.delete();
        }
        return ok;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) return 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes as B, KB, MB, GB or TB with two decimals (0 gives "0K"). */
    public static String getFormatSize(double size) {
        if (size <= 0) return "0K";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
