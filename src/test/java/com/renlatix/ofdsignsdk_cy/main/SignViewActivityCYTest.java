/*
 * Runs the CY signature picker's OK with a certificate applied and checks the seal file it writes
 * against the name seal image, a width of 25 and that certificate.
 */
package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renlatix.pdfsignsdk.main.SignFileLoginActivityTest;
import com.renlatix.pdfsignsdk.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.security.cert.X509Certificate;

/** The CY signature picker's OK makes the personal seal (KTAuSeal_cy) from the name seal and the mkey certificate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignViewActivityCYTest {

    @Test
    public void okMakesTheSealFromTheNameSeal() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seal must carry this certificate; the pwd extra 123456 is the PIN it is applied
        // under.
        X509Certificate cert = SignFileLoginActivityTest.applyCert(host);
        Global.idCard = "cy-seal";
        Global.name = "张三";
        Global.initSignImageConfig(host); // as the sign screen does before it opens this one
        // With certSn SN2, the seal is written to arch/SN2/0.seg under this folder.
        OfdSignFileSDKInstance_CY.basePath = host.getFilesDir() + "/renlatix/ofdconfig";
        Intent intent = new Intent(host, SignViewActivity.class).putExtra("certSn", "SN2").putExtra("pwd", "123456");
        SignViewActivity activity = Robolectric.buildActivity(SignViewActivity.class, intent).setup().get();
        activity.findViewById(activity.getResources().getIdentifier("ok_btn", "id", activity.getPackageName())).performClick();
        assertEquals(11, shadowOf(activity).getResultCode());
        // sealId 0 names the 0.seg file checked below.
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("sealId"));
        // The drawn square 250x250 name seal becomes a seal 25 wide.
        File namePng = SignViewActivity.getSignFiles(activity)[0];
        SignFileLoginActivityTest.assertSeal(new File(OfdSignFileSDKInstance_CY.basePath + "/arch/SN2/0.seg"), Files.readAllBytes(namePng.toPath()), 25, cert);
    }
}
