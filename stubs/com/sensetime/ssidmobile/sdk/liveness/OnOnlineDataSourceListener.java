// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnOnlineDataSourceListener {
    void onDataSource(byte[] data, OnlineCallback callback);
}
