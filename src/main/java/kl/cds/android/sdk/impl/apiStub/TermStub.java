/*
 * Drives terminal and certificate-device enrollment against the server. A terminal identity (tid)
 * is ensured and registered, a device type is chosen from downloaded policy, a provider is loaded
 * and its devices enumerated, and device, application and container details are sent through
 * networkOperator. Each request builds an AbstractHttpBody subclass over userInfoCfg, which wraps
 * the parameter map, sends it and decodes the reply. The fields jDevices, jDevice, deviceInfo and
 * certDevice carry state between calls: registerCertDevice fills them before registerCerDevice and
 * initCertDevice read them, so those helpers depend on that order.
 */
package kl.cds.android.sdk.impl.apiStub;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.norroro.sdk.helper.log.LogLiteSdk;
import com.norroro.sdk.util.GsonUtils;
import com.norroro.sdk.util.RefInvokeUtils;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.policy.CertDevicePolicy;
import kl.cds.android.sdk.bean.policy.CertDevicePolicy.CertDevice;
import kl.cds.android.sdk.bean.policy.DeviceManagerPolicy;
import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.cds.android.sdk.bean.policy.PersonalPolicyParams.DevApplication;
import kl.cds.android.sdk.bean.policy.SKSPolicy;
import kl.cds.android.sdk.constant.StatusDevice;
import kl.cds.android.sdk.constant.StatusTerminal;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.exception.ImplParamsInValidErrorCode;
import kl.cds.android.sdk.exception.ParamsInValidException;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.android.sdk.helper.TermInfoHelper;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.terminal.DeviceRegisterBody;
import kl.cds.android.sdk.httpBody.terminal.TermInitBody;
import kl.cds.android.sdk.httpBody.terminal.TermRegisterBody;
import kl.cds.android.sdk.httpBody.terminal.TermStateQueryBody;
import kl.cds.android.sdk.httpBody.terminal.TermStateUpdateBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.EnumDevUtils;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.JDeviceMgr;
import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.exception.DeviceException;
import kl.certdevice.loader.ProviderLoader;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.JDeviceUtil;

import com.google.gson.reflect.TypeToken;

/**
 * <b>功能描述：</b><br>
 * 终端验证和管理<br>
 * <b>路径：</b>CDS-SDK::kl.cds.android.sdk.impl.apiStub.TermStub<br>
 */
public class TermStub extends AbstractApi implements ITerm {
    /**
     * Devices enumerated from the currently loaded provider; initCertDevice narrows this list to
     * entries that match both the application and the container.
     */
    private List<JDevice> jDevices;
    /**
     * Device currently acted on; set by selectDevice, initTermParam and initCertDevice, and handed
     * to devStub at the end of initCertDevice.
     */
    private JDevice jDevice;
    /**
     * Info for jDevice, filled by registerCertDevice; supplies the serial number to
     * registerCerDevice and is passed to the initial user PIN callback.
     */
    private DeviceInfo deviceInfo;
    /**
     * Policy entry whose provider loaded with at least one device; chosen in registerCertDevice
     * and read by registerCerDevice and initCertDevice.
     */
    private CertDevice certDevice;

    public TermStub(CdsSdkExImpl cdsSdkEx) {
        super(cdsSdkEx);
    }

    /**
     * Fallback source for a tid when no IMEI is available. If manufacturer, type or model is null,
     * a fixed constant is returned, so all such devices share it. Otherwise separator markers are
     * joined with each field's String.hashCode(), which may be negative: hash codes 5, -7 and 9
     * give "35536-7379".
     */
    private String generateUUID() {
        String Manufacturer = Build.MANUFACTURER;
        if (Manufacturer == null) {
            return "3536373839";
        }
        String Type = Build.TYPE;
        if (Type == null) {
            return "3536373839";
        }
        String Model = Build.MODEL;
        if (Model == null) {
            return "3536373839";
        }
        StringBuilder result = new StringBuilder();
        result.append("35");
        result.append(Manufacturer.hashCode());
        result.append("36");
        result.append(Type.hashCode());
        result.append("37");
        result.append(Model.hashCode());
        return result.toString();
    }

