/*
 * Converts certificates and PKCS#7 data between raw, Base64 and PEM text. Certificates are wrapped
 * between fixed BEGIN/END CERTIFICATE lines. PKCS#7 Base64 is wrapped at 64 characters between
 * PKCS7 markers by P7PemFormat and unwrapped again by PemToBase64.
 */
package kl.certdevice.util;

import kl.security.asn1.DecodeException;
import kl.security.pki.pkcs12.PFX;
import kl.security.pki.x509.Certificate;

import org.apache.commons.codec.binary.Base64;

public class CertFormat {
	private static final String PEM_PKCS7_HEAD="-----BEGIN PKCS7-----\n";
	private static final String PEM_PKCS7_TAIL="\n-----END PKCS7-----";
	public static final String PEM_HEAD="-----BEGIN CERTIFICATE-----\n";
	public static final String PEM_TAIL="\n-----END CERTIFICATE-----";
	
	/**
	 * 将Base64字符串编码成PEM字符串
	 * @param certB64s
	 * @return PemCerts
	 * @throws DecodeException
	 */
	public static String Base64ToPem(String[] certB64s)
			throws DecodeException {
		String pems="";
		for(String certB64:certB64s){
			Certificate x509 = new Certificate();
			x509.decode(Base64.decodeBase64(certB64.getBytes()));
			pems+=CertToPem(x509)+"|";
		}
		
		// Each input is decoded from Base64 and parsed before being re-encoded, so invalid data
		// throws DecodeException. The PEM blocks are joined with "|", and this substring drops the
		// trailing separator. An empty array leaves pems empty, so substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		return pems.substring(0, pems.length()-1);
	}
	
	public static String CertToPem(Certificate x509){
		String pem=PEM_HEAD+
				new String(kl.security.util.Base64.encode(x509.getEncoded()))
				+PEM_TAIL;
		return pem;
	}
	
	/**
	 * 将P7格式转为PEM格式
	 * @param p7sign
	 * @return
	 */
	public static String P7PemFormat(byte[] p7sign){
		int len=64;
		StringBuilder sb=new StringBuilder();
		String signBase64Text = new String(p7sign).replace("\n", "");
		int pre=0;
		// Line breaks are removed first and the text is re-cut into 64-character lines. For
		// example, 130 characters give lines of 64, 64 and 2. Exactly 128 give two full lines with
		// no empty line after them, because the loop stops when i reaches the length.
		for(int i=len;i<signBase64Text.length();i+=len){
			sb.append(signBase64Text.substring(pre, i));
			sb.append("\n");
			pre=i;
		}
		sb.append(signBase64Text.substring(pre, signBase64Text.length()));
		return PEM_PKCS7_HEAD+sb.toString()+PEM_PKCS7_TAIL;
	}


	/**
	 * PEM格式转为B64格式
	 * @param p7sign
	 */
	public static byte[] PemToBase64(byte[] p7sign){
		String b64Text = new String(p7sign);
		// The markers are matched together with their newline, so only text shaped like
		// P7PemFormat output is fully stripped. CR characters from CRLF line endings stay in the
		// result.
		b64Text=b64Text.replace(PEM_PKCS7_HEAD, "");
		b64Text=b64Text.replace(PEM_PKCS7_TAIL, "");
		b64Text=b64Text.replace("\n", "");
		return b64Text.getBytes();
	}


	public static String PfxToPem(PFX pfx,String password) throws Exception{
		// A null password throws NullPointerException at toCharArray before the PFX is read.
		Certificate cert=PKCS7Utils.getCertificate(pfx,password.toCharArray());
		return CertToPem(cert);
	}
}
