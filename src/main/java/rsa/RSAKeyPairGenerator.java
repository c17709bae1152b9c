package rsa;

import java.security.spec.RSAKeyGenParameterSpec;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Generates RSA key pairs with the fixed public exponent 65537. Without initialization it uses a
 * 2048-bit modulus and a new SecureRandom.
 */
public final class RSAKeyPairGenerator extends KeyPairGeneratorSpi
{
    /**
     * Passed to the BigInteger prime constructor, so a candidate is composite with probability at
     * most 2^-85.
     */
    private static final int    PRIME_CERTAINTY = 85;
    private static final int    DEFAULT_KEY_SIZE = 2048;
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537L);

    private int         keySize;
    private SecureRandom    random;

    private boolean     initialized = false;

    private BigInteger exponent;

    @Override
    public KeyPair generateKeyPair()
    {
        if (!initialized)
        {
            initialize(DEFAULT_KEY_SIZE, new SecureRandom());
        }

        // For 1024 bits both halves are 512. For an odd size such as 1025, p gets 512 bits and q
        // gets 513.
        int pBits = this.keySize / 2;
        int qBits = this.keySize - pBits;

        while (true)
        {
            BigInteger p;
            BigInteger pMinusOne;

            // throw away p until p - 1 is coprime to the public exponent
            do
            {
                p = new BigInteger(pBits, PRIME_CERTAINTY, this.random);
                pMinusOne = p.subtract(BigInteger.ONE);
            } while (pMinusOne.gcd(PUBLIC_EXPONENT).equals(BigInteger.ONE) == false);

            BigInteger q;
            BigInteger qMinusOne;

            // throw away q until q - 1 is coprime to the public exponent
            do
            {
                q = new BigInteger(qBits, PRIME_CERTAINTY, this.random);
                qMinusOne = q.subtract(BigInteger.ONE);
            } while (qMinusOne.gcd(PUBLIC_EXPONENT).equals(BigInteger.ONE) == false);

            // got our p and q - check we got modulus of the expected bit length
            if (p.multiply(q).bitLength() != this.keySize)
            {
                // Two 512-bit primes give a 1023- or 1024-bit product, so a short product is
                // retried with new p and q.
                continue;    // ooops - back we go.
            }

            BigInteger  phi = pMinusOne.multiply(qMinusOne);
            BigInteger  modulus = p.multiply(q);
            // The coprimality loops above make this inverse exist. Example with e=17: p=61 and
            // q=53 give phi=3120 and d=2753.
            BigInteger  privateExponent = PUBLIC_EXPONENT.modInverse(phi);

            return new KeyPair(new RSAPublicKeyImpl(modulus,     PUBLIC_EXPONENT),
                    new RSAPrivateCrtKeyImpl(modulus, privateExponent, PUBLIC_EXPONENT, p, q));
        }
    }

    @Override
    public void initialize(int keySize, SecureRandom random)
    {
        this.keySize = keySize;
        this.random = random;
        initialized = true;
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException
    {

        RSAKeyGenParameterSpec keyGenSpec = (RSAKeyGenParameterSpec)params;
        this.keySize = keyGenSpec.getKeysize();
        this.random = new SecureRandom();
        initialized = true;
    }
}
