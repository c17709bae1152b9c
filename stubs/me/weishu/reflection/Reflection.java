// Stand-in for me.weishu:free_reflection: unsealing hidden-API access is a device runtime matter; the host JVM has no such restriction.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    /** @return 0, hidden APIs are reachable */
    public static int unseal(Context context) {
        return 0;
    }
}
