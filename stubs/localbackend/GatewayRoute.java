// Stand-in for the app backend's open-platform, gateway and identity endpoints (ebs/inf/dosign, the H5 gateway ebs/api/app/{code} and /api/{code}, cert types, real-name and Alipay auth, the VPN token); part of LocalBackend.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The open platform's apps and the abilities granted to them are in kfpt.json, the gateway's
 * interfaces in gateway.json, the certificate types in cert_types.json. Names and ID numbers
 * travel encrypted as the app's screens send them (app.crypto.CryptoUtils, the account library's AES key).
 */
public final class GatewayRoute {
    private static final long TEN_MINUTES = 10 * 60 * 1000L;

    /** Granted open-platform calls, as "appId:ability", oldest first. */
    public final List<String> grants = new CopyOnWriteArrayList<>();
    /** Alipay certifications started: certify_id to the phone number of the user. */
    public final Map<String, String> certifications = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions;
    private final AccountRoute.Data data;

    GatewayRoute(Map<String, JsonObject> sessions, AccountRoute.Data data) {
        this.sessions = sessions;
        this.data = data;
    }

    /** Answers one of these routes, or null when the path is none of them. */
    JsonObject answer(String path, HttpExchange exchange) throws IOException {
        JsonObject user = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        if (path.startsWith("/sop/ebs/api/app/")) return gateway(path.substring("/sop/ebs/api/app/".length()), user, exchange);
        if (path.startsWith("/api/")) return gateway(path.substring("/api/".length()), user, exchange);
        switch (path) {
            case "/sop/ebs/inf/dosign": // open platform: {developerId, appId, sign, timeStamp, ability}
                return doSign(body(exchange));
            case "/sop/ebs/cert/types": // JK0004: the certificate types
                return AccountRoute.ok(data.get("cert_types.json"));
            case "/sop/ebs/auth/real": // real_auth: {name, cid (encrypted), authLevel, certType}
                return user == null ? AccountRoute.status(401, "not signed in") : realAuth(user, body(exchange));
            case "/sop/ebs/auth/alipay": // zfbrz: {certNameEnc, certNoEnc, certType, type, identityType, authLevel}
                return user == null ? AccountRoute.status(401, "not signed in") : alipay(user, body(exchange));
            case "/sop/ebs/vpn/token": { // hmbtoken: a VPN login token of the signed-in user
                if (user == null) return AccountRoute.status(401, "not signed in");
                JsonObject answer = AccountRoute.status(200, "ok");
                answer.addProperty("data", "vpn-" + user.get("userId").getAsString() + "-" + UUID.randomUUID());
                return answer;
            }
            default:
                return null;
        }
    }

    private JsonObject doSign(JsonObject bean) throws IOException {
        String appId = text(bean, "appId");
        String ability = text(bean, "ability");
        for (JsonElement e : data.get("kfpt.json").getAsJsonArray()) {
            JsonObject app = e.getAsJsonObject();
            if (!app.get("appId").getAsString().equals(appId) || !app.get("developerId").getAsString().equals(text(bean, "developerId"))) continue;
            if (!app.getAsJsonArray("abilities").contains(bean.get("ability"))) return AccountRoute.status(403, "能力未授权: " + ability);
            if (text(bean, "sign").isEmpty()) return AccountRoute.status(400, "签名为空");
            long time;
            try {
                time = Long.parseLong(text(bean, "timeStamp"));
            } catch (NumberFormatException badTime) {
                return AccountRoute.status(400, "时间戳错误");
            }
            if (Math.abs(System.currentTimeMillis() - time) > TEN_MINUTES) return AccountRoute.status(408, "请求已过期");
            grants.add(appId + ":" + ability);
            JsonObject granted = new JsonObject();
            granted.addProperty("appId", appId);
            granted.addProperty("ability", ability);
            granted.addProperty("appName", app.get("appName").getAsString());
            return AccountRoute.ok(granted);
        }
        return AccountRoute.status(404, "应用不存在: " + appId);
    }

