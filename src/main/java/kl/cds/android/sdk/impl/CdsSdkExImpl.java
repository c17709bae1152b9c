/*
 * Implements the extended SDK interface as a facade. The constructor derives user, control and
 * API-client configuration from one IConfigStore and builds the network client from the API-client
 * part. It then creates the stubs, passing each one this instance. Nearly every public method
 * forwards to exactly one stub. Besides those references, the only state held here is initParams,
 * whose dual-certificate flag is read at call time by getCertInLocal and getLocalCertStatus.
 */
package kl.cds.android.sdk.impl;

import android.content.Context;

import java.util.List;
import java.util.Map;

import kl.cds.android.sdk.CdsSdkEx;
import kl.cds.android.sdk.bean.AuthFinalResults;
import kl.cds.android.sdk.bean.AuthInitResults;
import kl.cds.android.sdk.bean.CertBindParams;
import kl.cds.android.sdk.bean.CertEntity;
import kl.cds.android.sdk.bean.InitParams;
import kl.cds.android.sdk.bean.PinParams;
import kl.cds.android.sdk.bean.PushInfo;
import kl.cds.android.sdk.bean.ServiceAddress;
import kl.cds.android.sdk.bean.TestUserInfo;
import kl.cds.android.sdk.bean.UpgradeInfo;
import kl.cds.android.sdk.bean.UploadPolicySSL;
import kl.cds.android.sdk.bean.UploadPolicyVPN;
import kl.cds.android.sdk.bean.UserInfo;
import kl.cds.android.sdk.bean.policy.PersonalPolicyParams;
import kl.cds.android.sdk.config.ApiClientCfg;
import kl.cds.android.sdk.config.ControlCfg;
import kl.cds.android.sdk.config.UserInfoCfg;
import kl.cds.android.sdk.constant.StatusDevice;
import kl.cds.android.sdk.constant.StatusLocalCert;
import kl.cds.android.sdk.constant.StatusRemoteCert;
import kl.cds.android.sdk.constant.StatusTerminal;
import kl.cds.android.sdk.constant.TypeAuth;
import kl.cds.android.sdk.constant.TypeFeedback;
import kl.cds.android.sdk.constant.TypePolicy;
import kl.cds.android.sdk.constant.TypePush;
import kl.cds.android.sdk.constant.TypeUpdate;
import kl.cds.android.sdk.exception.CdsSdkException;
import kl.cds.android.sdk.exception.ParamsInValidException;
import kl.cds.android.sdk.impl.apiStub.AuthStub;
import kl.cds.android.sdk.impl.apiStub.CertStub;
import kl.cds.android.sdk.impl.apiStub.HelpStub;
import kl.cds.android.sdk.impl.apiStub.MsgPushStub;
import kl.cds.android.sdk.impl.apiStub.MsgTunnelStub;
import kl.cds.android.sdk.impl.apiStub.PolicyStub;
import kl.cds.android.sdk.impl.apiStub.PublicApiStub;
import kl.cds.android.sdk.impl.apiStub.TermStub;
import kl.cds.android.sdk.impl.certStub.CertBusinessStub;
import kl.cds.android.sdk.impl.certStub.CertFunctionStub;
import kl.cds.android.sdk.impl.deviceStub.DevStub;
import kl.cds.api.client.logic.CdsApiClientFactory;
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.net.NetworkOperator;
import kl.certdevice.JDevice;
import kl.certdevice.bean.PINInfo;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.PINType;
import kl.certdevice.exception.DeviceException;
import kl.common.config.store.IConfigStore;

/**
 * cds高级api实现类
 */
