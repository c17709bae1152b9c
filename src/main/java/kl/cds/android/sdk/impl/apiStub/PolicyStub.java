/*
 * Downloads policies from the server, binds each returned entry to its bean, validates it and
 * keeps it in the public fields. downAndPrasePolicy is the entry point: it decides whether a
 * download should happen, calls downloadPolicy for a single TypePolicy and hands the response map
 * to parseAndSetPlyLocal, which dispatches by key. The SKS policy is written into the
 * SkfProviderFileStore threshold configuration, and the certificate-type policy is written into
 * the InitParams from cdsSdkEx. The two device policies are only checked and stored.
 * queryPolicyUpdate stands apart and returns one string per requested TypePolicy.
 */
package kl.cds.android.sdk.impl.apiStub;

import android.text.TextUtils;

import com.norroro.sdk.util.GsonUtils;
import com.norroro.sdk.util.RefInvokeUtils;
import com.quavenia.sdk.SkfProviderFileStore;
import com.quavenia.sdk.Threshold;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.policy.CertDevicePolicy;
import kl.cds.android.sdk.bean.policy.CertTypePolicy;
import kl.cds.android.sdk.bean.policy.DeviceManagerPolicy;
import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.cds.android.sdk.bean.policy.SKSPolicy;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplParamsInValidErrorCode;
import kl.cds.android.sdk.exception.ParamsInValidException;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.policy.PolicyDownloadBody;
import kl.cds.android.sdk.httpBody.policy.PolicyUpdateQueryBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;

import com.google.gson.reflect.TypeToken;

/**
 * 策略下载、解析与更新查询
 */
public class PolicyStub extends AbstractApi implements IPolicy {

    /**
     * These four fields cache the last parsed policies. Each starts as an empty bean and is
     * replaced, not merged, when parseAndSetPlyLocal sees its key, so readers get a default
     * instance until a download of that type has run.
     */
    public SKSPolicy sksPolicy = new SKSPolicy();
    public CertDevicePolicy certDevicePolicy = new CertDevicePolicy();
    public DeviceManagerPolicy deviceManagerPolicy = new DeviceManagerPolicy();
    public CertTypePolicy certTypePolicy = new CertTypePolicy();


    public PolicyStub(CdsSdkExImpl cdsSdkEx) {
        super(cdsSdkEx);
    }

