package kl.crypto.ec.math;

import koal.security.ec.math.MathConstants;

/**
 * BigInteger constants used unqualified by the EC and SM2 engines.
 */
public interface ECConstants extends MathConstants {
}
