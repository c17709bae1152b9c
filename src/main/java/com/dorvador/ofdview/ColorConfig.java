/*
 * Shared color constants parsed from hex strings, plus a size limit of 200 squared, which is
 * 40000.
 */
package com.dorvador.ofdview;

import android.graphics.Color;

public interface ColorConfig {
    // 灰黑色
    int grayColor = Color.parseColor("#5C5C5C");
    int accentColor = Color.parseColor("#FEBF3EFF");

    interface Limits {
        int MaxSize = (int) Math.pow(200, 2);
    }
}
