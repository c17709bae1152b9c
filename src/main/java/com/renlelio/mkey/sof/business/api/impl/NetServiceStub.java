/*
 * Stands in for the network layer with canned responses. Every method ignores its arguments except
 * the token-check overload. Most methods write fixed values onto one shared NetResultVo, then
 * either return it or pass it to the callback's getSuccessResult on the calling thread. Nothing
 * clears that object, so fields set by one call stay visible in later results from the same
 * instance. This covers certificates, cert numbers and error codes. The constructor seeds it with
 * the success code, and signatureUploadMethod alone builds a fresh result object.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.content.Context;

import com.renlelio.mkey.sof.business.api.NetworkOperations;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkeysdk.TestConstants;

public class NetServiceStub implements NetworkOperations{
	
	/**
	 * Response object shared by every method and public, so callers can read or preset it. Within
	 * this class its result code changes only in the token-check overload.
	 */
	public NetResultVo result;
	
	public NetServiceStub(){
		// Seeded with the success code and description, so methods that add no fields still report
		// success.
		result = new NetResultVo();
		result.setResultCode(NetResultConstant.NET_SUCCESS.getResultCode());
		result.setResultDesc(NetResultConstant.NET_SUCCESS.getResultDesc());
	}

	/**
	 * No context is needed here; the argument is accepted and dropped.
	 */
	@Override
	public void bindContext(Context context) {
		
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public NetResultVo callNetwork(String perName, String ksn, String keyPub,
			String badgeNo, String token) {
		// Returns the shared object unchanged, with whatever fields earlier calls left on it.
		return result;
	}

	@Override
	public void callNetworkAsync(long timestamp, int certType, String signCert, String encCert,
			String deviceId, String clientID, String deviceInfo, NetResultCallBack netResultCallBack) {
		// Only the certificate pair and cert number are set. Fields written by other overloads,
		// such as EncKey or PfxCertPin, stay on the object if set earlier.
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setCertNo("11225451");
		// The callback runs synchronously before this method returns, so code after the caller's
		// call runs after the callback.
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(long timestamp, String deviceId,
			int mKeyState, String signCert, String symKeyStr, String certNo, String deviceInfo,
			String publicKey, NetResultCallBack netResultCallBack) {
		// Besides the certificates, this overload describes a symmetric-key envelope: key,
		// protection type, algorithm, padding and an empty parameter. It also sets a PFX PIN.
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("1254");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setPfxCertPin("465614");
		result.setCertNo("11225451");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(long timestamp, String clientID, String entityId,
			String mKeyPub, Enterprise enterprise, String mKeyCertSN,
			String entityCertSN, String deviceInfo,
			NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("ENC_P7");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		// Each overload writes its own cert number, so the number in the result shows which
		// overload wrote last.
		result.setCertNo("56895325");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(long timestamp, String clientID, String entityId,
			String mKeyPub, User user, String mKeyCertSN,
			String entityCertSN, String deviceInfo,
			NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("ENC_P7");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setCertNo("23432123");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(long timestamp, String signCert, String encCert, String entityId,
								 String symKeyStr, int mKeyState, String certNo, String deviceID,
								 String clientID, String deviceInfo, NetResultCallBack netResultCallBack) {
		// Adds no fields, so the delivered result carries only what the constructor and earlier
		// calls set.
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public NetResultVo callNetwork(String pubKeyBlob, String entityName,
			String deviceID, String transCertSN, String algAlgSN,
			String clientID) {
		// T2 is Base64 of fixed bytes; the key blob, names and serials passed in are not read.
		byte[] encryptData = "encrypt_part_2".getBytes();
		result.setT2(Base64Utils.encode(encryptData));
		return result;
	}

	@Override
	public NetResultVo modifyThresholdPin(String pubKeyBlob, String entityName,
			String deviceID, String transCertSN, String algAlgSN,
			String clientID) {
		return result;
	}

	@Override
	public NetResultVo callNetwork(String clientID, String deviceID,
			String userSignPri, String mKeySignPri, String t2,
			String signAlgSN, String transCertSN) {
		// S2, S3 and R are each Base64 of fixed bytes and come back synchronously on the shared
		// object.
		byte[] p2 = "signature_data_part_2".getBytes();
		byte[] p3 = "signature_data_part_3".getBytes();
		byte[] r = "signature_data_part_r".getBytes();
		result.setS2(Base64Utils.encode(p2));
		result.setS3(Base64Utils.encode(p3));
		result.setR(Base64Utils.encode(r));
		return result;
	}

	@Override
	public void callNetworkAsync(String transCertSN, String clientID,
			String signAlgSN, String mKeyPub, String userSignPub,
			NetResultCallBack netResultCallBack) {
		// P1 is stored as a plain string, not Base64-encoded like T2 or S2.
		result.setP1("public_key_part_1");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(NetResultCallBack netResultCallBack) {
		// A fixed time string, independent of the device clock.
		result.setCurrentTime("2017070309120124");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String clientID, String selCertSN, String era,
			String associatedCertSN, NetResultCallBack netResultCallBack) {
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String clientID, int state, int applyChannel,
			String promCertSN, String promCertAlgSN, String mKeyCertAlgSN,
			String mKeyPub,
			NetResultCallBack netResultCallBack) {
		netResultCallBack.getSuccessResult(result);
	}
	

	@Override
	public void callNetworkAsync(User user, String clientID, int state, String mKeyCertSN,
			String mKeyCertAlgSN, String userName, String userPin, int cardType, 
			NetResultCallBack netResultCallBack) {
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(Enterprise enterprise, String clientID, int state, String mKeyCertSN,
			String mKeyCertAlgSN, String entName, String userPin, int cardType, 
			NetResultCallBack netResultCallBack) {
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String transCertSN, String signAlgSN, int keyPairType, 
			int certFormat, NetResultCallBack netResultCallBack) {
		// The blob type is fixed at "1" whatever keyPairType and certFormat are passed.
		result.setPubKeyBlobType("1");
		netResultCallBack.getSuccessResult(result);
	}

	/**
	 * Returns without calling the callback, so a caller waiting on it gets no answer.
	 */
	@Override
	public void callNetworkAsync(String userName, String cardNo,
			NetResultCallBack netResultCallBack) {
		
	}

	@Override
	public void callNetworkAsync(String certSN, String signAlgSN,
			String hashVal, long signValidTime, String pubKeyBlob,
			String extParam, int payMode,
			NetResultCallBack netResultCallBack) {
		result.setCertNo("63214058");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String clientID, String deviceID, String token,
			NetResultCallBack netResultCallBack) {
		
		// The token is checked first, so TOKEN_ERR wins even when clientID also matches a
		// constant. After that, clientID is compared with each constant in turn and the first
		// match sets the code and description. For example, token TOKEN_ERR with clientID
		// MKEY_DISABLE yields NET_TOKEN_VERIFY_FAILURE. With no match the code is left as it was.
		if (TestConstants.TOKEN_ERR.equals(token)) {
			result.setResultCode(NetResultConstant.NET_TOKEN_VERIFY_FAILURE.getResultCode());
			result.setResultDesc(NetResultConstant.NET_TOKEN_VERIFY_FAILURE.getResultDesc());
		} else if(TestConstants.BUSI_NOT_EXISTS.equals(clientID)) {
			result.setResultCode(NetResultConstant.NET_BUSI_NOT_EXISTS.getResultCode());
			result.setResultDesc(NetResultConstant.NET_BUSI_NOT_EXISTS.getResultDesc());
		} else if(TestConstants.MKEY_DISABLE.equals(clientID)) {
			result.setResultCode(NetResultConstant.NET_MKEY_DISABLE.getResultCode());
			result.setResultDesc(NetResultConstant.NET_MKEY_DISABLE.getResultDesc());
		} else if(TestConstants.MKEY_CANCEL.equals(clientID)) {
			result.setResultCode(NetResultConstant.NET_MKEY_CANCEL.getResultCode());
			result.setResultDesc(NetResultConstant.NET_MKEY_CANCEL.getResultDesc());
		} else if(TestConstants.APP_DISABLE.equals(clientID)) {
			result.setResultCode(NetResultConstant.NET_APP_DISABLE.getResultCode());
			result.setResultDesc(NetResultConstant.NET_APP_DISABLE.getResultDesc());
		} else if(TestConstants.APP_CANCEL.equals(clientID)) {
			result.setResultCode(NetResultConstant.NET_APP_CANCEL.getResultCode());
			result.setResultDesc(NetResultConstant.NET_APP_CANCEL.getResultDesc());
		}
		// Failure codes are also delivered through getSuccessResult, so callers must read the
		// result code to tell outcomes apart. A code set here stays on the shared object for later
		// calls.
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String selUserSignCert, String clientID,String initialVector,
								 String entityId, User user, String algSymDeviceUser ,String mkeySignPri,
								 String deviceInfo, String p1DeviceUser, NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("125515");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setCertNo("12345451");
		result.setPfxCertPin("1561584");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String clientID, String transCertSN, String deviceID,
								 String signAlgSN, String signData, long time,
								 NetResultCallBack netResultCallBack) {
		// A new User and Enterprise are built on each call and attached to the shared result,
		// replacing any set earlier.
		User user = new User();
		user.setUserName("测试用户");
		user.setCardType(2);
		user.setCardNo("21458745");
		Enterprise enterprise = new Enterprise();
		enterprise.setEntName("示例企业");
		enterprise.setEntCreditCode("201705120124854");
		result.setUser(user);
		result.setEnterprise(enterprise);
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String clientID, String transCertSN, String keyAlgSN,
								 String p10Sign, String p10Enc, String deviceInfo,
								 NetResultCallBack netResultCallBack) {
		// Sets Scsn, Ecsn and the cert number; the other fields keep what earlier calls left.
		result.setScsn("7895214632");
		result.setEcsn("7895214633");
		result.setCertNo("78954126");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void uploadApp(String name, String cardId,String userPin, NetResultCallBack netResultCallBack) {
		// Both states are reported as "0" regardless of the name, card and PIN passed in.
		result.setMkeyState("0");
		result.setApplicationState("0");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(Enterprise enterprise, String clientID, String transCertSN,
								 String p1, int keyFlag, String keyAlgSN,
								 String eSignDatas ,String clientAdditionalData,
								 String clientAdditionalType, int applyCertState,
								 String secretKeyEncCertSN, NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("ENC_P7");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setCertNo("32132343");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(User user, String cardType, int defaultServicePlatformType,
								 int keyServicePlatformType,String secretKeyCertSN, String transCertSN,
								 String keySignCertSN, String signCertSN, String osCertSN,
								 int isThirdPartOperator, String secretKeyEncCertSN,
								 NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("1554");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setCertNo("11225489");
		result.setPfxCertPin("sfdgdfe");
		netResultCallBack.getSuccessResult(result);
	}

	@Override
	public void callNetworkAsync(String p10Data, String protectionID128, String protectionPw,
			String selUserSignCert, Enterprise enterprise, String transCertSN,
			String keyAlgSN, String keyFlag, String osCertSN,
			NetResultCallBack netResultCallBack) {
		result.setSignCert("sign_cert");
		result.setEncCert("enc_cert");
		result.setEncKey("enc_key");
		result.setProtectedType("25645");
		result.setSymAlg("AES_ECB");
		result.setPadding("NOPadding");
		result.setParameter("");
		result.setCertNo("45862317");
		result.setPfxCertPin("12556");
		netResultCallBack.getSuccessResult(result);
	}

	/**
	 * Returns without calling the callback.
	 */
	@Override
	public void initMKey(String clientID, String promissoryState,
			String mKeyCertSN, NetResultCallBack netResultCallBack) {
	}

	/**
	 * Returns without calling the callback.
	 */
	@Override
	public void requestSmsVerificationCode(String clientID, String transCertSN,
			String certAlgSN, NetResultCallBack netResultCallBack) {
	}

	@Override
	public void analyzeSm1Envelope(String cardNo, String passwd, String userName,
			String clientID, NetResultCallBack netResultCallBack) {
		// The envelope value is a plain string, not Base64-encoded.
		result.setSm4DigitalEnvelope("sm4_digital_envelope");
		netResultCallBack.getSuccessResult(result);
	}

	/**
	 * Returns the shared object without change; the PIN arguments are not read.
	 */
	@Override
	public NetResultVo resetMKeyPin(String appId, String containerName, String mKeyId, String certKey, String oldPin, String newPin) {
		return result;
	}

	@Override
	public NetResultVo resetMKeyPin(String mKeyId, String thresholdNo, String oldPin, String newPin) {
		return result;
	}

	/**
	 * Returns the shared object as is, so its code is whatever the constructor or the token check
	 * last set.
	 */
	@Override
	public NetResultVo verifyPin(String certKey, String containerName, String mKeyId, String oldPinHash, String newPinHash, String appId) {
		return result;
	}

	@Override
	public SignResultVo signatureUploadMethod(String userName, String containerName, String busiNo, String applicationNo, String data, String signCert) {
		// Builds its own SignResultVo with SAR_OK instead of reusing the shared result, so the
		// token-check overload cannot change its code.
		SignResultVo signResult = new SignResultVo();
		signResult.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
		signResult.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
		return signResult;
	}
}
