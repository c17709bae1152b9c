// Stand-in for the OFD engine and its OES seal plugin (JniApi, JniDom, JniAnnot, JniRender, OfdApi, ExportInvoice and JniSignature natives): Robolectric shadows over one document model per API context, registered for every run in robolectric.properties.
package com.dorvador.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renlatix.ksoes.KSOES;
import com.renlatix.ktsdk.KTSDK;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Provider;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * One open document per API context (CreateApiContext hands out a new handle; each call works on the document of the
 * handle it is given), read from the OFD package as GB/T 33190 lays it out, with a namespace-aware XML parser: OFD.xml
 * names the document root (DocBody/DocRoot, e.g. Doc_0/Document.xml), whose Pages list each page's ID and BaseLoc
 * (page size from CommonData/PageArea or the page's own Area, PhysicalBox; rendered blank). Text search runs over the
 * pages' TextObjects (Boundary, Size; TextCode X/Y). Bookmarks are Document.xml's Bookmarks (Bookmark Name, Dest
 * PageID), annotations its Annotations file (Doc_0/Annotations.xml: per page a FileLoc, each a PageAnnot of Annots
 * with Remark, Parameters and Appearance), watermarks are annotations; resources, attachments (Doc_0/Attachs) and
 * invoice fields (the attached original_invoice.xml; the invoice export is a tab-separated sheet). Signatures are read
 * from Doc_0/Signs (OFD.xml's DocBody/Signatures). Saving writes all of them back to those places. The OES seal plugin
 * works on the key device KSOES was given (KTSDK's 501, the mkey soft token, or the SMF container, 601) and the seal
 * store under KSOES's config folder (arch/&lt;cert SN&gt;/&lt;n&gt;.seg, the seals the picker makes): it lists the seals of
 * the device's certificate by their file names, answers each one's picture, and Sign signs SM3withSM2 with the device
 * key over the SignedInfo (the sign input without the PIN) and the pages, carrying the device's certificate; Verify
 * checks each signature against the pages with the certificate it carries; GetSignatureInfo lists them. Init, the
 * licence check, always refuses: a run begins behind it (the state a licensed Init leaves).
 */
@Implements(JniApi.class)
public class OfdEngine {
    static final Provider BC = new BouncyCastleProvider();
    static final String NS = "http://www.ofdspec.org/2016";
    /** The API contexts' documents by handle: each call works on the document of the handle it is given. */
    static final Map<Long, Doc> docs = new ConcurrentHashMap<>();
    static final AtomicLong handles = new AtomicLong();

    /**
     * One API context's open document. OpenFile reads it whole before it is published under its handle, so pages, IDs,
     * sizes and the file stay as read; what later calls change (signatures, bookmarks, annotations) is held in
     * concurrent collections, a signature's value added before its SignedInfo.
     */
    static final class Doc {
        /** The pages (each Content.xml as it is in the file), their IDs and sizes (mm). */
        final List<String> pages = new ArrayList<>();
        final List<String> pageIds = new ArrayList<>();
        final List<float[]> sizes = new ArrayList<>();
        String opened;
        String docRoot;
        /** The signatures: SignedInfo, SealName, SignTime, SignCertBase64, SealImageDataBase64; and their values. */
        final List<JsonObject> signs = new CopyOnWriteArrayList<>();
        final List<byte[]> values = new CopyOnWriteArrayList<>();
        final List<JsonObject> bookmarks = new CopyOnWriteArrayList<>();
        /** Annotations by page number (1-based, as the engine's annotation calls count pages). */
        final Map<Integer, List<JsonObject>> annots = new ConcurrentHashMap<>();
        final AtomicLong nextId = new AtomicLong();
        final List<String> resources = new CopyOnWriteArrayList<>();
    }

    /** The document of handle ctx; a context with none open (or destroyed) has an empty one. */
    static Doc doc(long ctx) {
        Doc d = docs.get(ctx);
        return d == null ? new Doc() : d;
    }

    @Implementation
    protected static Result Init(String json) {
        return new Result(false, null, "licence refused");
    }

    @Implementation
    protected long CreateApiContext() {
        return handles.incrementAndGet();
    }

    @Implementation
    protected void DestoryApiContext(long ctx) {
        docs.remove(ctx);
    }

    static org.w3c.dom.Document parse(byte[] xml) throws IOException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
        } catch (Exception e) {
            throw new IOException("not XML: " + e.getMessage(), e);
        }
    }

    static Element xml(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        return e == null ? null : parse(zip.getInputStream(e).readAllBytes()).getDocumentElement();
    }

    /** The child elements of e named name (local name, any prefix); all of them for null. */
    static List<Element> children(Element e, String name) {
        List<Element> out = new ArrayList<>();
        for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(local(n)))) out.add((Element) n);
        }
        return out;
    }

    static Element child(Element e, String name) {
        List<Element> c = children(e, name);
        return c.isEmpty() ? null : c.get(0);
    }

    static String local(Node n) {
        return n.getLocalName() == null ? n.getNodeName() : n.getLocalName();
    }

    static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    /** A location inside the package: absolute ("/Doc_0/..") or relative to dir. */
    static String resolve(String dir, String loc) {
        return loc.startsWith("/") ? loc.substring(1) : dir + loc;
    }

    static String dir(String name) {
        return name.substring(0, name.lastIndexOf('/') + 1);
    }

    static float[] box(Element area, float[] or) {
        String b = text(child(area, "PhysicalBox"));
        if (b.isEmpty()) return or;
        String[] v = b.split("\\s+");
        return new float[]{Float.parseFloat(v[2]), Float.parseFloat(v[3])};
    }

    @Implementation
    protected Result OpenFile(long ctx, String path, String json) throws IOException {
        docs.remove(ctx);
        Doc d = new Doc();
        d.opened = path;
        try (ZipFile zip = new ZipFile(path)) {
            Element ofd = xml(zip, "OFD.xml");
            if (ofd == null) return new Result(false, null, "no OFD.xml");
            Element body = child(ofd, "DocBody");
            d.docRoot = resolve("", text(child(body, "DocRoot")));
            Element doc = xml(zip, d.docRoot);
            if (doc == null) return new Result(false, null, "no " + d.docRoot);
            String docDir = dir(d.docRoot);
            float[] area = box(child(child(doc, "CommonData"), "PageArea"), new float[]{210, 297});
            for (Element p : children(child(doc, "Pages"), "Page")) {
                ZipEntry entry = zip.getEntry(resolve(docDir, p.getAttribute("BaseLoc")));
                if (entry == null) return new Result(false, null, "no page " + p.getAttribute("BaseLoc"));
                byte[] content = zip.getInputStream(entry).readAllBytes();
                d.pages.add(new String(content, StandardCharsets.UTF_8));
                d.pageIds.add(p.getAttribute("ID"));
                d.sizes.add(box(child(parse(content).getDocumentElement(), "Area"), area));
            }
            for (Element b : children(child(doc, "Bookmarks"), "Bookmark")) {
                JsonObject mark = new JsonObject();
                mark.addProperty("Name", b.getAttribute("Name"));
                mark.addProperty("Page", d.pageIds.indexOf(child(b, "Dest").getAttribute("PageID")) + 1);
                d.bookmarks.add(mark);
            }
            String annotList = text(child(doc, "Annotations"));
            Element list = annotList.isEmpty() ? null : xml(zip, resolve(docDir, annotList));
            for (Element page : children(list, "Page")) {
                int index = d.pageIds.indexOf(page.getAttribute("PageID")) + 1;
                Element file = xml(zip, resolve(dir(resolve(docDir, annotList)), text(child(page, "FileLoc"))));
                for (Element a : children(file, "Annot")) {
                    JsonObject annot = Annots.fromXml(a, d);
                    d.nextId.accumulateAndGet(annot.get("Id").getAsLong(), Math::max);
                    d.annots.computeIfAbsent(index, i -> new CopyOnWriteArrayList<>()).add(annot);
                }
            }
            String signList = text(child(body, "Signatures"));
            if (!signList.isEmpty()) {
                String signDir = dir(resolve("", signList));
                for (Element s : children(xml(zip, resolve("", signList)), "Signature")) {
                    String loc = resolve(signDir, s.getAttribute("BaseLoc"));
                    Element sign = xml(zip, loc);
                    d.signs.add(JsonParser.parseString(text(child(sign, "SignedInfo"))).getAsJsonObject());
                    d.values.add(zip.getInputStream(zip.getEntry(resolve(dir(loc), text(child(sign, "SignedValue"))))).readAllBytes());
                }
            }
        }
        docs.put(ctx, d);
        return new Result(true, null, null);
    }

    static Element add(Element parent, String name) {
        Element e = parent.getOwnerDocument().createElementNS(NS, "ofd:" + name);
        parent.appendChild(e);
        return e;
    }

    /** Puts e into parent before the first of the children named in next (the schema's order), else last. */
    static void place(Element parent, Element e, String... next) {
        for (Element c : children(parent, null)) {
            if (Arrays.asList(next).contains(local(c))) {
                parent.insertBefore(e, c);
                return;
            }
        }
        parent.appendChild(e);
    }

    static byte[] bytes(Node doc) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static org.w3c.dom.Document fresh(String root) throws IOException {
        return parse(("<ofd:" + root + " xmlns:ofd=\"" + NS + "\"/>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The opened file's entries with the document's own parts written anew: Document.xml's Bookmarks and Annotations
     * (Doc_0/Annotations.xml, Doc_0/Annots/Page_N/Annotation.xml), the signatures (Doc_0/Signs, named in OFD.xml).
     */
    @Implementation
    protected Result SaveToFile(long ctx, String path, String json) throws IOException {
        Doc d = doc(ctx);
        String docDir = dir(d.docRoot);
        Map<String, byte[]> parts = new java.util.LinkedHashMap<>();
        try (ZipFile in = new ZipFile(d.opened)) {
            Element ofd = xml(in, "OFD.xml");
            Element doc = xml(in, d.docRoot);
            children(doc, "Bookmarks").forEach(doc::removeChild);
            children(doc, "Annotations").forEach(doc::removeChild);
            if (!d.bookmarks.isEmpty()) {
                Element list = doc.getOwnerDocument().createElementNS(NS, "ofd:Bookmarks");
                for (JsonObject b : d.bookmarks) {
                    Element mark = add(list, "Bookmark");
                    mark.setAttribute("Name", b.get("Name").getAsString());
                    Element dest = add(mark, "Dest");
                    dest.setAttribute("Type", "XYZ");
                    dest.setAttribute("PageID", d.pageIds.get(b.get("Page").getAsInt() - 1));
                }
                place(doc, list, "Attachments", "Annotations", "CustomTags", "Extensions");
            }
            org.w3c.dom.Document annotList = fresh("Annotations");
            for (int i = 0; i < d.pageIds.size(); i++) {
                if (d.annots.getOrDefault(i + 1, Collections.emptyList()).isEmpty()) continue;
                org.w3c.dom.Document file = fresh("PageAnnot");
                d.annots.get(i + 1).forEach(a -> Annots.toXml(a, file.getDocumentElement()));
                Element page = add(annotList.getDocumentElement(), "Page");
                page.setAttribute("PageID", d.pageIds.get(i));
                add(page, "FileLoc").setTextContent("Annots/Page_" + i + "/Annotation.xml");
                parts.put(docDir + "Annots/Page_" + i + "/Annotation.xml", bytes(file));
            }
            if (annotList.getDocumentElement().hasChildNodes()) {
                Element ref = doc.getOwnerDocument().createElementNS(NS, "ofd:Annotations");
                ref.setTextContent("Annotations.xml");
                place(doc, ref, "CustomTags", "Extensions");
                parts.put(docDir + "Annotations.xml", bytes(annotList));
            }
            parts.put(d.docRoot, bytes(doc.getOwnerDocument()));
            Element body = child(ofd, "DocBody");
            children(body, "Signatures").forEach(body::removeChild);
            if (!d.signs.isEmpty()) {
                org.w3c.dom.Document list = fresh("Signatures");
                for (int i = 0; i < d.signs.size(); i++) {
                    Element s = add(list.getDocumentElement(), "Signature");
                    s.setAttribute("ID", String.valueOf(i + 1));
                    s.setAttribute("BaseLoc", "Sign_" + i + "/Signature.xml");
                    org.w3c.dom.Document sign = fresh("Signature");
                    // The SignedInfo is written as the signature's JSON inside a CDATA section,
                    // and OpenFile parses it back as JSON. In the OFD format, SignedInfo is
                    // instead a structure of elements: provider, signature method, references to
                    // the signed files and more. Signatures kept here do not take that form.
                    add(sign.getDocumentElement(), "SignedInfo").appendChild(sign.createCDATASection(d.signs.get(i).toString()));
                    add(sign.getDocumentElement(), "SignedValue").setTextContent("SignedValue.dat");
                    parts.put(docDir + "Signs/Sign_" + i + "/Signature.xml", bytes(sign));
                    parts.put(docDir + "Signs/Sign_" + i + "/SignedValue.dat", d.values.get(i));
                }
                parts.put(docDir + "Signs/Signatures.xml", bytes(list));
                add(body, "Signatures").setTextContent("/" + docDir + "Signs/Signatures.xml");
            }
            parts.put("OFD.xml", bytes(ofd.getOwnerDocument()));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (ZipEntry e : Collections.list(in.entries())) {
                    String n = e.getName();
                    if (!parts.containsKey(n) && !n.startsWith(docDir + "Signs/") && !n.startsWith(docDir + "Annots/")
                            && !n.equals(docDir + "Annotations.xml")) {
                        out.putNextEntry(new ZipEntry(n));
                        out.write(in.getInputStream(e).readAllBytes());
                    }
                }
                for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                    out.putNextEntry(new ZipEntry(p.getKey()));
                    out.write(p.getValue());
                }
            }
            Files.write(Paths.get(path), bytes.toByteArray());
        }
        return new Result(true, null, null);
    }

    @Implements(JniDom.class)
    public static class Dom {
        @Implementation
        protected int GetPageCount(long ctx) {
            return doc(ctx).pages.size();
        }

        @Implementation
        protected Result GetPageInfo(long ctx, int page, String json) {
            float[] wh = doc(ctx).sizes.get(page - 1); // pages counted from 1
            return new Result(true, "{\"Width\":" + wh[0] + ",\"Height\":" + wh[1] + ",\"ContentBox\":[0,0," + wh[0] + "," + wh[1] + "]}", null);
        }

        /** Pages in a range as the engine takes it ("all", "" or 1-based "1-3,5"). */
        static boolean inRange(String range, int page) {
            if (range == null || range.isEmpty() || range.equalsIgnoreCase("all")) return true;
            for (String part : range.split(",")) {
                String[] ends = part.trim().split("-");
                if (page + 1 >= Integer.parseInt(ends[0].trim()) && page + 1 <= Integer.parseInt(ends[ends.length - 1].trim())) return true;
            }
            return false;
        }

        /**
         * Each TextCode of each TextObject holding the word: the hit's box from the object's Boundary (x y w h), the
         * code's X/Y (baseline, relative to it) and the font Size, each glyph one Size wide.
         */
        @Implementation
        protected Result SearchText(long ctx, String json) throws IOException {
            Doc d = doc(ctx);
            JsonObject in = JsonParser.parseString(json).getAsJsonObject();
            boolean caseSensitive = in.has("CaseSensitive") && in.get("CaseSensitive").getAsBoolean();
            String word = in.get("SearchText").getAsString();
            word = caseSensitive ? word : word.toLowerCase();
            JsonArray hits = new JsonArray();
            for (int i = 0; i < d.pages.size(); i++) {
                if (in.has("Range") && !inRange(in.get("Range").getAsString(), i)) continue;
                NodeList objects = parse(d.pages.get(i).getBytes(StandardCharsets.UTF_8)).getElementsByTagNameNS("*", "TextObject");
                for (int k = 0; k < objects.getLength(); k++) {
                    Element object = (Element) objects.item(k);
                    String[] b = object.getAttribute("Boundary").trim().split("\\s+");
                    float size = object.hasAttribute("Size") ? Float.parseFloat(object.getAttribute("Size")) : Float.parseFloat(b[3]);
                    for (Element code : children(object, "TextCode")) {
                        String text = caseSensitive ? code.getTextContent() : code.getTextContent().toLowerCase();
                        for (int at = word.isEmpty() ? -1 : text.indexOf(word); at >= 0; at = text.indexOf(word, at + 1)) {
                            // Each glyph counts as one Size wide, so a hit's x is Boundary x plus
                            // the code's X plus at × Size, and its width is word length × Size.
                            // For example, Boundary x 10, X 2, Size 4 and a match at index 3 give
                            // x = 24. The format's per-glyph DeltaX spacing and the object's CTM
                            // transform are not applied, so a hit can lie elsewhere than the drawn
                            // text.
                            float x = Float.parseFloat(b[0]) + (code.hasAttribute("X") ? Float.parseFloat(code.getAttribute("X")) : 0) + at * size;
                            float y = Float.parseFloat(b[1]) + (code.hasAttribute("Y") ? Float.parseFloat(code.getAttribute("Y")) : size) - size;
                            JsonObject hit = new JsonObject();
                            hit.addProperty("PageIndex", i);
                            JsonArray rect = new JsonArray();
                            rect.add(x);
                            rect.add(y);
                            rect.add(word.length() * size);
                            rect.add(size);
                            hit.add("Rect", rect);
                            hits.add(hit);
                        }
                    }
                }
            }
            return new Result(true, "{\"SearchList\":" + hits + "}", null);
        }

        @Implementation
        protected Result AddBookmark(long ctx, String json) {
            Doc d = doc(ctx);
            for (JsonElement b : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("Bookmarks")) {
                d.bookmarks.add(b.getAsJsonObject());
            }
            return new Result(true, null, null);
        }

        @Implementation
        protected Result GetBookmark(long ctx, String json) {
            return new Result(true, "{\"Bookmarks\":" + new Gson().toJson(doc(ctx).bookmarks) + "}", null);
        }

        @Implementation
        protected Result RemoveBookmark(long ctx, String json) {
            Doc d = doc(ctx);
            JsonArray names = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("Names");
            return new Result(d.bookmarks.removeIf(b -> names.contains(b.get("Name"))), null, null);
        }

        @Implementation
        protected Result AddResource(long ctx, String json) {
            Doc d = doc(ctx);
            d.resources.add(JsonParser.parseString(json).getAsJsonObject().get("FilePath").getAsString());
            return new Result(true, d.resources.size(), null);
        }

        @Implementation
        protected Result GetAttachmentInfo(long ctx, String json) throws IOException {
            Doc d = doc(ctx);
            JsonArray list = new JsonArray();
            try (ZipFile zip = new ZipFile(d.opened)) {
                // Attachments are taken from the zip entries under the fixed folder
                // Doc_0/Attachs/, whatever the document root is. They do not come from the
                // document's attachment list, which in the OFD format names each attachment and
                // its file. FileLoc here is the entry name less that 14-character prefix, so
                // Doc_0/Attachs/a.xml gives a.xml.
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
        /** Members that are lists of objects: one child element each. */
        static final List<String> LISTS = Arrays.asList("TextCode", "Actions", "PointFS");

        /** An annotation as the format's Annot: ID, Type ... as attributes; Remark, Parameters, Appearance (Boundary, its graphic units). */
        static void toXml(JsonObject a, Element parent) {
            Element annot = add(parent, "Annot");
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                if (e.getValue().isJsonPrimitive() && !e.getKey().equals("Remark")) {
                    annot.setAttribute(e.getKey().equals("Id") ? "ID" : e.getKey(), e.getValue().getAsString());
                }
            }
            if (a.has("Remark")) add(annot, "Remark").setTextContent(a.get("Remark").getAsString());
            if (a.has("Parameters") && a.get("Parameters").isJsonObject()) {
                Element params = add(annot, "Parameters");
                for (Map.Entry<String, JsonElement> p : a.getAsJsonObject("Parameters").entrySet()) {
                    Element param = add(params, "Parameter");
                    param.setAttribute("Name", p.getKey());
                    param.setTextContent(p.getValue().getAsString());
                }
            }
            Element look = add(annot, "Appearance");
            if (a.has("Boundary")) look.setAttribute("Boundary", join(a.getAsJsonArray("Boundary")));
            if (a.has("Appearance") && a.get("Appearance").isJsonArray()) {
                for (JsonElement unit : a.getAsJsonArray("Appearance")) {
                    if (!unit.isJsonObject()) continue;
                    JsonObject u = unit.getAsJsonObject();
                    write(u, add(look, u.has("Type") ? u.get("Type").getAsString() : "PathObject"));
                }
            }
        }

        static String join(JsonArray numbers) {
            StringBuilder out = new StringBuilder();
            numbers.forEach(n -> out.append(out.length() == 0 ? "" : " ").append(n.getAsString()));
            return out.toString();
        }

        /** A graphic unit: plain members as attributes (number lists space-separated), PathData as AbbreviatedData, Text as the text. */
        static void write(JsonObject o, Element e) {
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                String k = m.getKey();
                JsonElement v = m.getValue();
                if (k.equals("Type") || v.isJsonNull()) continue;
                if (v.isJsonPrimitive()) {
                    if (k.equals("Text")) e.appendChild(e.getOwnerDocument().createTextNode(v.getAsString()));
                    else if (k.equals("PathData")) add(e, "AbbreviatedData").setTextContent(v.getAsString());
                    else e.setAttribute(k, v.getAsString());
                } else if (v.isJsonObject()) {
                    write(v.getAsJsonObject(), add(e, k));
                } else if (v.getAsJsonArray().size() > 0 && v.getAsJsonArray().get(0).isJsonPrimitive()) {
                    e.setAttribute(k, join(v.getAsJsonArray()));
                } else {
                    v.getAsJsonArray().forEach(item -> write(item.getAsJsonObject(), add(e, k)));
                }
            }
        }

        static JsonElement value(String s) {
            if (!s.matches("-?[\\d.]+(\\s+-?[\\d.]+)+")) return new JsonPrimitive(s);
            JsonArray numbers = new JsonArray();
            for (String n : s.split("\\s+")) numbers.add(Float.parseFloat(n));
            return numbers;
        }

        static JsonObject read(Element e) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < e.getAttributes().getLength(); i++) {
                Node at = e.getAttributes().item(i);
                if (!at.getNodeName().startsWith("xmlns")) o.add(local(at), value(at.getNodeValue()));
            }
            for (Element c : children(e, null)) {
                String k = local(c);
                if (k.equals("AbbreviatedData")) {
                    o.addProperty("PathData", text(c));
                } else if (LISTS.contains(k)) {
                    if (!o.has(k)) o.add(k, new JsonArray());
                    o.getAsJsonArray(k).add(read(c));
                } else {
                    o.add(k, read(c));
                }
            }
            if (children(e, null).isEmpty() && !e.getTextContent().isEmpty()) o.addProperty("Text", e.getTextContent());
            return o;
        }

        static JsonObject fromXml(Element annot, Doc d) {
            JsonObject a = new JsonObject();
            for (int i = 0; i < annot.getAttributes().getLength(); i++) {
                Node at = annot.getAttributes().item(i);
                if (at.getNodeName().equals("ID")) a.addProperty("Id", Long.parseLong(at.getNodeValue()));
                else if (!at.getNodeName().startsWith("xmlns")) a.add(local(at), value(at.getNodeValue()));
            }
            if (!a.has("Id")) a.addProperty("Id", d.nextId.incrementAndGet());
            if (child(annot, "Remark") != null) a.addProperty("Remark", child(annot, "Remark").getTextContent());
            Element params = child(annot, "Parameters");
            if (params != null) {
                JsonObject map = new JsonObject();
                children(params, "Parameter").forEach(p -> map.addProperty(p.getAttribute("Name"), p.getTextContent()));
                a.add("Parameters", map);
            }
            Element look = child(annot, "Appearance");
            if (look != null && look.hasAttribute("Boundary")) a.add("Boundary", value(look.getAttribute("Boundary")));
            JsonArray units = new JsonArray();
            for (Element u : children(look, null)) {
                JsonObject unit = read(u);
                unit.addProperty("Type", local(u));
                units.add(unit);
            }
            if (units.size() > 0) a.add("Appearance", units);
            return a;
        }

        @Implementation
        protected long InsertAnnot(long ctx, int page, int index, String json) {
            Doc d = doc(ctx);
            JsonObject a = JsonParser.parseString(json).getAsJsonObject();
            long id = d.nextId.incrementAndGet();
            a.addProperty("Id", id);
            d.annots.computeIfAbsent(page, p -> new CopyOnWriteArrayList<>()).add(a);
            return id;
        }

        @Implementation
        protected int GetAnnotCount(long ctx, int page) {
            return doc(ctx).annots.getOrDefault(page, new ArrayList<>()).size();
        }

        @Implementation
        protected Result GetAnnot(long ctx, int page, int index) {
            return new Result(true, doc(ctx).annots.get(page).get(index - 1).toString(), null);
        }

        @Implementation
        protected Result GetAnnotByID(long ctx, int page, long id) {
            Doc d = doc(ctx);
            for (JsonObject a : d.annots.getOrDefault(page, new ArrayList<>())) {
                if (a.get("Id").getAsLong() == id) {
                    return new Result(true, a.toString(), null);
                }
            }
            return new Result(false, null, "no annotation " + id);
        }

        @Implementation
        protected void RemoveAnnotByID(long ctx, int page, long id) {
            doc(ctx).annots.getOrDefault(page, new ArrayList<>()).removeIf(a -> a.get("Id").getAsLong() == id);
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
            // Nothing is drawn, and the json naming the page and its settings is ignored: every
            // call answers bitmap handle 1. A real renderer draws the requested page into a bitmap
            // of its own.
            return new Result(true, 1L, null);
        }
    }

    @Implements(OfdApi.class)
    public static class Bitmaps {
        @Implementation
        protected int GetBitmapWidth(long bitmap) {
            // The bitmap handle is ignored, so every bitmap reports a width of 210 instead of the
            // width of the bitmap that was rendered.
            return 210;
        }

        @Implementation
        protected int GetBitmapHeight(long bitmap) {
            // The bitmap handle is ignored, so every bitmap reports a height of 297 instead of the
            // height of the bitmap that was rendered.
            return 297;
        }

        @Implementation
        protected Result GetBitmapBuffer(long bitmap) {
            // The buffer is a fixed all-white 210 × 297 bitmap at 4 bytes a pixel (249,480 bytes),
            // the same for any handle, in place of the pixels of a rendered page.
            byte[] white = new byte[210 * 297 * 4];
            Arrays.fill(white, (byte) 0xFF);
            return new Result(true, white, null);
        }

        /** The invoice fields are the attached original_invoice.xml's elements that hold text, by local name (any prefix). */
        @Implementation
        protected Result GetInvoiceInfo(long ctx, int index) throws IOException {
            Doc d = doc(ctx);
            JsonObject fields = new JsonObject();
            try (ZipFile zip = new ZipFile(d.opened)) {
                NodeList all = xml(zip, dir(d.docRoot) + "Attachs/original_invoice.xml").getElementsByTagName("*");
                for (int i = 0; i < all.getLength(); i++) {
                    Element e = (Element) all.item(i);
                    if (children(e, null).isEmpty() && !text(e).isEmpty()) fields.addProperty(local(e), text(e));
                }
            }
            return new Result(true, "{\"Invoice\":" + fields + "}", null);
        }
    }

    /**
     * The OES seal plugin over the key device KSOES was given (KTSDK's 501, the mkey soft token, or 601, the SMF
     * container) and the seal store under KSOES's config folder, arch/&lt;the device certificate's SN&gt;/&lt;n&gt;.seg (GB/T
     * 38540 seals the picker makes with KTAuSeal; their id is n).
     */
    @Implements(JniSignature.class)
    public static class Oes {
        /** Opens KSOES's device and, given a PIN, logs in: null, else the device's error (the device closed). */
        static String open(String pin) {
            if (KSOES.device == 601) KTSDK.KTSDK_Device_SetSMFEnv(KSOES.smfProvider, KSOES.smfApp, KSOES.smfContainer);
            if (KSOES.device == 0 || KTSDK.KTSDK_Device_Open2(KSOES.device) != 0
                    || (pin != null && KTSDK.KTSDK_Device_Login(pin, true) != 0) || KTSDK.KTSDK_Device_SetCurrentCert(1) != 0) {
                String error = KSOES.device == 0 ? "no device" : KTSDK.KTSDK_GetErrorString();
                KTSDK.KTSDK_Device_Close();
                return error.isEmpty() ? "设备打开失败" : error;
            }
            return null;
        }

        /** The device's certificate, its seal folder in out[0]; null (device closed) when there is none. */
        static byte[] cert(String[] out) {
            if (open(null) != null) return null;
            byte[] der = KTSDK.KTSDK_Device_ReadCert();
            KTSDK.KTSDK_Device_Close();
            if (der == null || KSOES.configPath == null || KTSDK.KTSDK_ParseCert(der) != 0) return null;
            out[0] = KSOES.configPath + "/arch/" + KTSDK.KTSDK_GetCertSN() + "/";
            return der;
        }

        /** The seal SealId of the device's store as SESeal {SES_SealInfo {.., property {type, name, ..}, picture {format, data, w, h}}, cert, ..}; null if none. */
        static ASN1Sequence seal(JsonObject in) throws IOException {
            String[] dir = new String[1];
            if (!in.has("SealId") || cert(dir) == null) return null;
            File seg = new File(dir[0] + in.get("SealId").getAsString() + ".seg");
            return seg.isFile() ? ASN1Sequence.getInstance(Files.readAllBytes(seg.toPath())) : null;
        }

        static ASN1Sequence part(ASN1Sequence seal, int index) {
            return ASN1Sequence.getInstance(ASN1Sequence.getInstance(seal.getObjectAt(0)).getObjectAt(index));
        }

        private static byte[] data(Doc d, String signedInfo) {
            return (signedInfo + String.join("", d.pages)).getBytes(StandardCharsets.UTF_8);
        }

        @Implementation
        protected Result GetOESPlugins(long ctx) {
            return new Result(true, "{\"OesName\":[\"Default\",\"KSOES\"]}", null);
        }

        @Implementation
        protected Result GetSealList(long ctx, String json) {
            String[] dir = new String[1];
            if (cert(dir) == null) return new Result(false, null, "no certificate");
            String[] names = new File(dir[0]).list((d, n) -> n.matches("\\d+\\.seg"));
            JsonArray list = new JsonArray();
            if (names != null) {
                Arrays.stream(names).map(n -> n.substring(0, n.length() - 4)).sorted(java.util.Comparator.comparingInt(Integer::parseInt))
                        .forEach(id -> {
                            JsonObject seal = new JsonObject();
                            seal.addProperty("SealId", id);
                            list.add(seal);
                        });
            }
            return new Result(true, "{\"SealList\":" + list + "}", null);
        }

        @Implementation
        protected Result GetSealImage(long ctx, String json) throws IOException {
            ASN1Sequence seal = seal(JsonParser.parseString(json).getAsJsonObject());
            if (seal == null) return new Result(false, null, "no seal");
            ASN1Sequence picture = part(seal, 3);
            JsonObject out = new JsonObject();
            out.addProperty("ImageWidth", ASN1Integer.getInstance(picture.getObjectAt(2)).getValue().intValue());
            out.addProperty("ImageHeight", ASN1Integer.getInstance(picture.getObjectAt(3)).getValue().intValue());
            out.addProperty("ImageBase64", Base64.getEncoder().encodeToString(ASN1OctetString.getInstance(picture.getObjectAt(1)).getOctets()));
            return new Result(true, out.toString(), null);
        }

        /** Signs with the device key once the PIN logs in, the seal being the device certificate's; refuses any other. */
        @Implementation
        protected Result Sign(long ctx, String json) throws Exception {
            Doc d = doc(ctx);
            JsonObject info = JsonParser.parseString(json).getAsJsonObject();
            ASN1Sequence seal = seal(info);
            if (seal == null) return new Result(false, null, "no seal " + info.get("SealId"));
            String error = open(info.has("Password") ? info.get("Password").getAsString() : "");
            if (error != null) return new Result(false, null, error);
            byte[] der = KTSDK.KTSDK_Device_ReadCert();
            try {
                if (der == null || !Arrays.equals(der, ASN1OctetString.getInstance(seal.getObjectAt(1)).getOctets())) {
                    return new Result(false, null, "印章与证书不符");
                }
                info.remove("Password");
                // The signed bytes are the SignedInfo JSON with the Password removed, followed by
                // the text of every page's Content.xml. The OFD format instead signs a reference
                // list that holds a digest of each protected file.
                byte[] value = KTSDK.KTSDK_Device_SM2Sign(data(d, info.toString()), der);
                if (value == null) return new Result(false, null, KTSDK.KTSDK_GetErrorString());
                JsonObject sign = new JsonObject();
                sign.addProperty("SignedInfo", info.toString());
                sign.addProperty("SealName", ASN1String.class.cast(part(seal, 2).getObjectAt(1)).getString());
                SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
                utc.setTimeZone(TimeZone.getTimeZone("UTC"));
                sign.addProperty("SignTime", utc.format(new Date()));
                sign.addProperty("SignCertBase64", Base64.getEncoder().encodeToString(der));
                sign.addProperty("SealImageDataBase64", Base64.getEncoder().encodeToString(
                        ASN1OctetString.getInstance(part(seal, 3).getObjectAt(1)).getOctets()));
                d.values.add(value);
                d.signs.add(sign);
                return new Result(true, null, null);
            } finally {
                KTSDK.KTSDK_Device_Close();
            }
        }

        /** Each signature checked with the certificate it carries against the pages as they are now. */
        @Implementation
        protected Result Verify(long ctx, String json) throws Exception {
            Doc d = doc(ctx);
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < d.signs.size(); i++) {
                X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(
                        new ByteArrayInputStream(Base64.getDecoder().decode(d.signs.get(i).get("SignCertBase64").getAsString())));
                java.security.Signature sm2 = java.security.Signature.getInstance("SM3withSM2", BC);
                sm2.initVerify(c.getPublicKey());
                sm2.update(data(d, d.signs.get(i).get("SignedInfo").getAsString()));
                out.append(i == 0 ? "" : ",").append("{\"VerifyRet\":\"").append(sm2.verify(d.values.get(i))).append("\"}");
            }
            return new Result(true, "{\"VerifyInfos\":[" + out + "]}", null);
        }

        @Implementation
        protected int GetSignatureCount(long ctx) {
            return doc(ctx).signs.size();
        }

        @Implementation
        protected Result GetSignatureInfo(long ctx, String json) {
            Doc d = doc(ctx);
            JsonArray list = new JsonArray();
            for (int i = 0; i < d.signs.size(); i++) {
                JsonObject s = d.signs.get(i).deepCopy();
                s.remove("SignedInfo");
                s.addProperty("SignatureId", i + 1);
                list.add(s);
            }
            return new Result(true, "{\"SignInfos\":" + list + "}", null);
        }
    }
}
