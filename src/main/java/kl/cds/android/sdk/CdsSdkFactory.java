/*
 * Builds the SDK entry point: it copies the bundled configuration file out of the app's assets,
 * points an INI config store at the copied path, and hands that store to the implementation with
 * the context.
 */
package kl.cds.android.sdk;

import android.content.Context;

import com.norroro.sdk.util.AssetsUtils;

import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.common.config.store.IniFileConfigStore;

public class CdsSdkFactory {
	
	public static CdsSdkEx genSDKEx(Context context) {
		AssetsUtils.releaseAssetsFiles(context, new String[]{"sdk.configuration.ini"}, false);
		// The store reads the file from the app data directory's assets folder, so this path must
		// name the same file the copy step above releases.
		String sdkiniPath =	context.getApplicationInfo().dataDir + "/assets/" + "sdk.configuration.ini";
		LogCdsAndroidSdk.d("read api config file start," + "sdkiniPath="
				+ sdkiniPath);
		IniFileConfigStore sdkConfigStore = new IniFileConfigStore(sdkiniPath) {
			@Override
			public String decryptString(String value) {
				return null;
			}

			@Override
			public String encryptString(String value) {
				return null;
			}
		};

		return new CdsSdkExImpl(context,sdkConfigStore);
	}

}
