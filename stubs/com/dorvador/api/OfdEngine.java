// Stand-in for the OFD engine and its OES seal plugin (JniApi, JniDom, JniAnnot, JniRender, OfdApi, ExportInvoice and JniSignature natives): Robolectric shadows over one document model, registered for every run in robolectric.properties.
package com.dorvador.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * One open document, read from the OFD zip: its pages (Doc_0/Pages/Page_N/Content.xml, each A4 210x297 mm, rendered
 * blank), text search over their TextCode boundaries, bookmarks, annotations (watermarks are annotations), resources,
 * attachments (Doc_0/Attachs) and invoice fields (the attached original_invoice.xml; the invoice export is a
 * tab-separated sheet). Its signatures are read from Doc_0/Signs and saving writes them there (Signatures.xml, each
 * Sign_N/Signature.xml and SignedValue.dat). The OES seal plugin holds one seal, S1, with its own SM2 key and certificate:
 * Sign adds a signature, SM3withSM2 over its SignedInfo (the sign input without the PIN) and the pages; Verify checks
 * each signature against the pages with the certificate it carries; GetSignatureInfo lists the seals. Init, the licence
 * check, always refuses: a run begins behind it (the state a licensed Init leaves).
 */
@Implements(JniApi.class)
public class OfdEngine {
    static final Provider BC = new BouncyCastleProvider();
    public static final List<String> pages = new ArrayList<>();
    static String opened;
    /** The open document's signatures: SignedInfo, SealName, SignTime, SignCertBase64, SealImageDataBase64; and their values. */
    public static final List<JsonObject> signs = new ArrayList<>();
    static final List<byte[]> values = new ArrayList<>();
    static final List<JsonObject> bookmarks = new ArrayList<>();
    static final Map<Integer, List<JsonObject>> annots = new HashMap<>();
    static long nextId;
    static final List<String> resources = new ArrayList<>();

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
        signs.clear();
        values.clear();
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
                signs.add(JsonParser.parseString(sign.replaceAll("(?s).*<!\\[CDATA\\[(.*)]]>.*", "$1")).getAsJsonObject());
                values.add(zip.getInputStream(zip.getEntry("Doc_0/Signs/" + m.group(1) + "SignedValue.dat")).readAllBytes());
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
            for (int i = 0; i < signs.size(); i++) {
                list.append("<ofd:Signature ID=\"").append(i + 1).append("\" BaseLoc=\"Sign_").append(i).append("/Signature.xml\"/>");
                out.putNextEntry(new ZipEntry("Doc_0/Signs/Sign_" + i + "/Signature.xml"));
                out.write(("<ofd:Signature><ofd:SignedInfo><![CDATA[" + signs.get(i) + "]]></ofd:SignedInfo>"
                        + "<ofd:SignedValue>SignedValue.dat</ofd:SignedValue></ofd:Signature>").getBytes(StandardCharsets.UTF_8));
                out.putNextEntry(new ZipEntry("Doc_0/Signs/Sign_" + i + "/SignedValue.dat"));
                out.write(values.get(i));
            }
            out.putNextEntry(new ZipEntry("Doc_0/Signs/Signatures.xml"));
            out.write((list + "</ofd:Signatures>").getBytes(StandardCharsets.UTF_8));
        }
        Files.write(Paths.get(path), bytes.toByteArray());
        return new Result(true, null, null);
    }

    @Implements(JniDom.class)
    public static class Dom {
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
                Matcher m = Pattern.compile("Boundary=\"([^\"]*)\"><ofd:TextCode>[^<]*" + Pattern.quote(word)).matcher(pages.get(i));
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
            annots.getOrDefault(page, new ArrayList<>()).removeIf(a -> a.get("Id").getAsLong() == id);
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
    public static class Render {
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

    /** The OES seal plugin with its one seal S1 (made on first use: an SM2 key, its certificate and a round red image). */
    @Implements(JniSignature.class)
    public static class Oes {
        public static final String SEAL_NAME = "电子印章";
        static KeyPair key;
        static X509Certificate cert;
        static String image;

        private static synchronized void seal() throws Exception {
            if (key != null) return;
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", BC);
            gen.initialize(new ECGenParameterSpec("sm2p256v1"));
            key = gen.generateKeyPair();
            X500Name name = new X500Name("CN=" + SEAL_NAME);
            cert = new JcaX509CertificateConverter().setProvider(BC).getCertificate(new JcaX509v3CertificateBuilder(name,
                    BigInteger.ONE, new Date(0L), new Date(4102444800000L), name, key.getPublic())
                    .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key.getPrivate())));
            BufferedImage round = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = round.createGraphics();
            g.setColor(Color.RED);
            g.fillOval(0, 0, 60, 60);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(round, "png", png);
            image = Base64.getEncoder().encodeToString(png.toByteArray());
        }

        private static byte[] data(String signedInfo) {
            return (signedInfo + String.join("", pages)).getBytes(StandardCharsets.UTF_8);
        }

        @Implementation
        protected Result GetOESPlugins(long ctx) {
            return new Result(true, "{\"OesName\":[\"Default\",\"TestOes\"]}", null);
        }

        @Implementation
        protected Result GetSealList(long ctx, String json) {
            return new Result(true, "{\"SealList\":[{\"SealId\":\"S1\"}]}", null);
        }

        @Implementation
        protected Result GetSealImage(long ctx, String json) throws Exception {
            seal();
            return new Result(true, "{\"ImageWidth\":60,\"ImageHeight\":60,\"ImageBase64\":\"" + image + "\"}", null);
        }

        @Implementation
        protected Result Sign(long ctx, String json) throws Exception {
            JsonObject info = JsonParser.parseString(json).getAsJsonObject();
            if (info.has("SealId") && !"S1".equals(info.get("SealId").getAsString())) {
                return new Result(false, null, "no seal " + info.get("SealId").getAsString());
            }
            seal();
            java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
            sm2.initSign(key.getPrivate());
            info.remove("Password");
            sm2.update(data(info.toString()));
            JsonObject sign = new JsonObject();
            sign.addProperty("SignedInfo", info.toString());
            sign.addProperty("SealName", SEAL_NAME);
            SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            sign.addProperty("SignTime", utc.format(new Date()));
            sign.addProperty("SignCertBase64", Base64.getEncoder().encodeToString(cert.getEncoded()));
            sign.addProperty("SealImageDataBase64", image);
            signs.add(sign);
            values.add(sm2.sign());
            return new Result(true, null, null);
        }

        /** Each signature checked with the certificate it carries against the pages as they are now. */
        @Implementation
        protected Result Verify(long ctx, String json) throws Exception {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < signs.size(); i++) {
                X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(
                        new ByteArrayInputStream(Base64.getDecoder().decode(signs.get(i).get("SignCertBase64").getAsString())));
                java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
                sm2.initVerify(c.getPublicKey());
                sm2.update(data(signs.get(i).get("SignedInfo").getAsString()));
                out.append(i == 0 ? "" : ",").append("{\"VerifyRet\":\"").append(sm2.verify(values.get(i))).append("\"}");
            }
            return new Result(true, "{\"VerifyInfos\":[" + out + "]}", null);
        }

        @Implementation
        protected int GetSignatureCount(long ctx) {
            return signs.size();
        }

        @Implementation
        protected Result GetSignatureInfo(long ctx, String json) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < signs.size(); i++) {
                JsonObject s = signs.get(i).deepCopy();
                s.remove("SignedInfo");
                s.addProperty("SignatureId", i + 1);
                list.add(s);
            }
            return new Result(true, "{\"SignInfos\":" + list + "}", null);
        }
    }
}
