// Stand-in for the CameraView library (com.cjt2325.cameralibrary): told when the camera view's back button is tapped.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
