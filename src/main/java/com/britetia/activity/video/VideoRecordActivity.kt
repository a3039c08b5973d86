package com.britetia.activity.video

/**
 * Capture modes: 0 records video, 1 takes a photo.
 */
val TYPE_VIDEO = 0//视频拍摄
val TYPE_IMAGE = 1//照相
