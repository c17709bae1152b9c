package kl.cds.android.sdk;

import java.util.List;
import java.util.Map;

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
import kl.cds.api.client.logic.config.IApiClientCfg;
import kl.cds.api.client.logic.exception.CdsApiException;
import kl.cds.api.client.logic.net.NetworkOperator;
import kl.certdevice.JDevice;
import kl.certdevice.bean.PINInfo;
import kl.certdevice.callback.InputPINCallBack;
import kl.certdevice.constant.PINType;
import kl.certdevice.exception.DeviceException;

public interface CdsSdkEx {

	/**
	 * 设置初始化参数
	 * 
	 * @param initParams
	 */
	public void setInitParams(InitParams initParams);

	/**
	 * 获取初始化参数
	 * 
	 * @return initParams
	 */
	public InitParams getInitParams();

	/**
	 * 获取CSP实例
	 * 
	 * @throws CdsSdkException
	 */
	public JDevice getJDevice() throws CdsSdkException;

	/**
	 * 初始化证书介质
	 * 
	 * @throws CdsSdkException
	 * @throws DeviceException 
	 */
	public void initCertDevice() throws CdsSdkException, DeviceException;
	
	/**
	 * 注册证书文件系统
	 * 
	 * @param inputPinCallBack
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusDevice registerCertDevice(InputPINCallBack inputPinCallBack)
			throws CdsSdkException, CdsApiException,DeviceException;

	/**
	 * Marked deprecated, so new code should not rely on it. It declares only DeviceException, so
	 * it reads from the certificate device and never reports a server error.
	 */
	@Deprecated
	public PINInfo getPINInfo(PINType type) throws DeviceException;

	/**
	 * 验证userpin
	 * 
	 * @param initParams
	 * @param userpin
	 * @throws CdsSdkException
	 * @throws DeviceException 
	 */
	public void verifyPIN(InitParams initParams, String userpin)
			throws CdsSdkException, DeviceException;

	/**
	 * 验证userpin
	 * 
	 * @param userpin
	 * @throws DeviceException 
	 */
	public void verifyPIN(String userpin) throws DeviceException;

	/**
	 * 更改userpin
	 * 
	 * @param oldUserpin
	 * @param newUserpin
	 * @throws DeviceException
	 */
	public void changePin(String oldUserpin, String newUserpin)
			throws DeviceException;

	/**
	 * 重设userpin
	 * 
	 * @param sopin
	 * @param userpin
	 * @throws DeviceException
	 */
	public void resetPin(String sopin, String userpin) throws DeviceException;

	/**
	 * 导入pfx证书到介质
	 * 
	 * @param pinParams
	 * @throws CdsSdkException
	 * @throws DeviceException 
	 */
	public String importPfx(boolean caCert, String sPfxFilePath,
			String sPfxFilePassWord, PinParams pinParams, String displayName)
			throws CdsSdkException, DeviceException;

	/**
	 * 删除KSM介质的容器
	 * 
	 * @throws DeviceException 
	 */
	public void deleteContainer() throws DeviceException;

	/**
	 * 删除KSM 应用
	 * 
	 * @param appName
	 * @throws DeviceException
	 */
	public void deleteApplication(String appName) throws DeviceException;

	/**
	 * 静默方式注册终端
	 * 
	 * @param pinParams
	 * @throws DeviceException
	 * @throws CdsSdkException
	 */
	public void registerCertDeviceQuietly(PinParams pinParams)
			throws CdsSdkException, DeviceException;

	/**
	 * 获取远程证书状态
	 * 
	 * @throws CdsApiException
	 * @throws CdsSdkException
	 */
	public StatusRemoteCert queryCertState() throws CdsSdkException,
			CdsApiException;

	/**
	 * 获取本地证书状态
	 * 
	 * @throws CdsSdkException
	 * @throws DeviceException 
	 */
	public StatusLocalCert getLocalCertStatus() throws CdsSdkException, DeviceException;

	/**
	 * 注册用户
	 * 
	 * @param userInfo
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public String registerUser(UserInfo userInfo) throws CdsSdkException,
			CdsApiException;

	/**
	 * 注册终端
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public StatusTerminal registerTerm() throws CdsSdkException,
			CdsApiException;

	/**
	 * 发送日志
	 * 
	 * @param logBytes
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public void uploadLog(byte[] logBytes) throws CdsSdkException,
			CdsApiException;

	/**
	 * 获取APP升级与皮肤列表
	 * 
	 * @throws ParamsInValidException
	 * @throws CdsApiException
	 */
	public List<UpgradeInfo> getSoftwareSkinPackageInfoList()
			throws ParamsInValidException, CdsApiException;

	/**
	 * 获取APP升级版本
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public UpgradeInfo getSoftwarePackageInfo() throws CdsSdkException,
			CdsApiException;

	/**
	 * 获取ApiClientCfg
	 */
	public IApiClientCfg getApiClientCfg();

	/**
	 * 获取NetworkOperator
	 */
	public NetworkOperator getNetworkOperator();

	/**
	 * 获取UserInfoCfg
	 */
	public UserInfoCfg getUserInfoCfg();

