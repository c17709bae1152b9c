/*
 * Checks the reader's search arrows on a four-page book written at test time, where "ferry" is on
 * pages 1, 3 and 4 and page 2 holds only "bridge". The activity is only created, the test polls
 * until the document is open, then searches from index 0. Next and previous arrows are tapped on
 * the latest popup window, each followed by settle, which waits for the progress dialog to close.
 * Displayed view indexes are zero-based, so page 3 is index 2.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zalratec.ycanbookreader.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reader's search arrows over a book made here (PDF engine stand-in, stubs/com/pelviro/PdfEngine). */
@RunWith(RobolectricTestRunner.class)
public class PDFViewSearchArrowsTest {

    /** Waits until the search's progress dialog closes. */
    private static void settle(PDFViewShowActivity activity) throws Exception {
        // Polls at most 100 times at 20 ms, about 2 s, idling the main looper so results posted by
        // the search thread run. It returns once the dialog is hidden and does not fail if the
        // dialog never closes.
        for (int i = 0; i < 100 && PDFViewShowActivity.getSearchDialog(activity).isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps an arrow of the bar that a found word shows. */
    private static void arrow(PDFViewShowActivity activity, int id) throws Exception {
        // The arrow bar is taken to be the most recently shown popup window; the id chooses next
        // or previous.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        settle(activity);
    }

    /** "ferry" is on pages 1, 3 and 4 of four: next goes 1 -> 3 -> 4, then says it reached the last page; previous goes back to 3. */
    @Test
    public void nextAndPreviousArrowsGoToTheNextAndPreviousHit() throws Exception {
        File book = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "ferry.pdf");
        com.lowagie.text.Document doc = new com.lowagie.text.Document(new com.lowagie.text.Rectangle(600, 800));
        com.lowagie.text.pdf.PdfWriter.getInstance(doc, new FileOutputStream(book));
        doc.open();
        // newPage before each text puts every string on its own page, so the hits are at indexes
        // 0, 2 and 3.
        for (String text : new String[]{"ferry one", "bridge", "ferry three", "ferry four"}) {
            doc.newPage();
            doc.add(new com.lowagie.text.Paragraph(text));
        }
        doc.close();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PDFViewShowActivity.class)
                .putExtra("path", book.getPath()).putExtra("bookId", "ferry")
                .putExtra("pageNum", "1").putExtra("lockpage", "0").putExtra("key", "").putExtra("bookName", "Ferry");
        org.robolectric.android.controller.ActivityController<PDFViewShowActivity> page = Robolectric.buildActivity(PDFViewShowActivity.class, intent).create();
        PDFViewShowActivity activity = page.get();
        // Waits at most 200 × 20 ms, about 4 s, for the book to open on its worker thread.
        for (int i = 0; i < 200 && !PDFViewShowActivity.isDocumentOpen(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PDFViewShowActivity.getJumpEdit(activity).setText("ferry");
        // The search starts at index 0, and page 1 already holds a hit, so the view stays at index
        // 0.
        PDFViewShowActivity.runSearch(activity, 0);
        settle(activity);
        assertEquals(0, PDFViewShowActivity.readerView.getDisplayedViewIndex());

        arrow(activity, R.id.iv_pdfviewsearnext);
        assertEquals(2, PDFViewShowActivity.readerView.getDisplayedViewIndex());
        arrow(activity, R.id.iv_pdfviewsearnext);
        assertEquals(3, PDFViewShowActivity.readerView.getDisplayedViewIndex());
        // The third next starts from the last hit and finds nothing further, so a toast is shown
        // and the index stays 3.
        arrow(activity, R.id.iv_pdfviewsearnext);
        assertEquals("已搜索到最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(3, PDFViewShowActivity.readerView.getDisplayedViewIndex());
        // Previous from index 3 skips index 1, which has no hit, and lands on index 2.
        arrow(activity, R.id.iv_pdfviewsearprev);
        assertEquals(2, PDFViewShowActivity.readerView.getDisplayedViewIndex());
        page.destroy();
    }
}
