// Stand-in for the SenseTime ssidmobile liveness SDK API (int constants, used as an annotation on ints).
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface STColor {
    int BLUE = 0, GREEN = 1, RED = 2, YELLOW = 3;
}
