package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

/**
 * Mirrors KeyPairRequest component for component, including the lowercase "keypair" identifier.
 */
public class KeyPairResult extends SequenceType
{
    public AsnInteger reqId;
    public KeyPair2 keyPair;

    public KeyPairResult()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        keyPair = new KeyPair2("keypair");
        addComponent(keyPair);
    }

    public KeyPair2 getKeyPair()
    {
        return keyPair;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public KeyPairResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
