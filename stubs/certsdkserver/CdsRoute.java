// Stand-in for the CDS certificate service's REST API (terminals, policies, terminal init, certificate issue/update/revoke/unlock): JSON {biz_type, biz_body} as the CDS SDK sends it over plain HTTP, a BouncyCastle SM2 CA.
package certsdkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

/**
 * Terminals are registered by tid; certificates are kept per uid (the accounts of cds.properties,
 * "user.&lt;uid&gt;=name,ID number"), with the CDS remote states: -2 unregistered, 1002 to be issued,
 * 2000 issued, 2002 to be updated, 2019 to be revoked, 2006 revoked, 2023 to be unlocked. Requests
 * that change a certificate carry op_signature, a PKCS#7 by the current certificate.
 */
final class CdsRoute {
    /** The ID-number extension the cert SDKs read (KTSDK_GetCertInfoByOid "1 2 156 10260 4 1 1"). */
    static final ASN1ObjectIdentifier ID_NUMBER = new ASN1ObjectIdentifier("1.2.156.10260.4.1.1");
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final long DAY = 86400000L;

    static final class Account {
        int status = -2;
        X509Certificate cert;
        final List<String> requests = new ArrayList<>();
    }

    private final Properties cds = new Properties();
    private final KeyPair ca;
    private final Set<String> terminals = new HashSet<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** SMS codes sent, mobile to code (shared with the SSO), and the mobile each uid asked a code for. */
    private final Map<String, String> smsCodes;
    private final Map<String, String> authMobiles = new HashMap<>();
    /** The SSL gateway's policy (type 601, the gateway's client.properties). */
    private final java.util.function.Supplier<String> sslPolicy;

