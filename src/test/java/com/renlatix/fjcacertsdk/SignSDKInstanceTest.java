/*
 * Runs hashing, symmetric encrypt/decrypt and PKCS#7 verification through SignSDKInstance. Each
 * result comes back through Recorder, which writes "code+info" into the shared results map under a
 * fixed key. await drains the main looper until that key appears and then removes it. The PKCS#7
 * input is built here with BouncyCastle from a fresh sm2p256v1 key and a self-signed certificate,
 * then checked against the matching text and against altered text.
 */
package com.renlatix.fjcacertsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.renlatix.itf.EnDeCallBack;
import com.renlatix.itf.HashCallBack;
import com.renlatix.itf.PKCS7CallBack;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign SDK's KTSDK work, results handed back on the main thread: hash, SM4 encrypt/decrypt, PKCS#7 verify. */
@RunWith(RobolectricTestRunner.class)
public class SignSDKInstanceTest {
    /**
     * Written by Recorder's callbacks and read by await. Each key holds at most one pending
     * result.
     */
    private final Map<String, String> results = new HashMap<>();

    /**
     * Only the callbacks the test waits on record anything. The others are empty.
     */
    private final class Recorder implements HashCallBack, EnDeCallBack, PKCS7CallBack {
        public void hashDataCallBack(String code, String info) { results.put("hash", code + info); }
        public void hashFileCallBack(String code, String info) { }
        public void encryptDataCallBack(String code, String info) { results.put("enc", code + info); }
        public void decryptDataCallBack(String code, String info) { results.put("dec", code + info); }
        public void encryptFileCallBack(String code, String info) { }
        public void decryptFileCallBack(String code, String info) { }
        public void PKCS7SignCallBack(String code, String info) { }
        public void PKCS7InfoCallBack(String code, String info) { }
        public void PKCS7VerifyCallBack(String code, String info) { results.put("verify", code + info); }
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 seconds), idling the main looper so posted
     * callbacks run. Removing the entry means a later await on the same key waits for a new
     * result. It returns null on timeout.
     */
    private String await(String key) throws InterruptedException {
        for (int i = 0; i < 500 && !results.containsKey(key); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(key);
    }

    @Test
    public void hashesCiphersAndVerifiesThroughTheSdk() throws Exception {
        SignSDKInstance sdk = SignSDKInstance.getInstance(ApplicationProvider.getApplicationContext(), "biz", "N1", "K1", "A1");
        Recorder cb = new Recorder();

        sdk.hashData(cb, 1, "abc");
        // The expected value is a fixed hex digest re-encoded as Base64, since the callback
        // reports the hash in Base64 after the "0000" code.
        assertEquals("0000" + Base64.getEncoder().encodeToString(Hex.decode("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0")), await("hash"));

        // Algorithm 1025 with a 16-character key. The ciphertext comes back after the
        // four-character code.
        sdk.encryptData(cb, 1025, "0123456789abcdef", "签名数据");
        String enc = await("enc");
        assertTrue(enc, enc.startsWith("0000"));
        // substring(4) drops the "0000" code so that only the ciphertext is decrypted.
        sdk.decryptData(cb, 1025, "0123456789abcdef", enc.substring(4));
        assertEquals("0000签名数据", await("dec"));
        // A key that is not 16 bytes is refused with code 0001 and a message, rather than
        // encrypting.
        sdk.encryptData(cb, 1025, "short", "x");
        assertEquals("0001密钥必须为16字节", await("enc"));

        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", bc);
        gen.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair kp = gen.generateKeyPair();
        ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(kp.getPrivate());
        // A self-signed certificate for the same key pair, valid from the epoch until one day from
        // now, so it is current during the test.
        X509CertificateHolder cert = new JcaX509v3CertificateBuilder(new X500Name("CN=signer"), BigInteger.ONE, new Date(0L),
                new Date(System.currentTimeMillis() + 86400000L), new X500Name("CN=signer"), kp.getPublic()).build(signer);
        CMSSignedDataGenerator p7 = new CMSSignedDataGenerator();
        p7.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(bc).build())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(kp.getPrivate()), cert));
        p7.addCertificates(new JcaCertStore(java.util.Collections.singletonList(cert)));
        // generate(..., false) leaves the content out of the PKCS#7, so the signature is detached.
        // PKCS7Verify must therefore be given the text, and it has to encode it as GBK to match
        // these bytes.
        String signed = Base64.getEncoder().encodeToString(p7.generate(new CMSProcessableByteArray("合同".getBytes(Charset.forName("GBK"))), false).getEncoded());

        sdk.PKCS7Verify(cb, signed, "合同");
        assertEquals("0000验证PKCS7签名成功", await("verify"));
        // Changed text against the same signature must fail with code 0001.
        sdk.PKCS7Verify(cb, signed, "合同2");
        assertTrue(await("verify").startsWith("0001验证PKCS7签名失败"));
    }
}
