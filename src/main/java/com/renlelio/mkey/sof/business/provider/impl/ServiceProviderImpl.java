/*
 * Lazily builds, caches and hands out one instance per business service through the
 * ServiceProvider accessors, all kept in static fields behind a single provider. The
 * implementation is picked at first use: some by NetworkUtils.isNetworkAvailable on the shared
 * context, some by the secure_switch, net_switch or view_switch config values, and the rest
 * unconditionally. The context comes only from getInstance(Context); cached services that support
 * it receive the newest context again through init, bindContext or setContext. A cached choice is
 * never revisited, so later connectivity or config changes leave the first implementation in
 * place.
 */
package com.renlelio.mkey.sof.business.provider.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.api.UserLogOperations;
import com.renlelio.mkey.sof.business.api.impl.CertParser;
import com.renlelio.mkey.sof.business.api.impl.DemoCertSource;
import com.renlelio.mkey.sof.business.api.impl.DeviceApiStub;
import com.renlelio.mkey.sof.business.api.impl.KeyStoreFacade;
import com.renlelio.mkey.sof.business.api.impl.NetServiceStub;
import com.renlelio.mkey.sof.business.api.impl.NetworkOperationsImpl;
import com.renlelio.mkey.sof.business.api.impl.P7ServiceImpl;
import com.renlelio.mkey.sof.business.api.impl.P7ServiceStub;
import com.renlelio.mkey.sof.business.api.impl.PinActivityLauncher;
import com.renlelio.mkey.sof.business.api.impl.PinCallbackStub;
import com.renlelio.mkey.sof.business.api.impl.SoftKeyAdapter;
import com.renlelio.mkey.sof.business.api.impl.UserLogService;
import com.renlelio.mkey.sof.business.logic.service.AsymmetricLogicService;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.CryptoServiceFactory;
import com.renlelio.mkey.sof.business.logic.service.DigitalEnvelopeLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.business.logic.service.SessionKeyLogicService;
import com.renlelio.mkey.sof.business.logic.service.SignLogicService;
import com.renlelio.mkey.sof.business.logic.service.impl.AsymmetricLocalLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.AsymmetricNetLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.CertOperLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.LocalSymmetricServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.MKeyNetLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.NetworkSignatureServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.NetworkSymmetricServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.PKCS7LocalLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.PKCS7NetLogicServiceImpl;
import com.renlelio.mkey.sof.business.logic.service.impl.PinLogicServiceImpl;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.sof.utils.NetworkUtils;

public class ServiceProviderImpl implements ServiceProvider {

    // Values of the configuration switches in ConstantPartOfConfig
    private String onSwitchValue = "1";
    private String offSwitchValue = "0";

    /**
     * Holds the CryptoServiceFactory served by getDeviceLogicService, not by getAsymmetricService.
     */
    private static CryptoServiceFactory asymmetricService = null;

    private static DigitalEnvelopeLogicService hashService = null;

    private static SignLogicService userLogicService = null;
    /**
     * netLogicService holds the AsymmetricLogicService that getAsymmetricService returns;
     * userLogicService above holds the SignLogicService.
     */
    private static AsymmetricLogicService netLogicService = null;

    /**
     * Holds the PinLogicService served by getNetLogicService.
     */
    private static PinLogicService netService = null;

    /**
     * Holds the SessionKeyLogicService served by getSymmetricService.
     */
    private static SessionKeyLogicService symmetricService = null;
    private static CertLogicService certLogicService = null;

    private static LocalDataStore keyStoreHelper = null;

    private static LocalStorage localStorage = null;

    private static UserLogOperations userLogOperations = null;

    private static NetworkOperations networkOperations = null;

    private static SecureDeviceOperations secureDeviceOperations = null;

    private static Pkcs7Operations pkcs7Operations = null;

    private static CertOperations certOperations = null;

    private static PinOperations pinOperations = null;

    private static ServiceProvider instance = null;
    /**
     * Shared by every accessor. It stays null until getInstance(Context) is called, and services
     * built before then receive whatever value it has at that moment.
     */
    private static Context context = null;

    /**
     * The context is replaced on every call, even when the instance already exists. Constructors
     * and the init, bindContext and setContext rebinding calls then use this latest value.
     */
    public static ServiceProvider getInstance(Context conte) {
        context = conte;
        if (instance == null) {
            instance = new ServiceProviderImpl();
        }
        return instance;
    }

    /**
     * Leaves the shared context as it is, so services created through this path use whatever
     * context an earlier getInstance(Context) stored.
     */
    public static ServiceProvider getInstance() {
        if (instance == null) {
            instance = new ServiceProviderImpl();
        }
        return instance;
    }

    @Override
    public AsymmetricLogicService getAsymmetricService() {
        if (netLogicService == null) {
            // Decided once. For example, a first call made offline caches
            // AsymmetricLocalLogicServiceImpl, and later calls keep returning it even after the
            // network is back.
            if (NetworkUtils.isNetworkAvailable(context)) {
                netLogicService = new AsymmetricNetLogicServiceImpl();
            } else {
                netLogicService = new AsymmetricLocalLogicServiceImpl();
            }
        }
        return netLogicService;
    }

