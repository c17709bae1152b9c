package com.dorvador.ofdview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.document.DocumentTest;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** OFDView over the plain engine stand-in of DocumentTest, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class,
                DocumentTest.Annots.class})
public class OFDViewTest {

    static OFDView open(String... texts) throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = DocumentTest.ofd(ctx, texts);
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
        return view;
    }

    @Test
    public void openedFileLoadsItsPagesAndJumpsBetweenThem() throws Exception {
        OFDView view = open("Contract", "Seal here", "Signed");
        assertEquals(3, view.getPageCount());
        view.jumpTo(2, false);
        assertEquals(2, view.getCurrentPage());
    }

    @Test
    public void bookmarkIsAddedListedAndRemoved() throws Exception {
        OFDView view = open("Contract", "Seal here");
        assertTrue(view.addBookMark(1, "Seal"));
        assertEquals(2, view.getBookMarks().get(0).getPage());
        assertFalse(view.removeBookMark("Other"));
        assertTrue(view.removeBookMark("Seal"));
        assertTrue(view.getBookMarks().isEmpty());
    }

    @Test
    public void annotationIsStoredDeletedOnlyByItsCreatorAndUndone() throws Exception {
        OFDView view = open("Contract", "Seal here");
        view.setUserName("Li");
        OFDAnnotation note = new OFDAnnotation();
        note.setType("Highlight");
        note.setBoundary(new OFDRectF(20, 30, 60, 40));
        long id = view.addAnnotation(1, note);
        assertNotEquals(0, id);
        List<OFDAnnotation> stored = view.getOFDAnnotationByPage(1);
        assertEquals("Li", stored.get(0).getCreator());
        assertEquals(0, view.getOFDAnnotationCount(0));

        view.setUserName("Wang");
        assertFalse(view.deleteAnnotation(1, id));
        view.setUserName("Li");
        assertTrue(view.deleteAnnotation(1, id));
        assertEquals(0, view.getOFDAnnotationCount(1));
        view.undo();
        assertEquals(1, view.getOFDAnnotationCount(1));
    }

    @Test
    public void textWatermarkLandsOnTheListedPagesOnly() throws Exception {
        OFDView view = open("a", "b", "c");
        view.addWaterMark(10f, 20f, 50, 45, false, Color.RED, false, 12, "DRAFT", Arrays.asList(0, 2));
        assertEquals("DRAFT", view.getOFDAnnotationByPage(0).get(0).getRemark());
        assertEquals(0, view.getOFDAnnotationCount(1));
        assertEquals(1, view.getOFDAnnotationCount(2));
    }
}
