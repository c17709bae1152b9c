// Stand-in for the PDF engine libcom_pelviro_PDFLib (PDFLib natives, PDFFileLib's library load): a Robolectric shadow over OpenPDF, registered for every run in robolectric.properties.
package com.pelviro;

import android.content.Context;

import app.reader.util.NoteInfo;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.exceptions.BadPasswordException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignature;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.parser.FinalText;
import com.lowagie.text.pdf.parser.ParsedText;
import com.lowagie.text.pdf.parser.ParsedTextImpl;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.TextAssembler;
import com.lowagie.text.pdf.parser.Vector;
import com.lowagie.text.pdf.parser.Word;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The engine's documents are PDF files read with OpenPDF: an opened file has its own page count, page sizes (points)
 * and outline. A signature is a real PDF signature field added as an incremental update (IncUpdateCreateHandler,
 * IncUpdateAddSig, IncUpdateCommit, mergeIncUpdate): its /Contents is a reserved hole, its digest (SHA-256 or SM3) covers
 * the file's /ByteRange, ParseSetSigValue writes the value into the hole, and the parse calls read them back from the
 * file. The seal head (IncUpdateAddSig's extension value) is kept in the signature dictionary. No public data area is
 * kept (ParseGetPublicValue answers none, reserving one does nothing). Nothing is rendered
 * (displayPatch leaves the bitmap as it is); a page's characters and their boxes come from its content (GetCharArr), and
 * libRegister, the licence check, refuses.
 */
@Implements(PDFLib.class)
public class PdfEngine {
    /**
     * Backs every shadowed call with one static map from handle numbers to Doc, Update and Parse
     * objects, numbered from 1 and never reused, so a handle of one kind given to a call expecting
     * another is refused or treated as empty. A signing run goes IncUpdateCreateHandler,
     * IncUpdateAddSig for each seal, IncUpdateCommit, then mergeIncUpdate; ParseSetSigValue can
     * only fill a hole that a committed file already holds, reached through a parse handle opened
     * on that file.
     */
    private static final PdfName HASH = new PdfName("KTHash");
    private static final PdfName EXT = new PdfName("KTExt");
    private static final Map<Long, Object> handles = new HashMap<>();
    private static long next = 1;
    /** What the feedback service was sent (title, contact, body, each call). */
    public static final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    static class Doc {
        String path;
        byte[] password;
        float[][] sizes;
        List<NoteInfo> outline;
    }

    static class Update {
        String in, out;
        final List<Object[]> sigs = new ArrayList<>();
    }

    private static synchronized long put(Object o) {
        handles.put(next, o);
        return next++;
    }

    private static synchronized Object get(long handle) {
        return handles.get(handle);
    }

    private static void result(PDFCoreData data, String field, int value) {
        if (data == null) return;
        try {
            Field f = PDFCoreData.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setInt(data, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected String libRegister(Context context, String id, String pkg, String md5, String device, String code) {
        return "licence refused";
    }

    @Implementation
    protected long newHandle(long n) {
        return put(new Doc());
    }

    /** 0, -2 for a file whose password this is not, -1 for a file that is no PDF. */
    @Implementation
    protected long openFile(long handle, String path, String password) {
        Object doc = get(handle);
        if (!(doc instanceof Doc)) return -1;
        PdfReader reader = null;
        try {
            reader = new PdfReader(path, password == null || password.isEmpty() ? null : password.getBytes(StandardCharsets.UTF_8));
            Doc d = (Doc) doc;
            d.sizes = new float[reader.getNumberOfPages()][];
            for (int i = 0; i < d.sizes.length; i++) {
                Rectangle r = reader.getPageSizeWithRotation(i + 1);
                d.sizes[i] = new float[]{r.getWidth(), r.getHeight()};
            }
            d.outline = new ArrayList<>();
            List<Map<String, Object>> marks = SimpleBookmark.getBookmarkList(reader);
            outline(marks, 0, d.outline);
            d.path = path;
            d.password = password == null || password.isEmpty() ? null : password.getBytes(StandardCharsets.UTF_8);
            return 0;
        } catch (BadPasswordException e) {
            return -2;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (reader != null) reader.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static void outline(List<Map<String, Object>> marks, int level, List<NoteInfo> out) {
        if (marks == null) return;
        for (Map<String, Object> m : marks) {
            String page = String.valueOf(m.get("Page"));
            out.add(new NoteInfo(page.matches("\\d+.*") ? Integer.parseInt(page.split(" ")[0]) : 0, out.size(), level, false, false, 0,
                    String.valueOf(m.get("Title"))));
            outline((List<Map<String, Object>>) m.get("Kids"), level + 1, out);
        }
    }

    private static Doc doc(long handle) {
        Object d = get(handle);
        return d instanceof Doc && ((Doc) d).path != null ? (Doc) d : null;
    }

    @Implementation
    protected long GetPDFDoc(long handle) {
        return doc(handle) == null ? 0 : handle;
    }

    @Implementation
    protected long closeFile(long handle) {
        Doc d = doc(handle);
        if (d != null) d.path = null;
        return 0;
    }

    @Implementation
    protected void freeHandle(long handle) {
        synchronized (PdfEngine.class) {
            handles.remove(handle);
        }
    }

    @Implementation
    protected long getMaxPage(long handle) {
        Doc d = doc(handle);
        return d == null ? 0 : d.sizes.length;
    }

    /** Pages count from 1; 0 is taken as the first. */
    private static float[] size(long handle, int page) {
        Doc d = doc(handle);
        if (d == null || page > d.sizes.length) return new float[2];
        return d.sizes[Math.max(page, 1) - 1];
    }

    @Implementation
    protected long getOriPageWidth(long handle, int page) {
        return (long) size(handle, page)[0];
    }

    @Implementation
    protected long getOriPageHeight(long handle, int page) {
        return (long) size(handle, page)[1];
    }

    @Implementation
    protected ArrayList<NoteInfo> getOutlineItemlist(long handle) {
        Doc d = doc(handle);
        return d == null ? new ArrayList<>() : new ArrayList<>(d.outline);
    }

    /**
     * The characters the page's content shows, in content order, each with its box in page points from the page's top
     * left (as the page's search boxes are drawn); a space between two words is an entry " ". Pages count from 1.
     */
    @Implementation
    protected ArrayList<PDFText> GetCharArr(long handle, long page) {
        ArrayList<PDFText> out = new ArrayList<>();
        Doc d = doc(handle);
        if (d == null || page < 1 || page > d.sizes.length) return out;
        PdfReader reader = null;
        try {
            reader = new PdfReader(d.path, d.password);
            new PdfTextExtractor(reader, new Chars(reader.getCropBox((int) page), out)).getTextFromPage((int) page);
        } catch (IOException | RuntimeException e) {
            // what was read before an unreadable part stays
        } finally {
            if (reader != null) reader.close();
        }
        return out;
    }

    /** Takes each shown string's words (OpenPDF's parser places them in user space) and spreads each word's box over its characters. */
    static final class Chars implements TextAssembler {
        private final Rectangle box;
        private final List<PDFText> out;

        Chars(Rectangle box, List<PDFText> out) {
            this.box = box;
            this.out = out;
        }

        @Override
        public void process(ParsedText text, String context) {
            for (Word w : text.getAsPartialWords()) {
                String word = w.getText().trim();
                if (word.isEmpty()) continue;
                Vector a = w.getStartPoint(), b = w.getEndPoint();
                float up = Math.abs(w.getAscent()), down = Math.abs(w.getDescent());
                float x0 = a.get(0) - box.getLeft(), dx = b.get(0) - a.get(0);
                float y0 = a.get(1), dy = b.get(1) - a.get(1);
                if (!out.isEmpty() && w.getText().length() > word.length()) {
                    float space = w.getSingleSpaceWidth();
                    out.add(new PDFText(" ", x0 - space, box.getTop() - y0 - up, x0, box.getTop() - y0 + down));
                }
                int n = word.length();
                for (int i = 0; i < n; i++) {
                    float y = y0 + dy * (i + 0.5f) / n;
                    out.add(new PDFText(word.substring(i, i + 1), x0 + dx * i / n, box.getTop() - y - up, x0 + dx * (i + 1) / n,
                            box.getTop() - y + down));
                }
            }
        }

        @Override
        public void process(Word word, String context) {
        }

        @Override
        public void process(FinalText text, String context) {
        }

        @Override
        public void renderText(FinalText text) {
        }

        @Override
        public void renderText(ParsedTextImpl text) {
        }

        @Override
        public FinalText endParsingContext(String context) {
            return null;
        }

        @Override
        public String getWordId() {
            return "";
        }

        @Override
        public void setPage(int page) {
        }

        @Override
        public void reset() {
        }
    }

    @Implementation
    protected String OpinionFeedback(Context context, String id, String pkg, String title, String contact, String body) {
        feedback.add(title);
        feedback.add(contact);
        feedback.add(body);
        return "";
    }

    // ---- incremental updates ----

    @Implementation
    protected long IncUpdateCreateHandler(long handle, String in, byte[] key, int keyLength, String out, PDFCoreData data) {
        Update u = new Update();
        u.in = in;
        u.out = out;
        result(data, "handleRes", new File(in).isFile() ? 0 : -1);
        return put(u);
    }

    @Implementation
    protected long IncUpdateReleaseHandler(long handle, long update) {
        freeHandle(update);
        return 0;
    }

    @Implementation
    protected long IncUpdateAddPublicValue(long handle, long update, int size) {
        return get(update) instanceof Update ? 0 : -6;
    }

    /** Keeps the signature to add; its number (objNum) is its 1-based place among the file's signatures. */
    @Implementation
    protected long IncUpdateAddSig(long handle, long update, int[] pages, int pageCount, int type, float left, float top, float width,
            float height, byte[] rgb, byte[] alpha, long imageWidth, long imageHeight, float zoom, int hash, int reserved, byte[] head,
            int headLength, PDFCoreData data) {
        Object u = get(update);
        if (!(u instanceof Update) || pages == null || pageCount < 1) return -6;
        Update up = (Update) u;
        up.sigs.add(new Object[]{pages[0], new float[]{left, top, width, height}, rgb, alpha, new long[]{imageWidth, imageHeight},
                hash, reserved, head == null ? new byte[0] : java.util.Arrays.copyOf(head, headLength)});
        try {
            result(data, "objNum", signatures(up.in).size() + up.sigs.size());
        } catch (IOException e) {
            return -1;
        }
        result(data, "objGen", 0);
        return 0;
    }

    /** Writes the input with the kept signatures, one incremental update each, to the update's output. */
    @Implementation
    protected long IncUpdateCommit(long handle, long update) {
        Object u = get(update);
        if (!(u instanceof Update)) return -6;
        Update up = (Update) u;
        try {
            File out = new File(up.out);
            Files.copy(new File(up.in).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            for (Object[] s : up.sigs) {
                byte[] before = Files.readAllBytes(out.toPath());
                try (FileOutputStream to = new FileOutputStream(out)) {
                    sign(before, to, s);
                }
            }
            up.sigs.clear();
            return 0;
        } catch (Exception e) {
            return -4;
        }
    }

    private static void sign(byte[] in, FileOutputStream to, Object[] s) throws Exception {
        PdfReader reader = new PdfReader(in);
        int page = (Integer) s[0];
        if (page < 1 || page > reader.getNumberOfPages()) throw new IOException("page " + page);
        float[] r = (float[]) s[1];
        float pageHeight = reader.getPageSizeWithRotation(page).getHeight();
        PdfStamper stamper = PdfStamper.createSignature(reader, to, '\0', null, true);
        PdfSignatureAppearance look = stamper.getSignatureAppearance();
        look.setVisibleSignature(new Rectangle(r[0], pageHeight - r[1] - r[3], r[0] + r[2], pageHeight - r[1]), page, null);
        look.setLayer2Text("");
        long[] wh = (long[]) s[4];
        if (wh[0] > 0 && wh[1] > 0) {
            Image image = Image.getInstance((int) wh[0], (int) wh[1], 3, 8, (byte[]) s[2]);
            Image mask = Image.getInstance((int) wh[0], (int) wh[1], 1, 8, (byte[]) s[3]);
            mask.makeMask();
            image.setImageMask(mask);
            look.setImage(image);
        }
        PdfSignature dic = new PdfSignature(new PdfName("KT.Seal"), new PdfName("KT.SES"));
        dic.setDate(new PdfDate());
        dic.put(HASH, new PdfNumber((Integer) s[5]));
        dic.put(EXT, new PdfString((byte[]) s[7]).setHexWriting(true));
        look.setCryptoDictionary(dic);
        int reserved = Math.max((Integer) s[6], 64);
        HashMap<PdfName, Integer> holes = new HashMap<>();
        holes.put(PdfName.CONTENTS, reserved * 2 + 2);
        look.preClose(holes);
        PdfDictionary contents = new PdfDictionary();
        contents.put(PdfName.CONTENTS, new PdfString(new byte[reserved]).setHexWriting(true));
        look.close(contents);
    }

    /** The update's output replaces its input. */
    @Implementation
    protected long mergeIncUpdate(long handle, String in, String out) {
        try {
            Files.move(new File(out).toPath(), new File(in).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -4;
        }
    }

    // ---- parsing ----

    static class Parse {
        String path;
    }

    private static long parse(String path, PDFCoreData data) {
        int res;
        try {
            new PdfReader(path).close();
            res = 0;
        } catch (BadPasswordException e) {
            res = -2;
        } catch (IOException | RuntimeException e) {
            res = -1;
        }
        result(data, "handleRes", res);
        Parse p = new Parse();
        p.path = path;
        return res == 0 ? put(p) : 0;
    }

    @Implementation
    protected long ParseCreateHandler(long handle, String path, byte[] key, int keyLength, PDFCoreData data) {
        return parse(path, data);
    }

    @Implementation
    protected long ParseCreateHandler2(long handle, long doc, PDFCoreData data) {
        Doc d = doc(doc);
        if (d == null) {
            result(data, "handleRes", -1);
            return 0;
        }
        return parse(d.path, data);
    }

    @Implementation
    protected long ParseReleaseHandler(long handle, long parse) {
        freeHandle(parse);
        return 0;
    }

    private static String path(long parse) {
        Object p = get(parse);
        return p instanceof Parse ? ((Parse) p).path : null;
    }

    /** The file's signature dictionaries, in signing order. */
    private static List<PdfDictionary> signatures(String path) throws IOException {
        List<PdfDictionary> out = new ArrayList<>();
        PdfReader reader = new PdfReader(path);
        try {
            AcroFields fields = reader.getAcroFields();
            for (String name : fields.getSignedFieldNames()) {
                out.add(fields.getSignatureDictionary(name));
            }
            out.sort((a, b) -> Long.compare(ranges(a)[2] + ranges(a)[3], ranges(b)[2] + ranges(b)[3]));
        } finally {
            reader.close();
        }
        return out;
    }

    private static PdfDictionary signature(long parse, int index) {
        try {
            String path = path(parse);
            List<PdfDictionary> all = path == null ? Collections.emptyList() : signatures(path);
            return index < 1 || index > all.size() ? null : all.get(index - 1);
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected long ParseGetSigCount(long handle, long parse) {
        try {
            String path = path(parse);
            return path == null ? -6 : signatures(path).size();
        } catch (IOException e) {
            return -1;
        }
    }

    @Implementation
    protected long ParseGetSigIndex(long handle, long parse, int objNum, int objGen) {
        long count = ParseGetSigCount(handle, parse);
        return objNum >= 1 && objNum <= count ? objNum : 0;
    }

    @Implementation
    protected byte[] ParseGetPublicValue(long handle, long parse, long size, PDFCoreData data) {
        result(data, "handleRes", 0);
        return null;
    }

    private static byte[] answer(byte[] value, PDFCoreData data) {
        result(data, "handleRes", value == null ? -10 : value.length);
        return value;
    }

    private static byte[] digest(byte[] bytes, int hash, long[] ranges) throws Exception {
        MessageDigest md = hash == 1 ? MessageDigest.getInstance("SM3", new BouncyCastleProvider()) : MessageDigest.getInstance("SHA-256");
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            md.update(bytes, (int) ranges[i], (int) ranges[i + 1]);
        }
        return md.digest();
    }

    private static long[] ranges(PdfDictionary sig) {
        PdfArray a = sig.getAsArray(PdfName.BYTERANGE);
        long[] r = new long[a.size()];
        for (int i = 0; i < r.length; i++) r[i] = a.getAsNumber(i).intValue();
        return r;
    }

    /** The file's digest (hash 0: SHA-256, 1: SM3). */
    @Implementation
    protected byte[] ParseGetSrcDigest(long handle, long parse, int hash, PDFCoreData data) {
        try {
            byte[] file = Files.readAllBytes(new File(path(parse)).toPath());
            return answer(digest(file, hash, new long[]{0, file.length}), data);
        } catch (Exception e) {
            return answer(null, data);
        }
    }

    /** The digest of the bytes the signature covers, as the file holds them now. */
    @Implementation
    protected byte[] ParseGetSigDigest(long handle, long parse, int index, long size, PDFCoreData data) {
        PdfDictionary sig = signature(parse, index);
        try {
            PdfNumber hash = sig == null ? null : sig.getAsNumber(HASH);
            return answer(sig == null ? null : digest(Files.readAllBytes(new File(path(parse)).toPath()), hash == null ? 0 : hash.intValue(), ranges(sig)), data);
        } catch (Exception e) {
            return answer(null, data);
        }
    }

    /** The value in the signature's hole, as long as its DER says (none while the hole is empty). */
    @Implementation
    protected byte[] ParseGetSigValue(long handle, long parse, int index, long size, PDFCoreData data) {
        PdfDictionary sig = signature(parse, index);
        byte[] hole = sig == null ? new byte[0] : sig.getAsString(PdfName.CONTENTS).getOriginalBytes();
        if (hole.length < 2 || hole[0] != 0x30) return answer(null, data);
        int len = hole[1] & 0xFF, head = 2;
        if ((len & 0x80) != 0) {
            int n = len & 0x7F;
            len = 0;
            for (int i = 0; i < n; i++) len = (len << 8) | (hole[2 + i] & 0xFF);
            head += n;
        }
        return answer(java.util.Arrays.copyOf(hole, Math.min(hole.length, head + len)), data);
    }

    @Implementation
    protected byte[] ParseGetSigExtValue(long handle, long parse, int index, long size, PDFCoreData data) {
        PdfDictionary sig = signature(parse, index);
        PdfString ext = sig == null ? null : sig.getAsString(EXT);
        return answer(ext == null ? null : ext.getOriginalBytes(), data);
    }

    /** Writes the value into the signature's hole in the file (hex, the rest of the hole stays zero). */
    @Implementation
    protected long ParseSetSigValue(long handle, long parse, int index, byte[] value, int size) {
        PdfDictionary sig = signature(parse, index);
        if (sig == null) return -10;
        long[] r = ranges(sig);
        long holeStart = r[0] + r[1] + 1, holeChars = r[2] - r[0] - r[1] - 2;
        if (size * 2L > holeChars) return -19;
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < size; i++) hex.append(String.format("%02x", value[i]));
        try (RandomAccessFile file = new RandomAccessFile(path(parse), "rw")) {
            file.seek(holeStart);
            file.write(hex.toString().getBytes(StandardCharsets.US_ASCII));
            return 0;
        } catch (IOException e) {
            return -4;
        }
    }

    /** PDFFileLib's class load: the engine's libraries are not there to load. */
    @Implements(PDFFileLib.class)
    public static class FileLib {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }
}
