package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;

/**
 * Mirrors KeyPairRequest component for component, including the lowercase "keypair" identifier.
 */
public class KeyPairResult extends SequenceType
{
    public AsnInteger2 reqId;
    public KeyPair2 keyPair;

    public KeyPairResult()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        keyPair = new KeyPair2("keypair");
        addComponent(keyPair);
    }

    public KeyPair2 getKeyPair()
    {
        return keyPair;
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public KeyPairResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
