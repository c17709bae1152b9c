package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger2;
import com.zentafen.security.asn1.BitString2;

public class HashResult extends SequenceType
{

   /**
    * Same reqId-then-payload layout as EncryptResult, SignResult and DataBlock; only the payload
    * identifier differs.
    */
   public HashResult() {
       reqId = new AsnInteger2("reqId");
       addComponent(reqId);
       hashValue = new BitString2("hashValue");
       addComponent(hashValue);
   }

    public AsnInteger2 reqId;
    public BitString2 hashValue;

    public BitString2 getHashValue() {
        return hashValue;
    }

    public AsnInteger2 getReqId() {
        return reqId;
    }

    public HashResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
