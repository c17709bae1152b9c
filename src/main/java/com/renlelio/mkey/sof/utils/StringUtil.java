/*
 * Parameter checks, byte/text conversion, key-sorted parameter strings and copying of objects
 * through their fields. checkParams does the work for validateParams and validate, and stops at
 * the first missing entry. sortedParams orders keys with a TreeMap, so its output does not depend
 * on the input map's order. toJsonString reads the object's declared fields by reflection.
 * cloneObject copies an object through a Gson round trip.
 */
package com.renlelio.mkey.sof.utils;

import com.google.gson.Gson;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ResultVo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/** Parameter checks and text helpers shared by the SDK. */
public class StringUtil {
    /**
     * Gson instances are thread-safe, so this one shared instance serves every cloneObject call.
     */
    private static final Gson GSON = new Gson();

    public static boolean isEmpty(String s) {
        // The trim means text made only of whitespace, such as "  ", counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /** SAR_OK when every value is present (non-null, non-empty text); else SAR_IN_DATA_ERR naming the key. */
    public static ResultVo checkParams(Map<String, ?> params) {
        ResultVo resultVo = new ResultVo();
        // Entries are checked in the map's own iteration order, so when several values are
        // missing, the key reported depends on the map type. Non-text values such as 0 or an empty
        // list pass. A null map throws.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value == null || (value instanceof String && isEmpty((String) value))) {
                resultVo.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc() + "(" + entry.getKey() + ")");
                return resultVo;
            }
        }
        resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
        resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
        return resultVo;
    }

    public static ResultVo validateParams(Map<String, ?> params) {
        return checkParams(params);
    }

    public static ResultVo validate(Map<String, ?> params) {
        return checkParams(params);
    }

    /** Bytes up to the first NUL as text. */
    public static String toText(byte[] data) {
        int len = 0;
        // Stops at the first zero byte or at the end of the array. For example, {65,66,0,67} gives
        // "AB". Decoding uses the platform default charset.
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len);
    }

    public static byte[] getBytes(String s, String charset) {
        return s == null ? null : s.getBytes(Charset.forName(charset));
    }

    public static String bytesToString(byte[] data, String charset) {
        return data == null ? null : new String(data, Charset.forName(charset));
    }

    /**
     * key=value pairs of the plain values (text, numbers, flags) sorted by key, joined with '&';
     * empty values and nested beans are left out.
     */
    public static String sortedParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key. A null key makes the copy throw.
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            Object value = entry.getValue();
            // Values that are not text, numbers or booleans are skipped, as are nulls and values
            // whose text is empty. For example, {b=2, a="x", c=""} gives a=x&b=2.
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean) || "".equals(value.toString())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }

    /** The bean's fields (those set) as a map, ready for a JSONObject. */
    public static Map<String, Object> toJsonString(Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Only the runtime class's own fields are read, not inherited ones. Static fields are
        // skipped and null values are left out, in whatever order reflection returns the fields.
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null) {
                    map.put(field.getName(), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    public static Object cloneObject(Object obj) {
        // A deep copy made by serialising to JSON and back into the runtime class. Transient
        // fields are not carried over.
        return obj == null ? null : GSON.fromJson(GSON.toJson(obj), obj.getClass());
    }
}
