/*
 * Describes the Android file-store provider. The constructor sets its name and type 2, adds
 * Android to its supported platforms, and maps Android to libSKFFileStore.so in the app's native
 * library directory, logging after each step. init then calls
 * SkfProviderFileStore.updateSkfCfg(false); the SPLIT_ variant passes true instead.
 */
package kl.certdevice.provider.skffile;

import android.content.Context;

import com.quavenia.sdk.SkfProviderFileStore;

import kl.certdevice.constant.Platform;
import kl.certdevice.provider.Provider;
import kl.certdevice.util.log.LogSKFJNISDK;

public class KLSKFFileProvider extends Provider {



    public KLSKFFileProvider(Context context) {
        super(context);

        LogSKFJNISDK.d("KLSKFFileProvider-step1");

        //介质名字
        this.setName("KOAL File Store v1.0");

        LogSKFJNISDK.d("KLSKFFileProvider-step2");

        this.setType(2);

        LogSKFJNISDK.d("KLSKFFileProvider-step3");

        this.getSupportPlatforms().add(Platform.Android);

        LogSKFJNISDK.d("KLSKFFileProvider-step4");

        // The path is built from the installed app's nativeLibraryDir, so the library has to be
        // packaged with the app under exactly this file name.
        this.getLibraryFiles().put(Platform.Android, context.getApplicationInfo().nativeLibraryDir+"/libSKFFileStore.so");

        LogSKFJNISDK.d("KLSKFFileProvider-step5:"+this.getLibraryFiles().get(Platform.Android));



    }

    @Override
    public void init(Context context) {

        LogSKFJNISDK.d("KLSKFFileProvider-init-step1");

        SkfProviderFileStore.updateSkfCfg(false);

        LogSKFJNISDK.d("KLSKFFileProvider-init-step2");

    }




}
