// Stand-in for the Umeng push Huawei vendor channel (vendor SDK, not on Maven Central): no HMS here.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
