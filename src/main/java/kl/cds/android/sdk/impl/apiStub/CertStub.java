/*
 * Drives the certificate lifecycle against the remote data center: applying for, issuing,
 * recovering, updating, unlocking, revoking and querying certificates. Each public method fills a
 * parameter map and passes it to a request body object built from userInfoCfg. It sends the
 * resulting map as JSON through networkOperator to a fixed ApisURI endpoint and decodes the reply
 * with the same body object. Keys and certificates live on the device and are reached through
 * cdsSdkEx.certFunctionStub and JDeviceEnroll, while the cid derived from the signing public key
 * is kept in userInfoCfg. Most calls read the current signing certificate's serial, so they expect
 * a signing certificate to be on the device already.
 */
package kl.cds.android.sdk.impl.apiStub;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.constant.TypeUpdate;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ImplCdsSdkErrorCode;
import kl.cds.android.sdk.helper.IDHelper;
import kl.cds.android.sdk.httpBody.AbstractHttpBody;
import kl.cds.android.sdk.httpBody.cert.CertApplyBody;
import kl.cds.android.sdk.httpBody.cert.CertIssueBody;
import kl.cds.android.sdk.httpBody.cert.CertQueryInfoBody;
import kl.cds.android.sdk.httpBody.cert.CertQueryStateBody;
import kl.cds.android.sdk.httpBody.cert.CertRecoverBody;
import kl.cds.android.sdk.httpBody.cert.CertRevokeApplyBody;
import kl.cds.android.sdk.httpBody.cert.CertRevokeBody;
import kl.cds.android.sdk.httpBody.cert.CertUnlockApplyBody;
import kl.cds.android.sdk.httpBody.cert.CertUnlockBody;
import kl.cds.android.sdk.httpBody.cert.CertUpdateApplyBody;
import kl.cds.android.sdk.httpBody.cert.CertUpdateBody;
import kl.cds.android.sdk.impl.CdsSdkExImpl;
import kl.cds.android.sdk.utils.CdsApiUtil;
import kl.cds.android.sdk.utils.LogCdsAndroidSdk;
import kl.cds.api.client.logic.constant.ApisURI;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.certdevice.JDevice;
import kl.certdevice.JDeviceEnroll;
import kl.certdevice.constant.AsymmAlgorithm;
import kl.certdevice.exception.DeviceException;

import org.apache.commons.codec.binary.Base64;

/**
 * 接口证书申请管理Stub实现类<br>
 * 封装证书申请、下载、更新、解锁、作废、恢复、查询等操作
 *
 * @see ICert
 */
public class CertStub extends AbstractApi implements ICert {

    /**
     * Hands the shared SDK instance to AbstractApi, from which cdsSdkEx, userInfoCfg and
     * networkOperator used below are inherited.
     */
    public CertStub(CdsSdkExImpl CdsSdkExImpl) {
        super(CdsSdkExImpl);
    }

