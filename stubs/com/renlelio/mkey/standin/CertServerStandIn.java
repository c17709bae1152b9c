// Stand-in for the mobile-key CA/RA service (base_url + /*.action): a local HTTP server on 127.0.0.1.
package com.renlelio.mkey.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Requests and answers are Base64(JSON). A request carrying token/time/uuid is checked the way the
 * SDK signs it (SHA-1 over the sorted plain parameters, the sign key, time and uuid). Certificates
 * are issued from a PKCS#10 request ("p10"), or for a threshold key from its public key blob and the
 * holder's name, and signed with SM3withSM2 by a CA key kept here. Each certificate is filed in a
 * holder's record: renewals, extensions, status changes, holder-data updates and the holder look-up
 * (regainCertInfo) act on the record the request names (its certificate's serial when it carries
 * one, a serial of no record being refused; else its business, key device and container), a re-issue
 * only on the serial it carries and for that serial's holder. The whitelist is the phones listed in
 * data/whitelist.txt. A threshold (two-party SM2) key's server share d2 is kept here by its thresholdNo,
 * the device keeping d1: genPartPublickey makes it, genPartSignValue and partDecrypt do the server's
 * half with it (an unknown thresholdNo is refused). start() points the SDK at it through the system
 * property mkey.base_url.
 */
public class CertServerStandIn {
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static CertServerStandIn instance;

    private final HttpServer server;
    private final KeyPair caKey;
    private final AtomicLong serial = new AtomicLong(1000);
    /** Phone numbers that pass the whitelist check (data/whitelist.txt). */
    public final Set<String> whiteList = new HashSet<>();
    /** The SMS code last sent to each whitelisted phone. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Path of the last request and its decoded parameters. */
    public volatile String lastPath;
    public volatile JSONObject lastRequest;
    /** Paths of all requests, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();

    private CertServerStandIn() throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC", bc);
        g.initialize(new ECGenParameterSpec("sm2p256v1"));
        caKey = g.generateKeyPair();
        File data = new File(System.getProperty("user.dir"), "../stubs/com/renlelio/mkey/standin/data");
        data = data.isDirectory() ? data : new File(System.getProperty("user.dir"), "stubs/com/renlelio/mkey/standin/data");
        for (String line : Files.readAllLines(new File(data, "whitelist.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                whiteList.add(line.trim());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mkey/", this::handle);
        server.start();
    }

    /** Starts the server once and returns its base URL, which it also sets as mkey.base_url. */
    public static synchronized CertServerStandIn start() throws Exception {
        if (instance == null) {
            instance = new CertServerStandIn();
        }
        System.setProperty("mkey.base_url", instance.baseUrl());
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mkey";
    }

