package com.renlelio.mkey.sof.business.logic.service;

import android.content.Context;

import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SaveCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;

import java.util.List;

/**
 * @类名：CertLogicService
 * @说明：证书操作
 */
public interface CertLogicService {
	
	/**
	 * @方法名：init
	 * @说明：（appContext初始化）
	 * @param appContext
	 */
	public void init(Context appContext);
	
	/**
	 * @方法名：checkWhiteList
	 * @说明：（校验白名单证书）
	 * @param context
	 * @param callBack
	 */
	public void checkWhiteList(Context context , CheckWhiteListCallBack callBack);
	
	/**
	 * @方法名：getCertValue
	 * @param certType
	 */
	public String getCertValue(int certType);
	
	/**
	 * @方法名：getCertInfo
	 * @param certType
	 */
	public String getCertInfo(String certType);
	
	/**
	 * @方法名：getUserCert
	 */
	public UserCert getUserCert();
	
	/**
	 * @方法名：getDeviceNo
	 */
	public String getDeviceNo();
	
	/**
	 * @方法名：getEnterpriseNo
	 */
	public String getEnterpriseNo();
	
	/**
	 * @方法名：applyEnterpriseCert
	 * @说明：（无口令方式申请企业证书）
	 * @param enterprise
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyEnterpriseCert(Enterprise enterprise,int certType,String userCode,ApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：applyEnterpriseCertAsync
	 * @说明：（无口令方式申请企业证书）
	 * @param enterprise
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyEnterpriseCertAsync(Enterprise enterprise, int certType, String userCode, ApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：genEnterpriseCsr
	 * @说明：（无口令方式重制企业证书，获取CSR文件）
	 * @param enterprise
	 * @param callBack
	 */
	public void genEnterpriseCsr(Enterprise enterprise ,GenEnterpriseCSRCallBack callBack);
	
	/**
	 * @方法名：genEnterpriseCsrAsync
	 * @说明：（无口令方式重制企业证书，获取CSR文件）
	 * @param enterprise
	 * @param callBack
	 */
	public void genEnterpriseCsrAsync(Enterprise enterprise, GenEnterpriseCSRCallBack callBack);
	
	/**
	 * @方法名：applyEnterpriseCertWithPin
	 * @说明：（有口令方式申请企业证书）
	 * @param enterprise
	 * @param pinValue
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyEnterpriseCertWithPin(Enterprise enterprise,String pinValue,int certType,String userCode,ApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：genEnterpriseCsrWithPin
	 * @说明：（有口令方式重制企业证书，获取CSR文件）
	 * @param enterprise
	 * @param pinValue
	 * @param callBack
	 */
	public void genEnterpriseCsrWithPin(Enterprise enterprise,String pinValue ,GenEnterpriseCSRCallBack callBack);
	
	/**
	 * @方法名：updateEnterpriseInfo
	 * @说明：（更新企业证书信息）
	 * @param enterprise
	 * @param userCode
	 * @param callBack
	 */
	public void updateEnterpriseInfo(Enterprise enterprise,String userCode,UpdateEntInfoCallBack callBack);
	
	/**
	 * @方法名：updateEnterpriseInfoAsync
	 * @说明：（更新企业证书信息）
	 * @param enterprise
	 * @param userCode
	 * @param callBack
	 */
	public void updateEnterpriseInfoAsync(Enterprise enterprise, String userCode, UpdateEntInfoCallBack callBack);
	
	/**
	 * @方法名：updateEnterpriseInfoWithPin
	 * @说明：（有口令方式更新企业信息）
	 * @param enterprise
	 * @param pinValue
	 * @param userCode
	 * @param callBack
	 */
	public void updateEnterpriseInfoWithPin(Enterprise enterprise,String pinValue,String userCode,UpdateEntInfoCallBack callBack);
	
	/**
	 * @方法名：reapplyEnterpriseCert
	 * @说明：（无口令方式企业证书更新）
	 * @param enterprise
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyEnterpriseCert(Enterprise enterprise,String userCode,String updateReason,ReApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：reapplyEnterpriseCertAsync
	 * @说明：（无口令方式企业证书更新）
	 * @param enterprise
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyEnterpriseCertAsync(Enterprise enterprise, String userCode, String updateReason, ReApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：reapplyEnterpriseCertWithPin
	 * @说明：（有口令方式企业证书更新）
	 * @param enterprise
	 * @param pinValue
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyEnterpriseCertWithPin(Enterprise enterprise,String pinValue,String userCode,String updateReason,ReApplyEnterpriseCertCallBack callBack);
	
	/**
	 * @方法名：applyUserCert
	 * @说明：（无口令方式申请用户证书）
	 * @param user
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyUserCert(User user,int certType,String userCode,ApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：applyUserCertAsync
	 * @说明：（无口令方式申请用户证书）
	 * @param user
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyUserCertAsync(User user, int certType, String userCode,ApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：genUserCsr
	 * @说明：（无口令方式重制用户证书，获取CSR信息）
	 * @param user
	 * @param callBack
	 */
		public void genUserCsr(User user ,GenUserCSRCallBack callBack);
	/**
	 * @方法名：genUserCsrAsync
	 * @说明：（无口令方式重制用户证书，获取CSR信息）
	 * @param user
	 * @param callBack
	 */
	public void genUserCsrAsync(User user, GenUserCSRCallBack callBack);
	
