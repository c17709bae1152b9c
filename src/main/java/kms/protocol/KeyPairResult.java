package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;

/**
 * Mirrors KeyPairRequest component for component, including the lowercase "keypair" identifier.
 */
public class KeyPairResult extends c0_2
{
    public k_2 reqId;
    public KeyPair2 keyPair;

    public KeyPairResult()
    {
        reqId = new k_2("reqId");
        I(reqId);
        keyPair = new KeyPair2("keypair");
        I(keyPair);
    }

    public KeyPair2 getKeyPair()
    {
        return keyPair;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public KeyPairResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
