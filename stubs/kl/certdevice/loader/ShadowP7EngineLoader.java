// Stand-in for the PKCS#7 engine (kl.certdevice.loader.P7EngineLoader natives): a Robolectric shadow over the SKF device stand-in, registered for every run in robolectric.properties.
package kl.certdevice.loader;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kl.certdevice.bean.ECCCipherBlob;
import kl.certdevice.bean.ECCPublicKeyBlob;
import kl.certdevice.bean.ECCSignatureBlob;
import kl.certdevice.provider.ProviderMgr;
import kl.certdevice.util.CertFormat;
import kl.common.jni.utils.ReturnBytes;
import kl.common.jni.utils.ReturnInt;
import kl.common.jni.utils.ReturnLong;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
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
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInfoGeneratorBuilder;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the PKCS#7 engine behind libSKFEngine/libPKCS7 (absent), over the SKF key device
 * (ShadowJNISKFProviderLoader): LogonContainer opens "device/application/container" with the user
 * PIN; Sign makes a CMS SignedData (SM3withSM2, signer certificate included; modes 0 and 3 keep the
 * content, others detach it), Verify checks one against its own certificate; Encrypt makes an
 * EnvelopedData (AES-128-CBC content, key SM2-encrypted to each recipient certificate as a GM/T 0009
 * SM2Cipher), Decrypt opens one with the logged-on container's key. Results are PEM, as the engine's.
 * Registered beside ShadowJNISKFProviderLoader in robolectric.properties (tests sharing a sandbox share ProviderMgr's engine object).
 */
@Implements(P7EngineLoader.class)
public class ShadowP7EngineLoader {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static long lib, con;
    private static String error = "";

    private static boolean fail(String msg) {
        error = msg;
        return false;
    }

    /**
     * In this shadow, LoadEngine and LoadProvider ignore their paths, load nothing and always
     * report success.
     */
    @Implementation
    protected boolean LoadEngine(String enginePath) { return true; }

    @Implementation
    protected boolean LoadProvider(String providerPath) { return true; }

    /**
     * This shadow's UnInitProvider ignores the name and does nothing.
     */
    @Implementation
    protected void UnInitProvider(String name) { }

    @Implementation
    protected byte[] GetErrorStr() { return error.getBytes(StandardCharsets.UTF_8); }

    @Implementation
    protected boolean LogonContainer(String containerName, String pin) {
        String[] path = containerName.split("/");
        ReturnLong dev = new ReturnLong(), app = new ReturnLong(), c = new ReturnLong();
        lib = ProviderMgr.getProviders()[0].getHandle();
        if (path.length != 3 || JNISKFProviderLoader.SKF_ConnectDev(lib, path[0], dev) != 0
                || JNISKFProviderLoader.SKF_OpenApplication(lib, dev.getValue(), path[1], app) != 0
                || JNISKFProviderLoader.SKF_VerifyPIN(lib, app.getValue(), 1, pin, new ReturnInt()) != 0
                || JNISKFProviderLoader.SKF_OpenContainer(lib, app.getValue(), path[2], c) != 0) {
            return fail("logon " + containerName);
        }
        con = c.getValue();
        return true;
    }

    private static byte[] der(String pem) {
        return Base64.getMimeDecoder().decode(CertFormat.PemToBase64(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    @Implementation
    protected byte[] Sign(byte[] data, int mode) {
        try {
            ReturnBytes cert = new ReturnBytes(), pub = new ReturnBytes();
            if (JNISKFProviderLoader.SKF_ExportCertificate(lib, con, true, cert) != 0 || JNISKFProviderLoader.SKF_ExportPublicKey(lib, con, true, pub) != 0) {
                fail("no logged-on certificate");
                return null;
            }
            ByteArrayOutputStream tbs = new ByteArrayOutputStream();
            ContentSigner signer = new ContentSigner() {
                public AlgorithmIdentifier getAlgorithmIdentifier() { return new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3); }
                public OutputStream getOutputStream() { return tbs; }
                public byte[] getSignature() {
                    ReturnLong h = new ReturnLong();
                    ReturnBytes e = new ReturnBytes();
                    ECCSignatureBlob sig = new ECCSignatureBlob();
                    JNISKFProviderLoader.SKF_DigestInit(lib, 0, 1, ECCPublicKeyBlob.valueOf(pub.getValue()), "1234567812345678".getBytes(), h);
                    JNISKFProviderLoader.SKF_Digest(lib, h.getValue(), tbs.toByteArray(), e);
                    if (JNISKFProviderLoader.SKF_ECCSignData(lib, con, e.getValue(), sig) != 0) throw new IllegalStateException("device sign");
                    try {
                        return new DERSequence(new ASN1Integer[]{new ASN1Integer(new BigInteger(1, sig.getR())), new ASN1Integer(new BigInteger(1, sig.getS()))}).getEncoded();
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            };
            X509CertificateHolder holder = new X509CertificateHolder(cert.getValue());
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new SignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build()).build(signer, holder));
            gen.addCertificate(holder);
            byte[] p7 = gen.generate(new CMSProcessableByteArray(data), mode == 0 || mode == 3).getEncoded();
            return CertFormat.P7PemFormat(Base64.getEncoder().encode(p7)).getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            fail("sign: " + e.getMessage());
            return null;
        }
    }

    /**
     * This shadow ignores dn and mode. Each signer is checked only against the certificate
     * embedded in the SignedData, and detached content is used only when content is non-null.
     */
    @Implementation
    protected boolean Verify(String p7Pem, String dn, byte[] content, int mode) {
        try {
            CMSSignedData sd = content == null ? new CMSSignedData(der(p7Pem)) : new CMSSignedData(new CMSProcessableByteArray(content), der(p7Pem));
            for (SignerInformation si : sd.getSignerInfos().getSigners()) {
                X509CertificateHolder h = (X509CertificateHolder) sd.getCertificates().getMatches(si.getSID()).iterator().next();
                if (!si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(h))) return fail("signature mismatch");
            }
            return true;
        } catch (Exception e) {
            return fail("verify: " + e.getMessage());
        }
    }

    private static List<X509Certificate> certs(String pems) throws Exception {
        List<X509Certificate> list = new ArrayList<>();
        for (String pem : pems.split("\\|")) {
            list.add((X509Certificate) CertificateFactory.getInstance("X.509", BC).generateCertificate(new java.io.ByteArrayInputStream(
                    Base64.getMimeDecoder().decode(pem.replace(CertFormat.PEM_HEAD, "").replace(CertFormat.PEM_TAIL, "")))));
        }
        return list;
    }

    private static byte[] fixed(BigInteger v, int len) {
        byte[] b = v.toByteArray(), out = new byte[len];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, len - n, n);
        return out;
    }

    /**
     * This shadow ignores cipherId. Content is always AES-128-CBC under a fresh random key and IV,
     * and each recipient's key is SM2-encrypted.
     */
    @Implementation
    protected byte[] Encrypt(byte[] plain, String certPems, int cipherId) {
        try {
            byte[] key = new byte[16], iv = new byte[16];
            SecureRandom random = new SecureRandom();
            random.nextBytes(key);
            random.nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding", BC);
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            ASN1EncodableVector recipients = new ASN1EncodableVector();
            for (X509Certificate c : certs(certPems)) {
                ECPublicKey pub = (ECPublicKey) c.getPublicKey();
                SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
                sm2.init(true, new ParametersWithRandom(new ECPublicKeyParameters(pub.getQ(), new ECDomainParameters(
                        pub.getParameters().getCurve(), pub.getParameters().getG(), pub.getParameters().getN())), random));
                byte[] w = sm2.processBlock(key, 0, key.length);
                ASN1Sequence sm2Cipher = new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{
                        new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(w, 1, 33))), new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(w, 33, 65))),
                        new DEROctetString(Arrays.copyOfRange(w, 65, 97)), new DEROctetString(Arrays.copyOfRange(w, 97, w.length))});
                X509CertificateHolder h = new X509CertificateHolder(c.getEncoded());
                recipients.add(new RecipientInfo(new KeyTransRecipientInfo(new RecipientIdentifier(new IssuerAndSerialNumber(h.getIssuer(), h.getSerialNumber())),
                        new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt), new DEROctetString(sm2Cipher.getEncoded()))));
            }
            EncryptedContentInfo eci = new EncryptedContentInfo(CMSObjectIdentifiers.data,
                    new AlgorithmIdentifier(NISTObjectIdentifiers.id_aes128_CBC, new DEROctetString(iv)), new DEROctetString(aes.doFinal(plain)));
            byte[] p7 = new ContentInfo(CMSObjectIdentifiers.envelopedData, new EnvelopedData(null, new DERSet(recipients), eci, (org.bouncycastle.asn1.ASN1Set) null)).getEncoded();
            return CertFormat.P7PemFormat(Base64.getEncoder().encode(p7)).getBytes(StandardCharsets.US_ASCII);
        } catch (Exception e) {
            fail("encrypt: " + e.getMessage());
            return null;
        }
    }

    /**
     * This shadow ignores pathFlag. It matches recipients by serial number against the first
     * certificate in certPems only, and decrypts with the container that the last LogonContainer
     * opened.
     */
    @Implementation
    protected byte[] Decrypt(String encPem, String certPems, int pathFlag) {
        try {
            EnvelopedData ed = EnvelopedData.getInstance(ContentInfo.getInstance(der(encPem)).getContent());
            X509CertificateHolder mine = new X509CertificateHolder(certs(certPems).get(0).getEncoded());
            for (int i = 0; i < ed.getRecipientInfos().size(); i++) {
                KeyTransRecipientInfo kt = KeyTransRecipientInfo.getInstance(RecipientInfo.getInstance(ed.getRecipientInfos().getObjectAt(i)).getInfo());
                IssuerAndSerialNumber id = IssuerAndSerialNumber.getInstance(kt.getRecipientIdentifier().getId());
                if (!id.getSerialNumber().getValue().equals(mine.getSerialNumber())) continue;
                ASN1Sequence c = ASN1Sequence.getInstance(kt.getEncryptedKey().getOctets());
                byte[] cipher = ASN1OctetString.getInstance(c.getObjectAt(3)).getOctets();
                ByteBuffer blob = ByteBuffer.allocate(64 + 64 + 32 + 4 + cipher.length).order(ByteOrder.LITTLE_ENDIAN);
                blob.put(fixed(ASN1Integer.getInstance(c.getObjectAt(0)).getValue(), 64)).put(fixed(ASN1Integer.getInstance(c.getObjectAt(1)).getValue(), 64))
                        .put(ASN1OctetString.getInstance(c.getObjectAt(2)).getOctets()).putInt(cipher.length).put(cipher);
                ReturnBytes key = new ReturnBytes();
                if (JNISKFProviderLoader.SKF_ExtECCDecrypt(lib, con, ECCCipherBlob.valueOf(blob.array()), key) != 0) {
                    fail("device decrypt");
                    return null;
                }
                EncryptedContentInfo eci = ed.getEncryptedContentInfo();
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding", BC);
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getValue(), "AES"),
                        new IvParameterSpec(ASN1OctetString.getInstance(eci.getContentEncryptionAlgorithm().getParameters()).getOctets()));
                return aes.doFinal(eci.getEncryptedContent().getOctets());
            }
            fail("not a recipient");
            return null;
        } catch (Exception e) {
            fail("decrypt: " + e.getMessage());
            return null;
        }
    }
}