	/**
	 * 申请更新证书
	 * 
	 * @param updateType
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException
	 */
	public StatusRemoteCert applyUpdateCert(TypeUpdate updateType)
			throws CdsSdkException, CdsApiException, DeviceException;

	public StatusRemoteCert updateCert(TypeUpdate updateType)
			throws CdsSdkException, CdsApiException, DeviceException;

	/**
	 * 申请解锁证书
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusRemoteCert applyUnlockCert() throws CdsSdkException,
			CdsApiException, DeviceException;

	/**
	 * 申请证书恢复
	 * 
	 * @param operatecode_new
	 * @param certplain
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusRemoteCert recoverCert(String operatecode_new,
			String certplain) throws CdsSdkException, CdsApiException, DeviceException;
    
	/**
	 * 申请注销证书
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusRemoteCert applyRevokeCert() throws CdsSdkException,
			CdsApiException, DeviceException;

	/**
	 * 申请证书解锁
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public String unlockCert() throws CdsSdkException, CdsApiException, DeviceException;

	/**
	 * 申请证书吊销
	 * 
	 * @param operatecode_relstr
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusRemoteCert revokeCert(String operatecode_relstr)
			throws CdsSdkException, CdsApiException, DeviceException;

	/**
	 * 申请证书签发
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public StatusRemoteCert issueCert() throws CdsSdkException,
			CdsApiException, DeviceException;

	/**
	 * 申请卡未初始化(申请证书签发)
	 * 
	 * @throws DeviceException
	 * @throws CdsApiException
	 * @throws CdsSdkException
	 */
	public StatusRemoteCert applyCert() throws CdsSdkException,
			CdsApiException, DeviceException;

	/**
	 * 获取证书信息
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 * @throws DeviceException 
	 */
	public Map<String, Object> queryCertInfo() throws CdsSdkException,
			CdsApiException, DeviceException;

	/**
	 * 获取服务地址
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public ServiceAddress getServiceAddressInfo() throws CdsSdkException,
			CdsApiException;

	/**
	 * 查询终端状态
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public StatusTerminal queryTermState() throws CdsSdkException,
			CdsApiException;

	/**
	 * 获取机构消息
	 * 
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public String queryOrgMsg() throws CdsSdkException, CdsApiException;

	/**
	 * 用户主认证
	 * 
	 * @param auth_type
	 * @param para
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public AuthFinalResults auth(TypeAuth auth_type, Map<String, Object> para)
			throws CdsSdkException, CdsApiException;

	/**
	 * 用户主认证的第一步
	 * 
	 * @param auth_type
	 * @param para
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public AuthInitResults authApply(TypeAuth auth_type,
			Map<String, String> para) throws CdsSdkException, CdsApiException;

	/**
	 * 私钥签名
	 * 
	 * @param org_content
	 * @throws CdsSdkException
	 */
	public String genPKCS7Sign(byte[] org_content) throws CdsSdkException;

	/**
	 * 下载员工安全策略
	 * 
	 * @param params
	 * @param policyType
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public Map<String, Object> downloadPolicy(PersonalPolicyParams params,
			TypePolicy... policyType) throws CdsSdkException, CdsApiException;

	/**
	 * 上传GW策略
	 * 
	 * @param policyGws
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public boolean uploadGWPolicySSL(List<UploadPolicySSL> policyGws)
			throws CdsSdkException, CdsApiException;

	/**
	 * 上传GW策略
	 * 
	 * @param policyGws
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public boolean uploadGWPolicyVPN(List<UploadPolicyVPN> policyGws)
			throws CdsSdkException, CdsApiException;

	/**
	 * 获取离线用户
	 * 
	 * @param num
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public List<TestUserInfo> queryTestUsers(int num) throws CdsSdkException,
			CdsApiException;

	/**
	 * 获取锁定,通知,策略信息
	 * 
	 * @param typePushs
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public PushInfo getInfoPushed(TypePush... typePushs) throws CdsSdkException,
			CdsApiException;

	/**
	 * 反馈信息
	 * 
	 * @param typeFeedback
	 * @param actionSuccess
	 * @param failReason
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public void feedback(TypeFeedback typeFeedback, boolean actionSuccess,
			String failReason) throws CdsSdkException, CdsApiException;

	/**
	 * 更新终端信息
	 * 
	 * @param fields
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public void updateTermState(Map<String, Object> fields)
			throws CdsSdkException, CdsApiException;

	/**
	 * 查询安全策略更改历史
	 * 
	 * @param poToQuery
	 * @throws CdsSdkException
	 * @throws CdsApiException
	 */
	public Map<TypePolicy, String> queryPolicyUpdate(TypePolicy... poToQuery)
			throws CdsSdkException, CdsApiException;

	/**
	 * 设备安全管理器列表KSM,KXR,KEY...
	 * 
	 * @param cspname
	 * @throws DeviceException 
	 */
	public List<CertBindParams> enumCertWithSameCspName(String cspname)
			throws DeviceException;

	/**
	 * 获取当前终端证书信息
	 * 
	 * @throws CdsSdkException
	 * @throws DeviceException 
	 */
	public CertEntity getCertInLocal() throws CdsSdkException, DeviceException;

}
