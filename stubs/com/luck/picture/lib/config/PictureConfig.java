// Stand-in for the PictureSelector library (com.luck.picture): how many items a selection may hold.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
