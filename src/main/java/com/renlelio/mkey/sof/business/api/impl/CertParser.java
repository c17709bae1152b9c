/*
 * Reads fields out of an encoded certificate and packages public keys or certificate bytes as
 * Base64 text, handing all ASN.1 work to the ASN1Methods singleton held in asn1Codec.
 * parseCertInfo asks the codec for nineteen items in a fixed order and fills one CertInfo. Issuer
 * and subject parts are collected into two CertDN objects that are attached to the CertInfo as
 * they are filled. signData picks a packaging path from signType and the key parameters, and
 * verifyData extracts one extension by OID. The device, storage and data-store helpers are fetched
 * from the ServiceProviderImpl singleton in the constructor.
 */
package com.renlelio.mkey.sof.business.api.impl;

import com.renlelio.SecureCredential.CoreComponent.ASN1Methods;
import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.api.LocalStorage;
import com.renlelio.mkey.sof.business.api.SecureDeviceOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.DateUtils;
import com.renlelio.mkey.sof.utils.LocalDataStore;
import com.renlelio.mkey.sof.utils.Logger;
import com.renlelio.mkey.sof.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

public class CertParser implements CertOperations {

	private LocalStorage containerOps;
	
	private SecureDeviceOperations keyOps;

	private LocalDataStore dao;

	private ASN1Methods asn1Codec;
	
	private Integer keyLength;
	
	private String cachedName;
	
	public CertParser() {
		ServiceProvider swProvider = ServiceProviderImpl.getInstance();
		this.keyOps = swProvider.getSecureDeviceOperations();
		this.containerOps = swProvider.getLocalStorage();
		if (this.dao == null) {
			this.dao = swProvider.getKeyStoreHelper();
		}
		this.asn1Codec = ASN1Methods.getInstance();
	}

