package com.dorvador.ofdview.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.test.core.app.ApplicationProvider;

import com.dorvador.api.JniApi;
import com.dorvador.api.JniDom;
import com.dorvador.api.JniRender;
import com.dorvador.api.OfdApi;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.models.SearchTextLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The OFD engine (the Jni* natives) is absent: a plain stand-in opens the OFD zip, counts its
 * pages, renders them blank (A4), finds text codes and saves a copy. Init refuses, as without a licence.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorvador.api",
        shadows = {DocumentTest.Api.class, DocumentTest.Dom2.class, DocumentTest.Render2.class, DocumentTest.Bitmaps.class})
public class DocumentTest {

    static List<String> pages = new ArrayList<>();
    static String opened;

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
            opened = path;
            try (ZipFile zip = new ZipFile(path)) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    if (entry.getName().matches("Doc_0/Pages/Page_\\d+/Content.xml")) {
                        pages.add(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                    }
                }
            }
            return new Result(true, null, null);
        }

        @Implementation
        protected Result SaveToFile(long ctx, String path, String json) throws IOException {
            Files.copy(Paths.get(opened), Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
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
        Dom.LICENSE = null;
        Field inited = Document.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, true);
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
}
