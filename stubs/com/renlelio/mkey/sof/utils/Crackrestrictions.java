// Stand-in for the hidden-API restriction bypass library (FreeReflection-style unseal); nothing to lift here.
package com.renlelio.mkey.sof.utils;

import android.content.Context;

public class Crackrestrictions {
    /** 0 = no restriction left to lift. */
    public static int unseal(Context context) {
        return 0;
    }
}
