// Stand-in for the one-click login SDK entry (org.ox, not on Maven): a plain stand-in. init succeeds;
// this host has no carrier network, so pre_login and token requests answer with a failure code.
package org.ox.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxRequestCallback;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;

public class OxClientEntry {
    /** Message.what the SDK uses when it posts a result to the init handler. */
    private static final int MSG_RESULT = 33;
    public static final String CODE_OK = "00000";
    public static final String CODE_NO_CARRIER_NETWORK = "20001";

    private static OxRequestCallback callback;
    private static OxLoginThemeConfig themeConfig;
    private static OxAuthLoginActivityCallbacks activityCallbacks;
    private static boolean checkBoxStatus;
    private static boolean debugMode;
    private static int defaultTimeout;

    public static void setDebugMode(boolean debug) { debugMode = debug; }

    public static void setDefaultTimeout(int timeout) { defaultTimeout = timeout; }

    public static void setLoginThemeConfig(OxLoginThemeConfig config) { themeConfig = config; }

    public static void setCheckBoxStatus(boolean checked) { checkBoxStatus = checked; }

    public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) { activityCallbacks = callbacks; }

    public static void finishAuthActivity() {}

    public static void init(Activity activity, OxRequestParam param, OxRequestCallback requestCallback) {
        callback = requestCallback;
        if (param.getExtra() instanceof Handler) {
            Message msg = Message.obtain((Handler) param.getExtra(), MSG_RESULT,
                    new OxRequestResult(param.getActionType(), "{\"code\":\"" + CODE_OK + "\",\"msg\":\"ok\"}"));
            msg.sendToTarget();
        }
    }

    /** Returns 0 when the request is accepted; the outcome goes to the init callback. */
    public static int requestAction(OxRequestParam param) {
        if (callback == null) return -1;
        final OxRequestResult result = new OxRequestResult(param.getActionType(),
                "{\"code\":\"" + CODE_NO_CARRIER_NETWORK + "\",\"msg\":\"no carrier network\"}");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        return 0;
    }
}
