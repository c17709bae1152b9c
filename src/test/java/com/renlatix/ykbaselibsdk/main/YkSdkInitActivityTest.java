/*
 * Runs the SDK's init from a plain host activity, builds the YkSdkInitActivity that init started,
 * and waits for the callback's code. Success means code 0000, the init activity finishing, rc.txt
 * present under ycanPDFReader/RC in the host's external files dir, and the app key stored under
 * strAppkey in the RENLATIX_YKPDF preferences.
 */
package com.renlatix.ykbaselibsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YkSdkInitActivityTest {

    /** The SDK keeps its first instance for the whole process; this test needs the first call. */
    @Before
    public void freshSdk() throws Exception {
        java.lang.reflect.Field instance = YkBaseLibSDKInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void initUnpacksResourcePackThenReportsSuccess() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda can only capture effectively final locals, so this two-slot array carries the
        // code and the info out of it.
        String[] result = new String[2];
        YkBaseLibSDKInstance.getInstance(host, "", "").init(host, (code, info) -> {
            result[0] = code;
            result[1] = info;
        });
        // Robolectric records a started activity without launching it, so the test takes the
        // intent and creates YkSdkInitActivity from it.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(YkSdkInitActivity.class.getName(), started.getComponent().getClassName());

        YkSdkInitActivity init = Robolectric.buildActivity(YkSdkInitActivity.class, started).setup().get();
        // The callback may arrive later, so the loop sleeps and drains the main looper up to 100
        // times 50 ms, about 5 s, stopping once a code is set.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0000", result[0]);
        assertTrue(init.isFinishing());
        File rc = new File(host.getExternalFilesDir(""), "ycanPDFReader/RC/rc.txt");
        assertTrue(rc.isFile());
        assertEquals("YOUR_APP_KEY", host.getSharedPreferences("RENLATIX_YKPDF", 0).getString("strAppkey", null));
    }
}
