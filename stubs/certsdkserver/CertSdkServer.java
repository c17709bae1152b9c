// Stand-in for the certificate/SSO servers the cert SDKs call (CDS REST API in CdsRoute, KIAM SSO /sso/v1/tickets (password or PKCS#7 TGT; service tickets for its TGTs; logout), SMS codes and PINs, CDS /cainfo/get, SSO /sso/extend/sysinfo, SSL gateway /android/client.properties, upgrade /download/update.apk, cert service /certmanage/esignsdk/bjcySdk/*): a JDK HttpServer on 127.0.0.1 answering from stubs/certsdkserver/data.
package certsdkserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The SDKs are pointed here by their own settings: HttpNetApi.init(app, "127.0.0.1", port()) for
 * SSO, the system property "certsdk.certservice.url" (set by start()) for the cert service.
 */
public final class CertSdkServer {
    private final HttpServer server;
    private final Properties users = new Properties();
    private final Properties certUsers = new Properties();
    /** The organisation and unit the cert service files its certificates under. */
    private final Properties service = new Properties();
    private final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    /** PINs of the cert users set with the SSO (/sso/pin), user name to PIN. */
    private final Map<String, String> pins = new java.util.concurrent.ConcurrentHashMap<>();
    /** The TGTs issued (/sso/v1/tickets), TGT to its user. */
    private final Map<String, String> tgts = new java.util.concurrent.ConcurrentHashMap<>();
    /** Cert applications (/bjcySdk/applyCert), application number to the applicant's JSON; applyCertXr adds certSn, beginTime, endTime. */
    private final Map<String, JsonObject> applications = new java.util.concurrent.ConcurrentHashMap<>();
    private final File data;
    private final CdsRoute cds;

    private static int lastPort;
    /** The local port the gateway's policy maps its application to: one free when the first server started, kept as the server's port is. */
    private static int appPort;

