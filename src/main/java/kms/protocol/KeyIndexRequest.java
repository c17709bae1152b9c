package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;

/**
 * Both components are k_2, reqId first and keyIndex second; KeyData also names a k_2 component
 * keyIndex.
 */
public class KeyIndexRequest extends c0_2
{
    public k_2 reqId;
    public k_2 keyIndex;

    public KeyIndexRequest()
    {
        reqId = new k_2("reqId");
        I(reqId);
        keyIndex = new k_2("keyIndex");
        I(keyIndex);
    }

    public k_2 getKeyIndex()
    {
        return keyIndex;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public KeyIndexRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
