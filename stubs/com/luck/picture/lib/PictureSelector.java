// Stand-in for the PictureSelector library (com.luck.picture), written from the app's calls: starts a
// selection (openGallery / openCamera ... forResult) and reads its result. A result holds the chosen
// files' paths (content addresses as their text where the gallery gives no file); a camera shot that
// comes back as a thumbnail is saved into the app's cache and its path returned.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static File cacheDir;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        cacheDir = activity.getCacheDir();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) add(result, clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            add(result, data.getData());
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap && cacheDir != null) {
            File file = new File(cacheDir, "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                result.add(new LocalMedia(file.getAbsolutePath()));
            } catch (IOException e) {
                // The shot could not be saved: nothing is returned for it.
            }
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri) {
        if (uri == null) return;
        result.add(new LocalMedia("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
    }
}
