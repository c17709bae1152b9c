/*
 * Holds a table of status codes, each pairing a fixed integer id with a description and an advice
 * text, kept as shared static instances that callers read or compare against. The advice of these
 * shared instances can be rewritten at runtime. setSMFMessage fetches a status-code array from the
 * server, resolveCodeTable turns each JSON element into an SSOStatusCodeBean, and valueof finds
 * the matching constant by scanning the public fields through reflection. Because the instances
 * are shared, an advice update is seen by every holder of that constant. The public isUpdated flag
 * lets the fetch repeat until one non-null response has been processed.
 */
package com.kl.saic.constant;

import com.kl.saic.bean.SSOStatusCodeBean;
import com.kl.saic.util.LogSaicSdk;
import com.zentafen.kiamsso_sdk.apibase.ApiNet;
import com.zentafen.kiamsso_sdk.bean.ResultEntity;
import com.zentafen.kiamsso_sdk.exception.SSOApiException;
import com.norroro.sdk.util.TimeCostLogger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable value holders: the id is fixed at construction, while desc and advice have
 * setters and are replaced in place by the server-driven update.
 */
public class SmfError {

	/**
	 * Read only through getId and never reassigned after construction, which is what valueof
	 * relies on when matching ids.
	 */
	private int ErrorCode;
	private String desc;
	/**
	 * A hint for the caller; the server table may overwrite it, so it is not fixed text.
	 */
	private String advice;

	public SmfError(int code, String desc, String advice) {
		super();
		ErrorCode = code;
		this.desc = desc;
		this.advice = advice;
	}

	/**
	 * Leaves the id at 0 and both strings null. valueof calls this through reflection before
	 * scanning, and it returns null if that instantiation fails.
	 */
	public SmfError() {
		super();
	}

