package com.britetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Images carried as Base64 text.
 */
public class PictureUtils {

    /** The image of the Base64 text, or null when it is none. */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) return null;
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
