/*
 * A sequence of request id, key choice and hash bit string, the tag 4 alternative of ServiceBody;
 * VerifyRequest repeats these three components and adds a signature after them.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class SignRequest extends SequenceType
{
    public AsnInteger reqId;
    public KeyData key;
    public BitString hash;

    public SignRequest()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        key = new KeyData("key");
        addComponent(key);
        hash = new BitString("hash");
        addComponent(hash);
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

    /**
     * Runs this() first so all three components exist before the identifier is set.
     */
    public SignRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
