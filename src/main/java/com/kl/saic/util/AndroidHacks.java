package com.kl.saic.util;

import java.lang.reflect.Method;

public class AndroidHacks {
    /** The process's android.app.ActivityThread (ActivityThread.currentActivityThread()). */
    public static Object getActivityThread() throws ReflectiveOperationException {
        Method current = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
        current.setAccessible(true);
        return current.invoke(null);
    }
}
