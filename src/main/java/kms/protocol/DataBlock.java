/*
 * A sequence of a request id followed by a data bit string; ServiceBody carries it as its tag 11
 * alternative, next to DecryptRequest at tag 10.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class DataBlock extends SequenceType
{
    public AsnInteger reqId;
    public BitString data;

    public DataBlock()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        data = new BitString("data");
        addComponent(data);
    }

    public BitString getData()
    {
        return data;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    /**
     * Runs the default constructor first so both components exist, then sets the name this
     * sequence carries inside its parent.
     */
    public DataBlock(String s)
    {
        this();
        setIdentifier(s);
    }
}
