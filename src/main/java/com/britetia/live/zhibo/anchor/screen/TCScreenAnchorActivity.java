package com.britetia.live.zhibo.anchor.screen;

import com.britetia.live.zhibo.anchor.TCCameraAnchorActivity;

/**
 * The anchor's screen while broadcasting the phone's screen rather than the camera: the same
 * room, time on air and stop as {@link TCCameraAnchorActivity}.
 */
public class TCScreenAnchorActivity extends TCCameraAnchorActivity {
}
