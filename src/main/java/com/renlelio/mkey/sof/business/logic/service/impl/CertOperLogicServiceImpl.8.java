package com.renlelio.mkey.sof.business.logic.service.impl;

import android.content.Context;
import com.renlelio.mkey.sof.activity.RoundProcessDialog;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.logic.service.CertLogicService;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.utils.DeviceInfoHelper;
import com.renlelio.mkey.sof.utils.Logger2;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Certificate operations that combine the secure device (certExporter), the certificate parser
 * (certParser) and local container records (containerStore). Async operations report through
 * callbacks, and the list/get queries report through the static ProcessCode fields. Every call
 * writes shared instance state (applyCertResult, operationCode, user, enterprise, certNo), so a
 * new call overwrites what the previous one left.
 */
public class CertOperLogicServiceImpl implements CertLogicService {

	/**
	 * 证书操作
	 */
	private CertOperations certParser;

	/**
	 * 调动安全设备接口
	 */
	private SecureDeviceOperations certExporter;

	/**
	 * 本地数据存储接口
	 */
	private LocalStorage containerStore;

	/**
	 * Used for the network checks and for DeviceInfoHelper during device initialization.
	 */
	private Context context;

	/**
	 * 应用名
	 */
	private String appName;

	/**
	 * 存储容器名
	 */
	private String containerName;

	private String asyAlgName2;

	private int algKeyLength;

	private int applyType;

	/**
	 * 企业对象
	 */
	private Enterprise enterprise;

	/**
	 * 用户对象
	 */
	private User user;

	/**
	 * 证书结果
	 */
	private ApplyCertResultVo applyCertResult;

	/**
	 * 操作用户信息
	 */
	private String userId;

	/**
	 * 操作码
	 */
	private int operationCode;

	/**
	 * 应用句柄
	 */
	private Long appHandle;

	/**
	 * 单双证书标识
	 */
	private boolean containerExists;

	/**
	 * 证书编号
	 */
	private long certNo = -1;

	public byte[] certBytes;


