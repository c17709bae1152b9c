/*
 * Builds or decodes a password-protected private key. The encrypting constructor runs the key's
 * encoded form through a JCA password-based cipher. It then records the algorithm OID and a
 * PbeParams holding the salt and iteration count. The no-arg constructor only adds the two empty
 * fields for decoding.
 */
package pkcs8;

import java.security.PrivateKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.OctetStringType;
import com.zentafen.security.asn1.SequenceType;

import asn1.AlgorithmIdentifier;
import pkcs12.PbeParams;
import pkcs12.Pkcs12Oids;

/**
 * EncryptedPrivateKeyInfo ::= SEQUENCE { encryptionAlgorithm AlgorithmIdentifier, encryptedData
 * OCTET STRING }, the PKCS#12 shrouded key bag. Keys are encrypted with
 * pbeWithSHAAnd3-KeyTripleDES-CBC.
 */
public class EncryptedPrivateKeyInfo extends SequenceType {
    private AlgorithmIdentifier encryptionAlgorithm = new AlgorithmIdentifier("encryptionAlgorithm");
    private OctetStringType encryptedData = new OctetStringType("encryptedData");

    public EncryptedPrivateKeyInfo() {
        addComponent(encryptionAlgorithm);
        addComponent(encryptedData);
    }

    public EncryptedPrivateKeyInfo(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public EncryptedPrivateKeyInfo(PrivateKey key, char[] password, byte[] salt, int iterations)
            throws Exception {
        this("encryptedPrivateKeyInfo");
        String alg = Pkcs12Oids.pbeWithSHAAnd3KeyTripleDES.toString();
        // The OID's string form is used as the JCA algorithm name for both the cipher and the key
        // factory. A provider without that name makes getInstance throw before any field is set.
        Cipher cipher = Cipher.getInstance(alg);
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance(alg).generateSecret(new PBEKeySpec(password)),
                new PBEParameterSpec(salt, iterations));
        encryptionAlgorithm.getAlgorithm().assignFrom(Pkcs12Oids.pbeWithSHAAnd3KeyTripleDES);
        PbeParams params = new PbeParams("pbeParams");
        encryptionAlgorithm.getParameters().setActual(params);
        params.getSalt().setValue(salt);
        params.getIterations().setValue(AsnInteger.fromInt(iterations));
        encryptedData.setValue(cipher.doFinal(key.getEncoded()));
    }

    public AlgorithmIdentifier getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public OctetStringType getEncryptedData() {
        return encryptedData;
    }
}
