/*
 * Turns a JSON object of numbered two-element arrays into a map from the same numeric key to a
 * readable "CN:... issue:..." string. Fewer than three keys, a malformed string or a missing
 * numbered key all give null.
 */
package com.selladex.sdk.utils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static HashMap<String, String> getCertMapFromJsonStr(String json) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int length = jsonObject.length();
            // Reads keys "1" to length-2, so two more entries are expected; e.g. with 5 keys,
            // arrays "1", "2" and "3" are read, element 0 after CN: and element 1 after issue:.
            if (length > 2) {
                for (int i = 1; i <= length - 2; i++) {
                    JSONArray jsonArray = jsonObject.getJSONArray(Integer.toString(i));
                    hashMap.put(Integer.toString(i), "CN:" + jsonArray.getString(0) + " issue:" + jsonArray.getString(1));
                }
                return hashMap;
            }
            LogSSLProxySdk.e("getCertMapFromJsonStr error,elemLen:" + length);
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
