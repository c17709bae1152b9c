package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.api.JniSignature;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlatix.ofdsignsdk.main.OfdSignFileActivityTest;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The CY sign screen behind the licence check (SDK entry: OfdSignFileSDKInstanceCYTest), over the GE test's engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class,
                OfdSignFileActivityTest.Verifier.class})
public class OfdSignFileActivityCYTest {

    /**
     * The OES seal plugin: one seal the test makes (an SM2 key and its image). Sign adds to the open document a
     * signature, SM3withSM2 over its SignedInfo (the sign input without the PIN) and the pages; Verify checks each
     * of the document's signatures against its pages.
     */
    @Implements(JniSignature.class)
    public static class Oes {
        static final Provider BC = new BouncyCastleProvider();
        public static KeyPair key;
        public static String image;

        private static byte[] data(String signedInfo) {
            return (signedInfo + String.join("", DocumentTest.pages)).getBytes(StandardCharsets.UTF_8);
        }

        @Implementation
        protected Result GetOESPlugins(long ctx) {
            return new Result(true, "{\"OesName\":[\"Default\",\"TestOes\"]}", null);
        }

        @Implementation
        protected Result GetSealList(long ctx, String json) {
            return new Result(true, "{\"SealList\":[{\"SealId\":\"S1\"}]}", null);
        }

        @Implementation
        protected Result GetSealImage(long ctx, String json) {
            return new Result(true, "{\"ImageWidth\":30,\"ImageHeight\":10,\"ImageBase64\":\"" + image + "\"}", null);
        }

        @Implementation
        protected Result Sign(long ctx, String json) throws Exception {
            java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
            sm2.initSign(key.getPrivate());
            JsonObject info = JsonParser.parseString(json).getAsJsonObject();
            info.remove("Password");
            sm2.update(data(info.toString()));
            DocumentTest.signedInfos.add(info.toString());
            DocumentTest.signedValues.add(sm2.sign());
            return new Result(true, null, null);
        }

        @Implementation
        protected Result Verify(long ctx, String json) throws Exception {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < DocumentTest.signedInfos.size(); i++) {
                java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
                sm2.initVerify(key.getPublic());
                sm2.update(data(DocumentTest.signedInfos.get(i)));
                out.append(i == 0 ? "" : ",").append("{\"VerifyRet\":\"").append(sm2.verify(DocumentTest.signedValues.get(i))).append("\"}");
            }
            return new Result(true, "{\"VerifyInfos\":[" + out + "]}", null);
        }
    }

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void openedOfdShowsItsPagesAndItsVerifiedSeals() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract", "Signed");
        DocumentTest.licensedInit();
        OfdSignFileActivityTest.seal = "";

        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" 1/2 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());

        OfdSignFileActivityTest.verifyRet = "true";
        activity.findViewById(id("otherImg")).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        SealVerifyActivity list = Robolectric.buildActivity(SealVerifyActivity.class, shown).setup().get();
        ListView rows = list.findViewById(id("verify_list"));
        assertEquals("Seal A", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(id("sealName_txt"))).getText().toString());

        OfdSignFileActivityTest.verifyRet = "false";
        activity.findViewById(id("otherImg")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
    }

    @Test
    @Config(shadows = Oes.class)
    public void placedSealIsSignedIntoTheSavedFileWhichVerifiesWhenReopenedUnlessTampered() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract");
        Dom.appContext = app;
        DocumentTest.licensedInit();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", Oes.BC);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        Oes.key = gen.generateKeyPair();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Oes.image = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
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

        // The saved file carries the signature: reopened, its seal verifies; with a page changed after signing, it fails.
        assertTrue(verifiesWhenOpened(saved));
        assertEquals(1, DocumentTest.signedInfos.size());
        assertTrue(DocumentTest.signedInfos.get(0).contains("\"SealId\":\"S1\""));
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

    /** Opens the file in a fresh view-only screen and taps verify: true when the seal list opens, false when a warning shows. */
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
        Intent shown = shadowOf(activity).getNextStartedActivity();
        boolean warned = OfdSignFileActivity.getDialog(activity) != null && OfdSignFileActivity.getDialog(activity).isShowing();
        assertTrue((shown != null && shown.getComponent().getClassName().equals(SealVerifyActivity.class.getName())) != warned);
        return shown != null;
    }
}
