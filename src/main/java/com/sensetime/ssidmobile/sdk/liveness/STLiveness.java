/*
 * Public entry point for liveness detection. Setup, configuration, start, stop and teardown are
 * native. Each instance builds its own LivenessDispatcher, and input passes camera frames to a
 * detector field. The static block loads llvmliveness and calls loadLLVM before any instance is
 * made.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.ssidmobile.sdk.liveness.model.config.ColorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DefakeConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.LivenessConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.MotionConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.OnlineConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.QualityConfig;
import com.sensetime.ssidmobile.sdk.liveness.model.config.SilentConfig;

public class STLiveness {
    /**
     * Created with each STLiveness instance, before any native method runs.
     */
    private LivenessDispatcher mEventDispenser = new LivenessDispatcher();

    private LivenessDetector mLivenessDetector;

    private static boolean isLoadLLVM = false;

    public native void init(Context context, DetectorConfig detectorConfig, OnLivenessListener callback);

    public native void setTargetRect(Rect rect);

    public native void restart();

    public native void stop();

    public native void destroy();

    /**
     * Frames are passed on unchanged, or dropped silently while mLivenessDetector is null. No Java
     * code in this class assigns that field.
     */
    public void input(byte[] imageData, int width, int height, int cameraOrientation, int cameraId) {
        if (mLivenessDetector != null) {
            mLivenessDetector.input(imageData, width, height, cameraOrientation, cameraId);
        }
    }

    public native void setDefakeConfig(DefakeConfig defakeConfig);

    public native void setLivenessConfig(LivenessConfig livenessConfig);

    public native void setOnlineConfig(OnlineConfig onlineConfig);

    public native void setOnlineDataSource(OnOnlineDataSourceListener onlineDataSourceListener);

    public native void setSilentConfig(SilentConfig silentConfig);

    public native void setColorConfig(ColorConfig colorConfig);

    public native void setColorListener(OnColorListener colorListener);

    public native void setMotionConfig(MotionConfig motionConfig);

    public native void setQualityConfig(QualityConfig qualityConfig);

    public native void setDetectorMode(int detectorMode);

    public native void start();

    public static String getVersion() {
        // A fixed string in Java, not read from the native library.
        return "3.3.7.2";
    }

    public static native void setLogger(OnLogsListener logsListener);

    private native void setLivenessOutput(String robustnessOutput);

    public static native boolean loadLLVM();

    static {
        System.loadLibrary("llvmliveness");
        // The boolean result is discarded, and isLoadLLVM is then set to false whatever it
        // returned.
        loadLLVM();
        isLoadLLVM = false;
    }
}
