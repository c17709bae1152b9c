/*
 * Produces a PKCS#7 signedData structure signed with SHA-1 and RSA, either as raw encoded bytes or
 * wrapped in a multipart/signed S/MIME text message. generatePkcs7 assembles the ContentInfo tree,
 * signs the encoded authenticated attributes with the given private key and returns the encoding.
 * generateP7sStr builds an envelope with a fresh boundary, calls generatePkcs7 and inserts its
 * Base64 text wrapped at 64 characters. The flags needCert and needOriData, read only by
 * generatePkcs7, decide whether the signer certificate and the original data are embedded.
 */
package kl.security.util;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Date;
import java.util.Random;

import kl.security.asn1.AbstractDataString;
import kl.security.asn1.AbstractTimeObject;
import kl.security.asn1.Any;
import kl.security.asn1.AsnInteger;
import kl.security.asn1.Null;
import kl.security.asn1.OctetString;
import kl.security.asn1.SequenceOf;
import kl.security.asn1.UTCTime;
import kl.security.pki.pkcs7.ContentInfo;
import kl.security.pki.pkcs7.DigestAlgorithmIdentifier;
import kl.security.pki.pkcs7.ExtendedCertificateOrCertificate;
import kl.security.pki.pkcs7.Identifiers;
import kl.security.pki.pkcs7.IssuerAndSerialNumber;
import kl.security.pki.pkcs7.SignedData;
import kl.security.pki.pkcs7.SignerInfo;
import kl.security.pki.pkcs9.SMIMECapabilities;
import kl.security.pki.pkcs9.SMIMECapability;
import kl.security.pki.x501.Attribute;
import kl.security.pki.x501.AttributeValue;
import kl.security.pki.x509.Certificate;

public class P7SGenerator {
    private static final String BOUNDARY_HEAD = "----";
    /**
     * When true, the certificate goes into the certificates set; its issuer and serial are used in
     * the signer info either way.
     */
    public boolean needCert = true;
    /**
     * When false, the signed structure carries no content and the data exists only outside it, for
     * example as the envelope's first part.
     */
    public boolean needOriData = false;

    /**
     * Non-static inner class, so each instance needs an enclosing P7SGenerator. genP7SEnvelope
     * fills boundary, head and content-type text, and generateP7sStr adds oriData and signedData.
     */
    public class P7SEnvelope implements Serializable {
        private static final long serialVersionUID = 1L;
        public String head;
        public String boundary;
        public String oriData;
        public String contentTypeDesc;
        public String signedData;

        public String getBoundary() {
            return boundary;
        }

        public String getContentTypeDesc() {
            return contentTypeDesc;
        }

        public String getHead() {
            return head;
        }

        public String getOriData() {
            return oriData;
        }

        public String getSignedData() {
            return signedData;
        }

        public void setBoundary(String boundary) {
            this.boundary = boundary;
        }

        public void setContentTypeDesc(String contentTypeDesc) {
            this.contentTypeDesc = contentTypeDesc;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setOriData(String oriData) {
            this.oriData = oriData;
        }

        public void setSignedData(String signedData) {
            this.signedData = signedData;
        }

        /**
         * Lays out the head and a blank line, then two boundary-delimited parts: the original
         * data, then the signature headers, a blank line and the Base64 body. It ends with a
         * closing boundary followed by "--". Unset fields print as "null".
         */
        public String toString() {
            String retVal = "";
            retVal += this.head + "\n\n";
            retVal += "--" + this.boundary + "\n";
            retVal += this.oriData + "\n";
            retVal += "--" + this.boundary + "\n";
            retVal += this.contentTypeDesc + "\n\n";
            retVal += this.signedData + "\n\n";
            retVal += "--" + this.boundary + "--\n\n";
            return retVal;
        }
    }

    public P7SGenerator() {
    }

    public P7SGenerator(boolean needCert, boolean needOriData) {
        this.needCert = needCert;
        this.needOriData = needOriData;
    }

    /**
     * Headers of the signature part; the body added later is Base64 to match the declared transfer
     * encoding.
     */
    private String genContentTypeDesc() {
        String retVal = "";
        retVal += "Content-Type: application/x-pkcs7-signature; name=\"smime.p7s\"\n";
        retVal += "Content-Transfer-Encoding: base64\n";
        retVal += "Content-Disposition: attachment; filename=\"smime.p7s\"";
        return retVal;
    }

