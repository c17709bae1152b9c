/*
 * Builds a localKeyId attribute value as an OCTET STRING. Given a certificate, it stores the SHA-1
 * digest of the certificate's subject public key bits, so a key and its certificate can share the
 * same id.
 */
package pkcs9;

import java.security.MessageDigest;

import com.zentafen.security.asn1.OctetStringType;

import asn1.Certificate2;

/**
 * localKeyId attribute value: the SHA-1 of the certificate's subject public key.
 */
public class LocalKeyIdValue extends OctetStringType {

    public LocalKeyIdValue() {
        super();
    }

    public LocalKeyIdValue(String identifier) {
        this();
        setIdentifier(identifier);
    }

    public LocalKeyIdValue(Certificate2 certificate) {
        this("localKeyId");
        try {
            // The subject public key is cast to byte[] before hashing. Any exception is printed
            // and setValue is skipped, and this includes a missing SHA1 provider or a failed cast.
            setValue(MessageDigest.getInstance("SHA1").digest(
                    (byte[]) certificate.getSubjectPublicKeyInfo().getSubjectPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
