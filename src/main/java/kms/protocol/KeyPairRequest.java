/*
 * A sequence of request id and KeyPair, identical in shape to KeyPairResult, so only its tag 1 in
 * ServiceBody distinguishes it from the result at tag 3.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

public class KeyPairRequest extends SequenceType
{
    public AsnInteger reqId;
    public KeyPair keyPair;

    public KeyPairRequest()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        keyPair = new KeyPair("keypair");
        addComponent(keyPair);
    }

    public KeyPair getKeyPair()
    {
        return keyPair;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public KeyPairRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
