// Stand-in for the SenseTime ssidmobile liveness SDK API (int constants, used as an annotation on ints).
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface STImageOrientation {
    int UP = 0, LEFT = 1, DOWN = 2, RIGHT = 3;
}
