// Stand-in for the SenseID silent liveness SDK (native engine, licence file, model): the licence check refuses.
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;

import java.io.File;

/**
 * The engine starts only behind a valid licence; this stand-in accepts none, so init reports
 * 4 (licence file missing) or 8 (licence check failed) and frames are never analysed.
 */
public final class SilentLivenessApi {
    private SilentLivenessApi() {
    }

    public static void init(Context context, String licensePath, String modelPath, OnLivenessListener l) {

        l.onError(new File(licensePath).isFile() ? 8 : 4);
    }

    public static void setFaceDistanceRate(float near, float far) {
    }

    /** Without a started engine the frame is dropped. */
    public static void inputData(byte[] data, PixelFormat format, Size previewSize, Rect faceArea, boolean front, int rotation) {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
