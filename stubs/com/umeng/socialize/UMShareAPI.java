// Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core): platform API. No platform app is present here: isInstall answers by package lookup, getPlatformInfo reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "com.tencent.mm" : "com.tencent.mobileqq";
        try {
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 2, new IllegalStateException("no " + platform + " client"));
    }
}
