package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;

/**
 * Same components as KeyPairResult, built in the same order; ServiceBody gives the two classes
 * different setTag numbers.
 */
public class KeyPairRequest extends c0_2
{
    public k_2 reqId;
    public KeyPair2 keyPair;

    public KeyPairRequest()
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

    public KeyPairRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
