// Stand-in for the SenseID silent liveness SDK's frame format type.
package com.sensetime.senseid.sdk.liveness.silent.common.type;

public enum PixelFormat {
    NV21
}
