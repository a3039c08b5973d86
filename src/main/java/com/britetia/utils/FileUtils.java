package com.britetia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.britetia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers: saving and scaling bitmaps, file suffixes, the upload format check and file icons.
 */
public class FileUtils {

    /** Suffixes that may be uploaded as attachments (excel, doc, docx, pdf, png, jpg, gif). */
    private static final String[] UPLOAD_SUFFIXES = {"xls", "xlsx", "doc", "docx", "pdf", "png", "jpg", "gif"};

    /** Largest side, in pixels, that fileCompressImage keeps. */
    private static final int COMPRESS_MAX_SIDE = 1920;

    private static File imageDir() {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/britetia/img/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File newImageFile() {
        String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + System.currentTimeMillis() + ".jpg";
        return new File(imageDir(), name);
    }

    /** Saves the bitmap as a JPEG file in the app's image folder and returns that file. */
    public static File getFile(Bitmap bitmap) {
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** A copy of the image at most COMPRESS_MAX_SIDE pixels on its longer side, as JPEG at quality 80. */
    public static File fileCompressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return new File(filePath);
        }
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return new File(filePath);
        }
        return file;
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The text after the last dot of the name, lower case, without the dot; "" when there is none. */
    public static String getFileSuffix(String path) {
        if (path == null) return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) return "";
        return name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** true when the file's suffix is not one of the formats that may be uploaded. */
    public static boolean isFileSuffix1(String fileName) {
        String suffix = getFileSuffix(fileName);
        for (String allowed : UPLOAD_SUFFIXES) {
            if (allowed.equals(suffix)) return false;
        }
        return true;
    }

    /** The icon for a file of that name: { drawable id }; the app has one file icon for every kind. */
    public static int[] queryIcon(String fileName) {
        return new int[]{R.drawable.ic_file};
    }
}
