package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.api.OfdEngine;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
import com.renlelio.mkey.standin.CertServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The CY sign screen behind the licence check (SDK entry: OfdSignFileSDKInstanceCYTest), over the OFD engine stand-in and its OES plugin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfdSignFileActivityCYTest {

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void openedOfdShowsItsPagesAndWithoutSealsOnlyWarns() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract", "Signed");
        DocumentTest.licensedInit();

        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" 1/2 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());
        assertFalse(verifiesWhenOpened(file));
    }

    @Test
    public void placedSealIsSignedIntoTheSavedFileWhichVerifiesWhenReopenedUnlessTampered() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract");
        Dom.appContext = app;
        DocumentTest.licensedInit();
        // Signing reaches the mkey SDK, which fixes its service's address when first used: its CA/RA stand-in runs first.
        CertServerStandIn.start();
        app.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certName", "Li").commit();

        File saved = new File(app.getFilesDir(), "signed.ofd");
        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson", "{\"mode\":\"2\",\"pwd\":\"1234\",\"filePath\":\""
                + file.getPath() + "\",\"savePath\":\"" + saved.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "S1"));
        activity.findViewById(id("signok_btn1")).performClick();
        activity.findViewById(id("sign_btn")).performClick();
        assertTrue(activity.isFinishing());

        // The saved file carries the signature: reopened, its seal verifies and is listed; with a page changed after signing, it fails.
        assertTrue(verifiesWhenOpened(saved));
        assertEquals(1, OfdEngine.signs.size());
        assertTrue(OfdEngine.signs.get(0).get("SignedInfo").getAsString().contains("\"SealId\":\"S1\""));
        SealVerifyActivity list = Robolectric.buildActivity(SealVerifyActivity.class, shown).setup().get();
        ListView rows = list.findViewById(id("verify_list"));
        assertEquals(OfdEngine.Oes.SEAL_NAME, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id("sealName_txt"))).getText().toString());
        File tampered = new File(app.getFilesDir(), "tampered.ofd");
        try (ZipFile in = new ZipFile(saved); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tampered))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(e.getName()));
                byte[] b = in.getInputStream(e).readAllBytes();
                out.write(e.getName().endsWith("Content.xml") ? new String(b, StandardCharsets.UTF_8).replace("Contract", "Contrakt").getBytes(StandardCharsets.UTF_8) : b);
            }
        }
        assertFalse(verifiesWhenOpened(tampered));
        assertFalse(verifiesWhenOpened(file));
    }

    private static Intent shown;

    /** Opens the file in a fresh view-only screen and taps verify: true when the seal list opens (shown), false when a warning shows. */
    public static boolean verifiesWhenOpened(File file) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Signed\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(id("otherImg")).performClick();
        shown = shadowOf(activity).getNextStartedActivity();
        boolean warned = OfdSignFileActivity.getDialog(activity) != null && OfdSignFileActivity.getDialog(activity).isShowing();
        assertTrue((shown != null && shown.getComponent().getClassName().equals(SealVerifyActivity.class.getName())) != warned);
        return shown != null;
    }
}