public class CdsSdkExImpl implements CdsSdkEx {
    /**
     * Set once in the constructor; it is final, so anything holding this instance can read it but
     * not replace it.
     */
    public final Context mContext;
    /**
     * Stub fields like this one are public and non-final, so code holding this instance can call
     * or replace them, and a replaced stub receives every later forwarded call.
     */
    public AuthStub authStub;
    public CertStub certStub;
    public PolicyStub policyStub;
    /**
     * 用户自己保存数据的OperationCfg，详见{@link UserInfoCfg}
     */
    private final UserInfoCfg userInfoCfg;
    /**
     * Built from the same IConfigStore as userInfoCfg; it is exposed only through getControlCfg,
     * which is not an interface override.
     */
    private final ControlCfg controlCfg;
    /**
     * Created once by CdsApiClientFactory; the ApiClientCfg it was built from is not kept, so
     * getApiClientCfg asks this client for it.
     */
    private final NetworkOperator networkOperator;
    public CertFunctionStub certFunctionStub;
    public TermStub termStub;
    public DevStub devStub;
    public CertBusinessStub certBusinessStub;
    public MsgTunnelStub msgTunnelStub;
    /**
     * Private stubs: push, help and public-API calls reach them only through the forwarding
     * methods below.
     */
    private MsgPushStub msgPushStub;
    private HelpStub helpStub;
    private PublicApiStub publicApiStub;
    /**
     * Initialised at its declaration, so it is a non-null default before the constructor body runs
     * and before any stub is given this instance.
     */
    private InitParams initParams = new InitParams();

    /**
     * Instantiates a new Cds sdk ex.
     * sdk会根据此参数生成 {@link UserInfoCfg}用于管理用户的私有数据，并生成{@link #networkOperator}
     * 请传入实现了 {@link IConfigStore}接口的类对象
     *
     * @param iConfigStore 配置存储对象
     */
    public CdsSdkExImpl(Context context, IConfigStore iConfigStore) {
        mContext = context;
        // Both config objects wrap the same IConfigStore instance passed in by the caller.
        userInfoCfg = new UserInfoCfg(iConfigStore);
        controlCfg = new ControlCfg(iConfigStore);
        ApiClientCfg apiClientCfg = new ApiClientCfg(iConfigStore);
        networkOperator = CdsApiClientFactory.genClient(apiClientCfg);
        // The init calls run only after every final field is assigned, so stubs created during
        // them can already reach the configs and the network client through this instance.
        initAPIOperation();
        initCertOperation();
        initDevOperation();
    }

    /**
     * 初始化网络请求业务方法
     */
    private void initAPIOperation() {
        // Each stub receives this while construction is still running, so a stub constructor that
        // read a stub field assigned after it would see null.
        policyStub = new PolicyStub(this);
        authStub = new AuthStub(this);
        termStub = new TermStub(this);
        certStub = new CertStub(this);
        msgTunnelStub = new MsgTunnelStub(this);
        msgPushStub = new MsgPushStub(this);
        helpStub = new HelpStub(this);
        publicApiStub = new PublicApiStub(this);
    }

    /**
     * 初始化证书业务方法
     */
    private void initCertOperation() {
        // These are created after all API stubs, so those fields are already set when these
        // constructors run, but devStub is not.
        certBusinessStub = new CertBusinessStub(this);
        certFunctionStub = new CertFunctionStub(this);
    }

    /**
     * 初始化底层操作业务方法
     */
    private void initDevOperation() {
        // Created last, so devStub is still null while every other stub's constructor runs.
        devStub = new DevStub(this);
    }

    @Override
    public StatusRemoteCert applyCert() throws CdsSdkException, CdsApiException, DeviceException {
        //申请证书
        return certStub.applyCert();
    }

    /**
     * Takes no argument; revokeCert is the method that takes a revocation reason and calls a
     * different certStub method.
     */
    @Override
    public StatusRemoteCert applyRevokeCert() throws CdsSdkException, CdsApiException, DeviceException {
        //申请吊销证书
        return certStub.applyRevokeCert();
    }

    /**
     * Returns a StatusRemoteCert, whereas unlockCert returns a String from a different certStub
     * method.
     */
    @Override
    public StatusRemoteCert applyUnlockCert() throws CdsSdkException, CdsApiException, DeviceException {
        //申请解锁证书
        return certStub.applyUnlockCert();
    }

