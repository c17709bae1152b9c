/*
 * Drives one-key login, pre-login and number verification through UnicomSdkManager, and reports
 * outcomes to an AuthCallback with operator_type "3" and the supplier tag. Its state lives in
 * static fields shared by every instance: the last token, the timeout, the caller's callback and
 * the params map that becomes the login activity's extras. UnicomPreLoginCallback writes the
 * access code and phone number into that shared state. getOneKeyLoginToken then opens
 * OxLoginActivity. retryLoginToken later requests a token with the stored timeout and callback,
 * and UnicomLoginTokenCallback answers it. init must succeed first; a failure disables the
 * manager, so each request answers 65040.
 */
package org.ox.auth.operator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.ox.sdk.auth.login.AuthCallback;
import org.ox.sdk.log.Logger2;
import org.ox.sdk.ui.ActivityLauncher;
import org.ox.sdk.util.JsonUtils;
import org.ox.base.OxLoginActivity;
import app.callback2.ResultCallback;
import app.callback2.UnicomSdkManager;

public class UnicomManager extends BaseAuthManager {

    /**
     * Returns the live static map, so changes made by callers alter the extras that
     * startLoginActivity sends.
     */
    public static HashMap getParams() {
        return params;
    }

    /**
     * The map is shared across instances and calls, and keys persist: a securityphone from an
     * earlier pre-login stays until it is overwritten.
     */
    private static HashMap<String, Object> params = new HashMap<>();

    /**
     * Starts at 3000; each getOneKeyLoginToken overwrites it, and requestLoginToken reads it.
     */
    private static int timeoutMs = 3000;

    private static String token;

    /**
     * Returns its argument so it can wrap the SDK init call.
     */
    public static String setToken(String str) {
        token = str;
        return str;
    }

    public static String getToken() {
        return token;
    }

    /**
     * The callback from the most recent getOneKeyLoginToken, which retryLoginToken reuses.
     */
    private static AuthCallback listener;