    private CertSdkServer() throws IOException {
        File dir = new File(System.getProperty("user.dir"), "../stubs/certsdkserver/data");
        data = dir.isDirectory() ? dir : new File(System.getProperty("user.dir"), "stubs/certsdkserver/data");
        try (InputStream in = new FileInputStream(new File(data, "sso-users.properties"))) {
            users.load(in);
        }
        try (InputStream in = new FileInputStream(new File(data, "cert-users.properties"))) {
            certUsers.load(in);
        }
        try (java.io.Reader in = new java.io.InputStreamReader(new FileInputStream(new File(data, "cert-service.properties")), StandardCharsets.UTF_8)) {
            service.load(in);
        }
        // The SDKs keep the first address they are given (static hosts), so a later start in the same process takes the same port.
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
        } catch (java.net.BindException e) {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server = bound;
        lastPort = server.getAddress().getPort();
        server.createContext("/sso/v1/tickets", this::tickets);
        server.createContext("/certmanage/esignsdk/bjcySdk/checkUserByPki", this::checkUserByPki);
        server.createContext("/certmanage/esignsdk/bjcySdk/applyCert", this::applyCert);
        server.createContext("/certmanage/esignsdk/bjcySdk/applyCertXr", this::applyCertXr);
        server.createContext("/sso/pin", this::pin);
        server.createContext("/cainfo/get", this::caInfo);
        server.createContext("/sso/v1/user/mobileCode/get", this::mobileCode);
        server.createContext("/sso/v1/user/validateCode/", this::validateCode);
        server.createContext("/android/client.properties", this::proxyPolicy);
        server.createContext("/sso/extend/sysinfo", this::sysInfo);
        server.createContext("/download/update.apk", this::apk);
        if (appPort == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
                appPort = free.getLocalPort();
            }
        }
        cds = new CdsRoute(data, smsCodes, this::sslPolicy);
        cds.register(server);
    }

    public static CertSdkServer start() throws IOException {
        CertSdkServer s = new CertSdkServer();
        s.server.start();
        System.setProperty("certsdk.certservice.url", "http://127.0.0.1:" + s.port() + "/certmanage/esignsdk");
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The CDS APIs an account's requests reached, in order (e.g. "cert/issue"). */
    public java.util.List<String> cdsRequests(String uid) {
        synchronized (cds) {
            return new java.util.ArrayList<>(cds.account(uid).requests);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("certsdk.certservice.url");
    }

    /**
     * POST form username/password, or type "pkcs7" and cert (or signature) (a PKCS#7 signed by a certificate the CDS issued):
     * a new TGT (code 20000) for a known account or the certificate's holder, else code 40100.
     * POST /sso/v1/tickets/{TGT}, form service: a new service ticket (20000) for a TGT issued here, else 30102.
     * DELETE /sso/v1/tickets/{TGT} (logout): removes a TGT issued here (20000), else 30102.
     */
    private void tickets(HttpExchange ex) throws IOException {
        Map<String, String> form = form(ex);
        String path = ex.getRequestURI().getPath();
        if ("DELETE".equals(ex.getRequestMethod())) {
            String tgt = path.startsWith("/sso/v1/tickets/") ? path.substring("/sso/v1/tickets/".length()) : "";
            reply(ex, tgts.remove(tgt) == null ? "{\"code\":30102,\"msg\":\"TGT不存在\"}"
                    : "{\"code\":20000,\"msg\":\"注销成功\"}");
            return;
        }
        if (path.startsWith("/sso/v1/tickets/")) {
            String user = tgts.get(path.substring("/sso/v1/tickets/".length()));
            reply(ex, user == null ? "{\"code\":30102,\"message\":\"TGT不存在\"}"
                    : "{\"code\":20000,\"data\":\"ST-" + UUID.randomUUID() + "\"}");
            return;
        }
        boolean pkcs7 = "pkcs7".equals(form.get("type"));
        String user = pkcs7 ? certHolder(form.containsKey("cert") ? form.get("cert") : form.get("signature")) : form.get("username");
        String body;
        if (user != null && (pkcs7 || form.get("password") != null && form.get("password").equals(users.getProperty(user)))) {
            String tgt = "TGT-" + UUID.randomUUID();
            tgts.put(tgt, user);
            body = "{\"code\":20000,\"data\":\"" + tgt + "\"}";
        } else if (pkcs7) {
            body = "{\"code\":40100,\"message\":\"签名验证失败\"}";
        } else {
            body = "{\"code\":40100,\"message\":\"用户名或密码错误\"}";
        }
        reply(ex, body);
    }

    /** The uid whose CDS certificate (issued, not revoked) made this base64 PKCS#7 and whose signature verifies, else null. */
    private String certHolder(String signature) {
        try {
            SignerInformation si = new CMSSignedData(Base64.getMimeDecoder().decode(signature)).getSignerInfos().getSigners().iterator().next();
            synchronized (cds) {
                for (Map.Entry<String, CdsRoute.Account> a : cds.accounts.entrySet()) {
                    X509Certificate cert = a.getValue().cert;
                    if (cert != null && a.getValue().status != 2006 && si.getSID().match(new X509CertificateHolder(cert.getEncoded()))
                            && si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(new BouncyCastleProvider()).build(cert))) {
                        return a.getKey();
                    }
                }
            }
        } catch (Exception e) {
            // not a PKCS#7, or its signature does not verify
        }
        return null;
    }

    /** CDS public service /cainfo/get: the CA's CRL/OCSP/SCEP addresses (INI) on the host the client asked for. */
    private void caInfo(HttpExchange ex) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] ini = ("[CaInfo]\ncrldp=" + base + "/crl\nocsp=" + base + "/ocsp\nscep=" + base + "/scep\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, ini.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(ini);
        }
    }

    /** The SMS code last sent to a mobile (what the user would read on the phone). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** POST form mobile: an 11-digit number gets a new 6-digit code (code "2000"), else code "40001". */
    private void mobileCode(HttpExchange ex) throws IOException {
        String mobile = form(ex).get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            reply(ex, "{\"code\":\"40001\",\"message\":\"手机号格式错误\"}");
            return;
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        smsCodes.put(mobile, code);
        reply(ex, "{\"code\":\"2000\",\"message\":\"验证码已发送\",\"data\":\"" + mobile + "\"}");
    }

    /** POST /sso/v1/user/validateCode/{mobile}, form smsCode: "2000" when it matches the code sent, else "40002". */
    private void validateCode(HttpExchange ex) throws IOException {
        String mobile = ex.getRequestURI().getPath().substring("/sso/v1/user/validateCode/".length());
        String sent = smsCode(mobile);
        boolean ok = sent != null && sent.equals(form(ex).get("smsCode"));
        reply(ex, ok ? "{\"code\":\"2000\",\"message\":\"验证通过\",\"data\":\"true\"}"
                : "{\"code\":\"40002\",\"message\":\"验证码错误\"}");
    }

    /** The SSL gateway's client policy (properties) that the proxy client downloads before starting. */
    private void proxyPolicy(HttpExchange ex) throws IOException {
        byte[] policy = sslPolicy().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, policy.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(policy);
        }
    }

    /**
     * client.properties with the gateway's address (this server) and local port added to each application
     * (reverse.N.*): also the CDS SSL policy (type 601).
     */
    String sslPolicy() {
        try {
            StringBuilder policy = new StringBuilder(new String(java.nio.file.Files.readAllBytes(new File(data, "client.properties").toPath()), StandardCharsets.UTF_8));
            java.util.regex.Matcher app = java.util.regex.Pattern.compile("(?m)^(reverse\\.\\d+)\\.displayname=").matcher(policy.toString());
            StringBuilder added = new StringBuilder();
            while (app.find()) {
                added.append(app.group(1)).append(".server.ip=127.0.0.1\n").append(app.group(1)).append(".server.port=").append(port())
                        .append('\n').append(app.group(1)).append(".local.port=").append(appPort).append('\n');
            }
            return policy.append(added).toString();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** SSO /sso/extend/sysinfo: the system addresses on the host the client asked for, the CDS ("cds") and the gateway's policy ("proxyDownload"). */
    private void sysInfo(HttpExchange ex) throws IOException {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        reply(ex, "{\"code\":20000,\"message\":\"成功\",\"data\":[{\"name\":\"cds\",\"url\":\"" + base
                + "\"},{\"name\":\"proxyDownload\",\"url\":\"" + base + "/android/client.properties\"}]}");
    }

    /** A new APK for the upgrade helper: APK_SIZE bytes, byte i = i % 251. */
    public static final int APK_SIZE = 20000;

    private void apk(HttpExchange ex) throws IOException {
        byte[] apk = new byte[APK_SIZE];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i % 251);
        ex.sendResponseHeaders(200, apk.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(apk);
        }
    }

    /** JSON {name, idCard, sign, cert, reqDate}: the application number of a known idCard (code "0000"). */
    private void checkUserByPki(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject res = new JsonObject();
        for (String key : new String[]{"name", "idCard", "sign", "cert"}) {
            if (!req.has(key) || req.get(key).getAsString().isEmpty()) {
                res.addProperty("code", "0001");
                res.addProperty("info", "参数为空:" + key);
                reply(ex, res.toString());
                return;
            }
        }
        String applyNo = certUsers.getProperty(req.get("idCard").getAsString());
        res.addProperty("code", applyNo != null ? "0000" : "0002");
        res.addProperty("info", applyNo != null ? applyNo : "用户不存在");
        reply(ex, res.toString());
    }

    /**
     * JSON {name, idCard, mobile, device, type}: a new application (code "0000", info its number; org and unit
     * of the cert service), or the number already on file for that idCard.
     */
    private void applyCert(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().endsWith("/applyCert")) {
            reply(ex, "{\"code\":\"0404\",\"info\":\"no such endpoint\"}");
            return;
        }
        JsonObject req = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject res = new JsonObject();
        for (String key : new String[]{"name", "idCard", "mobile"}) {
            if (!req.has(key) || req.get(key).getAsString().isEmpty()) {
                res.addProperty("code", "0001");
                res.addProperty("info", "参数为空:" + key);
                reply(ex, res.toString());
                return;
            }
        }
        String idCard = req.get("idCard").getAsString();
        String applyNo;
        synchronized (this) {
            applyNo = certUsers.getProperty(idCard);
            if (applyNo == null) {
                applyNo = String.format("APPLY-%04d", certUsers.size() + 1);
                certUsers.setProperty(idCard, applyNo);
            }
        }
        applications.put(applyNo, req);
        res.addProperty("code", "0000");
        res.addProperty("info", applyNo);
        res.addProperty("org", service.getProperty("org"));
        res.addProperty("unit", service.getProperty("unit"));
        reply(ex, res.toString());
    }

    /** JSON {id, certSn, beginTime, endTime}: files the certificate issued under an application ("0000"). */
    private void applyCertXr(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject res = new JsonObject();
        JsonObject application = req.has("id") ? applications.get(req.get("id").getAsString()) : null;
        String sn = req.has("certSn") ? req.get("certSn").getAsString() : "";
        if (application == null) {
            res.addProperty("code", "0002");
            res.addProperty("info", "申请不存在");
        } else if (sn.isEmpty() || !req.has("beginTime") || !req.has("endTime")
                || req.get("beginTime").getAsString().compareTo(req.get("endTime").getAsString()) >= 0) {
            res.addProperty("code", "0001");
            res.addProperty("info", "证书信息有误");
        } else {
            for (String key : new String[]{"certSn", "beginTime", "endTime"}) application.add(key, req.get(key));
            res.addProperty("code", "0000");
            res.addProperty("info", "证书信息保存成功");
        }
        reply(ex, res.toString());
    }

    /** The certificate of an application once applyCertXr filed it (its certSn, beginTime, endTime), else null. */
    public JsonObject application(String applyNo) {
        JsonObject a = applications.get(applyNo);
        return a != null && a.has("certSn") ? a : null;
    }

    /**
     * SSO PINs: POST /sso/pin (username, pin) sets one; POST /sso/pin/validate checks it (20000, else 40003);
     * GET /sso/pin/{username} answers 20000 when one is set, else 40004.
     */
    private void pin(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (ex.getRequestMethod().equals("GET")) {
            String user = path.substring(path.lastIndexOf('/') + 1);
            reply(ex, pins.containsKey(user) ? "{\"code\":20000,\"data\":\"true\"}" : "{\"code\":40004,\"message\":\"未设置PIN码\"}");
            return;
        }
        Map<String, String> form = form(ex);
        String user = form.get("username"), pin = form.get("pin");
        if (user == null || user.isEmpty() || pin == null || pin.isEmpty()) {
            reply(ex, "{\"code\":40001,\"message\":\"参数为空\"}");
        } else if (path.equals("/sso/pin")) {
            pins.put(user, pin);
            reply(ex, "{\"code\":20000,\"data\":\"true\"}");
        } else if (path.equals("/sso/pin/validate")) {
            reply(ex, pin.equals(pins.get(user)) ? "{\"code\":20000,\"data\":\"true\"}" : "{\"code\":40003,\"message\":\"PIN码错误\"}");
        } else {
            reply(ex, "{\"code\":40400,\"message\":\"no such endpoint\"}");
        }
    }

    static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body(ex), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
