/*
 * Packs float RGB channels into an Android color int, truncating each to an int.
 */
package com.sensetime.ssidmobile.sdk.liveness.model;

import android.graphics.Color;

public class STColor {
    public int color;

    public STColor(float r, float g, float b) {
        color = Color.rgb((int) r, (int) g, (int) b);
    }
}
