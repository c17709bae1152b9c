// Local stand-in of the search endpoint (app part: SearchViewModel, SearchMoreFragment): data/search.json filtered by the request.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class SearchRoute {
    private SearchRoute() {
    }

    /** ebs/search/all?name=&page=&size=&tableName=: per table, the page of records whose name holds the keyword. */
    static JsonObject answer(JsonElement tables, String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String name = q.getOrDefault("name", "");
        String onlyTable = q.get("tableName");
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("size", "10"));
        JsonArray result = new JsonArray();
        for (JsonElement t : tables.getAsJsonArray()) {
            JsonObject table = t.getAsJsonObject();
            String tableName = table.get("tableName").getAsString();
            if (onlyTable != null && !onlyTable.isEmpty() && !onlyTable.equals(tableName)) continue;
            JsonArray hits = new JsonArray();
            for (JsonElement r : table.getAsJsonArray("records")) {
                if (r.getAsJsonObject().get("name").getAsString().contains(name)) hits.add(r);
            }
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) records.add(hits.get(i));
            JsonObject searchData = new JsonObject();
            searchData.addProperty("current", page);
            searchData.add("orders", new JsonArray());
            searchData.addProperty("pages", (hits.size() + size - 1) / size);
            searchData.add("records", records);
            searchData.addProperty("searchCount", true);
            searchData.addProperty("size", size);
            searchData.addProperty("total", hits.size());
            JsonObject group = new JsonObject();
            group.addProperty("chineseTableName", table.get("chineseTableName").getAsString());
            group.addProperty("tableName", tableName);
            group.add("searchData", searchData);
            result.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.addProperty("success", true);
        answer.add("data", result);
        return answer;
    }
}
