/*
 * Exercises the PDF reader activity on a three-page book with an outline written at test time. It
 * covers opening by path, outline and search, notes stored in the note database as XML, the top,
 * bottom, search and drawing popups, leaving the reader, and sending feedback. open writes the
 * book, creates the activity and pumps the main looper until the document reports open. Tests then
 * reach internals through static accessors on PDFViewShowActivity and its static readerView, which
 * they lay out at 1080x1920 before anything is drawn on a page. Work done on worker threads is
 * awaited with bounded loops that sleep and idle the main looper.
 */
package com.zalratec.bookreadpdf.bookreadslideview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zalratec.ycanbookreader.R;

import androidx.test.core.app.ApplicationProvider;

import com.pelviro.PdfEngine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import annotation.AnnotationHelper;
import database.NoteDatabase;

import app.reader.util.NoteInfo;
import app.reader.util.ReaderResultCode;

/** The reader opens a book made here by path over the PDF engine stand-in (stubs/com/pelviro/PdfEngine). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFViewShowActivityTest {

    /** Three 600x800 pages, with the chapters One (page 1) and Two (page 3) in the outline. */
    private static void book(File file) throws Exception {
        // Every page is 600 by 800 units, the size that later hit boxes and note coordinates are
        // checked against.
        com.lowagie.text.Document doc = new com.lowagie.text.Document(new com.lowagie.text.Rectangle(600, 800));
        com.lowagie.text.pdf.PdfWriter.getInstance(doc, new FileOutputStream(file));
        doc.open();
        // Number depth 0 keeps the titles as plain "One" and "Two" in the outline. The chapter
        // after the explicit "Middle" page starts page 3, which is why "Two" is searched for at
        // index 2.
        com.lowagie.text.Chapter one = new com.lowagie.text.Chapter(new com.lowagie.text.Paragraph("One"), 1);
        one.setNumberDepth(0);
        doc.add(one);
        doc.newPage();
        doc.add(new com.lowagie.text.Paragraph("Middle"));
        com.lowagie.text.Chapter two = new com.lowagie.text.Chapter(new com.lowagie.text.Paragraph("Two"), 2);
        two.setNumberDepth(0);
        doc.add(two);
        doc.close();
    }

    private static PDFViewShowActivity open() throws Exception {
        // Each call rewrites the same file in the app's files directory, so every test opens a
        // fresh book.
        File book = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "book.pdf");
        book(book);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PDFViewShowActivity.class)
                .putExtra("path", book.getPath()).putExtra("bookId", "book-1")
                .putExtra("pageNum", "1").putExtra("lockpage", "0").putExtra("key", "").putExtra("bookName", "Book");
        // Only create() is called; the loop below waits for the book to open rather than for
        // resume.
        PDFViewShowActivity activity = Robolectric.buildActivity(PDFViewShowActivity.class, intent).create().get();
        // The resource pack is unpacked and the book opened on worker threads that post back.
        for (int i = 0; i < 200 && !PDFViewShowActivity.isDocumentOpen(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs anything posted by the last step of opening after the flag turned
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void noteAddedBeforeAnyDrawingIsStoredAsXmlAndReadBack() throws Exception {
        PDFViewShowActivity activity = open();
        // The note is drawn on the displayed page, so the reader is laid out first.
        PDFViewShowActivity.readerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Notes are drawn on the displayed page, which has no size until the reader is measured
        // and laid out.
        PDFViewShowActivity.readerView.layout(0, 0, 1080, 1920);
        PointF[][] points = {{new PointF(10, 20), new PointF(300, 40)}};
        // Adds a type "1" note on page "1", with one stroke of two points, an empty third argument
        // and the note text.
        PDFViewShowActivity.callAddBookNote(activity, "1", points, "", "my note");

        List<Map<String, Object>> notes = new NoteDatabase(activity).getNotes("book-1");
        assertEquals(1, notes.size());
        AnnotationHelper xml = new AnnotationHelper();
        // The stored context column is XML. Type, PutText and pageNum all come back as strings.
        xml.parse(notes.get(0).get("context").toString());
        assertEquals("1", xml.getAttribute("Type"));
        assertEquals("my note", xml.getAttribute("PutText"));
        assertEquals("1", notes.get(0).get("pageNum"));
    }

    @Test
    public void opensBookByPathThenLoadsOutlineAndSearches() throws Exception {
        PDFViewShowActivity activity = open();
        assertTrue(PDFViewShowActivity.isDocumentOpen(activity));
        // getCurrentPath reports the bookId extra, not the file path.
        assertEquals("book-1", PDFViewShowActivity.getCurrentPath());

        PDFViewShowActivity.callLoadOutline(activity);
        assertEquals(2, PDFViewShowActivity.getChapterList(activity).size());
        assertEquals(1, PDFViewShowActivity.getSeekBar().getMax());

        // "Two" is on page 3 only: the search goes there and boxes the word on the 600x800 page.
        search(activity, "Two");
        assertEquals(2, PDFViewShowActivity.readerView.getDisplayedViewIndex());
        android.graphics.Rect hit = PDFViewShowActivity.readerView.searchRects.get(0);
        // The box is in page units: it starts and ends inside the 600-unit width and within the
        // top 200 units, where the heading sits.
        assertTrue(hit.left >= 0 && hit.left < hit.right && hit.right < 600 && hit.top >= 0 && hit.top < hit.bottom && hit.bottom < 200);
        search(activity, "word");
        // A word on no page leaves the view where the last search put it, at index 2, and shows
        // the not-found toast.
        assertEquals("未找到关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(2, PDFViewShowActivity.readerView.getDisplayedViewIndex());
    }

    /** Types the word in the search bar and searches from the shown page on; the dialog closes once the engine's pages are searched. */
    private static void search(PDFViewShowActivity activity, String word) throws Exception {
        PDFViewShowActivity.getJumpEdit(activity).setText(word);
        // Searches from index 0; the assertion that follows fails the test if the dialog is still
        // showing after about 2 s.
        PDFViewShowActivity.runSearch(activity, 0);
        for (int i = 0; i < 100 && PDFViewShowActivity.getSearchDialog(activity).isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(PDFViewShowActivity.getSearchDialog(activity).isShowing());
    }

    /** The top bar's search icon opens the search bar and, a moment later, the keyboard on its field. */
    @Test
    public void searchIconOpensTheSearchBarWithItsKeyboard() throws Exception {
        PDFViewShowActivity activity = open();
        // The search icon sits in the top bar popup, not in the activity layout.
        PDFViewShowActivity.getTopBarPopup(activity).getContentView().findViewById(R.id.Iv_bookreadwordseacrh).performClick();
        assertTrue(PDFViewShowActivity.getSearchPopup(activity).isShowing());
        // Sleeping past the timer's delay and then idling lets the keyboard request reach the
        // input method manager.
        Thread.sleep(300); // the keyboard is asked for on a timer thread
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
    }

    /** From the search icon: the field is tapped and typed into and a word found; Back, a touch outside and 取消 close the bars, not the reader. */
    @Test
    public void searchBarAndArrowBarCloseWithoutClosingTheReader() throws Exception {
        // Runs two rounds of search-then-dismiss. Round 0 closes the arrow bar with Back, round 1
        // with an outside touch, and each round must open the arrow bar again. Afterwards 取消 and
        // then Back must each close the search bar while the activity keeps running.
        PDFViewShowActivity activity = open();
        View icon = PDFViewShowActivity.getTopBarPopup(activity).getContentView().findViewById(R.id.Iv_bookreadwordseacrh);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        android.widget.PopupWindow bar = PDFViewShowActivity.getSearchPopup(activity);
        android.widget.PopupWindow arrows = PDFViewShowActivity.getSearchListPopup(activity);
        for (int round = 0; round < 2; round++) {
            icon.performClick();
            android.widget.EditText field = PDFViewShowActivity.getJumpEdit(activity);
            field.performClick();
            // The bar must be focusable once the field is tapped, or the field could not take
            // typed text inside the popup.
            assertTrue(bar.isFocusable());
            field.setText("Two");
            // The keyboard's search action runs the same search that runSearch does, landing on
            // "Two" at index 2.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int i = 0; i < 100 && PDFViewShowActivity.getSearchDialog(activity).isShowing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, PDFViewShowActivity.readerView.getDisplayedViewIndex());
            assertTrue(arrows.isShowing());
            if (round == 0) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            } else {
                long now = android.os.SystemClock.uptimeMillis();
                // An ACTION_OUTSIDE event sent to the popup's root view is how a PopupWindow
                // learns about a touch outside its bounds.
                arrows.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            }
            assertFalse(arrows.isShowing());
        }
        icon.performClick();
        bar.getContentView().findViewById(R.id.tv_searchcancel).performClick();
        assertFalse(bar.isShowing());
        icon.performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(bar.isShowing());
        // Back was used up closing the bar, so the reader itself must not be finishing.
        assertFalse(activity.isFinishing());
    }

    /** Leaving the reader from outside with the book open closes it with the close result. */
    @Test
    public void exitReaderWithTheBookOpenClosesIt() throws Exception {
        PDFViewShowActivity activity = open();
        // exitReader takes no activity, so it acts on the reader that is currently open. The loop
        // waits up to about 2 s for it to finish.
        PDFViewShowActivity.exitReader();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(ReaderResultCode.CLOSE, shadowOf(activity).getResultCode());
        assertEquals("book-1", shadowOf(activity).getResultIntent().getStringExtra("bookid"));
    }

    @Test
    public void openingAPopupHidesTheBarsAndClosingShowsThem() throws Exception {
        PDFViewShowActivity activity = open();
        // Passing true shows the bars, of which the bookmark popup is one.
        activity.OnContextToolBarState(true);
        assertTrue(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
        PDFViewShowActivity.callShowJumpPopup(activity);
        // Opening the jump popup hides the bars. The latest popup is then dismissed, and showing
        // the bars again must bring them back.
        assertFalse(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        activity.OnContextToolBarState(true);
        assertTrue(PDFViewShowActivity.getBookmarkPopup(activity).isShowing());
    }

    private static void touch(int action, float x, float y) {
        // Sends the event straight to the reader view's onTouchEvent with both times 0, bypassing
        // the normal dispatch.
        PDFViewShowActivity.readerView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Returns the Type attribute of every stored note for book-1, in the order getNotes gives
     * them, joined by spaces. One AnnotationHelper is reused and re-parsed for each row.
     */
    private static String noteTypes(PDFViewShowActivity activity) {
        StringBuilder types = new StringBuilder();
        AnnotationHelper xml = new AnnotationHelper();
        for (Map<String, Object> note : new NoteDatabase(activity).getNotes("book-1")) {
            xml.parse(note.get("context").toString());
            types.append(xml.getAttribute("Type")).append(' ');
        }
        return types.toString().trim();
    }

    @Test
    public void pencilInkAndAPickedSignatureImageAreStoredAsNotes() throws Exception {
        PDFViewShowActivity activity = open();
        PDFViewShowActivity.readerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        PDFViewShowActivity.readerView.layout(0, 0, 1080, 1920);
        // Gives the page time to render and post back before the drawing tools are used.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom bar's share entry opens the drawing tools; the pencil draws until its OK.
        PDFViewShowActivity.getBookmarkPopup(activity).getContentView().findViewById(R.id.lly_bookreadmenushare).performClick();
        View tools = PDFViewShowActivity.getDrawingPopup(activity).getContentView();
        tools.findViewById(R.id.lly_drawingpencil).performClick();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 300, 200);
        PDFViewShowActivity.getPencilPopup(activity).getContentView().findViewById(R.id.tv_pencilok).performClick();
        // The single pencil stroke is stored as one note of type 13 once its OK is tapped.
        assertEquals("13", noteTypes(activity));
        // Stored in page units: the first touch (100, 100) over the page's zoom of 1.8.
        assertTrue(new NoteDatabase(activity).getNotes("book-1").get(0).get("context").toString()
                .contains("<Point><X>55.555557</X><Y>55.555557</Y></Point>"));

        // The signature tool: a tap places it, a picked (cropped) image becomes a type 15 note.
        tools.findViewById(R.id.lly_drawingsignature).performClick();
        // A tap with the signature tool opens the photo popup instead of drawing.
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        touch(MotionEvent.ACTION_UP, 400, 400);
        assertTrue(PDFViewShowActivity.getPhotoPopup(activity).isShowing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File image = new File(activity.getCacheDir(), "sign.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 60x20 PNG is enough to serve as the picked image.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Result code -1 is RESULT_OK. Request 2 carries the image's file Uri and request 4
        // arrives with no data, after which a second note of type 15 is stored.
        activity.onActivityResult(2, -1, new Intent().setData(Uri.fromFile(image)));
        activity.onActivityResult(4, -1, new Intent());
        assertEquals("13 15", noteTypes(activity));
    }

    /** Text typed at the page's right edge, where not one character fits, is drawn one character a line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textNoteAtThePageEdgeIsDrawn() throws Exception {
        PDFViewShowActivity activity = open();
        // Lays out twice because the page's layers are added only after the first render.
        for (int i = 0; i < 2; i++) {
            // The page's layers are added once it is rendered, then laid out again.
            PDFViewShowActivity.readerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            PDFViewShowActivity.readerView.layout(0, 0, 1080, 1920);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The page is 600 units wide: the text starts at its right edge.
        PointF[][] points = {{new PointF(600, 40), new PointF(600, 60)}};
        PDFViewShowActivity.callAddBookNote(activity, "16", points, "", "Edge");
        assertEquals("16", noteTypes(activity));
        // Drawn with native graphics onto a real bitmap; the test passes as long as drawing
        // returns without throwing.
        PDFViewShowActivity.readerView.getDisplayedView().draw(new android.graphics.Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void feedbackFromTheMoreMenuGoesToTheEngine() throws Exception {
        PDFViewShowActivity activity = open();
        // feedback is a static list, so it is cleared to keep entries from earlier tests out of
        // the comparison.
        PdfEngine.feedback.clear();
        PDFViewShowActivity.getBookmarkPopup(activity).getContentView().findViewById(R.id.lly_bookreadmenumoremain).performClick();
        PDFViewShowActivity.getMorePopup(activity).getContentView().findViewById(R.id.rlyopinion).performClick();
        assertTrue(PDFViewShowActivity.getOpinionPopup(activity).isShowing());
        // The name is left as the popup shows it: empty, so none is sent.
        PDFViewShowActivity.getOpinionContactEdit(activity).setText("a@b.example");
        PDFViewShowActivity.getOpinionContentEdit(activity).setText("Page 2");
        PDFViewShowActivity.getOpinionPopup(activity).getContentView().findViewById(R.id.tv_opinionok).performClick();
        // Sending happens off the main thread; this waits up to about 2 s for the first entry to
        // be recorded.
        for (int i = 0; i < 100 && PdfEngine.feedback.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The order is name, contact, content; the name is the empty string the popup started
        // with.
        assertEquals(Arrays.asList("", "a@b.example", "Page 2"), PdfEngine.feedback);
    }
}
