// Stand-in for the CameraView library (com.cjt2325.cameralibrary): told when the camera cannot be used.
package com.cjt2325.cameralibrary.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
