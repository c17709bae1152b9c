/*
 * Exercises Document on OFD packages that invoiceOfd writes: OFD.xml, a Document.xml listing the
 * pages, one Content.xml per text and an optional invoice attachment. licensedInit sets the static
 * state that lets Document.open go ahead, while the licence tests set a licence through
 * Dom.setLicense and check the exact IOException message. The tests cover rendering, text search,
 * two documents open together, bookmarks and annotations saved and read back, invoice export and
 * OFDStream refusing a missing file. noCrash is a JUnit rule that turns an uncaught exception on
 * any thread into a test failure.
 */
package com.dorvador.ofdview.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.api.OFDStream;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.OFDAnnotation;
import com.dorvador.ofdview.document.models.OFDRectF;
import com.dorvador.ofdview.document.models.graphic.OFDPath;
import com.dorvador.ofdview.document.models.SearchTextLine;
import com.dorvador.ofdview.models.InvoiceInfo;

import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The OFD document over the engine's stand-in (stubs/com/dorvador/api/OfdEngine), whose Init refuses, as without a licence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentTest {

    /** Behind the licence check: the state a licensed Init leaves. */
    public static void licensedInit() throws ReflectiveOperationException {
        // Clears Dom.LICENSE and sets Document's private static inited flag by reflection; the
        // field name must match Document's.
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
    }

    /**
     * Fails the test when one of its threads dies of an uncaught exception. The app's own handler still gets it: MyApplication's
     * CrashHandler logs it and calls System.exit, which the test run's NoExitListener refuses, so on its own the test would
     * not see it.
     */
    public static TestRule noCrash() {
        // Wraps the test's statement so the handler is swapped in only while the test runs.
        return (base, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // Keeps the handler that was already installed, both to forward crashes to it and
                // to put it back afterwards.
                Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
                // A thread-safe list, because crashing threads can add to it while others run.
                List<Throwable> crashes = new CopyOnWriteArrayList<>();
                Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                    crashes.add(e);
                    if (app != null) app.uncaughtException(t, e);
                });
                try {
                    base.evaluate();
                } finally {
                    // Restores the previous handler even when the test itself fails, then reports
                    // the first crash with that crash as the cause.
                    Thread.setDefaultUncaughtExceptionHandler(app);
                    if (!crashes.isEmpty()) throw new AssertionError("a thread died: " + crashes.get(0), crashes.get(0));
                }
            }
        };
    }

    public static File ofd(Context ctx, String... texts) throws IOException {
        return invoiceOfd(ctx, null, texts);
    }

    /** An OFD package as GB/T 33190 lays it out (a page a text, one TextObject each), with original_invoice.xml attached if given. */
    public static File invoiceOfd(Context ctx, String invoice, String... texts) throws IOException {
        // Every call writes the same made.ofd, so a second call overwrites a file returned earlier
        // unless that file has been moved.
        File file = new File(ctx.getFilesDir(), "made.ofd");
        String ns = " xmlns:ofd=\"http://www.ofdspec.org/2016\"";
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("OFD.xml"));
            zip.write(("<ofd:OFD" + ns + " Version=\"1.0\" DocType=\"OFD\"><ofd:DocBody><ofd:DocInfo><ofd:DocID>d1</ofd:DocID></ofd:DocInfo>"
                    + "<ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>").getBytes(StandardCharsets.UTF_8));
            StringBuilder list = new StringBuilder();
            // Page i gets Page ID i+10, Layer ID i+20 and TextObject ID i+30, all below MaxUnitID
            // 99 for small counts; three texts give pages 10, 11 and 12. Each text sits in a
            // 5-size TextObject whose boundary starts at x 20.
            for (int i = 0; i < texts.length; i++) {
                // BaseLoc is relative to Doc_0, where each page's Content.xml is written.
                list.append("<ofd:Page ID=\"").append(i + 10).append("\" BaseLoc=\"Pages/Page_").append(i).append("/Content.xml\"/>");
                zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_" + i + "/Content.xml"));
                zip.write(("<Page xmlns=\"http://www.ofdspec.org/2016\"><Content><Layer ID=\"" + (i + 20) + "\"><TextObject Size=\"5\" ID=\""
                        + (i + 30) + "\" Font=\"1\" Boundary=\"20 30 100 10\"><TextCode Y=\"5\" X=\"0\">" + texts[i]
                        + "</TextCode></TextObject></Layer></Content></Page>").getBytes(StandardCharsets.UTF_8));
            }
            zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
            // A single PageArea of 0 0 210 297 covers every page, which the render and page-size
            // assertions depend on.
            zip.write(("<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>99</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297"
                    + "</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData><ofd:Pages>" + list + "</ofd:Pages></ofd:Document>").getBytes(StandardCharsets.UTF_8));
            // With an invoice, the attachment goes to Doc_0/Attachs/original_invoice.xml, which
            // isInvoice and getInvoiceInfo read.
            if (invoice != null) {
                zip.putNextEntry(new ZipEntry("Doc_0/Attachs/original_invoice.xml"));
                zip.write(invoice.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    @Test
    public void placeholderLicenceIsRefusedAndAnOpenedFilePagesRendersAndSearches() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = ofd(ctx, "Contract", "Seal here", "Signed");
        // The placeholder licence set here makes open fail with an IOException carrying the
        // invalid-licence message.
        Dom.setLicense(ctx, "LICENSE_ID_PLACEHOLDER", "LICENSE_KEY_PLACEHOLDER", "V4", false);
        try {
            Document.open(file, "OFD");
            fail();
        } catch (IOException e) {
            assertEquals("OFD License is invalid!", e.getMessage());
        }

        // Behind the check: the state a licensed Init leaves.
        licensedInit();
        Document doc = Document.open(file, "OFD");
        assertTrue(doc.isOpen());
        assertEquals(3, doc.getPageCount());
        // The page height comes from the 210 by 297 PhysicalBox.
        assertEquals(297f, doc.getPageInfo(1, 0f).getHeight(), 0f);
        // A 210 px render at scale 1 gives a bitmap 297 px high, and the "#ffffff" background
        // leaves the blank corner white.
        Bitmap page = doc.renderPageBitmap(0, null, 210f, 1f, null, "#ffffff");
        assertEquals(297, page.getHeight());
        assertEquals(Color.WHITE, page.getPixel(5, 5));
        List<SearchTextLine> hits = doc.searchText("Seal");
        assertEquals(1, hits.size());
        assertEquals(1, hits.get(0).getPageIndex());
        assertEquals(40f, hits.get(0).getRect().right, 0f); // "Seal" at the object's x 20, four 5 mm glyphs
        // Lower-case "contract" still finds page 0, so search ignores case.
        assertEquals(0, doc.searchText("contract").get(0).getPageIndex());
    }

    @Test
    public void twoDocumentsOpenedOneAfterTheOtherKeepTheirOwnPagesAndText() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        licensedInit();
        File first = new File(ctx.getFilesDir(), "a.ofd");
        // The rename keeps the first package safe from the next ofd call, which rewrites made.ofd;
        // each document then keeps its own four or one page and its own text.
        assertTrue(ofd(ctx, "Contract", "Seal here", "Signed", "Annex").renameTo(first));
        Document a = Document.open(first, "OFD");
        Document b = Document.open(ofd(ctx, "Receipt"), "OFD");
        assertEquals(4, a.getPageCount());
        assertEquals(3, a.searchText("Annex").get(0).getPageIndex());
        assertEquals(1, b.getPageCount());
        assertTrue(b.searchText("Annex").isEmpty());
    }

    @Test
    public void bookmarksAndNotesAreSavedInTheFormatsPlacesAndReadBackWhenReopened() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        licensedInit();
        Document doc = Document.open(ofd(ctx, "Contract", "Seal here"), "OFD");
        // The bookmark is added on page index 1 and read back after reopening as page 2.
        assertTrue(doc.addBookMark(1, "Seal"));
        OFDAnnotation note = new OFDAnnotation();
        note.setType("Highlight");
        note.setRemark("check");
        note.setBoundary(new OFDRectF(20, 30, 60, 40));
        OFDPath ink = new OFDPath();
        ink.setPathData("M 0 0 L 10 10");
        ink.setBoundary(new OFDRectF(20, 30, 30, 40));
        // The appearance is one path whose data and boundary should come back unchanged after
        // reopening.
        note.setAppearance(new ArrayList<>(Arrays.asList(ink)));
        doc.addAnnotation(1, note);
        File saved = new File(ctx.getFilesDir(), "noted.ofd");
        assertTrue(doc.saveAs(saved.getPath(), "OFD"));
        try (ZipFile zip = new ZipFile(saved)) {
            assertTrue(new String(zip.getInputStream(zip.getEntry("Doc_0/Annotations.xml")).readAllBytes()).contains("Annots/Page_1/Annotation.xml"));
        }

        Document reopened = Document.open(saved, "OFD");
        assertEquals(2, reopened.getBookMarks().get(0).getPage());
        assertTrue(reopened.removeBookMark("Seal"));
        OFDAnnotation back = reopened.getOFDAnnotationByPage(1).get(0);
        assertEquals("check", back.getRemark());
        assertEquals(60f, back.getBoundary().right, 0f);
        assertEquals("M 0 0 L 10 10", ((OFDPath) back.getAppearance().get(0)).getPathData());
        // Nothing was added to page 0, so after reopening it still has no annotations.
        assertEquals(0, reopened.getOFDAnnotationCount(0));
    }

    @Test
    public void licenceOfAnotherAppOrPastItsDateIsRefused() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = ofd(ctx, "x");
        // Two refusals: a licence id naming another app fails the applicationId match, and one
        // carrying this package name with the date 20000101 is expired. Each expected message is
        // compared exactly.
        String[][] cases = {{"ab-other.app", "applicationId " + ctx.getPackageName() + " 匹配失败！"},
                {"ab-" + ctx.getPackageName() + "-20000101", "OFD License授权过期！"}};
        for (String[] c : cases) {
            Dom.setLicense(ctx, c[0], "value", "V4", false);
            try {
                Document.open(file, "OFD");
                fail(c[0]);
            } catch (IOException e) {
                assertEquals(c[1], e.getMessage());
            }
        }
    }

    @Test
    public void invoiceFieldsAreReadAndExportedOneRowEach() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        licensedInit();
        // A package without the invoice attachment is not an invoice.
        assertFalse(Document.open(ofd(ctx, "Letter"), "OFD").isInvoice());

        File file = invoiceOfd(ctx, "<fp:Invoice xmlns:fp=\"http://www.chinatax.gov.cn/tirip/dataspec\"><fp:InvoiceNo>0042</fp:InvoiceNo>"
                + "<fp:Amount>99.50</fp:Amount></fp:Invoice>", "Invoice");
        Document doc = Document.open(file, "OFD");
        assertTrue(doc.isInvoice());
        InvoiceInfo info = doc.getInvoiceInfo();
        assertEquals("0042", info.get("InvoiceNo"));
        File sheet = new File(ctx.getFilesDir(), "export/invoices.xlsx");
        // An empty list exports nothing and returns false.
        assertFalse(Document.exportInvoices(file.getPath(), new ArrayList<>(), sheet.getPath()));
        // Two identical infos give a header row plus two data rows, written as tab-separated text
        // lines; each data row ends with a tab and the header does not.
        assertTrue(Document.exportInvoices(file.getPath(), Arrays.asList(info, info), sheet.getPath()));
        List<String> rows = Files.readAllLines(sheet.toPath());
        assertEquals(Arrays.asList("InvoiceNo\tAmount", "0042\t99.50\t", "0042\t99.50\t"), rows);
    }

    /** A stream on a file that cannot be opened is refused when it is made, not at its first size or read. */
    @Test
    public void streamOnAMissingFileIsRefused() {
        Context ctx = ApplicationProvider.getApplicationContext();
        try {
            // The constructor throws before size() runs, so fail() is reached only if the missing
            // file is accepted.
            new OFDStream(ctx, new File(ctx.getFilesDir(), "missing.ofd").getPath()).size();
            fail();
        } catch (IOException e) {
            // refused
        }
    }
}
