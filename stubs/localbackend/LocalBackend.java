// Stand-in for the app's web backends (https://api.example/sop/...): a JDK HttpServer on 127.0.0.1 answering from the data files in stubs/localbackend/data.
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.mztiam.utils.AesEncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Every host of the app is redirected here through the system property "app.server" (read by
 * app.network.NetworkClients); the path is kept, so routes start with /sop/.
 */
public final class LocalBackend {

    private static final String BASE = "https://api.example/sop/";

    private final HttpServer server;
    private final File dataDir;
    /** Access tokens handed out by the token login, to the user's JSON. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private int tokenCounter;
    /** Account endpoints (SMS codes, register, profile, cancel, history). */
    public final AccountRoute account = new AccountRoute(sessions, this::data);
    /** Search rankings, wallet balance, picture upload. */
    public final PagesRoute pages = new PagesRoute(sessions, this::data, BASE);
    /** Open-platform signing grants, the H5 gateway, cert types, real-name and Alipay auth, the VPN token. */
    public final GatewayRoute gateway = new GatewayRoute(sessions, this::data);

    private LocalBackend(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on a free port and points the app's base URLs at it. */
    public static LocalBackend start() throws IOException {
        LocalBackend backend = new LocalBackend(findDataDir());
        backend.server.start();
        System.setProperty("app.server", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("app.server");
    }

    private static File findDataDir() {
        String configured = System.getProperty("backend.data");
        if (configured != null) return new File(configured);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/localbackend/data");
            if (candidate.isDirectory()) return candidate;
        }
        throw new IllegalStateException("stubs/localbackend/data not found; set -Dbackend.data");
    }

    private JsonElement data(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] p = path.replaceFirst("^/sop/", "").split("/");
        try {
            if (path.startsWith("/sop/download/")) {
                send(exchange, 200, "application/vnd.android.package-archive", AccountRoute.apk(p[p.length - 1]));
                return;
            }
            if (path.startsWith("/sop/pic/")) {
                send(exchange, 200, "image/png", png(p[p.length - 1]));
                return;
            }
            if (path.startsWith("/sop/ebs/config/") && path.endsWith(".zip")) {
                send(exchange, 200, "application/zip", configZip(p[2].substring(0, p[2].length() - 4)));
                return;
            }
            JsonObject answer = route(p, exchange);
            if (answer == null) {
                answer = status(404, "no such endpoint: " + path);
            }
            send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json;charset=utf-8",
                    new Gson().toJson(status(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String[] p, HttpExchange exchange) throws IOException {
        JsonObject gatewayAnswer = gateway.answer(exchange.getRequestURI().getPath(), exchange);
        if (gatewayAnswer != null) return gatewayAnswer;
        String joined = String.join("/", p);
        JsonObject config = data("config.json").getAsJsonObject();
        String configVersion = config.get("version").getAsString();
        // config version: ebs/api/hmb/61c86b8bc17341be/{version}
        if (joined.startsWith("ebs/api/hmb/61c86b8bc17341be/") && p.length == 5) {
            JsonObject answer = status(200, "ok");
            answer.addProperty("version", configVersion);
            answer.addProperty("type", 0);
            answer.addProperty("path", BASE + "ebs/config/" + configVersion);
            if (configAsZip) {
                answer.addProperty("type", 1);
                answer.addProperty("zipPath", BASE + "ebs/config/" + configVersion + ".zip");
            }
            return answer;
        }
        // config: ebs/config/{version}
        if (joined.startsWith("ebs/config/") && p.length == 3) {
            if (!p[2].equals(configVersion)) return status(404, "config version " + p[2] + " not found");
            JsonObject answer = status(200, "ok");
            answer.add("moduleConfig", config.get("moduleConfig"));
            return answer;
        }
        // menu version: ebs/menu/version/{deviceId}/{sysId}/{menuVersion}/{tokenVersion}/{urlTag}
        if (joined.startsWith("ebs/menu/version/") && p.length == 8) {
            JsonElement menus = data("menus/" + p[4] + ".json");
            if (menus == null) return status(404, "no menus for system " + p[4]);
            JsonObject answer = status(200, "ok");
            answer.addProperty("version", menus.getAsJsonObject().get("version").getAsString());
            answer.addProperty("type", 0);
            answer.addProperty("path", BASE + "ebs/menu/list/" + p[4]);
            return answer;
        }
        // menus: ebs/menu/list/{sysId}
        if (joined.startsWith("ebs/menu/list/") && p.length == 4) {
            JsonElement menus = data("menus/" + p[3] + ".json");
            if (menus == null) return status(404, "no menus for system " + p[3]);
            JsonObject root = new JsonObject();
            root.addProperty("menuCode", "root");
            root.addProperty("menuName", p[3]);
            root.add("children", menus.getAsJsonObject().get("tabs"));
            JsonArray menu = new JsonArray();
            menu.add(root);
            JsonObject answer = status(200, "ok");
            answer.add("menu", menu);
            return answer;
        }
        // service menu categories: ebs/menu/category (form: sysId, devType, moduleId): the menu groups of the system's
        // service tab (service_page, or app_page, the tabs MainActivity opens the service page for)
        if (joined.equals("ebs/menu/category")) {
            JsonElement menus = data("menus/" + form(exchange).get("sysId") + ".json");
            if (menus == null) return status(404, "no menus for that system");
            JsonArray categories = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement tab : menus.getAsJsonObject().getAsJsonArray("tabs")) {
                String tabCode = tab.getAsJsonObject().get("menuCode").getAsString();
                if (!tabCode.equals("service_page") && !tabCode.equals("app_page")) continue;
                for (JsonElement group : tab.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject g = group.getAsJsonObject();
                    if (g.has("children") && g.getAsJsonArray("children").size() > 0 && seen.add(g.get("menuCode").getAsString())) categories.add(g);
                }
            }
            JsonObject answer = status(200, "ok");
            answer.add("categories", categories);
            return answer;
        }
        // version check: ebs/app/version/{appVersion}/{deviceType}
        if (joined.startsWith("ebs/app/version/") && p.length == 5) {
            JsonObject answer = status(200, "ok");
            answer.add("data", data("app_version.json"));
            String apk = answer.getAsJsonObject("data").get("modifyAddress").getAsString();
            answer.getAsJsonObject("data").addProperty("modifyAddress", apk.replace(BASE, url() + "/sop/"));
            return answer;
        }
        // notice: ebs/notice/get/{deviceId}/{sysId}
        if (joined.startsWith("ebs/notice/get/") && p.length == 5) {
            JsonElement notice = data("notices.json").getAsJsonObject().get(p[4]);
            JsonObject answer = status(200, "ok");
            if (notice != null) answer.add("notice", notice);
            return answer;
        }
        // areas under an org: sys/city/list/{pathId} (app part: CityFragment)
        if (joined.startsWith("sys/city/list/") && p.length == 4) {
            JsonArray areas = new JsonArray();
            for (JsonElement e : data("cities.json").getAsJsonArray()) {
                if (String.valueOf(e.getAsJsonObject().get("pid").getAsInt()).equals(p[3])) areas.add(e);
            }
            JsonObject answer = status(200, "ok");
            answer.add("data", areas);
            return answer;
        }
        // login: ebs/login/token; grant_type mzt_hmb (form: token of the account server, refresh_token,
        // device_token), thirdsdk/onekey_alipay (JSON: openId; binding adds telephone + verifyCode), sms (telephone,
        // code), app (device)
        if (joined.equals("ebs/login/token")) {
            Map<String, String> form = params(exchange);
            String grant = form.getOrDefault("grant_type", "");
            String phone = null;
            JsonObject mzt = null;
            if (grant.equals("thirdsdk") || grant.equals("onekey_alipay")) {
                if (form.containsKey("verifyCode")) {
                    if (!account.takeCode(decrypt(form.get("telephone")), form.get("verifyCode"))) return status(1003, "验证码错误");
                    openIds.put(form.get("openId"), decrypt(form.get("telephone")));
                }
                phone = openIds.get(form.get("openId"));
                if (phone == null) return status(50002, "未绑定手机号");
            } else if (grant.equals("sms")) {
                if (!account.takeCode(decrypt(form.get("telephone")), form.get("code"))) return status(1003, "验证码错误");
                phone = decrypt(form.get("telephone"));
            } else if (grant.equals("app")) {
                return status(50004, "设备登录已失效");
            } else {
                mzt = mztUser(form.get("token"));
                phone = mzt == null ? null : mzt.get("phone").getAsString();
            }
            JsonArray accounts = data("users.json").getAsJsonArray();
            synchronized (mztAccounts) {
                accounts.addAll(mztAccounts);
                boolean known = false;
                for (JsonElement entry : accounts) known |= entry.getAsJsonObject().getAsJsonObject("user").get("telephone").getAsString().equals(phone);
                // an account-server user the app has not met yet (registered there) gets an app account at the first login
                if (mzt != null && !known) {
                    mztAccounts.add(mztAccount(mzt));
                    accounts.add(mztAccounts.get(mztAccounts.size() - 1));
                }
            }
            for (JsonElement entry : accounts) {
                JsonObject account = entry.getAsJsonObject();
                if (account.get("mztToken").getAsString().equals(form.get("token"))
                        || account.getAsJsonObject("user").get("telephone").getAsString().equals(phone)) {
                    // each login of an account-server user takes the user's level there
                    if (mzt != null) account.getAsJsonObject("user").addProperty("authLevel", appLevel(mzt.get("reallevel").getAsInt()));
                    String accessToken = "at-" + account.getAsJsonObject("user").get("userId").getAsString() + "-" + (++tokenCounter);
                    sessions.put(accessToken, account.getAsJsonObject("user"));
                    JsonObject token = new JsonObject();
                    token.addProperty("access_token", accessToken);
                    token.addProperty("expires_in", 7200);
                    token.addProperty("refresh_token", "rt-" + tokenCounter);
                    token.addProperty("scope", "app");
                    token.addProperty("token_type", "bearer");
                    JsonObject answer = status(200, "ok");
                    answer.add("data", account.get("user"));
                    answer.add("token", token);
                    return answer;
                }
            }
            return status(1002, "unknown account");
        }
        // the old version's user info and token of the signed-in user (MainActivity after login; the page bridges getUserInfo / getUserNewtoken)
        if (joined.equals("ebs/api/hmb/9a2c02cf31d142bf") || joined.equals("ebs/api/hmb/ad488b9110dd4f3b")) {
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) return status(401, "not signed in");
            JsonObject answer = status(200, "ok");
            if (p[3].equals("9a2c02cf31d142bf")) {
                answer.add("data", user);
            } else {
                String oldToken = "ot-" + user.get("userId").getAsString() + "-" + (++tokenCounter);
                sessions.put(oldToken, user);
                answer.addProperty("data", oldToken);
            }
            return answer;
        }
        // messages newer than maxId: ebs/msg/list (form: maxId; header Authorization)
        if (joined.equals("ebs/msg/list")) {
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) return status(401, "not signed in");
            long maxId = Long.parseLong(form(exchange).getOrDefault("maxId", "0"));
            String telephone = user.get("telephone").getAsString();
            JsonObject messages = data("messages.json").getAsJsonObject();
            JsonArray details = new JsonArray();
            long newest = maxId;
            JsonObject icons = new JsonObject(); // the icons of the user's message types
            for (JsonElement e : messages.getAsJsonArray("details")) {
                long id = Long.parseLong(e.getAsJsonObject().get("id").getAsString());
                if (!telephone.equals(e.getAsJsonObject().get("telephone").getAsString())) continue;
                String type = e.getAsJsonObject().get("busiType").getAsString();
                if (messages.getAsJsonObject("icons").has(type)) icons.add(type, messages.getAsJsonObject("icons").get(type));
                if (id > maxId) {
                    details.add(e);
                    newest = Math.max(newest, id);
                }
            }
            JsonObject base = new JsonObject();
            base.addProperty("maxId", newest);
            base.addProperty("records", details.size());
            base.addProperty("telephone", telephone);
            base.add("userId", user.get("userId"));
            JsonObject body = new JsonObject();
            body.add("base", base);
            body.add("details", details);
            body.add("icons", icons);
            JsonObject answer = status(200, "ok");
            answer.add("data", body);
            return answer;
        }
        // shell: search hot words ebs/search/hot/{deviceId}/{userId}; interval position reports ebs/user/position (form: appId, latitude, longitude, coordinateType, telephone)
        if (joined.startsWith("ebs/search/hot/") && p.length == 5) {
            JsonObject answer = status(200, "ok");
            answer.add("list", data("hot_words.json"));
            return answer;
        }
        if (joined.equals("ebs/user/position")) {
            Map<String, String> report = form(exchange);
            if (report.getOrDefault("appId", "").isEmpty()) return status(400, "appId missing");
            positions.add(report);
            JsonObject echo = new JsonObject();
            for (Map.Entry<String, String> e : report.entrySet()) echo.addProperty(e.getKey(), e.getValue());
            JsonObject answer = status(200, "ok");
            answer.add("data", echo);
            return answer;
        }
        // pay-code token of the signed-in user: ebs/trade/code (tradecode; header Authorization)
        if (joined.equals("ebs/trade/code")) {
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) return status(401, "not signed in");
            JsonObject token = new JsonObject();
            token.addProperty("qrcodeToken", "qr-" + user.get("userId").getAsString() + "-" + (++tokenCounter));
            tradeCodes.put(token.get("qrcodeToken").getAsString(), user);
            JsonObject answer = status(200, "ok");
            answer.add("data", token);
            return answer;
        }
        // the holder of a pay-code token (asked by the pay server, payment/server/PayStandInServer, at its auth): ebs/trade/holder?qrcodeToken=
        if (joined.equals("ebs/trade/holder")) {
            JsonObject user = tradeCodes.get(form(String.valueOf(exchange.getRequestURI().getRawQuery())).get("qrcodeToken"));
            if (user == null) return status(404, "unknown pay-code token");
            JsonObject holder = new JsonObject();
            for (String key : new String[]{"name", "telephone", "cid", "cardType"}) holder.add(key, user.get(key));
            JsonObject answer = status(200, "ok");
            answer.add("data", holder);
            return answer;
        }
        // e-sign PKI material of the signed-in user: ebs/esign/pki?type= (esign; header Authorization)
        if (joined.equals("ebs/esign/pki")) {
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) return status(401, "not signed in");
            String time = String.valueOf(System.currentTimeMillis());
            String subject = "CN=" + user.get("name").getAsString() + ",SERIALNUMBER=" + user.get("cid").getAsString();
            JsonObject pki = new JsonObject();
            pki.addProperty("cert", java.util.Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)));
            pki.addProperty("sign", Integer.toHexString((subject + time).hashCode()));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"cid", "name", "telephone"}) data.add(key, user.get(key));
            data.addProperty("time", time);
            data.add("object", pki);
            JsonObject answer = status(200, "ok");
            answer.add("data", data);
            return answer;
        }
        // analytics points: ebs/embed (busiembed; JSON BuriedPointRequest: userInfo, header, events...)
        if (joined.equals("ebs/embed")) {
            JsonObject batch = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!batch.has("events")) return status(400, "events missing");
            embeds.add(batch);
            JsonObject answer = status(200, "ok");
            answer.addProperty("data", batch.getAsJsonArray("events").size());
            return answer;
        }
        JsonObject news = NewsRoute.answer(data("news.json"), p, exchange.getRequestURI().getRawQuery());
        if (news != null) return news;
        if (joined.equals("ebs/sptj/page")) return NewsRoute.sptj(data("sptj.json"), exchange.getRequestURI().getRawQuery());
        JsonObject pages = this.pages.answer(joined, p, exchange);
        if (pages != null) return pages;
        JsonObject account = this.account.answer(joined, p, exchange);
        if (account != null) return account;
        // search: ebs/search/all?name=&page=&size=&tableName= (app part: SearchRoute)
        if (joined.equals("ebs/search/all")) {
            return SearchRoute.answer(data("search.json"), exchange.getRequestURI().getRawQuery());
        }
        return null;
    }

    /** When set, the config version answer hands out the config as a zip (type 1, zipPath) instead of JSON. */
    public volatile boolean configAsZip;

    /** The zip of config version {version}: one entry config.json holding its moduleConfig. */
    private byte[] configZip(String version) throws IOException {
        JsonObject config = data("config.json").getAsJsonObject();
        if (!config.get("version").getAsString().equals(version)) throw new IllegalArgumentException("config version " + version + " not found");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("config.json"));
            zip.write(new Gson().toJson(config.get("moduleConfig")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Pay-code tokens handed out (ebs/trade/code), to the user's JSON. */
    private final Map<String, JsonObject> tradeCodes = new java.util.concurrent.ConcurrentHashMap<>();

    /** Third-party openIds bound to a phone (ebs/login/token, thirdsdk with verifyCode). */
    private final Map<String, String> openIds = new java.util.concurrent.ConcurrentHashMap<>();

    /** Analytics batches received so far (ebs/embed), oldest first. */
    public final java.util.List<JsonObject> embeds = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Position reports received so far (ebs/user/position), oldest first. */
    public final java.util.List<Map<String, String>> positions = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("success", code == 200);
        return o;
    }

    /** A form body or a flat JSON object body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        if (body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
            return params;
        }
        return form(body);
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** App accounts filed at the first login of account-server users (entries as in users.json). */
    private final JsonArray mztAccounts = new JsonArray();

    private static JsonObject mztAccount(JsonObject info) {
        JsonObject user = new JsonObject();
        user.addProperty("authLevel", appLevel(info.get("reallevel").getAsInt()));
        user.addProperty("cardType", "IDCARD");
        user.addProperty("cid", info.get("card").getAsString());
        user.addProperty("name", info.get("name").getAsString());
        user.addProperty("nickname", info.get("name").getAsString());
        user.addProperty("telephone", info.get("phone").getAsString());
        user.addProperty("userId", "u" + info.get("id").getAsString());
        user.addProperty("sex", info.get("sex").getAsString());
        JsonObject entry = new JsonObject();
        entry.addProperty("mztToken", "");
        entry.add("user", user);
        return entry;
    }

    /** The app knows 1, 2 (real-named) and 4: the account server's real-named 3 is the app's 2. */
    private static int appLevel(int reallevel) {
        return reallevel >= 4 ? 4 : Math.min(reallevel, 2);
    }

    /** The user (userInfo) of a session of the account server (system property mzt.domain) that issued the token, or null. */
    private static JsonObject mztUser(String token) {
        String domain = System.getProperty("mzt.domain");
        if (domain == null || token == null) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(domain + "outside/oauth2/getUserInfo").openConnection();
            c.setRequestProperty("Authorization", token);
            c.setRequestProperty("Accept-Certificate", System.getProperty("mzt.appId", "mzt-app-id")); // the app id MztUtils gives the account library
            JsonObject answer = JsonParser.parseString(new String(readAll(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
            String info = decrypt(answer.getAsJsonObject("data").get("userInfoStr").getAsString());
            return JsonParser.parseString(info).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userInfo");
        } catch (Exception notSignedIn) {
            return null;
        }
    }

    /** A field the app encrypts with the account library's AES key. */
    private static String decrypt(String cipherText) {
        try {
            return AesEncryptUtils.decrypt(cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 24x24 PNG in one dark colour (white words stay readable on it) taken from the picture's name, for the menus' picture URLs. */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0x7F7F7F;
        int size = 24;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write((rgb >> 8) & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
