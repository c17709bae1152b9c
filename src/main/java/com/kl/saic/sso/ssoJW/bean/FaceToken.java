/*
 * Pairs two token strings, one named as base64 and one plain, set once at construction.
 */
package com.kl.saic.sso.ssoJW.bean;

public class FaceToken {
    public String b64Token;
    public String token;

    public FaceToken(String b64Token, String token) {
        this.b64Token = b64Token;
        this.token = token;
    }
}
