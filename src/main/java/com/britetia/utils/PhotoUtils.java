package com.britetia.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Picks one photo, from the camera or the gallery, cropped; the result comes to the activity's
 * onActivityResult under requestCode (PictureSelector.obtainMultipleResult, cutPath).
 */
public class PhotoUtils {

    public static void openCamera(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .rotateEnabled(false)
                .forResult(requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .enableCrop(true)
                .rotateEnabled(false)
                .forResult(requestCode);
    }
}
