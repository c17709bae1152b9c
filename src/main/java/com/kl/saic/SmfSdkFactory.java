/*
 * Hands out one shared ISMFImpl as an ISMFInterface, and both getSdk overloads are synchronized.
 * Every call re-runs the log helper setup and overwrites the static tee flag, even when the
 * instance already exists. The instance is built only when none is held, and it gets an
 * application-level context rather than the caller's context. After reset drops the instance, the
 * next getSdk call builds a new one.
 */
package com.kl.saic;

import android.app.Application;
import android.content.Context;

import com.kl.saic.constant.IsTeeReflection;
import com.kl.saic.impl.ISMFImpl;
import com.kl.saic.sso.ssoJW.bean.LogCfg;
import com.kl.saic.sso.ssoJW.helper.ADBLogISMFImplHelper;

public class SmfSdkFactory {

    private static Application mApplication;

    private static ISMFImpl mISMFInstance;

    public static synchronized ISMFInterface getSdk(Context ac, boolean isTee) {
        ADBLogISMFImplHelper.init(ac, null);
        // This is a shared static flag, so a later call with a different isTee changes it even
        // though the existing instance is kept.
        IsTeeReflection.mIsTee = isTee;
        if (mISMFInstance == null) {
            Context context = (mApplication != null) ? mApplication : ac.getApplicationContext();
            mISMFInstance = new ISMFImpl(context);
        }

        return mISMFInstance;
    }

    public static synchronized ISMFInterface getSdk(Context ac, boolean isTee, LogCfg logCfg) {
        ADBLogISMFImplHelper.init(ac, logCfg);
        IsTeeReflection.mIsTee = isTee;
        if (mISMFInstance == null) {
            Context context = (mApplication != null) ? mApplication : ac.getApplicationContext();
            mISMFInstance = new ISMFImpl(context);
        }

        return mISMFInstance;
    }

    /**
     * 仅清除单例，再次创建获取都是新对象
     */
    public static void reset() {
        mISMFInstance = null;
    }
}
