// Stand-in for the SenseTime ssidmobile liveness SDK API (colour liveness screen colours).
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnColorListener {
    void onStart();

    void onUpdateColor(int currentColor, int currentIndex, int count);

    void onEnd();
}
