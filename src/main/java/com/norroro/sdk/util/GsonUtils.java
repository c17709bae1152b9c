/*
 * Wraps Gson for JSON parsing and serialization, sharing one instance that writes null fields and
 * leaves HTML characters unescaped; fromJson, toJson and getGSON use it, while the other helpers
 * build a plain new Gson each time. The key readers fall back to "" or 0 instead of throwing, and
 * their String overloads parse the whole text first and then delegate to the JsonObject versions.
 * Nested objects and arrays are fetched by rendering the child back to text with getString and
 * reparsing it. parseBeanArr builds on these to turn a JSON array into a list of beans.
 */
package com.norroro.sdk.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Built once in the static block and never replaced, so every caller shares the same
     * configuration.
     */
    private static Gson gson;

    static {
        gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static Gson getGSON() {
        return gson;
    }

    /**
     * Uses a new Gson on each call, not the shared configured one.
     */
    public static JsonArray toJsonArr(String jsonStr) {
        return new Gson().fromJson(jsonStr, JsonArray.class);
    }

    public static JsonObject toJsonObject(String jsonStr) {
        return new Gson().fromJson(jsonStr, JsonObject.class);
    }

    /**
     * Returns "" for a null object, empty key, absent key or JSON null. Child objects and arrays
     * come back as JSON text, e.g. {"a":{"b":1}} with key "a" gives {"b":1}, and primitives come
     * back as their string form, so {"n":5} gives "5".
     */
    public static String getString(JsonObject json, String key) {
        try {
            if (json == null || TextUtils.isEmpty(key))
                return "";
            JsonElement jsonElement = json.get(key);
            if (jsonElement == null || jsonElement.isJsonNull())
                return "";
            else if (jsonElement.isJsonObject()) {
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                return new Gson().toJson(jsonObject);
            } else if (jsonElement.isJsonArray())
                return new Gson().toJson(jsonElement);
            return jsonElement.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A missing key makes getString return "", which Gson parses as an empty document and so
     * yields null rather than an empty object.
     */
    public static JsonObject getJsonObject(JsonObject json, String key) {
        return toJsonObject(getString(json, key));
    }

    public static JsonArray getJsonArray(JsonObject json, String key) {
        return toJsonArr(getString(json, key));
    }

    public static int getInt(JsonObject json, String key) {
        if (null == json || TextUtils.isEmpty(key))
            return 0;
        JsonElement jsonElement = json.get(key);
        // An absent key leaves jsonElement null and a non-numeric value fails to convert; both
        // throw here and end as 0, while a numeric string such as "3" converts to 3.
        try {
            return jsonElement.getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getString(String jsonStr, String key) {
        return getString(toJsonObject(jsonStr), key);
    }

    public static JsonObject getJsonObject(String jsonStr, String key) {
        return toJsonObject(getString(jsonStr, key));
    }

    public static int getInt(String jsonStr, String key) {
        return getInt(toJsonObject(jsonStr), key);
    }

    /**
     * 判断class或者ParameterizedType是否为T的子类(子接口)
     */
    public static boolean isSubObjectOf(Object rawtype, Class T) {
        // Example: ArrayList<String> against List unwraps to ArrayList.class on the first pass,
        // then matches List among its declared interfaces on the second. Interfaces are compared
        // only as each class in the chain declares them directly.
        do {
            if (rawtype == T) {
                return true;
            }
            if (rawtype instanceof ParameterizedType) {
                Type rawtype_ = ((ParameterizedType) rawtype).getRawType();
                if (rawtype_ == T) {
                    return true;
                }
                rawtype = rawtype_;
            } else if (rawtype instanceof Class) {
                Class subClz = (Class) rawtype;
                Class[] Clz_Interface = subClz.getInterfaces();
                for (Class clz : Clz_Interface) {
                    if (clz == T) {
                        return true;
                    }
                }
                rawtype = subClz.getSuperclass();
            }
            // interfaces and primitives have no superclass
        } while (rawtype != null && rawtype != Object.class);
        return false;
    }


    /**
     * Each element must be a JSON object; a null array or a non-object element stops the loop and
     * returns the beans already parsed, possibly an empty list.
     */
    public static <T> List parseBeanArr(JsonArray jsonArr, Class<T> clz) {
        Gson gson = new Gson();
        List list = new ArrayList();
        try {
            for (int i = 0; i < jsonArr.size(); i++) {
                T bean = gson.fromJson(jsonArr.get(i).getAsJsonObject(), clz);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List parseBeanArr(String jsonArrStr, Class<T> clz) {
        JsonArray jsonArr = toJsonArr(jsonArrStr);
        return parseBeanArr(jsonArr, clz);
    }


    /**
     * A missing key becomes "" and then a null array, which gives back an empty list.
     */
    public static <T> List parseBeanArr(String jsonStr, String key, Class<T> clz) {
        String jsonArr = getString(jsonStr, key);
        return parseBeanArr(jsonArr, clz);
    }


}
