package com.britetia.utils;

import android.graphics.Bitmap;

/**
 * A quick blur for cover backgrounds: the bitmap is shrunk, blurred with a box blur of the given
 * radius (three passes each way, close to a Gaussian blur) and returned at the small size.
 */
public class FastBlurUtil {

    /** Factor by which the bitmap is shrunk before blurring. */
    private static final int SCALE = 8;

    public static Bitmap toBlur(Bitmap original, int radius) {
        int width = Math.max(original.getWidth() / SCALE, 1);
        int height = Math.max(original.getHeight() / SCALE, 1);
        Bitmap small = Bitmap.createScaledBitmap(original, width, height, true);
        Bitmap bitmap = small.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return bitmap;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Each pixel of out is the mean of in's pixels within radius along a row (or a column). */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
