// Stand-in for the SenseTime ssidmobile liveness SDK API (an image the engine returns).
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STResultImage {
    public byte[] image;
    public int width;
    public int height;
}
