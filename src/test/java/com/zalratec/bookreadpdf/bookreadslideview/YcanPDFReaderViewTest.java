/*
 * Checks YcanPDFReaderView when the book's path names no file, so the document opens with zero
 * pages. The page-change handler must still get the page passed to onPageChanged, together with
 * the count 0. Two notes are first inserted for the path, then updateNoteLock rewrites their lock
 * column: -1 sets it on every note of the book, and a note id sets it on that note only.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import annotation.AnnotationHelper;
import database.NoteDatabase;

/** The reader over the PDF engine stand-in (stubs/com/pelviro/PdfEngine); the book's file is not there, so it has no pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcanPDFReaderViewTest {

    /**
     * Stores a note whose XML holds only its NoteID, on page "1", with the given lock as a string.
     * updateNoteLock later matches notes by this NoteID.
     */
    private static void note(NoteDatabase db, String book, String noteId, String lock) {
        AnnotationHelper xml = new AnnotationHelper();
        xml.setValue("NoteID", noteId);
        Map<String, Object> row = new HashMap<>();
        row.put("bookId", book);
        row.put("pageNum", "1");
        row.put("context", xml.toXml());
        row.put("lock", lock);
        db.insertNote(row);
    }

    /**
     * Lists the lock values in the order getNotes returns the rows. The assertions rely on that
     * being insertion order.
     */
    private static List<String> locks(NoteDatabase db, String book) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> row : db.getNotes(book)) {
            out.add(row.get("lock").toString());
        }
        return out;
    }

    @Test
    public void openedBookReportsPagesToItsHandlerAndLocksItsNotes() {
        Context ctx = ApplicationProvider.getApplicationContext();
        String book = "/sdcard/book.pdf";
        NoteDatabase db = new NoteDatabase(ctx);
        note(db, book, "7", "0");
        note(db, book, "8", "0");

        YcanPDFReaderView view = new YcanPDFReaderView(ctx);
        final int[] page = {-1, -1};
        // openDocument and setPageChangeHandle return the view, so the handler is in place before
        // bindHandlers is called.
        view.openDocument(book).setPageChangeHandle((p, count) -> {
            page[0] = p;
            page[1] = count;
        }).bindHandlers();
        view.onPageChanged(3);
        assertEquals(3, page[0]);
        assertEquals(0, page[1]);

        // -1 locks both notes, giving ["1","1"]. Then id 8 unlocks only the second note, giving
        // ["1","0"].
        view.updateNoteLock(-1, 1);
        assertEquals(Arrays.asList("1", "1"), locks(db, book));
        view.updateNoteLock(8, 0);
        assertEquals(Arrays.asList("1", "0"), locks(db, book));
    }
}
