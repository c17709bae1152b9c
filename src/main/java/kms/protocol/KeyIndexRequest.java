package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;

/**
 * Both components are AsnInteger, reqId first and keyIndex second; KeyData also names a AsnInteger component
 * keyIndex.
 */
public class KeyIndexRequest extends SequenceType
{
    public AsnInteger reqId;
    public AsnInteger keyIndex;

    public KeyIndexRequest()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        keyIndex = new AsnInteger("keyIndex");
        addComponent(keyIndex);
    }

    public AsnInteger getKeyIndex()
    {
        return keyIndex;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public KeyIndexRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
