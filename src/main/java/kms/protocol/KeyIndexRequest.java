package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;

/**
 * Both components are AsnInteger2, reqId first and keyIndex second; KeyData also names a AsnInteger2 component
 * keyIndex.
 */
public class KeyIndexRequest extends SequenceType
{
    public AsnInteger2 reqId;
    public AsnInteger2 keyIndex;

    public KeyIndexRequest()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        keyIndex = new AsnInteger2("keyIndex");
        addComponent(keyIndex);
    }

    public AsnInteger2 getKeyIndex()
    {
        return keyIndex;
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public KeyIndexRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
