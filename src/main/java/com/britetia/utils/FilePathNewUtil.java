/*
 * Resolves picker uris to file paths. getFileAbsolutePath handles document uris (Android 4.4 and
 * later) by their authority: some map straight to a path, the rest become content uris queried
 * through getDataColumn. Any other uri falls back to getRealFilePath. That method returns the path
 * of file: or scheme-less uris and queries content: uris. getDataColumn reads the media DATA
 * column of the first matching row; no state is shared between calls.
 */
package com.britetia.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File system paths of the uris that pickers hand back (file:, content: and document uris).
 */
public class FilePathNewUtil {

    /** The path of a file: or content: uri, from the media store's data column; null when unknown. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path, the same as a file: uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        // Any other scheme, such as http, has no local path.
        return null;
    }

    /** As getRealFilePath, and also for document uris of external storage, downloads and media. */
    @SuppressLint("NewApi")
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage directory plus "/DCIM/a.jpg".
                String[] split = docId.split(":");
                // Other volumes, and a bare "primary:" (split length 1), fall through to the null
                // return below.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the path itself after its four-character prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric id is looked up as a row of the public downloads table.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A non-numeric id gives null instead of letting the parse exception escape.
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown media type, or an id with no ":" part, has no row to look up.
                if (contentUri == null || split.length < 2) return null;
                // For "image:42" this queries the images table with _ID = 42.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        return getRealFilePath(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider does not return the DATA column.
                if (index > -1) return cursor.getString(index);
            }
        } catch (Exception e) {
            // A failing query, for example one refused for lack of permission, is logged and ends
            // in null.
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, including the early return above, so the
            // cursor is always closed.
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