	@Override
	public CertInfo parseCertInfo(byte[] certBytes) {
		CertInfo cert = new CertInfo();
		CertDN issuerdn = new com.renlelio.mkey.sof.entity.CertDN();
		CertDN subjectdn = new com.renlelio.mkey.sof.entity.CertDN();
		// The same strLength object is passed as the length for every item, while each item gets
		// its own fresh 300-byte buffer.
		Integer strLength = new Integer(300);
		// The position k in this array, not the code value, selects the switch case below, so
		// reordering entries changes which CertInfo field each item fills; for example k=0 sets
		// the version and k=4 the public key.
		int[] sttr_bug = { 501, 502, 505, 506, 508, 507, 503, 509, 512, 510,
				513, 511, 514, 517, 520, 518, 521, 519, 515 }; // 循环提取

		for (int k = 0; k < sttr_bug.length; k++) {
			byte[] itemBuffer = new byte[300];
			int num = sttr_bug[k];
			int r = asn1Codec.SKFGetCertItem(certBytes, certBytes.length, num,
					itemBuffer, strLength);
			// Items the codec does not return with SAR_OK are skipped, leaving the matching
			// CertInfo field unset.
			if (r == SecureResultConstant.SAR_OK.getResultCode()) {
				int trueLength = strLength;
				// str_true keeps only the first strLength bytes of the buffer, so the text
				// conversions below never see the rest of the 300-byte buffer.
				byte[] str_true = new byte[trueLength];
				System.arraycopy(itemBuffer, 0, str_true, 0, strLength);
				if (trueLength > 0) {
					String certInfo = "";
					switch (k) {
					case 0:
						cert.setVersion("" + StringUtil.toText(str_true));
						certInfo = "---版本号--->>>" + StringUtil.toText(str_true);
						Logger.error("---解析证书信息项----->>", certInfo);
						break;
					case 1:
						cert.setSerial(StringUtil.toText(str_true));
						certInfo = "---序列号--->>>" + StringUtil.toText(str_true);
						Logger.error("---解析证书信息项----->>", certInfo);
						break;
					case 2:
						// Dates are decoded from the raw bytes with the platform default charset,
						// then reformatted by DateUtils.formatTimestamp with a null second
						// argument.
						String notBeforeDateZ = DateUtils.formatTimestamp(new String(str_true),null);
						cert.setStartDate(notBeforeDateZ);
						certInfo = "---起始日期--->>>" + String.valueOf(notBeforeDateZ);
						Logger.error("---解析证书信息项----->>", certInfo);
						break;
					case 3:
						String notAfterDateZ = DateUtils.formatTimestamp(new String(str_true),null);
						cert.setEndDate(notAfterDateZ);
						certInfo = "---结束日期--->>>" + String.valueOf(notAfterDateZ);
						Logger.error("---解析证书信息项----->>", certInfo);
						break;
					case 4:
						String pubKey;
						try {
							// The public key is Base64-encoded directly from itemBuffer; if
							// encoding throws, continue moves to the next item and publicKey stays
							// unset.
							pubKey = Base64Utils.encode(itemBuffer, strLength);
						} catch (Exception e1) {
							continue;
						}
						certInfo = "---公钥--->>>" + String.valueOf(pubKey);
						Logger.error("---解析证书信息项----->>", certInfo);
						cert.setPublicKey(pubKey);
						break;
					case 5:
						String commonName = new String(str_true);
						certInfo =  "---commonname--->>>" + commonName;
						Logger.error("---解析证书信息项----->>", certInfo);
						// The subject common name goes to subjectCN on CertInfo, not into
						// subjectdn.
						cert.setSubjectCN(commonName);
						break;
					case 6:
						commonName = new String(str_true);
						certInfo = "---证书颁发者通用名--->>>" + commonName;
						Logger.error("---解析证书信息项----->>", certInfo);
						// Issuer fields accumulate in issuerdn and it is re-attached after each
						// one, so cert gets an issuer only if at least one issuer item was
						// returned; subject items work the same way with subjectdn.
						issuerdn.setCommonName(commonName);
						cert.setIssuer(issuerdn);
						break;
					case 7:
						String CN = new String(str_true);
						certInfo =  "---证书颁发者国家名--->>>" + CN;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setCN(CN);
						cert.setIssuer(issuerdn);
						break;
					case 8:
						CN = new String(str_true);
						certInfo = "---用户国家名--->>>" + CN;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setCN(CN);
						cert.setSubject(subjectdn);
						break;
					case 9:
						String Org = new String(str_true);
						certInfo = "---证书发放者组织名--->>>" + Org;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setOrg(Org);
						cert.setIssuer(issuerdn);
						break;
					case 10:
						Org = new String(str_true);
						certInfo = "---用户组织名--->>>" + Org;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setOrg(Org);
						cert.setSubject(subjectdn);
						break;
					case 11:
						String OU = new String(str_true);
						certInfo =  "---证书发放者部门名--->>>" + OU;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setOU(OU);
						cert.setIssuer(issuerdn);
						break;
					case 12:
						OU = new String(str_true);
						certInfo =  "---用户部门名--->>>" + OU;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setOU(OU);
						cert.setSubject(subjectdn);
						break;
					case 13:
						String L = new String(str_true);
						certInfo = "---证书发放者城市名--->>>" + L;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setL(L);
						cert.setIssuer(issuerdn);
						break;
					case 14:
						L = new String(str_true);
						certInfo = "---用户城市名--->>>" + L;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setL(L);
						cert.setSubject(subjectdn);
						break;
					case 15:
						String S = new String(str_true);
						certInfo =  "---证书发放者省州名--->>>" + S;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setS(S);
						cert.setIssuer(issuerdn);
						break;
					case 16:
						S = new String(str_true);
						certInfo = "---用户省州名--->>>" + S;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setS(S);
						cert.setSubject(subjectdn);
						break;
					case 17:
						String Email = new String(str_true);
						certInfo = "---证书发放者EMAIL--->>>" + Email;
						Logger.error("---解析证书信息项----->>", certInfo);
						issuerdn.setEmail(Email);
						cert.setIssuer(issuerdn);
						break;
					case 18:
						Email = new String(str_true);
						certInfo =  "---用户EMAIL--->>>" + Email;
						Logger.error("---解析证书信息项----->>", certInfo);
						subjectdn.setEmail(Email);
						cert.setSubject(subjectdn);
						break;
					}
				}
			}
		}
		return cert;
	}

