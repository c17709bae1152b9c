/*
 * A sequence of request id, key choice, data bit string and a tagged hash algorithm identifier,
 * carried as the tag 13 alternative of ServiceBody. Components enter the sequence in the order the
 * addComponent calls run, not the order in which fields are declared or objects are created.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;
import com.zentafen.security.asn1.ObjectIdentifier2;

public class HashRequest extends SequenceType
{

   public HashRequest() {
       reqId = new AsnInteger("reqId");
       addComponent(reqId);
       key = new KeyData("key");
       addComponent(key);
       beHashData = new BitString("beHashData");
       hashAlgorithm = new ObjectIdentifier2("hashAlgorithm");
        // hashAlgorithm is tagged and added as a component after beHashData
       hashAlgorithm.setTag(0x80,0,2,true);
       addComponent(beHashData);
       addComponent(hashAlgorithm);
   }

    public AsnInteger reqId;
    public KeyData key;
    public BitString beHashData;
    public ObjectIdentifier2 hashAlgorithm;

    public BitString getBeHashData() {
        return beHashData;
    }

    public ObjectIdentifier2 getHashAlgorithm() {
        return hashAlgorithm;
    }

    public KeyData getKey() {
        return key;
    }

    public AsnInteger getReqId() {
        return reqId;
    }

    public HashRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