    private String genEnvelopeHead(String boundary) {
        String retVal = "";
        retVal += "MIME-Version: 1.0\n";
        // micalg=sha1 matches the SHA-1 digest that generatePkcs7 uses.
        retVal += "Content-Type: multipart/signed; protocol=\"application/x-pkcs7-signature\"; micalg=sha1; boundary=\""
                + boundary + "\"\n\n";
        retVal += "This is an S/MIME signed message";
        return retVal;
    }

    private P7SEnvelope genP7SEnvelope() {
        P7SEnvelope envelope = new P7SEnvelope();
        String boundary = genBoundary();
        envelope.setBoundary(boundary);
        envelope.setHead(genEnvelopeHead(boundary));
        envelope.setContentTypeDesc(genContentTypeDesc());
        return envelope;
    }

    /**
     * Returns "----" followed by 32 uppercase hex digits, 36 characters in all. The Random is
     * seeded from the clock, so two calls within the same millisecond give the same boundary.
     */
    public String genBoundary() {
        StringBuilder boundbuf = new StringBuilder();
        boundbuf.append(P7SGenerator.BOUNDARY_HEAD);
        Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < 32; ++i) {
            int nextInt = random.nextInt(16);
            boundbuf.append(Integer.toHexString(nextInt).toUpperCase());
        }
        return boundbuf.toString();
    }

    public String generateP7sStr(Certificate cert, PrivateKey prikey, byte[] oridata) throws Exception {
        P7SEnvelope envelope = genP7SEnvelope();
        // The data part is made into text with the platform default charset, while the digest and
        // signature are computed over the original bytes.
        envelope.setOriData(new String(oridata));
        byte[] pdat = generatePkcs7(cert, prikey, oridata);
        String pdatBase64Str = new String(Base64.encode(pdat));
        StringBuilder formatedBuf = new StringBuilder();
        // Inserts a newline before every 64th character, so a 130-character Base64 string becomes
        // lines of 64, 64 and 2.
        for (int i = 0; i < pdatBase64Str.length(); i++) {
            if (i % 64 == 0 && i != 0) {
                formatedBuf.append("\n");
            }
            formatedBuf.append(pdatBase64Str.charAt(i));
        }
        envelope.setSignedData(formatedBuf.toString());
        return envelope.toString();
    }