    /**
     * Only asks the server to approve issuance and returns the status decoded by CertApplyBody;
     * nothing is imported here. The certificate-type policy is downloaded and parsed first, and a
     * cid is made sure to exist before the request is built.
     */
    @Override
    public StatusRemoteCert applyCert() throws CdsSdkException, CdsApiException, DeviceException {
        //0.下载并解析证书类型策略
        cdsSdkEx.policyStub.downAndPrasePolicy(TypePolicy.P_CERT_TYPE,
                getPolicyParams());

        //1.检测本地cid并动态生成
        checkAndSetCidBashPublickKey();

        //2.向数据中心发送申请证书签发请求
        Map<String, Object> params = new HashMap<>();
        params.put("cert_type", cdsSdkEx.getInitParams().cert_type_id);
        params.put("mid", userInfoCfg.getMid());

        AbstractHttpBody<StatusRemoteCert> request = new CertApplyBody(userInfoCfg);
        // The endpoint's request-type string goes into the body along with the parameters, and the
        // same ApisURI is then used as the target of the call.
        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_APPLY_ISSUE.getReqType());

        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_APPLY_ISSUE));
    }

    /**
     * Generates a fresh PKCS#10 request and sends it with the serials of the old signing and
     * encryption certificates. If the server answers ISSUED, the returned certificates and
     * encryption key are imported. Any other status raises LOCAL_RESTORE_CERT_SECRET_STATE_ERROR.
     */
    @Override
    public StatusRemoteCert applyCertRecover(String signSerial, String encSerial) throws CdsSdkException, CdsApiException, DeviceException {
        //1.本地生成密钥对和请求串
        String csr = cdsSdkEx.certFunctionStub.genPKCS10Request();
        //2.请求恢复证书接口
        Map<String, Object> params = new HashMap<>();
        params.put("signCertSerial", signSerial);
        params.put("encCertSerial", encSerial);
        params.put("cert_request", csr);

        AbstractHttpBody<Map<String, Object>> request = new CertRecoverBody(userInfoCfg);
        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_RECOVER.getReqType());
        Map<String, Object> respParamsMap = request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_RECOVER));

        String sign = (String) respParamsMap.get("cert_sign");
        String enc = (String) respParamsMap.get("cert_enc");
        String enc_key = (String) respParamsMap.get("cert_enc_key");
        // cert_status must be present and numeric; a missing value fails on unboxing with a
        // NullPointerException before any import happens.
        Integer status = ((Number) respParamsMap.get("cert_status")).intValue();
        LogCdsAndroidSdk.i("certRecover return params :" + respParamsMap.toString());

        StatusRemoteCert statusRemoteCert = StatusRemoteCert.valueOf(status);
        switch (statusRemoteCert) {
            case ISSUED: {
                //3.导入证书
                cdsSdkEx.certFunctionStub.importCert(sign, enc, enc_key);
                //4.保存cid
                String cid = IDHelper.generateCid(cdsSdkEx.certFunctionStub.exportPublicKey(true).getEncoded());
                // The cid is recomputed from the signing public key exported after the import, so
                // it follows the recovered key rather than any value stored earlier.
                userInfoCfg.setCid(cid);
                break;
            }
            default:
                throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_RESTORE_CERT_SECRET_STATE_ERROR,
                        "恢复证书密钥返回证书状态异常：" + statusRemoteCert.toString());
        }

        // Only reached for ISSUED, because every other status has already thrown.
        return StatusRemoteCert.valueOf(status);
    }

    /**
     * Submits a revoke request. The caller is identified by a Base64 PKCS#7 signature over the
     * bytes of the endpoint's request-type string, not over the parameters. The decoded status is
     * returned without any local change.
     */
    @Override
    public StatusRemoteCert applyRevokeCert() throws CdsSdkException, CdsApiException, DeviceException {
        Map<String, Object> params = new HashMap<>();
        params.put("cert_sn", getCertSn());

        //使用签名证书的P7签名作为身份凭证
        String p7sign = cdsSdkEx.certFunctionStub.genB64PKCS7Sign(ApisURI.CERT_APPLY_REVOKE.getReqType().getBytes());
        params.put("op_signature", p7sign);

        AbstractHttpBody<StatusRemoteCert> request = new CertRevokeApplyBody(userInfoCfg);
        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_APPLY_REVOKE.getReqType());

        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_APPLY_REVOKE));
    }

    /**
     * Sends the current serial and mid without an operation signature and returns the decoded
     * status; keys and certificates on the device are left as they are.
     */
    @Override
    public StatusRemoteCert applyUnlockCert() throws CdsSdkException, CdsApiException, DeviceException {
        Map<String, Object> params = new HashMap<>();
        params.put("cert_sn", getCertSn());
        params.put("mid", userInfoCfg.getMid());

        AbstractHttpBody<StatusRemoteCert> request = new CertUnlockApplyBody(userInfoCfg);
        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_APPLY_UNLOCK.getReqType());

        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_APPLY_UNLOCK));
    }

    /**
     * Requests a certificate update. new_cid is built from the signing public key currently on the
     * device, and the operation is signed like the revoke request.
     */
    @Override
    public StatusRemoteCert applyUpdateCert(TypeUpdate typeUpdate) throws CdsSdkException, CdsApiException, DeviceException {
        //1.签名请求串
        String p7sign = cdsSdkEx.certFunctionStub.genB64PKCS7Sign(ApisURI.CERT_APPLY_UPDATE.getReqType().getBytes());
        //2.更新证书接口获取证书状态
        PublicKey publicKey = new JDeviceEnroll(cdsSdkEx.getJDevice()).exportPublicKey(true);

        Map<String, Object> params = new HashMap<>();
        params.put("mid", userInfoCfg.getMid());
        params.put("cert_sn", getCertSn());
        params.put("cert_type", cdsSdkEx.getInitParams().cert_type_id);
        params.put("new_cid", IDHelper.generateCid(publicKey.getEncoded()));
        params.put("op_signature", p7sign);

        AbstractHttpBody<StatusRemoteCert> request = new CertUpdateApplyBody(userInfoCfg);
        // Here the request-type argument is the update type's id as text rather than the
        // endpoint's request type; an id of 2 is sent as "2".
        Map<String, Object> reqParamsMap = request.getReqMessages(params, String.valueOf(typeUpdate.getId()));

        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_APPLY_UPDATE));
    }

    /**
     * Generates a PKCS#10 request, sends it with the mid and imports the returned certificates
     * only when the status is ISSUED. Any other status throws LOCAL_ISSUE_CERT_STATE_ERROR. The
     * cid is not touched here; applyCert sets it.
     */
    @Override
    public StatusRemoteCert issueCert() throws CdsSdkException, CdsApiException, DeviceException {
        //0.本地生成秘钥对及PKCS10请求串
        String csr = cdsSdkEx.certFunctionStub.genPKCS10Request();

        //1.请求签发证书接口
        Map<String, Object> params = new HashMap<>();
        params.put("mid", userInfoCfg.getMid());
        params.put("cert_request", csr);

        AbstractHttpBody<Map<String, Object>> request = new CertIssueBody(userInfoCfg);
        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_ISSUE.getReqType());
        Map<String, Object> respParamsMap = request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_ISSUE));

        String sign = (String) respParamsMap.get("cert_sign");
        String enc = (String) respParamsMap.get("cert_enc");
        String enc_key = (String) respParamsMap.get("cert_enc_key");
        Integer status = ((Number) respParamsMap.get("cert_status")).intValue();
        LogCdsAndroidSdk.i("issueCert return params :" + respParamsMap.toString());

        StatusRemoteCert statusRemoteCert = StatusRemoteCert.valueOf(status);
        switch (statusRemoteCert) {
            case ISSUED: {//签发成功则导入证书
                //3.导入证书
                cdsSdkEx.certFunctionStub.importCert(sign, enc, enc_key);
                break;
            }
            default:
                throw new CdsSdkException(ImplCdsSdkErrorCode.LOCAL_ISSUE_CERT_STATE_ERROR,
                        "签发证书状态异常：" + statusRemoteCert.toString());
        }

        return StatusRemoteCert.valueOf(status);
    }

    /**
     * Uses the overload of getReqMessages that takes no request type and returns the decoded
     * response map to the caller unchanged.
     */
    @Override
    public Map<String, Object> queryCertInfo() throws CdsSdkException, CdsApiException, DeviceException {
        AbstractHttpBody<Map<String, Object>> contr = new CertQueryInfoBody(userInfoCfg);
        Map<String, Object> params = new HashMap<>();
        params.put("cert_sn", getCertSn());
        return contr.getRespMessages(networkOperator.requestWithJson(contr.getReqMessages(params), ApisURI.CERT_INFO_QUERY));
    }

    /**
     * Sends an empty parameter map, so the request carries only what CertQueryStateBody builds
     * from userInfoCfg.
     */
    @Override
    public StatusRemoteCert queryCertState() throws CdsSdkException, CdsApiException {
        AbstractHttpBody<StatusRemoteCert> request = new CertQueryStateBody(userInfoCfg);
        return request.getRespMessages(networkOperator.requestWithJson(request.getReqMessages(new HashMap<>(0), ApisURI.CERT_STATE_QUERY.getReqType()), ApisURI.CERT_STATE_QUERY));
    }

    /**
     * The PIN is checked as non-blank before any network call. After the server revokes, local
     * cleanup follows the configured customer: for "default", the application is deleted only if
     * isRevokeOptDeleteApp is set; for "gzca", it is kept. In both cases the container is deleted
     * and the ID data in userInfoCfg is reset.
     */
    @Override
    public StatusRemoteCert revokeCert(String password) throws CdsSdkException, CdsApiException, DeviceException {
        //1. 作废证书
        CdsApiUtil.notBlank(password, "devPin");

        // Runs before any local deletion, so if the server call throws, the keys, container and
        // cid on the device stay untouched.
        StatusRemoteCert statusRemoteCert = revokeCertCore();

        //2. 根据客户类型设置各自的删除本地证书策略
        if (cdsSdkEx.getControlCfg().getCustomer().equals("default")) {//通用型客户：默认删除应用
            if (cdsSdkEx.getControlCfg().isRevokeOptDeleteApp()) {
                cdsSdkEx.deleteApplication(password);
            }
        } else if (cdsSdkEx.getControlCfg().getCustomer().equals("gzca")) {//该类型客户：默认不删除应用
        }

        //4. 删除容器
        cdsSdkEx.deleteContainer();

        //5.重置
        IDHelper.reset(userInfoCfg);

        // Returns the status from the server's revoke reply, not a result of the local cleanup.
        return statusRemoteCert;
    }

    /**
     * Server-side revoke only: it sends the serial with a PKCS#7 signature over the CERT_REVOKE
     * request-type bytes and changes nothing locally. It is public so it can be called without the
     * cleanup that revokeCert does.
     */
    public StatusRemoteCert revokeCertCore() throws CdsSdkException, CdsApiException, DeviceException {
        Map<String, Object> params = new HashMap<>();
        params.put("cert_sn", getCertSn());

        //使用签名证书的P7签名作为身份凭证
        String p7sign = cdsSdkEx.certFunctionStub.genB64PKCS7Sign(ApisURI.CERT_REVOKE.getReqType().getBytes());
        params.put("op_signature", p7sign);

        AbstractHttpBody<StatusRemoteCert> request = new CertRevokeBody(userInfoCfg);

        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_REVOKE.getReqType());

        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_REVOKE));
    }

    /**
     * Sends the serial, mid and configured device application name, and returns the string that
     * CertUnlockBody decodes from the reply.
     */
    @Override
    public String unlockCert() throws CdsSdkException, CdsApiException, DeviceException {
        Map<String, Object> params = new HashMap<>();
        params.put("cert_sn", getCertSn());
        params.put("mid", userInfoCfg.getMid());
        params.put("key_app_name", cdsSdkEx.getInitParams().cert_device_application_name);
        AbstractHttpBody<String> request = new CertUnlockBody(userInfoCfg);

        Map<String, Object> reqParamsMap = request.getReqMessages(params, ApisURI.CERT_UNLOCK.getReqType());
        return request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_UNLOCK));
    }

    /**
     * The signing public key is exported and new_cid is computed before genPKCS10Request is
     * called, and both go into the same request. The new signing certificate is always imported.
     * The encryption certificate is imported only for dual-certificate types.
     */
    @Override
    public StatusRemoteCert updateCert(TypeUpdate typeUpdate) throws CdsSdkException, CdsApiException, DeviceException {
        //1.设备准备
        JDevice jDevice = cdsSdkEx.getJDevice();
        JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(jDevice);

        //2.导出公钥用于生成新cid
        PublicKey publicKey = jDeviceEnroll.exportPublicKey(true);

        //3.对请求参数进行PKCS7签名
        String p7sign = cdsSdkEx.certFunctionStub.genB64PKCS7Sign(ApisURI.CERT_UPDATE.getReqType().getBytes());

        //4.构造请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("mid", userInfoCfg.getMid());
        map.put("cert_sn", getCertSn());
        map.put("new_cid", IDHelper.generateCid(publicKey.getEncoded()));
        map.put("op_signature", p7sign);
        String csr = cdsSdkEx.certFunctionStub.genPKCS10Request();
        map.put("cert_request", csr);

        AbstractHttpBody<Map<String, Object>> request = new CertUpdateBody(userInfoCfg);
        Map<String, Object> reqParamsMap = request.getReqMessages(map, String.valueOf(typeUpdate.getId()));
        Map<String, Object> respParamsMap = request.getRespMessages(networkOperator.requestWithJson(reqParamsMap, ApisURI.CERT_UPDATE));

        // The status is returned to the caller as is; whether the imports below run depends only
        // on the certificate fields being non-blank.
        StatusRemoteCert statusRemoteCert = StatusRemoteCert.valueOf(((Number) respParamsMap.get("cert_status")).intValue());

        //5.保存新证书
        String newSignBase64Cert = (String) respParamsMap.get("cert_sign");
        String newEncBase64Cert = (String) respParamsMap.get("cert_enc");

        // Throws before anything is written to the device if the signing certificate is missing or
        // blank.
        CdsApiUtil.notBlank(newSignBase64Cert, "签名证书");
        // The Base64 text is decoded to DER bytes and stored in the signing slot (true); the
        // encryption certificate below goes to slot false.
        jDeviceEnroll.importCertificate(true, Base64.decodeBase64(newSignBase64Cert.getBytes()));

        // For dual-certificate types, a blank encryption certificate throws only after the new
        // signing certificate has already been imported.
        if (cdsSdkEx.getInitParams().cert_type_is_dual_cert) {//判断是否双证书
            CdsApiUtil.notBlank(newEncBase64Cert, "加密证书");
            jDeviceEnroll.importCertificate(false, Base64.decodeBase64(newEncBase64Cert.getBytes()));
        }

        return statusRemoteCert;
    }


    /**
     * 校验cid，若不存在则根据公钥生成并保存
     *
     * @throws CdsSdkException 检查cid并保存时异常
     * @throws DeviceException 导出公钥时异常
     */
    private void checkAndSetCidBashPublickKey() throws CdsSdkException, DeviceException {
        // Acts only when the stored cid is null or empty, so an existing cid is never overwritten.
        // If the device has no signing public key yet, a key pair is generated with the algorithm
        // common name and bit length from the init params, and the key is exported again.
        if (TextUtils.isEmpty(userInfoCfg.getCid())) {
            JDeviceEnroll jDeviceEnroll = new JDeviceEnroll(cdsSdkEx.getJDevice());
            PublicKey publicKey = jDeviceEnroll.exportPublicKey(true);
            if (publicKey == null) {//再次确保公钥已经生成
                jDeviceEnroll.genKeyPair(AsymmAlgorithm.valueOfByCommonName(cdsSdkEx.getInitParams().cert_type_key_asymm_algo), cdsSdkEx.getInitParams().cert_type_key_bit_length);
                publicKey = jDeviceEnroll.exportPublicKey(true);
            }
            String cid = IDHelper.generateCid(publicKey.getEncoded());
            //保存
            userInfoCfg.setCid(cid);
        }
    }

    /**
     * 获取Big 16进制证书序列号
     *
     * @return 获取Big 16进制证书序列号
     * @throws CdsSdkException 获取时异常
     * @throws DeviceException 获取时异常
     */
    private String getCertSn() throws CdsSdkException, DeviceException {
        // Reads the serial of the signing certificate as a BigInteger and renders it in lowercase
        // hex without leading zeros; a serial of 255 becomes "ff". It needs a signing certificate
        // on the device.
        return ((BigInteger) cdsSdkEx.certFunctionStub.outputCert(false).getSignCert().getSerialNumber().getValue()).toString(16);
    }


    /**
     * 构造证书策略
     *
     * @return 证书策略
     */
    private PersonalPolicyParams getPolicyParams() {
        // Builds a policy request naming exactly one application holding exactly one container,
        // both taken from the init params and repeated in selected_app and selected_con.
        PersonalPolicyParams params = new PersonalPolicyParams();
        params.mid = userInfoCfg.getMid();
        params.selected_app = cdsSdkEx.getInitParams().cert_device_application_name;
        params.selected_con = cdsSdkEx.getInitParams().cert_device_container_name;

        List<PersonalPolicyParams.DevContainer> devContainerList = new ArrayList<>();
        PersonalPolicyParams.DevContainer devContainer = new PersonalPolicyParams.DevContainer();// 容器对象：一个应用(Application)对应有多个容器(Container)
        devContainer.con_name = params.selected_con;
        devContainerList.add(devContainer);

        List<PersonalPolicyParams.DevApplication> devApplicationList = new ArrayList<>();// 应用对象：一个设备(Device)对应有多个应用(Application)
        PersonalPolicyParams.DevApplication devApplication = new PersonalPolicyParams.DevApplication();
        devApplication.app_name = params.selected_app;
        devApplication.cons = devContainerList;
        devApplicationList.add(devApplication);

        params.apps = devApplicationList;
        return params;
    }

}