    /**
     * Ensures the device holds the policy's application and first container, creating either when
     * absent, then records the result in InitParams. It needs certDevice, jDevice, jDevices and
     * deviceInfo set by registerCertDevice, and cert_device_container_name must be non-empty for
     * get(0).
     */
    private void initCertDevice(DeviceManagerPolicy deviceManagerPolicy, InputPINCallBack inputPINCallBack) throws ParamsInValidException, DeviceException {
        String devicePin = deviceManagerPolicy.getCert_device_device_pin();
        String cert_device_application_name = deviceManagerPolicy.cert_device_application_name;
        String containerName = deviceManagerPolicy.cert_device_container_name.get(0);
        String sopinNew = deviceManagerPolicy.getCert_device_new_sopin();
        JDeviceMgr.setInputPINCallBack(inputPINCallBack);
        List<JDevice> jdevices = new ArrayList<>();
        Boolean supportedDependApp = certDevice.cert_device_supported_delete_and_create_app;
        String defaultAppName = certDevice.cert_device_default_app_name;

        // When the policy says the device cannot delete and create applications and it names a
        // default app, devices already holding that app are looked up; if any exist, the default
        // name replaces the policy's application name for every later step.
        if (supportedDependApp != null && !supportedDependApp && !TextUtils.isEmpty(defaultAppName)) {
            LogCdsAndroidSdk.w("设备不支持增删应用，默认应用名为：" + defaultAppName);
            jdevices = JDeviceUtil.filterDevice(this.jDevices, null, defaultAppName, null);
        }
        if (jdevices != null && !jdevices.isEmpty()) {
            cert_device_application_name = defaultAppName;
        } else {
            // Otherwise the policy's application is looked up. If it is missing, it is created:
            // the callback supplies the initial user PIN, the device is authenticated with the
            // device PIN, and a new SO PIN must be present or ParamsInValidException is thrown.
            jdevices = JDeviceUtil.filterDevice(this.jDevices, null, cert_device_application_name, null);
            if (jdevices == null || jdevices.isEmpty()) {
                //创建应用前获取初始用户PIN
                String userPin = inputPINCallBack.inputInitialUserPIN(this.jDevice, cert_device_application_name, deviceInfo);

                long hSession = ProviderLoader.connect(this.jDevice.getProvider().getHandle(), this.jDevice.getDevName());
                ProviderLoader.authDevice(this.jDevice.getProvider().getHandle(), hSession, devicePin.getBytes());
                if (TextUtils.isEmpty(sopinNew)) {
                    throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_NEW_SO_PIN_CSP_MANAGE_POLICY_ERROR);
                }
                JDeviceMgr.createApplication(this.jDevice, cert_device_application_name, devicePin.getBytes(), sopinNew, userPin);
                JDeviceMgr.closeDevice(this.jDevice);
            }
        }
        // Devices are re-enumerated so an application created above appears in the list, and
        // jDevice falls back to the first device.
        this.jDevices = JDeviceMgr.enumDevice();
        this.jDevice = jDevices.get(0);

        // If no device has the container inside the application, the first device with the
        // application is taken. The container is created on it and its name set locally so the
        // final filter below matches it.
        jdevices = JDeviceUtil.filterDevice(jDevices, null, cert_device_application_name, containerName);
        if (jdevices == null || jdevices.isEmpty()) {
            jdevices = JDeviceUtil.filterDevice(this.jDevices, null, cert_device_application_name, null);
            this.jDevice =  jdevices.get(0);
            JDeviceMgr.createContainer(this.jDevice, containerName);
            this.jDevice.setConName(containerName);
            jdevices = new ArrayList<>();
            jdevices.add(this.jDevice);
        }
        // Final narrowing: jDevices keeps only entries with this application and container, and
        // its first entry becomes jDevice, which devStub then receives.
        this.jDevices = JDeviceUtil.filterDevice(jdevices, null, cert_device_application_name, containerName);
        this.jDevice = this.jDevices.get(0);

