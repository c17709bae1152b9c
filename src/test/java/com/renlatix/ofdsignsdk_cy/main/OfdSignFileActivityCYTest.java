package com.renlatix.ofdsignsdk_cy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
import com.renlatix.ofdsignsdk.main.OfdSignFileActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** The CY sign screen behind the licence check (SDK entry: OfdSignFileSDKInstanceCYTest), over the GE test's engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class,
                OfdSignFileActivityTest.Verifier.class})
public class OfdSignFileActivityCYTest {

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
}
