// Stand-in for the SenseTime liveness SDK (ssidmobile 3.3.7.2 AAR, not on Maven): API type the tree uses.
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface STImageOrientation {
    int UP = 0;
    int LEFT = 1;
    int DOWN = 2;
    int RIGHT = 3;
}
