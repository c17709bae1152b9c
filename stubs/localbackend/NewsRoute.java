// Local stand-in of the news endpoints (app part: NewsViewModel, LanvoToFragment): data/news.json filtered by the request.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class NewsRoute {
    private NewsRoute() {
    }

    /**
     * ebs/news/channels/{pid}: the channels under pid (list); ebs/news/list/{channelId}?current=&limit=:
     * one page of that channel's articles (news.records) and its banners. Null for other paths.
     */
    static JsonObject answer(JsonElement data, String[] p, String rawQuery) {
        if (data == null || p.length != 4 || !p[0].equals("ebs") || !p[1].equals("news")) return null;
        JsonObject news = data.getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        if (p[2].equals("channels")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : news.getAsJsonArray("channels")) {
                if (c.getAsJsonObject().get("pid").getAsString().equals(p[3])) list.add(c);
            }
            answer.add("list", list);
            return answer;
        }
        if (!p[2].equals("list")) return null;
        int current = 1;
        int limit = 10;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("current=")) current = Integer.parseInt(pair.substring(8));
            if (pair.startsWith("limit=")) limit = Integer.parseInt(pair.substring(6));
        }
        JsonArray all = new JsonArray();
        for (JsonElement a : news.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("channelId").getAsString().equals(p[3])) all.add(a);
        }
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * limit; i >= 0 && i < Math.min(all.size(), current * limit); i++) records.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("pages", (all.size() + limit - 1) / limit);
        page.add("records", records);
        page.addProperty("searchCount", true);
        page.addProperty("size", limit);
        page.addProperty("total", all.size());
        answer.add("news", page);
        JsonArray banners = new JsonArray();
        for (JsonElement b : news.getAsJsonArray("banners")) {
            if (b.getAsJsonObject().get("channelId").getAsString().equals(p[3])) banners.add(b);
        }
        answer.add("banners", banners);
        return answer;
    }

    /** ebs/sptj/page?channelCode=&current=&limit=: one page (page.records) of that channel's recommended goods. */
    static JsonObject sptj(JsonElement data, String rawQuery) {
        String channel = "";
        int current = 1;
        int limit = 10;
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("channelCode=")) channel = pair.substring(12);
            if (pair.startsWith("current=")) current = Integer.parseInt(pair.substring(8));
            if (pair.startsWith("limit=")) limit = Integer.parseInt(pair.substring(6));
        }
        JsonArray records = new JsonArray();
        int n = 0;
        for (JsonElement g : data.getAsJsonArray()) {
            if (!g.getAsJsonObject().get("channelCode").getAsString().equals(channel)) continue;
            if (n >= (current - 1) * limit && n < current * limit) records.add(g);
            n++;
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("total", n);
        page.add("records", records);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("page", page);
        return answer;
    }
}