    @Override
    public CertLogicService getCertLogicService() {
        if (certLogicService == null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                certLogicService = new CertOperLogicServiceImpl(context);
            } else {
                certLogicService = new CertOperLogicServiceImpl(context);
            }
        } else {
            // Later calls re-run init with the current shared context, so the single cached
            // service follows the context last passed to getInstance(Context).
            certLogicService.init(context);
        }
        return certLogicService;
    }

    @Override
    public CertOperations getCertOperations() {
        if (certOperations == null) {
            // The switch sits on the right of equals, so a null switch does not throw. With "1"
            // the field gets CertParser and with "0" DemoCertSource. With null or any other value
            // the field stays null, null is returned, and the next call tries again.
            if (onSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                certOperations = new CertParser();
            } else if (offSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                certOperations = new DemoCertSource();
            }
        }
        return certOperations;
    }

    @Override
    public LocalStorage getLocalStorage() {
        if (localStorage == null) {
            // Always a KeyStoreFacade, with no switch, network check or context.
            localStorage = new KeyStoreFacade();
        }
        return localStorage;
    }

    @Override
    public NetworkOperations getNetworkOperations() {
        if (networkOperations == null) {
            // net_switch "1" gives NetworkOperationsImpl bound to the current context, and "0"
            // gives NetServiceStub. Any other value leaves the field null and returns null.
            if (onSwitchValue.equals(ConstantPartOfConfig.net_switch)) {
                networkOperations = new NetworkOperationsImpl(context);
            } else if (offSwitchValue.equals(ConstantPartOfConfig.net_switch)) {
                networkOperations = new NetServiceStub();
            }
        } else {
            // The cached instance is re-pointed at the latest shared context through bindContext.
            networkOperations.bindContext(context);
        }
        return networkOperations;
    }

    @Override
    public CryptoServiceFactory getDeviceLogicService() {
        if (asymmetricService == null) {
            // Always MKeyNetLogicServiceImpl, whatever the network state. Later calls only re-run
            // init with the current context.
            asymmetricService = new MKeyNetLogicServiceImpl(context);
        } else {
            asymmetricService.init(context);
        }
        return asymmetricService;
    }

    @Override
    public PinLogicService getNetLogicService() {
        if (netService == null) {
            netService = new PinLogicServiceImpl(context);
        } else {
            netService.init(context);
        }
        return netService;
    }

    @Override
    public DigitalEnvelopeLogicService getHashService() {
        if (hashService == null) {
            // Picks the network or local implementation once, from the connectivity seen on the
            // first call.
            if (NetworkUtils.isNetworkAvailable(context)) {
                hashService = new PKCS7NetLogicServiceImpl();
            } else {
                hashService = new PKCS7LocalLogicServiceImpl();
            }
        }
        return hashService;
    }

    @Override
    public Pkcs7Operations getPkcs7Operations() {
        if (pkcs7Operations == null) {
            // Reads the same secure_switch as getCertOperations and getSecureDeviceOperations.
            // Each of the three reads it at its own first call, so the three choices match only if
            // the value is unchanged between those calls.
            if (onSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                pkcs7Operations = new P7ServiceImpl();
            } else if (offSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                pkcs7Operations = new P7ServiceStub();
            }
        }
        return pkcs7Operations;
    }

    @Override
    public SignLogicService getUserLogicService() {
        if (userLogicService == null) {
            // Always NetworkSignatureServiceImpl; later calls re-run init with the current
            // context.
            userLogicService = new NetworkSignatureServiceImpl(context);
        } else {
            userLogicService.init(context);
        }
        return userLogicService;
    }

    @Override
    public SecureDeviceOperations getSecureDeviceOperations() {
        if (secureDeviceOperations == null) {
            if (onSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                // secure_switch "1" gives SoftKeyAdapter and "0" gives DeviceApiStub. Any other
                // value returns null and is retried on the next call.
                secureDeviceOperations = new SoftKeyAdapter();
            } else if (offSwitchValue.equals(ConstantPartOfConfig.secure_switch)) {
                secureDeviceOperations = new DeviceApiStub();
            }
        }
        return secureDeviceOperations;
    }

    @Override
    public SessionKeyLogicService getSymmetricService() {
        if (symmetricService == null) {
            // Network availability at the first call fixes NetworkSymmetricServiceImpl or
            // LocalSymmetricServiceImpl for the rest of the process.
            if (NetworkUtils.isNetworkAvailable(context)) {
                symmetricService = new NetworkSymmetricServiceImpl();
            } else {
                symmetricService = new LocalSymmetricServiceImpl();
            }
        }
        return symmetricService;
    }

    @Override
    public PinOperations getPinOperations() {
        if (pinOperations == null) {
            String swichLable = ConstantPartOfConfig.view_switch;
            // Compared against the literals "1" and "0", the same values as onSwitchValue and
            // offSwitchValue. Any other view_switch value leaves the result null.
            if ("1".equals(swichLable)) {
                pinOperations = new PinActivityLauncher();
            } else if ("0".equals(swichLable)) {
                pinOperations = new PinCallbackStub();
            }
        }
        return pinOperations;
    }

    @Override
    public LocalDataStore getKeyStoreHelper() {
        if (keyStoreHelper == null) {
            keyStoreHelper = new LocalDataStore(context);
        } else {
            // A cached store is kept and only its context is replaced with the current shared one.
            keyStoreHelper.setContext(context);
        }
        return keyStoreHelper;
    }

    @Override
    public UserLogOperations getUserLogOperations() {
        if (userLogOperations == null) {
            // Always UserLogService, created without a context.
            userLogOperations = new UserLogService();
        }
        return userLogOperations;
    }

}
