package com.zalratec.bookreadpdf.bookreadslideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.pelviro.PDFLib;
import com.pelviro.PDFText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import annotation.AnnotationHelper;
import database.NoteDatabase;

import app.reader.util.NoteInfo;

/** The reader opens a book by path over the engine stand-in (natives answer 0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {YcanPDFReaderViewTest.ShadowPDFFileLib.class, PDFViewShowActivityTest.ShadowPDFLib.class},
        instrumentedPackages = "com.pelviro")
public class PDFViewShowActivityTest {

    /** An opened three-page document without text: a doc handle, a page count, a two-entry outline; every other call answers 0. */
    @Implements(PDFLib.class)
    public static class ShadowPDFLib {
        @Implementation
        protected long GetPDFDoc(long handle) {
            return 1;
        }

        @Implementation
        protected long getMaxPage(long handle) {
            return 3;
        }

        @Implementation
        protected ArrayList<PDFText> GetCharArr(long handle, long page) {
            return new ArrayList<>();
        }

        @Implementation
        protected ArrayList<NoteInfo> getOutlineItemlist(long handle) {
            return new ArrayList<>(Arrays.asList(new NoteInfo(1, 0, 0, false, false, 0, "One"),
                    new NoteInfo(3, 1, 0, false, false, 0, "Two")));
        }
    }

    private static PDFViewShowActivity open() throws Exception {
        File book = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "book.pdf");
        new FileOutputStream(book).close();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PDFViewShowActivity.class)
                .putExtra("path", book.getPath()).putExtra("bookId", "book-1")
                .putExtra("pageNum", "1").putExtra("lockpage", "0").putExtra("key", "").putExtra("bookName", "Book");
        PDFViewShowActivity activity = Robolectric.buildActivity(PDFViewShowActivity.class, intent).create().get();
        // The resource pack is unpacked and the book opened on worker threads that post back.
        for (int i = 0; i < 200 && !PDFViewShowActivity.isDocumentOpen(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void noteAddedBeforeAnyDrawingIsStoredAsXmlAndReadBack() throws Exception {
        PDFViewShowActivity activity = open();
        // The note is drawn on the displayed page, so the reader is laid out first.
        PDFViewShowActivity.readerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        PDFViewShowActivity.readerView.layout(0, 0, 1080, 1920);
        PointF[][] points = {{new PointF(10, 20), new PointF(300, 40)}};
        PDFViewShowActivity.callAddBookNote(activity, "1", points, "", "my note");

        List<Map<String, Object>> notes = new NoteDatabase(activity).getNotes("book-1");
        assertEquals(1, notes.size());
        AnnotationHelper xml = new AnnotationHelper();
        xml.parse(notes.get(0).get("context").toString());
        assertEquals("1", xml.getAttribute("Type"));
        assertEquals("my note", xml.getAttribute("PutText"));
        assertEquals("1", notes.get(0).get("pageNum"));
    }

    @Test
    public void opensBookByPathThenLoadsOutlineAndSearches() throws Exception {
        PDFViewShowActivity activity = open();
        assertTrue(PDFViewShowActivity.isDocumentOpen(activity));
        assertEquals("book-1", PDFViewShowActivity.getCurrentPath());

        PDFViewShowActivity.callLoadOutline(activity);
        assertEquals(2, PDFViewShowActivity.getChapterList(activity).size());
        assertEquals(1, PDFViewShowActivity.getSeekBar().getMax());

        PDFViewShowActivity.getJumpEdit(activity).setText("word");
        PDFViewShowActivity.runSearch(activity, 0);
        // The engine finds no text: the search thread reports "not found" and the dialog closes.
        for (int i = 0; i < 100 && PDFViewShowActivity.getSearchDialog(activity).isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(PDFViewShowActivity.getSearchDialog(activity).isShowing());
        assertEquals(0, PDFViewShowActivity.readerView.getDisplayedViewIndex());
    }

    @Test
    public void openingAPopupHidesTheBarsAndClosingShowsThem() throws Exception {
        PDFViewShowActivity activity = open();
        activity.OnContextToolBarState(true);
        assertTrue(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
        PDFViewShowActivity.callShowJumpPopup(activity);
        assertFalse(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        activity.OnContextToolBarState(true);
        assertTrue(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
    }
}