	/**
	 * 变更证书用户信息的操作流程
	 *
	 * @param isUser true表示用户证书操作，false表示企业证书操作
	 * @param pinType PIN码来源方式
	 * @param userUpdateCallBack 更新用户证书回调函数
	 * @param entUpdateCallBack 更新企业证书回调函数
	 */
	public void updateCertInfo(final boolean isUser, final String pinType,
								   final UpdateUserInfoCallBack userUpdateCallBack,
								   final UpdateEntInfoCallBack entUpdateCallBack) {
		//判断容器是否存在
		ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
		// Exactly one of the two callbacks is used, chosen by isUser. The public entry points pass
		// null for the other one. applyCertResult must already be non-null here.
		if (containerInfo != null) {
			//判断证书是否存在
			//若证书不存在，返回错误码：证书不存在
			if (containerInfo.getIsCertExist() != 1) {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
				if (isUser) {
					userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
				} else {
					entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
				}
				//保存证书操作日志
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						Integer.toString(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), 16),
						ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
				return;
			}
			//获取证书编号
			final long certNo = containerInfo.getCertNo();
			// Only SUCESS (no pending operation) or UPDATE_CERT_INFO (an info change to resume)
			// continue to the export step. DELAY_CERT maps to the delay-not-finished error, and
			// any other flag value maps to update-not-finished.
			int certChange = containerInfo.getCertChangeFlag();
			Logger2.error("------certChange------>","证书变更标识" + certChange);
			//证书没有未完成的操作，或只有信息变更时，继续变更流程
			if ((certChange == ParamConstant.SUCESS) || (certChange == ParamConstant.UPDATE_CERT_INFO)) {
				updateCertInfoByExport(isUser, pinType, certNo, certChange, userUpdateCallBack, entUpdateCallBack);
			} else {
				//否则返回错误码：
				//延期证书操作未完成
				//更新证书操作未完成
				if (certChange == ParamConstant.DELAY_CERT) {
					applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode());
					applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());
					//保存证书操作日志
					UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
							"" + ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode(),
							ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());

				} else {
					applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode());
					applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
					//保存证书操作日志
					UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
							"" + ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode(),
							ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
				}

				if (!isUser) {
					entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
				} else {
					userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
				}
			}
		} else {
			final int resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			final String resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			// The log gets the result code in hexadecimal; for example, a code of 255 is logged as
			// "ff".
			String processCode = Integer.toString(resultCode, 16);
			applyCertResult.setResultCode(resultCode);
			applyCertResult.setResultDesc(resultDesc);
			if (isUser) {
				userUpdateCallBack.updateUserInfoCallBack(applyCertResult);
			} else {
				entUpdateCallBack.updateEntInfoCallBack(applyCertResult);
			}
			//添加更新企业证书或者用户证书流水
			UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
					processCode, resultDesc);
		}
	}

	/*******************************************导出加密证书******************************************/
	@Override
	public String getDeviceNo() {
		// The operation code is set before the export so it is in place for the rest of the call.
		// Per the section headings, false here and true in getEnterpriseNo select the encryption
		// and signature certificate exports.
		operationCode = OperationConstant.EXPORT_ENCRYPT_CERT;
		return exportCertificate(false);
	}

	/******************************************* 证书延期 ******************************************/
	/**
	 * 证书延期
	 *
	 * @param certValidity
	 * @param pinType      PIN码来源方式
	 * @param callBack     证书延期回调接口
	 */
	public void delayCert3(final int certValidity, final String pinType, final DelayCertCallBack callBack) {
		//判断容器是否存在 并获取证书编号
		Logger2.error("---delay--->", "delay");
		// The entry is checked with hasEntry before findContainer, so the container record read
		// below exists.
		boolean containerInfoResult = containerStore.hasEntry(appName, containerName);
		Logger2.error("---delay--->", "containerInfoResult:" + containerInfoResult);
		if (containerInfoResult) {//容器存在
			ContainerInfo containerInfo = containerStore.findContainer(appName, containerName);
			// certNo goes into the field rather than a local, so it remains set after this call
			// returns.
			certNo = containerInfo.getCertNo();
			int certChange = containerInfo.getCertChangeFlag();
			Logger2.error("------certChange------>","证书变更标识" + certChange);
			Logger2.error("------isDouble------>","单双证书标识" + containerExists);
			// SUCESS starts a new delay directly. DELAY_CERT first finishes the pending delay and
			// only continues on SAR_OK. UPDATE_CERT is refused. Any other flag, including
			// UPDATE_CERT_INFO, is refused as an unfinished info update.
			if (certChange == ParamConstant.SUCESS) {
				delayCert2(certValidity, pinType, callBack);
			} else if (certChange == ParamConstant.DELAY_CERT) {
				//延期操作未完成，继续延期流程
				startDelayFlow(new OnDelayCertCallBack() {
					@Override
					public void onDelayCertCallBack(final int result) {
						if (result == SecureResultConstant.SAR_OK.getResultCode()) {
							delayCert2(certValidity, pinType, callBack);
						} else {
							// The caller receives the raw device result code from the resumed
							// delay, paired with the info-error description. The log records that
							// code in hex.
							applyCertResult.setResultCode(result);
							applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_INFO_ERR.getResultDesc());
							callBack.delayCertCallBack(applyCertResult);
							UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
									Integer.toString(result, 16),
									ResultCodeConstant.SAR_CERT_UPDATE_INFO_ERR.getResultDesc());
						}
					}
				});
			} else if (certChange == ParamConstant.UPDATE_CERT) {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_OPR_NOT_UNFIN.getResultDesc());
				callBack.delayCertCallBack(applyCertResult);
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						"" + ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultCode(),
						ResultCodeConstant.SAR_CERT_DELAY_OPR_NOT_UNFIN.getResultDesc());
			} else {
				applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultCode());
				applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultDesc());
				callBack.delayCertCallBack(applyCertResult);
				UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
						"" + ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultCode(),
						ResultCodeConstant.SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN.getResultDesc());
			}
		} else {
			applyCertResult.setResultCode(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
			callBack.delayCertCallBack(applyCertResult);
			UserLogUtils.addUserLog(appName, containerName, userId, operationCode, 2,
					"" + ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(),
					ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc());
		}
	}

	/**************************************** 证书更新 *********************************************/
	/*************************************** 只更新证书 ********************************************/
	@Override
	public void updateCertAsync(final int certValidity, final String type, final UpdateCertCallBack callback) {
		// The type argument is ignored. Every public entry point in this class uses
		// PIN_TYPE_WITHOUT_CACHE for its own PIN handling, whatever the caller passes.
		operationCode = OperationConstant.UPDATE_CERT;

		updateCert2(certValidity, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callback);
	}

	/**
	 * Static, so one dialog object is shared by every instance of this service.
	 */
	private static RoundProcessDialog processDialog = new RoundProcessDialog();

	public void showProcessDialog(Context context) {
		processDialog.showRoundProcessDialogloading(context);
	}

	/******************************************* 申请企业证书 ***************************************/
	/*******************************************  完整的申请企业证书接口 *****************************/
	@Override
	public void applyEnterpriseCertAsync(final Enterprise enterprise,
										 final int certValidity, final String pinType, final ApplyEnterpriseCertCallBack callback) {
		// applyType holds the requested validity for the apply flow.
		this.applyType = certValidity;
		operationCode = OperationConstant.APPLY_ENTERPRISE_CERT;
		//记录申请单位对象
		this.enterprise = enterprise;
		// user is cleared so the enterprise flow does not carry a user left from an earlier user
		// application. applyUserCertAsync clears enterprise the same way.
		this.user = null;

		//申请证书
		applyCertFlow(enterprise, null, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, callback, null);
	}

	// 生成CSR
	@Override
	public void genEnterpriseCsrAsync(final Enterprise enterprise, final GenEnterpriseCSRCallBack callBack) {
		genEnterpriseCsr(enterprise, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack);
	}

	/**
	 * 变更企业用户信息
	 *
	 * @param enterprise 单位对象
	 * @param pinType PIN码来源方式
	 * @param callBack 变更用户信息回调函数
	 */
	@Override
	public void updateEnterpriseInfoAsync(final Enterprise enterprise, final String pinType,
										  final UpdateEntInfoCallBack callBack) {
		// The network is checked before the parameters. With no network, a fresh result object is
		// created, so the callback never receives a previous call's result.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			applyCertResult = new ApplyCertResultVo();
			applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
			callBack.updateEntInfoCallBack(applyCertResult);
			return;
		}
		Logger2.error("--------->","进入了变更企业证书用户信息");
		// 检查接口参数并更新
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("ent", enterprise);
		paramsMap.put("updateEntInfoCallBack", callBack);
		// checkParams reports through its result code, and only SAR_OK lets the update run.
		ResultVo checkResult = StringUtil.checkParams(paramsMap);
		if (checkResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
			this.enterprise = enterprise;
			operationCode = OperationConstant.UPDATE_ENTERPRISE_INFO;
			// The user callback is null here, which is safe because updateCertInfo only calls the
			// enterprise callback when isUser is false.
			updateCertInfo(false, ParamConstant.PIN_TYPE_WITHOUT_CACHE, null, callBack);
		} else {
			applyCertResult.setResultCode(checkResult.getResultCode());
			applyCertResult.setResultDesc(checkResult.getResultDesc());
			callBack.updateEntInfoCallBack(applyCertResult);
		}
	}

	/**
	 * 企业证书补办接口
	 *
	 * @param enterprise 单位对象
	 * @param pinType PIN码来源方式
	 * @param callback 证书补办回调接口
	 */
	@Override
	public void reapplyEnterpriseCertAsync(final Enterprise enterprise, final String certReissState,
										   final String pinType, final ReApplyEnterpriseCertCallBack callback) {
		Logger2.error("---补办企业--->>","补办弹pin缓存");
		operationCode = OperationConstant.REISSUE_ENTERPRISE_CERT;
		// In the argument order, user is null and enterprise is set, and the user callback comes
		// before the enterprise callback. reapplyUserCertAsync mirrors this.
		reissueCert(certReissState, null, enterprise, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, null, callback);
	}

	/******************************************* 申请个人证书 ***************************************/
	/*******************************************  完整的申请个人证书接口 *****************************/
	@Override
	public void applyUserCertAsync(final User user, final int certValidity,
								   final String pinType, final ApplyUserCertCallBack callback) {
		this.user = user;
		this.enterprise = null;
		this.applyType = certValidity;
		operationCode = OperationConstant.APPLY_USER_CERT;
		//申请证书
		Logger2.error("-------申请证书流程------->","进入弹pin缓存");
		applyCertFlow(null, user, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, null, callback);
	}

	// 生成CSR
	@Override
	public void genUserCsrAsync(final User user, final GenUserCSRCallBack callBack) {
		generateUserCsr(user, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack);
	}

	/********************************************* 用户证书变更 ************************************/
	/**
	 * 变更个人用户信息
	 *
	 * @param user 用户对象
	 * @param pinType PIN码来源方式
	 * @param callBack 变更用户信息回调函数
	 */
	@Override
	public void updateUserInfoAsync(final User user, final String pinType,
									final UpdateUserInfoCallBack callBack) {
		// A new result object is created up front, so the network error, the parameter error and
		// the update flow all write to an object not shared with an earlier call.
		applyCertResult = new ApplyCertResultVo();

		if (!NetworkUtils.isNetworkAvailable(context)) {
			applyCertResult.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
			applyCertResult.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
			callBack.updateUserInfoCallBack(applyCertResult);
			return;
		}

		// 检查接口参数并更新
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("user", user);
		paramsMap.put("updateUserInfoCallBack", callBack);
		ResultVo checkResult = StringUtil.checkParams(paramsMap);
		if (checkResult.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
			this.user = user;
			operationCode = OperationConstant.UPDATE_USER_INFO;
			updateCertInfo(true, ParamConstant.PIN_TYPE_WITHOUT_CACHE, callBack, null);
		} else {
			applyCertResult.setResultCode(checkResult.getResultCode());
			applyCertResult.setResultDesc(checkResult.getResultDesc());
			callBack.updateUserInfoCallBack(applyCertResult);
		}
	}

	/***************************************** 补办用户证书 ***************************************/
	@Override
	public void reapplyUserCertAsync(final User user, final String certReissState,
									 final String pinType, final ReApplyUserCertCallBack callback) {
		Logger2.error("------>>","补办弹pin缓存");
		operationCode = OperationConstant.REISSUE_USER_CERT;
		reissueCert(certReissState, user, null, ParamConstant.PIN_TYPE_WITHOUT_CACHE, pinType, callback, null);
	}

	//保存证书
	@Override
	public void saveCertAsync(final String appName, final String containerName, final EncKeyInfo encKeyInfo,
							  final SaveCertCallBack callback) {
		saveCertWithPin(appName, containerName, encKeyInfo, "", ParamConstant.PIN_TYPE_WITHOUT_CACHE, callback);
	}

	/*************************************** 导出签名证书 *****************************************/
	@Override
	public String getEnterpriseNo() {
		operationCode = OperationConstant.EXPORT_SIGNATURE_CERT;
		return exportCertificate(true);
	}

	/**
	 * Lists certificates across all applications on the device. Failure is signalled by returning
	 * null with ProcessCode set: SAR_UNKNOWN_ERR if init or enumeration fails, SAR_CERT_NOT_EXIST
	 * if nothing is found. A non-null result is never an empty list.
	 */
	@Override
	public List<UserCert> listUserCerts() {
		// At most 50 application names are read. The scan stops at the first empty slot, so names
		// after a gap are not visited.
		final String[] appNameArray = new String[50];
		List<UserCert> userCertList = new ArrayList<UserCert>();

		//判断是否已经初始化
		if (!MKeyServiceImpl.initialized) {//如果没有初始化
			DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(this.context);
			String deviceId = deviceInfoHelper.getDeviceId();
			String appKey = deviceInfoHelper.getAppKey();
			String appSecret = deviceInfoHelper.getAppSecret();
			//初始化设备
			int deviceInitResult = certExporter.initDevice(appKey, deviceId, appSecret);
			if (deviceInitResult != SecureResultConstant.SAR_OK.getResultCode()) {
				ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
				return null;
			}
		}

		// 获取应用数组
		int enumAppResult = certExporter.enumApplication(appNameArray);
		// Zero is the device success code here, and for every device call below.
		if (enumAppResult == 0) {
			Logger2.error("---获取所有用户证书列表--->>>", "---应用名数组--->>>" + Arrays.toString(appNameArray));
			for (int i = 0; i < appNameArray.length; i++) {
				String tempAppName = appNameArray[i];
				if (StringUtil.isEmpty(tempAppName)) {//已经遍历完成
					break;
				}

				//打开应用，句柄由设备接口回填
				Long appHandle = 287L;
				int openAppResult = certExporter.openApplication(tempAppName, appHandle);
				// One application that fails to open does not end the listing; it is just skipped.
				if (openAppResult != 0) {
					//打开应用失败，跳过此应用
					continue;
				}
				String[] containerNameArray = new String[50];

				//获取当前应用下的所有容器
				int enumContainerResult = certExporter.enumContainer(appHandle, containerNameArray);
				UserCert userCert = new UserCert();
				int count = 0;
				//枚举容器成功
				if (enumContainerResult == 0) {
					Logger2.error("---获取所有用户证书列表--->>>", "---容器名数组--->>>" + Arrays.toString(containerNameArray));
					List<CertInfo> tempCertInfoList = new ArrayList<CertInfo>();
					for (int j = 0; j < containerNameArray.length; j++) {
						String tempContainerName = containerNameArray[j];
						if (StringUtil.isEmpty(tempContainerName)) {//遍历完成
							break;
						}

						ContainerInfo containerInfo = containerStore.findContainer(tempAppName, tempContainerName);
						//判断证书已经导入
						if (containerInfo.getIsCertImport() != 1) {
							//证书未导入，该容器跳过，继续遍历下一容器
							continue;
						}

						// 获取容器句柄
						Long containerHandle = 293L;
						int openContainerResult = certExporter.openContainer(appHandle, tempContainerName, containerHandle);
						if (openContainerResult == 0) {
							//调用得到证书的方法
							byte[] certContent = new byte[2000];
							Integer certLen = new Integer(278);
							int exportCertResult = certExporter.exportCert(containerHandle, true, certContent, certLen);
							if (exportCertResult == 0) {
								// count tracks exported certificates for this application only. It
								// decides whether the application appears in the result at all.
								count++;
								byte[] parseCert = new byte[certLen];
								System.arraycopy(certContent, 0, parseCert, 0, certLen);
								//解析证书
								CertInfo certInfo = certParser.parseCertInfo(parseCert);
								certInfo.setCertApplyNo(containerInfo.getCertApplyNo());
								tempCertInfoList.add(certInfo);
							}
						}
					}
					userCert.setCertList(tempCertInfoList);
				}

				// An application with no exported certificate is omitted entirely, even when its
				// containers enumerated successfully.
				if (count > 0) {
					//获取流水号和用户号
					AppInfo appInfo = containerStore.findAppInfo(tempAppName);
					String appCertSerNo = appInfo.getBusinessNo();
					String appCertUserNo = appInfo.getBusinessUserName();
					userCert.setBusinessNO(appCertSerNo);
					userCert.setBusinessUserName(appCertUserNo);
					userCertList.add(userCert);
				}

			}

			if (userCertList.size() > 0) {
				ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
				return userCertList;
			}

			//证书不存在
			ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			return null;
		}

		ProcessCode.resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
		ProcessCode.resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
		return null;
	}

	/**
	 * Returns certificates for the current application only, using the appHandle and appName
	 * fields. Unlike listUserCerts, it does not check the imported flag: every container whose
	 * export succeeds is included.
	 */
	@Override
	public UserCert getUserCert() {
		// At most 20 container names are read. The scan stops at the first empty slot.
		final String[] containerNameArray = new String[20];
		List<CertInfo> tempCertInfoList = new ArrayList<CertInfo>();

		if (!MKeyServiceImpl.initialized) {
			ProcessCode.resultCode = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc();
			return null;
		}

		// 获取容器数组
		Logger2.error("---获取用户证书-->>", "--应用句柄-->>" + appHandle);
		int enumContainerResult = certExporter.enumContainer(appHandle, containerNameArray);
		Logger2.error("---获取用户证书-->>", "--枚举容器结果码-->>" + enumContainerResult);
		if (enumContainerResult == 0) {
			Logger2.error("---获取用户证书-->>", "--容器名数组-->>" + Arrays.toString(containerNameArray));
			Logger2.error("---获取用户证书-->>", "--容器名-->>" + containerName);
			//遍历容器数组，导出各容器中的证书
			int count = 0;
			for (int i = 0; i < containerNameArray.length; i++) {
				String tempContainerName = containerNameArray[i];
				if (StringUtil.isEmpty(tempContainerName)) {//遍历完成
					break;
				}
				//容器句柄，由设备接口回填
				Long containerHandle = 271L;
				int openContainerResult = certExporter.openContainer(appHandle, tempContainerName, containerHandle);
				Logger2.error("---获取用户证书-->>", "--打开容器结果码-->>" + openContainerResult + "--容器句柄-->>" + containerHandle);
				if (openContainerResult == 0) {
					byte[] certContent = new byte[2000];
					Integer certLen = new Integer(239);
					//获取用户证书
					int exportCertResult = certExporter.exportCert(containerHandle, true, certContent, certLen);
					Logger2.error("---获取用户证书-->>", "--导出证书结果码-->>" + exportCertResult);
					if (exportCertResult == 0) {
						count++;
						byte[] parseCert = new byte[certLen];
						System.arraycopy(certContent, 0, parseCert, 0, certLen);
						//解析证书
						CertInfo certInfo = certParser.parseCertInfo(parseCert);
						Logger2.error("---获取用户证书-->>", "--应用名-->>" + appName + "--容器名-->>" + tempContainerName);
						ContainerInfo containerInfo = containerStore.findContainer(appName, tempContainerName);
						certInfo.setCertApplyNo(containerInfo.getCertApplyNo());
						tempCertInfoList.add(certInfo);
					}
				}
			}
			// A UserCert is built only when at least one certificate exported. Otherwise the
			// result is null with SAR_CERT_NOT_EXIST.
			if (count > 0) {
				//获取流水号和用户号
				AppInfo appInfo = containerStore.findAppInfo(appName);
				String appCertSerNo = appInfo.getBusinessNo();
				String appCertUserNo = appInfo.getBusinessUserName();

				UserCert userCert = new UserCert();
				userCert.setBusinessNO(appCertSerNo);
				userCert.setBusinessUserName(appCertUserNo);
				userCert.setCertList(tempCertInfoList);
				ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
				ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
				return userCert;
			}

			//证书不存在
			ProcessCode.resultCode = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode();
			ProcessCode.resultDesc = ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultDesc();
			return null;
		}
		return null;
	}
}
