/*
 * Checks that signFile on the CY SDK starts OfdSignFileActivity for a result from the host, under
 * request code REQ, and hands the request JSON over untouched.
 */
package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OfdSignFileSDKInstanceCYTest {

    @Test
    public void signFileOpensOfdSignFileActivityWithRequest() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The KSOES stand-in refuses the licence; getInstance goes on regardless, as the SDK does.
        OfdSignFileSDKInstance_CY sdk = OfdSignFileSDKInstance_CY.getInstance(host, "user", "no", "key", "apply", "", "", "");
        sdk.signFile(host, "{\"filePath\":\"/sdcard/a.ofd\"}");

        // basePath is static and set by getInstance, so it ends under the ofdconfig folder even
        // with the licence refused.
        assertTrue(OfdSignFileSDKInstance_CY.basePath.endsWith("/renlatix/ofdconfig"));
        ShadowActivity.IntentForResult started = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OfdSignFileActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(OfdSignFileSDKInstance_CY.REQ, started.requestCode);
        // The JSON arrives as the reqJson extra exactly as passed.
        assertEquals("{\"filePath\":\"/sdcard/a.ofd\"}", started.intent.getStringExtra("reqJson"));
    }
}
