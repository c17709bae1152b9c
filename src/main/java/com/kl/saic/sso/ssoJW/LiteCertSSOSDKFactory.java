/*
 * Lazily creates and hands out one shared ILiteCertSSOInterface, built on an SSL proxy client that
 * is initialised from the app's native library directory. Both getSdk overloads set up logging
 * first (with or without a LogCfg), switch off the time-cost logger and log the current instance.
 * They build the implementation only on the first call, and later calls return that same object
 * whatever Context or LogCfg they pass. Class-level synchronization keeps two threads from
 * building two instances.
 */
package com.kl.saic.sso.ssoJW;

import android.content.Context;

import com.kl.saic.kit.CheckKit;
import com.kl.saic.sso.ssoJW.bean.LogCfg;
import com.kl.saic.sso.ssoJW.helper.ADBLogISMFImplHelper;
import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.AssetsUtils;
import com.norroro.sdk.util.TimeCostLogger;
import com.quavenia.sdk.SkfProviderFileStore;
import com.selladex.sdk.exception.SslSdkException;
import com.selladex.sdk.impl.IProxyClientImpl;

public class LiteCertSSOSDKFactory {
    public static synchronized ILiteCertSSOInterface getSdk(Context context) {
        ADBLogISMFImplHelper.init(context,null);
        TimeCostLogger.getInstance().setmLogSwitch(false);
        LogLiteSdk.d("LiteCertInstance location at=" + (mILiteCertSSOImpl == null ? "null" : mILiteCertSSOImpl.toString()));
        // Only the first call constructs the instance, so only the Context from that call reaches
        // LiteCertSSOImpl.
        if (mILiteCertSSOImpl == null)
            mILiteCertSSOImpl = new LiteCertSSOImpl(context, initProxy(context));
        return mILiteCertSSOImpl;
    }

    public static synchronized ILiteCertSSOInterface getSdk(Context context, LogCfg logCfg) {
        ADBLogISMFImplHelper.init(context,logCfg);
        TimeCostLogger.getInstance().setmLogSwitch(false);
        LogLiteSdk.d("LiteCertInstance location at=" + (mILiteCertSSOImpl == null ? "null" : mILiteCertSSOImpl.toString()));
        if (mILiteCertSSOImpl == null)
            mILiteCertSSOImpl = new LiteCertSSOImpl(context, initProxy(context));
        return mILiteCertSSOImpl;
    }

    /**
     * Releases SKFConfig.ini from assets, gets the proxy client, initialises the SKF file store,
     * then initialises the client with the native library path.
     */
    private static IProxyClientImpl initProxy(Context context) {
        AssetsUtils.releaseAssetsFiles(context, new String[]{"SKFConfig.ini"}, true);
        IProxyClientImpl mIProxyClientImpl = IProxyClientImpl.getInstance(context);
        SkfProviderFileStore.init(context);
        String nativePath = context.getApplicationInfo().nativeLibraryDir;
        int ret = -1;
        try {
            ret = mIProxyClientImpl.init(nativePath);
        } catch (SslSdkException e) {
            LogLiteSdk.e("important error,init SSLSDK Failed" + CheckKit.getStringFromThrow(e));
        }
        // ret starts at -1, so a thrown SslSdkException or any result other than 1 yields null,
        // and that null is handed to LiteCertSSOImpl as it is.
        return ret == 1 ? mIProxyClientImpl : null;
    }

    private static ILiteCertSSOInterface mILiteCertSSOImpl = null;

}
