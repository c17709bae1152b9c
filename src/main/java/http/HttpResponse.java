package http;

/** A successful reply: its "data" field as JSON text (what callers cache) and parsed into the requested class. */
public class HttpResponse {
    private final String body;
    private final Object data;

    public HttpResponse(String body, Object data) {
        this.body = body;
        this.data = data;
    }

    public String getBody() {
        return body;
    }

    public Object getData() {
        return data;
    }
}
