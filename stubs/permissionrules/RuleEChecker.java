// Stand-in for the float-window permission library's vendor checker (not served by a Maven registry).
package permissionrules;

import android.content.Context;

public class RuleEChecker {
    public static boolean check(Context context) {
        return RuleMatcher.checkOverlayOp(context);
    }
}
