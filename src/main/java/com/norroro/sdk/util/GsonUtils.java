package com.norroro.sdk.util;

import android.text.TextUtils;

import gk.f_2;
import gk.g_2;
import gk.i_2;
import gk.l_2;
import gk.o_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    private static f_2 gson;

    static {
        gson = new g_2().n().e().d();
    }


    /**
     * Parses with the shared instance built in the static block above, so every fromJson call gets
     * the same configuration.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = gson.n(json, classOfT);
        return t;
    }

    public static <T> T fromJson(String json, Type classOfT) {
        T t = gson.o(json, classOfT);
        return t;
    }

    /**
     * Serializes with the same shared instance as fromJson.
     */
    public static String toJson(Object object) {
        return gson.z(object);
    }

    public static f_2 getGSON() {
        return gson;
    }

    /**
     * Uses a new f_2 on each call, not the shared configured one.
     */
    public static i_2 toJsonArr(String jsonStr) {
        return new f_2().n(jsonStr, i_2.class);
    }

    public static o_2 toJsonObject(String jsonStr) {
        return new f_2().n(jsonStr, o_2.class);
    }

    /**
     * Never throws. A null object, an empty key, a null element or any exception all give "".
     */
    public static String getString(o_2 json, String key) {
        try {
            if (json == null || TextUtils.isEmpty(key))
                return "";
            l_2 jsonElement = json.K(key);
            if (jsonElement == null || jsonElement.y())
                return "";
            else if (jsonElement.z()) {
                o_2 jsonObject = jsonElement.r();
                return new f_2().y(jsonObject);
            }
            return jsonElement.w();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static o_2 getJsonObject(o_2 json, String key) {
        return toJsonObject(getString(json, key));
    }

    public static i_2 getJsonArray(o_2 json, String key) {
        return toJsonArr(getString(json, key));
    }

    /**
     * Returns 0 on every failure, so a stored 0 and a missing or bad value look the same.
     */
    public static int getInt(o_2 json, String key) {
        if (null == json || TextUtils.isEmpty(key))
            return 0;
        l_2 jsonElement = json.K(key);
        // A null element from K fails inside this try and so also ends as 0.
        try {
            return jsonElement.n();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getString(String jsonStr, String key) {
        return getString(toJsonObject(jsonStr), key);
    }

    public static o_2 getJsonObject(String jsonStr, String key) {
        return toJsonObject(getString(jsonStr, key));
    }

    public static int getInt(String jsonStr, String key) {
        return getInt(toJsonObject(jsonStr), key);
    }

    /**
     * 判断class或者ParameterizedType是否为T的子类(子接口)
     */
    public static boolean isSubObjectOf(Object rawtype, Class T) {
        // Walks the superclass chain. Interfaces are compared only where a class in the chain
        // declares them directly.
        do {
            if (rawtype == T) {
                return true;
            }
            if (rawtype instanceof ParameterizedType) {
                Type rawtype_ = ((ParameterizedType) rawtype).getRawType();
                if (rawtype_ == T) {
                    return true;
                }
                // The raw type is tested again on the next pass, for its own interfaces and
                // superclass.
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
     * A failure on element i keeps elements 0 to i-1. A null array gives an empty list.
     */
    public static <T> List parseBeanArr(i_2 jsonArr, Class<T> clz) {
        f_2 gson = new f_2();
        List list = new ArrayList();
        try {
            for (int i = 0; i < jsonArr.size(); i++) {
                T bean = gson.j(jsonArr.L(i).r(), clz);
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List parseBeanArr(String jsonArrStr, Class<T> clz) {
        i_2 jsonArr = toJsonArr(jsonArrStr);
        return parseBeanArr(jsonArr, clz);
    }


    /**
     * The value under key is taken as text and then parsed as an array.
     */
    public static <T> List parseBeanArr(String jsonStr, String key, Class<T> clz) {
        String jsonArr = getString(jsonStr, key);
        return parseBeanArr(jsonArr, clz);
    }


}
