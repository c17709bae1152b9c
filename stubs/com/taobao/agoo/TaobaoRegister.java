// Stand-in for the Taobao agoo register used by Umeng push (vendor SDK, not on Maven Central).
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    static String accsConfigTag;

    public static void setAccsConfigTag(Context context, String tag) {
        accsConfigTag = tag;
    }
}
