package com.britetia.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.britetia.bean.QualityConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The face check's quality thresholds (blur, light, occlusion, head angles) for one quality level,
 * read from the asset file quality_config.json: a JSON object whose keys are the levels ("0",
 * "1", ...) and whose values hold the thresholds under QualityConfig's field names.
 */
public class QualityConfigManager {

    static final String FILE_NAME = "quality_config.json";

    private static QualityConfigManager sInstance;

    private QualityConfig mConfig;

    public static synchronized QualityConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new QualityConfigManager();
        }
        return sInstance;
    }

    /** Reads the thresholds of that level; with no file or no such level, there is no config. */
    public void readQualityFile(Context context, int qualityLevel) {
        mConfig = null;
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            Gson gson = new Gson();
            JsonObject levels = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            JsonObject level = levels == null ? null : levels.getAsJsonObject(String.valueOf(qualityLevel));
            if (level != null) {
                mConfig = gson.fromJson(level, QualityConfig.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The thresholds read last, or null. */
    public QualityConfig getConfig() {
        return mConfig;
    }
}
