// Stand-in for MyFileUtils of the EaseUI chat kit: saves a bitmap as a JPEG file in the app's
// cache folder.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFileUtils {

    /** Returns the file's path, or null when there is no bitmap or it cannot be written. */
    public static String bitmapToFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
