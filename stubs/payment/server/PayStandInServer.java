// Stand-in for the payment servers (citypay/pay/payment/service/api .example) and the face identity check service (faceid.example) on 127.0.0.1, for tests and local runs.
package payment.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers the payment endpoints by path (the host is dropped by the "pay.server" setting).
 * Pay codes are issued per token and request count, AES-encrypted as the app expects; the member details of a
 * token are those of the user the app backend issued the pay-code token to;
 * payment results stay unpaid until setPayResult is called.
 */
public class PayStandInServer {
    /** Key of the city / bank-card pay codes (the app decrypts with the same). */
    public static final String CITY_KEY = "";
    public static final String UNIPAY_KEY = "YOUR_QR_KEY_HERE";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private int issued;
    private volatile String lastCode;
    private volatile JsonObject payResult = new JsonObject();
    private volatile JsonObject authBiz;
    private final Set<String> faceTokens = ConcurrentHashMap.newKeySet();
    /** The holder of each pay token handed out at auth (see holder). */
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();

    private PayStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PayStandInServer start() throws IOException {
        return new PayStandInServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The plain content of the last pay code issued. */
    public String lastCode() {
        return lastCode;
    }

    /** Sets the answer of queryWaitPayCodeRst (e.g. rstCode "success"). */
    public void setPayResult(JsonObject result) {
        payResult = result;
    }

    /** Sets the step the auth answers ask for (bizCode "5" open the city code, "6" SMS check; bizMsg, otherData). */
    public void setAuthBiz(JsonObject biz) {
        authBiz = biz;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String path = ex.getRequestURI().getPath();
        String token = ex.getRequestHeaders().getFirst("token");
        Object data;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "auth": {
                String qrToken = p.get("qrcodeToken");
                if (qrToken == null || qrToken.isEmpty()) {
                    send(ex, "1001", "qrcodeToken missing", null);
                    return;
                }
                JsonObject o = new JsonObject();
                // Any non-empty qrcodeToken is accepted here, and the pay token is a hash of it,
                // so the same qrcodeToken always yields the same pay token and no account is
                // checked.
                o.addProperty("token", "T" + digits(qrToken, 16));
                JsonObject holder = holder(qrToken);
                if (holder != null) members.put(o.get("token").getAsString(), holder);
                o.addProperty("bizCode", "3");
                o.addProperty("platform", "4");
                o.addProperty("serviceMode", "0");
                o.addProperty("paywayId", "W" + digits(qrToken, 6));
                o.addProperty("paywayName", "钱包");
                o.addProperty("paymentCode", "WALLETPAY");
                o.addProperty("qrcode", issue(qrToken, CITY_KEY));
                if (authBiz != null) authBiz.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                data = o;
                break;
            }
            case "getGeneratePayCodeForSdk": {
                JsonObject o = new JsonObject();
                o.addProperty("bizCode", "");
                o.addProperty("qrcodeType", "01");
                o.addProperty("bankTitle", "钱包");
                o.addProperty("paymentCode", "WALLETPAY");
                o.addProperty("qrcode", issue(token + p.get("platform"), CITY_KEY));
                data = o;
                break;
            }
            case "getUnipayQrCode": {
                JsonObject o = new JsonObject();
                o.addProperty("bizCode", "");
                o.addProperty("bankTitle", "银联卡");
                o.addProperty("paymentCode", "COMM");
                o.addProperty("qrcode", issue("62" + token + p.get("bcId"), UNIPAY_KEY));
                data = o;
                break;
            }
            case "queryListByPaywayTypeForSDK": {
                JsonObject way = new JsonObject();
                way.addProperty("id", "B" + digits(String.valueOf(token), 6));
                way.addProperty("paymentName", "银联卡");
                way.addProperty("paymentCode", "COMM");
                way.addProperty("paywayType", p.get("paywayType"));
                JsonArray list = new JsonArray();
                list.add(way);
                JsonObject o = new JsonObject();
                o.add("paywayResultList", list);
                data = o;
                break;
            }
            case "queryAuthDesInfo": {
                // the member the token was issued for at auth: the app backend's holder of the pay-code token, masked
                JsonObject member = token == null ? null : members.get(token);
                if (member == null) {
                    send(ex, "401", "未登录", null);
                    return;
                }
                String mobile = member.get("telephone").getAsString(), name = member.get("name").getAsString(), cid = member.get("cid").getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("mobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                o.addProperty("memberName", "*".repeat(name.length() - 1) + name.substring(name.length() - 1));
                o.addProperty("certType", "IDCARD".equals(member.get("cardType").getAsString()) ? "01" : member.get("cardType").getAsString());
                o.addProperty("certNo", cid.substring(0, 2) + "*".repeat(cid.length() - 6) + cid.substring(cid.length() - 4));
                o.addProperty("protocolUrl", baseUrl() + "/member/index.html#/protocol");
                data = o;
                break;
            }
            case "citizenCodeOpen":
                // Any non-empty token header passes, and nothing is opened; the reply is an empty
                // object with code "0".
                if (token == null || token.isEmpty()) {
                    send(ex, "401", "未登录", null);
                    return;
                }
                data = new JsonObject();
                break;
            case "queryWaitPayCodeRst":
                data = payResult;
                break;
            case "queryBalance": {
                JsonObject o = new JsonObject();
                // The balance is fixed at zero for every token here, rather than read from any
                // wallet.
                o.addProperty("walletNote", "余额 0.00 元");
                o.addProperty("titleNote", "钱包");
                o.addProperty("urlFlag", "0");
                data = o;
                break;
            }
            case "queryConfig": {
                JsonObject note = new JsonObject();
                note.addProperty("menuTitle", "向商家出示付款码");
                JsonObject o = new JsonObject();
                o.add("qrCodeNote", note);
                o.add("bannerList", new JsonArray());
                data = o;
                break;
            }
            case "querySdkLinkList": {
                JsonArray links = new JsonArray();
                String[][] rows = {{"01", "使用说明", baseUrl() + "/member/index.html#/guide"}, {"02", "我的钱包", ""}};
                for (String[] row : rows) {
                    JsonObject link = new JsonObject();
                    link.addProperty("ucode", row[0]);
                    link.addProperty("name", row[1]);
                    link.addProperty("bizUrl", row[2]);
                    link.addProperty("showFlag", p.get("showType"));
                    links.add(link);
                }
                data = links;
                break;
            }
            case "getWalletHomeUrl":
            case "getWalletUrl": {
                JsonObject o = new JsonObject();
                o.addProperty("url", baseUrl() + "/member/index.html#/wallet");
                data = o;
                break;
            }
            case "token": {
                String req = p.get("reqJson");
                // The identity in reqJson is not checked: any request whose text contains "idCard"
                // gets a new face token.
                if (req == null || !req.contains("idCard")) {
                    sendFace(ex, "0001", "请求参数有误", null);
                    return;
                }
                JsonObject o = new JsonObject();
                o.addProperty("token", "F" + digits(req, 16));
                faceTokens.add(o.get("token").getAsString());
                sendFace(ex, "0000", "", o);
                return;
            }
            case "verify": {
                // Any non-empty image passes for a face token this server issued; no portrait is
                // compared with the identity card, as a real identity check service does.
                boolean ok = faceTokens.contains(p.get("token")) && p.get("image") != null && !p.get("image").isEmpty();
                sendFace(ex, ok ? "0000" : "0002", ok ? "认证通过" : "人像核验不通过", null);
                return;
            }
            default:
                send(ex, "404", "no such endpoint " + path, null);
                return;
        }
        send(ex, "0", "", data);
    }

    /**
     * The holder (name, telephone, cid, cardType) of a pay-code token, asked of the app backend that issued it
     * (system property app.server, ebs/trade/holder); null when there is none or it does not know the token.
     */
    private static JsonObject holder(String qrcodeToken) {
        String backend = System.getProperty("app.server");
        if (backend == null) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend + "/sop/ebs/trade/holder?qrcodeToken="
                    + URLEncoder.encode(qrcodeToken, "UTF-8")).openConnection();
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                return answer.has("data") ? answer.getAsJsonObject("data") : null;
            }
        } catch (IOException unreachable) {
            return null;
        }
    }

    /** Issues a new pay code for the seed and returns it encrypted with key. */
    private synchronized String issue(String seed, String key) {
        lastCode = "28" + digits(seed + ":" + (++issued), 16);
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(lastCode.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digits(String seed, int n) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; sb.length() < n; i++) sb.append((h[i] & 0xff) % 10);
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        String text = body.toString("UTF-8");
        String form = (query == null ? "" : query) + "&" + (text.startsWith("{") ? "" : text);
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    /** The identity check service answers {"code","info","data"}; "0000" is success. */
    private void sendFace(HttpExchange ex, String code, String info, Object data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("info", info);
        reply.add("data", gson.toJsonTree(data));
        write(ex, reply);
    }

    private void send(HttpExchange ex, String code, String msg, Object data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", gson.toJsonTree(data));
        write(ex, reply);
    }

    private void write(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
