// Stand-in for the Sangfor VPN SDK (vendor AAR): its entry point. No VPN gateway is reached: a login with a
// user and a token is taken as authenticated, a blank one fails; the state and the listeners live here.
package com.sangfor.sdk;

import android.content.Context;

import com.sangfor.sdk.base.SFAuthResultListener;
import com.sangfor.sdk.base.SFAuthStatus;
import com.sangfor.sdk.base.SFBaseMessage;
import com.sangfor.sdk.base.SFLogoutListener;
import com.sangfor.sdk.base.SFLogoutType;

import java.util.ArrayList;
import java.util.List;

public class SFUemSDK {
    private static final SFUemSDK INSTANCE = new SFUemSDK();

    private final List<SFAuthResultListener> authListeners = new ArrayList<>();
    private final List<SFLogoutListener> logoutListeners = new ArrayList<>();
    private SFAuthStatus status = SFAuthStatus.AuthStatusNone;
    private Context context;

    public static SFUemSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerAuthResultListener(SFAuthResultListener listener) {
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void registerLogoutListener(SFLogoutListener listener) {
        if (!logoutListeners.contains(listener)) {
            logoutListeners.add(listener);
        }
    }

    public void unregisterAllListeners() {
        authListeners.clear();
        logoutListeners.clear();
    }

    public SFAuthStatus getAuthStatus() {
        return status;
    }

    /** Authenticates [user] with [password]; the result goes to the auth listeners. */
    public void startPasswordAuth(String user, String password) {
        if (context == null) {
            notifyAuth(false, new SFBaseMessage(1001, "SDK未初始化"));
        } else if (user == null || user.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            status = SFAuthStatus.AuthStatusNone;
            notifyAuth(false, new SFBaseMessage(4001, "用户名或密码为空"));
        } else {
            status = SFAuthStatus.AuthStatusAuthOk;
            notifyAuth(true, new SFBaseMessage(0, "认证成功"));
        }
    }

    /** Ends an authenticated session; the logout listeners hear of it once. */
    public void logout() {
        if (status != SFAuthStatus.AuthStatusAuthOk) {
            return;
        }
        status = SFAuthStatus.AuthStatusLogout;
        for (SFLogoutListener listener : new ArrayList<>(logoutListeners)) {
            listener.onLogout(SFLogoutType.USER_LOGOUT, new SFBaseMessage(0, "已注销"));
        }
    }

    private void notifyAuth(boolean ok, SFBaseMessage message) {
        for (SFAuthResultListener listener : new ArrayList<>(authListeners)) {
            if (ok) {
                listener.onAuthSuccess(message);
            } else {
                listener.onAuthFailed(message);
            }
        }
    }
}
