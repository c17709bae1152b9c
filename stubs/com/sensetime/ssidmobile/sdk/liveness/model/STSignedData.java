// Stand-in for the SenseTime ssidmobile liveness SDK API (signed result digest).
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STSignedData {
    public String signature;
    public String digest;
}
