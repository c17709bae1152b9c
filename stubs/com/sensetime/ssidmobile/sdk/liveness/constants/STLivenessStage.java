// Stand-in for the SenseTime ssidmobile liveness SDK API (int constants, used as an annotation on ints).
package com.sensetime.ssidmobile.sdk.liveness.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface STLivenessStage {
    int READY = 0, MOTION = 1, COLOR = 2, SILENT = 3, FINISH = 32;
}
