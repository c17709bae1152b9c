/*
 * Holds the object identifiers for data content, DES-CBC, triple-DES-CBC, RC2-CBC, DSA,
 * dsa-with-sha1 and SM4 as shared constants. Each one is created with a name and gets its dotted
 * form in the static block.
 */
package algorithm;

import com.zentafen.security.asn1.ObjectIdentifier2;

/**
 * Algorithm and content type identifiers that AlgorithmIdentifier and the CA messages use.
 */
public class AlgorithmOids {
    public static final ObjectIdentifier2 dataContentType = new ObjectIdentifier2("id_data");
    /**
     * Another name for the same object as dataContentType, not a separate identifier.
     */
    public static final ObjectIdentifier2 contentType = dataContentType;
    public static final ObjectIdentifier2 desCbc = new ObjectIdentifier2("id_desCBC");
    public static final ObjectIdentifier2 desEde3Cbc = new ObjectIdentifier2("id_des_ede3_cbc");
    public static final ObjectIdentifier2 rc2Cbc = new ObjectIdentifier2("id_rc2_cbc");
    public static final ObjectIdentifier2 dss = new ObjectIdentifier2("id_dsa");
    /** dsa-with-sha1, whose parameters are absent (RFC 3279) */
    public static final ObjectIdentifier2 noParameters = new ObjectIdentifier2("id_dsa_with_sha1");
    public static final ObjectIdentifier2 sm4 = new ObjectIdentifier2("id_sm4");

    static {
        // Static initialisation runs once, when the class loads, so every constant has its dotted
        // form before other code can read it.
        dataContentType.setDotted("1.2.840.113549.1.7.1");
        desCbc.setDotted("1.3.14.3.2.7");
        desEde3Cbc.setDotted("1.2.840.113549.3.7");
        rc2Cbc.setDotted("1.2.840.113549.3.2");
        dss.setDotted("1.2.840.10040.4.1");
        noParameters.setDotted("1.2.840.10040.4.3");
        sm4.setDotted("1.2.156.10197.1.104");
    }
}
