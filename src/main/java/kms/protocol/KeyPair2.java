package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;
import com.zentafen.security.asn1.z_2;

/**
 * Shared by KeyPairRequest and KeyPairResult, both of which build it under the identifier
 * "keypair".
 */
public class KeyPair2 extends c0_2
{
    public z_2 typeId;
    public k_2 length;
    public n_2 publicKey;
    public n_2 privateKey;

    public KeyPair2()
    {
        typeId = new z_2("typeId");
        I(typeId);
        length = new k_2("length");
        I(length);
        publicKey = new n_2("publicKey");
        I(publicKey);
        privateKey = new n_2("privateKey");
        privateKey.setOptional(true);
        I(privateKey);
    }

    public k_2 getLength()
    {
        return length;
    }

    public n_2 getPrivateKey()
    {
        return privateKey;
    }

    public n_2 getPublicKey()
    {
        return publicKey;
    }

    public z_2 getTypeId()
    {
        return typeId;
    }

    public KeyPair2(String s)
    {
        this();
        setIdentifier(s);
    }
}
