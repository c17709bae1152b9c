// Stand-in for the native ASN.1/PKCS#7 library of the soft token: certificate items, P1/P7 signature and envelope packages, PKCS#10, over BouncyCastle.
package com.renlelio.SecureCredential.CoreComponent;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.DERBitString;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Signatures cross this API as SKF blobs (r(64) s(64)) and leave it as DER; P7 packages are CMS
 * SignedData with the SM2 signature made by the caller over the content (no signed attributes).
 * Envelopes are CMS EnvelopedData packing the caller's SM4-encrypted content and its session key
 * as the caller wrapped it to the certificate (an SKF cipher blob). Text items are written NUL-terminated; their length excludes the NUL.
 */
public class ASN1Methods {
    public static final int SAR_OK = 0;
    public static final int SAR_FAIL = 0x0A000001;
    private static final ASN1ObjectIdentifier SM2_SIGN = GMObjectIdentifiers.sm2sign_with_sm3;
    private static final ASN1ObjectIdentifier SM2_ENC = GMObjectIdentifiers.sm2encrypt;
    private static ASN1Methods instance;

    public static synchronized ASN1Methods getInstance() {
        if (instance == null) {
            instance = new ASN1Methods();
        }
        return instance;
    }

    private static void put(byte[] src, byte[] dst, Integer len) {
        SoftMethods.put(src, dst, len);
    }

    private static void put(byte[] src, byte[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }

    private static void putText(String s, byte[] dst, Integer len) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        put(Arrays.copyOf(b, b.length + 1), dst);
        SoftMethods.setLen(len, b.length);
    }

