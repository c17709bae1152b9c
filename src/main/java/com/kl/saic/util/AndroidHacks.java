/*
 * Reflection helper: invoke gets a null receiver because currentActivityThread is static, and
 * lookup or call failures reach the caller as checked exceptions.
 */
package com.kl.saic.util;

import java.lang.reflect.Method;

public class AndroidHacks {
    /** The process's android.app.ActivityThread (ActivityThread.currentActivityThread()). */
    public static Object getActivityThread() throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, java.lang.reflect.InvocationTargetException {
        Method current = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
        current.setAccessible(true);
        return current.invoke(null);
    }
}
