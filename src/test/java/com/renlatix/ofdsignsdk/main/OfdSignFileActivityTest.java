/*
 * Drives the OFD sign screens with Robolectric over DocumentTest's document helpers and licence
 * setup. One test checks the fingerprint prompt on SignFileLoginActivity. Another checks that a
 * view-only document without seals only shows dialogs. The GE test applies for a certificate
 * through GeCertSDKInstance against CertSdkServer and then seals the same file in modes 2, 3 and
 * 4. For mode 2 the PIN screen and seal picker are walked by hand, and their results are fed back
 * with onActivityResult. Each saved file is reopened view-only to check that the signature carries
 * the holder's certificate and that verification lists one seal.
 */
package com.renlatix.ofdsignsdk.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;

import certsdkserver.CertSdkServer;

import com.renlatix.gecert_smf.main.GeCertSDKInstance;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.ofdsignsdk_cy.main.OfdSignFileActivityCYTest;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Base64;

/** The GE sign screen over the OFD engine stand-in and its OES plugin, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
public class OfdSignFileActivityTest {
    /**
     * DocumentTest.noCrash is applied to every test in the class.
     */
    @Rule
    public final TestRule noCrash = DocumentTest.noCrash();

    /**
     * Resolves a view id by resource name from the application's package.
     */
    private int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The PIN screen's fingerprint button asks for the PIN that turns fingerprint login on. */
    @Test
    public void fingerprintButtonAsksForThePinThatTurnsFingerprintOn() {
        SignFileLoginActivity login = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        login.findViewById(id("btn_fingerprint_login")).performClick();
        assertEquals(android.view.View.VISIBLE, login.findViewById(id("layout_fingerprint_open_input")).getVisibility());
        // The toast is the latest one shown, so this must follow the click directly.
        assertEquals("开启指纹登录需验证口令", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedOfdShowsItsPagesAndWithoutSealsOnlyWarns() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A three-page document, matching the " 1/3 " page label checked below.
        File file = DocumentTest.ofd(app, "Contract", "Seal here", "Signed");
        DocumentTest.licensedInit();

        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        // Waits up to 200 × 10 ms for the document to load, idling the main looper so loading can
        // finish.
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" 1/3 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());
        assertEquals("Contract", ((TextView) activity.findViewById(id("titleMes"))).getText().toString());

        // Verifying a file without seals, or saving before any seal, only shows a message.
        activity.findViewById(id("otherImg")).performClick();
        // No verify screen starts for a file without seals. Only the dialog appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
        OfdSignFileActivity.getDialog(activity).dismiss();
        activity.findViewById(id("sign_btn")).performClick();
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
    }

    /** GE path: GeUtils.init runs the SMF online init against the CDS stand-in over the SKF device stand-in. */
    @Test
    public void certifiedUserPlacesSignsSavesAndVerifiesASealInEachMode() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        CertSdkServer server = CertSdkServer.start();
        try {
            GeCertSDKInstance.getInstance("127.0.0.1:" + server.port());
            GeCertSDKInstance.basePath = "127.0.0.1:" + server.port();
            String[] applied = {null};
            // The result code is polled for up to 3000 × 20 ms, about a minute. The certificate
            // applied here is the one the later seals must carry.
            GeCertSDKInstance.getInstance("").applyCert(app, "13800000001", "abc123", (code, msg, info) -> applied[0] = code);
            for (int i = 0; i < 3000 && applied[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("0000", applied[0]);

            // Undone by startSdk(null) in the finally block, so later tests do not see this setup.
            OfdSignFileActivityCYTest.startSdk(app);
            File file = DocumentTest.ofd(app, "Contract");
            Dom.appContext = app;
            DocumentTest.licensedInit();

            // Mode 2 without a PIN in the request; modes 3 (a page and a point) and 4 (a key word) with it.
            String[] modes = {"\"mode\":\"2\"", "\"mode\":\"3\",\"x\":\"50\",\"y\":\"60\",\"page\":\"0\",\"pwd\":\"abc123\"",
                    "\"mode\":\"4\",\"key\":\"Contract\",\"goPage\":\"1\",\"pwd\":\"abc123\""};
            // Every mode writes to the same saved path, and the viewer below reads the file the
            // current mode just wrote.
            for (String mode : modes) {
                File saved = new File(app.getFilesDir(), "signed-ge.ofd");
                Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson", "{" + mode + ",\"filePath\":\""
                        + file.getPath() + "\",\"savePath\":\"" + saved.getPath() + "\"}");
                OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
                // The screen is usable only once the document is loaded and the private ready flag
                // is set. isReady reads that flag.
                for (int i = 0; i < 1500 && (OfdSignFileActivity.getOfdView(activity).getDocument() == null || !isReady(activity)); i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                if (!mode.contains("pwd")) {
                    // Without a PIN in the request the stamp asks for it first: a wrong one is refused, the right one goes on to the seals.
                    activity.findViewById(id("stamp_btn")).performClick();
                    // The stamp button starts the PIN screen. It is built from the intent the
                    // activity started.
                    SignFileLoginActivity login = Robolectric.buildActivity(SignFileLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
                    ((EditText) login.findViewById(id("password"))).setText("000000");
                    login.findViewById(id("OK_btn")).performClick();
                    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录口令错误"));
                    ((EditText) login.findViewById(id("password"))).setText("abc123");
                    login.findViewById(id("OK_btn")).performClick();
                    assertTrue(login.isFinishing());
                    // Robolectric does not pass results between activities, so the PIN screen's
                    // result is handed back with request code 111.
                    activity.onActivityResult(111, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
                    Intent seals = shadowOf(activity).getNextStartedActivity();
                    assertEquals(SignViewActivity.class.getName(), seals.getComponent().getClassName());
                    assertTrue(seals.getStringExtra("certSn").length() > 0);
                    SignViewActivity picker = Robolectric.buildActivity(SignViewActivity.class, seals).setup().get();
                    picker.findViewById(id("ok_btn")).performClick();
                    // The seal picker's result goes back under request code 11, the same code the
                    // else branch uses through pickSeal.
                    activity.onActivityResult(11, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                    activity.findViewById(id("signok_btn1")).performClick();
                    activity.findViewById(id("sign_btn")).performClick();
                    // Saving finishes the sign screen.
                    assertTrue(activity.isFinishing());
                } else {
                    OfdSignFileActivityCYTest.pickSeal(activity, SignViewActivity.class, (code, data) -> activity.onActivityResult(11, code, data));
                }

                // Reopened in a fresh view-only screen, the saved file's seal verifies and lists the holder's seal, signed with the holder's certificate.
                OfdSignFileActivity viewer = Robolectric.buildActivity(OfdSignFileActivity.class, new Intent(app, OfdSignFileActivity.class)
                        .putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Signed\",\"filePath\":\"" + saved.getPath() + "\"}")).setup().get();
                for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(viewer).getDocument() == null; i++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String[] holder = new String[6];
                // null means success. holder[0] is the certificate in MIME Base64, and holder[1]
                // is the name shown for the seal.
                assertNull(GeUtils.getCertAndMes(app, holder));
                // The holder's certificate and the one embedded in the first signature must have
                // identical bytes. The MIME decoder tolerates line breaks in the stored copy.
                assertArrayEquals(Base64.getMimeDecoder().decode(holder[0]), Base64.getDecoder().decode(
                        OfdSignFileActivity.getOfdView(viewer).getDocument().getSignaturesInfo().get(0).getSignCertBase64()));
                viewer.findViewById(id("otherImg")).performClick();
                Intent shown = shadowOf(viewer).getNextStartedActivity();
                SealVerifyActivity list = Robolectric.buildActivity(SealVerifyActivity.class, shown).setup().get();
                ListView rows = list.findViewById(id("verify_list"));
                assertEquals(1, rows.getAdapter().getCount());
                // A verified seal is listed under the holder's name with a fixed suffix.
                assertEquals(holder[1] + "(移动端专用)", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id("sealName_txt"))).getText().toString());
            }
        } finally {
            // Runs even when an assertion fails, and stops the server started above.
            OfdSignFileActivityCYTest.startSdk(null);
            server.stop();
        }
    }

    /**
     * Reads the private ready field by reflection. Renaming that field makes getDeclaredField
     * throw, which fails the test.
     */
    private static boolean isReady(OfdSignFileActivity activity) throws Exception {
        Field ready = OfdSignFileActivity.class.getDeclaredField("ready");
        ready.setAccessible(true);
        return ready.getBoolean(activity);
    }
}
