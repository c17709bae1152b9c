package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.Asn1Boolean;
import com.zentafen.security.asn1.AsnInteger;

/**
 * The only class here that uses Asn1Boolean, for result; the rest follows the usual reqId-first layout.
 */
public class VerifyResult extends SequenceType
{
    public AsnInteger reqId;
    public Asn1Boolean result;

    public VerifyResult()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        result = new Asn1Boolean("result");
        addComponent(result);
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public Asn1Boolean getResult()
    {
        return result;
    }

    public VerifyResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
