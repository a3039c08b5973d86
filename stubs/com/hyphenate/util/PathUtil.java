// Stand-in for the Hyphenate IM SDK's PathUtil: the folders where chat files are kept, under the
// app's own files folder.
package com.hyphenate.util;

import android.content.Context;

import com.superrtc.ContextUtils;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        Context context = ContextUtils.getApplicationContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "im/image");
        dir.mkdirs();
        return dir;
    }
}
