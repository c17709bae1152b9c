package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

public class EncryptResult extends SequenceType
{

   public EncryptResult() {
       reqId = new AsnInteger2("reqId");
       addComponent(reqId);
       // The identifier string here is the same one DecryptRequest gives its encryptedData.
       encryptedData = new BitString2("encrypedData");
       addComponent(encryptedData);
   }

    public AsnInteger2 reqId;
    public BitString2 encryptedData;

    public BitString2 getEncryptedData() {
        return encryptedData;
    }

    public AsnInteger2 getReqId() {
        return reqId;
    }

    public EncryptResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
