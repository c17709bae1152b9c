// Stand-in for the OX one-click login SDK's JSON helper.
package org.ox.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** A JSONObject, or the object parsed from a String; null when it is neither. */
    public static JSONObject parse(Object value) {
        if (value instanceof JSONObject) return (JSONObject) value;
        if (!(value instanceof String)) return null;
        try {
            return new JSONObject((String) value);
        } catch (JSONException e) {
            return null;
        }
    }
}
