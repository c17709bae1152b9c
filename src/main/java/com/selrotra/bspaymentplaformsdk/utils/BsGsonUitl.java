/*
 * Provides one shared Gson, built when the class loads with HTML escaping off and an exclusion
 * strategy keyed on Expose, and sends every parse and serialize helper through it. fromJsonToClass
 * rewrites escaped quotes before parsing, isValidJson reports whether text parses, and
 * StringListSerializer turns a List into a single JSON string holding a bracketed list,
 * serializing each element through peekGson.
 */
package com.selrotra.bspaymentplaformsdk.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.List;

public class  BsGsonUitl {

    /**
     * 构建Gson的时候，使用的builder带有注解忽略策略
     */
    private static Gson gson = new GsonBuilder().setExclusionStrategies(
            new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    // This reverses the usual use of Expose: a field that carries the annotation
                    // is dropped when writing and when reading, and fields without it are kept.
                    Expose annotation = field.getAnnotation(Expose.class);
                    return annotation != null;
                }

                // Class-level counterpart of the field rule: any class carrying Expose yields true.
                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    Expose annotation = clazz.getAnnotation(Expose.class);
                    return annotation != null;
                }
            }).disableHtmlEscaping().create();




    /**
     * Returns the instance built above. Only when the field is null does it build a plain Gson
     * with StringListSerializer registered for List, and that instance then replaces the shared
     * one.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(List.class, new StringListSerializer());
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Example: the text {"a":"x\"y"} becomes {"a":"x'y"} before parsing. The result is an
     * unchecked cast to T, and a null string throws NullPointerException from replaceAll.
     */
    public static <T> T fromJsonToClass(String jsonString, Class<?> beanClass) {
        // 把 \" 转换为 ' 后再解析
        jsonString = jsonString.replaceAll("\\\\\"","'");
        return gson.fromJson(jsonString, (Type) beanClass);
    }

    public static <T> T fromJsonToType(String jsonString, Type type) {
        return gson.fromJson(jsonString,type);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 判断字符串能否被解析为json
     */
    public static final boolean isValidJson(String json) {
        boolean valid = false;
        // Any input that parses as Object counts as valid; only a JsonSyntaxException yields false, and
        // other exceptions propagate.
        try {
            gson.fromJson(json, Object.class);
            return true;
        } catch (final JsonSyntaxException jse) {
            // Standard behavior, don't log invalid syntaxes
        }
        return valid;
    }

    /**
     * Returns the field directly, without the null check that getGson does.
     */
    public static Gson peekGson() {
        return gson;
    }


    public static class StringListSerializer<T> implements JsonSerializer {

        public JsonElement serializeList(List<T> src, Type typeOfSrc, JsonSerializationContext context) {
            StringBuilder sb = new StringBuilder();
            if (src != null && !src.isEmpty()) {
                for (T li : src) {
                    String elementJson = BsGsonUitl.peekGson().toJson(li);
                    sb.append(",\"");
                    sb.append(elementJson);
                    sb.append("\"");

                }
            } else {
                sb.append(",");
            }
            // Example: the list [1, 2] builds ,"1","2", the substring drops the leading comma, and
            // the result is the JSON string ["1","2"]. A null or empty list leaves only the comma,
            // which gives [].
            return new JsonPrimitive("[" + sb.substring(1) + "]");
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
            // A source that is not a List throws ClassCastException at this cast.
            return serializeList((List<T>) src, typeOfSrc, context);
        }
    }

}
