/*
 * Initializes STLiveness with a default DetectorConfig, then starts it, feeds one frame and
 * destroys it. A listener records only onInit results. The test expects exactly one onInit call,
 * with code 101.
 */
package com.sensetime.ssidmobile.sdk.liveness;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.sensetime.ssidmobile.sdk.liveness.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.model.STResult;
import com.sensetime.ssidmobile.sdk.liveness.model.STResultImage;
import com.sensetime.ssidmobile.sdk.liveness.model.STSignedData;
import com.sensetime.ssidmobile.sdk.liveness.model.config.DetectorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class STLivenessTest {
    @Test
    public void engineRefusesTheLicence() {
        final List<STResult> inits = new ArrayList<>();
        STLiveness liveness = new STLiveness();
        // Only onInit records anything; every other callback is left empty.
        liveness.init(ApplicationProvider.getApplicationContext(), new DetectorConfig.Builder().build(), new OnLivenessListener() {
            @Override public void onInit(STResult result) { inits.add(result); }
            @Override public void onUpdateStage(int stage) { }
            @Override public void onUpdateQualityStatus(int status) { }
            @Override public void onUpdateFaceCount(int count) { }
            @Override public void onUpdateFaceRect(Location[] locations) { }
            @Override public void onResult(STResult result, STResultImage a, STResultImage b, STResultImage[] c, STSignedData d, byte[] e, Map f) { }
            @Override public void onSuccess(STResultImage a, STResultImage b, STResultImage[] c, STSignedData d, byte[] e, Map f) { }
            @Override public void onFailure(STResult result, STResultImage a, STResultImage b, STResultImage[] c, STSignedData d, byte[] e, Map f) { }
        });
        liveness.start();
        // The frame is a zero-filled buffer of 640*480*3/2 = 460800 bytes, with width 640, height
        // 480, 270 for the third argument and 1 for the fourth.
        liveness.input(new byte[640 * 480 * 3 / 2], 640, 480, 270, 1);
        liveness.destroy();
        // start, input and destroy must not cause another onInit after the first.
        assertEquals(1, inits.size());
        assertEquals(101, inits.get(0).code);
    }
}
