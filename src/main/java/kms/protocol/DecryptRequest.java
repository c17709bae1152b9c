package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

/**
 * Carries reqId, the key and encryptedData, in that construction order.
 */
public class DecryptRequest extends c0_2
{
    public k_2 reqId;
    public KeyData key;
    public n_2 encryptedData;

    public DecryptRequest()
    {
        reqId = new k_2("reqId");
        I(reqId);
        key = new KeyData("key");
        I(key);
        // The identifier string here is the same one EncryptResult gives its encryptedData.
        encryptedData = new n_2("encrypedData");
        I(encryptedData);
    }

    public n_2 getEncryptedData()
    {
        return encryptedData;
    }

    public KeyData getKey()
    {
        return key;
    }

    public k_2 getReqId()
    {
        return reqId;
    }

    public DecryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