    /**
     * Validates only the first CertDevice entry. A null policy or a null or empty list share one
     * error code; a first entry with an empty CSP name gets another. Later entries are not
     * inspected.
     */
    private void checkCertDevicePolicy(CertDevicePolicy certDevicePolicy) throws ParamsInValidException {
        if (certDevicePolicy == null) {
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CSP_NAME_POLICY_ERROR);
        } else {
            List<CertDevicePolicy.CertDevice> cert_device = certDevicePolicy.cert_device;
            if(cert_device == null || cert_device.size() == 0) {
                throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CSP_NAME_POLICY_ERROR);
            } else {
                CertDevicePolicy.CertDevice cert_device_ = cert_device.get(0);
                if (TextUtils.isEmpty(cert_device_.cert_device_csp_name)) {
                    throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CSP_NAME_CSP_MANAGE_POLICY_ERROR);
                }
            }
        }
    }

    /**
     * Applies the same first-entry rule to certificate types: id, caption and key algorithm must
     * be non-empty, and bit length and dual-cert flag must be non-null. Every failure reports the
     * same error code.
     */
    private void checkCertTypePolicy(CertTypePolicy certTypePolicy) throws ParamsInValidException {
        if (certTypePolicy == null) {
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CERT_TYPE_POLICY_ERROR);
        } else {
            List<CertTypePolicy.CertType> cert_type_lst = certTypePolicy.cert_type;
            if(cert_type_lst == null || cert_type_lst.size() == 0) {
                throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CERT_TYPE_POLICY_ERROR);
            } else {
                CertTypePolicy.CertType cert_type = cert_type_lst.get(0);

                if (TextUtils.isEmpty(cert_type.cert_type_id) || TextUtils.isEmpty(cert_type.cert_type_caption) ||
                        TextUtils.isEmpty(cert_type.cert_type_key_asymm_algo) || null == cert_type.cert_type_key_bit_length ||
                        null == cert_type.cert_type_is_dual_cert) {
                    throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CERT_TYPE_POLICY_ERROR);
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own code: policy present,
     * device PIN, application name, then a non-empty container name list. The container names
     * themselves are not checked.
     */
    private void checkDeviceMangerPolicy(DeviceManagerPolicy deviceManagerPolicy) throws ParamsInValidException {
        if (deviceManagerPolicy == null) {
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CSP_MANAGE_POLICY_ERROR);
        } else if(TextUtils.isEmpty(deviceManagerPolicy.getCert_device_device_pin())) {
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_DEV_PIN_CSP_MANAGE_POLICY_ERROR);
        } else if(TextUtils.isEmpty(deviceManagerPolicy.cert_device_application_name)) {
            throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_APP_NAME_CSP_MANAGE_POLICY_ERROR);
        } else {
            List<String> container_name_lst = deviceManagerPolicy.cert_device_container_name;
            if (container_name_lst == null || container_name_lst.size() == 0) {
                throw new ParamsInValidException(ImplParamsInValidErrorCode.LOCAL_EMPTY_CON_NAME_CSP_MANAGE_POLICY_ERROR);
            }
        }
    }

    /**
     * Each map value must be a Map, otherwise the cast below throws ClassCastException; one
     * response can carry several policies, and each is handled in turn.
     */
    private void parseAndSetPlyLocal(Map<String, Object> messages) throws CdsSdkException {
        for (Map.Entry<String, Object> entry : messages.entrySet()) {
            String key = entry.getKey();
            Map<String, Object> valMap = (Map<String, Object>) entry.getValue();
            switch (TypePolicy.valueOfEnum(key)) {
                case G_SKS:
                    // The generic map is serialised to JSON and read back to bind it to the bean
                    // type.
                    sksPolicy = GsonUtils.fromJson(GsonUtils.toJson(valMap), new TypeToken<SKSPolicy>(){}.getType());
                    saveSKSToLocal(sksPolicy);
                    break;
                case G_DEVICE_TYPE:
                    // The field is replaced before validation, so a failing policy still
                    // overwrites the previous one, and the exception stops any entries not yet
                    // processed.
                    certDevicePolicy = GsonUtils.fromJson(GsonUtils.toJson(valMap), new TypeToken<CertDevicePolicy>(){}.getType());
                    checkCertDevicePolicy(certDevicePolicy);
                    break;
                case P_DEVICE_MANAGE:
                    deviceManagerPolicy = GsonUtils.fromJson(GsonUtils.toJson(valMap), new TypeToken<DeviceManagerPolicy>(){}.getType());
                    checkDeviceMangerPolicy(deviceManagerPolicy);
                    break;
                case P_CERT_TYPE:
                    certTypePolicy = GsonUtils.fromJson(GsonUtils.toJson(valMap), new TypeToken<CertTypePolicy>(){}.getType());
                    checkCertTypePolicy(certTypePolicy);
                    // Index 0 exists here because checkCertTypePolicy throws on a null or empty
                    // list; the four values below go into the InitParams object that
                    // cdsSdkEx.getInitParams() returns.
                    CertTypePolicy.CertType certType = certTypePolicy.cert_type.get(0);
                    InitParams initParams = cdsSdkEx.getInitParams();
                    initParams.cert_type_id = certType.cert_type_id;
                    initParams.cert_type_key_asymm_algo = certType.cert_type_key_asymm_algo;
                    initParams.cert_type_is_dual_cert = certType.cert_type_is_dual_cert;
                    initParams.cert_type_key_bit_length = certType.cert_type_key_bit_length;
                    break;
                // Other TypePolicy constants are accepted but change nothing.
                default:
                    break;
            }
        }
    }

    public void downAndPrasePolicy(TypePolicy typePolicy, PersonalPolicyParams certDevicePolicyReq)
            throws CdsSdkException, CdsApiException {
        String logMessage;
        // The download is skipped only when the type is neither G_DEVICE_TYPE nor G_SKS and the
        // reflected static field IsSdkReflection.mIsSdk yields non-null. For example, P_CERT_TYPE
        // with that field set is skipped, while G_SKS is always downloaded and never triggers the
        // reflective lookup.
        boolean isDeviceSdk = !typePolicy.equals(TypePolicy.G_DEVICE_TYPE) && !typePolicy.equals(TypePolicy.G_SKS)
                && RefInvokeUtils.getStaticFieldObject("com.kl.saic.constant.IsSdkReflection", "mIsSdk") != null;
        if (isDeviceSdk) {
            logMessage = "sdk不主动下载策略,通过term_init接口获取对应策略";
        } else {
            LogCdsAndroidSdk.i(String.format("下载策略：id = %s , caption = %s", typePolicy.getId(), typePolicy.getCaption()));
            // Requests just this one type; validation exceptions propagate, so the success message
            // is logged only after parsing completes.
            parseAndSetPlyLocal(this.downloadPolicy(certDevicePolicyReq, typePolicy));
            logMessage = "策略下载成功:" + typePolicy;
        }
        LogCdsAndroidSdk.i(logMessage);
    }

    @Override
    public Map<String, Object> downloadPolicy(PersonalPolicyParams certDevicePolicyReq, TypePolicy... typePolicy)
            throws CdsSdkException, CdsApiException {
        Map<String, Object> paramsMap = new HashMap<>();

        // The parameter bean is turned into a generic map by a JSON round trip, then nested under
        // cert_device.
        Map<String, Object> certDevicePolicyMap = GsonUtils.fromJson(GsonUtils.toJson(certDevicePolicyReq), Map.class);
        paramsMap.put("cert_device", certDevicePolicyMap);

        // Policy ids are sent as strings, one per requested type in argument order; calling with
        // no types sends an empty id array.
        String[] idList = new String[typePolicy.length];

        for (int i = 0; i < typePolicy.length; i++) {
            idList[i] = String.valueOf(typePolicy[i].getId());
        }

        AbstractHttpBody reqBody = new PolicyDownloadBody(userInfoCfg);
        Map<String, Object> messages = reqBody.getReqMessages(paramsMap, idList);
        return (Map<String, Object>) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.POLICY_DOWNLOAD));
    }

    @Override
    public Map<TypePolicy, String> queryPolicyUpdate(TypePolicy... typePolicy) throws CdsSdkException, CdsApiException {
        String[] idList = new String[typePolicy.length];
        for (int i = 0; i < typePolicy.length; i++) {
            idList[i] = String.valueOf(typePolicy[i].getId());
        }
        AbstractHttpBody reqBody = new PolicyUpdateQueryBody(userInfoCfg);
        // No parameter map is passed for the update query; only the id list goes into the request.
        Map<String, Object> messages = reqBody.getReqMessages(null, idList);
        return (Map<TypePolicy, String>) reqBody.getRespMessages(networkOperator.requestWithJson(messages, ApisURI.POLICY_QUERY_UPDATE));
    }

    /**
     * 保存服务器地址数据
     */
    public void saveSKSToLocal(SKSPolicy skPolicy) {
        // A null policy only logs a warning and leaves the threshold configuration untouched.
        if (skPolicy == null) {
            LogCdsAndroidSdk.w("服务端未设置SKS地址策略");
            return;
        }
        LogCdsAndroidSdk.i(skPolicy.toString());

        String sks_ip = skPolicy.sks_ip;
        Integer sks_port = skPolicy.sks_port;
        String sks_protocol = skPolicy.sks_protocol;

        Threshold cfg = SkfProviderFileStore.getThresholdCfg();
        // Device authentication is switched on whenever a policy object is present, even when the
        // address fields below are missing.
        cfg.setAuthDevEnable(1);

        // The address is written only when both IP and port are present, so an IP with a null port
        // changes nothing. The port is stored as text (8443 becomes "8443"), and a non-empty
        // protocol is lower-cased ("HTTPS" becomes "https").
        if (!(TextUtils.isEmpty(sks_ip) || sks_port == null)) {
            cfg.setSksServerIp(sks_ip);
            cfg.setSksServerPort(sks_port.toString());
            if (!TextUtils.isEmpty(sks_protocol)) {
                cfg.setSksServerProtocol(sks_protocol.toLowerCase());
            }
        }
    }
}
