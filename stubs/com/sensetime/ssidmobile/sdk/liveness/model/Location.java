// Stand-in for the SenseTime ssidmobile liveness SDK API (a face box).
package com.sensetime.ssidmobile.sdk.liveness.model;

public class Location {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
