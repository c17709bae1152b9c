// Stand-in for the Sangfor VPN SDK (vendor AAR): authentication steps.
package com.sangfor.sdk.base;

public enum SFAuthType {
    AUTH_TYPE_NONE, AUTH_TYPE_PASSWORD, AUTH_TYPE_SMS, AUTH_TYPE_TOKEN
}
