/*
 * A sequence of request id and signature bit string, the tag 5 alternative of ServiceBody, paired
 * with SignRequest at tag 4.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class SignResult extends SequenceType
{
    public AsnInteger reqId;
    public BitString signature;

    /**
     * The order of the two addComponent calls fixes reqId before signature in the sequence.
     */
    public SignResult()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        signature = new BitString("signature");
        addComponent(signature);
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public BitString getSignature()
    {
        return signature;
    }

    public SignResult(String s)
    {
        this();
        setIdentifier(s);
    }

}
