// Stand-in for the Sangfor VPN SDK (vendor AAR): authentication state.
package com.sangfor.sdk.base;

public enum SFAuthStatus {
    AuthStatusNone, AuthStatusAuthOk, AuthStatusLogout
}
