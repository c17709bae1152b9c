// Stand-in for the SenseTime liveness engine libllvmliveness.so (STLiveness natives): a Robolectric shadow whose licence check refuses, registered for every run in robolectric.properties.
package com.sensetime.ssidmobile.sdk.liveness;

import android.content.Context;

import com.sensetime.ssidmobile.sdk.ResultCodes;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the SenseTime liveness engine (libllvmliveness.so, absent): its licence check
 * refuses every licence, so init answers "load license failed" (engine code 6005) and no
 * detection starts. Registered in robolectric.properties with "com.sensetime.ssidmobile"
 * instrumented; the other natives then do nothing.
 */
@Implements(STLiveness.class)
public class ShadowSTLiveness {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void init(Context context, DetectorConfig detectorConfig, OnLivenessListener callback) {
        callback.onInit(ResultCodes.fromErrorCode(6005));
    }
}
