package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

/**
 * Extends the SignRequest layout of reqId, key and hash with one trailing signature component.
 */
public class VerifyRequest extends SequenceType
{
    public AsnInteger2 reqId;
    public KeyData key;
    public BitString2 hash;
    public BitString2 signature;

    public VerifyRequest()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        key = new KeyData("key");
        addComponent(key);
        hash = new BitString2("hash");
        addComponent(hash);
        // signature is built after hash, so it stays the last component.
        signature = new BitString2("signature");
        addComponent(signature);
    }

    public BitString2 getHash()
    {
        return hash;
    }

    public KeyData getKey()
    {
        return key;
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public BitString2 getSignature()
    {
        return signature;
    }

    public VerifyRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