    @Override
    public void getOneKeyLoginToken(final String trueType, int timeout, final AuthCallback callback) {
        // These writes happen before the enabled check, so even a disabled call replaces the
        // stored timeout, callback and taskId.
        timeoutMs = timeout;
        listener = callback;
        params.put("taskId", trueType);
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", "65040");
            result.put("operator_type", "3");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }
        // A valid earlier pre-login opens the activity at once with the params that pre-login
        // stored.
        if (isPreLoginValid()) {
            startLoginActivity(params);
            return;
        }
        UnicomPreLoginCallback unicomPreLoginCallback = new UnicomPreLoginCallback(trueType, new AuthCallback() {
            @Override
            public void onResult(String trueType, Map<String, Object> status, String origin) {
                // On "00000" the pre-login callback has already filled params with securityphone,
                // operator_type and supplier_tag.
                if ("00000".equals((String) status.get("code"))) {
                    invokeLoginActivity(UnicomManager.this, getParams());
                } else {
                    callback.onResult(trueType, status, origin);
                }
            }
        });
        UnicomSdkManager.getInstance().requestToken(timeout, unicomPreLoginCallback);
    }

    @Override
    public void preLogin(final String trueType, int timeout, AuthCallback callback) {
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", "65040");
            result.put("operator_type", "3");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }
        // The caller's callback gets the pre-login status directly, with code "00000" or "65037"
        // and no dev_token.
        UnicomPreLoginCallback unicomPreLoginCallback = new UnicomPreLoginCallback(trueType, callback);
        UnicomSdkManager.getInstance().requestToken(timeout, unicomPreLoginCallback);
    }

    @Override
    public void init(Context context, JSONObject authConfig) {
        super.init(context, authConfig);
        try {
            if (isEnabled()) {
                String appId = getAppId();
                String appKey = getAppKey();
                String zwKey = getAltAppKey();
                // Mode "zw" uses the app key and any other mode uses the alternate key; the value
                // returned by the SDK's init is stored as the token.
                if ("zw".equals(getMode())) {
                    setToken(UnicomSdkManager.getInstance().init(getContext(), appId, appKey));
                } else {
                    setToken(UnicomSdkManager.getInstance().init(getContext(), appId, zwKey));
                }
            }
        } catch (Throwable e) {
            // Throwable also covers errors from a missing SDK; once disabled, every request
            // answers 65040.
            Logger2.logWithTag("OxCuccAuth", "Cucc init error");
            setEnabled(false);
        }
    }

    @Override
    public void getMobileAuthToken(final String trueType, int timeout, final AuthCallback callback) {
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", "65040");
            result.put("operator_type", "3");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }
        UnicomMobileVerifyCallback unicomVerify = new UnicomMobileVerifyCallback(trueType);
        // The listener must be bound before the request is sent, because onResult calls it without
        // a null check.
        UnicomMobileVerifyCallback.bindListener(unicomVerify, callback);
        UnicomSdkManager.getInstance().requestMobileAuth(timeout, unicomVerify);
    }

    private void startLoginActivity(HashMap<String, Object> map) {
        // Uses the same shared flag as the other managers; while it is set, this call opens
        // nothing and reports nothing.
        if (!BaseAuthManager.authPageOpened.getAndSet(true)) {
            ActivityLauncher launcher = new ActivityLauncher();
            Context context = getContext();
            Intent intent = new Intent(context, OxLoginActivity.class);
            // Each key and value is cast to String, so a non-String entry throws
            // ClassCastException.
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) map.get(key);
                intent.putExtra(key, value);
            }
            launcher.start(context, intent);
        }
    }


    /**
     * A static entry point that lets the anonymous pre-login callback open the activity on a given
     * instance.
     */
    public static void invokeLoginActivity(UnicomManager self, HashMap map) {
        self.startLoginActivity(map);
    }

    /**
     * Uses the static token and listener from the last one-key call; trueType becomes the task id
     * of the reply.
     */
    public void retryLoginToken(String trueType, String json) {
        requestLoginToken(trueType, token, listener);
    }

    private void requestLoginToken(final String trueType, final String token, final AuthCallback callback) {
        UnicomLoginTokenCallback unicomLogin = new UnicomLoginTokenCallback(trueType);
        UnicomLoginTokenCallback.bindListener(unicomLogin, callback);
        // Uses timeoutMs from the last getOneKeyLoginToken, or 3000 if none has run.
        UnicomSdkManager.getInstance().requestToken(timeoutMs, unicomLogin);
    }

    /**
     * Parses the pre-login reply, stores the access code and phone number in shared state, and
     * reports "00000" or "65037".
     */
    public class UnicomPreLoginCallback implements ResultCallback {
        private AuthCallback listener;
        public String taskId;

        private UnicomPreLoginCallback(String taskId, AuthCallback listener) {
            this.taskId = taskId;
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            Logger2.debug("UnicomManager", "unicom get PreLogin result received");
            Map<String, Object> status = new HashMap();
            // The default 65037 also covers an unparseable reply, which then carries no msg.
            status.put("code", "65037");
            status.put("operator_type", "3");
            status.put("supplier_tag", getSupplierTag());
            JSONObject json = JsonUtils.parse((Object) result);
            if (json != null) {
                // optInt returns 0 when resultCode is absent, so a reply without it that carries
                // resultData takes the success branch.
                int resultCode = json.optInt("resultCode");
                String resultMsg = json.optString("resultMsg");
                if (resultCode == 0 && json.optJSONObject("resultData") != null) {
                    JSONObject resultData = json.optJSONObject("resultData");
                    String securityphone = resultData.optString("mobile");
                    String accessCode = resultData.optString("accessCode");
                    // The token is stored even when empty; the check that follows decides success.
                    setToken(accessCode);
                    if (!TextUtils.isEmpty(getToken())) {
                        // These entries later become intent extras for OxLoginActivity.
                        getParams().put("securityphone", securityphone);
                        getParams().put("operator_type", "3");
                        getParams().put("supplier_tag", getSupplierTag());
                        status.put("code", "00000");
                        // Sets the expiry to 600000L.
                        setPreLoginExpiry(600000L);
                    } else {
                        status.put("code", "65037");
                        status.put("msg", resultMsg);
                    }
                } else {
                    status.put("code", "65037");
                    status.put("msg", resultMsg);
                }
            }

            listener.onResult(taskId, status, result);

        }
    }

    public class UnicomLoginTokenCallback implements ResultCallback {
        public String taskId;
        private AuthCallback listener;

        private UnicomLoginTokenCallback(String taskId) {
            this.taskId = taskId;
        }

        public static void bindListener(UnicomLoginTokenCallback unicomLogin, AuthCallback callback) {
            unicomLogin.setListener(callback);
        }

        private void setListener(AuthCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            // Pre-login is cleared first, whatever the outcome.
            clearPreLogin();
            Logger2.debug("UnicomManager", "unicom LoginToken result received");
            Map<String, Object> status = new HashMap();
            status.put("code", "65037");
            status.put("operator_type", "3");
            status.put("supplier_tag", getSupplierTag());
            JSONObject json = JsonUtils.parse((Object) result);
            if (json != null) {
                int resultCode = json.optInt("resultCode");
                String resultMsg = json.optString("resultMsg");
                if (resultCode == 0 && json.optJSONObject("resultData") != null) {
                    JSONObject resultData = json.optJSONObject("resultData");
                    String token = resultData.optString("accessCode");
                    // A zero resultCode with an empty accessCode still fails with 65037 and the
                    // SDK's message.
                    if (!TextUtils.isEmpty(token)) {
                        status.put("code", "00000");
                        status.put("operator_type", "3");
                        status.put("dev_token", token);
                        status.put("supplier_tag", getSupplierTag());
                    } else {
                        status.put("code", "65037");
                        status.put("msg", resultMsg);
                    }
                } else {
                    status.put("code", "65037");
                    status.put("msg", resultMsg);
                }
            }
            listener.onResult(taskId, status, result);
        }
    }

    /**
     * Maps the number-verification reply to "00000" with a dev_token, or to "65037".
     */
    public class UnicomMobileVerifyCallback implements ResultCallback {
        private AuthCallback listener;
        private String taskId;

        private UnicomMobileVerifyCallback(String trueType) {
            this.taskId = trueType;
        }

        public static void bindListener(UnicomMobileVerifyCallback unicomVerify, AuthCallback callback) {
            unicomVerify.setListener(callback);
        }

        private void setListener(AuthCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            Logger2.debug("mobileVerify", "result received");
            Map<String, Object> status = new HashMap<>();
            JSONObject jsonobj = JsonUtils.parse((Object) result);
            status.put("code", "65037");
            status.put("operator_type", "3");
            status.put("supplier_tag", getSupplierTag());
            if (jsonobj != null) {
                int resultCode = jsonobj.optInt("resultCode");
                String resultMsg = jsonobj.optString("resultMsg");
                // Success here needs only a zero resultCode, while the other two callbacks also
                // require a resultData object.
                if (resultCode == 0) {
                    JSONObject resultData = jsonobj.optJSONObject("resultData");
                    String token = resultData.optString("accessCode");
                    status.put("code", "00000");
                    status.put("dev_token", token);
                } else {
                    status.put("code", "65037");
                    status.put("msg", resultMsg);
                }
            }
            // Replies through the listener bound by bindListener, under the trueType given at
            // construction.
            listener.onResult(taskId, status, result);
        }

    }
}
