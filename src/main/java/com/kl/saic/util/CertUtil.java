/*
 * Turns encoded certificates into Certificate objects and builds new certificates from a built-in
 * template. generateSelfSignedCert decodes B64_CERT and overwrites its subject, issuer, public key
 * and validity. It also drops every extension. It then signs the to-be-signed part with the key
 * pair's private key through RSAUtils. The signature must be computed last so that it covers all
 * of those edits.
 */
package com.kl.saic.util;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Date;

import com.norroro.sdk.util.RSAUtils;

import kl.security.asn1.DecodeException;
import kl.security.asn1.EncodeException;
import kl.security.pki.x509.Certificate;

import org.apache.commons.codec.binary.Base64;

public class CertUtil {

	/**
	 * Base64 template certificate whose structure is reused; its subject, issuer, key, validity
	 * and extensions are replaced on each use.
	 */
	private static final String B64_CERT = "MIIDrDCCApSgAwIBAgIIfz8ATwAAIWUwDQYJKoZIhvcNAQEFBQAwPzELMAkGA1UEBhMCQ04xCzAJBgNVBAoMAkdBMRIwEAYDVQQDDAllSUQgTUlDMkExDzANBgNVBAUMBjAwMDAxMTAeFw0xMjA4MjIwODA3MDFaFw0xNTA4MjIwODA3MDFaMC8xCzAJBgNVBAYTAkNOMQ8wDQYDVQQKDAYzMTAwMDAxDzANBgNVBAMMBm10ZXN0MDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvPEe6aOhaFMm8m5M9bmH2+9H6ms+h58JuQRpRdZWZ1Lhnjkrk1LrHivmgr+DUb4C7FMU24D8QxcFszh6tWFTzhqlTzW28bF0mz1lEeIxETL2pIT/KNB90hMcpRfStr9oBNkeDiwmLBU/GxBRC5hcH4FxjCN8glcL3dyaiJjPXIsCAwEAAaOCAT4wggE6MAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwPgYIKwYBBQUHAQEEMjAwMC4GCCsGAQUFBzAChiJodHRwOi8vY2VydHMuZWlkLmNuL2VJRE1JQ1Jvb3QuY2VyMDMGA1UdHwQsMCowKKAmoCSGImh0dHA6Ly9jcmwuZWlkLmNuL01JQzJBMTAwMDAxMS5jcmwwNgYDVR0gBC8wLTArBggqgRyG71gCATAfMB0GCCsGAQUFBwIBFhFodHRwOi8vZWlkLmNuL2NwczAfBgNVHSMEGDAWgBSXinCXmismvEr8cgExW+zbQvI+rjAdBgNVHQ4EFgQU3w70+9+diOqcxCXSwOCixu8FwNAwDQYJKoZIhvcNAQEFBQADggEBAE6uVCNc2zIDl6OmdgwU4Os0mUUA1tezTc0oZUzznetRuyl7RwrX4PF3xqiXTTdrTcZfAhEgG2gljsySdzEslIApogObODrtCb8JLwKabIvX6UNrnNPRf/rxde8zjL4hQv0BSafkmt5ZJC7iNdWXf0XOC9gGAUwZJUwSEDW3jpVYU3oI5l6fxZ80dRAAKn79b6Ek2WyqbT6iBfctBP8SI/Y+o7vsvhHawiQ1sUPozn2W5NJsrVD6llXlunHt6N2DGcU9CTwzLu65wQRq7FvimidJ7wFSHQDHACCGLPsnqOMFW9u515E9Yunnpe3ziJD9tBXLWrym3CEQidjeHKN3rKw=";
	
	/**
	 * A null input yields null rather than an exception; a malformed string surfaces as a
	 * DecodeException from decode.
	 */
	public static Certificate generateCertificate(String b64Cert) throws DecodeException {
		if(b64Cert == null) {
			return null;	
		}
		Certificate ret = new Certificate();
		ret.decode(Base64.decodeBase64(b64Cert.getBytes()));
		return ret;
	}
	
	/**
	 * Same as the string form, but takes the encoded bytes directly.
	 */
	public static Certificate generateCertificate(byte[] cert) throws DecodeException {
		if(cert == null) {
			return null;	
		}
		Certificate ret = new Certificate();
		ret.decode(cert);
		return ret;
	}
	
	/**
	 * The template's names are cleared before dn and issuerDn are added, so none of the template's
	 * name components remain. The public key is taken from its standard encoded form.
	 */
	public static Certificate generateSelfSignedCert(KeyPair keyPair, String dn, String issuerDn, int days) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException, DecodeException, EncodeException {
		Certificate ret = new Certificate();
		ret.decode(Base64.decodeBase64(B64_CERT.getBytes()));
		
		ret.getSubject().clearComponents();
		ret.getSubject().addRDNs(dn);
		
		ret.getIssuer().clearComponents();
		ret.getIssuer().addRDNs(issuerDn);
		

		ret.getExtensions().clearComponents();
		
		ret.getSubjectPublicKeyInfo().decode(keyPair.getPublic().getEncoded());
		
		// Each validity bound reads the clock separately. For days = 365, notAfter lies
		// 31,536,000,000 ms later, and a zero or negative days puts notAfter at or before
		// notBefore.
		ret.getValidity().getNotBefore().setValue(new Date(System.currentTimeMillis()));
		// The product is computed in long arithmetic so that it does not overflow int.
		// Validity runs the given number of days from now.
		ret.getValidity().getNotAfter().setValue(new Date(System.currentTimeMillis() + days*24L*3600*1000));
		
		String signAlg = "SHA1WithRSA";
		// Encoding happens after every field is set; changing a field after this line would leave
		// the signature not matching the content.
		byte[] message = ret.getToBeSigned().encode();
		
		byte[] signResult = RSAUtils.sign(keyPair.getPrivate(), message, signAlg);
		
		// Only the signature value is set here; the signature algorithm fields are kept from the
		// template.
		ret.getSignature().setValue(signResult);
		
		return ret;
	}
}
