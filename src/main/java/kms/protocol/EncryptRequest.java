/*
 * A sequence of request id, key choice and data bit string with the same shape as DecryptRequest;
 * ServiceBody tells the two apart only by tags 8 and 10.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class EncryptRequest extends SequenceType
{

   public EncryptRequest() {
       reqId = new AsnInteger("reqId");
       addComponent(reqId);
       key = new KeyData("key");
       addComponent(key);
       data = new BitString("data");
       addComponent(data);
   }

    /**
     * These fields are declared after the constructor but have no initializers, so the values
     * assigned there are the ones they keep.
     */
    public AsnInteger reqId;
    public KeyData key;
    public BitString data;

    public BitString getData() {
        return data;
    }

    public KeyData getKey() {
        return key;
    }

    public AsnInteger getReqId() {
        return reqId;
    }

    public EncryptRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
