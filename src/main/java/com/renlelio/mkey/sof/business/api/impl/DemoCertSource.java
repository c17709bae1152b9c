/*
 * Supplies fixed sample certificate data in place of real parsing, so callers of CertOperations
 * can run without a device or codec. Every method ignores its inputs: parseCertInfo builds the
 * same CertInfo on each call, signData returns a constant Base64 string, and verifyData echoes the
 * OID back.
 */
package com.renlelio.mkey.sof.business.api.impl;

import com.renlelio.mkey.sof.business.api.CertOperations;
import com.renlelio.mkey.sof.business.provider.ServiceProvider;
import com.renlelio.mkey.sof.business.provider.impl.ServiceProviderImpl;
import com.renlelio.mkey.sof.entity.CertDN;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.utils.Base64Utils;
import com.renlelio.mkey.sof.utils.LocalDataStore;

import java.util.List;

public class DemoCertSource implements CertOperations {

	private LocalDataStore dao;

	public DemoCertSource() {
		ServiceProvider swProvider = ServiceProviderImpl.getInstance();
		if (this.dao == null) {
			this.dao = swProvider.getKeyStoreHelper();
		}
	}

	@Override
	public CertInfo parseCertInfo(byte[] certBytes) {
		// One CertDN instance serves as both issuer and subject, so the subject setters below also
		// overwrite the issuer's common name and email; both end with the subject values.
		CertDN issuerdn = new CertDN();
		issuerdn.setCN("CN");
		issuerdn.setCommonName("EXAMPLE CA");
		issuerdn.setEmail("ca@mail.example");
		issuerdn.setL("北京");
		issuerdn.setS("北京");
		CertInfo cert = new CertInfo();
		cert.setVersion("V1.0");
		cert.setEndDate("2018-07-01");
		cert.setIssuer(issuerdn);
		
		//Subject
		issuerdn.setCommonName("测试用户");
		issuerdn.setEmail("user@mail.example");
		issuerdn.setOrg("示例公司");
		issuerdn.setOU("开发部");
		cert.setSubject(issuerdn);
		
		cert.setSerial("110245212");
		cert.setSignAlg("RSA");
		cert.setStartDate("2017-07-01");
		cert.setSubjectCN("commonName:测试用户");
		cert.setPublicKey("123");
		
		return cert;
	}
	
	@Override
	public String signData(Long appHandle, String containerName, int signType,
			byte[] cert, Integer length, String signCN, int pulicKeylength,
			int base64) {

		// All arguments are ignored; the result is the Base64 of a constant ASCII string.
		return Base64Utils.encode("encap_public_key".getBytes());
	}

	public UserCert newUserCert() {
		UserCert theCert = new UserCert();
		return theCert;
	}

	@Override
	public List<UserCert> listUserCerts() {
		// Returns null, not an empty list.
		return null;
	}
	
	@Override
	public String verifyData(byte[] dsCert, int certLength, String oid) {
		// Returns the OID passed in rather than any extension data.
		return oid;
	}

	@Override
	public void clear() {

	}
}