	/**
	 * @方法名：applyUserCertWithPin
	 * @说明：（有口令方式申请用户证书）
	 * @param user
	 * @param pinValue
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void applyUserCertWithPin(User user,String pinValue,int certType,String userCode,ApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：genUserCsrWithPin
	 * @说明：（有口令方式重制用户证书，获取CSR信息）
	 * @param user
	 * @param pinValue
	 * @param callBack
	 */
	public void genUserCsrWithPin(User user,String pinValue ,GenUserCSRCallBack callBack);
	
	/**
	 * @方法名：updateUserInfo
	 * @说明：（无口令方式更新用户资料信息）
	 * @param user
	 * @param userCode
	 * @param callBack
	 */
	public void updateUserInfo(User user,String userCode,UpdateUserInfoCallBack callBack);
	
	/**
	 * @方法名：updateUserInfoAsync
	 * @说明：（无口令方式更新用户资料信息）
	 * @param user
	 * @param userCode
	 * @param callBack
	 */
	public void updateUserInfoAsync(User user, String userCode, UpdateUserInfoCallBack callBack);
	
	/**
	 * @方法名：updateUserInfoWithPin
	 * @说明：（有口令方式更新用户资料信息）
	 * @param user
	 * @param pinValue
	 * @param userCode
	 * @param callBack
	 */
	public void updateUserInfoWithPin(User user,String pinValue,String userCode,UpdateUserInfoCallBack callBack);
	
	/**
	 * @方法名：reapplyUserCert
	 * @说明：（无口令方式用户证书更新）
	 * @param user
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyUserCert(User user,String userCode,String updateReason,ReApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：reapplyUserCertAsync
	 * @说明：（无口令方式用户证书更新）
	 * @param user
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyUserCertAsync(User user, String userCode, String updateReason, ReApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：reapplyUserCertWithPin
	 * @说明：（有口令方式用户证书更新）
	 * @param user
	 * @param pinValue
	 * @param userCode
	 * @param updateReason
	 * @param callBack
	 */
	public void reapplyUserCertWithPin(User user,String pinValue,String userCode,String updateReason,ReApplyUserCertCallBack callBack);
	
	/**
	 * @方法名：saveCert
	 * @说明：（根据backupCert和encKeyInfo无PIN保存证书）
	 * @param userCode
	 * @param backupCert
	 * @param encKeyInfo
	 * @param callBack
	 */
	public void saveCert(String userCode, String backupCert, EncKeyInfo encKeyInfo,SaveCertCallBack callBack);
	
	/**
	 * @方法名：saveCertAsync
	 * @param userCode
	 * @param pinValue
	 * @param encKeyInfo
	 * @param callBack
	 */
	public void saveCertAsync(String userCode, String pinValue,EncKeyInfo encKeyInfo, SaveCertCallBack callBack);
	
	/**
	 * @方法名：saveCertWithPin
	 * @说明：（根据certValue、encKeyInfo和pinCode包含PIN保存证书）
	 * @param userCode
	 * @param certValue
	 * @param encKeyInfo
	 * @param pinCode
	 * @param callBack
	 */
	public void saveCertWithPin(String userCode, String certValue, EncKeyInfo encKeyInfo,String pinCode ,SaveCertCallBack callBack);
	
	/**
	 * @方法名：bindCert
	 * @说明：（根据sessionNo进行证书绑定）
	 * @param keyId
	 * @param userCode
	 * @param backupCert
	 * @param sessionNo
	 */
	public void bindCert(String keyId ,String userCode,String backupCert,Long sessionNo);
	
	/**
	 * @方法名：importCert
	 * @param pinValue
	 * @param certValue
	 * @param encKeyValue
	 * @param keyIndex
	 * @param appCode
	 * @param userCode
	 * @param beforeSessionNo
	 * @param keyId
	 * @param sessionNo
	 * @param pinCode
	 * @param certType
	 * @param isDelOldCert
	 */
	public void importCert(String pinValue,String certValue, String encKeyValue, String keyIndex, String appCode, String userCode, Long beforeSessionNo, String keyId, Long sessionNo, String pinCode, int certType, boolean isDelOldCert);
	
	/**
	 * @方法名：delayCert
	 * @param certType
	 * @param userCode
	 * @param callBack
	 */
	public void delayCert(int certType,String userCode,DelayCertCallBack callBack);
	
	/**
	 * @方法名：updateCert
	 * @说明：（根据异常信息进行证书更新）
	 * @param certType
	 * @param keyId
	 * @param callBack
	 */
	public void updateCert(int certType,String keyId,UpdateCertCallBack callBack);
	
	/**
	 * @方法名：updateCertAsync
	 * @说明：（根据异常信息进行证书更新）
	 * @param certType
	 * @param keyId
	 * @param callBack
	 */
	public void updateCertAsync(int certType, String keyId, UpdateCertCallBack callBack);
	
	/**
	 * @方法名：updateCertWithPin
	 * @说明：（根据异常信息进行证书更新）
	 * @param certType
	 * @param keyId
	 * @param pinValue
	 * @param callBack
	 */
	public void updateCertWithPin(int certType,String keyId, String pinValue, UpdateCertCallBack callBack);
	
	/**
	 * @方法名：release
	 * @说明：（离开页面时调用，并关闭相关操作句柄，释放资源）
	 * @param session
	 */
	public void release(Long session);
	
	/**
	 * @方法名：clear
	 * @说明：（清空SOF使用资源）
	 */
	public void clear();
	
	/**
	 * @方法名：updateCertStatus
	 * @说明：（根据新状态值修改证书状态信息）
	 * @param certNo
	 * @param status
	 * @param callBack
	 */
	public void updateCertStatus(long certNo ,String status, UpdateCertStatusCallBack callBack);
	
	/**
	 * @方法名：listUserCerts
	 */
	public List<UserCert> listUserCerts();
}
