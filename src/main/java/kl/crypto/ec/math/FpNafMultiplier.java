package kl.crypto.ec.math;

import koal.security.ec.math.EcPointOps;

/**
 * Point arithmetic on prime-field curves (signed-digit multiplication of EcPointOps).
 */
public class FpNafMultiplier extends EcPointOps {
}
