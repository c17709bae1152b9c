package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

/**
 * Carries reqId, the key and encryptedData, in that construction order.
 */
public class DecryptRequest extends SequenceType
{
    public AsnInteger2 reqId;
    public KeyData key;
    public BitString2 encryptedData;

    public DecryptRequest()
    {
        reqId = new AsnInteger2("reqId");
        addComponent(reqId);
        key = new KeyData("key");
        addComponent(key);
        // The identifier string here is the same one EncryptResult gives its encryptedData.
        encryptedData = new BitString2("encrypedData");
        addComponent(encryptedData);
    }

    public BitString2 getEncryptedData()
    {
        return encryptedData;
    }

    public KeyData getKey()
    {
        return key;
    }

    public AsnInteger2 getReqId()
    {
        return reqId;
    }

    public DecryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
