package app.reader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.pelviro.PDFLib;
import com.ycanfunc.R;
import com.zalratec.bookreadpdf.bookreadslideview.PDFViewShowActivity;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderViewTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The reader's password prompt (PasswordDialog), opened by PDFViewShowActivity when the engine reports a locked file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        shadows = {YcanPDFReaderViewTest.ShadowPDFFileLib.class, PasswordDialogTest.ShadowLockedPDFLib.class},
        instrumentedPackages = "com.pelviro")
public class PasswordDialogTest {
    static final List<String> opens = new CopyOnWriteArrayList<>();

    /** A locked three-page document: every open answers -2 (file has a password). */
    @Implements(PDFLib.class)
    public static class ShadowLockedPDFLib {
        @Implementation
        protected long GetPDFDoc(long handle) {
            return 1;
        }

        @Implementation
        protected long openFile(long handle, String path, String password) {
            opens.add(String.valueOf(password));
            return -2;
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The prompt hands the typed password to the reader, which opens the file again; cancelling the next prompt reports openresult -2. */
    @Test
    public void passwordPromptReopensAndCancelReports() throws Exception {
        opens.clear();
        File book = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "locked.pdf");
        new FileOutputStream(book).close();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PDFViewShowActivity.class)
                .putExtra("path", book.getPath()).putExtra("bookId", "book-2")
                .putExtra("pageNum", "1").putExtra("lockpage", "0").putExtra("key", "").putExtra("bookName", "Locked");
        org.robolectric.android.controller.ActivityController<PDFViewShowActivity> controller = Robolectric.buildActivity(PDFViewShowActivity.class, intent).create();
        PDFViewShowActivity activity = controller.get();
        PasswordDialog dialog = PDFViewShowActivity.getPasswordDialog(activity);
        waitUntil(dialog::isShowing);

        ((EditText) dialog.findViewById(R.id.edit_filepwd)).setText("1234");
        dialog.findViewById(R.id.tv_filepwdok).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> opens.size() == 2 && dialog.isShowing());
        assertEquals("1234", opens.get(1));

        dialog.findViewById(R.id.tv_filepwdcancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ReaderResultCode.READER_RESULT, shadowOf(activity).getResultCode());
        assertEquals(-2, shadowOf(activity).getResultIntent().getIntExtra("openresult", 0));
        controller.destroy();
    }
}
