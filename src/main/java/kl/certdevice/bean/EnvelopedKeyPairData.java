/*
 * Builds an ASN.1 SEQUENCE of three octet strings for a sealed key pair.
 */
package kl.certdevice.bean;

import kl.security.asn1.OctetString;
import kl.security.asn1.Sequence;

/** A key pair sealed for import: SEQUENCE { symmetricCipherOID, encryptedSymmKeyData, encryptedKeyPairData } (octet strings). */
public class EnvelopedKeyPairData extends Sequence {
    private final OctetString symmetricCipherOID;
    private final OctetString encryptedSymmKeyData;
    private final OctetString encryptedKeyPairData;

    public EnvelopedKeyPairData() {
        // The order of the addComponent calls sets the encoded order of the fields. The final
        // fields keep the same objects, so the getters expose the live components to fill in.
        addComponent(symmetricCipherOID = new OctetString("symmetricCipherOID"));
        addComponent(encryptedSymmKeyData = new OctetString("encryptedSymmKeyData"));
        addComponent(encryptedKeyPairData = new OctetString("encryptedKeyPairData"));
    }

    public OctetString getSymmetricCipherOID() {
        return symmetricCipherOID;
    }

    public OctetString getEncryptedSymmKeyData() {
        return encryptedSymmKeyData;
    }

    public OctetString getEncryptedKeyPairData() {
        return encryptedKeyPairData;
    }
}
