// Stand-in for the one-click login SDK entry (org.ox, not on Maven): init creates the operator managers
// (org/ox/auth/operator) with the app's one-click id and secret; pre_login and token requests go to the
// manager of the SIM's operator (China Telecom or China Unicom), other SIMs answer "no carrier network".
package org.ox.face;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.ox.auth.operator.BaseAuthManager;
import org.ox.auth.operator.CtccManager;
import org.ox.auth.operator.UnicomManager;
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
    private static Activity host;
    private static final CtccManager ctcc = new CtccManager();
    private static final UnicomManager unicom = new UnicomManager();

    public static void setDebugMode(boolean debug) { debugMode = debug; }

    public static void setDefaultTimeout(int timeout) { defaultTimeout = timeout; }

    public static void setLoginThemeConfig(OxLoginThemeConfig config) { themeConfig = config; }

    public static void setCheckBoxStatus(boolean checked) { checkBoxStatus = checked; }

    public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) { activityCallbacks = callbacks; }

    public static void finishAuthActivity() { BaseAuthManager.authPageOpened.set(false); }

    public static void init(Activity activity, OxRequestParam param, OxRequestCallback requestCallback) {
        callback = requestCallback;
        host = activity;
        try {
            JSONObject app = new JSONObject(param.getStrData());
            JSONObject config = new JSONObject().put("enable", true).put("appId", app.optString("app_id"))
                    .put("appKey", app.optString("app_secret")).put("altAppKey", app.optString("app_secret")).put("supplierTag", "ox");
            ctcc.init(activity, config);
            unicom.init(activity, config);
        } catch (JSONException e) {
            ctcc.setEnabled(false);
            unicom.setEnabled(false);
        }
        if (param.getExtra() instanceof Handler) {
            Message msg = Message.obtain((Handler) param.getExtra(), MSG_RESULT,
                    new OxRequestResult(param.getActionType(), "{\"code\":\"" + CODE_OK + "\",\"msg\":\"ok\"}"));
            msg.sendToTarget();
        }
    }

    /** Returns 0 when the request is accepted; the outcome goes to the init callback. */
    public static int requestAction(OxRequestParam param) {
        if (callback == null) return -1;
        String operator = ((TelephonyManager) host.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        BaseAuthManager manager = operator.matches("460(03|05|11)") ? ctcc : operator.matches("460(01|06|09)") ? unicom : null;
        int timeout = param.getTimeout() > 0 ? param.getTimeout() : defaultTimeout;
        if (manager != null && "pre_login".equals(param.getActionType())) {
            manager.preLogin(param.getActionType(), timeout, (type, status, origin) -> answer(type, status));
            return 0;
        }
        if (manager != null && "get_onekey_login_token".equals(param.getActionType())) {
            manager.getOneKeyLoginToken(param.getActionType(), timeout, (type, status, origin) -> answer(type, status));
            return 0;
        }
        final OxRequestResult result = new OxRequestResult(param.getActionType(),
                "{\"code\":\"" + CODE_NO_CARRIER_NETWORK + "\",\"msg\":\"no carrier network\"}");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
        return 0;
    }

    /** The manager's status as the SDK's result: its code and message, the operator's token as access_token. */
    private static void answer(String type, java.util.Map<String, Object> status) {
        JSONObject json = new JSONObject(status);
        try {
            json.putOpt("access_token", status.get("dev_token"));
        } catch (JSONException ignored) {
        }
        callback.onResult(new OxRequestResult(type, json.toString()));
    }
}
