/*
 * A sequence of request id and hash-value bit string, carried at tag 14 in ServiceBody; only that
 * tag separates it from SignResult, EncryptResult and DataBlock.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class HashResult extends SequenceType
{

   public HashResult() {
       reqId = new AsnInteger("reqId");
       addComponent(reqId);
       hashValue = new BitString("hashValue");
       addComponent(hashValue);
   }

    public AsnInteger reqId;
    public BitString hashValue;

    public BitString getHashValue() {
        return hashValue;
    }

    public AsnInteger getReqId() {
        return reqId;
    }

    /**
     * this() must run first so the identifier is applied to a fully built sequence.
     */
    public HashResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
