/*
 * Display details for an application; the logo Bitmap is transient and is lost on serialization.
 */
package com.kl.saic.sso.ssoJW.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ExtPolicy implements Serializable {
    public String appName = "";
    public transient Bitmap appLogo = null;
    public String appTag = "";
}
