package com.renlatix.pdfsignsdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.renlatix.pdfsignsdk.bean.SignVerifyInfo;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.secseal.SecPdfx;
import com.renlatix.secseal.SecPdfx3;
import com.renlatix.secseal.SecSeal;
import com.zalratec.bookreadpdf.bookreadslideview.PDFViewShowActivityTest;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The PDF engine and the SealEdc seal engine are absent: their wrappers skip the .so and their natives answer 0/null. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.pelviro", "com.renlatix.secseal"},
        shadows = {YcanPDFReaderViewTest.ShadowPDFFileLib.class, PDFViewShowActivityTest.ShadowPDFLib.class,
                PdfSignFileActivityTest.NoSealEdc.class, PdfSignFileActivityTest.NoSealEdcX.class, PdfSignFileActivityTest.NoSealEdcX3.class})
public class PdfSignFileActivityTest {

    @Implements(SecSeal.class)
    public static class NoSealEdc {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(SecPdfx.class)
    public static class NoSealEdcX {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(SecPdfx3.class)
    public static class NoSealEdcX3 {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String png(File to) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        try (FileOutputStream file = new FileOutputStream(to)) {
            file.write(out.toByteArray());
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void pdfMadeHereOpensPagesAndWithoutSignaturesFailsVerification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "page.png");
        png(image);
        File pdf = new File(app.getFilesDir(), "made.pdf");
        assertTrue(Utils.ImgToPdf(image.getPath(), pdf.getPath()));

        Intent intent = new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + pdf.getPath() + "\"}");
        PdfSignFileActivity activity = Robolectric.buildActivity(PdfSignFileActivity.class, intent).setup().get();
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        // The file is opened 200 ms after start, on a worker thread that posts back.
        for (int i = 0; i < 200 && reader.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertNotNull(reader.getAdapter());
        assertEquals("Contract", ((TextView) activity.findViewById(id("titleMes"))).getText().toString());
        reader.onPageChanged(1);
        assertEquals(" 2/3 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());

        activity.findViewById(id("verify_btn")).performClick();
        assertTrue(PdfSignFileActivity.getDialog(activity).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void verifyScreenListsEachSignatureWithItsValidity() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SignVerifyInfo info = new SignVerifyInfo();
        info.setName("Seal A");
        info.setPicture(png(new File(app.getCacheDir(), "seal.png")));
        info.setStarttime("1700000000");
        info.setEndtime("0");
        info.setLocaltime("1700000000");
        info.setTimestamp("1700000000");
        info.setSigncert("");
        ArrayList<SignVerifyInfo> list = new ArrayList<>();
        list.add(info);
        Intent intent = new Intent(app, PdfSealVerifyActivity.class).putExtra("pdfSignatureList", list)
                .putExtra("result", "验证通过").putExtra("ts", false);
        PdfSealVerifyActivity activity = Robolectric.buildActivity(PdfSealVerifyActivity.class, intent).setup().get();

        ListView rows = activity.findViewById(id("verify_list"));
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Seal A", ((TextView) row.findViewById(id("sealName_txt"))).getText().toString());
        assertEquals("印章名称", ((TextView) row.findViewById(id("sealName_left"))).getText().toString());
        // An end time of "0" and a timestamp without "ts" show the placeholder.
        assertEquals("------ ------", ((TextView) row.findViewById(id("sealEndTime_txt"))).getText().toString());
        assertEquals("------ ------", ((TextView) row.findViewById(id("timeStamp_txt"))).getText().toString());
    }

    @Test
    public void pinLoginWithoutACertificateStaysOpenAndSaysSo() {
        SignFileLoginActivity activity = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(id("password"))).setText("123456");
        activity.findViewById(id("OK_btn")).performClick();
        assertEquals("证书不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
