// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnColorListener {
    void onStart();

    void onUpdateColor(int currentColor, int currentIndex, int count);

    void onEnd();
}
