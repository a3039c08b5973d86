/*
 * Carries an uploaded file's URL and name to the activity. It is posted with runOnUiThread, and
 * run passes both to uploadFileSuess so the page's script receives them.
 */
package com.britetia.activity.video;

/**
 * (webview 文件上传，进行回调)
 */
class FileUploadRunnable implements Runnable {
    final WebViewH5Activity activity;
    final String fileName;
    final String url;

    FileUploadRunnable(WebViewH5Activity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        this.activity.uploadFileSuess(url, fileName);
    }
}