        cdsSdkEx.devStub.setJDevice(this.jDevice);

        //把设备登陆成功的密码缓存
        InitParams params = cdsSdkEx.getInitParams();
        // Besides the PIN, the provider name, device name and resolved application and container
        // names are written to the shared InitParams. They therefore reflect the default app name
        // when that branch was taken.
        params.cert_device_csp_name = certDevice.cert_device_csp_name;
        params.cert_device_device_name = this.jDevice.getDevName();
        params.cert_device_device_pin = devicePin;
        params.cert_device_application_name = cert_device_application_name;
        params.cert_device_container_name = containerName;
    }

    /**
     * Loads the named provider, derives mid from the first device's serial number and the provider
     * name, and sends device and terminal data as a TERM_INIT request. The decoded reply is
     * returned as bytes. Throws CdsSdkException when the provider does not load or no device is
     * found.
     */
    private byte[] initTermParam(Context context, String certDeviceCspName, String certDeviceHdType) throws CdsSdkException, CdsApiException, DeviceException {
        if (!ProviderMgr.loadProvider(certDeviceCspName, context)) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_LOAD_PROVIDER_ERROR);
        }

        List<JDevice> devices = JDeviceMgr.enumDevice();
        if (devices.isEmpty()) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_DETECTED_ANY_CSP_ERROR);
        }

        DeviceInfo deviceInfo = JDeviceMgr.getDeviceInfo(devices.get(0));
        String mid = IDHelper.generateMid(deviceInfo.getSerialNumberToString(), certDeviceCspName);
        userInfoCfg.setMid(mid);

        List<DevApplication> apps = new ArrayList<>();
        String selectedApp = null;
        String selectedCon = null;
        boolean isHasDev = ProviderMgr.loadProvider(certDeviceCspName, cdsSdkEx.mContext);
        if (isHasDev) {
            this.jDevices = JDeviceMgr.enumDevice();
            if (!this.jDevices.isEmpty()) {
                // Only devices with both an application and a container are checked. The first
                // whose exported public key yields a cid equal to userInfoCfg's cid becomes
                // selected_app/selected_con and jDevice. If none matches, jDevice ends as the last
                // device enumerated.
                for (JDevice device : this.jDevices) {
                    if (!TextUtils.isEmpty(device.getAppName()) && !TextUtils.isEmpty(device.getConName())) {

                        PublicKey publicKey = new JDeviceEnroll(device).exportPublicKey(true);
                        if (publicKey != null) {
                            LogLiteSdk.d("Check cid:current Cid=" + userInfoCfg.getCid()+
                                    ",publicKey cid=" + IDHelper.generateCid(publicKey.getEncoded()));
                            if (IDHelper.generateCid(publicKey.getEncoded()).equals(userInfoCfg.getCid())) {
                                selectedApp = device.getAppName();
                                selectedCon = device.getConName();
                                this.jDevice = device;
                                break;
                            }
                        }
                    }
                    this.jDevice = device;
                }
                // The application list is sent as "apps" only when non-empty.
                apps = EnumDevUtils.enumAppAndCons_new();
            }
        }

        Map<String, Object> certDeviceInfo = new HashMap<>();
        certDeviceInfo.put("cert_device_manufacturer", deviceInfo.getManufacturerToString());
        certDeviceInfo.put("cert_device_model", deviceInfo.getLabelToString());
        certDeviceInfo.put("cert_device_sn", deviceInfo.getSerialNumberToString());
        certDeviceInfo.put("cert_device_hd_type", certDeviceHdType);
        certDeviceInfo.put("cert_device_brand", deviceInfo.getIssuerToString());
        certDeviceInfo.put("cert_device_desc", "This is certdevice_desc");
        certDeviceInfo.put("cert_device_csp_name", certDeviceCspName);
        certDeviceInfo.put("mid", this.userInfoCfg.getMid());
        if (selectedApp != null && !selectedApp.equals("")) {
            certDeviceInfo.put("selected_app", selectedApp);
            // selected_con is sent only together with a non-empty selected_app.
            if (selectedCon != null && !selectedCon.equals("")) {
                certDeviceInfo.put("selected_con", selectedCon);
            }
        }
        if (apps.size() > 0) {
            certDeviceInfo.put("apps", apps);
        }

        Map<String, Object> param = new HashMap<>();
        Map<String, Object> terminal = TermInfoHelper.getTerminal();

        // A user_info block is added only when reading mIsSdk returns non-null and
        // mIsAutoRegisterUser reads as true. The uid fills both the ID number and the mobile
        // number.
        Object o = RefInvokeUtils.getStaticFieldObject("com.kl.saic.constant.IsSdkReflection", "mIsSdk");
        if (o != null) {
            boolean mIsReg = false;
            o = RefInvokeUtils.getStaticFieldObject("com.kl.saic.constant.IsSdkReflection", "mIsAutoRegisterUser");
            if (o != null) {
                mIsReg = (Boolean) o;
            }
            if (mIsReg) {
                Map<String, Object> userInfo = new HashMap<>();
                userInfo.put("user_idno", this.userInfoCfg.getUid());
                userInfo.put("user_mobileph", this.userInfoCfg.getUid());
                userInfo.put("user_cert_type", "userCert1");
                param.put("user_info", userInfo);
            }
        }
        param.put("term_info", terminal);
        param.put("cert_device_info", certDeviceInfo);
        AbstractHttpBody proxy = new TermInitBody(this.userInfoCfg);
        param = proxy.getReqMessages(param, ApisURI.TERM_INIT.getReqType());
        // The wrapped request goes to TERM_INIT, and the decoded reply is cast to byte[].
        return (byte[]) proxy.getRespMessages(this.networkOperator.requestWithJson(param, ApisURI.TERM_INIT));
    }

    /**
     * Registers the device (mid, serial number, provider name) through TERM_REGISTER_SKF and maps
     * the numeric cert_device_status in the reply to StatusDevice. It relies on deviceInfo and
     * certDevice already set by registerCertDevice.
     */
    private StatusDevice registerCerDevice() throws CdsSdkException, CdsApiException {
        Map<String, Object> param = new HashMap<>();
        param.put("mid", this.userInfoCfg.getMid());
        param.put("cert_device_sn", this.deviceInfo.getSerialNumberToString());
        param.put("cert_device_desc", "无");
        param.put("cert_device_csp_name", this.certDevice.cert_device_csp_name);

        AbstractHttpBody<Map<String, Object>> proxy = new DeviceRegisterBody(this.userInfoCfg);
        param = proxy.getReqMessages(param, ApisURI.TERM_REGISTER_SKF.getReqType());
        Map<String, Object> map = proxy.getRespMessages(this.networkOperator.requestWithJson(param, ApisURI.TERM_REGISTER_SKF));

        int intValue = ((Number) map.get("cert_device_status")).intValue();
        return StatusDevice.valueOf(intValue);
    }

    /**
     * The state is queried first, and registerTerm runs only when it is not REGISTERED, so an
     * already registered terminal costs one request. queryTermState also fills an empty tid from
     * the IMEI, so registerTerm then keeps that tid.
     */
    private StatusTerminal registerTermOffline() throws CdsSdkException, CdsApiException {
        StatusTerminal termState = queryTermState();
        if (!termState.equals(StatusTerminal.REGISTERED)) {
            LogLiteSdk.d("current tid not registed,try registerTerm online!");
            termState = registerTerm();
        }
        return termState;
    }

    /**
     * The first soft-device entry in the device-type policy decides whether this is an SKS device.
     * For SKS, tid becomes uid unless it already contains '+', and each G_SKS policy entry is
     * converted to SKSPolicy. An empty sks_ip restores the earlier tid and returns the first
     * file-store name. Otherwise the settings are saved locally and the second name is returned.
     * With several entries, the last one decides. Non-SKS returns the argument unchanged.
     */
    private String selectDevType(String devType) throws CdsSdkException, CdsApiException {
        PolicyStub ps = cdsSdkEx.policyStub;
        ps.downAndPrasePolicy(TypePolicy.G_DEVICE_TYPE, null);
        boolean isSks = false;
        for (CertDevice certDevice : ps.certDevicePolicy.cert_device) {
            if (CertDevicePolicy.isSoftDev(certDevice.cert_device_csp_name)) {
                isSks = CertDevicePolicy.isSksDev(certDevice.cert_device_csp_name);
                break;
            }
        }

        if (isSks) {
            String tid = this.userInfoCfg.getTid();
            if (TextUtils.isEmpty(tid) || !tid.contains("+")) {
                this.userInfoCfg.setTid(this.userInfoCfg.getUid());
            }
            Map<String, Object> map = ps.downloadPolicy(null, TypePolicy.G_SKS);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String s = entry.getKey();
                String mapJson = GsonUtils.toJson((Map) entry.getValue());
                SKSPolicy sks = (SKSPolicy) GsonUtils.fromJson(mapJson, new TypeToken<SKSPolicy>() {
                }.getType());

                if (TextUtils.isEmpty(sks.sks_ip)) {
                    this.userInfoCfg.setTid(tid);
                    devType = "KOAL File Store v1.0";
                } else {
                    ps.saveSKSToLocal(sks);
                    devType = "KOAL File Store v2.0";
                }
            }
        }
        return devType;
    }

    /**
     * Tries policy entries in order, loading each provider. The first that yields at least one
     * device wins and sets jDevices and jDevice to its first device. Returns null when none
     * qualifies, and the caller then throws LOCAL_NO_MATCH_CSP_ERROR.
     */
    private CertDevice selectDevice(List<CertDevice> list) throws DeviceException {
        boolean isHasDev;
        for (CertDevice certDevice : list) {
            isHasDev = ProviderMgr.loadProvider(certDevice.cert_device_csp_name, cdsSdkEx.mContext);
            if (isHasDev) {
                jDevices = JDeviceMgr.enumDevice();
                if (!jDevices.isEmpty()) {
                    jDevice = jDevices.get(0);
                    return certDevice;
                }
            }
        }
        return null;
    }

    /**
     * Order: make sure the terminal is registered, choose the device type, then run TERM_INIT with
     * the fixed hardware type code. termState is only logged, so initialization proceeds whatever
     * the status. The reply bytes are turned into a String with the platform default charset.
     */
    @Override
    public String initTerm(Context context) throws CdsSdkException, CdsApiException, DeviceException {
        String certDeviceHdType = "400";
        StatusTerminal termState = registerTermOffline();
        LogLiteSdk.d("current tid = " + this.userInfoCfg.getTid() + ",term status = " + termState + ";");
        String defaultCspName = "KOAL File Store v1.0";
        String devType = selectDevType(defaultCspName);
        LogLiteSdk.d("selected devType is " + devType + ";");
        byte[] base64Data = initTermParam(context, devType, certDeviceHdType);
        return new String(base64Data);
    }

    /**
     * An empty tid is first derived from the IMEI. The request starts from an empty map, so its
     * content comes entirely from TermStateQueryBody and userInfoCfg.
     */
    @Override
    public StatusTerminal queryTermState() throws CdsSdkException, CdsApiException {
        if (TextUtils.isEmpty(this.userInfoCfg.getTid())) {
            String imei = TermInfoHelper.getIMEI();
            this.userInfoCfg.setTid(IDHelper.generateTid(imei));
        }
        AbstractHttpBody<StatusTerminal> proxy = new TermStateQueryBody(this.userInfoCfg);
        Map<String, Object> param = new HashMap<>();
        param = proxy.getReqMessages(param, ApisURI.TERM_STATE_QUERY.getReqType());
        return proxy.getRespMessages(this.networkOperator.requestWithJson(param, ApisURI.TERM_STATE_QUERY));
    }

    /**
     * Downloads the SKS and device-type policies, picks a device, and computes mid from its serial
     * number and provider name before registering it. Only REGISTERED continues to the personal
     * device-manage policy, keyed by mid, and to initCertDevice. Any other status is returned
     * without touching the device's applications or containers.
     */
    @Override
    public StatusDevice registerCertDevice(InputPINCallBack inputPINCallBack) throws CdsSdkException, CdsApiException, DeviceException {

        PolicyStub ps = cdsSdkEx.policyStub;
        ps.downAndPrasePolicy(TypePolicy.G_SKS, null);
        ps.downAndPrasePolicy(TypePolicy.G_DEVICE_TYPE, null);
        certDevice = selectDevice(ps.certDevicePolicy.cert_device);
        if (certDevice == null) {
            throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_NO_MATCH_CSP_ERROR);
        }
        deviceInfo = JDeviceMgr.getDeviceInfo(jDevice);
        String mid = IDHelper.generateMid(deviceInfo.getSerialNumberToString(), certDevice.cert_device_csp_name);
        this.userInfoCfg.setMid(mid);
        StatusDevice statusDevice = registerCerDevice();
        if (statusDevice != StatusDevice.REGISTERED) {
            return statusDevice;
        }

        PersonalPolicyParams ppParam = new PersonalPolicyParams();
        ppParam.mid = mid;

        ps.downAndPrasePolicy(TypePolicy.P_DEVICE_MANAGE, ppParam);

        DeviceManagerPolicy deviceManagerPolicy = ps.deviceManagerPolicy;

        initCertDevice(deviceManagerPolicy, inputPINCallBack);
        return statusDevice;
    }

    /**
     * tid priority: keep an existing tid, else derive it from the IMEI, else Base64-encode the
     * generateUUID string. Base64.DEFAULT ends its output with a newline, so such a tid ends in
     * one. The terminal map from TermInfoHelper is the request content.
     */
    @Override
    public StatusTerminal registerTerm() throws CdsSdkException, CdsApiException {
        Map<String, Object> terminal = TermInfoHelper.getTerminal();
        String imei = (String) terminal.get("term_imei");

        if (TextUtils.isEmpty(this.userInfoCfg.getTid())) {
            //如果获取IMEI失败，则从UUID中生成TID
            if (TextUtils.isEmpty(imei)) {
                String strUUID = generateUUID();
                this.userInfoCfg.setTid(Base64.encodeToString(strUUID.getBytes(), Base64.DEFAULT));
            } else {
                this.userInfoCfg.setTid(IDHelper.generateTid(imei));
            }
        }
        // The IMEI is stored even when empty or null.
        this.userInfoCfg.setImei(imei);

        AbstractHttpBody<StatusTerminal> proxy = new TermRegisterBody(this.userInfoCfg);
        terminal = proxy.getReqMessages(terminal, ApisURI.TERM_REGISTER.getReqType());
        StatusTerminal term = proxy.getRespMessages(this.networkOperator.requestWithJson(terminal, ApisURI.TERM_REGISTER));
        return term;
    }

    /**
     * The caller's map is wrapped and sent to TERM_STATE_UPDATE. The reply decodes to Void, so
     * nothing is returned, and problems can surface only as the declared exceptions.
     */
    @Override
    public void updateTermState(Map<String, Object> params) throws CdsSdkException, CdsApiException {
        AbstractHttpBody<Void> proxy = new TermStateUpdateBody(this.userInfoCfg);
        params = proxy.getReqMessages(params, ApisURI.TERM_STATE_UPDATE.getReqType());
        proxy.getRespMessages(this.networkOperator.requestWithJson(params, ApisURI.TERM_STATE_UPDATE));
    }
}