    /**
     * autoUpdate is passed through untouched; updateCert forwards the same kind of argument to a
     * different certStub method.
     */
    @Override
    public StatusRemoteCert applyUpdateCert(TypeUpdate autoUpdate) throws CdsSdkException, CdsApiException,
            DeviceException {
        //申请更新证书
        return certStub.applyUpdateCert(autoUpdate);
    }

    /**
     * authInfo is passed to authStub by reference, with no copy or validation here.
     */
    @Override
    public AuthFinalResults auth(TypeAuth authType, Map<String, Object> authInfo) throws CdsSdkException,
            CdsApiException {
        //认证
        return authStub.auth(authType, authInfo);
    }

    /**
     * Unlike auth, this method's parameter map is typed String to String.
     */
    @Override
    public AuthInitResults authApply(TypeAuth typeAuth, Map<String, String> authParams) throws CdsSdkException,
            CdsApiException {
        //认证申请
        return authStub.authApply(typeAuth, authParams);
    }

    /**
     * Device-level forwards like this one declare only DeviceException.
     */
    @Override
    public void changePin(String oldPin, String newPin) throws DeviceException {
        //改pin
        devStub.changePin(oldPin, newPin);
    }

    @Override
    public void deleteApplication(String aid) throws DeviceException {
        //删除应用
        devStub.deleteApplication(aid);
    }

    @Override
    public void deleteContainer() throws DeviceException {
        //删除容器
        devStub.deleteContainer();
    }

    /**
     * The varargs arrive as an array that is empty when the caller names no policy type.
     */
    @Override
    public Map<String, Object> downloadPolicy(PersonalPolicyParams personalPolicyParams,
                                              TypePolicy... typePolicies) throws CdsSdkException,
            CdsApiException {
        //下载策略
        return policyStub.downloadPolicy(personalPolicyParams, typePolicies);
    }

    @Override
    public List<CertBindParams> enumCertWithSameCspName(String cspName) throws DeviceException {
        //枚举相同CSP名称下容器证书信息
        return certFunctionStub.enumCertWithSameCspName(cspName);
    }

    @Override
    public void feedback(TypeFeedback typeFeedback, boolean isMust, String feedback_info)
            throws CdsSdkException, CdsApiException {
        //问题反馈
        helpStub.feedback(typeFeedback, isMust, feedback_info);
    }

    /**
     * Forwards to genB64PKCS7Sign, so the interface name and the stub method name differ; rawData
     * is not checked for null here.
     */
    @Override
    public String genPKCS7Sign(byte[] rawData) throws CdsSdkException {
        //生成PKCS7签名
        return certFunctionStub.genB64PKCS7Sign(rawData);
    }

    @Override
    public IApiClientCfg getApiClientCfg() {
        // Read from the network client on each call, because the ApiClientCfg built in the
        // constructor was not stored.
        return networkOperator.getApiClientCfg();
    }

    /**
     * Reads cert_type_is_dual_cert from the current initParams on every call; a null stored
     * through setInitParams makes this throw NullPointerException.
     */
    @Override
    public CertEntity getCertInLocal() throws CdsSdkException, DeviceException {
        //获取本地证书
        return certFunctionStub.outputCert(initParams.cert_type_is_dual_cert);
    }

    /**
     * This is not an interface override, so it is reachable only through the concrete type.
     */
    public ControlCfg getControlCfg() {
        return controlCfg;
    }

    @Override
    public PushInfo getInfoPushed(TypePush... typePush) throws CdsSdkException, CdsApiException {
        //获取推送内容
        return msgPushStub.getInfoPushed(typePush);
    }

    @Override
    public InitParams getInitParams() {
        // Returns the held object itself, so field changes the caller makes are seen by later
        // getCertInLocal and getLocalCertStatus calls.
        return initParams;
    }

    /**
     * Declares CdsSdkException and no DeviceException, the reverse of changePin or getPINInfo.
     */
    @Override
    public JDevice getJDevice() throws CdsSdkException {
        //获取JDevice对象
        return devStub.getJDevice();
    }

