package stats;

import android.util.Log;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Holds the HTTP client of the payment screens and the session id their events are logged under. */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private final OkHttpClient client = new OkHttpClient();
    private final String sessionId = UUID.randomUUID().toString();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Cancels the queued and running calls tagged with tag. */
    public static void cancelTag(OkHttpClient client, Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static void recordEvent(String sessionId, String event) {
        Log.i("StatisticsManager", sessionId + " " + event);
    }
}
