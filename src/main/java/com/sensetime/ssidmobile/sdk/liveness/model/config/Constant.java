/*
 * Default values for liveness detection: motion codes, timeouts in milliseconds, quality
 * thresholds and allow flags. COLOR_TIMEOUT_MILLIS seeds ColorConfig.Builder.
 */
package com.sensetime.ssidmobile.sdk.liveness.model.config;

public interface Constant {
    /**
     * The field itself is implicitly final, but the array's elements can still be changed by any
     * caller.
     */
    int[] MOTIONS = new int[]{4, 8, 2, 1};

    /**
     * 10 * 1000 = 10000 ms, that is ten seconds.
     */
    long TIMEOUT_MILLIS = 10 * 1000;
    long MOTION_TIMEOUT_MILLIS = 10 * 1000;
    long MIN_DETECT_MILLIS = 3 * 1000;
    long COLOR_TIMEOUT_MILLIS = 5 * 1000;
    float LIVENESS_THRESHOLD = 0.85f;
    float BLUR_THRESHOLD = 0.44f;
    float DARK_THRESHOLD = 0.2f;
    float GLARE_THRESHOLD = 0.8f;

    boolean IS_DEFAKE = false;
    boolean ALLOW_MULTI_TARGET = true;
    boolean ALLOW_HEAD_TILTED = false;
    boolean ALLOW_MOUTH_OPEN = false;
    boolean ALLOW_EYE_CLOSE = false;
    boolean ALLOW_MOUTH_OCCLUSION = false;
    boolean ALLOW_BROW_OCCLUSION = true;
    boolean ALLOW_EYE_OCCLUSION = false;
    boolean ALLOW_FACE_MASK = false;
}
