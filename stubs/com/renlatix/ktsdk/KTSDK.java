// Stand-in for the KTSDK native crypto engine (libKTSDK): certificate parsing, hash, symmetric and PKCS#7 work through BouncyCastle; its key device is the mkey soft SKF device (env 501) or the SMF's SKF container (env 601).
package com.renlatix.ktsdk;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.mkey.sof.business.logic.service.impl.MKeyServiceImpl;

import kl.certdevice.bean.DeviceInfo;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ECCSignatureBlob;
import kl.certdevice.loader.JNISKFProviderLoader;
import kl.common.jni.utils.ReturnBoolean;
import kl.common.jni.utils.ReturnBytes;
import kl.common.jni.utils.ReturnInt;
import kl.common.jni.utils.ReturnLong;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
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
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;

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

    // ---- key device: env 501 opens the mkey soft device (its SKF store), the only device here ----
    private static final Long APP = 0x4B5401L, CON = 0x4B5402L, HASH = 0x4B5403L;
    private static final SoftMethods SKF = SoftMethods.getInstance();
    private static final List<String> slots = new ArrayList<>();
    private static String currentSlot;
    private static boolean opened;
    private static String envSn;

    public static int KTSDK_Device_Initialize(String libDir, String pkg) { return 0; }
    public static int KTSDK_Device_SetMKEnv(String path, String pkg, String imei, String devSn, String user) {
        envSn = devSn;
        return 0;
    }
    // env 601: the container the SMF set up, reached through its SKF provider handle
    private static long smfLib, smfApp, smfCon;
    private static String smfConName;
    private static boolean smf;

    public static int KTSDK_Device_SetSMFEnv(long provider, long app, String container) {
        if (container == null || container.isEmpty()) return fail("no SMF container");
        smfLib = provider;
        smfApp = app;
        smfConName = container;
        return 0;
    }

    /** 501: the soft device's (first) application holding sign certificates, its containers with one are slots 1..n; 601: the SMF container set by SetSMFEnv. */
    public static int KTSDK_Device_Open2(int type) {
        slots.clear();
        currentSlot = null;
        opened = false;
        smf = type == 601;
        if (smf) {
            ReturnLong con = new ReturnLong();
            if (smfConName == null || JNISKFProviderLoader.SKF_OpenContainer(smfLib, smfApp, smfConName, con) != 0) return fail("no SMF key device");
            smfCon = con.getValue();
            opened = true;
            if (JNISKFProviderLoader.SKF_ExportCertificate(smfLib, smfCon, true, new ReturnBytes()) == 0) slots.add(smfConName);
            return 0;
        }
        String[] apps = new String[8];
        SKF.SKFEnumApplication(apps);
        for (int i = 0; type == 501 && i < apps.length && apps[i] != null && slots.isEmpty(); i++) {
            if (SKF.SKFOpenApplication(apps[i], APP) != 0) continue;
            opened = true;
            String[] names = new String[32];
            SKF.SKFEnumContainer(APP, names);
            for (String n : names) {
                if (n != null && SKF.SKFOpenContainer(APP, n, CON) == 0 && SKF.SKFExportCertificate(CON, true, new byte[4096], null) == 0) slots.add(n);
            }
            SKF.SKFCloseContainer(CON);
        }
        return opened ? 0 : fail("no key device");
    }

    public static int KTSDK_Device_Close() {
        if (smf) {
            if (opened) JNISKFProviderLoader.SKF_CloseContainer(smfLib, smfCon);
        } else {
            SKF.SKFCloseContainer(CON);
            SKF.SKFCloseApplication(APP);
        }
        opened = false;
        return 0;
    }

    /** The PIN is checked as the mkey layer stores it (its SM3 hash form); the SMF application takes it as it is. */
    public static int KTSDK_Device_Login(String pin, boolean user) {
        if (!opened) return fail("device not open");
        int r = smf ? JNISKFProviderLoader.SKF_VerifyPIN(smfLib, smfApp, user ? 1 : 0, pin, new ReturnInt())
                : SKF.SKFVerifyPIN(APP, MKeyServiceImpl.computeHash(pin, null), null);
        return r == 0 ? 0 : fail("verify pin: 0x" + Integer.toHexString(r));
    }

    public static int KTSDK_Device_Logout() { return opened && !smf ? SKF.SKFClearSecureState(APP) : 0; }
    public static int KTSDK_Device_GetCertNo() { return opened ? slots.size() : fail("device not open"); }

    public static int KTSDK_Device_SetCurrentCert(int index) {
        if (index < 1 || index > slots.size()) return fail("no certificate " + index);
        currentSlot = slots.get(index - 1);
        return smf || SKF.SKFOpenContainer(APP, currentSlot, CON) == 0 ? 0 : fail("open container");
    }

    /** The soft device only tells whether tries remain: 0 once locked, else unknown (-1); the SMF application gives the count. */
    public static int KTSDK_Device_GetRemainRetryCount(boolean user) {
        if (smf) {
            ReturnInt left = new ReturnInt();
            return JNISKFProviderLoader.SKF_GetPINInfo(smfLib, smfApp, user ? 1 : 0, new ReturnInt(), left, new ReturnBoolean()) == 0 ? left.getValue() : fail("pin info");
        }
        return SKF.SKFGetRemainRetryCount(APP, 1, null) == SoftMethods.SAR_PIN_LOCKED ? 0 : fail("retry count unknown");
    }

    /** The soft device's serial is the one its env was set with; the SMF device tells its own (the provider's first device). */
    public static String KTSDK_Device_GetDevSN() {
        if (opened && smf) {
            ReturnBytes names = new ReturnBytes();
            ReturnLong dev = new ReturnLong();
            DeviceInfo info = new DeviceInfo();
            if (JNISKFProviderLoader.SKF_EnumDev(smfLib, true, names) == 0 && names.getValue() != null
                    && JNISKFProviderLoader.SKF_ConnectDev(smfLib, new String(names.getValue()).split("\0")[0], dev) == 0) {
                int r = JNISKFProviderLoader.SKF_GetDevInfo(smfLib, dev.getValue(), info);
                JNISKFProviderLoader.SKF_DisConnectDev(smfLib, dev.getValue());
                if (r == 0) return info.getSerialNumberToString();
            }
        } else if (opened && envSn != null) {
            return envSn;
        }
        fail("device not open");
        return "";
    }

    private static boolean selectDefault() {
        return currentSlot != null || KTSDK_Device_SetCurrentCert(1) == 0;
    }

    public static byte[] KTSDK_Device_ReadCert() {
        if (smf) {
            ReturnBytes der = new ReturnBytes();
            if (!selectDefault() || JNISKFProviderLoader.SKF_ExportCertificate(smfLib, smfCon, true, der) != 0) { fail("read cert"); return null; }
            return der.getValue();
        }
        byte[] buf = new byte[4096];
        Integer len = new Integer(0);
        if (!selectDefault() || SKF.SKFExportCertificate(CON, true, buf, len) != 0) { fail("read cert"); return null; }
        return Arrays.copyOf(buf, len);
    }

    public static byte[] KTSDK_Device_RSASign(byte[] data) { fail("no RSA key"); return null; }

    /** SM3withSM2 (Z over the default ID) by the current container's sign key, DER-encoded. */
    public static byte[] KTSDK_Device_SM2Sign(byte[] data, byte[] cert) {
        if (smf) {
            ReturnBytes pub = new ReturnBytes(), e = new ReturnBytes();
            ReturnLong hash = new ReturnLong();
            if (!selectDefault() || JNISKFProviderLoader.SKF_ExportPublicKey(smfLib, smfCon, true, pub) != 0
                    || JNISKFProviderLoader.SKF_DigestInit(smfLib, 0, 1, ECCPublicKeyBlob.valueOf(pub.getValue()), "1234567812345678".getBytes(), hash) != 0
                    || JNISKFProviderLoader.SKF_Digest(smfLib, hash.getValue(), data, e) != 0) {
                fail("sm2 hash");
                return null;
            }
            JNISKFProviderLoader.SKF_CloseHandle(smfLib, hash.getValue());
            return KTSDK_Device_SM2SignHash(e.getValue(), cert);
        }
        byte[] pub = new byte[132], e = new byte[32];
        if (!selectDefault() || SKF.SKFExportECCPublicKey(CON, true, pub, null) != 0 || SKF.SKFDigestInit(1, pub, 132, null, 0, HASH) != 0
                || SKF.SKFDigest(HASH, data, data.length, e, null) != 0) {
            fail("sm2 hash");
            return null;
        }
        return KTSDK_Device_SM2SignHash(e, cert);
    }

    /** SM2 signature of a ready SM3 (with Z) digest by the current container's sign key, DER-encoded. */
    public static byte[] KTSDK_Device_SM2SignHash(byte[] hash, byte[] cert) {
        byte[] sig = new byte[128];
        try {
            if (smf) {
                ECCSignatureBlob blob = new ECCSignatureBlob();
                if (!selectDefault() || JNISKFProviderLoader.SKF_ECCSignData(smfLib, smfCon, hash, blob) != 0) throw new IllegalStateException("device");
                System.arraycopy(blob.getR(), 0, sig, 0, 64);
                System.arraycopy(blob.getS(), 0, sig, 64, 64);
            } else if (!selectDefault() || SKF.SKFECCSignData(CON, currentSlot, hash, hash.length, sig, null) != 0) throw new IllegalStateException("device");
            return new DERSequence(new ASN1Encodable[]{new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(sig, 32, 64))),
                    new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(sig, 96, 128)))}).getEncoded();
        } catch (Exception ex) {
            fail("sm2 sign: " + ex.getMessage());
            return null;
        }
    }

    /** A PKCS#7 SignedData (SM3withSM2) over data by the device key, carrying its certificate; attached keeps the content. */
    public static byte[] KTSDK_SignDataByP7(boolean attached, byte[] data) {
        byte[] der = KTSDK_Device_ReadCert();
        if (der == null) return null;
        try {
            ByteArrayOutputStream tbs = new ByteArrayOutputStream();
            ContentSigner signer = new ContentSigner() {
                public AlgorithmIdentifier getAlgorithmIdentifier() { return new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3); }
                public OutputStream getOutputStream() { return tbs; }
                public byte[] getSignature() { return KTSDK_Device_SM2Sign(tbs.toByteArray(), der); }
            };
            X509CertificateHolder holder = new X509CertificateHolder(der);
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build()).build(signer, holder));
            gen.addCertificate(holder);
            return gen.generate(new CMSProcessableByteArray(data), attached).getEncoded();
        } catch (Exception e) {
            fail("p7 sign: " + e.getMessage());
            return null;
        }
    }
}
