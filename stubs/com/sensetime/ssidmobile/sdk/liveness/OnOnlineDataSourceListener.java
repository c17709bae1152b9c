// Stand-in for the SenseTime ssidmobile liveness SDK API (online check: the app sends the engine's data to its server and answers through the callback).
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnOnlineDataSourceListener {
    void onOnlineData(byte[] data, OnlineCallback callback);
}
