/*
 * Holds thirteen float settings: a blur value, seven occlusion values for face regions, min and
 * max illum, and pitch, roll and yaw. Each has a getter but no setter or constructor argument. An
 * instance made with new therefore reports 0.0 for every value. Non-zero values can only arrive by
 * a means that writes the private fields directly, bypassing these methods.
 */
package com.britetia.bean;

public class QualityConfig {
    private float blur;
    private float chinOcclusion;
    private float leftContourOcclusion;
    private float leftEyeOcclusion;
    /**
     * Nothing here compares minIllum with maxIllum, so callers that use them as a range get
     * whatever pair was stored.
     */
    private float maxIllum;
    private float minIllum;
    private float mouseOcclusion;
    private float noseOcclusion;
    private float pitch;
    private float rightContourOcclusion;
    private float rightEyeOcclusion;
    private float roll;
    private float yaw;

    public float getBlur() {
        return blur;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getRoll() {
        return roll;
    }

    public float getYaw() {
        return yaw;
    }
}
