package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

/**
 * Its three components match the first three components of VerifyRequest in name, type and order.
 */
public class SignRequest extends SequenceType
{
    public AsnInteger2 reqId;
    public KeyData key;
    public BitString2 hash;

    public SignRequest()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        key = new KeyData("key");
        addComponent(key);
        hash = new BitString2("hash");
        addComponent(hash);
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

    public SignRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
