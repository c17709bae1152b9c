package org.ox.auth.operator;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.ox.sdk.auth.login.AuthCallback;

/**
 * Common state of the operator one-click login managers: the operator's switch and app
 * credentials (from the auth config), the context, and the pre-login result's lifetime.
 */
public abstract class BaseAuthManager {
    /** Only one operator authorisation page may be open at a time, across all operators. */
    public static final AtomicBoolean authPageOpened = new AtomicBoolean(false);

    private Context context;
    private boolean enabled;
    private String appId;
    private String appKey;
    private String altAppKey;
    private String mode;
    private String supplierTag;
    private boolean preLoginDone;
    private long preLoginExpiresAt;

    /** authConfig: {"enable", "appId", "appKey", "altAppKey", "mode", "supplierTag"}. */
    public void init(Context context, JSONObject authConfig) {
        this.context = context;
        enabled = authConfig.optBoolean("enable", false);
        appId = authConfig.optString("appId");
        appKey = authConfig.optString("appKey");
        altAppKey = authConfig.optString("altAppKey");
        mode = authConfig.optString("mode");
        supplierTag = authConfig.optString("supplierTag");
    }

    public abstract void preLogin(String trueType, int timeout, AuthCallback callback);

    public abstract void getMobileAuthToken(String trueType, int timeout, AuthCallback callback);

    public abstract void getOneKeyLoginToken(String trueType, int timeout, AuthCallback callback);

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAltAppKey() {
        return altAppKey;
    }

    public String getMode() {
        return mode;
    }

    public String getSupplierTag() {
        return supplierTag;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPreLoginDone(boolean done) {
        preLoginDone = done;
    }

    /** The pre-login result stays usable for millis from now. */
    public void setPreLoginExpiry(long millis) {
        preLoginExpiresAt = System.currentTimeMillis() + millis;
    }

    public boolean isPreLoginValid() {
        return preLoginDone && System.currentTimeMillis() < preLoginExpiresAt;
    }

    public void clearPreLogin() {
        preLoginDone = false;
        preLoginExpiresAt = 0;
    }
}
