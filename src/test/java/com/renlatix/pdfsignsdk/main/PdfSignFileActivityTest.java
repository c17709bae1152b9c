/*
 * Covers the PDF sign screen from opening to verification: view mode with a page count and a
 * failed verify, signing at two fixed locations, a freely placed seal saved to a path, the double
 * tap that asks for a seal first, the verify list's row layout, and PIN login without a
 * certificate. Helpers build PDFs and PNGs on the fly, open the screen and wait for its
 * asynchronous load, count signed fields with the PDF library, and verify a file through a fresh
 * view-mode screen. The soft token and several Global and basePath fields are static, so tests set
 * them first and dropCert or a finally block resets them.
 */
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

import com.renlatix.auseal.KTAuSeal;
import com.renlatix.pdfsignsdk.bean.SignVerifyInfo;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.zalratec.bookreadpdf.bookreadslideview.YcanPDFReaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The PDF sign screen over the PDF engine and SealEdc stand-ins (stubs/com/pelviro/PdfEngine, stubs/com/renlatix/secseal/SealEdc). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfSignFileActivityTest {

    /** A PDF of 600x800 pages made here, its page text left uncompressed. */
    public static File pdf(File to, int pages) throws Exception {
        // Each page is 600 by 800 points and holds the text Page n.
        com.lowagie.text.Document doc = new com.lowagie.text.Document(new com.lowagie.text.Rectangle(600, 800));
        // Compression level 0 keeps page streams as plain text, which the tamper step relies on to
        // find Page 1 in the raw bytes.
        com.lowagie.text.pdf.PdfWriter.getInstance(doc, new FileOutputStream(to)).setCompressionLevel(0);
        doc.open();
        for (int i = 1; i <= pages; i++) {
            doc.newPage();
            doc.add(new com.lowagie.text.Paragraph("Page " + i));
        }
        doc.close();
        return to;
    }

    /** Alice's certificate under PIN 123456 on the mkey soft token, as the host app leaves it before signing. */
    private static void certified(Application app) throws Exception {
        SignFileLoginActivityTest.applyCert(app);
        // The stored certName is what the verify list later shows as the seal name.
        app.getSharedPreferences("certMessage", 0).edit().putString("certName", "alice").commit();
    }

    private static int signatures(String path) throws Exception {
        // Counts the names of signed signature fields, closing the reader before returning.
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(path);
        int n = reader.getAcroFields().getSignedFieldNames().size();
        reader.close();
        return n;
    }

    /** Opens a copy of the file to view (mode 1) and taps verify: the seal list's screen when its seals verify, else null (a warning shows). */
    private static Intent verify(String path) throws Exception {
        // Verifies a copy so the screen never opens the file under test; REPLACE_EXISTING lets
        // repeated calls reuse viewed.pdf.
        File copy = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "viewed.pdf");
        Files.copy(new File(path).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        PdfSignFileActivity viewer = open(new Intent(ApplicationProvider.getApplicationContext(), PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Deal\",\"filePath\":\"" + copy + "\"}"));
        viewer.findViewById(id("verify_btn")).performClick();
        Intent shown = shadowOf(viewer).getNextStartedActivity();
        // Either the seal list started or the warning dialog shows; an outcome with neither fails
        // here.
        assertTrue(shown != null || PdfSignFileActivity.getDialog(viewer).isShowing());
        return shown;
    }

    private static int id(String name) {
        Application app = ApplicationProvider.getApplicationContext();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String png(File to) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Creates a blank 300x100 ARGB image; PNG is lossless, so the quality argument 100 has no
        // effect.
        Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        try (FileOutputStream file = new FileOutputStream(to)) {
            file.write(out.toByteArray());
        }
        // The same bytes go to the file and, Base64-encoded without line breaks, to the return
        // value used as a picture string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file is opened 200 ms after start, on a worker thread that posts back. */
    private static PdfSignFileActivity open(Intent intent) throws Exception {
        PdfSignFileActivity activity = Robolectric.buildActivity(PdfSignFileActivity.class, intent).setup().get();
        // Polls until the reader view has an adapter, for at most 200 rounds; idleFor advances the
        // main looper clock by 10 ms each round so the delayed open can fire.
        for (int i = 0; i < 200 && PdfSignFileActivity.getPdfView(activity).getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return activity;
    }

    /** The soft token outlives a test: the certificate a test applied is deleted after it. */
    @After
    public void dropCert() {
        MKeyFactory.getMKeyWithPinInstance().setContext(ApplicationProvider.getApplicationContext()).deleteKey();
    }

    @Test
    public void pdfMadeHereOpensPagesAndWithoutSignaturesFailsVerification() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Two pages, so the counter can move to the last one.
        File pdf = pdf(new File(app.getFilesDir(), "made.pdf"), 2);

        Intent intent = new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"1\",\"fileTitle\":\"Contract\",\"filePath\":\"" + pdf.getPath() + "\"}");
        PdfSignFileActivity activity = open(intent);
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        assertNotNull(reader.getAdapter());
        // The title bar shows fileTitle from the request.
        assertEquals("Contract", ((TextView) activity.findViewById(id("titleMes"))).getText().toString());
        // The page index is zero-based: 1 is the second page, shown as 2/2.
        reader.onPageChanged(1);
        assertEquals(" 2/2 ", ((TextView) activity.findViewById(id("pageNoView_text"))).getText().toString());

        activity.findViewById(id("verify_btn")).performClick();
        // An unsigned file verifies to a warning dialog, and no seal list starts.
        assertTrue(PdfSignFileActivity.getDialog(activity).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sealsAtFixedPlacesAreSignedIntoTheFileAndVerifiedWithTheHoldersIdWhileATamperedFileFails() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "seal.png");
        png(image);
        File pdf = pdf(new File(app.getFilesDir(), "deal.pdf"), 2);
        // The picked seal's file (no certificate serial fetched on this path).
        PdfSignFileSDKInstance.basePath = app.getFilesDir().getPath();
        // The 1 in the file name matches the sealId 1 sent back below.
        File seal = new File(PdfSignFileSDKInstance.basePath + "/arch/null/1." + KTAuSeal.ext);
        seal.getParentFile().mkdirs();
        png(seal);
        // Two fixed places are given, fixedShowLocation0 and fixedShowLocation1, as float arrays
        // with multiPoint on, and two signatures are expected; the request is mode 3 with the PIN
        // and a folder as savePath.
        Intent intent = new Intent(app, PdfSignFileActivity.class).putExtra("multiPoint", true).putExtra("fixedShowLocation", 2)
                .putExtra("fixedShowLocation0", new float[]{0, 300, 400}).putExtra("fixedShowLocation1", new float[]{1, 580, 780})
                .putExtra("reqJson", "{\"mode\":\"3\",\"pwd\":\"123456\",\"savePath\":\"" + app.getFilesDir() + "\",\"filePath\":\"" + pdf.getPath() + "\"}");
        // The certificate is applied before the screen opens.
        certified(app);
        PdfSignFileActivity activity = open(intent);

        // The picked seal comes back from PdfSignViewActivity; signing runs on a worker, then the file reopens and is verified.
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "1").putExtra("sealPath", image.getPath()));
        // The seal comes back with request and result code both 11, as the picker returns them;
        // signing then runs off the main thread, so this polls up to 1000 rounds of 10 ms until
        // there are two verify results, one per location.
        for (int i = 0; i < 1000 && PdfSignFileActivity.getVerifyResults(activity).size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Signed fields are counted in the screen's working file rather than under savePath.
        String signed = PdfSignFileActivity.getWorkingFilePath(activity);
        assertEquals(2, signatures(signed));
        activity.findViewById(id("verify_btn")).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        PdfSealVerifyActivity list = Robolectric.buildActivity(PdfSealVerifyActivity.class, shown).setup().get();
        ListView rows = list.findViewById(id("verify_list"));
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("alice", ((TextView) row.findViewById(id("sealName_txt"))).getText().toString());
        // The signer column shows the holder's id number.
        assertEquals("350100199001011234", ((TextView) row.findViewById(id("signer_id"))).getText().toString());

        // A byte of the signed part changed afterwards: the seals no longer verify.
        byte[] bytes = Files.readAllBytes(new File(signed).toPath());
        // ISO-8859-1 maps each byte to one char, so the string index equals the byte offset.
        int at = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).indexOf("Page 1");
        File tampered = new File(app.getFilesDir(), "tampered.pdf");
        // Offset at+5 is the digit of Page 1 (P, a, g, e, space, 1), which becomes 7.
        bytes[at + 5] = '7';
        Files.write(tampered.toPath(), bytes);
        // The untouched file still verifies, so the failure below comes from the one changed byte.
        assertNotNull(verify(signed));
        assertNull(verify(tampered.getPath()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the placed seal's pixels are read when it is signed
    public void freelyPlacedSealIsSignedSavedAndVerified() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "free.png");
        png(image);
        File pdf = pdf(new File(app.getFilesDir(), "free.pdf"), 2);
        PdfSignFileSDKInstance.basePath = app.getFilesDir().getPath();
        // The 2 matches the sealId 2 given below.
        File seal = new File(PdfSignFileSDKInstance.basePath + "/arch/null/2." + KTAuSeal.ext);
        seal.getParentFile().mkdirs();
        png(seal);
        certified(app);
        // savePath is a full file path in a folder the test does not create.
        File saved = new File(app.getFilesDir(), "out/free-signed.pdf");
        PdfSignFileActivity activity = open(new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"2\",\"pwd\":\"123456\",\"savePath\":\"" + saved + "\",\"filePath\":\"" + pdf.getPath() + "\"}"));
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        // The reader gets an exact 1080x1920 size so there is a page centre to place the seal at.
        reader.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        // Sleeps, then drains the main looper, so work posted during layout has run before the
        // seal is placed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The picked seal is placed at the page centre; the confirm button signs it.
        activity.onActivityResult(11, 11, new Intent().putExtra("sealId", "2").putExtra("sealPath", image.getPath()));
        // The confirm layout appears once the seal is placed.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(id("sign_layout1")).getVisibility());
        activity.findViewById(id("signok_btn1")).performClick();
        // Waits up to 1000 rounds for the first verify result from the worker.
        for (int i = 0; i < 1000 && PdfSignFileActivity.getVerifyResults(activity).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Saving writes the signed file to the save path, where it keeps its seal.
        activity.findViewById(id("sign_btn")).performClick();
        // One seal was placed, so the saved file has one signed field.
        assertEquals(1, signatures(saved.getPath()));
        assertNotNull(verify(saved.getPath()));
    }

    @Test
    public void doubleTapWithADefaultImageBeforeAnySealIsChosenOpensSealSelection() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File image = new File(app.getCacheDir(), "default.png");
        png(image);
        File pdf = pdf(new File(app.getFilesDir(), "tap.pdf"), 1);
        certified(app);
        PdfSignFileActivity activity = open(new Intent(app, PdfSignFileActivity.class)
                .putExtra("reqJson", "{\"mode\":\"2\",\"pwd\":\"123456\",\"savePath\":\"" + new File(app.getFilesDir(), "out/tap-signed.pdf") + "\",\"filePath\":\"" + pdf.getPath() + "\"}"));
        YcanPDFReaderView reader = PdfSignFileActivity.getPdfView(activity);
        reader.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        reader.layout(0, 0, 1080, 1920);
        // These Global fields are static; the finally block resets them so later tests are
        // unaffected.
        com.renlatix.pdfsignsdk.utils.Global.DefaultSignPicPath = image.getPath();
        com.renlatix.pdfsignsdk.utils.Global.bDefalut = true;
        try {
            // No seal file has been made for this screen yet, so the seal is picked first.
            activity.OnDbClick(300, 400);
            // A double tap at (300,400) with the default image flag set must start the seal picker
            // rather than place that image.
            assertEquals(PdfSignViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            com.renlatix.pdfsignsdk.utils.Global.bDefalut = false;
            com.renlatix.pdfsignsdk.utils.Global.DefaultSignPicPath = "";
        }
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
        // The list travels as the pdfSignatureList extra, alongside the result text and the ts
        // flag.
        Intent intent = new Intent(app, PdfSealVerifyActivity.class).putExtra("pdfSignatureList", list)
                .putExtra("result", "验证通过").putExtra("ts", false);
        PdfSealVerifyActivity activity = Robolectric.buildActivity(PdfSealVerifyActivity.class, intent).setup().get();

        ListView rows = activity.findViewById(id("verify_list"));
        assertEquals(1, rows.getAdapter().getCount());
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Seal A", ((TextView) row.findViewById(id("sealName_txt"))).getText().toString());
        // The row's left label is fixed text, separate from the name value.
        assertEquals("印章名称", ((TextView) row.findViewById(id("sealName_left"))).getText().toString());
        // An end time of "0" and a timestamp without "ts" show the placeholder.
        assertEquals("------ ------", ((TextView) row.findViewById(id("sealEndTime_txt"))).getText().toString());
        assertEquals("------ ------", ((TextView) row.findViewById(id("timeStamp_txt"))).getText().toString());
    }

    @Test
    public void pinLoginWithoutACertificateStaysOpenAndSaysSo() {
        // No certificate is applied here, and dropCert after each earlier test has removed any.
        SignFileLoginActivity activity = Robolectric.buildActivity(SignFileLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(id("password"))).setText("123456");
        activity.findViewById(id("OK_btn")).performClick();
        // The screen shows the error as a toast and does not finish.
        assertEquals("证书不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
