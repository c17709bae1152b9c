/*
 * Checks that SystemInfoUtil.getIMEI returns the ANDROID_ID and stores it under key id in the
 * device preferences. Once stored, getIMEI keeps returning the saved value, while getIMSI reads
 * the setting afresh.
 */
package com.renlelio.mkey.sof.utils;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Device identity is the ANDROID_ID, kept in the "device" preferences once read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemInfoUtilTest {

    @Test
    public void deviceIdComesFromAndroidIdAndIsCached() {
        Context ctx = ApplicationProvider.getApplicationContext();
        Settings.System.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", new SystemInfoUtil(ctx).getIMEI());
        // After the first read the value must already be saved under key id in the device
        // preferences.
        assertEquals("a1b2c3", ctx.getSharedPreferences("device", Context.MODE_PRIVATE).getString("id", null));

        // Example: after ANDROID_ID is changed to other, getIMEI still returns a1b2c3 from the
        // preferences, while getIMSI returns other.
        Settings.System.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3", new SystemInfoUtil(ctx).getIMEI());
        assertEquals("other", new SystemInfoUtil(ctx).getIMSI());
    }
}
