package com.renlatix.ofdsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** The GE sign screen over DocumentTest's engine stand-in, behind the licence check; the engine's verifier answers verifyRet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class,
                OfdSignFileActivityTest.Verifier.class})
public class OfdSignFileActivityTest {

    public static String verifyRet;
    public static String seal;

    @Implements(JniSignature.class)
    public static class Verifier {
        @Implementation
        protected Result Verify(long ctx, String json) {
            return new Result(true, "{\"VerifyInfos\":[{\"VerifyRet\":\"" + verifyRet + "\"}]}", null);
        }

        @Implementation
        protected Result GetSignatureInfo(long ctx, String json) {
            return new Result(true, "{\"SignInfos\":[{\"SealName\":\"Seal A\",\"SignCertBase64\":\"\",\"SealImageDataBase64\":\"" + seal + "\"}]}", null);
        }
    }

    private int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @Test
    public void openedOfdPagesAndVerifiedSealsAreListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(app, "Contract", "Seal here", "Signed");
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        seal = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        Intent intent = new Intent(app, OfdSignFileActivity.class).putExtra("reqJson",
                "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + file.getPath() + "\"}");
        OfdSignFileActivity activity = Robolectric.buildActivity(OfdSignFileActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && OfdSignFileActivity.getOfdView(activity).getDocument() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(" 1/3 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());
        assertEquals("Contract", ((TextView) activity.findViewById(id("titleMes"))).getText().toString());

        verifyRet = "true";
        activity.findViewById(id("otherImg")).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(SealVerifyActivity.class.getName(), shown.getComponent().getClassName());
        SealVerifyActivity list = Robolectric.buildActivity(SealVerifyActivity.class, shown).setup().get();
        ListView rows = list.findViewById(id("verify_list"));
        assertEquals(1, rows.getAdapter().getCount());
        TextView name = rows.getAdapter().getView(0, null, rows).findViewById(id("sealName_txt"));
        assertEquals("Seal A", name.getText().toString());

        // A seal that fails verification, or saving before any seal, only shows a message.
        verifyRet = "false";
        activity.findViewById(id("otherImg")).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
        OfdSignFileActivity.getDialog(activity).dismiss();
        activity.findViewById(id("sign_btn")).performClick();
        assertTrue(OfdSignFileActivity.getDialog(activity).isShowing());
    }
}
