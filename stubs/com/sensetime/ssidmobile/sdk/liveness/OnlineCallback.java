// Stand-in for the SenseTime ssidmobile liveness SDK API (answer of the online check).
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnlineCallback {
    void call(byte[] data);
}
