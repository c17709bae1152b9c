/*
 * Reflection lookups used by the native-path installers to reach private fields and methods of the
 * class loader and its path list. Each lookup starts at a class and walks up through its
 * superclasses until the member is found, then makes it accessible.
 */
package com.norroro.sdk.util.sofority;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ShareReflectUtil {
    /**
     * getDeclaredField sees private members but only those of one class, so the loop climbs
     * getSuperclass until it finds one or reaches null, then throws using the starting class in
     * the message.
     */
    public static Field findField(Class<?> originClazz, String fieldName) throws NoSuchFieldException {
        Class<?> clazz = originClazz;
        while (true) {
            if (clazz != null) {
                try {
                    Field f = clazz.getDeclaredField(fieldName);
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    return f;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            } else {
                throw new NoSuchFieldException("Field " + fieldName + " not found in " + originClazz);
            }
        }
    }

    /**
     * Searches from the object's runtime class; a null instance throws NullPointerException.
     */
    public static Field findField(Object instance, String fieldName) throws NoSuchFieldException {
        return findField(instance.getClass(), fieldName);
    }

    /**
     * getDeclaredMethod needs the parameter types to match exactly, so List.class finds a method
     * declared with a List parameter but not one declared with ArrayList; interfaces are not
     * searched.
     */
    public static Method findMethod(Object instance, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> clazz = instance.getClass();
        while (true) {
            if (clazz != null) {
                try {
                    Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    return method;
                } catch (NoSuchMethodException e) {
                    clazz = clazz.getSuperclass();
                }
            } else {
                throw new NoSuchMethodException("Method " + methodName + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
            }
        }
    }
}
