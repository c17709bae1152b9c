package kl.crypto.ec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import kl.security.ec.asn1.ECDSASignature;
import org.junit.Test;

/** ECDSA on P-256, both directions checked against the JDK's SHA256withECDSA. */
public class ECDSASignerTest {

    @Test
    public void interoperatesWithJdkEcdsa() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair kp = g.generateKeyPair();
        byte[] msg = "ecdsa message".getBytes();
        ECDSASigner signer = new ECDSASigner();

        BigInteger[] rs = signer.generateSignatureWithDigest(kp.getPrivate(), msg, "SHA-256");
        Signature jdk = Signature.getInstance("SHA256withECDSA");
        jdk.initVerify(kp.getPublic());
        jdk.update(msg);
        assertTrue(jdk.verify(new ECDSASignature("signature", rs[0], rs[1]).encode()));

        jdk.initSign(kp.getPrivate());
        jdk.update(msg);
        ECDSASignature sig = new ECDSASignature("signature");
        sig.decode(jdk.sign());
        BigInteger r = (BigInteger) sig.getR().getValue();
        BigInteger s = (BigInteger) sig.getS().getValue();
        assertTrue(signer.verifySignatureWithDigest(kp.getPublic(), msg, r, s, "SHA-256"));
        assertFalse(signer.verifySignatureWithDigest(kp.getPublic(), "other".getBytes(), r, s, "SHA-256"));
    }
}
