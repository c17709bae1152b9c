/*
 * Answers whether the app may draw overlay windows. Below Android M it hands off to the first rule
 * checker that RuleMatcher reports as matching. On M and above, or when no rule matches, it calls
 * the platform Settings.canDrawOverlays through reflection.
 */
package app.permission2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

import permissionrules.RuleAChecker;
import permissionrules.RuleBChecker;
import permissionrules.RuleCChecker;
import permissionrules.RuleDChecker;
import permissionrules.RuleEChecker;
import permissionrules.RuleMatcher;

public class OverlayPermissionUtils {

    public static boolean canDrawOverlays(Context context) {

        // Order matters when more than one rule matches: B is tried first, then C, A, D and E.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (RuleMatcher.isRuleB()) {
                return checkRuleB(context);
            } else if (RuleMatcher.isRuleC()) {
                return checkRuleC(context);
            } else if (RuleMatcher.isRuleA()) {
                return checkRuleA(context);
            } else if (RuleMatcher.isRuleD()) {
                return checkRuleD(context);
            } else if (RuleMatcher.isRuleE()) {
                return checkRuleE(context);
            }
        }

        return checkReflectively(context);
    }

    private static boolean checkRuleA(Context context) {
        return RuleAChecker.check(context);
    }

    private static boolean checkRuleB(Context context) {
        return RuleBChecker.check(context);
    }

    private static boolean checkRuleC(Context context) {
        return RuleCChecker.check(context);
    }

    private static boolean checkRuleD(Context context) {
        return RuleDChecker.check(context);
    }

    private static boolean checkRuleE(Context context) {
        return RuleEChecker.check(context);
    }

    private static boolean checkReflectively(Context context) {

        // Rule C takes precedence here too, so on M and above a matching rule C replaces the
        // platform check.
        if (RuleMatcher.isRuleC())
            return checkRuleC(context);

        // Starts as true, so the answer is true below M with no matching rule, or when the
        // reflective call throws.
        Boolean result = Boolean.TRUE;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {
                // canDrawOverlays is static, which is why invoke is given a null receiver.
                Method canDrawOverlays = Settings.class.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("OpPermissionUtils", Log.getStackTraceString(e));
            }
        }

        return result;
    }
}