    /**
     * Uses the same flag source as getCertInLocal, so the two calls agree as long as initParams is
     * not changed between them.
     */
    @Override
    public StatusLocalCert getLocalCertStatus() throws CdsSdkException, DeviceException {
        //获取本地证书状态
        return certBusinessStub.getLocalCertStatus(initParams.cert_type_is_dual_cert);
    }

    @Override
    public NetworkOperator getNetworkOperator() {
        // Returns the single client built in the constructor; it is final, so every caller gets
        // the same object.
        return networkOperator;
    }

    @Override
    public PINInfo getPINInfo(PINType pinType) throws DeviceException {
        //获取pin信息
        return devStub.getPINInfo(pinType);
    }

    /**
     * Public-API calls like this one go to publicApiStub, which is private and reachable only
     * through these methods.
     */
    @Override
    public ServiceAddress getServiceAddressInfo() throws CdsSdkException,
            CdsApiException {
        //获取服务地址信息
        return publicApiStub.getServiceAddressInfo();
    }

    @Override
    public UpgradeInfo getSoftwarePackageInfo() throws CdsSdkException,
            CdsApiException {
        //获取软件升级包信息
        return publicApiStub.getSoftwarePackageInfo();
    }

    /**
     * Declares ParamsInValidException, whereas the two other publicApiStub forwards declare
     * CdsSdkException.
     */
    @Override
    public List<UpgradeInfo> getSoftwareSkinPackageInfoList() throws ParamsInValidException, CdsApiException {
        return publicApiStub.getSoftwareSkinPackageInfoList();
    }

    @Override
    public UserInfoCfg getUserInfoCfg() {
        // The field is final, so the instance created in the constructor is returned on every
        // call.
        return userInfoCfg;
    }

    /**
     * All five arguments are forwarded unchanged, including the PFX password; verifyPin is passed
     * through here, not acted on.
     */
    @Override
    public String importPfx(boolean verifyPin, String cert_path, String pfx_password, PinParams pinParams, String containerName)
            throws CdsSdkException, DeviceException {
        //导入pfx
        return certFunctionStub.importPfx(verifyPin, cert_path, pfx_password, pinParams, containerName);
    }

    @Override
    public void initCertDevice() throws CdsSdkException, DeviceException {
        //初始化jdevice
        devStub.initCertDevice();
    }

    @Override
    public StatusRemoteCert issueCert() throws CdsSdkException, CdsApiException,
            DeviceException {
        //发证
        return certStub.issueCert();
    }

    /**
     * Returns the raw Map from certStub; no bean is built from it here.
     */
    @Override
    public Map<String, Object> queryCertInfo() throws CdsSdkException, CdsApiException, DeviceException {
        //查询证书信息
        return certStub.queryCertInfo();
    }

    /**
     * Unlike the apply methods, this one declares no DeviceException.
     */
    @Override
    public StatusRemoteCert queryCertState() throws CdsSdkException, CdsApiException {
        //查询证书状态
        return certStub.queryCertState();
    }

    @Override
    public String queryOrgMsg() throws CdsSdkException, CdsApiException {
        //查询组织信息
        return msgTunnelStub.queryOrgMsg();
    }

    /**
     * The varargs array is forwarded as one array, which is empty when the caller names no type.
     */
    @Override
    public Map<TypePolicy, String> queryPolicyUpdate(TypePolicy... typePolicy) throws CdsSdkException, CdsApiException {
        return policyStub.queryPolicyUpdate(typePolicy);
    }

    @Override
    public StatusTerminal queryTermState() throws CdsSdkException, CdsApiException {
        return termStub.queryTermState();
    }

    @Override
    public List<TestUserInfo> queryTestUsers(int count) throws CdsSdkException, CdsApiException {
        // count is forwarded unchecked, so a zero or negative value is not rejected here.
        return msgTunnelStub.queryTestUsers(count);
    }

