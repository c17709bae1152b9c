// Stand-in for the Sangfor VPN SDK (vendor AAR): authentication callbacks.
package com.sangfor.sdk.base;

public interface SFAuthResultListener {
    void onAuthSuccess(SFBaseMessage message);

    void onAuthFailed(SFBaseMessage message);

    void onAuthProgress(SFAuthType nextAuthType, SFBaseMessage message);
}
