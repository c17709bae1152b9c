package kms.protocol;

import com.zentafen.security.asn1.c0_2;
import com.zentafen.security.asn1.k_2;
import com.zentafen.security.asn1.n_2;
import com.zentafen.security.asn1.z_2;

public class HashRequest extends c0_2
{

   /**
    * The fields are declared below this constructor. Java sets up instance fields before this body
    * runs, so where they are declared does not matter.
    */
   public HashRequest() {
       reqId = new k_2("reqId");
       I(reqId);
       key = new KeyData("key");
       I(key);
       beHashData = new n_2("beHashData");
       // hashAlgorithm is the only component in these classes whose last setTag argument is true.
       hashAlgorithm = new z_2("hashAlgorithm");
        // hashAlgorithm is tagged but not added as a component
       hashAlgorithm.setTag(0x80,0,2,true);
       I(beHashData);
   }

    public k_2 reqId;
    public KeyData key;
    public n_2 beHashData;
    public z_2 hashAlgorithm;

    public n_2 getBeHashData() {
        return beHashData;
    }

    public z_2 getHashAlgorithm() {
        return hashAlgorithm;
    }

    public KeyData getKey() {
        return key;
    }

    public k_2 getReqId() {
        return reqId;
    }

    public HashRequest(String s)
    {
        this();
        setIdentifier(s);
    }
}
