/*
 * Keeps the last captured frame bytes and the face rectangle in static fields for
 * FaceLiveDetectionActivityShow to read.
 */
package com.renlatix.facelivedetectionsdk.sdk.activity;

import android.graphics.Rect;

import java.util.Arrays;

public final class SilentLivenessImageHolder {
    private SilentLivenessImageHolder() {
    }

    public static byte[] getImageData() {
        return imageData;
    }

    public static void store(byte[] data,Rect rect) {
        // The byte array is copied, so later changes to the caller's buffer don't affect it. The
        // Rect is kept by reference.
        imageData = Arrays.copyOf(data, data.length);
        faceRect = rect;
    }

    private static byte[] imageData;
    private static Rect faceRect;

    public static Rect getFaceRect() {
        return faceRect;
    }

}