    static String sha1Hex(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static boolean tokenValid(JSONObject req) throws Exception {
        Map<String, Object> plain = new TreeMap<>();
        for (Iterator<String> it = req.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = req.get(k);
            if (!k.equals("token") && !k.equals("time") && !k.equals("uuid")
                    && (v instanceof String || v instanceof Number || v instanceof Boolean) && !"".equals(v.toString())) {
                plain.put(k, v);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : plain.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        String expected = sha1Hex(sb + "&key=" + SIGN_KEY + "&time=" + req.getString("time") + "&uuid=" + req.getString("uuid"));
        return expected.equals(req.getString("token"));
    }

    private static final ASN1ObjectIdentifier ID_NUMBER = new ASN1ObjectIdentifier("1.2.156.10260.4.1.1");

    /** A holder's record: the business and key device it was applied for, its container, holder data and current certificate. */
    public static final class Record {
        public String businessNo;
        public String mkeyId;
        public String containerName;
        /** "user" or "enterprise", and that object as the last request carrying it sent it. */
        public String holderKey;
        public JSONObject holder;
        public volatile X509CertificateHolder cert;
        /** The status the last status change (upadteCertStatus) set, 0 before any. */
        public volatile int status;
    }

    private static final ECNamedCurveParameterSpec SM2 = ECNamedCurveTable.getParameterSpec("sm2p256v1");
    private final SecureRandom random = new SecureRandom();
    /** The server's share d2 of each threshold key, by its thresholdNo. */
    private final Map<String, BigInteger> shares = new ConcurrentHashMap<>();

    private BigInteger nonce() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, SM2.getN().subtract(BigInteger.ONE), random);
    }

    /** The point of a request's Base64 X (32 bytes) and Y (32 bytes), refused when not on the curve. */
    private static ECPoint point(String base64) {
        byte[] b = Base64.getDecoder().decode(base64);
        return SM2.getCurve().validatePoint(new BigInteger(1, Arrays.copyOfRange(b, 0, 32)), new BigInteger(1, Arrays.copyOfRange(b, 32, 64)));
    }

    private static String b64(BigInteger v) {
        return Base64.getEncoder().encodeToString(BigIntegers.asUnsignedByteArray(32, v));
    }

    /**
     * The server's half of a two-party SM2 operation with the share d2. Signing (genPartSignValue), from
     * the device's Q1 = k1·G (s1) and digest e: k2, k3 new, (x1, y1) = k3·Q1 + k2·G, r = e + x1,
     * s2 = d2·k3, s3 = d2·(r + k2). Decryption (partDecrypt): T2 = d2⁻¹·T1.
     */
    private void thresholdPart(String action, JSONObject req, JSONObject res, BigInteger d2) throws Exception {
        BigInteger n = SM2.getN();
        if (action.equals("partDecrypt")) {
            ECPoint t2 = point(req.getString("t1")).multiply(d2.modInverse(n)).normalize();
            res.put("t2", Base64.getEncoder().encodeToString(Arrays.copyOfRange(t2.getEncoded(false), 1, 65)));
            return;
        }
        ECPoint q1 = point(req.getString("s1"));
        BigInteger e = new BigInteger(1, Base64.getDecoder().decode(req.getString("digest")));
        BigInteger k2;
        BigInteger k3;
        BigInteger r;
        do {
            k2 = nonce();
            k3 = nonce();
            r = e.add(q1.multiply(k3).add(SM2.getG().multiply(k2)).normalize().getAffineXCoord().toBigInteger()).mod(n);
        } while (r.signum() == 0);
        res.put("r", b64(r));
        res.put("s2", b64(d2.multiply(k3).mod(n)));
        res.put("s3", b64(d2.multiply(r.add(k2)).mod(n)));
    }

    /** Every holder's record, in the order they were applied for. */
    public final List<Record> records = new CopyOnWriteArrayList<>();

    private Record bySerial(String certNo) {
        for (Record r : records) {
            if (r.cert.getSerialNumber().toString().equals(certNo)) {
                return r;
            }
        }
        return null;
    }

    /** The record a request is about: the one whose certificate's serial its certNo is (none for a serial of no record), else the latest of its business and key device (and container, when it names one). */
    private Record find(JSONObject req) {
        if (req.has("certNo")) {
            return bySerial(req.optString("certNo"));
        }
        Record found = null;
        for (Record r : records) {
            if (r.businessNo.equals(req.optString("businessNo")) && r.mkeyId.equals(req.optString("mkeyId"))
                    && (req.optString("containerName").isEmpty() || req.optString("containerName").equals(r.containerName))) {
                found = r;
            }
        }
        return found;
    }

    /** Whether the request's holder (user: name and ID number; enterprise: name and credit code) is the record's. */
    private static boolean sameHolder(Record rec, JSONObject req) {
        JSONObject h = req.optJSONObject(rec.holderKey);
        boolean user = "user".equals(rec.holderKey);
        return h != null && h.optString(user ? "userName" : "entName").equals(rec.holder.optString(user ? "userName" : "entName"))
                && h.optString(user ? "cardNo" : "entCreditCode").equals(rec.holder.optString(user ? "cardNo" : "entCreditCode"));
    }

    private static PKCS10CertificationRequest p10(String base64) {
        try {
            return new PKCS10CertificationRequest(Base64.getDecoder().decode(base64));
        } catch (Exception notAP10) {
            return null;
        }
    }

    /**
     * Issues for the request's P10 or threshold key blob, or re-issues the record's certificate for the
     * requested months (extension), and files the result in the record (a new one for rec == null).
     */
    private String issue(JSONObject req, JSONObject res, Record rec) throws Exception {
        X509CertificateHolder old = rec == null ? null : rec.cert;
        String holderKey = req.has("user") ? "user" : req.has("enterprise") ? "enterprise" : null;
        JSONObject holder = holderKey == null ? null : req.getJSONObject(holderKey);
        String keyText = req.optString("p10").isEmpty() ? req.optString("publicKey") : req.optString("p10");
        PKCS10CertificationRequest csr = p10(keyText);
        X500Name subject;
        SubjectPublicKeyInfo key;
        if (csr != null) {
            subject = csr.getSubject();
            key = csr.getSubjectPublicKeyInfo();
        } else if (!keyText.isEmpty()) {
            // A threshold key has no P10: the key is its SKF ECC blob (bit length, X, Y in 64 bytes
            // each), the subject the holder's name, or the renewed certificate's subject.
            byte[] blob = Base64.getDecoder().decode(keyText);
            ECNamedCurveParameterSpec sm2 = ECNamedCurveTable.getParameterSpec("sm2p256v1");
            byte[] point = sm2.getCurve().createPoint(new BigInteger(1, Arrays.copyOfRange(blob, 4, 68)),
                    new BigInteger(1, Arrays.copyOfRange(blob, 68, 132))).getEncoded(false);
            key = new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1), point);
            subject = holder == null ? old.getSubject()
                    : new X500Name("CN=" + holder.optString("user".equals(holderKey) ? "userName" : "entName") + ",C=CN");
        } else {
            subject = old.getSubject();
            key = old.getSubjectPublicKeyInfo();
        }
        long now = System.currentTimeMillis();
        long end = keyText.isEmpty() ? old.getNotAfter().getTime() + req.getInt("certType") * 30L * 86400000 : now + 365L * 86400000;
        long sn = serial.incrementAndGet();
        X509v3CertificateBuilder b = new X509v3CertificateBuilder(new X500Name("CN=Stand-in Mobile Key CA"),
                BigInteger.valueOf(sn), new Date(now - 60000), new Date(end), subject, key);
        // The holder's ID number (extension 1.2.156.10260.4.1.1, read by the cert SDKs' ID lookups): the
        // request's, else that of the certificate this one replaces (a new apply has none to take).
        String cardNo = req.optJSONObject("user") == null ? "" : req.optJSONObject("user").optString("cardNo");
        if (!cardNo.isEmpty()) {
            b.addExtension(ID_NUMBER, false, new DERPrintableString(cardNo));
        } else if (old != null && old.getExtension(ID_NUMBER) != null) {
            b.addExtension(old.getExtension(ID_NUMBER));
        }
        ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(new BouncyCastleProvider()).build(caKey.getPrivate());
        X509CertificateHolder cert = b.build(signer);
        if (rec == null) {
            rec = new Record();
            rec.businessNo = req.optString("businessNo");
            rec.mkeyId = "";
            rec.containerName = "";
            records.add(rec);
        }
        rec.mkeyId = req.optString("mkeyId", rec.mkeyId);
        rec.containerName = req.optString("containerName", rec.containerName);
        if (holder != null) {
            rec.holderKey = holderKey;
            rec.holder = holder;
        }
        rec.cert = cert;
        res.put("certNo", String.valueOf(sn));
        return Base64.getEncoder().encodeToString(cert.getEncoded());
    }

    private JSONObject answer(String action, JSONObject req) throws Exception {
        JSONObject res = new JSONObject();
        res.put("resultCode", "0000");
        res.put("resultDesc", "操作成功");
        if (req.has("token") && !tokenValid(req)) {
            res.put("resultCode", "0003");
            res.put("resultDesc", "token验证失败");
            return res;
        }
        switch (action) {
            case "uploadApp":
                res.put("applicationNo", UUID.randomUUID().toString().replace("-", ""));
                break;
            case "mkeyInit":
                res.put("mkeyState", "0");
                res.put("applicationState", "0");
                break;
            case "getCurrentTime":
                SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                res.put("currentTime", df.format(new Date()));
                break;
            case "checkWithelist":
                if (!whiteList.contains(req.optString("phone"))) {
                    res.put("resultCode", "0150");
                    res.put("resultDesc", "白名单审核失败");
                } else {
                    smsCodes.put(req.getString("phone"), String.format("%06d", serial.incrementAndGet() % 1000000));
                }
                break;
            case "checkSMSCode":
                res.put("checkMark", req.optString("smsCode").equals(smsCodes.get(req.optString("phone"))) ? "1" : "0");
                break;
            case "applyUserCert":
            case "applyEntCert":
            case "updateCert":
            case "extendCert":
            case "reissueUserCert":
            case "reissueEntCert": {
                // An apply starts a record; a re-issue names its certificate by serial; a renewal or an
                // extension is about the record the request names.
                Record rec = action.startsWith("apply") ? null : action.startsWith("reissue") ? bySerial(req.optString("certNo")) : find(req);
                boolean key = !req.optString("p10").isEmpty() || !req.optString("publicKey").isEmpty();
                if (!action.startsWith("apply") && rec == null) {
                    res.put("resultCode", "0050");
                    res.put("resultDesc", "证书信息不存在");
                } else if (action.startsWith("reissue") && !sameHolder(rec, req)) {
                    res.put("resultCode", "0051");
                    res.put("resultDesc", "持有人与证书不符");
                } else if (!key && !action.equals("extendCert")) {
                    res.put("resultCode", "0001");
                    res.put("resultDesc", "参数错误");
                } else {
                    res.put("signCert", issue(req, res, rec));
                }
                break;
            }
            case "genPartPublickey": {
                // A new share d2 for the key's thresholdNo; its part p1 = d2⁻¹·G (04 X Y) goes to the device.
                BigInteger d2 = nonce();
                shares.put(req.getString("thresholdNo"), d2);
                res.put("p1", Base64.getEncoder().encodeToString(SM2.getG().multiply(d2.modInverse(SM2.getN())).getEncoded(false)));
                break;
            }
            case "genPartSignValue":
            case "partDecrypt": {
                BigInteger d2 = shares.get(req.optString("thresholdNo"));
                if (d2 == null) {
                    res.put("resultCode", "0040");
                    res.put("resultDesc", "容器不存在");
                } else {
                    thresholdPart(action, req, res, d2);
                }
                break;
            }
            case "getPubKeyType":
                res.put("pubKeyBlobType", "2");
                break;
            case "regainCertInfo": {
                // The holder of the certificate being renewed, as its record keeps it.
                Record rec = find(req);
                if (rec == null) {
                    res.put("resultCode", "0050");
                    res.put("resultDesc", "证书信息不存在");
                } else {
                    res.put(rec.holderKey, rec.holder);
                }
                break;
            }
            case "updateCertUser":
            case "updateCertEnt": {
                // New holder data for a certificate issued here: re-issued from the request's P10.
                Record rec = find(req);
                if (rec != null) {
                    res.put("signCert", issue(req, res, rec));
                }
                break;
            }
            case "upadteCertStatus": {
                Record rec = find(req);
                if (rec == null) {
                    res.put("resultCode", "0050");
                    res.put("resultDesc", "证书信息不存在");
                } else {
                    rec.status = req.getInt("status");
                }
                break;
            }
            case "appVerify": case "uploadUser": case "uploadEnt": case "reApplyCertCheck": case "getCertData":
            case "recordUserLog": case "saveCert": case "updatePin":
            case "synchroSignRecord": case "praseDisEnv":
                break;
            default:
                res.put("resultCode", "0002");
                res.put("resultDesc", "操作失败");
        }
        return res;
    }

    private void handle(HttpExchange ex) {
        try {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            String body = buf.toString("UTF-8").trim();
            JSONObject req = body.isEmpty() ? new JSONObject()
                    : new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            String path = ex.getRequestURI().getPath();
            lastPath = path;
            paths.add(path);
            lastRequest = req;
            String action = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
            byte[] out = Base64.getEncoder().encode(answer(action, req).toString().getBytes(StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // connection already gone
            }
        } finally {
            ex.close();
        }
    }
}
