// Stand-in for the Sangfor VPN SDK (vendor AAR): logout callback.
package com.sangfor.sdk.base;

public interface SFLogoutListener {
    void onLogout(SFLogoutType type, SFBaseMessage message);
}