    /**
     * Forwards to certStub.applyCertRecover; the old certificate serial and P12 password pass
     * through unchanged.
     */
    @Override
    public StatusRemoteCert recoverCert(String oldCertSn, String oldCertP12Password) throws CdsSdkException,
            CdsApiException, DeviceException {
        //恢复证书
        return certStub.applyCertRecover(oldCertSn, oldCertP12Password);
    }

    /**
     * Takes a PIN callback and goes through termStub; registerCertDeviceQuietly takes PinParams,
     * goes to devStub and declares no CdsApiException.
     */
    @Override
    public StatusDevice registerCertDevice(InputPINCallBack inputPINCallBack)
            throws CdsSdkException, CdsApiException,
            DeviceException {
        //注册设备
        return termStub.registerCertDevice(inputPINCallBack);
    }

    @Override
    public void registerCertDeviceQuietly(PinParams pinParams) throws CdsSdkException, DeviceException {
        devStub.registerCertDeviceQuietly(pinParams);
    }

    @Override
    public StatusTerminal registerTerm() throws CdsSdkException, CdsApiException {
        return termStub.registerTerm();
    }

    /**
     * userInfo is passed by reference; the returned String comes straight from msgTunnelStub.
     */
    @Override
    public String registerUser(UserInfo userInfo) throws CdsSdkException, CdsApiException {
        //注册用户
        return msgTunnelStub.registerUser(userInfo);
    }

    @Override
    public void resetPin(String userName, String adminName) throws DeviceException {
        //重置pin
        devStub.resetPin(userName, adminName);
    }

    /**
     * revoked_reason goes to certStub.revokeCert; applyRevokeCert, by contrast, takes no reason.
     */
    @Override
    public StatusRemoteCert revokeCert(String revoked_reason) throws CdsSdkException,
            CdsApiException, DeviceException {
        //吊销证书
        return certStub.revokeCert(revoked_reason);
    }

    @Override
    public void setInitParams(InitParams initParams) {
        // There is no null check, and the object is stored rather than copied, so later changes
        // the caller makes take effect; a null here breaks getCertInLocal and getLocalCertStatus.
        this.initParams = initParams;
    }

    /**
     * Returns a String, while most other certStub forwards return StatusRemoteCert.
     */
    @Override
    public String unlockCert() throws CdsSdkException, CdsApiException, DeviceException {
        //解锁证书
        return certStub.unlockCert();
    }

    @Override
    public StatusRemoteCert updateCert(TypeUpdate autoUpdate)
            throws CdsSdkException, CdsApiException, DeviceException {
        //更新证书
        return certStub.updateCert(autoUpdate);
    }

    @Override
    public void updateTermState(Map<String, Object> param) throws CdsSdkException, CdsApiException {
        // The param map is handed to termStub without copying.
        termStub.updateTermState(param);
    }

    @Override
    public boolean uploadGWPolicySSL(List<UploadPolicySSL> uploadPolicySSLs) throws CdsSdkException, CdsApiException {
        // Returns the Boolean from msgTunnelStub; an empty list is forwarded like any other list.
        return msgTunnelStub.uploadGWPolicySSL(uploadPolicySSLs);
    }

    @Override
    public boolean uploadGWPolicyVPN(List<UploadPolicyVPN> uploadPolicyVPNs) throws CdsSdkException, CdsApiException {
        return msgTunnelStub.uploadGWPolicyVPN(uploadPolicyVPNs);
    }

    /**
     * The log bytes are forwarded whole, with no size limit or null check here.
     */
    @Override
    public void uploadLog(byte[] log) throws CdsSdkException, CdsApiException {
        //上传日志
        helpStub.uploadLog(log);
    }

    /**
     * This overload passes only the PIN and declares only DeviceException.
     */
    @Override
    public void verifyPIN(String pin) throws DeviceException {
        //pin验证
        devStub.verifyPIN(pin);
    }

    /**
     * The parameter shadows the field, so the InitParams argument is forwarded, not the stored
     * one.
     */
    @Override
    public void verifyPIN(InitParams initParams, String pin) throws CdsSdkException, DeviceException {
        //pin验证
        devStub.verifyPIN(initParams, pin);
    }
}
