package com.britetia.utils;

import android.content.Context;

/**
 * Plays a post's video full screen. Its length and size texts are what the post shows beside it;
 * the player shows its own.
 */
public class VideoPlayerUtil {

    public static void startVideoFullScreen(Context context, String url, String showDuration, String showSize) {
        VideoUtil.playVideoUrl(context, url);
    }
}
