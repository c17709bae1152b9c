package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

public class EncryptResult extends c0_2
{

   public EncryptResult() {
       reqId = new k_2("reqId");
       I(reqId);
       // The identifier string here is the same one DecryptRequest gives its encryptedData.
       encryptedData = new n_2("encrypedData");
       I(encryptedData);
   }

    public k_2 reqId;
    public n_2 encryptedData;

    public n_2 getEncryptedData() {
        return encryptedData;
    }

    public k_2 getReqId() {
        return reqId;
    }

    public EncryptResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
