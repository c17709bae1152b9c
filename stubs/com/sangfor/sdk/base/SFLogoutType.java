// Stand-in for the Sangfor VPN SDK (vendor AAR): logout causes.
package com.sangfor.sdk.base;

public enum SFLogoutType {
    USER_LOGOUT, AUTH_FAILED, TICKET_EXPIRED, OTHER
}
