package com.selrotra.bspaymentplaformsdk.utils;

import gk.b_2;
import gk.c_2;
import gk.f_2;
import gk.g_2;
import gk.l_2;
import gk.r_2;
import gk.s_2;
import gk.t_2;
import gk.v_2;
import hk.a_2;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Parsing and serializing both go through the single static gson instance; the two annotation
 * rules below decide its ignore strategy.
 */
public class  BsGsonUitl {

    /**
     * 构建Gson的时候，使用的builder带有注解忽略策略
     */
    private static f_2 gson = new g_2().b(
            new b_2() {
                @Override
                public boolean b(c_2 field) {
                    a_2 annotation = field.b(a_2.class);
                    return annotation != null;
                }

                // Class-level counterpart of the field rule: any class carrying a_2 yields true.
                @Override
                public boolean a(Class<?> clazz) {
                    a_2 annotation = clazz.getAnnotation(a_2.class);
                    return annotation != null;
                }
            }).e().d();




    public static f_2 getGson() {
        if (gson == null) {
            g_2 builder = new g_2();
            builder.k(List.class, new StringListSerializer());
            gson = builder.d();
        }
        return gson;
    }

    /**
     * Every \" in the input becomes ' before parsing, so {"a":"x\"y"} is read as {"a":"x'y"}.
     */
    public static <T> T fromJsonToClass(String jsonString, Class<?> beanClass) {
        // 把 \" 转换为 ' 后再解析
        jsonString = jsonString.replaceAll("\\\\\"","'");
        return gson.n(jsonString, beanClass);
    }

    public static <T> T fromJsonToType(String jsonString, Type type) {
        return gson.o(jsonString,type);
    }

    public static String toJson(Object object) {
        return gson.z(object);
    }

    /**
     * 判断字符串能否被解析为json
     */
    public static final boolean isValidJson(String json) {
        boolean valid = false;
        // Any input that parses as Object counts as valid; only a v_2 failure yields false, and
        // other exceptions propagate.
        try {
            gson.n(json, Object.class);
            return true;
        } catch (final v_2 jse) {
            // Standard behavior, don't log invalid syntaxes
        }
        return valid;
    }

    public static f_2 peekGson() {
        return gson;
    }


    public static class StringListSerializer<T> implements t_2 {

        /**
         * Elements whose serialized forms are A and B give ["A","B"]; each form is wrapped in
         * quotes as it is, with no escaping.
         */
        public l_2 serializeList(List<T> src, Type typeOfSrc, s_2 context) {
            StringBuilder sb = new StringBuilder();
            if (src != null && !src.isEmpty()) {
                for (T li : src) {
                    // Each element uses the shared gson instance, not the passed context.
                    String str = BsGsonUitl.peekGson().z(li);
                    sb.append(",\"");
                    sb.append(str);
                    sb.append("\"");

                }
            } else {
                sb.append(",");
            }
            // substring(1) drops the leading comma; for a null or empty list sb holds only "," so
            // the result is [].
            return new r_2("[" + sb.substring(1) + "]");
        }

        @Override
        public l_2 serialize(Object src, Type typeOfSrc, s_2 context) {
            return serializeList((List<T>) src, typeOfSrc, context);
        }
    }

}
