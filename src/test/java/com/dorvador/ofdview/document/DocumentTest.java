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

import com.dorvador.api.ExportInvoice;
import com.dorvador.api.JniAnnot;
import com.dorvador.api.JniApi;
import com.dorvador.api.JniDom;
import com.dorvador.api.JniRender;
import com.dorvador.api.OfdApi;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.SearchTextLine;
import com.dorvador.ofdview.models.InvoiceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The OFD engine (the Jni* natives) is absent: a plain stand-in opens the OFD zip, counts its
 * pages, renders them blank (A4), finds text codes and saves a copy with the document's signatures in
 * Doc_0/Signs (Signatures.xml, each Sign_N/Signature.xml and SignedValue.dat). Init refuses, as without a licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class})
public class DocumentTest {

    public static List<String> pages = new ArrayList<>();
    static String opened;
    /** The open document's signatures: what each one signed (its SignedInfo) and its value, as the seal plugin made them. */
    public static final List<String> signedInfos = new ArrayList<>();
    public static final List<byte[]> signedValues = new ArrayList<>();
    /** The open document's bookmarks, and its annotations by 1-based page (watermarks are annotations). */
    static final List<JsonObject> bookmarks = new ArrayList<>();
    static final Map<Integer, List<JsonObject>> annots = new HashMap<>();
    static long nextId;
    static final List<String> resources = new ArrayList<>();

    @Implements(JniApi.class)
    public static class Api {
        @Implementation
        protected static Result Init(String json) {
            return new Result(false, null, "licence refused");
        }

        @Implementation
        protected long CreateApiContext() {
            return 1;
        }

        @Implementation
        protected Result OpenFile(long ctx, String path, String json) throws IOException {
            pages.clear();
            bookmarks.clear();
            annots.clear();
            signedInfos.clear();
            signedValues.clear();
            opened = path;
            try (ZipFile zip = new ZipFile(path)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    if (entry.getName().matches("Doc_0/Pages/Page_\\d+/Content.xml")) {
                        pages.add(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
                ZipEntry list = zip.getEntry("Doc_0/Signs/Signatures.xml");
                Matcher m = Pattern.compile("BaseLoc=\"(Sign_\\d+/)Signature.xml\"").matcher(list == null ? ""
                        : new String(zip.getInputStream(list).readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    String sign = new String(zip.getInputStream(zip.getEntry("Doc_0/Signs/" + m.group(1) + "Signature.xml"))
                            .readAllBytes(), StandardCharsets.UTF_8);
                    signedInfos.add(sign.replaceAll("(?s).*<!\\[CDATA\\[(.*)]]>.*", "$1"));
                    signedValues.add(zip.getInputStream(zip.getEntry("Doc_0/Signs/" + m.group(1) + "SignedValue.dat")).readAllBytes());
                }
            }
            return new Result(true, null, null);
        }

        /** The opened file's entries, its old signatures replaced by the document's. */
        @Implementation
        protected Result SaveToFile(long ctx, String path, String json) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipFile in = new ZipFile(opened); ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    if (!e.getName().startsWith("Doc_0/Signs/")) {
                        out.putNextEntry(new ZipEntry(e.getName()));
                        out.write(in.getInputStream(e).readAllBytes());
                    }
                }
                StringBuilder list = new StringBuilder("<ofd:Signatures>");
                for (int i = 0; i < signedInfos.size(); i++) {
                    list.append("<ofd:Signature ID=\"").append(i + 1).append("\" BaseLoc=\"Sign_").append(i).append("/Signature.xml\"/>");
                    out.putNextEntry(new ZipEntry("Doc_0/Signs/Sign_" + i + "/Signature.xml"));
                    out.write(("<ofd:Signature><ofd:SignedInfo><![CDATA[" + signedInfos.get(i) + "]]></ofd:SignedInfo>"
                            + "<ofd:SignedValue>SignedValue.dat</ofd:SignedValue></ofd:Signature>").getBytes(StandardCharsets.UTF_8));
                    out.putNextEntry(new ZipEntry("Doc_0/Signs/Sign_" + i + "/SignedValue.dat"));
                    out.write(signedValues.get(i));
                }
                out.putNextEntry(new ZipEntry("Doc_0/Signs/Signatures.xml"));
                out.write((list + "</ofd:Signatures>").getBytes(StandardCharsets.UTF_8));
            }
            Files.write(Paths.get(path), bytes.toByteArray());
            return new Result(true, null, null);
        }
    }

    @Implements(JniDom.class)
    public static class Dom2 {
        @Implementation
        protected int GetPageCount(long ctx) {
            return pages.size();
        }

        @Implementation
        protected Result GetPageInfo(long ctx, int page, String json) {
            return new Result(true, "{\"Width\":210,\"Height\":297,\"ContentBox\":[0,0,210,297]}", null);
        }

        @Implementation
        protected Result SearchText(long ctx, String json) {
            String word = json.replaceAll(".*\"SearchText\":\"([^\"]*)\".*", "$1");
            StringBuilder hits = new StringBuilder();
            for (int i = 0; i < pages.size(); i++) {
                Matcher m = Pattern.compile("Boundary=\"([^\"]*)\"><ofd:TextCode>[^<]*" + word).matcher(pages.get(i));
                while (m.find()) {
                    hits.append(hits.length() == 0 ? "" : ",").append("{\"PageIndex\":").append(i)
                            .append(",\"Rect\":[").append(m.group(1).replace(' ', ',')).append("]}");
                }
            }
            return new Result(true, "{\"SearchList\":[" + hits + "]}", null);
        }

        @Implementation
        protected Result AddBookmark(long ctx, String json) {
            for (JsonElement b : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("Bookmarks")) {
                bookmarks.add(b.getAsJsonObject());
            }
            return new Result(true, null, null);
        }

