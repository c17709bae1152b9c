// Stand-in for the app backend's search rankings (SearchActivity's tabs), wallet balance (D0095 card) and picture upload (MineViewModel); part of LocalBackend.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static localbackend.AccountRoute.ok;
import static localbackend.AccountRoute.status;

public final class PagesRoute {
    /** Pictures uploaded so far (ebs/file/upload), by file name. */
    public final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions;
    private final AccountRoute.Data data;
    private final String base;

    PagesRoute(Map<String, JsonObject> sessions, AccountRoute.Data data, String base) {
        this.sessions = sessions;
        this.data = data;
        this.base = base;
    }

    /** Answers a route of this class, or null when the path is none of them. */
    JsonObject answer(String joined, String[] p, HttpExchange exchange) throws IOException {
        // rankings: ebs/search/top/{deviceId}/{sysId}/0?type=: per table, the system's entries, most counted first, numbered by rank
        if (joined.startsWith("ebs/search/top/") && p.length == 6) {
            JsonArray tables = new JsonArray();
            for (JsonElement t : data.get("search_top.json").getAsJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement r : t.getAsJsonObject().getAsJsonArray("rangeData")) {
                    if (r.getAsJsonObject().get("sysId").getAsString().equals(p[4])) rows.add(r.getAsJsonObject().deepCopy());
                }
                rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("count").getAsInt()).reversed());
                JsonArray ranked = new JsonArray();
                for (JsonObject r : rows) {
                    r.addProperty("sort", ranked.size() + 1);
                    ranked.add(r);
                }
                JsonObject table = t.getAsJsonObject().deepCopy();
                table.add("rangeData", ranked);
                tables.add(table);
            }
            return ok(tables);
        }
        // balance of the signed-in user's wallet, in cents: ebs/wallet/balance (header Authorization)
        if (joined.equals("ebs/wallet/balance")) {
            JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst("Authorization"));
            if (user == null) return status(401, "not signed in");
            JsonElement cents = data.get("wallets.json").getAsJsonObject().get(user.get("userId").getAsString());
            if (cents == null) return status(404, "未开通钱包");
            JsonObject balance = new JsonObject();
            balance.add("balance", cents);
            return ok(balance);
        }
        // picture upload: ebs/file/upload (multipart, part "file"; header Authorization): the stored picture's URL
        if (joined.equals("ebs/file/upload")) {
            if (sessions.get(exchange.getRequestHeaders().getFirst("Authorization")) == null) return status(401, "not signed in");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            int part = text.indexOf("name=\"file\"");
            if (part < 0) return status(400, "file missing");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(text).region(part, text.length());
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            String fileName = name.find() ? name.group(1) : "upload.bin";
            uploads.put(fileName, java.util.Arrays.copyOfRange(body, start, end));
            JsonObject answer = status(200, "ok");
            answer.addProperty("data", base + "pic/" + fileName);
            return answer;
        }
        return null;
    }
}
