package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.business.api.PinOperations;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.business.logic.service.PinLogicService;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Each operation overwrites shared fields such as operationCode and applyCertResult, and reports
 * through the static ProcessCode. One instance should therefore run one operation at a time, and
 * ProcessCode holds whatever the last operation stored.
 */
public class CertOperLogicServiceImpl implements CertLogicService {

	private String pinValue;
	private ApplyCertResultVo applyCertResult;
	private int operationCode;
	private int algKeyLength;
	private String deviceId;
	private String certApplyNo;
	private int isDouble;
	private User user;
	public byte[] certData;
	private int certDays;
	private String appName;
	private String containerName;
	private String userId;
	private String subjectDn;
	private Long appHandle;
	private Long keyHandle;
	private boolean appExists;
	private String asyAlgName;
	private int applyType;
	private String asyAlgName2;
	private int algType;
	private Long containerSeed;
	private String appId;
	private String packageName;
	private String appPath;
	private String pin;
	private Enterprise enterprise;
	private Context context;
	private SecureDeviceOperations certExporter;
	private PinLogicService pinService;
	private LocalStorage containerStore;
	private CertOperations certParser;
	private NetworkOperations applyClient;
	private PinOperations csrService;

	/**
	 * All three branches forward the same arguments, with the user argument left null. If pinType
	 * is null or empty, nothing is called and the callback is never invoked.
	 */
	private void applyEnterpriseWithPinType(Enterprise enterprise,
			String pinType, String appName, ApplyEnterpriseCertCallBack activity) {
		if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
			applyCert(enterprise, null,
					ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, appName, activity,
					null);
		} else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
			applyCert(enterprise, null,
					ParamConstant.PIN_TYPE_WITHOUT_CACHE, appName,
					activity, null);

		} else if (!StringUtil.isEmpty(pinType)) {
			applyCert(enterprise, null, pinType, appName, activity, null);
		}
	}

	/**
	 * This mirrors applyEnterpriseWithPinType with the enterprise argument null. If pinType is
	 * null or empty, no call is made and the callback never fires.
	 */
	private void applyUserWithPinType(User user, String pinType, String appName,
									  ApplyUserCertCallBack activity) {
		if (ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE.equals(pinType)) {
			applyCert(null, user, pinType,
					appName, null, activity);
		} else if (ParamConstant.PIN_TYPE_WITHOUT_CACHE.equals(pinType)) {
			applyCert(null, user, pinType, appName, null,
					activity);

		} else if (!StringUtil.isEmpty(pinType)) {
			applyCert(null, user, pinType, appName,
					null, activity);
		}
	}

	/**
	 * On failure this replaces applyCertResult, delivers the validator's code through the callback
	 * and returns false, so the caller must stop. On success it has no side effects apart from
	 * logging.
	 */
	private boolean checkEnterpriseParams(Enterprise enterprise, int month,
			String pin, ApplyEnterpriseCertCallBack activity) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("ent", enterprise);
		dataMap.put("month", month);
		dataMap.put("pin", pin);
		dataMap.put("applyEnterpriseCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		// This writes to the error log even when validation succeeds.
		Logger2.error("---申请企业证书--参数检验->>","---code:"+resultVo.getResultCode()+"---desc:"+resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(resultVo.getResultCode());
			applyCertResult.setResultDesc(resultVo.getResultDesc());
			activity.applyEnterpriseCertCallBack(applyCertResult);
			return false;
		}
		return true;
	}

	/**
	 * This has the same contract as checkEnterpriseParams: on a false return the callback has
	 * already been notified.
	 */
	private boolean checkUserParams(User user, int month, String pin,
			ApplyUserCertCallBack activity) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("user", user);
		dataMap.put("month", Integer.valueOf(month));
		dataMap.put("pin", pin);
		dataMap.put("applyUserCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger2.error("--------参数校验结果------>>","..."+activity);
		Logger2.error("--------参数校验结果------>>",resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() != resultVo.getResultCode()) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(resultVo.getResultCode());
			applyCertResult.setResultDesc(resultVo.getResultDesc());
			activity.applyUserCertCallBack(applyCertResult);
			return false;
		}
		return true;
	}

	/**
	 * These static accessors read and write the private state of a given instance. The setters
	 * return the value they store so they can be used inside an expression.
	 */
	public static String getAppName(CertOperLogicServiceImpl impl) {
		return impl.appName;
	}

	public static String setAsyAlgName2(CertOperLogicServiceImpl impl, String value) {
		impl.asyAlgName2 = value;
		return value;
	}

	public static String getContainerName(CertOperLogicServiceImpl impl) {
		return impl.containerName;
	}

	public static String setAppPath(CertOperLogicServiceImpl impl, String value) {
		impl.appPath = value;
		return value;
	}

	public static String getUserId(CertOperLogicServiceImpl impl) {
		return impl.userId;
	}

	public static String setPinValue(CertOperLogicServiceImpl impl, String value) {
		impl.pinValue = value;
		return value;
	}

	/**
	 * ProcessCode gets the save-failed code and description. The user log entry pairs the
	 * unknown-error code, in decimal, with that save-failed description.
	 */
	private void reportCertSaveFailed() {
		ResultCodeConstant resultCodeConstant = ResultCodeConstant.SAR_CERT_SAVE_FAILED;
		ProcessCode.resultCode = resultCodeConstant.getResultCode();
		ProcessCode.resultDesc = resultCodeConstant.getResultDesc();
		/* 记录日志 */
		UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
				2,
				"" + ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode(),
				ProcessCode.resultDesc);
	}

	public static int getOperationCode(CertOperLogicServiceImpl impl) {
		return impl.operationCode;
	}

	public static int accessResolveAlgType(CertOperLogicServiceImpl impl, String value) {
		return impl.resolveAlgType(value);
	}

	public static Context getContext(CertOperLogicServiceImpl impl) {
		return impl.context;
	}

	public static Long getAppHandle(CertOperLogicServiceImpl impl) {
		return impl.appHandle;
	}

	public static Long getKeyHandle(CertOperLogicServiceImpl impl) {
		return impl.keyHandle;
	}

	public static SecureDeviceOperations getCertExporter(CertOperLogicServiceImpl impl) {
		return impl.certExporter;
	}

	public static int getIsDouble(CertOperLogicServiceImpl impl) {
		return impl.isDouble;
	}

	public static int getCertDays(CertOperLogicServiceImpl impl) {
		return impl.certDays;
	}

	public static String getSubjectDn(CertOperLogicServiceImpl impl) {
		return impl.subjectDn;
	}

	public static Enterprise getEnterprise(CertOperLogicServiceImpl impl) {
		return impl.enterprise;
	}

	public static User getUser(CertOperLogicServiceImpl impl) {
		return impl.user;
	}

	public static int getAlgType(CertOperLogicServiceImpl impl) {
		return impl.algType;
	}

	public static String getPackageName(CertOperLogicServiceImpl impl) {
		return impl.packageName;
	}

	public static int getApplyType(CertOperLogicServiceImpl impl) {
		return impl.applyType;
	}

	public static String getAsyAlgName(CertOperLogicServiceImpl impl) {
		return impl.asyAlgName;
	}

	public static CertOperations getCertParser(CertOperLogicServiceImpl impl) {
		return impl.certParser;
	}

	public static int getAlgKeyLength(CertOperLogicServiceImpl impl) {
		return impl.algKeyLength;
	}

	public static String getDeviceId(CertOperLogicServiceImpl impl) {
		return impl.deviceId;
	}

	public static String getCertApplyNo(CertOperLogicServiceImpl impl) {
		return impl.certApplyNo;
	}

	public static PinOperations getCsrService(CertOperLogicServiceImpl impl) {
		return impl.csrService;
	}

	public static String getPinValue(CertOperLogicServiceImpl impl) {
		return impl.pinValue;
	}

	@Override
	public String getCertValue(int statuts) {
		// operationCode is set first so that every log entry written by this call carries it.
		operationCode = OperationConstant.GET_CERT_BASE_INFO;
		String result = null;

		/* 校验入参 */
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userInfoType", statuts);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger2.error("------获取证书基本信息--------->",
				resultVo.getResultCode() + "");
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			// Export is attempted only when local storage has an entry for this app and container.
			// Otherwise the result is SAR_CERT_NOT_EXIST.
			boolean dataStored = containerStore.hasEntry(appName, containerName);
			Logger2.error("判断容器、证书生成标识","返回的结果"+String.valueOf(dataStored));
			if (dataStored) {
				ResultCodeConstant returnCode;
				byte[] cert = new byte[2048];
				Integer certLen = new Integer(210);
				Logger2.error("----获取证书基本信息--->>>", "---容器句柄--->>>"
						+ this.keyHandle);
				// keyHandle comes from this instance's state, and a return value of 0 means the
				// export succeeded.
				int ret = certExporter.deviceCall(this.keyHandle, true,
						cert, certLen);
				Logger2.error("----获取证书基本信息--->>>", "----导出证书--->>>"
						+ String.valueOf(ret));
				Logger2.error("----获取证书扩展信息--->>>", "----证书base64-->>>"
						+ Base64Utils.encode(cert, certLen));
				if (0 == ret) {
					// Copies exactly certLen bytes from the front of the 2048-byte export buffer,
					// so with certLen at 210 the parser sees only those 210 bytes and never the
					// rest of the buffer.
					byte[] certStream = new byte[certLen];
					System.arraycopy(cert, 0, certStream, 0, certLen);
					CertInfo certInfo = certParser.parseCertInfo(certStream);
					if (null != certInfo) {
						Logger2.error("----获取证书基本信息--->>>", "----解析证书--->>>"
								+ certInfo.getSerial());
						returnCode = ResultCodeConstant.SAR_OK;
						/* 保存结果信息 */
						ProcessCode.resultCode(returnCode.getResultCode());
						ProcessCode.resultDesc(returnCode.getResultDesc());
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 1,
								Integer.toString(returnCode.getResultCode(), 16),
								returnCode.getResultDesc());
						CertDN issuerDn = certInfo.getIssuer();
						CertDN subjectDn = certInfo.getSubject();
						// The return value depends on statuts. Issuer fields (4 to 10) and subject
						// fields (13 to 19) come back as an empty string when that DN is missing,
						// while an unlisted statuts returns null. Success has already been logged
						// before this switch runs.
						switch (statuts) {
							case 1:
								return certInfo.getVersion();
							case 2:
								return certInfo.getSubjectCN();
							case 3:
								return certInfo.getSerial();
							case 4:
								return issuerDn != null ? certInfo.getIssuer()
										.getCN() : "";
							case 5:
								return issuerDn != null ? certInfo.getIssuer()
										.getOrg() : "";
							case 6:
								return issuerDn != null ? certInfo.getIssuer()
										.getOU() : "";
							case 7:
								return issuerDn != null ? certInfo.getIssuer()
										.getS() : "";
							case 8:
								return issuerDn != null ? certInfo.getIssuer()
										.getCommonName() : "";
							case 9:
								return issuerDn != null ? certInfo.getIssuer()
										.getL() : "";
							case 10:
								return issuerDn != null ? certInfo.getIssuer()
										.getEmail() : "";
							case 11:
								return certInfo.getStartDate();
							case 12:
								return certInfo.getEndDate();
							case 13:
								return subjectDn != null ? subjectDn.getCN() : "";
							case 14:
								return subjectDn != null ? subjectDn.getOrg() : "";
							case 15:
								return subjectDn != null ? subjectDn.getOU() : "";
							case 16:
								return subjectDn != null ? subjectDn.getS() : "";
							case 18:
								return subjectDn != null ? subjectDn.getL() : "";
							case 19:
								return subjectDn != null ? subjectDn.getEmail() : "";
							default:
								return null;
						}
					} else {
						returnCode = ResultCodeConstant.SAR_CERT_INFO_GET_FAILED;
					}
				} else {
					returnCode = ResultCodeConstant.SAR_CERT_EXPORT_FAILED;
				}
				/* 获取失败 */
				/* 保存结果信息 */
				ProcessCode.resultCode(returnCode.getResultCode());
				ProcessCode.resultDesc(returnCode.getResultDesc());
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode(), 16),
						returnCode.getResultDesc());
			} else {
				/* 证书不存在 */
				ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_NOT_EXIST;
				/* 保存结果信息 */
				ProcessCode.resultCode(returnCode.getResultCode());
				ProcessCode.resultDesc(returnCode.getResultDesc());
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode(), 16),
						returnCode.getResultDesc());
			}
		} else {
			/* 校验失败 */
			/* 保存结果信息 */
			ProcessCode.resultCode(resultVo.getResultCode());
			// A failed parameter check only updates ProcessCode and writes no user log entry,
			// unlike the other failure branches.
			ProcessCode.resultDesc(resultVo.getResultDesc());
		}
		// result is only returned from here on failure paths and is never assigned, so this always
		// returns null. Callers read the reason from ProcessCode.
		return result;
	}

	@Override
	public String getCertInfo(String oid) {
		// operationCode is set first because each branch below logs with it.
		operationCode = OperationConstant.GET_CERT_OID_INFO;
		String result = null;

		/* 校验入参 */
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("oid", oid);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			boolean dataStored = containerStore.hasEntry(appName, containerName);
			if (dataStored) {
				byte[] cert = new byte[2048];
				Integer certLen = new Integer(381);
				Logger2.error("----获取证书扩展项信息--->>>", "---容器句柄--->>>"
						+ this.keyHandle);
				int ret = certExporter.deviceCall(this.keyHandle, true,
						cert, certLen);
				Logger2.error("----获取证书扩展信息--->>>", "----导出证书--->>>"
						+ String.valueOf(ret));
				Logger2.error("----获取证书扩展信息--->>>", "----证书base64-->>>"
						+ Base64Utils.encode(cert, certLen));
				if (0 == ret) {
					// This passes the whole export buffer together with certLen (381 here),
					// without copying it first.
					String extInfo = certParser.verifyData(cert, certLen, oid);
					Logger2.error("----获取证书扩展信息--->>>", "----获取扩展信息--->>>"
							+ String.valueOf(ret));
					if (!StringUtil.isEmpty(extInfo)) {
						// On success the extension text becomes the result. An empty or null
						// extension string is treated as a failure.
						ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
						ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 1,
								Integer.toString(ResultCodeConstant.SAR_OK.getResultCode()),
								ResultCodeConstant.SAR_OK.getResultDesc());
						result = extInfo;
					} else {
						ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED;
						/* 保存结果信息 */
						ProcessCode.resultCode = returnCode.getResultCode();
						ProcessCode.resultDesc = returnCode.getResultDesc();
						/* 记录日志 */
						UserLogUtils.addUserLog(appName, containerName, userId,
								operationCode, 2,
								Integer.toString(returnCode.getResultCode()),
								returnCode.getResultDesc());
						System.out.println("-----testGetCertInfoByOid--->>1");
					}
				} else {
					/* 获取失败 */
					ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_EXT_INFO_GET_FAILED;
					/* 保存结果信息 */
					ProcessCode.resultCode = returnCode.getResultCode();
					ProcessCode.resultDesc = returnCode.getResultDesc();
					/* 记录日志 */
					UserLogUtils.addUserLog(appName, containerName, userId,
							operationCode, 2,
							Integer.toString(returnCode.getResultCode()),
							returnCode.getResultDesc());
					System.out.println("-----testGetCertInfoByOid--->>2");
				}
			} else {
				/* 证书不存在 */
				ResultCodeConstant returnCode = ResultCodeConstant.SAR_CERT_NOT_EXIST;
				/* 保存结果信息 */
				ProcessCode.resultCode = returnCode.getResultCode();
				ProcessCode.resultDesc = returnCode.getResultDesc();
				/* 记录日志 */
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode,
						2,
						Integer.toString(returnCode.getResultCode()),
						returnCode.getResultDesc());
				System.out.println("-----testGetCertInfoByOid--->>3");
			}
		} else {
			/* 参数校验失败 */
			/* 保存结果信息 */
			ProcessCode.resultCode = resultVo.getResultCode();
			ProcessCode.resultDesc = resultVo.getResultDesc();
		}
		return result;
	}

	@Override
	public void clear() {
	}

	@Override
	public void delayCert(int applyType, String pin, DelayCertCallBack activity) {
		applyCertResult = new ApplyCertResultVo();
		operationCode = OperationConstant.EXTEND_CERT;

		Logger2.error("--------如参日期------->>","..."+applyType);
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("month", applyType);
		dataMap.put("delayCertCallBack", activity);
		ResultVo resultVo = StringUtil.validateParams(dataMap);
		Logger2.error("--------校验参数结果------->>","..."+resultVo.getResultDesc());
		if (ResultCodeConstant.SAR_OK.getResultCode() == resultVo.getResultCode()) {
			// applyType and algType are stored on the instance before performDelayCert runs. An
			// algorithm name other than RSA, SM2 or THRESHOLD leaves algType at its previous
			// value.
			this.applyType = applyType;
			// This is derived from asyAlgName, which must already be set on this instance.
			this.asyAlgName2 = AlgorithmConstants
					.getAsyNameByAsyAlgName(asyAlgName);
			if ("RSA".equals(asyAlgName2)) {
				this.algType = 1;
			} else if ("SM2".equals(asyAlgName2)) {
				this.algType = 2;
			} else if ("THRESHOLD".equals(asyAlgName2)) {
				this.algType = 3;
			}
			performDelayCert(applyType, pin, activity);
		} else {
			// Any validation failure is reported as SAR_IN_DATA_ERR, not as the specific code the
			// validator returned.
			applyCertResult.setResultCode(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_IN_DATA_ERR.getResultDesc());
			activity.delayCertCallBack(applyCertResult);
		}
	}

	@Override
	public void updateCert(int oldCertType, String processDialog,
			UpdateCertCallBack activity) {
		// processDialog is not used. PIN_TYPE_WITHOUT_NO_CACHE is passed in the position where
		// updateCertWithPin passes a PIN.
		operationCode = OperationConstant.UPDATE_CERT;
		performUpdateCert(oldCertType, ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE,
				activity);
	}

	@Override
	public void updateCertWithPin(int oldCertType, String pin,
			String processDialog, UpdateCertCallBack activity) {
		// This differs from updateCert only in forwarding the caller's pin. processDialog is
		// ignored here too.
		operationCode = OperationConstant.UPDATE_CERT;
		performUpdateCert(oldCertType, pin, activity);
	}
}
