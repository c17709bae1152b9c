// Stand-in for the KTSDK native crypto engine (libKTSDK): certificate parsing, hash, symmetric and PKCS#7 work through BouncyCastle; no key device is present.
package com.renlatix.ktsdk;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KTSDK {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static X509Certificate cert;
    private static String error = "";

    private static int fail(String msg) {
        error = msg;
        return -1;
    }

    public static int KTCore_Initialize() { return 0; }
    public static int KTSDK_Initialize() { return 0; }
    public static int KTSDK_LDAP_Initialize() { return 0; }
    public static int KTSDK_SetLogFilePath(String path) { return 0; }
    public static String KTSDK_GetErrorString() { return error; }

    public static String KTSDK_Base64Encode(byte[] data) { return data == null ? null : Base64.getEncoder().encodeToString(data); }

    public static byte[] KTSDK_Base64Decode(String data) {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (RuntimeException e) {
            fail("base64: " + e.getMessage());
            return null;
        }
    }

    // ---- certificate ----
    public static int KTSDK_ParseCert(byte[] der) {
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new ByteArrayInputStream(der));
            return 0;
        } catch (Exception e) {
            cert = null;
            return fail("parse cert: " + e.getMessage());
        }
    }

    private static X500Name subject() { return cert == null ? null : X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()); }

    private static String rdn(X500Name name, ASN1ObjectIdentifier oid) {
        if (name == null) return "";
        RDN[] rdns = name.getRDNs(oid);
        return rdns.length == 0 ? "" : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    public static String KTSDK_GetCertCN() { return rdn(subject(), BCStyle.CN); }
    public static String KTSDK_GetCertG() { return rdn(subject(), BCStyle.GIVENNAME); }
    /** One "TYPE=value" line per RDN, in encoded order, joined by CRLF (GeUtils splits the DN on "\r\n"). */
    public static String KTSDK_GetCertDN() {
        if (cert == null) return "";
        StringBuilder sb = new StringBuilder();
        for (RDN r : subject().getRDNs()) sb.append(sb.length() == 0 ? "" : "\r\n").append(new X500Name(new RDN[]{r}));
        return sb.toString();
    }
    public static String KTSDK_GetCertIssuerDN() { return cert == null ? "" : X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()).toString(); }
    public static String KTSDK_GetCertSN() { return cert == null ? "" : cert.getSerialNumber().toString(16); }
    public static String KTSDK_GetCertNotBefore() { return cert == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cert.getNotBefore()); }
    public static String KTSDK_GetCertNotAfter() { return cert == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cert.getNotAfter()); }
    public static boolean KTSDK_IsSM2Cert() { return cert != null && cert.getSigAlgOID().startsWith("1.2.156.10197"); }

    /** oid given with spaces ("1 2 156 10260 4 1 1"): the subject attribute, else the extension value. */
    public static String KTSDK_GetCertInfoByOid(String oid) {
        if (cert == null) return "";
        ASN1ObjectIdentifier id = new ASN1ObjectIdentifier(oid.trim().replace(' ', '.'));
        String v = rdn(subject(), id);
        if (!v.isEmpty()) return v;
        byte[] ext = cert.getExtensionValue(id.getId());
        if (ext == null) return "";
        try {
            ASN1Primitive inner = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(ext).getOctets());
            return inner instanceof ASN1String ? ((ASN1String) inner).getString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    // ---- digest / symmetric (GM/T 0006 algorithm ids) ----
    private static String digestName(int alg) {
        switch (alg) {
            case 1: return "SM3";
            case 2: return "SHA-1";
            case 4: return "SHA-256";
            default: return null;
        }
    }

    public static byte[] KTSDK_HashDataEx(int alg, byte[] data) {
        try {
            return MessageDigest.getInstance(digestName(alg), BC).digest(data);
        } catch (Exception e) {
            fail("hash: " + e.getMessage());
            return null;
        }
    }

    public static byte[] KTSDK_HashFileEx(int alg, String path) {
        try {
            return KTSDK_HashDataEx(alg, Files.readAllBytes(Paths.get(path)));
        } catch (Exception e) {
            fail("hash file: " + e.getMessage());
            return null;
        }
    }

    private static byte[] sym(int mode, int alg, byte[] key, byte[] data) throws Exception {
        String name;
        switch (alg) {
            case 0x401: name = "SM4/ECB/PKCS5Padding"; break;
            case 0x402: name = "SM4/CBC/PKCS5Padding"; break;
            default: throw new IllegalArgumentException("algorithm " + alg);
        }
        Cipher c = Cipher.getInstance(name, BC);
        SecretKeySpec k = new SecretKeySpec(key, "SM4");
        if (alg == 0x402) c.init(mode, k, new IvParameterSpec(new byte[16])); else c.init(mode, k);
        return c.doFinal(data);
    }

    public static byte[] KTSDK_EncryptData(int alg, byte[] key, byte[] data) {
        try { return sym(Cipher.ENCRYPT_MODE, alg, key, data); } catch (Exception e) { fail("encrypt: " + e.getMessage()); return null; }
    }

    public static byte[] KTSDK_DecryptData(int alg, byte[] key, byte[] data) {
        try { return sym(Cipher.DECRYPT_MODE, alg, key, data); } catch (Exception e) { fail("decrypt: " + e.getMessage()); return null; }
    }

    public static int KTSDK_EncryptFile(int alg, byte[] key, String in, String out) {
        try {
            Files.write(Paths.get(out), sym(Cipher.ENCRYPT_MODE, alg, key, Files.readAllBytes(Paths.get(in))));
            return 0;
        } catch (Exception e) { return fail("encrypt file: " + e.getMessage()); }
    }

    public static int KTSDK_DecryptFile(int alg, byte[] key, String in, String out) {
        try {
            Files.write(Paths.get(out), sym(Cipher.DECRYPT_MODE, alg, key, Files.readAllBytes(Paths.get(in))));
            return 0;
        } catch (Exception e) { return fail("decrypt file: " + e.getMessage()); }
    }

    // ---- PKCS#7 / signatures ----
    /** 1: signed content, 2: signer certificate, 3: signature value. */
    public static byte[] KTSDK_GetP7SignDataInfo(byte[] p7, int type) {
        try {
            CMSSignedData sd = new CMSSignedData(p7);
            SignerInformation si = sd.getSignerInfos().getSigners().iterator().next();
            switch (type) {
                case 1: return sd.getSignedContent() == null ? null : (byte[]) sd.getSignedContent().getContent();
                case 2:
                    Collection<X509CertificateHolder> certs = sd.getCertificates().getMatches(si.getSID());
                    return certs.isEmpty() ? null : certs.iterator().next().getEncoded();
                case 3: return si.getSignature();
                default: return null;
            }
        } catch (Exception e) {
            fail("p7: " + e.getMessage());
            return null;
        }
    }

    public static int KTSDK_VerifySignedDataByP7(byte[] p7, byte[] content) {
        try {
            CMSSignedData sd = content == null || content.length == 0 ? new CMSSignedData(p7) : new CMSSignedData(new CMSProcessableByteArray(content), p7);
            for (SignerInformation si : sd.getSignerInfos().getSigners()) {
                X509CertificateHolder h = (X509CertificateHolder) sd.getCertificates().getMatches(si.getSID()).iterator().next();
                if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(h))) return fail("signature mismatch");
            }
            return 0;
        } catch (Exception e) {
            return fail("verify p7: " + e.getMessage());
        }
    }

    public static int KTSDK_VerifySignedData(byte[] data, byte[] sig, byte[] certDer) {
        try {
            X509Certificate c = (X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new ByteArrayInputStream(certDer));
            Signature s = Signature.getInstance(c.getSigAlgOID().startsWith("1.2.156.10197") ? "SM3withSM2" : "SHA256withRSA", BC);
            s.initVerify(c.getPublicKey());
            s.update(data);
            return s.verify(sig) ? 0 : fail("signature mismatch");
        } catch (Exception e) {
            return fail("verify: " + e.getMessage());
        }
    }

    // ---- key device: none attached ----
    private static final String NO_DEVICE = "no key device";

    public static int KTSDK_Device_Initialize(String libDir, String pkg) { return 0; }
    public static int KTSDK_Device_SetMKEnv(String path, String pkg, String imei, String devSn, String user) { return 0; }
    public static int KTSDK_Device_SetSMFEnv(long provider, long app, String container) { return fail(NO_DEVICE); }
    public static int KTSDK_Device_Open2(int type) { return fail(NO_DEVICE); }
    public static int KTSDK_Device_Close() { return 0; }
    public static int KTSDK_Device_Login(String pin, boolean user) { return fail(NO_DEVICE); }
    public static int KTSDK_Device_Logout() { return 0; }
    public static int KTSDK_Device_GetCertNo() { return fail(NO_DEVICE); }
    public static int KTSDK_Device_SetCurrentCert(int index) { return fail(NO_DEVICE); }
    public static int KTSDK_Device_GetRemainRetryCount(boolean user) { return fail(NO_DEVICE); }
    public static String KTSDK_Device_GetDevSN() { fail(NO_DEVICE); return ""; }
    public static byte[] KTSDK_Device_ReadCert() { fail(NO_DEVICE); return null; }
    public static byte[] KTSDK_Device_RSASign(byte[] data) { fail(NO_DEVICE); return null; }
    public static byte[] KTSDK_Device_SM2Sign(byte[] data, byte[] cert) { fail(NO_DEVICE); return null; }
    public static byte[] KTSDK_Device_SM2SignHash(byte[] hash, byte[] cert) { fail(NO_DEVICE); return null; }
    public static byte[] KTSDK_SignDataByP7(boolean attached, byte[] data) { fail(NO_DEVICE); return null; }
}