	/**
	 * Codes -64 through -17 each mark a failure inside one named SKF or SMF call, and the
	 * description names that call.
	 */
	public static SmfError SMF_ERROR_EXEC_SKF_DECRYPT = new SmfError(-64, "SKF_Decrypt方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SKF_DECRYPTINIT = new SmfError(-63, "SKF_DecryptInit方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SKF_ENCRYPT = new SmfError(-62, "SKF_Encrypt方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SKF_ENCRYPTINIT = new SmfError(-61, "SKF_EncryptInit方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SKF_GENERATEKEYWITHECC = new SmfError(-60, "SKF_GenerateKeyWithECC方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SKF_GENERATEAGREEMENTDATAANDKEYWITHECCC = new SmfError(-59, "SKF_GenerateAgreementDataAndKeyWithECC方法执行出错", "");

	public static SmfError SMF_ERROR_EXEC_SMF_GENERATEAGREEMENTDATAWITHECC = new SmfError(-58, "SMF_GenerateAgreementDataWithECC方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_EXPORTECCPUBLICKEY = new SmfError(-57, "SMF_ExportEccPublicKey方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_AUTOREGISTERUSER = new SmfError(-56, "SMF_AutoRegisterUser方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_PARSER_SIGNEDMESSGE = new SmfError(-55, "SMF_Parser_SignedMessge方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_EXECCDECRYPT = new SmfError(-54, "SMF_ExECCDecrypt方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_EXECCENCRYPT = new SmfError(-53, "SMF_ExECCEncrypt方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_AUTHFINAL = new SmfError(-52, "SMF_AuthFinal方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_AUTHAPPLY = new SmfError(-51, "SMF_AuthApply方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTBIND = new SmfError(-50, "SMF_CertBind方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_SIGNDATA = new SmfError(-49, "SMF_SignData方法执行出错", "");
	/**
	 * Shares its description with -47. Only the advice string WrongPINException separates the
	 * wrong-PIN case from a general ChangePin failure, and -46 and -45 pair the same way for
	 * VerifyPin.
	 */
	public static SmfError SMF_ERROR_EXEC_SMF_CHANGEPIN_WRONG_PIN = new SmfError(-48, "SMF_ChangePin方法执行出错", "WrongPINException");
	public static SmfError SMF_ERROR_EXEC_SMF_CHANGEPIN = new SmfError(-47, "SMF_ChangePin方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_VERIFYPIN_WRONG_PIN = new SmfError(-46, "SMF_VerifyPin方法执行出错", "WrongPINException");
	public static SmfError SMF_ERROR_EXEC_SMF_VERIFYPIN = new SmfError(-45, "SMF_VerifyPin方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_DECRYPTMESSAGE = new SmfError(-44, "SMF_DecryptMessage方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_ENCRYPTMESSAGE = new SmfError(-43, "SMF_EncryptMessage方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM4 = new SmfError(-42, "SMF_VerifyMessage 4参数方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_VERIFYMESSAGE_PRAM3 = new SmfError(-41, "SMF_VerifyMessage 3参数方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_SIGNMESSAGE = new SmfError(-40, "SMF_SignMessage方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_VERIFYDATA = new SmfError(-39, "SMF_VerifyData方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_GETCERTEXPIRED = new SmfError(-38, "SMF_GetCertExpired方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_GETCERTINFOBYOID = new SmfError(-37, "SMF_GetCertInfoByOid方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_GETCERTINFO = new SmfError(-36, "SMF_GetCertInfo方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_EXPORTCERTIFICATE = new SmfError(-35, "SMF_ExportCertificate方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_PINRESETOFFLINE = new SmfError(-34, "SMF_PinResetOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTINSTALLOFFLINE = new SmfError(-33, "SMF_CertInstallOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTREVOKEOFFLINE = new SmfError(-32, "SMF_CertRevokeOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTDELAYOFFLINE = new SmfError(-31, "SMF_CertDelayOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_GETCID = new SmfError(-30, "SMF_GetCid方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTENROLLOFFLINE = new SmfError(-29, "SMF_CertEnrollOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_PINRESET = new SmfError(-28, "SMF_PinReset方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTINSTALL = new SmfError(-27, "SMF_CertInstall方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTREVOKE = new SmfError(-26, "SMF_CertRevoke方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTRECOVER = new SmfError(-25, "SMF_CertRecover方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTUPDATE = new SmfError(-24, "SMF_CertUpdate方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTRENEW = new SmfError(-23, "SMF_CertRenew方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTDELAY = new SmfError(-22, "SMF_CertDelay方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTENROLL = new SmfError(-21, "SMF_CertEnroll方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_CERTSTATE = new SmfError(-20, "SMF_CertState方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_INITIALIZEOFFLINE = new SmfError(-19, "SMF_InitializeOffline方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_GETONLINEINITPOLICY = new SmfError(-18, "SMF_GetOnlineInitPolicy方法执行出错", "");
	public static SmfError SMF_ERROR_EXEC_SMF_INITIALIZE = new SmfError(-17, "SMF_Initialize方法执行出错", "");
	/**
	 * Codes -16 to -10 and -2 report unmet preconditions (already issued, wrong PIN, not enrolled,
	 * not initialized, malformed url) rather than call failures, and carry advice on what to do
	 * next.
	 */
	public static SmfError SMF_ERROR_ERR_EXIST_CERT = new SmfError(-16, "证书已签发过", "该容器已签发过证书，请勿重复签发");
	public static SmfError SMF_ERROR_ERR_PIN_CERT = new SmfError(-15, "PIN码不正确", "该应用之前已用其他的PIN码创建，请录入原配的PIN码");
	public static SmfError SMF_ERROR_NOT_ENROLL_CERT = new SmfError(-11, "未发证", "未签发证书，请先调用发证接口签发发证");
	public static SmfError SMF_ERROR_NOT_INIT = new SmfError(-10, "未初始化", "请先调用初始化方法");
	public static SmfError SMF_ERROR_INVALID_URL_FORMAT = new SmfError(-2, "url格式不正确", "url格式必须为ip:port");
	/* 统一错误代码 */
	public static SmfError SMF_FAILED = new SmfError(-1, "失败", "null");
	/**
	 * Id 0 is also used by SSO_JW_OK, and id -1 by both SMF_FAILED and SSO_JW_ERROR_DATA. valueof
	 * returns whichever of a pair it meets first in reflection order, so only that one receives a
	 * server advice update. The advice here is the four-letter text null, not a null reference.
	 */
	public static SmfError SMF_OK = new SmfError(0, "成功", "null");
	public static SmfError SMF_PENDING = new SmfError(1, "操作完成，需要证书异步操作", "请调用证书异步操作接口");
	/**
	 * Ids from 10001 upward report invalid contexts and failed back-end services for the SMF
	 * layer.
	 */
	public static SmfError SMF_INVALIED_SMF_CTX = new SmfError(10001, "无效的证书管理上下文", "请重新初始化安全环境");
	public static SmfError SMF_INVALIED_SMFCIPHER_CTX = new SmfError(10002, "无效的对称运算上下文", "请重新调用对称运算初始化接口");
	public static SmfError SMF_INVALIED_SMFDIGEST_CTX = new SmfError(10003, "无效的摘要运算上下文", "请重新调用摘要运算初始化接口");
	public static SmfError SMF_INVALIED_SMFSSL_CTX = new SmfError(10004, "无效的SSL连接下文", "请重新调用SSL连接初始化接口");
	public static SmfError SMF_NOT_LOGIN = new SmfError(10005, "未登录", "请先验证用户PIN码");
	public static SmfError SMF_NO_LOCAL_CERT_FOUND = new SmfError(10006, "找不到证书", "请先申请签发证书");
	public static SmfError SMF_WRONG_DATA = new SmfError(10007, "输入数据有误", "请检查输入的加解密数据");
	public static SmfError SMF_ERROR_SERVER = new SmfError(10008, "无效的服务端", "请重新初始化服务");
	public static SmfError SMF_ERROR_SSO = new SmfError(10009, "单点登陆服务失败", "请查询服务日志获取详情");
	public static SmfError SMF_ERROR_SMS = new SmfError(10010, "短信认证服务失败", "请重试");
	/*cds会话验证异常*/
	public static SmfError SMF_INVALIED_SMF_CDS_AUTH = new SmfError(10011, "CDS会话验证失败", "请尝试重试请求或联系管理员解决");

	/* 认证服务错误代码 */
	public static SmfError SSO_JW_ERROR_DATA = new SmfError(-1, "无效的参数", "请检查入参");
	public static SmfError SSO_JW_OK = new SmfError(0, "成功","null");
	
	/**
	 * 10101 and 10102 share a description; only the code number inside the advice text tells them
	 * apart for the user.
	 */
	public static SmfError SSO_JW_SSO_SERVER_ERROR = new SmfError(10101, "单点认证服务端连接异常", "您的网络连接不佳（10101）");
	public static SmfError SSO_JW_SSO_SERVER_SYSTEM_ERROR = new SmfError(10102, "单点认证服务端连接异常", "您的网络连接不佳（10102）");

	public static SmfError SSO_JW_INIT_FAILED = new SmfError(11001, "初始化失败", "检查网络连接和初始化参数");
	public static SmfError SSO_JW_TOBE_ACTIVED = new SmfError(11002, "初始化未发证", "请继续进行激活操作");
	/**
	 * Id 10108 is declared among the 11xxx initialization codes; valueof matches on the id alone,
	 * so the place of declaration has no effect on lookup.
	 */
	public static SmfError SSO_JW_INIT_INVALIDATE_APP_CONTEXT_ERROR = new SmfError(10108, "句柄初始化异常", "请检查传入的应用上下文");
	public static SmfError SSO_JW_VERIFYPIN_FAILED = new SmfError(11003, "验证手势失败", "输入正确的手势");
	public static SmfError SSO_JW_SMS_TOKEN_INVALIDATE = new SmfError(11004, "短信验证码过期", "重新执行短信认证");
	public static SmfError SSO_JW_FAILED_CDS_SERVER_CONNECT_FAILED = new SmfError(11005, "连接发证管理服务端失败", "检查网络连接");
	public static SmfError SSO_JW_INIT_CDS_NO_USERINFO_FAILED = new SmfError(11006, "发证管理端查询用户信息失败", "无效的注册用户信息");
	public static SmfError SSO_JW_INIT_CDS_SERVER_ERROR_FAILED = new SmfError(11007, "参考详细的cds日志", "发证管理端服务失败");
	
	public static SmfError SSO_JW_AUTHCODE_SEND_FAILED = new SmfError(12001, "验证码发送失败", "确认使用的手机号已经注册，检查证书管理端短信网关配置");
	public static SmfError SSO_JW_AUTHCODE_SEND_FAILED_USER_INFO_ERROR = new SmfError(12002, "验证码发送失败", "用户名和手机号不匹配");
	public static SmfError SSO_JW_AUTHCODE_SEND_FAILED_USER_NANE_NULL = new SmfError(12003, "验证码发送失败", "证书首次签发验证码必须传递姓名");
	public static SmfError SSO_JW_AUTHCODE_SMS_AUTH_FAILED = new SmfError(12004, "验证码验证失败", "检查验证码输入正确");
	public static SmfError SSO_JW_AUTHCODE_SMS_FAILED_USER_ACTIVED = new SmfError(12005, "验证码验证失败", "用户已激活，请勿重复激活");
	public static SmfError SSO_JW_AUTHCODE_SMS_FAILED_SESSION_EXPIRED = new SmfError(12006, "cds会话id过期", "认证有效期已过，请重新进行短信认证");
	
	public static SmfError SSO_JW_ACTIVE_FAILED = new SmfError(13001, "激活失败", "确认输入的短信验证码正确且在有效期内");
	public static SmfError SSO_JW_ISSUE_CERT_FAILED = new SmfError(13050, "签发证书失败", "证书签发失败，检查与cds连接（13050）");
	public static SmfError SSO_JW_ISSUE_CERT_FAILED_WRONG_CERT_STATE = new SmfError(13051, "签发证书失败", "签发证书失败，错误的证书状态（13051）");
	
	/**
	 * The 131xx range includes outcomes that are not plain failures, such as 13101, where the
	 * password was accepted but a second factor is needed, so callers branch on these ids to pick
	 * the next step.
	 */
	public static SmfError SSO_JW_AUTH_PWD_SUCCESS_NEED_NEXT_AUTH = new SmfError(13101, "验证用户名密码成功但需要二次认证", "进行后续认证");
	public static SmfError SSO_JW_AUTH_PWD_FAILED_WRONG_USERINFO = new SmfError(13102, "用户名或密码不正确", "输入的用户名或密码不正确");
	public static SmfError SSO_JW_AUTH_PWD_FAILE_USER_UN_ACTIVE = new SmfError(13103, "用户未激活", "进行姓名+短信验证码验证激活流程");
	public static SmfError SSO_JW_ACTIVE_FAILED_NOCERT_LOCAL = new SmfError(13104, "用户已激活未发证", "进行单独短信验证码验证发证");
	public static SmfError SSO_JW_AUTH_PWD_FAILED_NOCERT_LOCAL_HASCERT_OTHER_TERM = new SmfError(13105, "用户已激活，本机无证书但服务端有证书", "进行手势pin验证，验证成功后进行发证");
	public static SmfError SSO_JW_AUTH_PWD_FAILED_USER_BLOCK = new SmfError(13106, "用户已冻结", "联系管理员解冻账号");
	public static SmfError SSO_JW_AUTH_PWD_FAILD = new SmfError(13107, "验证用户名密码失败", "参考详细错误信息");
	public static SmfError SSO_JW_AUTH_PWD_FAILD_HAS_CERT_LOCAL_NO_PIN_SERVER = new SmfError(13108, "本地有证书但未设置过pin码", "进行手势设置");
	public static SmfError SSO_JW_AUTH_PWD_SESSION_ID_INVALIDATE = new SmfError(13141, "验证用户名密码的会话id已过期", "重新验证用户名密码");
	
	public static SmfError SSO_JW_SET_PWD_FAILED_ACTIVED_BY_OTHER_PWD = new SmfError(13151, "用户已用其他密码激活过", "使用上次激活密码激活");
	public static SmfError SSO_JW_SET_PWD_FAILED_ACTIVED = new SmfError(13152, "用户激活失败", "参考详细错误信息");
	public static SmfError SSO_JW_CHANGE_PWD_FAILED = new SmfError(13201, "修改用户密码失败", "检查输入的密码是否正确");
	/**
	 * Id 13203 is declared twice, here and for SSO_JW_UNLOCK_PWD_FAILED_NO_PIN. A lookup of 13203
	 * returns only the one met first in getFields order, so a server message for 13203 updates
	 * just that one.
	 */
	public static SmfError SSO_JW_UNLOCK_PWD_FAILED = new SmfError(13203, "重置用户密码失败,sso服务端错误", "参考详细错误信息");
	public static SmfError SSO_JW_UNLOCK_PWD_SUCCESS_LOCAL_NO_CERT = new SmfError(13202, "重置用户密码成功,但本地无证书", "继续签发证书");
	public static SmfError SSO_JW_UNLOCK_PWD_FAILED_NO_PIN = new SmfError(13203, "重置用户密码失败,从未在任何设备设置过手势pin的用户不能使用短信忘记密码", "联系管理员解决");

	public static SmfError SSO_JW_SET_FACE_DETECTION_FAILD = new SmfError(13301, "设置用户人脸失败", "人脸入库失败");
	public static SmfError SSO_JW_SET_FACE_DETECTION_FAILD_WITHOUT_CERT = new SmfError(13302, "无证书情况下不能设置人脸", "请先签发证书");
	
	public static SmfError SSO_JW_AUTH_FACE_DETECTION_FAILD = new SmfError(13401, "验证人脸失败", "人脸比对失败");
	public static SmfError SSO_JW_FACE_DETECTION_SERVER_FAILED = new SmfError(13402, "人脸服务失败", "后端人脸服务不可用");
	public static SmfError SSO_JW_FACE_DETECTION_AUTH_FAILED_NO_FACE_DATA_IN_SERVER = new SmfError(13403, "验证人脸失败", "从未设置过人脸");

	public static SmfError SSO_JW_CERT_LOGIN_FAILED = new SmfError(14001, "证书登录失败", "确认证书有效");
	public static SmfError SSO_JW_PWD_LOGIN_FAILED = new SmfError(15001, "账号口令登录失败", "确认账号口令匹配");
	public static SmfError SSO_JW_QRCODE_SEARCH_FAILED= new SmfError(16001, "二维码登录查询认证信息失败", "查询二维码详细信息失败");
	public static SmfError SSO_JW_QRCODE_CONFIRM_FAILED = new SmfError(17001, "二维码登录确认登录失败", "确认二维码有效");
	
	public static SmfError SSO_JW_CHANGE_PIN_FAILED = new SmfError(18001, "修改证书PIN码失败", "确认输入的旧pin码正确");
	/**
	 * Ids 18002, 18011 and 18012 report a remote PIN operation that succeeded while no certificate
	 * is stored locally; the advice points to downloading the certificate next.
	 */
	public static SmfError SSO_JW_CHANGE_PIN_SUCCCESS_NOCERT= new SmfError(18002, "本地无证书,修改远程pin成功", "继续下载证书");
	public static SmfError SSO_JW_UNLOCK_PIN_SUCCCESS_NOCERT = new SmfError(18011, "本地无证书，通过密码重置远程pin成功", "继续下载证书");
	public static SmfError SSO_JW_VERIFY_PIN_SUCCESS_NOCERT = new SmfError(18012, "本地无证书，校验远程pin成功", "继续下载证书");
	public static SmfError SSO_JW_VERIFY_PIN_NOCERT_LOCAL_AND_SERVER = new SmfError(18013, "从未设置过pin码", "需要先下载证书，并设置pin");
	public static SmfError SSO_JW_VERIFY_PIN_EXCEPTION_FAILED = new SmfError(18021, "验证pin码底层异常失败", "确认输入的pin正确");
	public static SmfError SSO_JW_UNLOCK_PIN_FAILED = new SmfError(18051, "解锁pin码失败", "参考详细信息");
	public static SmfError SSO_JW_UNLOCK_PIN_FAILED_NOCERT_SERVER_AND_LOCAL = new SmfError(18052, "解锁pin码失败", "本地与服务端均无证书信息");
	
	public static SmfError SSO_JW_CLEAN_UP_FAILED = new SmfError(19001, "清除环境失败", "请与m端确认证书状态或重置app数据完成本地缓存清除");
	public static SmfError SSO_JW_RESET_ALL_FAILED = new SmfError(19002, "重置环境失败", "确认读写权限");
	
	public static SmfError SSO_JW_CERT_LOGIN_FAILED_NOCERT_LOCAL_SERVER = new SmfError(20001, "本地及服务端均无发证纪录", "请走发证流程");
	public static SmfError SSO_JW_CERT_LOGIN_FAILED_HASCERT_LOCAL_NOCERT_SERVER = new SmfError(20002, "服务端有证书本地无证书", "请走发证流程");
	
	/*获取应用票据*/
	public static SmfError SSO_JW_INVALIDATE_TGT = new SmfError(21002, "获取应用票据失败", "获取用户票据失败，请确认用户身份并尝试重新登陆");
	/**
	 * The ticket codes are declared out of numeric order, 21002 before 21001; lookup by id is
	 * unaffected.
	 */
	public static SmfError SSO_JW_GET_ST_FAILED = new SmfError(21001, "获取应用票据失败", "确认用户票据是否获取成功");
	/*获取用户信息*/
	public static SmfError SSO_JW_GET_USER_INFO_FAILED = new SmfError(22001, "获取用户信息失败", "确认应用票据有效");
	/*登出*/
	public static SmfError SSO_JW_LOGOUT_FAILED = new SmfError(23001, "登出失败", "请参考详细信息");
	/*代理*/
	public static SmfError  SSL_JW_NO_CERT = new SmfError(30001, "启动代理服务失败", "仅当有证书情况下可以使用代理");
	/**
	 * Ids from 30001 cover the local proxy: starting it, managing it, fetching and parsing its
	 * policy, and stopping it.
	 */
	public static SmfError SSL_JW_INVALIDATE_SSLCONTEXT = new SmfError(30002, "管理代理服务失败", "无效的代理服务上下文");
	public static SmfError SSL_JW_INVALIDATE_SSL_POLICY = new SmfError(30003, "无效的代理策略", "代理策略无效，无法启动代理");
	public static SmfError SSL_JW_START_PROXY_FAILED = new SmfError(30004, "本地代理不可用，启动代理服务失败", "检查端口占用，尝试重启手机");
	public static SmfError SSL_JW_DOWNLOAD_SSL_POLICY_FAILED = new SmfError(30101, "获取代理策略失败", "获取代理策略失败，检查cds连接");
	public static SmfError SSL_JW_PARSER_SSL_POLICY_FAILED = new SmfError(30102, "解析代理服务失败", "解析代理服务失败，联系cds管理员");
	public static SmfError SSL_JW_STOP_PROXY_FAILED = new SmfError(30301, "关闭代理失败", "停止代理服务失败");
	
	/**
	 * The only read of ErrorCode, and what valueof compares against the requested code.
	 */
	public int getId(){return ErrorCode;}
	public String getDesc(){return desc;}
	public String getAdvice() {return advice;}
	/**
	 * These setters change a shared static constant, so the new text is visible wherever that
	 * constant is referenced, for the rest of the process.
	 */
	public void setAdvice(String advice) {this.advice = advice;}
	public void setDesc(String desc) {this.desc = desc;}

	/**
	 * Applies a server status table to the constants. Each array element is deserialized into an
	 * SSOStatusCodeBean. When valueof finds a constant with the bean's code, that constant's
	 * advice is replaced by the bean's message. Codes with no matching constant are skipped
	 * without notice.
	 */
	private static void resolveCodeTable(JsonArray codeTable) {
		// A null array changes nothing, yet setSMFMessage still marks the update done afterwards.
		if(codeTable == null){
			return;
		}
		try {
			List<SSOStatusCodeBean> ssoStatusCodeBeanList = new ArrayList<SSOStatusCodeBean>();

			Gson gson = new Gson();
			SmfError tmp = null;

			// Example: an element with code 10006 replaces the advice of SMF_NO_LOCAL_CERT_FOUND,
			// while one with code 99999 matches nothing and leaves every constant as it was.
			for (int i = 0; i < codeTable.size(); i++) {
				SSOStatusCodeBean ssoStatusCodeBean = gson
						.fromJson(codeTable.get(i), new TypeToken<SSOStatusCodeBean>() {
						}.getType());

				ssoStatusCodeBeanList.add(ssoStatusCodeBean);
				// valueof scans every public field for each element, so the cost grows with table
				// length times the number of constants.
				if ((tmp = SmfError.valueof(ssoStatusCodeBean.getCode())) != null) {
					LogSaicSdk.d("smfError "+tmp.getId()+"  advice update from"+ tmp.getAdvice() +" to "+ssoStatusCodeBean.getMessage());
					// Only advice is replaced; desc and the id keep their declared values.
					tmp.setAdvice(ssoStatusCodeBean.getMessage());//更新advice
				}
			}
			LogSaicSdk.d("smfError advice update success!");
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogSaicSdk.e("initialize step：json resolve failed。resolve status code of server。");
		}
	}



	/**
	 * Shared across the process and public, so any code can reset it to force a new fetch on the
	 * next setSMFMessage call.
	 */
	public static boolean isUpdated = false;

	public static void setSMFMessage() throws SSOApiException {
		if(isUpdated == true){
			LogSaicSdk.d("SMF Message have updated!No need to update again!");
			return;
		}
		// If this query throws, the exception leaves the method before isUpdated is set, so a
		// later call tries again.
		ResultEntity<JsonArray> resultEntity = ApiNet.getInstance().queryAllStatusRecord();
		// Records a timing mark once the query has returned, whether or not it produced a result.
		TimeCostLogger.getInstance().logStart(1,"sso_queryAllStatusRecord_after");
		// A null result leaves isUpdated false, so the next call repeats the query.
		if (resultEntity != null) {
			resolveCodeTable(resultEntity.getData());
			// Set even when the data array was null or partly malformed, since resolveCodeTable
			// absorbs those cases.
			isUpdated = true;
		}else {
			LogSaicSdk.w("Failed to update smf message because no setting in server!");
		}
	}

	/**
	 * Returns the first public SmfError constant whose id equals errorCode, or null if none
	 * matches or reflection fails. Example: 10006 gives SMF_NO_LOCAL_CERT_FOUND, and 12345 gives
	 * null. The result is the shared instance itself, so changing it changes the constant.
	 */
	public static SmfError valueof(int errorCode) {
		SmfError tmp = null;
		try {
			// This instance only seeds tmp; the first matching field read below replaces it.
			tmp = SmfError.class.newInstance();
		} catch (InstantiationException | IllegalAccessException e1) {
			e1.printStackTrace();
			return null;
		}
		Class<SmfError> smfError;
		smfError = SmfError.class;
		// getFields lists only public fields, so the private id, desc and advice are excluded. The
		// order of the returned array is not specified, and that order decides which constant wins
		// for a duplicate id.
		java.lang.reflect.Field[] fields = smfError.getFields();
		for (java.lang.reflect.Field field : fields) {
			// Logs the name of every field visited, on every call.
			LogSaicSdk.d("com.kl.saic.constant.SmfError#java.lang.Class.getFields#" + field.getName());
			try {
				// Compares class names, which filters out isUpdated and any other field not of
				// this type.
				if (field.getType().getName().equals(SmfError.class.getName())) {
					// Every field of this type here is static, so the object passed to get is
					// ignored and the value read is the shared constant.
					tmp = (SmfError) field.get(tmp);

					if (tmp.getId() == errorCode) {
						return tmp;
					}
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
				// An access failure ends the whole search with null instead of skipping that
				// field.
				return null;
			}
		}
		return null;
	}

}
