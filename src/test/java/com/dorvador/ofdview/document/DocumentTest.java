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

import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.SearchTextLine;
import com.dorvador.ofdview.models.InvoiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The OFD document over the engine's stand-in (stubs/com/dorvador/api/OfdEngine), whose Init refuses, as without a licence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentTest {

    /** Behind the licence check: the state a licensed Init leaves. */
    public static void licensedInit() throws ReflectiveOperationException {
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
    }

    public static File ofd(Context ctx, String... texts) throws IOException {
        File file = new File(ctx.getFilesDir(), "made.ofd");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < texts.length; i++) {
                zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_" + i + "/Content.xml"));
                zip.write(("<ofd:Page><ofd:TextObject ID=\"" + (i + 1) + "\" Boundary=\"20 30 40 10\"><ofd:TextCode>"
                        + texts[i] + "</ofd:TextCode></ofd:TextObject></ofd:Page>").getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    @Test
    public void placeholderLicenceIsRefusedAndAnOpenedFilePagesRendersAndSearches() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = ofd(ctx, "Contract", "Seal here", "Signed");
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
        assertEquals(297f, doc.getPageInfo(1, 0f).getHeight(), 0f);
        Bitmap page = doc.renderPageBitmap(0, null, 210f, 1f, null, "#ffffff");
        assertEquals(297, page.getHeight());
        assertEquals(Color.WHITE, page.getPixel(5, 5));
        List<SearchTextLine> hits = doc.searchText("Seal");
        assertEquals(1, hits.size());
        assertEquals(1, hits.get(0).getPageIndex());
        assertEquals(60f, hits.get(0).getRect().right, 0f);
    }

    @Test
    public void licenceOfAnotherAppOrPastItsDateIsRefused() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        File file = ofd(ctx, "x");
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
        assertFalse(Document.open(ofd(ctx, "Letter"), "OFD").isInvoice());

        File file = new File(ctx.getFilesDir(), "invoice.ofd");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("Doc_0/Pages/Page_0/Content.xml"));
            zip.putNextEntry(new ZipEntry("Doc_0/Attachs/original_invoice.xml"));
            zip.write("<Invoice><InvoiceNo>0042</InvoiceNo><Amount>99.50</Amount></Invoice>".getBytes(StandardCharsets.UTF_8));
        }
        Document doc = Document.open(file, "OFD");
        assertTrue(doc.isInvoice());
        InvoiceInfo info = doc.getInvoiceInfo();
        assertEquals("0042", info.get("InvoiceNo"));
        File sheet = new File(ctx.getFilesDir(), "export/invoices.xlsx");
        assertFalse(Document.exportInvoices(file.getPath(), new ArrayList<>(), sheet.getPath()));
        assertTrue(Document.exportInvoices(file.getPath(), Arrays.asList(info, info), sheet.getPath()));
        List<String> rows = Files.readAllLines(sheet.toPath());
        assertEquals(Arrays.asList("InvoiceNo\tAmount", "0042\t99.50\t", "0042\t99.50\t"), rows);
    }
}
