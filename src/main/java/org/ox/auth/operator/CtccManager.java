/*
 * Adapts the operator SDK reached through OperatorAuthManager to the shared AuthCallback contract,
 * and tags every reply to the outer callback with operator_type "2" and the supplier tag. init
 * must run first: it sets up the SDK, and on any throwable it disables the manager, so each entry
 * point then answers at once with code 65041. All three request methods start with a pre-login
 * request whose JSON reply PreLoginCallback parses and maps. getOneKeyLoginToken then chains into
 * launchAuthPage, whose LoginTokenCallback turns the auth page result into a token reply and
 * clears the pre-login state. The shared authPageOpened flag keeps a second auth page from
 * opening.
 */
package org.ox.auth.operator;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ox.sdk.auth.login.AuthCallback;
import org.ox.sdk.log.Logger2;
import org.ox.sdk.util.ActivityHolder;
import org.ox.sdk.util.JsonUtils;
import org.ox.sdk.util.ResourceHelper;
import org.ox.sdk.auth.login.ResultCodeMapper;
import telecom.AuthUiConfig;
import telecom.LoginResultListener;
import telecom.OperatorAuthManager;
import app.auth.TimeoutConfig;

public class CtccManager extends BaseAuthManager {

    @Override
    public void init(Context context, JSONObject authConfig) {
        // The base init runs first, and the enabled check and the app id and key below are read
        // from the base class afterwards.
        super.init(context, authConfig);
        try {
            if (isEnabled()) {
                OperatorAuthManager.getInstance().init(context, getAppId(), getAppKey(), Logger2.debugEnabled);
            }
        } catch (Throwable e) {
            // Throwable also catches errors such as missing SDK classes; once disabled, every
            // later request answers 65041 without touching the SDK.
            setEnabled(false);
        }
    }

    @Override
    public void preLogin(String trueType, int timeout, AuthCallback callback) {
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            // The disabled reply carries no msg key and a null origin.
            result.put("code", "65041");
            result.put("operator_type", "2");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }

