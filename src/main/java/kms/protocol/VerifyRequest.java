/*
 * A sequence of request id, key choice, hash and signature, carried as the tag 6 alternative of
 * ServiceBody. It repeats SignRequest's three components and adds a trailing signature bit string;
 * VerifyResult sits beside it at tag 7.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class VerifyRequest extends SequenceType
{
    public AsnInteger reqId;
    public KeyData key;
    public BitString hash;
    public BitString signature;

    public VerifyRequest()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        key = new KeyData("key");
        addComponent(key);
        // hash and signature are both bit strings, so only their position in the sequence
        // separates them; swapping these adds would swap their meaning on decode.
        hash = new BitString("hash");
        addComponent(hash);
        signature = new BitString("signature");
        addComponent(signature);
    }

    public BitString getHash()
    {
        return hash;
    }

    public KeyData getKey()
    {
        return key;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public BitString getSignature()
    {
        return signature;
    }

    public VerifyRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
