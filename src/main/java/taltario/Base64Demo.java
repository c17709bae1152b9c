/*
 * Builds and prints a sample PKCS#7 signed-data message around a fixed certificate. It decodes the
 * embedded Base64 certificate and places it in a SignedData with a SHA-1 digest algorithm, an
 * inner data content holding "12345678" and one signer identified by the certificate's issuer and
 * serial number. The result is wrapped in a ContentInfo, and its encoding is printed as Base64.
 */
package taltario;

import com.zentafen.security.asn1.Null;
import com.zentafen.security.asn1.OctetStringType;

import asn1.Certificate2;
import asn1.AttributeTypeAndValue;

import pkcs7.ContentInfo;
import pkcs7.SignedData;
import pkcs7.DigestAlgorithm;
import pkcs7.CertificateChoice;
import pkcs7.Pkcs7Oids;
import pkcs7.SignerInfo;
import pkcs7.IssuerAndSerialNumber;

import security.oid.RsaOids;

import java.math.BigInteger;

public class Base64Demo {

	public static void main(String[] args) {

		// Base64 text of an encoded certificate; its issuer and serial number later fill the
		// signer identity.
		String testCert = "MIIDOzCCAqSgAwIBAgIMEqjtEZawiDj76WDrMA0GCSqGSIb3DQEBBQUAMFsxDTALBgNVBAYeBABDAE4xDzANBgNVBAgeBk4KbXdeAjEPMA0GA1UEBx4GTgptd14CMREwDwYDVQQKHggAawBvAGEAbDEVMBMGA1UEAx4MAHQAZQBzAHQAQwBhMB4XDTA0MDQwNzA1MzIyMFoXDTA3MDEwMjA1MzIyMFowgaExGTAXBgNVBAoeEABzAGgAYQBuAGcAaABhAGkxDTALBgNVBAceBABzAGgxFzAVBgNVBAMeDgB0AGUAcwB0AGkAbgBnMRUwEwYDVQQLHgwAawBvAGEAbABvAG4xIzAhBgkqhkiG9w0BCQEeFABlAGUAZQBAAGMAbwBtAC4AYwBuMREwDwYDVQQIHggAbQBvAG8AbjENMAsGA1UEBh4EAEMATjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAueSOqDeuDhDp53v5y6Lsl1lHOEPIzs+nWZQYvUCUN/DiJwaS/A3u+s6HXJfzMYVUDUHCPuc1BV4cFwJo5R2tF7BFOhG1UOntoXkb7NQaE+VeHGd2CgJ01I/DHqXowbOAnT4uQSsz2skTptoJp6piGw3jLFoRNIcmFI5GxSH/cOECAwEAAaOBvDCBuTAPBgNVHRMBAQAEBTADAQEAMCAGA1UdJQEBAAQWMBQGCCsGAQUFBwMCBggrBgEFBQcDAzAOBgNVHQ8BAQAEBAMCAPAwdAYDVR0fAQEABGowaDBmoGSgYqRgMF4xDzANBgNVBAoTBmtvYWxjYTEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEPMA0GA1UECxMGdGVzdENhMRwwGgYDVQQDExNlbnRpdHlpZDEwZ3JvdXBpZDEwMA0GCSqGSIb3DQEBBQUAA4GBAGx8c5AwOtR6X7zKhlDsB9GJ/yflleQMgakVNFUWpIIUZn2SFIoYUMcnGrLD2TF+9pVu9kfphIpTmB7VFhi2pksJdJt0Zq93x3R5Io4Gp+qebTrRX6mX3U4js1tupT/sEuF0DLZ7Q3jO6zlSoxcFdx9iOLYXBLyZegf1VrW0AJZj";
		
		Certificate2 x509 = new Certificate2();
		
		try {
			// Decode Certificate
			x509.decode(Base642.decode(testCert.getBytes()));
		
			ContentInfo contentInfo = new ContentInfo();
			SignedData signedData = new SignedData();
		
			contentInfo.getContentType().copyFrom(Pkcs7Oids.signedDataOid);
		
			CertificateChoice certChoice = new CertificateChoice();
			certChoice.getCertificateField().copyFrom(x509);
			// Selecting the certificate field as the choice's actual value is what makes the
			// choice carry the copied certificate.
			certChoice.setActual(certChoice.getCertificateField());
		
			// Add all certificates
			signedData.getCertificates().addComponent(certChoice);
		
			signedData.getVersion().setValue(BigInteger.valueOf(1));
		
			DigestAlgorithm digestIdentifier = new DigestAlgorithm();
			digestIdentifier.getAlgorithm().copyFrom(RsaOids.sha1);
			// The appended Null takes the parameters position after the SHA-1 identifier, as in
			// the signer's algorithms below.
			digestIdentifier.addComponent(new Null());
			signedData.getDigestAlgorithms().addDigestAlgorithm(digestIdentifier);
		
			// Add contentInfo
			signedData.getContentInfo().getContentType().copyFrom(Pkcs7Oids.dataOid);
		
			AttributeTypeAndValue temp = new AttributeTypeAndValue("TypeAndValue");
		
			// The content must hold an OctetStringType before setValue can give it the input
			// bytes.
			signedData.getContentInfo().getContent().setActual(new OctetStringType());
		
			byte[] input = "12345678".getBytes();
			signedData.getContentInfo().getContent().setValue(input);
		
			// Signer info
			SignerInfo signerInfo = new SignerInfo();
			signerInfo.getVersion().setValue(BigInteger.valueOf(2));
		
			IssuerAndSerialNumber init = new IssuerAndSerialNumber();
			init.getIssuer().copyFrom(x509.getIssuer());
			init.getSerialNumber().copyFrom(x509.getSerialNumber());
		
			signerInfo.getIssuerAndSerialNumber().copyFrom(init);
			signerInfo.getDigestAlgorithm().getAlgorithm().copyFrom(RsaOids.sha1);
			signerInfo.getDigestAlgorithm().addComponent(new Null());
		
			signerInfo.getDigestEncryptionAlgorithm().getAlgorithm().copyFrom(RsaOids.rsaEncryption);
			signerInfo.getDigestEncryptionAlgorithm().addComponent(new Null());
		
			// Encrypted digest
			signerInfo.getEncryptedDigest().setValue(Base642.decode("MSD95JDQV8ZMnRUhenoCMta+i5qWNhWAcxz/GLuT5WlLokD+yMgNM4s/41s1VpUzdp5J8YVdnM1g5pADJPoS6sFjmRKnSHTA8VcFNg9YbqIF4LqIW6iHH4Fopo6QQE0QFMj+eTimpPhVTA3+qS99AnQSdJSA1fWizLSPnOtL428=".getBytes()));
		
			// The encrypted digest set above is a fixed decoded value, not computed here from the
			// content or from any key.
			signedData.getSignerInfos().addComponent(signerInfo);
		
			// The signed data becomes the outer content only once it is complete; the outer type
			// was already set to signed data at the start.
			contentInfo.getContent().setActual(signedData);
		
			String output = new String(Base642.encode(contentInfo.encode())); 
			System.out.println(output);
		}
		catch (Exception e) {
			// Any failure in decoding or encoding is printed here, and main then returns normally.
			e.printStackTrace();
		}
	}
}
