// Stand-in for the China Telecom login SDK's native secret helper (its .so is not here): no secret store, so both lookups answer null.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class Helper {
    public static String sgwret(String ciphertext) {
        return null;
    }

    public static String gscret(Context context, String name) {
        return null;
    }
}
