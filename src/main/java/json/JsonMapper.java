package json;

import com.google.gson.Gson;

/** JSON to object mapping of the payment screens. */
public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
