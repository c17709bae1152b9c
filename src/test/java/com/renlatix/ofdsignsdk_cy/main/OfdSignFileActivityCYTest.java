package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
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
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.List;

/** The CY sign screen behind the licence check (SDK entry: OfdSignFileSDKInstanceCYTest), over the GE test's engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class,
                OfdSignFileActivityTest.Verifier.class})
public class OfdSignFileActivityCYTest {

    /** The OES seal plugin: one seal the test makes (an SM2 key and its image); Sign is SM3withSM2 over the input, Verify checks each stored value. */
    @Implements(JniSignature.class)
    public static class Oes {
        static final Provider BC = new BouncyCastleProvider();
        public static KeyPair key;
        public static String image;
        public static final List<String> signed = new ArrayList<>();
        public static final List<byte[]> values = new ArrayList<>();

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
            sm2.update(json.getBytes(StandardCharsets.UTF_8));
            signed.add(json);
            values.add(sm2.sign());
            return new Result(true, null, null);
        }

        @Implementation
        protected Result Verify(long ctx, String json) throws Exception {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < signed.size(); i++) {
                java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
                sm2.initVerify(key.getPublic());
                sm2.update(signed.get(i).getBytes(StandardCharsets.UTF_8));
                out.append(i == 0 ? "" : ",").append("{\"VerifyRet\":\"").append(sm2.verify(values.get(i))).append("\"}");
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
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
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
    public void placedSealIsSignedSavedAndVerifiedAndATamperedValueFails() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract");
        Dom.appContext = app;
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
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
        assertTrue(Oes.signed.get(0).contains("\"SealId\":\"S1\""));
        activity.findViewById(id("sign_btn")).performClick();
        assertTrue(activity.isFinishing() && saved.length() == file.length());

        activity.findViewById(id("verify_btn")).performClick();
        assertEquals(SealVerifyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Oes.signed.set(0, Oes.signed.get(0).replace("S1", "S2"));
        activity.findViewById(id("verify_btn")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
    }
}
