// Stand-in for the account library's identity server (Constant.APP_DOMAIN, outside/... endpoints): a small
// local HTTP server on 127.0.0.1 whose answers are computed from the requests over an in-memory user table and the
// companies of data/companies.json (each with its legal person, who grants members' joins).
package com.lib.mztiam.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.mztiam.api.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import javax.imageio.ImageIO;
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
        /** Document fields register and the profile screen sent (cardType, cardStartTime, cardEndTime, cardStatus, nationality ...). */
        public final Map<String, Object> profile = new LinkedHashMap<>();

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

    /** Files the companies of data/companies.json (id, name, socialCreditCode, legal person's name, card and phone ...). */
    private void loadCompanies() {
        File file = dataFile("companies.json");
        if (file == null) return;
        try {
            List<Map<String, Object>> rows = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> row : rows) {
                int id = (int) Double.parseDouble(str(row.get("id")));
                Map<String, Object> c = addCompany(id, str(row.get("name")), str(row.get("socialCreditCode")), str(row.get("legalName")));
                row.remove("id");
                c.putAll(row);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** stubs/com/lib/mztiam/stub/data/NAME, from the working directory or one above it (-Dmzt.data: the folder). */
    private static File dataFile(String name) {
        String configured = System.getProperty("mzt.data");
        if (configured != null) return new File(configured, name);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File candidate = new File(dir, "stubs/com/lib/mztiam/stub/data/" + name);
            if (candidate.isFile()) return candidate;
        }
        return null;
    }

    /** Whether the user is the company's legal person (name, and the card where the company names one). */
    private static boolean isLegalPerson(User u, Map<String, Object> c) {
        return u.name.equals(c.get("legalName")) && (str(c.get("legalCard")).isEmpty() || u.card.equalsIgnoreCase(str(c.get("legalCard"))));
    }

    /** The companies the user belongs to, as the login's company list: the company with the user's member row. */
    private List<Map<String, Object>> companiesOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (List<Map<String, Object>> list : members.values()) {
            synchronized (list) {
                for (Map<String, Object> m : list) {
                    if (!str(m.get("userId")).equals(str(Math.abs(u.phone.hashCode())))) continue;
                    Map<String, Object> c = new LinkedHashMap<>(companies.get((Integer) m.get("comId")));
                    c.put("comUserId", m.get("id"));
                    c.put("companyUserId", m.get("id"));
                    c.put("userId", str(m.get("userId")));
                    c.put("userType", m.get("userType"));
                    c.put("grantStatus", m.get("grantStatus"));
                    c.put("subordinateStartTime", m.get("subordinateStartTime"));
                    c.put("subordinateEndTime", m.get("subordinateEndTime"));
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** 5x7 dot patterns of the digits 0-9 (one row a string). */
    private static final String[][] DIGITS = {
            {"01110", "10001", "10011", "10101", "11001", "10001", "01110"}, {"00100", "01100", "00100", "00100", "00100", "00100", "01110"},
            {"01110", "10001", "00001", "00010", "00100", "01000", "11111"}, {"11111", "00010", "00100", "00010", "00001", "10001", "01110"},
            {"00010", "00110", "01010", "10010", "11111", "00010", "00010"}, {"11111", "10000", "11110", "00001", "00001", "10001", "01110"},
            {"00110", "01000", "10000", "11110", "10001", "10001", "01110"}, {"11111", "00001", "00010", "00100", "01000", "01000", "01000"},
            {"01110", "10001", "10001", "01110", "10001", "10001", "01110"}, {"01110", "10001", "10001", "01111", "00001", "00010", "01100"}};

    /** The image code as a PNG picture of its digits (drawn dot by dot: no fonts needed), which the client shows. */
    static byte[] codeImage(String code) {
        int scale = 4, w = (code.length() * 6 + 2) * scale, h = 11 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1F3A93));
        for (int i = 0; i < code.length(); i++) {
            String[] rows = DIGITS[code.charAt(i) - '0'];
            for (int y = 0; y < 7; y++) {
                for (int x = 0; x < 5; x++) {
                    if (rows[y].charAt(x) == '1') g.fillRect((2 + i * 6 + x) * scale, (2 + y) * scale + (i % 2) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    /** The slider captcha's picture (width, height), its square piece's side and how far (in picture pixels) a drop may miss the gap. */
    private static final int PUZZLE_W = 310, PUZZLE_H = 155, PIECE = 47, PUZZLE_SLACK = 5;
    /** Captcha token -> x of the gap in its picture (where a user sees it), until the captcha is solved. */
    public final Map<String, Integer> captchaGaps = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * The slider captcha's two PNGs (base64): a background of coloured discs with the piece's square shaded out at
     * (gapX, gapY), and the piece cut from it on a transparent strip of the background's height, at gapY.
     */
    static String[] puzzle(int gapX, int gapY, java.util.Random r) {
        BufferedImage bg = new BufferedImage(PUZZLE_W, PUZZLE_H, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        g.setColor(new Color(0xDCEBF5));
        g.fillRect(0, 0, PUZZLE_W, PUZZLE_H);
        for (int i = 0; i < 14; i++) {
            g.setColor(Color.getHSBColor(r.nextFloat(), 0.5f, 0.85f));
            int d = 24 + r.nextInt(48);
            g.fillOval(r.nextInt(PUZZLE_W) - d / 2, r.nextInt(PUZZLE_H) - d / 2, d, d);
        }
        g.dispose();
        BufferedImage piece = new BufferedImage(PIECE, PUZZLE_H, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < PIECE; y++) {
            for (int x = 0; x < PIECE; x++) piece.setRGB(x, gapY + y, 0xFF000000 | bg.getRGB(gapX + x, gapY + y));
        }
        Graphics2D p = piece.createGraphics();
        p.setColor(new Color(0x1F3A93));
        p.drawRect(0, gapY, PIECE - 1, PIECE - 1);
        p.dispose();
        g = bg.createGraphics();
        g.setColor(new Color(0, 0, 0, 150));
        g.fillRect(gapX, gapY, PIECE, PIECE);
        g.setColor(Color.WHITE);
        g.drawRect(gapX, gapY, PIECE - 1, PIECE - 1);
        g.dispose();
        return new String[]{Base64.getEncoder().encodeToString(png(bg)), Base64.getEncoder().encodeToString(png(piece))};
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Feedback forms received (enterprise and personal). */
    public final List<Map<String, Object>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public MztStubServer(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        loadCompanies();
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
                return ok(map("captchaOnOff", true, "img", Base64.getEncoder().encodeToString(codeImage(code)), "uuid", uuid));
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
                // a real-named user is at level 3: below it the user center sends the user here, from it to the level-up screens
                return ok(map("verifyNo", verified(u, 3)));
            }
            case "outside/user/save/userLevel/realName": { // the app backend (localbackend): the user real-named in the app {phone, name, card (encrypted)}
                User u = users.get(str(flat.get("phone")));
                if (u == null) return fail(3000, "用户不存在");
                if (!u.name.equals(str(flat.get("name"))) || !u.card.equalsIgnoreCase(decrypt(str(flat.get("card"))))) return fail(4011, "身份信息不一致");
                u.level = Math.max(u.level, 3);
                return ok(u.level);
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
                return ok(map("companyList", companiesOf(u), "userInfo", aes(gson.toJson(ok(userResult(u))))));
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
                String phone = str(main != null ? main.get("phone") : flat.get("phone"));
                String checked = registrantChecks.get(str(req.get("verifyNo")));
                String person = str(info != null ? info.get("name") : flat.get("name")) + "," + str(info != null ? info.get("card") : flat.get("card"));
                if (checked == null || !checked.equalsIgnoreCase(person)) return fail(4015, "核验已失效");
                String sent = smsCodes.get(str(flat.get("mfaId")));
                if (sent == null || !sent.equals(phone + ":" + str(flat.get("code")))) return fail(4005, "短信验证码错误");
                if (users.containsKey(phone)) return fail(4006, "手机号已注册");
                registrantChecks.remove(str(req.get("verifyNo")));
                User added = addUser(phone, decrypt(str(main != null ? main.get("password") : flat.get("password"))),
                        str(info != null ? info.get("name") : flat.get("name")), str(info != null ? info.get("card") : flat.get("card")));
                // the client sends the validity end as cardSEndTime; the user info answers it as cardEndTime
                for (String[] k : new String[][]{{"cardType", "cardType"}, {"cardStartTime", "cardStartTime"}, {"cardSEndTime", "cardEndTime"}, {"cardStatus", "cardStatus"}, {"country", "country"}}) {
                    if (info != null && info.get(k[0]) != null) added.profile.put(k[1], str(info.get(k[0])));
                }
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
                return ok(java.util.Arrays.asList(map("dictLabel", "居民身份证", "dictValue", "111", "remark", "1"), map("dictLabel", "护照", "dictValue", "414", "remark", "0")));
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
                int comId = (int) Double.parseDouble(str(flat.get("companyId")));
                Map<String, Object> m = member(u, comId, "1");
                // the company's own legal person needs no one's grant; anyone else waits for the legal person's joinApprove
                if (isLegalPerson(u, companies.get(comId))) {
                    m.put("grantStatus", "1");
                    m.put("status", "1");
                }
                list.add(m);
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
                java.util.Random r = new java.util.Random();
                int gap = PIECE + 20 + r.nextInt(PUZZLE_W - 2 * PIECE - 30);
                captchaGaps.put(token, gap);
                String[] pictures = puzzle(gap, 10 + r.nextInt(PUZZLE_H - PIECE - 20), r);
                return ok(map("secretKey", key, "originalImageBase64", pictures[0], "jigsawImageBase64", pictures[1], "token", token));
            }
            case "outside/captcha/check": {
                // pointJson is AES({"x":..,"y":..}) under the captcha's key, x where the piece was dropped in picture pixels
                String key = captchas.get(str(flat.get("token")));
                Integer gap = captchaGaps.get(str(flat.get("token")));
                boolean good = false;
                if (key != null && gap != null) {
                    Map<String, Object> point = gson.fromJson(decryptWith(str(flat.get("pointJson")), key), new TypeToken<Map<String, Object>>() {}.getType());
                    good = point != null && point.get("x") instanceof Number && Math.abs(((Number) point.get("x")).doubleValue() - gap) <= PUZZLE_SLACK;
                }
                // a wrong drop leaves the puzzle open (the dialog lets the user drag again); a right one is good once
                if (good) {
                    captchaGaps.remove(str(flat.get("token")));
                    solvedCaptchas.put(str(flat.get("token")), captchas.remove(str(flat.get("token"))));
                }
                return ok(map("captchaType", str(flat.get("captchaType")), "token", str(flat.get("token")), "result", good, "opAdmin", false));
            }
            default:
                Object more = more(ex, path, req, flat);
                if (more != null) return more;
                if (path.startsWith("outside/user/cancel/user/")) {
                    String phone = verifyIds.remove(path.substring("outside/user/cancel/user/".length()));
                    if (phone == null || users.remove(phone) == null) return fail(4012, "注销校验已失效");
                    return ok(null);
                }
                return fail(404, "no such endpoint: " + path);
        }
    }

    /** verifyNo of an identity check -> "phone:level" it lets the user rise to (userLevelUp, bankCardLevelUp). */
    private final Map<String, String> verifyNos = new ConcurrentHashMap<>();
    /** verifyNo of a registrant's face check -> "name,card" it lets customize/register file. */
    private final Map<String, String> registrantChecks = new ConcurrentHashMap<>();
    /** Account appeals: businessId -> "name,card,new phone" waiting for completeAccountAppeal. */
    private final Map<String, String> appeals = new ConcurrentHashMap<>();
    /** Confirmed account replacements (appeal/api/confirm), oldest first. */
    public final List<Map<String, Object>> replacements = Collections.synchronizedList(new ArrayList<>());
    /** Approval notices sent to a company's legal person (joinZnxPush): member ids. */
    public final List<String> pushes = Collections.synchronizedList(new ArrayList<>());
    private int memberIds;

    private String verified(User u, int level) {
        String verifyNo = UUID.randomUUID().toString();
        verifyNos.put(verifyNo, u.phone + ":" + level);
        return verifyNo;
    }

    private synchronized Map<String, Object> member(User u, int comId, String userType) {
        return map("id", String.valueOf(++memberIds), "comId", comId, "userId", Math.abs(u.phone.hashCode()), "name", u.name, "card", u.card,
                "phone", u.phone, "username", u.phone, "userType", userType, "status", "0", "grantStatus", "0", "email", u.email, "createTime", "",
                "subordinateStartTime", null, "subordinateEndTime", null);
    }

    /** The member row with that id, in any company. */
    private Map<String, Object> memberById(String id) {
        for (List<Map<String, Object>> list : members.values()) {
            synchronized (list) {
                for (Map<String, Object> m : list) if (str(m.get("id")).equals(id)) return m;
            }
        }
        return null;
    }

    private User userByCard(String name, String card) {
        for (User u : users.values()) if (u.name.equals(name) && u.card.equals(card)) return u;
        return null;
    }

    /** A card number sent encrypted (as the client does for most forms) or plain. */
    private String plainCard(String value) {
        String d = decrypt(value);
        return d.isEmpty() ? value : d;
    }

    private static String mask(String s, int head, int tail) {
        return s.length() > head + tail ? s.substring(0, head) + "****" + s.substring(s.length() - tail) : s;
    }

    /** Bank cards, identity levels, profile changes, company members and approvals, appeals and feedback forms. */
    private Object more(HttpExchange ex, String path, Map<String, Object> req, Map<String, Object> flat) {
        User u = current(ex);
        if (path.startsWith("outside/user/checkPhone/")) {
            String phone = path.substring(path.lastIndexOf('/') + 1);
            return ok(users.containsKey(phone));
        }
        switch (path) {
            case "outside/user/email/send": {
                String email = str(flat.get("email"));
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail(4013, "邮箱格式错误");
                String code = String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000);
                lastSms.put(email, code);
                return ok(email);
            }
            case "outside/tripartiteAuth/forgotGesture": {
                User f = users.get(str(flat.get("phone")));
                if (f == null) return fail(3000, "用户不存在");
                if (!checkSms(flat)) return fail(4005, "短信验证码错误");
                f.gesture = flat.get("tripartiteId") == null ? null : str(flat.get("tripartiteId"));
                return ok(true);
            }
            case "outside/anonymous/liveness/onlineReaction":
            case "/outside/anonymous/liveness/onlineReaction": {
                String plain = decrypt(str(flat.get("encrypt")));
                return plain.isEmpty() ? fail(4014, "活体数据无效") : ok(sm3Hex(plain).substring(0, 16));
            }
            default:
                break;
        }
        if (!path.startsWith("outside/userInfo/") && !path.startsWith("outside/user/save/") && !path.startsWith("outside/realPerson/")
                && !path.startsWith("outside/identity/") && !path.startsWith("outside/company/api/") && !path.startsWith("outside/account/appeal/api/")) {
            return null;
        }
        // appeals and account replacement forms are filled by users who cannot sign in
        switch (path) {
            case "outside/userInfo/isAccountAppeal": {
                User a = userByCard(str(flat.get("name")), plainCard(str(flat.get("card"))));
                return a == null ? fail(3000, "该证件未注册账号") : ok(a.phone.substring(0, 3) + "****" + a.phone.substring(7));
            }
            case "outside/userInfo/accountAppeal": {
                User a = userByCard(str(flat.get("name")), plainCard(str(flat.get("card"))));
                if (a == null) return fail(3000, "该证件未注册账号");
                Map<String, Object> sms = map("mfaId", flat.get("mfaId"), "code", flat.get("mobileCode"));
                if (!checkSms(sms)) return fail(4005, "短信验证码错误");
                if (users.containsKey(str(flat.get("mobile")))) return fail(4006, "手机号已注册");
                String businessId = UUID.randomUUID().toString();
                appeals.put(businessId, a.phone + "," + str(flat.get("mobile")));
                return ok(map("businessId", businessId, "verifyNo", verified(a, a.level)));
            }
            case "outside/userInfo/completeAccountAppeal": {
                String appeal = appeals.remove(str(flat.get("businessId")));
                String verify = verifyNos.remove(str(flat.get("verifyNo")));
                if (appeal == null || verify == null || !verify.startsWith(appeal.split(",")[0] + ":")) return fail(4015, "申诉已失效");
                return ok(rePhone(users.get(appeal.split(",")[0]), appeal.split(",")[1]));
            }
            case "outside/account/appeal/api/form": {
                if (!checkSms(flat)) return fail(4005, "短信验证码错误");
                User a = userByCard(str(flat.get("name")), plainCard(str(flat.get("card"))));
                if (a == null) return ok(map("card", str(flat.get("card")), "faceCode", "1", "faceMessage", "未找到该证件的账号", "name", str(flat.get("name"))));
                return ok(map("card", a.card, "faceCode", "0", "faceMessage", verified(a, a.level), "name", a.name));
            }
            case "outside/account/appeal/api/confirm": {
                User a = userByCard(str(flat.get("name")), plainCard(str(flat.get("card"))));
                String verify = verifyNos.remove(str(flat.get("verifyNo")));
                if (a == null || verify == null || !verify.startsWith(a.phone + ":")) return fail(4015, "核验已失效");
                if (users.containsKey(str(flat.get("phoneNumber")))) return fail(4006, "手机号已注册");
                replacements.add(req);
                return ok(rePhone(a, str(flat.get("phoneNumber"))));
            }
            default:
                break;
        }
        if (path.startsWith("outside/company/api/comUser/details/")) {
            Map<String, Object> c = companies.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            return c == null ? fail(4040, "企业不存在") : ok(Collections.singletonList(c));
        }
        if (u == null && path.equals("outside/realPerson/authenticate") && header(ex, "Authorization").isEmpty()) {
            // a registrant holds only the app token: the check is kept for the customize/register that follows
            if (!appTokens.containsKey(header(ex, "app-token"))) return fail(5017, "app token invalid");
            if (str(flat.get("sceneSign")).isEmpty() && str(flat.get("scenePicData")).isEmpty()) return fail(4018, "未采集到人脸");
            String name = str(flat.get("name"));
            String card = plainCard(str(flat.get("idCard")));
            if (name.isEmpty()) return fail(4011, "姓名为空");
            if (card.isEmpty() || "111".equals(str(flat.get("idCardType"))) && !card.matches("\\d{17}[\\dXx]")) return fail(4011, "身份证号码错误");
            String verifyNo = UUID.randomUUID().toString();
            registrantChecks.put(verifyNo, name + "," + card);
            return ok(map("sceneOperateResult", true, "verifyNo", verifyNo));
        }
        if (u == null) return fail(4029, "token expired");
        if (path.startsWith("outside/company/api/comUser/info/")) {
            Map<String, Object> m = memberById(path.substring(path.lastIndexOf('/') + 1));
            if (m == null) return fail(4040, "成员不存在");
            Map<String, Object> c = companies.get((Integer) m.get("comId"));
            return ok(map("id", m.get("id"), "grantStatus", m.get("grantStatus"), "userId", str(m.get("userId")), "comId", str(m.get("comId")),
                    "card", mask(str(m.get("card")), 4, 4), "cardType", "111", "companyName", c.get("name"), "legalType", "1", "phone", mask(str(m.get("phone")), 3, 4),
                    "socialCreditCode", c.get("socialCreditCode"), "userName", m.get("name"), "legalName", c.get("legalName"), "legalPhone", c.get("legalPhone")));
        }
        switch (path) {
            case "outside/userInfo/getBankInfoList": {
                List<Map<String, Object>> out = new ArrayList<>(u.bankCards.values());
                return ok(out);
            }
            case "outside/userInfo/getBankDetail": {
                Map<String, Object> card = u.bankCards.get(str(flat.get("id")));
                return card == null ? fail(4040, "银行卡不存在") : ok(card);
            }
            case "outside/userInfo/saveBankInfo": {
                String no = str(flat.get("bankno"));
                if (!no.matches("\\d{8,19}")) return fail(4016, "银行卡号错误");
                for (Map<String, Object> c : u.bankCards.values()) if (c.get("bankinfoNo").equals(no)) return fail(4017, "银行卡已绑定");
                String id = String.valueOf(u.bankCards.size() + 1);
                while (u.bankCards.containsKey(id)) id = id + "0";
                String phone = str(flat.get("bankPhone"));
                u.bankCards.put(id, map("id", id, "bankinfoId", id, "bankNameCH", bankName(no), "bankinfoName", u.name, "bankinfoIdcard", u.card,
                        "bankinfoNo", no, "bankinfoPhone", phone, "bankinfoTime", "", "bankinfoUserid", str(Math.abs(u.phone.hashCode())),
                        "userId", str(Math.abs(u.phone.hashCode())), "maskBankinfoNo", "**** **** **** " + no.substring(no.length() - 4),
                        "maskBankinfoName", "*" + u.name.substring(1), "maskBankinfoIdcard", mask(u.card, 4, 4), "maskBankinfoPhone", mask(phone, 3, 4),
                        "isSm4encry", "0", "createBy", "", "createTime", "", "updateBy", "", "updateTime", "", "remark", "", "searchValue", "", "params", new HashMap<>()));
                return ok(id);
            }
            case "outside/userInfo/unbindBank":
                return u.bankCards.remove(str(flat.get("id"))) == null ? fail(4040, "银行卡不存在") : ok(true);
            case "outside/userInfo/uploadCertsPhoto":
                return ok("photo-" + UUID.randomUUID());
            case "outside/realPerson/authenticate":
            case "outside/realPerson/imageSign/authenticate": {
                if (str(flat.get("sceneSign")).isEmpty() && str(flat.get("scenePicData")).isEmpty()) return fail(4018, "未采集到人脸");
                boolean same = u.name.equals(str(flat.get("name"))) && u.card.equals(plainCard(str(flat.get("idCard"))));
                return same ? ok(map("sceneOperateResult", true, "verifyNo", verified(u, 4))) : fail(4011, "身份信息不一致");
            }
            case "outside/identity/verification/api/bankCard/four": {
                boolean same = u.name.equals(str(flat.get("name"))) && u.card.equals(plainCard(str(flat.get("cardno"))));
                boolean card = str(flat.get("bankcard")).matches("\\d{8,19}");
                return ok(map("code", same && card ? 200 : 4011, "message", same ? (card ? "一致" : "银行卡号错误") : "四要素不一致",
                        "result", same && card ? verified(u, 5) : "", "status", same && card));
            }
            case "outside/user/save/userLevel/up": {
                String verify = verifyNos.remove(str(flat.get("verifyNo")));
                if (verify == null || !verify.startsWith(u.phone + ":")) return fail(4015, "核验已失效");
                if (flat.containsKey("mfaId") && !checkSms(flat)) return fail(4005, "短信验证码错误");
                u.level = Math.max(u.level, Integer.parseInt(verify.substring(verify.indexOf(':') + 1)));
                return ok(true);
            }
            case "outside/user/save/email": {
                String email = str(flat.get("email"));
                if (!str(flat.get("code")).equals(lastSms.remove(email))) return fail(4005, "邮箱验证码错误");
                u.email = email;
                return ok(email);
            }
            case "outside/user/save/phone": {
                String phone = verifyIds.remove(str(flat.get("verifyId")));
                if (phone == null || !phone.equals(str(flat.get("phone")))) return fail(4012, "手机号校验已失效");
                if (users.containsKey(phone)) return fail(4006, "手机号已注册");
                rePhone(u, phone);
                return ok(phone);
            }
            case "outside/user/save/userInfoSecondary":
                return fail(4019, "实名用户不可修改姓名");
            case "outside/user/save/card": {
                if (!u.name.equals(str(flat.get("name"))) || !u.card.equals(plainCard(str(flat.get("card"))))) return fail(4011, "身份信息不一致");
                Map<String, Object> values = gson.fromJson(u.customizeValues, new TypeToken<Map<String, Object>>() {}.getType());
                if (!str(req.get("customizeValues")).isEmpty()) values.putAll(gson.fromJson(str(req.get("customizeValues")), new TypeToken<Map<String, Object>>() {}.getType()));
                u.customizeValues = gson.toJson(values);
                for (String k : new String[]{"cardStartTime", "cardEndTime", "cardStatus", "country", "nationality"}) {
                    if (flat.get(k) != null) u.profile.put(k, str(flat.get(k)));
                }
                return ok(null);
            }
            case "outside/company/api/joinZnxPush": {
                Map<String, Object> m = memberById(query(ex, "comUserId"));
                if (m == null) return ok(map("code", "4040", "status", false, "message", "成员不存在"));
                pushes.add(str(m.get("id")));
                return ok(map("code", "0", "status", true, "message", "已通知法定代表人"));
            }
            case "outside/company/api/comUser/bindApprove":
            case "outside/company/api/joinApprove": {
                Map<String, Object> m = memberById(str(flat.get("comUserId")));
                if (m == null) return fail(4040, "成员不存在");
                Map<String, Object> c = companies.get((Integer) m.get("comId"));
                // a join is granted by the legal person; a legal person's invitation (comUser/bind) by the invited member
                if (path.endsWith("bindApprove")) {
                    if (!"2".equals(m.get("userType")) || !str(m.get("userId")).equals(str(Math.abs(u.phone.hashCode())))) return fail(4020, "仅受邀人可确认");
                } else if (!isLegalPerson(u, c)) return fail(4020, "仅法定代表人可审批");
                if (!"0".equals(m.get("grantStatus"))) return fail(4021, "已审批");
                String grant = str(flat.get("grantStatus"));
                if (!grant.equals("1") && !grant.equals("2")) return fail(4022, "审批结果无效");
                m.put("grantStatus", grant);
                m.put("status", grant.equals("1") ? "1" : "2");
                return ok(null);
            }
            case "outside/company/api/comUser/search": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (User f : users.values()) {
                    if (f.name.equals(str(flat.get("name"))) && f.card.equals(plainCard(str(flat.get("card")))) && f.phone.equals(str(flat.get("phone")))) {
                        out.add(map("id", str(Math.abs(f.phone.hashCode())), "name", f.name, "maskName", "*" + f.name.substring(1), "phone", f.phone,
                                "maskPhone", mask(f.phone, 3, 4), "maskCard", mask(f.card, 4, 4), "username", f.phone, "mobileCountryCode", "+86"));
                    }
                }
                return ok(out);
            }
            case "outside/company/api/comUser/bind": {
                List<Map<String, Object>> list = members.get(Integer.parseInt(str(flat.get("comId"))));
                if (list == null) return fail(4040, "企业不存在");
                User f = null;
                for (User x : users.values()) if (str(Math.abs(x.phone.hashCode())).equals(str(flat.get("id")))) f = x;
                if (f == null) return fail(3000, "用户不存在");
                Map<String, Object> m = member(f, Integer.parseInt(str(flat.get("comId"))), "2");
                m.put("subordinateStartTime", str(flat.get("subordinateStartTime")));
                m.put("subordinateEndTime", str(flat.get("subordinateEndTime")));
                list.add(m);
                return ok(m.get("id"));
            }
            case "outside/company/api/comUser/edit": {
                Map<String, Object> m = memberById(str(flat.get("comUserId")));
                if (m == null) return fail(4040, "成员不存在");
                m.put("subordinateStartTime", str(flat.get("subordinateStartTime")));
                m.put("subordinateEndTime", str(flat.get("subordinateEndTime")));
                return ok(null);
            }
            case "outside/company/api/comUser/unbind": {
                Map<String, Object> m = memberById(str(flat.get("comUserId")));
                if (m == null) return fail(4040, "成员不存在");
                members.get((Integer) m.get("comId")).remove(m);
                return ok(null);
            }
            default:
                return null;
        }
    }

    /** Files the user under a new phone number (appeal, replacement, phone change); its sessions follow it. */
    private synchronized String rePhone(User u, String phone) {
        User moved = new User(phone, u.password, u.name, u.card);
        moved.gesture = u.gesture;
        moved.email = u.email;
        moved.level = u.level;
        moved.customizeValues = u.customizeValues;
        moved.cards.putAll(u.cards);
        moved.bankCards.putAll(u.bankCards);
        moved.profile.putAll(u.profile);
        users.remove(u.phone);
        users.put(phone, moved);
        accessTokens.replaceAll((token, p) -> p.equals(u.phone) ? phone : p);
        return phone;
    }

    /** The issuing bank of a card number, by its first digits. */
    private static String bankName(String no) {
        String[][] bins = {{"622202", "中国工商银行"}, {"621700", "中国建设银行"}, {"622848", "中国农业银行"}, {"621661", "中国银行"}};
        for (String[] b : bins) if (no.startsWith(b[0])) return b[1];
        return "银行卡";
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
        d.put("sex", "");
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
        d.putAll(u.profile);
        // a resident ID card number carries the birth date (digits 7-14)
        if ("111".equals(d.get("cardType")) && u.card.matches("\\d{17}[\\dXx]")) {
            d.put("birthday", u.card.substring(6, 10) + "-" + u.card.substring(10, 12) + "-" + u.card.substring(12, 14));
            // and the sex (digit 17: odd for a man, even for a woman)
            d.put("sex", (u.card.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        }
        Map<String, Object> values = gson.fromJson(u.customizeValues, new TypeToken<Map<String, Object>>() {}.getType());
        values.put("isSetGestured", u.gesture != null ? 1 : 0);
        // the library's level screens read the user's level here
        values.put("nationLevel", String.valueOf(u.level));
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
