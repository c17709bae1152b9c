package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

/**
 * A reqId plus data pair; ServiceBody uses it as ddPublic, the member tagged right after
 * ddRequest.
 */
public class DataBlock extends SequenceType
{
    public AsnInteger2 reqId;
    public BitString2 data;

    public DataBlock()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        data = new BitString2("data");
        addComponent(data);
    }

    public BitString2 getData()
    {
        return data;
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public DataBlock(String s)
    {
        this();
        setIdentifier(s);
    }
}