        AuthCallback preLoginCallback = new AuthCallback() {
            @Override
            public void onResult(String type, Map<String, Object> status, String origin) {
                String code = (String) status.get("code");
                String msg = (String) status.get("msg");
                // A fresh map keeps only code, msg, supplier_tag and operator_type, so the
                // dev_token that PreLoginCallback extracts is not passed on by preLogin.
                Map<String, Object> result = new HashMap<>();
                result.put("code", code);
                result.put("msg", msg);
                result.put("supplier_tag", getSupplierTag());
                result.put("operator_type", "2");
                callback.onResult(type, result, origin);
            }
        };
        // For example, a timeout of 3000 gives (3000, 3000, 6000); a timeout above half of
        // Integer.MAX_VALUE overflows the third value.
        TimeoutConfig authConfig = new TimeoutConfig(timeout, timeout, timeout * 2);
        // The action "pre_login" makes a successful reply record pre-login as done with an expiry.
        PreLoginCallback prePhoneLogin = new PreLoginCallback("pre_login", trueType, preLoginCallback);
        OperatorAuthManager.getInstance().requestPreLogin(authConfig, prePhoneLogin);
    }

    @Override
    public void getMobileAuthToken(final String trueType, int timeout, final AuthCallback callback) {
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", "65041");
            result.put("operator_type", "2");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }

        TimeoutConfig authConfig = new TimeoutConfig(timeout, timeout, timeout * 2);

        AuthCallback loginListener = new AuthCallback() {
            @Override
            public void onResult(String trueType, Map<String, Object> status, String origin) {
                // The SDK status map is extended in place, so dev_token and msg from
                // PreLoginCallback reach the caller.
                status.put("supplier_tag", getSupplierTag());
                status.put("operator_type", "2");
                callback.onResult(trueType, status, origin);
            }
        };

        // "get_mobile_auth_token" is not one of the actions that record pre-login state, so this
        // call leaves that state as it was.
        PreLoginCallback prePhoneLogin = new PreLoginCallback("get_mobile_auth_token", trueType, loginListener);
        OperatorAuthManager.getInstance().requestPreLogin(authConfig, prePhoneLogin);
    }

    @Override
    public void getOneKeyLoginToken(final String trueType, int timeout, AuthCallback callback) {
        if (!isEnabled()) {
            Map<String, Object> result = new HashMap<>();
            result.put("code", "65041");
            result.put("operator_type", "2");
            result.put("supplier_tag", getSupplierTag());
            callback.onResult(trueType, result, null);
            return;
        }
        TimeoutConfig authConfig = new TimeoutConfig(timeout, timeout, timeout * 2);

        // One listener object serves both the direct path and the path after pre-login.
        final LoginTokenCallback listener = new LoginTokenCallback(trueType, callback);

        // A still-valid earlier pre-login skips the SDK round trip and opens the page directly.
        if (isPreLoginValid()) {
            launchAuthPage(listener);
        } else {
            AuthCallback preLoginCallback = new AuthCallback() {
                @Override
                public void onResult(String trueType, Map<String, Object> status, String origin) {
                    String code = (String) status.get("code");
                    String msg = (String) status.get("msg");
                    Map<String, Object> result = new HashMap<>();
                    result.put("code", code);
                    result.put("msg", msg);
                    result.put("supplier_tag", getSupplierTag());
                    result.put("operator_type", "2");
                    // Only a mapped code of "00000" opens the page; any other code goes to the
                    // caller, and no page is shown.
                    if ("00000".equals(code)) {
                        launchAuthPage(listener);
                    } else {
                        callback.onResult(trueType, result, origin);
                    }
                }
            };
            PreLoginCallback prePhoneLogin = new PreLoginCallback("get_onekey_login_token", trueType, preLoginCallback);
            OperatorAuthManager.getInstance().requestPreLogin(authConfig, prePhoneLogin);
        }
    }

    /**
     * 唤起授权页
     */
    private void launchAuthPage(LoginResultListener listener) {
        Logger2.log("openAuthActivity");
        Context context = getContext();
        // getAndSet claims the flag atomically; when it was already set, the method returns
        // without calling the listener, so this request gets no reply.
        if (!BaseAuthManager.authPageOpened.getAndSet(true)) {
            if (context instanceof Activity) {
                OperatorAuthManager.getInstance().openAuthActivity(getContext(), buildAuthConfig(), listener);
            } else {
                // For a non-Activity context, the foreground Activity is used instead.
                Activity activity = ActivityHolder.getCurrentActivity();
                if (activity == null) {
                    Logger2.log("context is null......");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The error goes through the same listener, so LoginTokenCallback maps
                        // "45032", reports it and clears pre-login; authPageOpened stays set on
                        // this path.
                        jsonObject.put("result", "45032");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onResult(jsonObject.toString());
                    return;
                }
                // Storing the Activity means buildAuthConfig, which reads getContext(), resolves
                // resources against it, and later calls reuse it.
                setContext(activity);
                OperatorAuthManager.getInstance().openAuthActivity(activity, buildAuthConfig(), listener);
            }
        }
    }

    private AuthUiConfig buildAuthConfig() {
        // Ids are looked up by resource name at runtime through ResourceHelper.
        ResourceHelper id = new ResourceHelper(getContext());
        int feedId = id.getId("umcsdk_slogan_tv");
        // setViewIds takes nine ids, and the slogan id fills five of the slots.
        return new AuthUiConfig.Builder()
                .setLayoutId(id.getLayout("umcsdk_login_auth"))
                .setViewIds(feedId,
                        id.getId("umcsdk_mobile_number"),
                        feedId,
                        id.getId("umcsdk_login_btn_lay"),
                        id.getId("umcsdk_btn_loading_animation"),
                        feedId
                        , feedId, id.getId("umcsdk_service_checkbox")
                        , feedId)
                .build();

    }

    /**
     * Parses the SDK's pre-login JSON into a status map and hands it to the wrapped AuthCallback
     * under the stored task id.
     */
    public class PreLoginCallback implements LoginResultListener {
        private AuthCallback listener;
        private String action;
        private String taskId;

        private PreLoginCallback(String action, String taskId, AuthCallback listener) {
            this.action = action;
            this.taskId = taskId;
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            Logger2.debug("ctcc", "RequestPreLogin result received");
            Map<String, Object> status = new HashMap<>();
            status.put("operator_type", "2");
            JSONObject json = JsonUtils.parse((Object) result);
            // An unparseable reply yields code 45019 with no msg or supplier tag; the wrapping
            // callbacks add the tag.
            if (json == null) {
                status.put("code", "45019");
                listener.onResult(taskId, status, result);
                return;
            }
            // optInt falls back to -1, so a missing or non-numeric result becomes "-1" and never
            // counts as success.
            String code = String.valueOf(json.optInt("result", -1));
            String msg = json.optString("msg");
            if ("0".equals(code)) {
                // Only one-key login and plain pre-login mark the pre-login as reusable.
                if ("get_onekey_login_token".equals(action) || "pre_login".equals(action)) {
                    setPreLoginDone(true);
                    // 540 * 1000 passes 540000 as the expiry.
                    setPreLoginExpiry(540 * 1000);
                }
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    status.put("dev_token", data.optString("accessCode"));
                }
            }
            // The code is mapped on every path, including the raw "0" of a success.
            status.put("code", ResultCodeMapper.mapCode(code));
            status.put("msg", msg);
            listener.onResult(taskId, status, result);
        }
    }

    /**
     * Turns the auth page's JSON result into the final one-key login reply.
     */
    public class LoginTokenCallback implements LoginResultListener {
        private AuthCallback listener;
        private String taskId;

        private LoginTokenCallback(String taskId, AuthCallback listener) {
            this.taskId = taskId;
            this.listener = listener;
        }

        @Override
        public void onResult(String result) {
            Logger2.debug("ctcc", "loginToken result received");
            Map<String, Object> status = new HashMap<>();
            status.put("operator_type", "2");
            JSONObject json = JsonUtils.parse((Object) result);
            // Starting at "45019" means an unparseable reply still passes the final check below
            // and is delivered.
            String code = "45019";
            if (json == null) {
                status.put("code", "45019");
                status.put("msg", "电信 SDK 登录异常");
            } else {
                code = json.optString("result");
                String msg = json.optString("msg");
                // A "0" result without a data object is still reported as 45019.
                if ("0".equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String token = data.optString("accessCode");
                        String authcode = data.optString("authCode");
                        // A success carries dev_token and telecom_code but no msg key.
                        status.put("code", "00000");
                        status.put("dev_token", token);
                        status.put("telecom_code", authcode);
                    } else {
                        status.put("code", "45019");
                        status.put("msg", "电信 SDK 登录异常");
                    }
                } else {
                    status.put("code", ResultCodeMapper.mapCode(code));
                    status.put("msg", msg);
                }
            }
            status.put("supplier_tag", getSupplierTag());
            status.put("operator_type", "2");
            // For result "80200" or "-8200", nothing is delivered and pre-login is not cleared;
            // the caller hears only from a later result, if one arrives.
            if (!"80200".equals(code) && !"-8200".equals(code)) {
                listener.onResult(taskId, status, result);
                // Pre-login state is cleared after each delivered result, success or failure.
                clearPreLogin();
            }

        }

    }
}
