package http;

/** Result of one HttpClient call, delivered on the main thread. */
public interface HttpCallback {
    void onSuccess(HttpResponse response);

    void onFailure(String code, String msg);
}
