package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

/**
 * A reqId plus data pair; ServiceBody uses it as ddPublic, the member tagged right after
 * ddRequest.
 */
public class DataBlock extends c0_2
{
    public k_2 reqId;
    public n_2 data;

    public DataBlock()
    {
        reqId = new k_2("reqId");
        I(reqId);
        data = new n_2("data");
        I(data);
    }

    public n_2 getData()
    {
        return data;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public DataBlock(String s)
    {
        this();
        setIdentifier(s);
    }
}
