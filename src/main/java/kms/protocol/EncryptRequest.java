package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

public class EncryptRequest extends c0_2
{

   /**
    * Same component sequence as DecryptRequest, except that the third component is named data
    * rather than encryptedData.
    */
   public EncryptRequest() {
       reqId = new k_2("reqId");
       I(reqId);
       key = new KeyData("key");
       I(key);
       data = new n_2("data");
       I(data);
   }

    public k_2 reqId;
    public KeyData key;
    public n_2 data;

    public n_2 getData() {
        return data;
    }

    public KeyData getKey() {
        return key;
    }

    public k_2 getReqId() {
        return reqId;
    }

    public EncryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
