/*
 * Exercises the CY OFD sign screen: opening a document to view, signing it in three request modes
 * with a certificate applied to the soft token, and verifying the saved, a tampered and the
 * unsigned file. Its public static helpers reset the SDK singleton, walk a seal picker through
 * pick, confirm and save, and report whether a file verifies. verifiesWhenOpened leaves the
 * started seal-list intent in the static field shown, which the signing test reads right after the
 * call, so the two must stay in that order.
 */
package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
import com.renlatix.pdfsignsdk.main.SignFileLoginActivityTest;
import com.renlelio.mkey.sof.factory.MKeyFactory;

import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The CY sign screen behind the licence check (SDK entry: OfdSignFileSDKInstanceCYTest), over the OFD engine stand-in and its OES plugin. */
@RunWith(RobolectricTestRunner.class)
public class OfdSignFileActivityCYTest {
    @Rule
    public final TestRule noCrash = DocumentTest.noCrash();

    static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void openedOfdShowsItsPagesAndWithoutSealsOnlyWarns() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Mode 4 below searches this document for Signed, and the tamper step rewrites Contract in
        // its Content.xml.
        File file = DocumentTest.ofd(app, "Contract", "Signed");
        DocumentTest.licensedInit();

        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        // The document loads asynchronously, so the test waits up to 200 rounds of a 10 ms sleep
        // and a main-looper drain before the assertions run.
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" 1/2 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());
        // No seal has been applied, so verifying shows a warning instead of the seal list.
        assertFalse(verifiesWhenOpened(file));
    }

    /** Starts the SDK afresh (its one instance keeps the first start's folder): sets basePath and KSOES's config folder and device; null drops it. */
    public static OfdSignFileSDKInstance_CY startSdk(Context host) throws ReflectiveOperationException {
        // Nulls the private static instance by reflection so the next getInstance builds a new one
        // for this host.
        Field instance = OfdSignFileSDKInstance_CY.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A null host only clears, which the signing test's finally uses to leave no instance
        // behind.
        return host == null ? null : OfdSignFileSDKInstance_CY.getInstance(host, "user", "no", "key", "apply", "", "", "");
    }

    /** On an open sign screen: makes the holder's seal in the picker, hands its result back (result), confirms and saves. */
    public static <A extends Activity> void pickSeal(Activity screen, Class<A> picker, java.util.function.BiConsumer<Integer, Intent> result) {
        screen.findViewById(id("stamp_btn")).performClick();
        // The picker is built from the intent the stamp button started, so it gets the extras the
        // screen sent.
        Activity seals = Robolectric.buildActivity(picker, shadowOf(screen).getNextStartedActivity()).setup().get();
        seals.findViewById(id("ok_btn")).performClick();
        assertEquals("0", shadowOf(seals).getResultIntent().getStringExtra("sealId"));
        // The caller feeds the code and intent back into the screen, as the platform would deliver
        // them.
        result.accept(shadowOf(seals).getResultCode(), shadowOf(seals).getResultIntent());
        // Confirm places the seal, then the sign button saves; the screen must finish after the
        // save.
        screen.findViewById(id("signok_btn1")).performClick();
        screen.findViewById(id("sign_btn")).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sealMadeInThePickerIsSignedInEachModeWithTheHoldersKeyAndFailsOnceAPageChanges() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = ApplicationProvider.getApplicationContext();
        // Its subject CN is the name both list columns must show.
        X509Certificate cert = SignFileLoginActivityTest.applyCert(host);
        String cn = new JcaX509CertificateHolder(cert).getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue().toString();
        app.getSharedPreferences("certMessage", Context.MODE_PRIVATE).edit().putString("certName", cn).commit(); // as the cert apply leaves it
        // finally clears the SDK singleton and deletes the key so later tests start without this
        // certificate.
        try {
            OfdSignFileSDKInstance_CY sdk = startSdk(host);
            File file = DocumentTest.ofd(app, "Contract", "Signed");
            Dom.appContext = app;
            DocumentTest.licensedInit();
            // The three fragments are mode 2 alone, mode 3 with x, y and page, and mode 4 with key
            // Signed and goPage 2; each is spliced into the same JSON with the PIN and paths.
            String[] modes = {"\"mode\":\"2\"", "\"mode\":\"3\",\"x\":\"50\",\"y\":\"60\",\"page\":\"1\"", "\"mode\":\"4\",\"key\":\"Signed\",\"goPage\":\"2\""};
            for (String mode : modes) {
                // Each mode writes over signed.ofd, so after the loop it holds the mode 4 result
                // that the tamper step copies.
                File saved = new File(app.getFilesDir(), "signed.ofd");
                sdk.signFile(host, "{" + mode + ",\"pwd\":\"123456\",\"filePath\":\"" + file.getPath() + "\",\"savePath\":\"" + saved.getPath() + "\"}");
                OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class,
                        shadowOf(host).getNextStartedActivity()).setup().get();
                for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // Request code 11 is the one the screen takes the picker's result under.
                pickSeal(activity, SignViewActivity.class, (code, data) -> activity.onActivityResult(11, code, data));

                // The saved file carries the holder's signature: reopened, it verifies and lists the holder's seal.
                assertTrue(mode, verifiesWhenOpened(saved));
                // shown was set by the verifiesWhenOpened call just above, so the list is built
                // from the intent that call started.
                SealVerifyActivity list = Robolectric.buildActivity(SealVerifyActivity.class, shown).setup().get();
                ListView rows = list.findViewById(id("verify_list"));
                assertEquals(1, rows.getAdapter().getCount());
                View row = rows.getAdapter().getView(0, null, rows);
                assertEquals(cn + "(移动端专用)", ((TextView) row.findViewById(id("sealName_txt"))).getText().toString());
                assertEquals(cn, ((TextView) row.findViewById(id("signer_txt"))).getText().toString());
            }
            File tampered = new File(app.getFilesDir(), "tampered.ofd");
            // Every entry keeps its name; only those ending in Content.xml are rewritten, with
            // Contract becoming Contrakt, and the rest are copied byte for byte.
            try (ZipFile in = new ZipFile(new File(app.getFilesDir(), "signed.ofd")); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tampered))) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    // A fresh ZipEntry carries only the name, so size and CRC are worked out again
                    // for the changed content.
                    out.putNextEntry(new ZipEntry(e.getName()));
                    byte[] b = in.getInputStream(e).readAllBytes();
                    out.write(e.getName().endsWith("Content.xml") ? new String(b, StandardCharsets.UTF_8).replace("Contract", "Contrakt").getBytes(StandardCharsets.UTF_8) : b);
                }
            }
            assertFalse(verifiesWhenOpened(tampered));
            // The input file still does not verify after all three signings.
            assertFalse(verifiesWhenOpened(file));
        } finally {
            startSdk(null);
            MKeyFactory.getMKeyWithPinInstance().setContext(app).deleteKey();
        }
    }

    /**
     * Intent started by the last verifiesWhenOpened call, or null if none started.
     */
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
        // The dialog may not exist yet, hence the null check before isShowing.
        boolean warned = OfdSignFileActivity.getDialog(activity) != null && OfdSignFileActivity.getDialog(activity).isShowing();
        // Exactly one outcome is allowed: either the seal list started or a warning is showing,
        // never both or neither.
        assertTrue((shown != null && shown.getComponent().getClassName().equals(SealVerifyActivity.class.getName())) != warned);
        return shown != null;
    }
}
