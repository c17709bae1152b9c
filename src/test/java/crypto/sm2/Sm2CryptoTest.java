/*
 * Checks Sm2Crypto in two tests. The first generates a key pair, signs and verifies, rejects a
 * different message, and verifies the same signature with BouncyCastle's SM2Signer after
 * rebuilding the public point on sm2p256v1. It then round-trips the message through pubEnc and
 * priDec. The second loads the compiled classes into a new class loader, initialises CnGmjOids
 * before CnOids, and reads CnGmjPmEcc's value.
 */
package crypto.sm2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.KeyPair;
import java.security.interfaces.ECPublicKey;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.junit.Test;

/** SM2 in the com.zentafen family (Sm2Crypto), cross-checked with BouncyCastle. */
public class Sm2CryptoTest {

    @Test
    public void signsVerifiesAndEncrypts() throws Exception {
        Sm2Crypto engine = new Sm2Crypto();
        KeyPair kp = engine.genKeyPair();
        byte[] msg = "message digest".getBytes();

        byte[] sig = engine.sign(kp.getPrivate(), msg);
        assertTrue(engine.verify(kp.getPublic(), msg, sig));
        assertFalse(engine.verify(kp.getPublic(), "other message".getBytes(), sig));

        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECPublicKey pub = (ECPublicKey) kp.getPublic();
        // The JCA key's affine X and Y are placed as a point on BouncyCastle's curve, so the same
        // key can be used by both libraries.
        ECPublicKeyParameters bcPub = new ECPublicKeyParameters(
                x9.getCurve().createPoint(pub.getW().getAffineX(), pub.getW().getAffineY()),
                new ECDomainParameters(x9));
        SM2Signer bc = new SM2Signer();
        // Initialised without an ID, SM2Signer uses its default user ID. The check passes only if
        // sign hashed the same ID.
        bc.init(false, bcPub);
        bc.update(msg, 0, msg.length);
        assertTrue(bc.verifySignature(sig));

        byte[] cipher = engine.pubEnc(kp.getPublic(), msg);
        assertArrayEquals(msg, engine.priDec(kp.getPrivate(), cipher));
    }

    @Test
    public void eccParameterOidIsSetWhicheverOidClassLoadsFirst() throws Exception {
        URL classes = CnOids.class.getProtectionDomain().getCodeSource().getLocation();
        // The parent is the platform loader, so the test's classes are defined again by this
        // loader and their static initialisers run afresh, in the order forced below.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader())) {
            Class.forName("crypto.sm2.CnGmjOids", true, loader);
            Object oid = Class.forName("crypto.sm2.CnOids", true, loader).getField("CnGmjPmEcc").get(null);
            // getValue is called by reflection because the object comes from another loader and
            // cannot be cast to the test's own type.
            assertArrayEquals(new long[] { 1, 2, 156, 197, 1, 1000, 8 }, (long[]) oid.getClass().getMethod("getValue").invoke(oid));
        }
    }
}
