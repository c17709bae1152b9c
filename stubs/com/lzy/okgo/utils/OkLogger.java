// Stand-in for OkGo's OkLogger (com.lzy.net:okgo, not served here): prints a failure's stack trace.
package com.lzy.okgo.utils;

public class OkLogger {
    public static void printStackTrace(Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
    }
}
