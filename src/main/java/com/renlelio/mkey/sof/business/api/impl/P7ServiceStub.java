/*
 * Returns fixed sample values for every Pkcs7Operations call and never reads its inputs or calls
 * the ASN.1 helper. It holds no state, and each call builds new objects. encodeData, encryptData
 * and decryptData return Base64 with NO_WRAP, while envelopeData returns a plain string. signHash
 * returns plain strings where the real implementation returns Base64 fields.
 */
package com.renlelio.mkey.sof.business.api.impl;

import android.util.Base64;

import com.renlelio.mkey.sof.business.api.Pkcs7Operations;
import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.utils.Base64Utils;

public class P7ServiceStub implements Pkcs7Operations {

	public void reset() {
		
	}

	@Override
	public byte[] digestData(byte[] inputData) {
		// Raw bytes of a fixed string, returned whatever inputData holds, including null.
		byte[] out = "signature_bare_value".getBytes();
		return out;
	}
	
	@Override
	public P7SignDataInfo parseSignData(byte[] p7SignBlob) {
		P7SignDataInfo p7SignDataInfo = new P7SignDataInfo();
		// The length fields are taken from the byte arrays before encoding, so CertLen and
		// SignBlobLen are raw byte counts, not Base64 string lengths.
		p7SignDataInfo.setAlgorithm(65538);
		byte [] aCertByte = "cert".getBytes();
		String aCert = Base64Utils.encode(aCertByte);
		p7SignDataInfo.setCert(aCert);
		p7SignDataInfo.setCertLen(aCertByte.length);
		// getBytes uses the platform default charset, so the encoded content depends on it.
		p7SignDataInfo.setPlainData(Base64Utils.encode("你好".getBytes()));
		byte [] aSignBlobByte = "bare_signature_value".getBytes();
		p7SignDataInfo.setSignBlob(Base64Utils.encode(aSignBlobByte));
		p7SignDataInfo.setSignBlobLen(aSignBlobByte.length);
		
		return p7SignDataInfo;
	}

	@Override
	public P7SignDataInfo parseSignedData(byte[] p7Data) {
		// Same values as parseSignData except that no plain data is set, matching the detached
		// parse.
		P7SignDataInfo p7SignDataInfo = new P7SignDataInfo();
		p7SignDataInfo.setAlgorithm(65538);
		byte [] aCertByte = "cert".getBytes();
		String aCert = Base64Utils.encode(aCertByte);
		p7SignDataInfo.setCert(aCert);
		p7SignDataInfo.setCertLen(aCertByte.length);
		byte [] aSignBlobByte = "bare_signature_value".getBytes();
		p7SignDataInfo.setSignBlob(Base64Utils.encode(aSignBlobByte));
		p7SignDataInfo.setSignBlobLen(aSignBlobByte.length);
		
		return p7SignDataInfo;
	}

	@Override
	public String encodeData(byte[] input) {
		// NO_WRAP keeps the Base64 output on one line with no trailing newline.
		String output = Base64.encodeToString("P1_signature_structure".getBytes(), Base64.NO_WRAP);
		return output;
	}

	@Override
	public String encryptData(byte[] eccSignatureBlob,
			Integer eccSignatureBlobLen, byte[] cert, String inputData,
			int algorithm) {
		String p7SignatureBlob = Base64.encodeToString("encap_p7_attached_signature_data".getBytes(), Base64.NO_WRAP);
		return p7SignatureBlob;
	}

	@Override
	public String decryptData(byte[] eccSignatureBlob, byte[] cert,
			String inputData, int algorithm) {
		String eccSignatureBlobData = Base64.encodeToString("encap_p7_detached_signature_data".getBytes(), Base64.NO_WRAP);
		return eccSignatureBlobData;
	}

	@Override
	public String signHash(byte[] hashData, int algSymUser) {
		String signData =null;
		
		// Uses the same selector values as the real signHash; any other value returns null.
		if (1==algSymUser) {
			signData = "你好";
		} else if (2==algSymUser) {
			signData = "signature_data";
		} else if (3==algSymUser) {
			signData = "signature_cert";
		}
		return signData;
	}

	@Override
	public P7EnvDataInfo parseEnvelopeData(byte[] p7Data) {
		// Each array is sized exactly to its content, so every length field equals its array
		// length.
		P7EnvDataInfo p7EnvDataInfo = new P7EnvDataInfo();
		p7EnvDataInfo.setAsyAlgorithm(65536);
		p7EnvDataInfo.setSymAlgorithm(4098);
		byte [] cert = "certifation".getBytes();
		p7EnvDataInfo.setCert(cert);
		p7EnvDataInfo.setCertLen(cert.length);
		byte [] cipherData = "cipher_data".getBytes();
		p7EnvDataInfo.setCipherData(cipherData);
		p7EnvDataInfo.setCipherDataLen(cipherData.length);
		byte [] keyCipherData = "key_cipher_data".getBytes();
		p7EnvDataInfo.setKeyCipherData(keyCipherData);
		p7EnvDataInfo.setKeyCipherDataLen(keyCipherData.length);
		return p7EnvDataInfo;
	}

	@Override
	public String envelopeData(byte[] sourceData, int sourceDataLen,
			int algAlgSN, byte[] cert, int algorithm, int revertSymKeyFlg,
			byte[] p10DataOut) {
		// Unlike the other string results, this value is not Base64-encoded.
		return "p7_envelop_data";
	}

}
