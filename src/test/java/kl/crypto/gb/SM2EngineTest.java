/*
 * Generates an SM2 key pair with SM2Engine, signs and verifies a message, and rejects that
 * signature for a different message. The same signature is also checked with BouncyCastle's
 * SM2Signer, so the engine's signature format and message preparation must match what SM2Signer
 * expects when it is given no user ID. The test ends with an encrypt-then-decrypt round trip.
 */
package kl.crypto.gb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.junit.Test;

/** SM2 key pair, sign/verify (cross-checked with BouncyCastle's SM2Signer), encrypt/decrypt. */
public class SM2EngineTest {

    @Test
    public void signsVerifiesAndEncrypts() throws Exception {
        SM2Engine engine = new SM2Engine();
        KeyPair kp = engine.genKeyPair();
        byte[] msg = "message digest".getBytes();

        byte[] sig = engine.sign(kp.getPrivate(), msg);
        assertTrue(engine.verify(kp.getPublic(), msg, sig));
        assertFalse(engine.verify(kp.getPublic(), "other message".getBytes(), sig));

        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECPublicKey pub = (ECPublicKey) kp.getPublic();
        // Rebuilds the JDK public key as a BouncyCastle point on sm2p256v1 from its affine x and y
        // coordinates.
        ECPublicKeyParameters bcPub = new ECPublicKeyParameters(
                x9.getCurve().createPoint(pub.getW().getAffineX(), pub.getW().getAffineY()),
                new ECDomainParameters(x9));
        SM2Signer bc = new SM2Signer();
        // false puts the signer in verification mode.
        bc.init(false, bcPub);
        bc.update(msg, 0, msg.length);
        assertTrue(bc.verifySignature(sig));

        byte[] cipher = engine.pubEnc(kp.getPublic(), msg);
        assertArrayEquals(msg, engine.priDec(kp.getPrivate(), cipher));
    }
}
