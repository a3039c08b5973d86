package com.britetia.activity.baiduFace;

import android.app.Activity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared face-check settings that FaceLivenessExpActivity copies into the SDK config, and the
 * screens opened for a face check, kept by name.
 */
public class ExampleApplication {

    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    // Used when the stored "quality_save" level is -1; 2 is the level used when nothing is stored.
    public static int qualityLevel = 2;
    public static boolean isLivenessRandom = false;
    public static boolean isOpenSound = true;

    private static final Map<String, Activity> destroyMap = new HashMap<>();

    public static void addDestroyActivity(Activity activity, String activityName) {
        destroyMap.put(activityName, activity);
    }
}
