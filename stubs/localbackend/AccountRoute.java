// Stand-in for the app backend's account endpoints (SMS codes, register, nickname, identity, cancel, logout, history, APK download); part of LocalBackend.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.mztiam.api.Constant;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Phone numbers and personal fields travel AES-encrypted under the account library's key
 * (Constant.AES_KEY), as the app's CryptoUtils sends them. SMS codes are kept per phone number
 * (smsCodes) and are good once.
 */
public final class AccountRoute {

    /** The last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Registered accounts, phone number to password. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** The "my menus" saved per phone number: the menu ids, comma-separated. */
    public final Map<String, String> userMenus = new ConcurrentHashMap<>();
    /** Message types marked read on the server, as "phone:type", oldest first. */
    public final java.util.List<String> readTypes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Device bindings (gesture/fingerprint openIds) per phone number. */
    public final Map<String, String> boundDevices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions;
    private final Data data;

    /** The server's data files by name. */
    interface Data {
        JsonElement get(String name) throws IOException;
    }
    private final SecureRandom random = new SecureRandom();

    AccountRoute(Map<String, JsonObject> sessions, Data data) {
        this.sessions = sessions;
        this.data = data;
    }

    /** Whether a session of that phone number's user is open. */
    public boolean signedIn(String phone) {
        return sessions.values().stream().anyMatch(u -> phone.equals(u.get("telephone").getAsString()));
    }

    /** Answers an account route, or null when the path is none of them. */
    JsonObject answer(String joined, String[] p, HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = token == null ? null : sessions.get(token);
        switch (joined) {
            case "ebs/sms/code": // form {telephone: AES}
                return sendCode(aes(body(exchange).get("telephone").getAsString(), Cipher.DECRYPT_MODE));
            case "ebs/user/register": { // {telephone, password: AES; verifyCode}
                JsonObject vo = body(exchange);
                String phone = aes(vo.get("telephone").getAsString(), Cipher.DECRYPT_MODE);
                if (!takeCode(phone, vo.get("verifyCode"))) return status(1003, "验证码错误");
                if (accounts.containsKey(phone)) return status(1004, "该手机号已注册");
                accounts.put(phone, aes(vo.get("password").getAsString(), Cipher.DECRYPT_MODE));
                return ok(new JsonObject());
            }
            default:
                break;
        }
        // history: ebs/history/{page}/{size}/{sysId}/{deviceId}: the system's services (each once), one page of them
        JsonElement menus = p.length == 6 ? data.get("menus/" + p[4] + ".json") : null;
        if (joined.startsWith("ebs/history/") && menus != null) {
            JsonArray all = new JsonArray();
            collectLeaves(menus.getAsJsonObject().getAsJsonArray("tabs"), all);
            int page = Integer.parseInt(p[2]);
            int size = Integer.parseInt(p[3]);
            JsonArray slice = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) slice.add(all.get(i));
            JsonObject answer = status(200, "ok");
            answer.add("page", slice);
            return answer;
        }
        if (!joined.startsWith("ebs/user/") && !joined.startsWith("ebs/sms/") && !joined.startsWith("ebs/msg/read/")) return null;
        if (user == null) return status(401, "not signed in");
        String phone = user.get("telephone").getAsString();
        if (joined.startsWith("ebs/msg/read/") && p.length == 4) { // a message type read: ebs/msg/read/{type}
            readTypes.add(phone + ":" + p[3]);
            return ok(new JsonObject());
        }
        switch (joined) {
            case "ebs/sms/usercode":
                return sendCode(phone);
            case "ebs/user/cancel": // account deletion {code}
                if (!takeCode(phone, body(exchange).get("code"))) return status(1003, "验证码错误");
                sessions.values().removeIf(u -> u == user);
                return ok(new JsonObject());
            case "ebs/user/certcancel": // real-person certificate cancel {code}: back to level 2
                if (!takeCode(phone, body(exchange).get("code"))) return status(1003, "验证码错误");
                user.addProperty("authLevel", 2);
                return ok(user);
            case "ebs/user/logout":
                sessions.remove(exchange.getRequestHeaders().getFirst("Authorization"));
                return ok(new JsonObject());
            case "ebs/user/update": { // {nickname, avatar}
                JsonObject vo = body(exchange);
                for (String key : new String[]{"nickname", "avatar"}) {
                    if (vo.has(key) && !vo.get(key).isJsonNull()) user.add(key, vo.get(key));
                }
                return ok(user);
            }
            case "ebs/user/info": { // the user's personal fields, AES-encrypted
                JsonObject info = new JsonObject();
                for (String key : new String[]{"name", "cid", "telephone"}) {
                    info.addProperty(key, user.has(key) ? aes(user.get(key).getAsString(), Cipher.ENCRYPT_MODE) : "");
                }
                return ok(info);
            }
            case "ebs/user/menus": { // form menuIds (comma-separated appIds), sysId: the saved menus back; without menuIds (the query) the ones saved before
                Map<String, String> form = LocalBackend.form(exchange);
                JsonElement sysMenus = data.get("menus/" + form.get("sysId") + ".json");
                if (form.containsKey("menuIds")) userMenus.put(phone, form.get("menuIds"));
                java.util.List<String> ids = java.util.Arrays.asList(userMenus.getOrDefault(phone, "").split(","));
                JsonArray all = new JsonArray();
                if (sysMenus != null) collectLeaves(sysMenus.getAsJsonObject().getAsJsonArray("tabs"), all);
                JsonArray saved = new JsonArray();
                for (JsonElement m : all) {
                    if (m.getAsJsonObject().has("appId") && ids.contains(m.getAsJsonObject().get("appId").getAsString())) saved.add(m);
                }
                JsonObject answer = status(200, "ok");
                answer.add("menus", saved);
                return answer;
            }
            case "ebs/user/binddevice": { // {openId: AES, type}
                JsonObject vo = body(exchange);
                boundDevices.put(phone, vo.get("type").getAsString() + ":" + aes(vo.get("openId").getAsString(), Cipher.DECRYPT_MODE));
                return ok(new JsonObject());
            }
            default:
                break;
        }
        return null;
    }

    /** An APK-like body for the version answer's download address. */
    static byte[] apk(String name) {
        byte[] body = new byte[4096];
        new java.util.Random(name.hashCode()).nextBytes(body);
        body[0] = 'P';
        body[1] = 'K';
        return body;
    }

    private JsonObject sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) return status(1001, "手机号格式错误");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return ok(new JsonObject());
    }

    private boolean takeCode(String phone, JsonElement code) {
        return code != null && !code.isJsonNull() && takeCode(phone, code.getAsString());
    }

    /** Whether code is the one sent to phone; a code is good once. */
    boolean takeCode(String phone, String code) {
        return phone != null && code != null && smsCodes.remove(phone, code);
    }

    private static void collectLeaves(JsonArray menus, JsonArray out) {
        if (menus == null) return;
        for (JsonElement e : menus) {
            JsonObject m = e.getAsJsonObject();
            JsonArray children = m.has("children") && m.get("children").isJsonArray() ? m.getAsJsonArray("children") : null;
            if (children == null || children.size() == 0) {
                if (!out.contains(m)) out.add(m);
            }
            else collectLeaves(children, out);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String text = out.toString("UTF-8").trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String aes(String text, int mode) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(Constant.INSTANCE.getAES_KEY().getBytes(StandardCharsets.UTF_8), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad AES field", e);
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject answer = status(200, "ok");
        answer.add("data", data);
        return answer;
    }

    static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", code == 200);
        return o;
    }
}
