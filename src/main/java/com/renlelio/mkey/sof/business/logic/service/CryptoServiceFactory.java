package com.renlelio.mkey.sof.business.logic.service;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

/**
 * @类名：CryptoServiceFactory
 * @说明：获取各种接口方法
 */
public interface CryptoServiceFactory {
	/**
	 * Every area below comes in three variants: NoPin, NoPinAlt for multi-client mode, and
	 * WithPin. The parameter types differ between them. Signature and symmetric factories take
	 * sessionNo as a String, while releaseHandle takes a Long. newCertOperNoPin takes certType as
	 * an int plus a pinCode, whereas newCertOperWithPin takes certType as a String plus certLen,
	 * so the two cannot share call sites.
	 */
	public void release();

	/**
	 * Takes a single session number, unlike release(), which takes no argument. The Long is boxed,
	 * so callers can pass null at the type level.
	 */
	public void releaseHandle(Long sessionNo);
	
	/**
	 * Returns the version as a String. Nothing in this interface says whether init or initialize
	 * must run first, so callers should not assume an order.
	 */
	public String getVersion();
	
	/**
	 * @方法名：newPkcs7NoPin(无PIN)
	 * @说明：P7b证书操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public PKCS7WithoutPin newPkcs7NoPin(String appCode, String userCode,String certType);

	/**
	 * @方法名：newPkcs7NoPinAlt(无PIN,多客户端模式)
	 * @说明：P7b证书操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public PKCS7WithoutPin newPkcs7NoPinAlt(String appCode, String userCode,String certType);
	
	/**
	 * @方法名：newPkcs7WithPin(有PIN)
	 * @说明：P7b证书操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public PKCS7WithPin newPkcs7WithPin(String appCode, String userCode,String certType);
	
	/**
	 * @方法名：newAsymmetricNoPin(无PIN)
	 * @说明：非对称密钥操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public AsymmetricWithoutPin newAsymmetricNoPin(String appCode, String userCode,String certType);
	
	/**
	 * @方法名：newAsymmetricNoPinAlt(无PIN,多客户端模式)
	 * @说明：非对称密钥操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public AsymmetricWithoutPin newAsymmetricNoPinAlt(String appCode, String userCode,String certType);
	
	/**
	 * @方法名：newAsymmetricWithPin(有PIN)
	 * @说明：非对称密钥操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 */
	public AsymmetricWithPin newAsymmetricWithPin(String appCode, String userCode,String certType);

	/**
	 * @方法名：newSignatureNoPin(无PIN)
	 * @说明：签名验签
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SignatureWithoutPin newSignatureNoPin(String appCode, String userCode,String sessionNo,String certType);

	/**
	 * @方法名：newSignatureNoPinAlt(无PIN,多客户端模式)
	 * @说明：签名验签
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SignatureWithoutPin newSignatureNoPinAlt(String appCode, String userCode,String sessionNo,String certType);
	
	/**
	 * @方法名：newSignatureWithPin(有PIN)
	 * @说明：签名验签
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SignatureWithPin newSignatureWithPin(String appCode, String userCode,String sessionNo,String certType);
	
	/**
	 * @方法名：newSymmetricNoPin(无PIN)
	 * @说明：对称运算
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SymmetricWithoutPin newSymmetricNoPin(String appCode, String userCode,String sessionNo,String certType);

	/**
	 * @方法名：newSymmetricNoPinAlt(无PIN,多客户端模式)
	 * @说明：对称运算
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SymmetricWithoutPin newSymmetricNoPinAlt(String appCode, String userCode,String sessionNo,String certType);
	
	/**
	 * @方法名：newSymmetricWithPin(有PIN)
	 * @说明：对称运算
	 * @param appCode
	 * @param userCode
	 * @param sessionNo
	 * @param certType
	 */
	public SymmetricWithPin newSymmetricWithPin(String appCode, String userCode,String sessionNo,String certType);
	
	/**
	 * @方法名：newCertOperNoPin(无PIN)
	 * @说明：证书操作
	 * @param appCode
	 * @param userCode
	 * @param pinCode
	 * @param certType
	 * @param isNeedLog
	 */
	public CertOperWithoutPin newCertOperNoPin(String appCode, String userCode, String pinCode, int certType,boolean isNeedLog);
	
	/**
	 * @方法名：newCertOperNoPinAlt(无PIN,多客户端模式)
	 * @说明：证书操作
	 * @param appCode
	 * @param userCode
	 * @param pinCode
	 * @param certType
	 * @param isNeedLog
	 */
	public CertOperWithoutPin newCertOperNoPinAlt(String appCode, String userCode, String pinCode, int certType,boolean isNeedLog);
	
	/**
	 * @方法名：newCertOperWithPin(有PIN)
	 * @说明：证书操作
	 * @param appCode
	 * @param userCode
	 * @param certType
	 * @param certLen
	 * @param isNeedLog
	 */
	public CertOperWithPin newCertOperWithPin(String appCode, String userCode,String certType,int certLen,boolean isNeedLog);
	
	/**
	 * @方法名：checkPin
	 * @说明：验证pin码
	 * @param appCode
	 * @param pin
	 * @return true or false
	 */
	public boolean checkPin(String appCode, String pin);
	
	/**
	 * @方法名：init
	 * @param context
	 */
	public void init(Context context);
	
	/**
	 * @方法名：getResult
	 * @说明：获取结果集
	 */
	public ResultVo getResult();
	
	/**
	 * @方法名：isInitialized
	 * @return true or false
	 */
	public boolean isInitialized();
	
	/**
	 * @方法名：initialize
	 * @说明：初始化设备
	 * @param appCode
	 * @param userCode
	 * @param initCode
	 * @param initCallback
	 */
	public void initialize(String appCode, String userCode, String initCode,InitializeCallBack initCallback);
}