        @Implementation
        protected Result GetBookmark(long ctx, String json) {
            return new Result(true, "{\"Bookmarks\":" + new Gson().toJson(bookmarks) + "}", null);
        }

        @Implementation
        protected Result RemoveBookmark(long ctx, String json) {
            JsonArray names = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("Names");
            return new Result(bookmarks.removeIf(b -> names.contains(b.get("Name"))), null, null);
        }

        @Implementation
        protected Result AddResource(long ctx, String json) {
            resources.add(JsonParser.parseString(json).getAsJsonObject().get("FilePath").getAsString());
            return new Result(true, resources.size(), null);
        }

        @Implementation
        protected Result GetAttachmentInfo(long ctx, String json) throws IOException {
            JsonArray list = new JsonArray();
            try (ZipFile zip = new ZipFile(opened)) {
                zip.stream().filter(e -> e.getName().startsWith("Doc_0/Attachs/")).forEach(e -> {
                    JsonObject a = new JsonObject();
                    a.addProperty("FileLoc", e.getName().substring(14));
                    list.add(a);
                });
            }
            return new Result(true, "{\"Attachments\":" + list + "}", null);
        }
    }

    @Implements(JniAnnot.class)
    public static class Annots {
        @Implementation
        protected long InsertAnnot(long ctx, int page, int index, String json) {
            JsonObject a = JsonParser.parseString(json).getAsJsonObject();
            a.addProperty("Id", ++nextId);
            annots.computeIfAbsent(page, p -> new ArrayList<>()).add(a);
            return nextId;
        }

        @Implementation
        protected int GetAnnotCount(long ctx, int page) {
            return annots.getOrDefault(page, new ArrayList<>()).size();
        }

        @Implementation
        protected Result GetAnnot(long ctx, int page, int index) {
            return new Result(true, annots.get(page).get(index - 1).toString(), null);
        }

        @Implementation
        protected Result GetAnnotByID(long ctx, int page, long id) {
            for (JsonObject a : annots.getOrDefault(page, new ArrayList<>())) {
                if (a.get("Id").getAsLong() == id) {
                    return new Result(true, a.toString(), null);
                }
            }
            return new Result(false, null, "no annotation " + id);
        }

        @Implementation
        protected void RemoveAnnotByID(long ctx, int page, long id) {
            annots.get(page).removeIf(a -> a.get("Id").getAsLong() == id);
        }

        /** A watermark becomes a Watermark annotation on each page of its range ("1-3,5"). */
        @Implementation
        protected Result AddWatermark(long ctx, String json) {
            JsonObject in = JsonParser.parseString(json).getAsJsonObject();
            for (String part : in.get("Range").getAsString().split(",")) {
                String[] ends = part.split("-");
                for (int p = Integer.parseInt(ends[0]); p <= Integer.parseInt(ends[ends.length - 1]); p++) {
                    JsonObject a = new JsonObject();
                    a.addProperty("Type", "Watermark");
                    a.addProperty("Remark", in.getAsJsonObject("Watermark").get("Text").getAsString());
                    InsertAnnot(ctx, p, -1, a.toString());
                }
            }
            return new Result(true, null, null);
        }
    }

    /** The engine's invoice spreadsheet: one header line and one line a row, tab-separated. */
    @Implements(ExportInvoice.class)
    public static class Invoices {
        static final Map<Long, List<JsonObject>> books = new HashMap<>();
        static final Map<Long, String> outs = new HashMap<>();

        @Implementation
        protected static long invoice2xlsxInit(String inputPath, String outPath) {
            long id = books.size() + 1;
            books.put(id, new ArrayList<>());
            outs.put(id, outPath);
            return id;
        }

        @Implementation
        protected static Result invoice2xlsxAddData(long id, String json) {
            books.get(id).add(JsonParser.parseString(json).getAsJsonObject());
            return new Result(true, null, null);
        }

        @Implementation
        protected static Result invoice2xlsxDone(long id) throws IOException {
            StringBuilder out = new StringBuilder(String.join("\t", books.get(id).get(0).keySet()));
            for (JsonObject row : books.get(id)) {
                out.append('\n');
                row.entrySet().forEach(e -> out.append(e.getValue().getAsString()).append('\t'));
            }
            Files.write(Paths.get(outs.get(id)), out.toString().getBytes(StandardCharsets.UTF_8));
            return new Result(true, null, null);
        }
    }

    @Implements(JniRender.class)
    public static class Render2 {
        @Implementation
        protected Result RenderPage(long ctx, String json) {
            return new Result(true, 1L, null);
        }
    }

    @Implements(OfdApi.class)
    public static class Bitmaps {
        @Implementation
        protected int GetBitmapWidth(long bitmap) {
            return 210;
        }

        @Implementation
        protected int GetBitmapHeight(long bitmap) {
            return 297;
        }

        @Implementation
        protected Result GetBitmapBuffer(long bitmap) {
            byte[] white = new byte[210 * 297 * 4];
            Arrays.fill(white, (byte) 0xFF);
            return new Result(true, white, null);
        }

        /** The invoice fields are the elements of the attached original_invoice.xml. */
        @Implementation
        protected Result GetInvoiceInfo(long ctx, int index) throws IOException {
            JsonObject fields = new JsonObject();
            try (ZipFile zip = new ZipFile(opened)) {
                Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(new String(zip.getInputStream(
                        zip.getEntry("Doc_0/Attachs/original_invoice.xml")).readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    fields.addProperty(m.group(1), m.group(2));
                }
            }
            return new Result(true, "{\"Invoice\":" + fields + "}", null);
        }
    }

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
    @Config(shadows = Invoices.class)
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
