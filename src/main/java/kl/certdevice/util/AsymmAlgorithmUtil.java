/*
 * Maps an asymmetric algorithm name to its object identifier, accepting RSA and SM2 in any letter
 * case and rejecting null or any other name with IllegalArgumentException.
 */
package kl.certdevice.util;

import kl.security.asn1.ObjectIdentifier;
import kl.security.gb.Identifiers;

public class AsymmAlgorithmUtil {


	/**
	 * 根据名称获取算法的OID
	 * @param asymmAlgorithm 算法名称
	 * @return ObjectIdentifier 算法OID
	 */
	public static ObjectIdentifier getAsymEncryptionOIdByName(String asymmAlgorithm){
		Args.notNull(asymmAlgorithm, "asymmAlgorithm");
		
		// Upper-casing lets "rsa" or "Sm2" match the case labels below.
		asymmAlgorithm=asymmAlgorithm.toUpperCase();
		switch (asymmAlgorithm) {
		case "RSA":
			return kl.security.pki.pkcs1.Identifiers.rsaEncryption;
		case "SM2":
			return Identifiers.id_cn_gmj_algo_sm2_sm3;
		default:
			throw new IllegalArgumentException("不支持的非对称算法  "+asymmAlgorithm);
		}
	}
}
