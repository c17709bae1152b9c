/*
 * Declares static native entry points that take String keys, values or a path and return int or
 * String results, plus one instance native method; the only Java logic, callUpdateMsg, forwards
 * its int and string to ProxyStatus.updateStateStringByNative.
 */
package com.talrorix.sslproxy;

import android.content.Context;

import com.selladex.sdk.core.ProxyStatus;

public class IProxyConfig {

    private Context mContext;

    public static native int loadFrom(String strPath);
    public static native int reLoad();
    public static native int saveTo();
    public static native String getValue(String key);
    public static native int setValue(String key, String value);
    public static native int setenv(String key, String value, boolean isDns);


    public native void SetClsRef();

    public IProxyConfig(Context context){
        mContext = context;
    }

    public void callUpdateMsg(int i, String str) {
        ProxyStatus.updateStateStringByNative(i, str);
    }


}
