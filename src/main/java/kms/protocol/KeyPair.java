/*
 * ASN.1 SEQUENCE of type identifier, length, public key bits and optional private key bits; the
 * component fields are public and also returned by getters.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Shared by KeyPairRequest and KeyPairResult, both of which build it under the identifier
 * "keypair".
 */
public class KeyPair extends SequenceType
{
    public ObjectIdentifier2 typeId;
    public AsnInteger length;
    public BitString publicKey;
    public BitString privateKey;

    public KeyPair()
    {
        typeId = new ObjectIdentifier2("typeId");
        // The order of the addComponent calls sets the order of the sequence elements.
        addComponent(typeId);
        length = new AsnInteger("length");
        addComponent(length);
        publicKey = new BitString("publicKey");
        addComponent(publicKey);
        privateKey = new BitString("privateKey");
        // Only privateKey is marked optional; the other three are required as built.
        privateKey.setOptional(true);
        addComponent(privateKey);
    }

    public AsnInteger getLength()
    {
        return length;
    }

    public BitString getPrivateKey()
    {
        return privateKey;
    }

    public BitString getPublicKey()
    {
        return publicKey;
    }

    public ObjectIdentifier2 getTypeId()
    {
        return typeId;
    }

    public KeyPair(String s)
    {
        // this() creates all four components before the identifier is set.
        this();
        setIdentifier(s);
    }
}
