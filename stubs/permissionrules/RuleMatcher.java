// Stand-in for the float-window permission library's ROM detection (not served by a Maven registry):
// rule A = Huawei, B = MIUI, C = Flyme (Meizu), D = 360, E = OPPO.
package permissionrules;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

public class RuleMatcher {
    public static boolean isRuleA() {
        return Build.MANUFACTURER.toUpperCase().contains("HUAWEI");
    }

    public static boolean isRuleB() {
        return !systemProperty("ro.miui.ui.version.name").isEmpty();
    }

    public static boolean isRuleC() {
        return Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isRuleD() {
        return Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360");
    }

    public static boolean isRuleE() {
        return Build.MANUFACTURER.toUpperCase().contains("OPPO");
    }

    static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String v = (String) c.getMethod("get", String.class).invoke(null, key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    /** AppOps check of OP_SYSTEM_ALERT_WINDOW (24) for this app, as the vendor checkers do. */
    static boolean checkOverlayOp(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            return (int) checkOp.invoke(manager, 24, Binder.getCallingUid(), context.getPackageName())
                    == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