    private static byte[] derSig(byte[] blob) throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(blob, 0, 64))));
        v.add(new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(blob, 64, 128))));
        return new DERSequence(v).getEncoded();
    }

    private static byte[] blobSig(byte[] der) {
        ASN1Sequence s = ASN1Sequence.getInstance(der);
        byte[] out = new byte[128];
        System.arraycopy(SoftMethods.fixed(ASN1Integer.getInstance(s.getObjectAt(0)).getValue(), 64), 0, out, 0, 64);
        System.arraycopy(SoftMethods.fixed(ASN1Integer.getInstance(s.getObjectAt(1)).getValue(), 64), 0, out, 64, 64);
        return out;
    }

    // ---- certificates ----

    private static String rdn(X500Name name, ASN1ObjectIdentifier oid) {
        RDN[] r = name.getRDNs(oid);
        return r.length == 0 ? "" : IETFUtils.valueToString(r[0].getFirst().getValue());
    }

    private static String asn1Time(java.util.Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** One item of a DER certificate, by the SDK's item ids (501 version ... 521 subject province). */
    public int SKFGetCertItem(byte[] cert, int len, int item, byte[] out, Integer outLen) {
        try {
            Certificate c = Certificate.getInstance(Arrays.copyOf(cert, len));
            X500Name is = c.getIssuer();
            X500Name su = c.getSubject();
            switch (item) {
                case 501: putText(String.valueOf(c.getVersionNumber()), out, outLen); break;
                case 502: putText(c.getSerialNumber().getValue().toString(16), out, outLen); break;
                case 503: putText(is.toString(), out, outLen); break;
                case 505: putText(asn1Time(c.getStartDate().getDate()), out, outLen); break;
                case 506: putText(asn1Time(c.getEndDate().getDate()), out, outLen); break;
                case 507: putText(su.toString(), out, outLen); break;
                case 508: put(c.getSubjectPublicKeyInfo().getPublicKeyData().getBytes(), out, outLen); break;
                case 509: putText(rdn(is, BCStyle.CN), out, outLen); break;
                case 510: putText(rdn(is, BCStyle.O), out, outLen); break;
                case 511: putText(rdn(is, BCStyle.OU), out, outLen); break;
                case 512: putText(rdn(su, BCStyle.CN), out, outLen); break;
                case 513: putText(rdn(su, BCStyle.O), out, outLen); break;
                case 514: putText(rdn(su, BCStyle.OU), out, outLen); break;
                case 515: putText(rdn(su, BCStyle.E), out, outLen); break;
                case 517: putText(rdn(is, BCStyle.L), out, outLen); break;
                case 518: putText(rdn(is, BCStyle.ST), out, outLen); break;
                case 519: putText(rdn(is, BCStyle.E), out, outLen); break;
                case 520: putText(rdn(su, BCStyle.L), out, outLen); break;
                case 521: putText(rdn(su, BCStyle.ST), out, outLen); break;
                default: return SAR_FAIL;
            }
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /** The value of the extension named by its dotted OID, as text. */
    public int SKFGetCertExtInfo(byte[] cert, int len, String oid, byte[] out, Integer outLen) {
        try {
            Extension ext = Certificate.getInstance(Arrays.copyOf(cert, len)).getTBSCertificate().getExtensions()
                    .getExtension(new ASN1ObjectIdentifier(oid));
            if (ext == null) {
                return SAR_FAIL;
            }
            ASN1Primitive v = ASN1Primitive.fromByteArray(ext.getExtnValue().getOctets());
            putText(v instanceof ASN1OctetString ? new String(((ASN1OctetString) v).getOctets(), StandardCharsets.UTF_8) : v.toString(), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    /**
     * DER SubjectPublicKeyInfo of an SKF SM2 public key blob; a certificate's uncompressed key point
     * (04 X Y) becomes the SKF blob instead.
     */
    public int SKFCreateSM2PublicKeyPkgByGm(byte[] blob, Integer blobLen, byte[] out, Integer outLen) {
        try {
            if (blobLen == 65 && blob[0] == 4) {
                put(SoftMethods.eccPubBlob(SoftMethods.eccPub(blob, 65)), out, outLen);
                return SAR_OK;
            }
            put(spki(SoftMethods.eccPub(blob, 132)).getEncoded(), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    private static SubjectPublicKeyInfo spki(ECPublicKeyParameters pub) {
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                pub.getQ().getEncoded(false));
    }

    /** The SDK's subject "attribute,value;" pairs (e.g. "commonName,A;countryName,CN;"), or a bare common name. */
    private static X500Name subject(String dn) {
        if (!dn.contains(",")) {
            return new X500Name("CN=" + dn);
        }
        org.bouncycastle.asn1.x500.X500NameBuilder b = new org.bouncycastle.asn1.x500.X500NameBuilder();
        java.util.Map<String, ASN1ObjectIdentifier> oids = new java.util.HashMap<>();
        oids.put("commonName", BCStyle.CN);
        oids.put("organizationalUnitName", BCStyle.OU);
        oids.put("organizationName", BCStyle.O);
        oids.put("localityName", BCStyle.L);
        oids.put("stateOrProvinceName", BCStyle.ST);
        oids.put("countryName", BCStyle.C);
        for (String pair : dn.split(";")) {
            String[] kv = pair.split(",", 2);
            if (kv.length == 2 && oids.containsKey(kv[0])) {
                b.addRDN(oids.get(kv[0]), kv[1]);
            }
        }
        return b.build();
    }

    /**
     * PKCS#10 request for the subject in commonName, signed with the container's sign key (SM3withSM2);
     * a threshold container has only the device's share of its key to sign with.
     */
    public int SKFCreateP10PublicKeyPkg(Long hApp, String containerName, int keyLen, byte[] pubBlob, Integer pubLen,
                                       String commonName, byte[] out, Integer outLen) {
        AsymmetricCipherKeyPair key = SoftMethods.getInstance().signKeyOf(hApp, containerName);
        if (key == null) {
            return SAR_FAIL;
        }
        try {
            ECPublicKeyParameters pub = (ECPublicKeyParameters) key.getPublic();
            CertificationRequestInfo info = new CertificationRequestInfo(subject(commonName), spki(pub), new DERSet());
            byte[] e = SoftMethods.sm3WithZ(pub, "1234567812345678".getBytes(), info.getEncoded());
            byte[] sig = derSig(SoftMethods.getInstance().sm2SignDigest((ECPrivateKeyParameters) key.getPrivate(), e));
            put(new CertificationRequest(info, new AlgorithmIdentifier(SM2_SIGN), new DERBitString(sig)).getEncoded(), out, outLen);
            return SAR_OK;
        } catch (Exception ex) {
            return SAR_FAIL;
        }
    }

    // ---- P1 / P7 signatures ----

    public int SKFCreateP1SignPkg(byte[] blob, int len, byte[] out, Integer outLen) {
        try {
            put(derSig(blob), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    public int SKFAnalysisP1SignPkg(byte[] der, int len, byte[] blob, Integer blobLen) {
        try {
            put(blobSig(Arrays.copyOf(der, len)), blob, blobLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    private static byte[] signedData(byte[] sigBlob, byte[] content, byte[] cert, boolean attached) throws Exception {
        Certificate c = Certificate.getInstance(cert);
        AlgorithmIdentifier sm3 = new AlgorithmIdentifier(GMObjectIdentifiers.sm3);
        SignerInfo si = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(c.getIssuer(), c.getSerialNumber().getValue())),
                sm3, (ASN1Set) null, new AlgorithmIdentifier(SM2_SIGN), new DEROctetString(derSig(sigBlob)), null);
        ContentInfo encap = new ContentInfo(CMSObjectIdentifiers.data, attached ? new DEROctetString(content) : null);
        SignedData sd = new SignedData(new DERSet(sm3), encap, new DERSet(c), null, new DERSet(si));
        return new ContentInfo(CMSObjectIdentifiers.signedData, sd).getEncoded();
    }

    public int SKFCreateP7AttachedSignPkg(byte[] sigBlob, Integer sigLen, String data, byte[] cert, int certLen, int alg,
                                         byte[] out, Integer outLen) {
        try {
            put(signedData(sigBlob, data.getBytes(StandardCharsets.UTF_8), Arrays.copyOf(cert, certLen), true), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    public int SKFCreateP7DetachedSignPkg(byte[] sigBlob, int sigLen, String data, byte[] cert, int certLen, int alg,
                                         byte[] out, Integer outLen) {
        try {
            put(signedData(sigBlob, null, Arrays.copyOf(cert, certLen), false), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    private static SignedData parseSigned(byte[] p7, int len) {
        return SignedData.getInstance(ContentInfo.getInstance(Arrays.copyOf(p7, len)).getContent());
    }

    public int SKFAnalysisP7AttachedSignPkg(byte[] p7, int len, byte[] sigBlob, Integer sigLen, byte[] content, Integer contentLen,
                                           byte[] cert, Integer certLen) {
        try {
            SignedData sd = parseSigned(p7, len);
            SignerInfo si = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
            put(blobSig(si.getEncryptedDigest().getOctets()), sigBlob, sigLen);
            put(ASN1OctetString.getInstance(sd.getEncapContentInfo().getContent()).getOctets(), content, contentLen);
            put(sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded(), cert, certLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    public int SKFAnalysisP7DetachedSignPkg(byte[] p7, int len, byte[] sigBlob, Integer sigLen, byte[] cert, Integer certLen) {
        try {
            SignedData sd = parseSigned(p7, len);
            SignerInfo si = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
            put(blobSig(si.getEncryptedDigest().getOctets()), sigBlob, sigLen);
            put(sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded(), cert, certLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    // ---- P7 envelopes ----

    /** SKF SM4 algorithm ids (ECB, CBC, OFB, CFB) and their OIDs in the envelope. */
    private static final int[] SM4_ALGS = {0x401, 0x402, 0x408, 0x404};
    private static final ASN1ObjectIdentifier[] SM4_OIDS = {GMObjectIdentifiers.sms4_ecb, GMObjectIdentifiers.sms4_cbc,
            GMObjectIdentifiers.sms4_ofb128, GMObjectIdentifiers.sms4_cfb128};
    private static final int RSA_ALG = 0x00010000;
    private static final int SM2_ALG = 0x00020100;

    /**
     * Packs content the caller already encrypted under its session key (symAlg) and that session
     * key as the caller wrapped it to the certificate's key (asyAlg) into CMS EnvelopedData.
     */
    public int SKFCreateP7EnvelopePkg(byte[] data, int len, int symAlg, byte[] keyCipher, int keyCipherLen, int asyAlg,
                                     byte[] cert, int certLen, byte[] out, Integer outLen) {
        try {
            int i = indexOf(symAlg);
            if (i < 0) {
                return SAR_FAIL;
            }
            Certificate c = Certificate.getInstance(Arrays.copyOf(cert, certLen));
            RecipientInfo ri = new RecipientInfo(new KeyTransRecipientInfo(
                    new RecipientIdentifier(new IssuerAndSerialNumber(c.getIssuer(), c.getSerialNumber().getValue())),
                    new AlgorithmIdentifier(asyAlg == RSA_ALG ? PKCSObjectIdentifiers.rsaEncryption : SM2_ENC),
                    new DEROctetString(Arrays.copyOf(keyCipher, keyCipherLen))));
            EncryptedContentInfo eci = new EncryptedContentInfo(CMSObjectIdentifiers.data,
                    new AlgorithmIdentifier(SM4_OIDS[i]), new DEROctetString(Arrays.copyOf(data, len)));
            put(new ContentInfo(CMSObjectIdentifiers.envelopedData, new EnvelopedData(null, new DERSet(ri), eci, (ASN1Set) null)).getEncoded(), out, outLen);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }

    private static int indexOf(int symAlg) {
        for (int i = 0; i < SM4_ALGS.length; i++) {
            if (SM4_ALGS[i] == symAlg) {
                return i;
            }
        }
        return -1;
    }

    /** Splits an envelope into its encrypted content, the wrapped session key and both algorithm ids. */
    public int SKFAnalysisP7EnvelopePkg(byte[] p7, int len, byte[] cipher, Integer cipherLen, Integer symAlg,
                                       byte[] keyCipher, Integer keyCipherLen, Integer asyAlg) {
        try {
            EnvelopedData ed = EnvelopedData.getInstance(ContentInfo.getInstance(Arrays.copyOf(p7, len)).getContent());
            EncryptedContentInfo eci = ed.getEncryptedContentInfo();
            int sym = Arrays.asList(SM4_OIDS).indexOf(eci.getContentEncryptionAlgorithm().getAlgorithm());
            if (sym < 0) {
                return SAR_FAIL;
            }
            KeyTransRecipientInfo kt = KeyTransRecipientInfo.getInstance(
                    RecipientInfo.getInstance(ed.getRecipientInfos().getObjectAt(0)).getInfo());
            put(eci.getEncryptedContent().getOctets(), cipher, cipherLen);
            put(kt.getEncryptedKey().getOctets(), keyCipher, keyCipherLen);
            SoftMethods.setLen(symAlg, SM4_ALGS[sym]);
            SoftMethods.setLen(asyAlg, PKCSObjectIdentifiers.rsaEncryption.equals(kt.getKeyEncryptionAlgorithm().getAlgorithm()) ? RSA_ALG : SM2_ALG);
            return SAR_OK;
        } catch (Exception e) {
            return SAR_FAIL;
        }
    }
}
