package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;
import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Shared by KeyPairRequest and KeyPairResult, both of which build it under the identifier
 * "keypair".
 */
public class KeyPair2 extends SequenceType
{
    public ObjectIdentifier2 typeId;
    public AsnInteger2 length;
    public BitString2 publicKey;
    public BitString2 privateKey;

    public KeyPair2()
    {
        typeId = new ObjectIdentifier2("typeId");
        addComponent(typeId);
        length = new AsnInteger2("length");
        addComponent(length);
        publicKey = new BitString2("publicKey");
        addComponent(publicKey);
        privateKey = new BitString2("privateKey");
        privateKey.setOptional(true);
        addComponent(privateKey);
    }

    public AsnInteger2 getLength()
    {
        return length;
    }

    public BitString2 getPrivateKey()
    {
        return privateKey;
    }

    public BitString2 getPublicKey()
    {
        return publicKey;
    }

    public ObjectIdentifier2 getTypeId()
    {
        return typeId;
    }

    public KeyPair2(String s)
    {
        this();
        setIdentifier(s);
    }
}