    CdsRoute(File data, Map<String, String> smsCodes, java.util.function.Supplier<String> sslPolicy) throws IOException {
        this.smsCodes = smsCodes;
        this.sslPolicy = sslPolicy;
        try (InputStream in = new FileInputStream(new File(data, "cds.properties"))) {
            cds.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", BC);
            gen.initialize(new ECGenParameterSpec("sm2p256v1"));
            ca = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    void register(HttpServer server) {
        for (String path : new String[]{"/term/", "/policy/", "/cert/", "/op/", "/auth/"}) server.createContext(path, this::handle);
    }

    synchronized Account account(String uid) {
        return accounts.computeIfAbsent(uid, k -> new Account());
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath().substring(1);
        JsonObject req = JsonParser.parseString(new String(CertSdkServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        String uid = req.has("uid") && !req.get("uid").isJsonNull() ? req.get("uid").getAsString() : "";
        String tid = req.has("tid") && !req.get("tid").isJsonNull() ? req.get("tid").getAsString() : "";
        JsonObject body = req.has("biz_body") && req.get("biz_body").isJsonObject() ? req.getAsJsonObject("biz_body") : new JsonObject();
        byte[] out;
        try {
            synchronized (this) {
                account(uid).requests.add(uri);
                if (uri.equals("term/init_param")) {
                    out = Base64.getEncoder().encode(initParam().getBytes(StandardCharsets.UTF_8));
                } else {
                    JsonObject res = new JsonObject();
                    JsonArray type = new JsonArray();
                    type.add("rsp_" + uri.replace('/', '_'));
                    res.add("biz_type", type);
                    res.add("biz_body", answer(uri, uid, tid, req.getAsJsonArray("biz_type"), body));
                    out = res.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (IllegalStateException e) {
            JsonObject err = new JsonObject(), eb = new JsonObject();
            JsonArray type = new JsonArray();
            type.add("error_type");
            eb.addProperty("result_code", 40000);
            eb.addProperty("result_msg", e.getMessage());
            err.add("biz_type", type);
            err.add("biz_body", eb);
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The SMF's terminal init parameter: which device, application and container hold the key, and the certificate type. */
    private String initParam() {
        JsonObject device = new JsonObject(), type = new JsonObject(), init = new JsonObject(), root = new JsonObject();
        device.addProperty("cert_device_csp_name", cds.getProperty("csp"));
        device.addProperty("application_name", cds.getProperty("app"));
        device.addProperty("container_name", cds.getProperty("container"));
        device.addProperty("device_pin", b64(cds.getProperty("device_pin")));
        device.addProperty("sopin", b64(cds.getProperty("sopin")));
        init.add("cert_device", device);
        init.add("cert_type", certType());
        root.add("initiallize_param", init);
        return root.toString();
    }

    private JsonObject certType() {
        JsonObject type = new JsonObject();
        type.addProperty("cert_type_id", cds.getProperty("cert_type"));
        type.addProperty("cert_type_caption", cds.getProperty("cert_type"));
        type.addProperty("cert_type_key_asymm_algo", "SM2");
        type.addProperty("cert_type_key_bit_length", 256);
        type.addProperty("cert_type_is_dual_cert", false);
        return type;
    }

    private JsonObject answer(String uri, String uid, String tid, JsonArray bizType, JsonObject body) throws IOException {
        JsonObject res = new JsonObject();
        Account a = account(uid);
        switch (uri) {
            case "term/query_state":
                res.addProperty("term_status", terminals.contains(tid) ? 2000 : -2);
                return res;
            case "term/register":
                terminals.add(tid);
                res.addProperty("term_status", 2000);
                return res;
            case "policy/download":
                for (JsonElement id : bizType) {
                    JsonObject p = new JsonObject();
                    JsonArray list = new JsonArray();
                    if (id.getAsString().equals("103")) {
                        JsonObject dev = new JsonObject();
                        dev.addProperty("cert_device_csp_name", cds.getProperty("csp"));
                        list.add(dev);
                        p.add("cert_device", list);
                    } else if (id.getAsString().equals("200")) {
                        list.add(certType());
                        p.add("cert_type", list);
                    } else if (id.getAsString().equals("601")) {
                        p.addProperty("release_time", String.valueOf(System.currentTimeMillis()));
                        p.addProperty("ssl_policy", sslPolicy.get());
                    } else {
                        continue;
                    }
                    res.add(id.getAsString(), p);
                }
                return res;
            case "op/feedback":
                return res;
            case "auth/init": { // SMS authentication: a code to the mobile in auth_request
                String mobile = body.has("auth_request") ? body.get("auth_request").getAsString() : "";
                if (!mobile.matches("1\\d{10}")) throw new IllegalStateException("手机号格式错误");
                // No SMS is sent: the code is only stored in the shared smsCodes map, where
                // CertSdkServer.smsCode reads it, whereas a real SMS authentication texts it to
                // the mobile.
                smsCodes.put(mobile, String.format("%06d", new SecureRandom().nextInt(1000000)));
                authMobiles.put(uid, mobile);
                res.addProperty("auth_response", mobile);
                return res;
            }
            case "auth/final": { // the code sent to the uid's mobile: an auth token
                String mobile = authMobiles.get(uid);
                String code = body.has("auth_sms") ? body.get("auth_sms").getAsString() : "";
                if (mobile == null || !smsCodes.remove(mobile, code)) throw new IllegalStateException("验证码错误");
                authMobiles.remove(uid);
                res.addProperty("uid", uid);
                res.addProperty("auth_token", java.util.UUID.randomUUID().toString());
                res.addProperty("auth_token_validity", String.valueOf(System.currentTimeMillis() + DAY));
                return res;
            }
            case "cert/query_state":
                break;
            case "cert/apply_issue": // a first certificate, or a new one once the last is revoked
                if (cds.getProperty("user." + uid) == null) throw new IllegalStateException("用户不存在:" + uid);
                move(a, a.status == 2006 ? 2006 : -2, 1002);
                break;
            case "cert/issue":
                move(a, 1002, 2000);
                a.cert = issue(uid, body, new Date(System.currentTimeMillis() + 365 * DAY));
                res.addProperty("cert_sign", Base64.getEncoder().encodeToString(encoded(a.cert)));
                break;
            case "cert/apply_update":
                move(signed(a, body), 2000, 2002);
                break;
            case "cert/update":
                move(signed(a, body), 2002, 2000);
                a.cert = issue(uid, body, new Date(a.cert.getNotAfter().getTime() + 365 * DAY));
                res.addProperty("cert_sign", Base64.getEncoder().encodeToString(encoded(a.cert)));
                break;
            case "cert/apply_revoke":
                move(signed(a, body), 2000, 2019);
                break;
            case "cert/revoke":
                move(signed(a, body), 2019, 2006);
                break;
            case "cert/apply_unlock":
                sn(a, body);
                move(a, 2000, 2023);
                break;
            case "cert/unlock":
                sn(a, body);
                move(a, 2023, 2000);
                res.addProperty("sopin", b64(cds.getProperty("sopin")));
                break;
            default:
                throw new IllegalStateException("unknown api " + uri);
        }
        res.addProperty("cert_status", a.status);
        return res;
    }

    private static void move(Account a, int from, int to) {
        if (a.status != from) throw new IllegalStateException("certificate state " + a.status);
        a.status = to;
    }

    private static Account sn(Account a, JsonObject body) {
        if (a.cert == null || !body.has("cert_sn") || !a.cert.getSerialNumber().toString(16).equals(body.get("cert_sn").getAsString())) {
            throw new IllegalStateException("unknown certificate");
        }
        return a;
    }

    /** The request must carry a PKCS#7 signed by the account's current certificate. */
    private static Account signed(Account a, JsonObject body) {
        sn(a, body);
        try {
            CMSSignedData p7 = new CMSSignedData(Base64.getMimeDecoder().decode(body.get("op_signature").getAsString()));
            SignerInformation si = p7.getSignerInfos().getSigners().iterator().next();
            if (!si.getSID().match(new X509CertificateHolder(a.cert.getEncoded()))) throw new IllegalStateException("signer is not the certificate holder");
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("bad op_signature: " + e.getMessage());
        }
        return a;
    }

    /** A certificate for the key of the request's PKCS#10, to the account's name and ID number. */
    private X509Certificate issue(String uid, JsonObject body, Date notAfter) throws IOException {
        String[] person = cds.getProperty("user." + uid).split(",");
        try {
            JcaPKCS10CertificationRequest csr = new JcaPKCS10CertificationRequest(new PKCS10CertificationRequest(
                    Base64.getMimeDecoder().decode(body.get("cert_request").getAsString())));
            JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(
                    new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, "CN").addRDN(BCStyle.CN, "CDS Stand-in CA").build(),
                    new BigInteger(64, new SecureRandom()).add(BigInteger.ONE), new Date(System.currentTimeMillis() - 60000L), notAfter,
                    new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, "CN").addRDN(BCStyle.CN, person[0]).build(),
                    csr.setProvider(BC).getPublicKey());
            b.addExtension(ID_NUMBER, false, new DERPrintableString(person[1]));
            return new JcaX509CertificateConverter().setProvider(BC).getCertificate(
                    b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(ca.getPrivate())));
        } catch (Exception e) {
            throw new IllegalStateException("bad cert_request: " + e.getMessage());
        }
    }

    private static byte[] encoded(X509Certificate c) {
        try {
            return c.getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }
}
