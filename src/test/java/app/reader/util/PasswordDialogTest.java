/*
 * Robolectric test of the PDF reader's password prompt, run on a real password-protected PDF
 * written with the com.lowagie library. waitUntil sleeps and drains the main looper in turns, so
 * that work posted by the reader, such as showing the prompt, gets to run. The test types a wrong
 * password and expects the prompt back, then cancels and checks the activity's result code and
 * extra.
 */
package app.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ycanfunc.R;
import com.zalratec.bookreadpdf.bookreadslideview.PDFViewShowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reader's password prompt (PasswordDialog), opened by PDFViewShowActivity when the engine reports a locked file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordDialogTest {

    /**
     * Up to 200 tries of 20 ms, about 4 s. It returns silently on timeout, so the assertion that
     * follows is what fails.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The prompt hands the typed password to the reader, which opens the file again (a wrong one prompts again); cancelling reports openresult -2. */
    @Test
    public void passwordPromptReopensAndCancelReports() throws Exception {
        File book = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "locked.pdf");
        com.lowagie.text.Document doc = new com.lowagie.text.Document();
        // A user password of "abcd" with 128-bit encryption means the file cannot be opened
        // without a password, so the reader is expected to ask for one.
        com.lowagie.text.pdf.PdfWriter.getInstance(doc, new FileOutputStream(book)).setEncryption("abcd".getBytes(), "owner".getBytes(),
                com.lowagie.text.pdf.PdfWriter.ALLOW_PRINTING, com.lowagie.text.pdf.PdfWriter.STANDARD_ENCRYPTION_128);
        doc.open();
        doc.add(new com.lowagie.text.Paragraph("Locked"));
        doc.close();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PDFViewShowActivity.class)
                .putExtra("path", book.getPath()).putExtra("bookId", "book-2")
                .putExtra("pageNum", "1").putExtra("lockpage", "0").putExtra("key", "").putExtra("bookName", "Locked");
        // Only create() is run, and the test then waits for the prompt to show.
        org.robolectric.android.controller.ActivityController<PDFViewShowActivity> controller = Robolectric.buildActivity(PDFViewShowActivity.class, intent).create();
        PDFViewShowActivity activity = controller.get();
        PasswordDialog dialog = PDFViewShowActivity.getPasswordDialog(activity);
        waitUntil(dialog::isShowing);

        ((EditText) dialog.findViewById(R.id.edit_filepwd)).setText("1234");
        // "1234" does not match "abcd". OK closes the prompt at once, and the reopen that follows
        // is expected to fail and show it again.
        dialog.findViewById(R.id.tv_filepwdok).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(dialog::isShowing);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_filepwdcancel).performClick();
        assertFalse(dialog.isShowing());
        // getIntExtra defaults to 0 here, so a result without openresult fails the second check
        // rather than passing it.
        assertEquals(ReaderResultCode.READER_RESULT, shadowOf(activity).getResultCode());
        assertEquals(-2, shadowOf(activity).getResultIntent().getIntExtra("openresult", 0));
        // The activity is destroyed at the end so that it releases the opened file.
        controller.destroy();
    }
}
