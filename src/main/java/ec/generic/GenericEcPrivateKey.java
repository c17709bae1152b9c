/*
 * Holds an EC private key as a JCA ECPrivateKey: the curve parameters, the scalar s and the PKCS#8
 * bytes. fromPrivateKeyInfo takes the curve from the algorithm parameters through
 * GenericEcPublicKey.toSpec. It then decodes the inner SEC 1 structure to read the scalar.
 */
package ec.generic;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;

import eckey.EcPrivateKeyStructure;
import ec.params.EcParameters;
import pkcs8.PrivateKeyInfoAsn1;

/**
 * EC private key on any prime curve, named or given explicitly.
 */
public class GenericEcPrivateKey implements ECPrivateKey {
    private static final long serialVersionUID = 1L;
    private final ECParameterSpec params;
    private final BigInteger s;
    private final byte[] encoded;

    public GenericEcPrivateKey(ECParameterSpec params, BigInteger s, byte[] encoded) {
        this.params = params;
        this.s = s;
        this.encoded = encoded;
    }

    public static GenericEcPrivateKey fromPrivateKeyInfo(PrivateKeyInfoAsn1 info) throws Exception {
        ECParameterSpec spec = GenericEcPublicKey.toSpec(
                (EcParameters) info.getPrivateKeyAlgorithm().getParameters().getActual());
        EcPrivateKeyStructure key = new EcPrivateKeyStructure();
        // The PKCS#8 privateKey octet string holds the DER of the SEC 1 ECPrivateKey, which is
        // decoded here.
        key.decode((byte[]) info.getPrivateKey().getValue());
        // Signum 1 reads the bytes as unsigned, so a first byte of 0x80 or above does not make s
        // negative. getEncoded later returns this same array.
        return new GenericEcPrivateKey(spec, new BigInteger(1, (byte[]) key.getPrivateKey().getValue()),
                info.encode());
    }

    public ECParameterSpec getParams() {
        return params;
    }

    public BigInteger getS() {
        return s;
    }

    public String getAlgorithm() {
        return "EC";
    }

    public String getFormat() {
        return "PKCS#8";
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
