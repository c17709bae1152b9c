package agreement;

import java.math.BigInteger;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;

import koal.security.ec.math.EcPointOps;

/**
 * Basic EC Diffie-Hellman (SEC 1, 3.3.1): the shared value is the x coordinate of d * Q.
 */
public class EcdhAgreement {
    private ECPrivateKeySpec key;

    public void init(ECPrivateKeySpec key) {
        this.key = key;
    }

    public BigInteger calculateAgreement(ECPublicKeySpec pub) {
        ECPoint p = new EcPointOps().multiply(pub.getW(), key.getS(), key.getParams());
        if (p.equals(ECPoint.POINT_INFINITY)) throw new IllegalStateException("infinity is not a valid agreement value");
        return p.getAffineX();
    }
}
