package com.dorvador.ofdview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** OFDView over the plain engine stand-in of DocumentTest, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class})
public class OFDViewTest {

    @Test
    public void openedFileLoadsItsPagesAndJumpsBetweenThem() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(ctx, "Contract", "Seal here", "Signed");
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);

        OFDView view = new OFDView(ctx);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        boolean[] loaded = {false};
        view.fromFile(file, null).onLoad(() -> loaded[0] = true).load();
        for (int i = 0; i < 200 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
        assertEquals(3, view.getPageCount());
        view.jumpTo(2, false);
        assertEquals(2, view.getCurrentPage());
    }
}