    public byte[] generatePkcs7(Certificate cert, PrivateKey prikey, byte[] oridata) throws Exception {
        ContentInfo contentinfo = new ContentInfo();

        SignedData signeddata = new SignedData();

        contentinfo.getContentType().copy(Identifiers.signedData);

        if (needCert) {
            ExtendedCertificateOrCertificate certs = new ExtendedCertificateOrCertificate();
            certs.getCertificate().copy(cert);
            certs.setActual(certs.getCertificate());
            signeddata.getCertificates().addComponent(certs);
        }

        signeddata.getVersion().setValue(BigInteger.valueOf(1));

        DigestAlgorithmIdentifier algorithm = new DigestAlgorithmIdentifier();
        algorithm.getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
        algorithm.addComponent(new Null());

        signeddata.getDigestAlgorithms().addUnique(algorithm);

        signeddata.getContentInfo().getContentType().copy(Identifiers.data);

        signeddata.getContentInfo().getContent().setActual(new OctetString());
        // With needOriData false the content value is null and the signature is detached; the
        // messageDigest attribute below hashes oridata in both cases.
        if (needOriData) {
            signeddata.getContentInfo().getContent().setValue(oridata);
        } else {
            signeddata.getContentInfo().getContent().setValue(null);
        }

        SignerInfo signerinfo = new SignerInfo();
        signerinfo.getVersion().setValue(BigInteger.valueOf(1));

        // Issuer and serial come from cert even when needCert is false, so cert must not be null.
        IssuerAndSerialNumber issuserandserialnumber = new IssuerAndSerialNumber();
        issuserandserialnumber.getIssuer().copy(cert.getIssuer());
        issuserandserialnumber.getSerialNumber().copy(cert.getSerialNumber());

        signerinfo.getIssuerAndSerialNumber().copy(issuserandserialnumber);

        signerinfo.getDigestAlgorithm().getAlgorithm().copy(kl.security.pki.pkcs1.Identifiers.id_SHA1);
        signerinfo.getDigestAlgorithm().addComponent(new Null());

        signerinfo.getDigestEncryptionAlgorithm().getAlgorithm().copy(
                kl.security.pki.pkcs1.Identifiers.rsaEncryption);
        signerinfo.getDigestEncryptionAlgorithm().addComponent(new Null());

        // First authenticated attribute: contentType set to the data identifier, matching the
        // inner content type set above.
        Attribute attritp = new Attribute();
        attritp.getType().copy(kl.security.pki.pkcs9.Identifiers.contentType);
        Any attrivalue = new AttributeValue();
        attrivalue.setActual(Identifiers.data);
        attritp.getValues().addComponent(attrivalue);
        signerinfo.getAuthenticatedAttributes().addComponent(attritp);

        Attribute attritp2 = new Attribute();
        attritp2.getType().copy(kl.security.pki.pkcs9.Identifiers.signingTime);
        Any attrivalue2 = new AttributeValue();
        // signingTime is the current clock time as UTCTime, so two runs over the same input
        // produce different encodings.
        AbstractTimeObject time = new UTCTime();
        time.setValue(new Date());
        attrivalue2.setActual(time);
        attritp2.getValues().addComponent(attrivalue2);
        signerinfo.getAuthenticatedAttributes().addComponent(attritp2);

        Attribute attritp3 = new Attribute();
        attritp3.getType().copy(kl.security.pki.pkcs9.Identifiers.messageDigest);
        AbstractDataString octstr = new OctetString();
        // Only the attributes are signed below, so this SHA-1 hash of oridata is what binds the
        // content to the signature.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(oridata);
        octstr.setValue(md.digest());
        Any attrivalue3 = new AttributeValue();
        attrivalue3.setActual(octstr);
        attritp3.getValues().addComponent(attrivalue3);
        signerinfo.getAuthenticatedAttributes().addComponent(attritp3);

        Attribute attritp4 = new Attribute();
        attritp4.getType().copy(kl.security.pki.pkcs9.Identifiers.SMIMECapabilities);
        Any attrivalue4 = new AttributeValue();
        // Capabilities go in this order: des-ede3-cbc, rc2-cbc with 128, rc2-cbc with 64, des-cbc,
        // rc2-cbc with 40; only the rc2-cbc entries carry an integer parameter.
        SequenceOf smime = new SMIMECapabilities();
        SMIMECapability smi = new SMIMECapability();
        smi.getCapabilityID().copy(kl.security.pki.cms.Identifiers.des_ede3_cbc);
        smime.addComponent(smi);

        SMIMECapability smi2 = new SMIMECapability();
        smi2.getCapabilityID().copy(kl.security.pki.cms.Identifiers.rc2_cbc);
        AsnInteger nei = new AsnInteger();
        nei.setValue(BigInteger.valueOf(128));
        smi2.getParameters().setActual(nei);
        smime.addComponent(smi2);

        SMIMECapability smi3 = new SMIMECapability();
        smi3.getCapabilityID().copy(kl.security.pki.cms.Identifiers.rc2_cbc);
        AsnInteger nei2 = new AsnInteger();
        nei2.setValue(BigInteger.valueOf(64));
        smi3.getParameters().setActual(nei2);
        smime.addComponent(smi3);

        SMIMECapability smi4 = new SMIMECapability();
        smi4.getCapabilityID().copy(kl.security.pki.cms.Identifiers.des_cbc);
        smime.addComponent(smi4);

        SMIMECapability smi5 = new SMIMECapability();
        smi5.getCapabilityID().copy(kl.security.pki.cms.Identifiers.rc2_cbc);
        AsnInteger nei3 = new AsnInteger();
        nei3.setValue(BigInteger.valueOf(40));
        smi5.getParameters().setActual(nei3);
        smime.addComponent(smi5);

        attrivalue4.setActual(smime);
        attritp4.getValues().addComponent(attrivalue4);
        signerinfo.getAuthenticatedAttributes().addComponent(attritp4);

        // This algorithm needs an RSA private key; initSign throws for other key types.
        Signature sign = Signature.getInstance("SHA1WITHRSA");
        sign.initSign(prikey);

        // The signature covers the encoded authenticated attributes rather than oridata itself, so
        // every attribute must be added before this call.
        byte[] updateBytes = signerinfo.getTobeSignedAuthenticatedAttributesEncoded();

        sign.update(updateBytes);

        byte[] bytesSign = sign.sign();

        // The signature bytes become the encryptedDigest. Only then is the signer info added to
        // SignedData, and SignedData attached to the ContentInfo last.
        signerinfo.getEncryptedDigest().setValue(bytesSign);

        signeddata.getSignerInfos().addComponent(signerinfo);
        contentinfo.getContent().setActual(signeddata);

        // Returns the encoding of the whole tree; generateP7sStr Base64-encodes these bytes.
        return contentinfo.encode();
    }
}
