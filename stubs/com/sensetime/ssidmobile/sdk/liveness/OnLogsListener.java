// Stand-in for the SenseTime ssidmobile liveness SDK API (engine log sink).
package com.sensetime.ssidmobile.sdk.liveness;

public interface OnLogsListener {
    void onLogs(int level, String message);
}
