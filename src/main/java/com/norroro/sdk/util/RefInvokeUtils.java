package com.norroro.sdk.util;

import java.lang.reflect.Field;

public class RefInvokeUtils {
    /** The static field's value, or null when the class or field is absent. */
    public static Object getStaticFieldObject(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
