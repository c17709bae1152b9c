package ssl.verify;

import java.security.cert.X509Certificate;
import java.util.Arrays;

import util.Arguments;

/**
 * Certificate Chain
 *
 * 证书链
 *
 *
 */
public final class CertificateChain {

    private final String keyType;
    private final X509Certificate[] certificates;


    /**
     * Creates an instance with given private key type and certificate
     * chain
     *
     * @param keyType the private key type
     * @param certificates the certificate chain
     */
    public CertificateChain(String keyType, X509Certificate[] certificates) {
        this.keyType = Arguments.requireValue(keyType, "Private key type");
        this.certificates = certificates;
    }

    /**
     * Returns the certificate chain
     *
     * @return the certificate chain
     */
    public X509Certificate[] getCertificates() {
        return certificates;
    }

    /**
     * Returns the private key type
     *
     * @return the private key type
     */
    public String getKeyType() {
        return keyType;
    }

    @Override
    public String toString() {
        return keyType + ":" + Arrays.toString(certificates);
    }

}
