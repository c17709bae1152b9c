/*
 * A sequence of request id and KeyPair with the same layout as KeyPairRequest; ServiceBody carries
 * this one at tag 3 and the request at tag 1.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

public class KeyPairResult extends SequenceType
{
    public AsnInteger reqId;
    public KeyPair keyPair;

    public KeyPairResult()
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

    public KeyPairResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
