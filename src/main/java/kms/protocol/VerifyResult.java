package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.j_2;
import com.zentafen.security.asn1.k_2;

/**
 * The only class here that uses j_2, for result; the rest follows the usual reqId-first layout.
 */
public class VerifyResult extends c0_2
{
    public k_2 reqId;
    public j_2 result;

    public VerifyResult()
    {
        reqId = new k_2("reqId");
        I(reqId);
        result = new j_2("result");
        I(result);
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public j_2 getResult()
    {
        return result;
    }

    public VerifyResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
