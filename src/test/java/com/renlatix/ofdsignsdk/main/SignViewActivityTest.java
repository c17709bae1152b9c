/*
 * Checks the OFD signature picker's OK button against the seal file under basePath: while no seal
 * file exists for the certificate serial, the picker shows an error dialog and stays open, and
 * once it exists the picker finishes with result code 11 and sealId 0.
 */
package com.renlatix.ofdsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.renlatix.ofdsignsdk_cy.main.OfdSignFileSDKInstance_CY;
import com.renlatix.pdfsignsdk.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignViewActivityTest {

    /**
     * Resolves a view id by resource name in the application package.
     */
    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void pickedSignatureReturnsItsSealOnceTheSealFileExists() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Global.idCard = "ofd-seal";
        Global.name = "Zhang San";
        Global.initSignImageConfig(app); // as the sign screen does before it opens this one
        // With the certSn extra SN1, the seal file looked for is arch/SN1/0.seg under this folder.
        OfdSignFileSDKInstance_CY.basePath = app.getFilesDir() + "/renlatix/ofdconfig";
        Intent intent = new Intent(app, SignViewActivity.class).putExtra("certSn", "SN1").putExtra("pwd", "1234");
        SignViewActivity activity = Robolectric.buildActivity(SignViewActivity.class, intent).setup().get();
        // The name seal is drawn into the signature folder, so there is one page to pick.
        assertEquals(1, SignViewActivity.getSignViews(activity).size());

        // No seal file yet: one is made from the GE certificate, and without one the maker's error is shown.
        activity.findViewById(id("ok_btn")).performClick();
        // The error is in a dialog, and its text is read from the view with id message.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("本地无证书", ((TextView) dialog.findViewById(id("message"))).getText().toString());
        assertFalse(activity.isFinishing());

        File seg = new File(OfdSignFileSDKInstance_CY.basePath + "/arch/SN1/0.seg");
        // An empty file counts as present; createNewFile would throw if arch/SN1 were missing, so
        // the folder already exists by now.
        assertTrue(seg.createNewFile());
        activity.findViewById(id("ok_btn")).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(11, shadowOf(activity).getResultCode());
        // sealId is 0, the base name of 0.seg.
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("sealId"));
    }
}