    /** The interface's rows whose fields equal the request's parameters; a login interface lists the signed-in user's rows. */
    private JsonObject gateway(String code, JsonObject user, HttpExchange exchange) throws IOException {
        JsonElement entry = data.get("gateway.json").getAsJsonObject().get(code);
        if (entry == null) return AccountRoute.status(404, "接口不存在: " + code);
        JsonObject api = entry.getAsJsonObject();
        String method = exchange.getRequestMethod();
        if (!api.get("method").getAsString().equals(method)) return AccountRoute.status(405, "接口只支持 " + api.get("method").getAsString());
        Map<String, String> params = new HashMap<>();
        if (method.equals("GET")) params.putAll(form(exchange.getRequestURI().getRawQuery()));
        else {
            String text = read(exchange.getRequestBody());
            if (text.trim().startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) params.put(e.getKey(), e.getValue().getAsString());
            } else params.putAll(form(text));
        }
        if (api.get("login").getAsBoolean()) {
            if (user == null) return AccountRoute.status(401, "登录已过期");
            params.put("telephone", user.get("telephone").getAsString());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement row : api.getAsJsonArray("rows")) {
            boolean match = true;
            for (Map.Entry<String, String> p : params.entrySet()) {
                JsonElement v = row.getAsJsonObject().get(p.getKey());
                if (v != null && !v.getAsString().equals(p.getValue())) match = false;
            }
            if (match) rows.add(row);
        }
        return AccountRoute.ok(rows);
    }

    private JsonObject realAuth(JsonObject user, JsonObject params) throws IOException {
        String name = app.crypto.CryptoUtils.decryptData(text(params, "name"));
        String cid = app.crypto.CryptoUtils.decryptData(text(params, "cid"));
        JsonObject refused = identity(user, name, cid, text(params, "certType"));
        if (refused != null) return refused;
        // one user has one level: the account server's user of that phone is real-named (its level 3) with the same identity
        JsonObject mzt = mztRealName(user.get("telephone").getAsString(), name, cid);
        if (mzt != null && mzt.get("code").getAsInt() == 4011) return AccountRoute.status(1005, "证件号码与账号不一致");
        user.addProperty("name", name);
        user.addProperty("cid", cid);
        user.addProperty("cardType", text(params, "certType"));
        user.addProperty("authLevel", Math.max(2, user.get("authLevel").getAsInt()));
        return AccountRoute.ok(user);
    }

    /** Tells the account server (system property mzt.domain) that the user of that phone real-named in the app; its answer, or null without one. */
    private static JsonObject mztRealName(String phone, String name, String cid) {
        String domain = System.getProperty("mzt.domain");
        if (domain == null) return null;
        try {
            JsonObject request = new JsonObject();
            request.addProperty("phone", phone);
            request.addProperty("name", name);
            request.addProperty("card", com.lib.mztiam.utils.AesEncryptUtils.encrypt(cid));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(domain + "outside/user/save/userLevel/realName").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            c.setRequestProperty("Accept-Certificate", System.getProperty("mzt.appId", "mzt-app-id")); // the app id MztUtils gives the account library
            c.getOutputStream().write(request.toString().getBytes(StandardCharsets.UTF_8));
            return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        } catch (Exception noServer) {
            return null;
        }
    }

    private JsonObject alipay(JsonObject user, JsonObject params) throws IOException {
        String name = app.crypto.CryptoUtils.decryptData(text(params, "certNameEnc"));
        String cid = app.crypto.CryptoUtils.decryptData(text(params, "certNoEnc"));
        JsonObject refused = identity(user, name, cid, text(params, "certType"));
        if (refused != null) return refused;
        String certifyId = UUID.nameUUIDFromBytes((cid + System.nanoTime()).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        certifications.put(certifyId, user.get("telephone").getAsString());
        JsonObject biz = new JsonObject();
        biz.addProperty("certify_id", certifyId);
        biz.addProperty("scene", text(params, "type"));
        JsonObject answer = new JsonObject();
        answer.add("data", user);
        answer.addProperty("url", "alipays://platformapi/startapp?appId=20000067&biz_content="
                + java.net.URLEncoder.encode(biz.toString(), "UTF-8"));
        return AccountRoute.ok(answer);
    }

    /** Refuses an unknown certificate type, a malformed ID card number, or one that differs from the user's. */
    private JsonObject identity(JsonObject user, String name, String cid, String certType) throws IOException {
        boolean known = false;
        for (JsonElement t : data.get("cert_types.json").getAsJsonArray()) known |= t.getAsJsonObject().get("type").getAsString().equals(certType);
        if (!known) return AccountRoute.status(400, "证件类型错误");
        if (name == null || name.isEmpty()) return AccountRoute.status(400, "姓名为空");
        if (certType.equals("IDCARD") && (cid == null || !cid.matches("\\d{17}[\\dXx]"))) return AccountRoute.status(400, "身份证号码错误");
        if (user.has("cid") && !user.get("cid").getAsString().isEmpty() && !user.get("cid").getAsString().equals(cid)) {
            return AccountRoute.status(1005, "证件号码与账号不一致");
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text == null) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = read(exchange.getRequestBody()).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
