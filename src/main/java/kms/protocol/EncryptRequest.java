package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

public class EncryptRequest extends SequenceType
{

   /**
    * Same component sequence as DecryptRequest, except that the third component is named data
    * rather than encryptedData.
    */
   public EncryptRequest() {
       reqId = new AsnInteger2("reqId");
       addComponent(reqId);
       key = new KeyData("key");
       addComponent(key);
       data = new BitString2("data");
       addComponent(data);
   }

    public AsnInteger2 reqId;
    public KeyData key;
    public BitString2 data;

    public BitString2 getData() {
        return data;
    }

    public KeyData getKey() {
        return key;
    }

    public AsnInteger2 getReqId() {
        return reqId;
    }

    public EncryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
