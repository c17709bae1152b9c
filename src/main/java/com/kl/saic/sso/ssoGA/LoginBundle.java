package com.kl.saic.sso.ssoGA;

/** Login data for SSO_getTGT (the GA service reads none of it yet). */
public class LoginBundle {
}
