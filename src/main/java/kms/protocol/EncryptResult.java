/*
 * A sequence of request id and encrypted-data bit string, the tag 9 alternative of ServiceBody;
 * its shape matches DataBlock, SignResult and HashResult.
 */
package kms.protocol;

import com.zentafen.security.asn1.SequenceType;
import com.zentafen.security.asn1.AsnInteger;
import com.zentafen.security.asn1.BitString;

public class EncryptResult extends SequenceType
{

   public EncryptResult() {
       reqId = new AsnInteger("reqId");
       addComponent(reqId);
       encryptedData = new BitString("encrypedData");
       addComponent(encryptedData);
   }

    public AsnInteger reqId;
    public BitString encryptedData;

    public BitString getEncryptedData() {
        return encryptedData;
    }

    public AsnInteger getReqId() {
        return reqId;
    }

    /**
     * Calls this() first so both components are built and registered before the identifier is set.
     */
    public EncryptResult(String s)
    {
        this();
        setIdentifier(s);
    }
}
