/*
 * Keeps a process-wide registry of storage-medium providers keyed by name, with static state set
 * up when the class loads. loadProvider accepts one of two supported names, builds the matching
 * provider, replaces any registered provider with it, then loads its native library and stores the
 * handle. getCurrentProvider and getDevSymnAlgo read the first registered provider, and
 * loadP7Engine loads the PKCS7 engine once per process.
 */
package kl.certdevice.provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import kl.certdevice.bean.XDJASoftBean;
import kl.certdevice.constant.Platform;
import kl.certdevice.constant.SymmAlgorithm;
import kl.certdevice.exception.DeviceError;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.LoaderMgr;
import kl.certdevice.loader.P7EngineLoader;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.skffile.KLSKFFileProvider;
import kl.certdevice.provider.skffile.SPLIT_KLSKFFileProvider;
import kl.certdevice.util.Args;
import kl.certdevice.util.log.LogSKFJNISDK;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProviderMgr {
  
	private static final Logger logger = LoggerFactory.getLogger(ProviderMgr.class);
	/**
	 * Hashtable keyed by provider name; loadProvider leaves exactly one entry, but putProvider can
	 * add more.
	 */
	private final static Map<String, Provider> PROVIDERS = new Hashtable<String, Provider>();
	private static boolean isP7EngineLoaded = false;
	private static List<String> suppportProviderList = new ArrayList<String>();
	private static XDJASoftBean mXDJASoftBean;
	private static P7EngineLoader P7Provider;
	private static String mEngingPath;
	
	/**
	 * With several providers registered, which one comes first follows Hashtable iteration order,
	 * not insertion order.
	 */
	public static Provider getCurrentProvider() {
		Provider[] mPds = getProviders();
		if (mPds.length<=0) {
			throw new RuntimeException("所有的介质都加载失败了");
		}
		return mPds[0];
	}
	
	private static final Map<String, SymmAlgorithm> symnAlgoMap = new HashMap<>();
	
	/**
	 * Returns null when the first provider's name is not one of the two names in symnAlgoMap, for
	 * example a provider added through putProvider.
	 */
	public static SymmAlgorithm getDevSymnAlgo() throws DeviceException {
		if (getProviders().length <=0 ) {
			throw new DeviceException(1,
					"No provider loaded.");
		}
		String mProviderName = getProviders()[0].getName();
		return symnAlgoMap.get(mProviderName);
	}
	
	public static String getEnginePath() {
		return mEngingPath;
	}
	
	public static P7EngineLoader getP7Provider() {
		return P7Provider;
	}
	
	static {
	    // Runs when the class first initializes; if either library cannot be found,
	    // UnsatisfiedLinkError is thrown and the class is unusable.
	    System.loadLibrary("SKFEngine");
		System.loadLibrary("PKCS7");
		
		// These two names are the only keys loadProvider accepts, and both map to SGD_SMS4_ECB
		// below.
		suppportProviderList.add("KOAL File Store v1.0");
		suppportProviderList.add("KOAL File Store v2.0");
		
		symnAlgoMap.put("KOAL File Store v1.0", SymmAlgorithm.SGD_SMS4_ECB);
		symnAlgoMap.put("KOAL File Store v2.0", SymmAlgorithm.SGD_SMS4_ECB);
		
	}
	
	public static Provider getProvider(String key) {
		return PROVIDERS.get(key);
	}
	
	/**
	 * Each call builds a new provider instance; any name other than the two supported ones throws
	 * DeviceException with the SAR_FAIL code.
	 */
	private static Provider getProvider(String key, Context mContext) throws DeviceException {
		LogSKFJNISDK.d("ProvidereMgr-getProvider-step1:" + key);
		Provider provider;
		if(key.equals("KOAL File Store v1.0")) {
			LogSKFJNISDK.d("ProvidereMgr-getProvider-step2:" + key);
            provider = new KLSKFFileProvider(mContext);
		} else if(key.equals("KOAL File Store v2.0")) {
			LogSKFJNISDK.d("ProvidereMgr-getProvider-step3:" + key);
            provider = new SPLIT_KLSKFFileProvider(mContext);
		} else {
            throw new DeviceException(DeviceError.SAR_FAIL.getCode(),
                    "无效的ProviderName:" + key
            );
        }
		return provider;
	}
	
	public static String[] getProviderNames() {
		return PROVIDERS.keySet().toArray(new String[0]);
	}

	public static Provider[] getProviders() {
		return PROVIDERS.values().toArray(new Provider[0]);
	}
	
	/**
	 * Returns a copy, so changes to the returned map do not alter the registry.
	 */
	public static Map<String, Provider> getProvidersMap() {
		Map<String, Provider> providers = new Hashtable<String, Provider>();
		providers.putAll(PROVIDERS);
		return providers;
	}

	public static boolean isDevTypeTFCard(String providerName) {
		return null != getProvider(providerName) && getProvider(providerName).getDevType() == Provider.TYPE_TF_CARD;
	}
	
	/**
	 * The flag makes every later call return at once, whatever LoadEngine and LoadProvider
	 * returned; the provider library is taken from the first loaded loader entry's Android file.
	 */
	public static void loadP7Engine(String enginePath) {
		if (!isP7EngineLoaded) {
			P7Provider = new P7EngineLoader();
			P7Provider.LoadEngine(enginePath);
			LogSKFJNISDK.d("ProvidereMgr-loadP7Engine-step1");
			P7Provider.LoadProvider(LoaderMgr.enumLoadedProviders().get(0).getLibraryFiles().get(Platform.Android));
			LogSKFJNISDK.d("ProvidereMgr-loadP7Engine-step2");
			isP7EngineLoaded = true;
		}
	}
	
	public static boolean loadProvider(String key, Context mContext) throws DeviceException {
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step1:" + key+"   context:"+(mContext==null?"context == null":mContext.hashCode()));
		// A null context throws NullPointerException here, although the log line above accepts
		// null.
		mEngingPath = mContext.getApplicationInfo().nativeLibraryDir
				+ "/libSKFEngine.so";
		// An unsupported name returns false and leaves the registry and handle untouched.
		if (!suppportProviderList.contains(key)) {
			LogSKFJNISDK.d("ProvidereMgr-loadProvider-step2");
			return false;
		}
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step3");
		Provider mPd = getProvider(key,mContext);
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step4");
		// Clearing makes the new provider the only entry, so getCurrentProvider returns it.
		if (!PROVIDERS.isEmpty()) {
			LogSKFJNISDK.d("ProvidereMgr-loadProvider-step5");
			PROVIDERS.clear();
		}
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step6");
		// Registered under the provider's own getName(), which is not necessarily the key
		// argument; it stays registered even if the load below returns 0.
		PROVIDERS.put(mPd.getName(), mPd);
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step7");
		String libFile = mPd.getLibraryFiles().get(Platform.Android);
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step8:" + libFile);
		mPd.setHandle(ProviderLoader.loadProvider(libFile));
		LogSKFJNISDK.d("ProvidereMgr-loadProvider-step9");
		// True only when the native load gave a non-zero handle.
		return mPd.getHandle() != 0;
	}

	public static void putProvider(Provider provider) {
		Args.notNull(provider, "provider");

		// Keeps an already registered provider of the same name rather than replacing it.
		if (!PROVIDERS.containsKey(provider.getName())) {
			PROVIDERS.put(provider.getName(), provider);
		}
	}
	
	public static void setXDJASoftParamBean(XDJASoftBean xDJASoftBean) {
		mXDJASoftBean = xDJASoftBean;
	}
}
