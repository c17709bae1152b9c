package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;

public class HashResult extends c0_2
{

   /**
    * Same reqId-then-payload layout as EncryptResult, SignResult and DataBlock; only the payload
    * identifier differs.
    */
   public HashResult() {
       reqId = new k_2("reqId");
       I(reqId);
       hashValue = new n_2("hashValue");
       I(hashValue);
   }

    public k_2 reqId;
    public n_2 hashValue;

    public n_2 getHashValue() {
        return hashValue;
    }

    public k_2 getReqId() {
        return reqId;
    }

    public HashResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
