/*
 * Describes the split variant of the Android file-store provider. The constructor sets type 2 and
 * its name, adds Android to its supported platforms, and points Android at the same
 * libSKFFileStore.so in the app's native library directory, logging after each step. It differs
 * from KLSKFFileProvider in its name and in the flag its init passes.
 */
package kl.certdevice.provider.skffile;

import android.content.Context;

import com.quavenia.sdk.SkfProviderFileStore;

import kl.certdevice.constant.Platform;
import kl.certdevice.provider.Provider;
import kl.certdevice.util.log.LogSKFJNISDK;

public class SPLIT_KLSKFFileProvider extends Provider {


    public SPLIT_KLSKFFileProvider(Context context) {
        super(context);

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-step1");

        //介质类型
        this.setType(2);

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-step2");

        //介质名字
        this.setName("KOAL File Store v2.0");

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-step3");


        this.getSupportPlatforms().add(Platform.Android);

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-step4");


        this.getLibraryFiles().put(Platform.Android, context.getApplicationInfo().nativeLibraryDir+"/libSKFFileStore.so");

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-step5:"+this.getLibraryFiles().get(Platform.Android));


    }

    @Override
    public void init(Context context) {


        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-init-step1");

        // Passes true where KLSKFFileProvider passes false; this flag is the only difference in
        // how the two providers initialise the shared library.
        SkfProviderFileStore.updateSkfCfg(true);

        LogSKFJNISDK.d("SPLIT_KLSKFFileProvider-init-step2");


    }




}
