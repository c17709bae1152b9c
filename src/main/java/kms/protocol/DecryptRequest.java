/*
 * A sequence of request id, key choice and encrypted-data bit string, added in that order, carried
 * as the tag 10 alternative of ServiceBody.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class DecryptRequest extends SequenceType
{
    public AsnInteger reqId;
    public KeyData key;
    public BitString encryptedData;

    public DecryptRequest()
    {
        reqId = new AsnInteger("reqId");
        addComponent(reqId);
        // KeyData is a choice, so the key may be given by index, by raw bit string, or as a typed
        // SymmetricKey.
        key = new KeyData("key");
        addComponent(key);
        encryptedData = new BitString("encrypedData");
        addComponent(encryptedData);
    }

    public BitString getEncryptedData()
    {
        return encryptedData;
    }

    public KeyData getKey()
    {
        return key;
    }

    public AsnInteger getReqId()
    {
        return reqId;
    }

    public DecryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
