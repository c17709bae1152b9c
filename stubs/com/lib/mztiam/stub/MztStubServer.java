// Stand-in for the account library's identity server (Constant.APP_DOMAIN, outside/... endpoints): a small
// local HTTP server on 127.0.0.1 whose answers are computed from the requests over an in-memory user table.
package com.lib.mztiam.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.mztiam.api.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MztStubServer {
    /** A registered account. */
    public static class User {
        public final String phone;
        public String password;
        public final String name;
        public final String card;
        public String gesture;
        public String email = "";
        public int level = 1;
        /** JSON of the user's customize values (address, level, gesture flag ...). */
        public String customizeValues = "{}";
        /** Documents (id -> the saved fields) and bank cards of the user. */
        public final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
        public final Map<String, Map<String, Object>> bankCards = new LinkedHashMap<>();

        public User(String phone, String password, String name, String card) {
            this.phone = phone;
            this.password = password;
            this.name = name;
            this.card = card;
        }
    }

    private static final Map<String, String> CERT_TYPES = new HashMap<>();
    static {
        String[][] t = {{"SFZ", "身份证"}, {"HZ", "护照"}, {"JZ", "驾照"}, {"SHBZK", "社会保障卡"}, {"GATX", "港澳通行证"}, {"TWTXZ", "台湾通行证"}};
        for (String[] e : t) CERT_TYPES.put(e[0], e[1]);
    }

    private final Gson gson = new Gson();
    private final String appId;
    private final String appSecret;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();
    private final Map<String, String> chainFlows = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** Image-code uuid -> the code drawn in the picture (what a user reads off it). */
    public final Map<String, String> imageCodes = new ConcurrentHashMap<>();
    /** SMS mfaId -> "phone:code". */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Captcha token -> key of the captchas solved and not yet used. */
    private final Map<String, String> solvedCaptchas = new ConcurrentHashMap<>();
    /** Last SMS code sent to each phone, for tests that play the user reading the message. */
    public final Map<String, String> lastSms = new ConcurrentHashMap<>();
    /** verifyId issued by an SMS check -> phone. */
    private final Map<String, String> verifyIds = new ConcurrentHashMap<>();
    /** Companies (id -> fields) and their members (company id -> member rows). */
    public final Map<Integer, Map<String, Object>> companies = new ConcurrentHashMap<>();
    public final Map<Integer, List<Map<String, Object>>> members = new ConcurrentHashMap<>();

    public Map<String, Object> addCompany(int id, String name, String creditCode, String legalName) {
        Map<String, Object> c = map("id", id, "name", name, "socialCreditCode", creditCode, "legalName", legalName,
                "maskSocialCreditCode", creditCode.length() > 6 ? creditCode.substring(0, 6) + "********" : creditCode);
        companies.put(id, c);
        members.put(id, Collections.synchronizedList(new ArrayList<>()));
        return c;
    }

    /** Feedback forms received (enterprise and personal). */
    public final List<Map<String, Object>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public MztStubServer(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public User addUser(String phone, String password, String name, String card) {
        User u = new User(phone, password, name, card);
        users.put(phone, u);
        return u;
    }

    public User user(String phone) {
        return users.get(phone);
    }

    /** A signed-in session of the user, as the login flow leaves it: returns its access token. */
    public String signIn(String phone) {
        return (String) issueTokens(phone).get("access_token");
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL (ends with "/"). */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Runs the server alone for the app (args: port; the app id/secret as MztUtils reads them). */
    public static void main(String[] args) throws IOException {
        MztStubServer s = new MztStubServer(System.getProperty("mzt.appId", "mzt-app-id"), System.getProperty("mzt.appSecret", "mzt-app-secret"));
        System.out.println("account server stand-in at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String body = read(ex.getRequestBody());
        requests.add(path);
        Object answer;
        try {
            answer = route(ex, path, body);
        } catch (RuntimeException e) {
            answer = fail(500, String.valueOf(e.getMessage()));
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex, String path, String body) {
        Map<String, Object> req = body.isEmpty() ? new HashMap<>() : gson.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
        Map<String, Object> flat = flatten(req);
        if (!appId.equals(ex.getRequestHeaders().getFirst("Accept-Certificate"))) return fail(4003, "unknown app");
        switch (path) {
            case "outside/oauth2/getAppToken": {
                String token = "app-" + UUID.randomUUID();
                appTokens.put(token, appId);
                return ok(map("app_token", token));
            }
            case "outside/user/code": {
                String uuid = UUID.randomUUID().toString();
                String code = String.valueOf(1000 + Math.abs(uuid.hashCode() % 9000));
                imageCodes.put(uuid, code);
                return ok(map("captchaOnOff", true, "img", Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)), "uuid", uuid));
            }
            case "outside/auth-source/login/session": {
                if (!appTokens.containsKey(header(ex, "app-token"))) return fail(5017, "app token invalid");
                String expected = imageCodes.remove(str(flat.get("uuid")));
                if (expected == null || !expected.equals(str(flat.get("code")))) return fail(4002, "图形验证码错误");
                String phone = str(flat.get("phone"));
                String mfaId = sendSms(phone);
                return ok(map("authSource", map("code", "", "mfaId", mfaId), "authSourceType", "1", "sessionId", UUID.randomUUID().toString()));
            }
            case "outside/user/sms/send": {
                if (!captchaSolved(str(flat.get("captchaVerification")))) return fail(4004, "请先完成安全验证");
                String phone = str(flat.containsKey("phoneNumber") ? flat.get("phoneNumber") : flat.get("phone"));
                return ok(map("mfaId", sendSms(phone)));
            }
            case "outside/user/verifySmsCode": {
                if (!checkSms(flat)) return fail(4005, "短信验证码错误");
                String verifyId = UUID.randomUUID().toString();
                verifyIds.put(verifyId, str(flat.get("phoneNumber")));
                return ok(verifyId);
            }
            case "auth/api/user/realNameVerification": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                if (!captchaSolved(str(flat.get("captchaVerification")))) return fail(4004, "请先完成安全验证");
                if (!u.name.equals(str(flat.get("name"))) || !u.card.equals(decrypt(str(flat.get("card"))))) return fail(4011, "身份信息不一致");
                return ok(map("verifyNo", UUID.randomUUID().toString()));
            }
            case "outside/auth-source/login/appLogin":
                return appLogin(ex, path, flat);
            case "outside/tripartiteAuth/authenticate":
                return gestureLogin(ex, path, flat);
            case "outside/auth-source/login/token": {
                String phone = chainFlows.remove(str(flat.get("chainFlowId")));
                if (phone == null) return fail(4010, "chainFlowId invalid");
                return ok(issueTokens(phone));
            }
            case "outside/oauth2/token": {
                String phone = refreshTokens.remove(str(flat.get("refresh_token")));
                if (phone == null) return fail(4030, "refresh token invalid");
                return ok(issueTokens(phone));
            }
            case "outside/oauth2/getUserInfo": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                return ok(map("userInfoStr", aes(gson.toJson(ok(userResult(u))))));
            }
            case "outside/company/api/getListForLoginUser": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                return ok(map("companyList", new ArrayList<>(), "userInfo", aes(gson.toJson(ok(userResult(u))))));
            }
            case "outside/oauth2/appLogout":
                accessTokens.remove(header(ex, "Authorization"));
                return ok(null);
            case "outside/tripartiteAuth/updateGesture": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                if (flat.get("password") != null && !u.password.equals(decrypt(str(flat.get("password"))))) return fail(4001, "密码错误");
                u.gesture = str(flat.get("tripartiteId"));
                return ok(true);
            }
            case "outside/tripartiteAuth/checkGesture": {
                User u = current(ex);
                return ok(u != null && u.gesture != null && u.gesture.equals(str(flat.get("tripartiteId"))));
            }
            case "outside/user/customize/register": {
                Map<?, ?> info = (Map<?, ?>) req.get("userInfo");
                Map<?, ?> main = (Map<?, ?>) req.get("mainInfo");
                String phone = str(info != null ? info.get("phone") : flat.get("phone"));
                if (users.containsKey(phone)) return fail(4006, "手机号已注册");
                addUser(phone, decrypt(str(main != null ? main.get("password") : flat.get("password"))),
                        str(info != null ? info.get("name") : flat.get("name")), str(info != null ? info.get("card") : flat.get("card")));
                return ok(users.size());
            }
            case "outside/user/forgetPwd": {
                User u = users.get(str(flat.get("phone")));
                if (u == null) return fail(3000, "用户不存在");
                if (!checkSms(flat)) return fail(4005, "短信验证码错误");
                u.password = decrypt(str(flat.get("newPassword")));
                return ok(true);
            }
            case "outside/user/saveUserCustomizeByUserId": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                Map<String, Object> values = gson.fromJson(u.customizeValues, new TypeToken<Map<String, Object>>() {}.getType());
                values.putAll(gson.fromJson(str(req.get("customizeValues")), new TypeToken<Map<String, Object>>() {}.getType()));
                u.customizeValues = gson.toJson(values);
                return ok(null);
            }
            case "outside/dataDictionary/getDictionary":
                return ok(dictionary(query(ex, "type"), query(ex, "searchFilter")));
            case "system/dict/data/type/mobile_country_code":
                return ok(java.util.Arrays.asList(map("dictLabel", "中国大陆", "dictValue", "+86", "dictCode", 1, "default", true, "createBy", "", "createTime", "", "remark", "11"),
                        map("dictLabel", "中国香港", "dictValue", "+852", "dictCode", 2, "default", false, "createBy", "", "createTime", "", "remark", "8")));
            case "system/dict/data/type/sys_country_code":
                return ok(java.util.Arrays.asList(map("dictLabel", "中国", "dictValue", "CHN"), map("dictLabel", "新加坡", "dictValue", "SGP")));
            case "system/dict/data/type/sys_nation_cert_code":
                return ok(java.util.Arrays.asList(map("dictLabel", "居民身份证", "dictValue", "111"), map("dictLabel", "护照", "dictValue", "414")));
            case "outside/userInfo/saveCredentialsInfo":
            case "outside/userInfo/updateCredentialsInfo": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                Map<String, Object> card = new LinkedHashMap<>(req);
                String id = str(req.get("id"));
                if (path.endsWith("saveCredentialsInfo")) id = String.valueOf(u.cards.size() + 1);
                else if (!u.cards.containsKey(id)) return fail(4040, "证件不存在");
                String type = str(req.get("certsType"));
                String num = str(req.get("certsNum"));
                card.put("id", id);
                card.put("certsTypeName", CERT_TYPES.getOrDefault(type, "其他证件"));
                card.put("maskCertsNum", num.length() > 4 ? "****" + num.substring(num.length() - 4) : num);
                u.cards.put(id, card);
                return ok(id);
            }
            case "outside/userInfo/getCredentialsInfo": {
                User u = current(ex);
                return u == null ? fail(4029, "token expired") : ok(new ArrayList<>(u.cards.values()));
            }
            case "outside/userInfo/getCredentialsInfoDetail": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                Map<String, Object> card = u.cards.get(str(flat.get("id")));
                return card == null ? fail(4040, "证件不存在") : ok(card);
            }
            case "outside/userInfo/unbindCerts": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                return u.cards.remove(str(flat.get("id"))) == null ? fail(4040, "证件不存在") : ok(true);
            }
            case "outside/account/appeal/api/category/all": {
                List<Map<String, Object>> out = new ArrayList<>();
                String[][] cats = {{"1", "账号问题"}, {"2", "其他"}};
                String[][] labels = {{"10011", "1", "手机号已停用"}, {"10015", "1", "个人信息有误"}, {"10016", "1", "企业账号问题"}, {"10017", "2", "其他问题"}};
                for (String[] c : cats) {
                    List<Map<String, Object>> ls = new ArrayList<>();
                    for (String[] l : labels) {
                        if (l[1].equals(c[0])) ls.add(map("id", Integer.parseInt(l[0]), "categoryId", Integer.parseInt(c[0]), "content", l[2], "label", l[2], "serialNumber", l[0]));
                    }
                    out.add(map("category", map("id", Integer.parseInt(c[0]), "categoryName", c[1], "serialNumber", c[0]), "labels", ls));
                }
                return ok(out);
            }
            case "outside/account/appeal/api/enterpriseFeedback":
            case "outside/account/appeal/api/personFeedback": {
                String expected = imageCodes.remove(str(flat.get("uuid")));
                if (expected == null || !expected.equals(str(flat.get("code")))) return fail(4002, "图形验证码错误");
                feedbacks.add(req);
                return ok(feedbacks.size());
            }
            case "outside/company/api/searchCompany": {
                String key = str(flat.get("nameOrSocialCreditCode"));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> c : companies.values()) {
                    if (str(c.get("name")).contains(key) || str(c.get("socialCreditCode")).equals(key)) out.add(c);
                }
                return ok(out);
            }
            case "outside/company/api/join": {
                User u = current(ex);
                if (u == null) return fail(4029, "token expired");
                List<Map<String, Object>> list = members.get((int) Double.parseDouble(str(flat.get("companyId"))));
                if (list == null) return fail(4040, "企业不存在");
                list.add(map("id", String.valueOf(list.size() + 1), "userId", Math.abs(u.phone.hashCode()), "name", u.name, "card", u.card,
                        "phone", u.phone, "username", u.phone, "userType", "1", "status", "0", "email", u.email, "createTime", ""));
                return ok(null);
            }
            case "outside/company/api/getCompanyMember": {
                List<Map<String, Object>> list = members.get(Integer.parseInt(query(ex, "comId")));
                return list == null ? fail(4040, "企业不存在") : ok(list);
            }
            case "outside/pwdChange/need-second-confirm":
                return ok(map("secondConfirm", false, "tips", ""));
            case "outside/captcha/get": {
                String token = UUID.randomUUID().toString();
                String key = token.replace("-", "").substring(0, 16);
                captchas.put(token, key);
                return ok(map("secretKey", key, "originalImageBase64", "", "jigsawImageBase64", "", "token", token));
            }
            case "outside/captcha/check": {
                String key = captchas.get(str(flat.get("token")));
                boolean good = key != null && decryptWith(str(flat.get("pointJson")), key).contains("\"x\"");
                if (good) solvedCaptchas.put(str(flat.get("token")), captchas.remove(str(flat.get("token"))));
                return ok(map("captchaType", str(flat.get("captchaType")), "token", str(flat.get("token")), "result", good, "opAdmin", false));
            }
            default:
                if (path.startsWith("outside/user/cancel/user/")) {
                    String phone = verifyIds.remove(path.substring("outside/user/cancel/user/".length()));
                    if (phone == null || users.remove(phone) == null) return fail(4012, "注销校验已失效");
                    return ok(null);
                }
                return fail(404, "no such endpoint: " + path);
        }
    }

    private Object appLogin(HttpExchange ex, String path, Map<String, Object> flat) {
        if (!appTokens.containsKey(header(ex, "app-token"))) return fail(5017, "app token invalid");
        if (!signOk(ex, path, flat)) return fail(4001, "签名错误");
        String phone;
        if (flat.containsKey("password")) {
            phone = str(flat.get("username"));
            User u = users.get(phone);
            if (u == null || !u.password.equals(decrypt(str(flat.get("password"))))) return fail(4001, "用户名或密码错误");
        } else if (flat.containsKey("mfaId")) {
            phone = str(flat.get("phone"));
            if (!users.containsKey(phone) || !checkSms(flat)) return fail(4005, "短信验证码错误");
        } else {
            return fail(4007, "一键登录不可用");
        }
        return ok(loginResponse(phone));
    }

    private Object gestureLogin(HttpExchange ex, String path, Map<String, Object> flat) {
        if (!signOk(ex, path, flat)) return fail(4001, "签名错误");
        User u = users.get(str(flat.get("phone")));
        if (u == null || u.gesture == null || !u.gesture.equals(str(flat.get("tripartiteId")))) return fail(4008, "手势密码错误");
        return ok(loginResponse(u.phone));
    }

    /** Administrative divisions (province > city > district) and nations, filtered by parent code. */
    private List<Map<String, Object>> dictionary(String type, String filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        if ("NATION".equals(type)) {
            out.add(map("dictId", "1", "dictLabel", "汉族", "dictSort", 1, "dictValue", "01", "dicTypeCode", "NATION"));
            out.add(map("dictId", "2", "dictLabel", "回族", "dictSort", 2, "dictValue", "03", "dicTypeCode", "NATION"));
            return out;
        }
        String[][] rows = {
                {"350000", "", "福建省"}, {"350100", "350000", "福州市"}, {"350102", "350100", "鼓楼区"}, {"350103", "350100", "台江区"},
                {"350200", "350000", "厦门市"}, {"350203", "350200", "思明区"}, {"110000", "", "北京市"}, {"110100", "110000", "北京市"},
                {"110101", "110100", "东城区"}};
        for (String[] r : rows) {
            if (filter.isEmpty() ? r[1].isEmpty() : r[0].equals(filter)) out.add(division(rows, r));
        }
        return out;
    }

    private Map<String, Object> division(String[][] rows, String[] r) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (String[] c : rows) if (c[1].equals(r[0])) children.add(division(rows, c));
        return map("dictId", r[0], "dictLabel", r[2], "dictSort", "0", "dictValue", r[0], "parentId", r[1], "children", children);
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return "";
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) return java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    private Map<String, Object> loginResponse(String phone) {
        String chainFlowId = UUID.randomUUID().toString();
        chainFlows.put(chainFlowId, phone);
        return map("chainFlowId", chainFlowId, "nextAuthSource", "", "nextNode", false, "tokenMap", new HashMap<>(), "faceAuth", false, "faceAuthParam", null);
    }

    private Map<String, Object> issueTokens(String phone) {
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, phone);
        refreshTokens.put(refresh, phone);
        return map("access_token", access, "expires_in", 7200, "refresh_token", refresh, "token_key", "", "userId", Math.abs(phone.hashCode()));
    }

    private Map<String, Object> userResult(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", String.valueOf(Math.abs(u.phone.hashCode())));
        d.put("name", u.name);
        d.put("maskName", u.name.isEmpty() ? "" : "*" + u.name.substring(1));
        d.put("card", u.card);
        d.put("maskCard", u.card.length() > 8 ? u.card.substring(0, 4) + "**********" + u.card.substring(u.card.length() - 4) : u.card);
        d.put("cardType", "111");
        d.put("country", "CHN");
        d.put("sex", "1");
        d.put("phone", u.phone);
        d.put("maskPhone", u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone);
        d.put("mobileCountryCode", "+86");
        d.put("username", u.phone);
        d.put("email", u.email);
        d.put("reallevel", u.level);
        d.put("forbiddenState", "0");
        d.put("freezeState", "0");
        d.put("importState", "0");
        d.put("customizeValues", "{}");
        d.put("params", new HashMap<>());
        Map<String, Object> values = gson.fromJson(u.customizeValues, new TypeToken<Map<String, Object>>() {}.getType());
        values.put("isSetGestured", u.gesture != null ? 1 : 0);
        String customize = gson.toJson(values);
        Map<String, Object> c = map("id", 1, "userId", 1, "customizeValues", customize, "params", new HashMap<>(), "updateTime", "");
        return map("pwd", true, "userCustomize", c, "userInfo", d);
    }

    private String sendSms(String phone) {
        String mfaId = UUID.randomUUID().toString();
        String code = String.format("%06d", Math.abs(mfaId.hashCode()) % 1000000);
        smsCodes.put(mfaId, phone + ":" + code);
        lastSms.put(phone, code);
        return mfaId;
    }

    /** The verification is AES(token---point) under the captcha's key; each one is good once. */
    private boolean captchaSolved(String verification) {
        for (Map.Entry<String, String> e : solvedCaptchas.entrySet()) {
            if (decryptWith(verification, e.getValue()).startsWith(e.getKey() + "---")) {
                solvedCaptchas.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private boolean checkSms(Map<String, Object> flat) {
        String sent = smsCodes.get(str(flat.get("mfaId")));
        return sent != null && sent.endsWith(":" + str(flat.get("code")));
    }

    private User current(HttpExchange ex) {
        String phone = accessTokens.get(header(ex, "Authorization"));
        return phone == null ? null : users.get(phone);
    }

    /** Rebuilds encSign as the client does for the login paths: SM3(id+secret+ts+rand+username+password+tripartiteId+phone). */
    private boolean signOk(HttpExchange ex, String path, Map<String, Object> flat) {
        StringBuilder t = new StringBuilder(appId + appSecret + header(ex, "timestamp") + header(ex, "randomNumber"));
        for (String k : new String[]{"username", "password", "tripartiteId", "phone"}) {
            if (flat.containsKey(k)) t.append(flat.get(k));
        }
        return sm3Hex(t.toString()).equals(header(ex, "encSign"));
    }

    private static String sm3Hex(String s) {
        org.bouncycastle.crypto.digests.SM3Digest d = new org.bouncycastle.crypto.digests.SM3Digest();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        d.update(in, 0, in.length);
        byte[] out = new byte[d.getDigestSize()];
        d.doFinal(out, 0);
        StringBuilder sb = new StringBuilder();
        for (byte b : out) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> flatten(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Map) r.putAll((Map<String, Object>) e.getValue());
            else r.put(e.getKey(), e.getValue());
        }
        return r;
    }

    private String aes(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Constant.INSTANCE.getAES_KEY().getBytes(), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String cipherText) {
        return decryptWith(cipherText, Constant.INSTANCE.getAES_KEY());
    }

    private static String decryptWith(String cipherText, String key) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "操作成功", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
