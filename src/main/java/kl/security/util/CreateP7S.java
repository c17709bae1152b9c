/*
 * Builds one fixed PKCS#7 signedData structure and prints it as Base64 on standard output. main
 * decodes an embedded Base64 certificate and puts it in the certificates set. It declares SHA-1
 * with NULL parameters as the digest algorithm and embeds the bytes of "12345678" as the data
 * content. It then adds a single SignerInfo whose issuer and serial number are copied from that
 * certificate. The signature bytes come from a second embedded Base64 literal, and no private key
 * or Signature object is used, so nothing here is computed from the content.
 */
package kl.security.util;

import java.math.BigInteger;

import kl.security.asn1.Null;
import kl.security.asn1.OctetString;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.ExtendedCertificateOrCertificate;
import kl.security.pki.pkcs7.Identifiers;
import kl.security.pki.pkcs7.IssuerAndSerialNumber;
import kl.security.pki.pkcs7.SignedData;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.x509.AttributeTypeAndValue;
import kl.security.pki.x509.Certificate;

public class CreateP7S {

    public static void main(String args[]) {

        Certificate cert = new Certificate();
        String strcertbase = "MIIDOzCCAqSgAwIBAgIMEqjtEZawiDj76WDrMA0GCSqGSIb3DQEBBQUAMFsxDTALBgNVBAYeBABDAE4xDzANBgNVBAgeBk4KbXdeAjEPMA0GA1UEBx4GTgptd14CMREwDwYDVQQKHggAawBvAGEAbDEVMBMGA1UEAx4MAHQAZQBzAHQAQwBhMB4XDTA0MDQwNzA1MzIyMFoXDTA3MDEwMjA1MzIyMFowgaExGTAXBgNVBAoeEABzAGgAYQBuAGcAaABhAGkxDTALBgNVBAceBABzAGgxFzAVBgNVBAMeDgB0AGUAcwB0AGkAbgBnMRUwEwYDVQQLHgwAawBvAGEAbABvAG4xIzAhBgkqhkiG9w0BCQEeFABlAGUAZQBAAGMAbwBtAC4AYwBuMREwDwYDVQQIHggAbQBvAG8AbjENMAsGA1UEBh4EAEMATjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAueSOqDeuDhDp53v5y6Lsl1lHOEPIzs+nWZQYvUCUN/DiJwaS/A3u+s6HXJfzMYVUDUHCPuc1BV4cFwJo5R2tF7BFOhG1UOntoXkb7NQaE+VeHGd2CgJ01I/DHqXowbOAnT4uQSsz2skTptoJp6piGw3jLFoRNIcmFI5GxSH/cOECAwEAAaOBvDCBuTAPBgNVHRMBAQAEBTADAQEAMCAGA1UdJQEBAAQWMBQGCCsGAQUFBwMCBggrBgEFBQcDAzAOBgNVHQ8BAQAEBAMCAPAwdAYDVR0fAQEABGowaDBmoGSgYqRgMF4xDzANBgNVBAoTBmtvYWxjYTEcMBoGA1UECxMTQ1JMRGlzdHJpYnV0ZVBvaW50czEPMA0GA1UECxMGdGVzdENhMRwwGgYDVQQDExNlbnRpdHlpZDEwZ3JvdXBpZDEwMA0GCSqGSIb3DQEBBQUAA4GBAGx8c5AwOtR6X7zKhlDsB9GJ/yflleQMgakVNFUWpIIUZn2SFIoYUMcnGrLD2TF+9pVu9kfphIpTmB7VFhi2pksJdJt0Zq93x3R5Io4Gp+qebTrRX6mX3U4js1tupT/sEuF0DLZ7Q3jO6zlSoxcFdx9iOLYXBLyZegf1VrW0AJZj";
        try {
            // Decoding has to happen first because the IssuerAndSerialNumber built below copies
            // issuer and serial from cert. Malformed input throws here, the catch prints it, and
            // nothing is written to standard output.
            cert.decode(Base64.decode(strcertbase.getBytes()));

            ContentInfo contentinfo = new ContentInfo();

            SignedData signeddata = new SignedData();

            // The outer ContentInfo is typed signedData, but the SignedData is attached as its
            // content only at the end, after the SignerInfo is complete.
            contentinfo.getContentType().copy(Identifiers.signedData);

            ExtendedCertificateOrCertificate certs = new ExtendedCertificateOrCertificate();
            certs.getCertificate().copy(cert);
            // Marks the freshly copied certificate as the wrapper's actual value; P7SGenerator
            // uses the same copy-then-setActual pair.
            certs.setActual(certs.getCertificate());

            signeddata.getCertificates().addComponent(certs);

            signeddata.getVersion().setValue(BigInteger.valueOf(1));

            DigestAlgorithmIdentifier algorithm = new DigestAlgorithmIdentifier();
            algorithm.getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
            // The Null is appended after the OID as the algorithm parameters; the SignerInfo's
            // digest algorithm below repeats the same OID and Null pair.
            algorithm.addComponent(new Null());

            signeddata.getDigestAlgorithms().addUnique(algorithm);

            signeddata.getContentInfo().getContentType().copy(Identifiers.data);

            new AttributeTypeAndValue("TypeAndValue");

            // The inner content gets an OctetString as its actual type before any value is set on
            // it.
            signeddata.getContentInfo().getContent().setActual(new OctetString());

            signeddata.getContentInfo().getContent().setValue("12345678".getBytes());

            SignerInfo signerinfo = new SignerInfo();
            signerinfo.getVersion().setValue(BigInteger.valueOf(2));

            IssuerAndSerialNumber issuserandserialnumber = new IssuerAndSerialNumber();
            issuserandserialnumber.getIssuer().copy(cert.getIssuer());
            issuserandserialnumber.getSerialNumber().copy(cert.getSerialNumber());

            signerinfo.getIssuerAndSerialNumber().copy(issuserandserialnumber);

            signerinfo.getDigestAlgorithm().getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
            signerinfo.getDigestAlgorithm().addComponent(new Null());

            signerinfo.getDigestEncryptionAlgorithm().getAlgorithm().copy(
                    kl.security.pki.pkcs1.Identifiers.rsaEncryption);
            signerinfo.getDigestEncryptionAlgorithm().addComponent(new Null());

            // The encrypted digest is decoded from a fixed Base64 literal, so it does not change
            // with the content or certificate set above.
            signerinfo
                    .getEncryptedDigest()
                    .setValue(
                            Base64
                                    .decode("MSD95JDQV8ZMnRUhenoCMta+i5qWNhWAcxz/GLuT5WlLokD+yMgNM4s/41s1VpUzdp5J8YVdnM1g5pADJPoS6sFjmRKnSHTA8VcFNg9YbqIF4LqIW6iHH4Fopo6QQE0QFMj+eTimpPhVTA3+qS99AnQSdJSA1fWizLSPnOtL428=".getBytes()));

            signeddata.getSignerInfos().addComponent(signerinfo);
            contentinfo.getContent().setActual(signeddata);

            // encode() serializes the whole ContentInfo tree, including the SignedData attached
            // just before, and the bytes are Base64-encoded for printing.
            String encodeResult = new String(Base64.encode(contentinfo.encode()));
            System.out.println(encodeResult);

        } catch (Exception ex) {
            // Any failure, from certificate decoding to encoding, is printed to standard error and
            // main then returns normally.
            ex.printStackTrace();
        }

    }

}
