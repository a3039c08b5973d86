/*
 * Carries an uploaded image's URL to the activity. It is posted with runOnUiThread, and run passes
 * it to uploadImageSuess for the page's script.
 */
package com.britetia.activity.video;

/**
 * (webview 图片上传,进行回调)
 */
class ImageUploadRunnable implements Runnable {
    final WebViewH5Activity activity;
    final String url;

    ImageUploadRunnable(WebViewH5Activity activity, String s) {
        this.activity = activity;
        this.url = s;
    }

    @Override
    public void run() {
        this.activity.uploadImageSuess(url);
    }
}