	/**
	 * signType 1 returns the key, SM2-packaged when pulicKeylength is 131328 or base64 is 1. Type 2
	 * builds a P10 request, type 3 returns cert unchanged, and any other value yields null. The
	 * result is the Base64 of the first certLength bytes of pubkeyEncap.
	 */
	@Override
	public String signData(Long appHandle, String containerName, int signType,
			byte[] cert, Integer length, String signCN, int pulicKeylength,
			int base64) {
		// pubkey refers to the caller's array, so the type 1 non-SM2 path and type 3 encode the
		// caller's bytes as given, using length as the byte count.
		byte[] pubkey = cert;
		byte[] pubkeyEncap = new byte[1024];
		Integer certLength = new Integer(201);
		int encapResult = 0;
		Logger.error("--------algorithm-------->", pulicKeylength+"....");
		if (1 == signType) {
			
			
			if (pulicKeylength == 131328 || base64 == 1 ) {
				// sm2
				Logger.error("--------pubKeyBlobLen-------->", length+"....");
				encapResult = this.asn1Codec.SKFCreateSM2PublicKeyPkgByGm(cert,
						length, pubkeyEncap, certLength);
				
			}else{
				pubkeyEncap = pubkey;
				certLength = length;
			}

		} else if (2 == signType) {
			// 生成P10
			String commonName = signCN == null ? "" : signCN;
			Integer keylength = new Integer(321);
			byte[] pubkeyBase64 = new byte[1024];
			
			// Unlike type 1, type 2 wraps the key first only when both conditions hold; otherwise
			// the raw key and length go straight into the P10 request.
			if(pulicKeylength == 131328 && base64 ==1){
				encapResult = this.asn1Codec.SKFCreateSM2PublicKeyPkgByGm(cert,
						length, pubkeyBase64,
						keylength);
				Logger.error("--------encapResult-------->", encapResult+"....");
			}else{
				pubkeyBase64 = pubkey;
				keylength = length;
			}
			
			Logger.error("--------keyLen-------->", keylength+"....");
			Logger.error("--------pubKeyBlobLen-------->", length+"....");
			Logger.error("--------pubkey-------->", Arrays.toString(cert)+"....");

			// encapResult is overwritten here, so for type 2 only the P10 call's result decides
			// whether text is returned.
			encapResult = this.asn1Codec.SKFCreateP10PublicKeyPkg(appHandle,
					containerName, pulicKeylength, pubkeyBase64, keylength,
					commonName, pubkeyEncap, certLength);
			
			Logger.error("--------encapResult1-------->", encapResult+"....");
		} else if (3 == signType) {
			pubkeyEncap = pubkey;
			certLength = length;
		} else {
			// A non-zero value makes the final check return null.
			encapResult = -1;
		}

		// Any non-zero codec result, from either packaging call, yields null instead of text.
		if (encapResult == 0) {
			return Base64Utils.encode(pubkeyEncap, certLength);
		} else {
			return null;
		}
	}

	@Override
	public String verifyData(byte[] dsCert, int dsCertLength, String extOID) {

		// The extension is read into a fixed 400-byte buffer, and its real size is recovered by
		// the trailing-zero scan below.
		byte[] revlistDP = new byte[400];
		Integer revlistDPLength = new Integer(231);
		int result = 0;
		result = this.asn1Codec.SKFGetCertExtInfo(dsCert, dsCertLength,
				extOID, revlistDP, revlistDPLength);

		Logger.error("----证书扩展项--->>>", "---result--->>>"+result + "---"
				+ Arrays.toString(revlistDP));
		//去掉00
		int endlength = 0;
		// Scans back from index 399 to the last non-zero byte; if that byte is at index 57,
		// endlength becomes 58 and 58 bytes are encoded.
		for(int i = 399; i >= 0; i--) {
			if(revlistDP[i] == 0) { 
			} else {
				endlength = i+1;
				break;
			}
		}
		
		// A successful call that leaves the buffer all zero still returns null, as does any
		// non-zero result.
		if (result == 0 && endlength > 0) {
			String base64 = Base64Utils.encode(revlistDP, endlength);
			return base64;
		} else {
			return null;
		}
	}

	/**
	 * Does nothing; no state is released.
	 */
	@Override
	public void clear() {
	}

	/**
	 * Returns null, not an empty list, so callers must check for null.
	 */
	@Override
	public List<UserCert> listUserCerts() {
		
		return null;
	}

}
