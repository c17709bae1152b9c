/*
 * Makes random HMAC secret keys of a configured bit size, tagged with the algorithm name that each
 * subclass passes in. The size starts at the subclass minimum and can be set to any value not
 * below it through engineInit(int, SecureRandom). The engineInit variants replace the random
 * source that engineGenerateKey draws from.
 */
package app.hmac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class HmacKeyGenerator extends KeyGeneratorSpi {

    private String algorithm;
    private int keySize, minKeySize;
    private SecureRandom random;

    public HmacKeyGenerator(int minKeySize, String algorithm) {
        this.keySize = minKeySize;
        this.minKeySize = minKeySize;
        this.algorithm = algorithm;
        this.random = new SecureRandom();
    }

    public SecretKey engineGenerateKey() {
        // Bits become whole bytes, rounding down: 160 gives 20 bytes, and 130 gives 16.
        byte[] keyBits = new byte[keySize / 8];
        random.nextBytes(keyBits);
        return new SecretKeySpec(keyBits, algorithm);
    }

    public void engineInit(AlgorithmParameterSpec params, SecureRandom rand)
            throws InvalidAlgorithmParameterException {
        if (params != null) {
            throw new InvalidAlgorithmParameterException
                    (algorithm + " does not accept an AlgorithmParameterSpec");
        }
        this.random = rand;
    }

    public void engineInit(int size, SecureRandom rand)
            throws InvalidParameterException {
        // The random source is swapped before the size check, so it changes even when the size is
        // rejected.
        this.random = rand;
        if (size < minKeySize) {
            throw new InvalidParameterException
                    (algorithm + " keys must be at least " +
                            minKeySize + " bits in length.");
        }
        this.keySize = size;
    }

    public void engineInit(SecureRandom rand) {
        this.random = rand;
    }
}
